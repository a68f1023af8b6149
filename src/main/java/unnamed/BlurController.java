/*
 * Keeps one ShadowNode per decorated view and rebuilds every outline on each redraw from where the
 * view is at that moment, so panes follow moved, resized or hidden controls only when redraw runs.
 * The union of the visible outlines becomes the overlay's clip path and clipBounds. A backdrop
 * change only invalidates the overlay and reuses the outlines already built. Once released is set,
 * decorate, redraw and onBackdropChanged do nothing.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.lib.ada.ADARainRadar.internal.WeatherMapBlurTarget;

import java.util.ArrayList;

/**
 * Frosted panes behind the radar's controls. Each decorated control gets a dark rounded background
 * and a ShadowNode; the BlurOverlayView laid just above the map container (target) draws the
 * blurred map inside the panes' outlines. dimmed darkens the panes while the layer sheet is open.
 */
public final class BlurController implements WeatherMapBlurTarget.BackdropChangedListener {
    public static final int PANE_COLOR = -870311117;
    public static final int DIMMED_PANE_COLOR = -452984832;

    public final WeatherMapBlurTarget target;
    public final BlurOverlayView overlay;
    public final ArrayList<ShadowNode> nodes = new ArrayList<>();
    public final ArrayList<View> pendingViews = new ArrayList<>();
    public final View.OnAttachStateChangeListener attachListener;
    public final int[] targetLocation = new int[2];
    public final int[] viewLocation = new int[2];
    public Object currentSource;
    public boolean released;
    public boolean suspended;
    public boolean dimmed;

    /**
     * The container must be a WeatherMapBlurTarget; any other ViewGroup makes this cast throw
     * ClassCastException.
     */
    public BlurController(ViewGroup container) {
        target = (WeatherMapBlurTarget) container;
        overlay = new BlurOverlayView(this);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // Index plus one places the overlay right after the target, so it draws over it, and
            // -1 by -1 is MATCH_PARENT on both axes. A target with no parent at this point gets no
            // overlay.
            parent.addView(overlay, parent.indexOfChild(target) + 1, new ViewGroup.LayoutParams(-1, -1));
        }
        attachListener = new AttachListener(this, (byte) 1);
        target.addOnAttachStateChangeListener(attachListener);
        target.setBackdropChangedListener(this);
    }

    /** The blur needs RenderEffect (API 31) and a live controller. */
    public final boolean isEnabled() {
        return !released && Build.VERSION.SDK_INT >= 31;
    }

    /**
     * Gives the view its pane: a rounded background of the given corner radius (design units) and
     * a blurred backdrop inside it, inset by the margins. round keeps the pane a capsule.
     */
    public final void decorate(View view, ScreenScaler metrics, float radius, int left, int top, int right, int bottom, boolean round) {
        if (released) {
            return;
        }
        // The scaled radius is doubled for round panes. Redraw later clamps every radius to half
        // the shorter side, and that clamp is what turns a large radius into a capsule.
        float cornerRadius = round ? metrics.scaleUnits(radius) * 2.0f : metrics.scaleUnits(radius);
        // The colour is picked from dimmed at decoration time, so changing dimmed later does not
        // recolour backgrounds already set here.
        view.setBackground(metrics.createBackground(dimmed ? DIMMED_PANE_COLOR : PANE_COLOR, radius));
        nodes.add(new ShadowNode(view, cornerRadius, left, top, right, bottom));
        pendingViews.add(view);
        redraw();
    }

    @Override
    public final void onBackdropChanged() {
        if (!released) {
            overlay.invalidate();
        }
    }

    /** Recomputes the panes' outlines from where their views are now and redraws the overlay. */
    public final void redraw() {
        if (released) {
            return;
        }
        pendingViews.clear();
        Path clip = overlay.clipPath;
        clip.reset();
        overlay.getLocationInWindow(targetLocation);
        RectF bounds = overlay.clipBounds;
        bounds.setEmpty();
        boolean translucent = false;
        for (ShadowNode node : nodes) {
            View view = node.view;
            node.outline.reset();
            // A hidden or zero-sized view keeps an empty outline and adds nothing to the clip or
            // to the bounds.
            node.visible = view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
            if (!node.visible) {
                continue;
            }
            view.getLocationInWindow(viewLocation);
            // Example: a view at window position (300, 500), an overlay at (0, 120), insets of 8
            // on every side and a 200 x 80 view give a rect from 308 to 492 across and 388 to 452
            // down. That rect is 184 x 64, so the radius is at most 32.
            float left = viewLocation[0] - targetLocation[0] + node.insetLeft;
            float top = viewLocation[1] - targetLocation[1] + node.insetTop;
            RectF rect = new RectF(left, top,
                    left + view.getWidth() - node.insetLeft - node.insetRight,
                    top + view.getHeight() - node.insetTop - node.insetBottom);
            float radius = Math.min(node.radius, Math.min(rect.width(), rect.height()) / 2.0f);
            node.outline.addRoundRect(rect, radius, radius, Path.Direction.CW);
            node.alpha = view.getAlpha();
            // One visible translucent pane is enough to turn layerEnabled on; when every pane is
            // opaque it is off.
            translucent |= node.alpha < 1.0f;
            clip.addPath(node.outline);
            bounds.union(rect);
        }
        overlay.layerEnabled = translucent;
        overlay.invalidate();
    }

    /** Stops drawing the blur: the overlay leaves the view tree and forgets its panes. */
    public final void detach() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        // The node list is emptied, so a later redraw finds nothing to outline.
        nodes.clear();
    }
}
