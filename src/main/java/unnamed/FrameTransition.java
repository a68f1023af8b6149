/*
 * Immutable record of one blended texture frame: the two frames, their positions in the frame
 * list, the blend progress and the player mode it was made for.
 */
package unnamed;

/** A texture frame shown blended between two frames: progress 0 is fromFrame, 1 is toFrame. */
public final class FrameTransition {
    public final NativeZoomRange fromFrame;
    public final NativeZoomRange toFrame;
    public final int fromIndex;
    public final int toIndex;
    public final float progress;
    public final PlayerMode mode;

    public FrameTransition(NativeZoomRange fromFrame, NativeZoomRange toFrame, int fromIndex, int toIndex, float progress, PlayerMode mode) {
        this.fromFrame = fromFrame;
        this.toFrame = toFrame;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.progress = progress;
        this.mode = mode;
    }
}
