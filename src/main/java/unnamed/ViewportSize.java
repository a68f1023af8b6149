/*
 * Holds a window size and density, with smallestWidth taken once as the shorter side, so 1080 by
 * 1920 gives 1080.
 */
package unnamed;

/** Usable window size in pixels that ScreenScaler scales against, with the display density. */
public final class ViewportSize {
    public final int width;
    public final float density;
    public final int height;
    public final int smallestWidth;

    public ViewportSize(int width, float density, int height) {
        this.width = width;
        this.density = density;
        this.height = height;
        this.smallestWidth = Math.min(width, height);
    }
}
