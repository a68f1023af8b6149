/*
 * Pairs a radar layer's parsed frames with the time they were fetched.
 */
package unnamed;

import java.util.List;

/** A radar layer's frame list (NativeZoomRange each, oldest first) and when it was fetched (ms). */
public final class TileResult {
    public final List frames;
    /**
     * This is the download time for a fresh load, or the stored file's modification time for a
     * cached list.
     */
    public final long fetchedAt;

    public TileResult(List frames, long fetchedAt) {
        this.frames = frames;
        this.fetchedAt = fetchedAt;
    }
}
