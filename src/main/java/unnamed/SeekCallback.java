/*
 * Turns a seek-bar position into a radar frame, either directly or through the hour-based
 * timeline, then has the controls and the loading indicator redrawn. onSeekStarted and onSeek do
 * nothing once the RadarView is destroyed.
 */
package unnamed;

import java.util.List;

/**
 * Applies a seek-bar step to the radar. With a timeline (layers other than radar, see
 * TimelineControl.getTimeline) a step is an hour from its start, shown blended between the frames
 * around it; otherwise a step is a frame.
 */
public final class SeekCallback {
    public final RadarView owner;
    public final byte kind;

    public SeekCallback(RadarView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Dragging stops playback. */
    public final void onSeekStarted() {
        if (!owner.destroyed) {
            owner.pause();
        }
    }

    public final void onSeek(int progress) {
        RadarView view = owner;
        // A destroyed view is left untouched, so a seek arriving after teardown is dropped.
        if (view.destroyed) {
            return;
        }
        TimelineControl controls = view.playerControls;
        TimelineModel timeline = controls.getTimeline();
        if (timeline == null) {
            view.layerState.setIndex(progress);
            view.applyFrameIndex();
        } else {
            // The cast to long stops the product overflowing int; example: start 1000 and progress
            // 2 give 1000+7200=8200, capped at endTime.
            long time = Math.min(timeline.endTime, timeline.startTime + (long) progress * 3600L);
            List frames = view.getFrames();
            // The frame at or before the time is selected; the layer view blends up to the time.
            int index = 0;
            // The index ends at the last frame in list order whose id is at or below time, and
            // stays 0 when none is.
            for (int i = 0; i < frames.size(); i++) {
                if (((NativeZoomRange) frames.get(i)).id <= time) {
                    index = i;
                }
            }
            view.layerState.setIndex(index);
            view.applyFrameIndex();
            // The pending fields keep the seek time, step and frame list for the controls' next
            // update.
            controls.pendingSeekTime = time;
            controls.pendingProgress = progress;
            controls.pendingItems = frames;
            RadarMapController layer = view.radarLayer;
            // Without a radar layer only the frame index and the controls change.
            if (layer != null) {
                layer.seekToTime(time);
            }
        }
        // Both paths end here, so the controls and the loading state are redrawn after either kind
        // of seek.
        controls.updateView(view.activity);
        view.updateLoadingState();
    }
}
