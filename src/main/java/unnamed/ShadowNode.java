/*
 * Data for one pane's blurred backdrop: the view and its corner radius and insets are fixed at
 * construction, while the outline path, alpha and visible flag are changed in place.
 */
package unnamed;

import android.graphics.Path;
import android.view.View;

/**
 * One control pane over the radar map that gets a blurred backdrop: its outline in the blur
 * overlay's coordinates (a rounded rect inset by the pane's margins) and how opaque the blur is.
 */
public final class ShadowNode {
    public final View view;
    public final float radius;
    public final int insetLeft;
    public final int insetTop;
    public final int insetRight;
    public final int insetBottom;
    /**
     * The Path is created once and kept, so the outline is rebuilt into the same object rather
     * than replaced.
     */
    public final Path outline = new Path();
    /**
     * Starts fully opaque, and visible starts false until set.
     */
    public float alpha = 1.0f;
    public boolean visible;

    public ShadowNode(View view, float radius, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        this.view = view;
        this.radius = radius;
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
    }
}
