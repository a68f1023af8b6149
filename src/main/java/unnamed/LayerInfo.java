/*
 * Keeps one radar layer's frame list and its selected index. applyFrames swaps in a new list while
 * trying to keep the shown time, and currentFrame reads the selection clamped to the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Frames of one radar layer and where playback stands in them. status: 1 nothing loaded, 2
 * loading, 3 loaded, 5 the last load failed. requestId identifies the load in flight.
 */
public final class LayerInfo {
    public List frames = Collections.EMPTY_LIST;
    public int status;
    public long loadedAt;
    public long requestId;
    public int index;
    /** Frame time (seconds) to move to once frames arrive, or -1. */
    public long pendingSeekTime = -1L;
    /** The frames are a stored copy shown while the fresh list loads. */
    public boolean pending;

    public final NativeZoomRange currentFrame() {
        // The index is clamped, so index 7 over 5 frames gives frame 4 and a negative index gives
        // frame 0; an empty list gives null.
        return frames.isEmpty() ? null : (NativeZoomRange) frames.get(Math.max(0, Math.min(index, frames.size() - 1)));
    }

    /**
     * Replaces the frames. The frame shown before stays selected when the new list still holds its
     * time; otherwise radar starts at its newest frame and the other layers at their first.
     */
    public final void applyFrames(PlayerMode layer, List list) {
        NativeZoomRange previous = currentFrame();
        long previousTime = previous == null ? -1L : previous.id;
        // The frames are stored as an unmodifiable copy, so later changes to the caller's list do
        // not reach them.
        frames = Collections.unmodifiableList(new ArrayList(list));
        index = layer == PlayerMode.RADAR ? Math.max(0, list.size() - 1) : 0;
        // A frame with the previous frame's id overrides the default index; when ids repeat, the
        // last match wins.
        for (int i = 0; i < list.size(); i++) {
            if (((NativeZoomRange) list.get(i)).id == previousTime) {
                index = i;
            }
        }
        // A pending seek overrides both choices: the frame whose id is nearest the wanted time is
        // picked, and the first one wins a tie. For example, ids 100, 160 and 220 with time 190
        // are 90, 30 and 30 away, so 160 is picked. A seek time of 0 or less is never applied, and
        // the seek is consumed once used.
        if (pendingSeekTime > 0L && !frames.isEmpty()) {
            long best = Long.MAX_VALUE;
            for (int i = 0; i < frames.size(); i++) {
                long distance = Math.abs(((NativeZoomRange) frames.get(i)).id - pendingSeekTime);
                if (distance < best) {
                    index = i;
                    best = distance;
                }
            }
            pendingSeekTime = -1L;
        }
    }
}
