/*
 * Turns a layer's frames into a timeline counted in hour steps. The constructor rejects fewer than
 * two frames, or a last frame that is not later than the first, with IllegalArgumentException.
 */
package unnamed;

import java.util.List;

/**
 * Hour steps over a layer's frames (frame ids are times in seconds): from the first frame's time to
 * the last's, maxProgress whole hours. Frames that do not span forward in time are rejected.
 */
public final class TimelineModel {
    public final long startTime;
    public final long endTime;
    public final int maxProgress;

    public TimelineModel(List frames) {
        if (frames.size() < 2) {
            throw new IllegalArgumentException("Timeline needs two frames");
        }
        // Frame ids are read as seconds, so the span is divided by 3600.
        startTime = ((NativeZoomRange) frames.get(0)).id;
        endTime = ((NativeZoomRange) frames.get(frames.size() - 1)).id;
        if (endTime <= startTime) {
            throw new IllegalArgumentException("Timeline frames out of order");
        }
        // The hours are rounded to the nearest whole number, with a minimum of 1. For example,
        // 9000 s is 2.5 h, which rounds to 3, while a 20-minute span rounds to 0 and becomes 1.
        maxProgress = (int) Math.max(1L, Math.round((endTime - startTime) / 3600.0d));
    }
}
