/*
 * Draws a blurred copy of the weather-map target, clipped to clipPath. updateBlurNode keeps one
 * RenderNode that replays the target's content node under a blur effect, and records it again only
 * when the source or the size changes. drawBlurAt and drawEdgeFade place that node under any view
 * by the difference in window positions. Detach, size changes and loss of visibility call
 * releaseBlur, so the next draw rebuilds the node.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RecordingCanvas;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.view.View;

import com.lib.ada.ADARainRadar.internal.WeatherMapBlurTarget;

import java.util.ArrayList;

/** Overlay that draws the shared weather-map blur, clipped to a path and masked per pane. */
public final class BlurOverlayView extends View {
    public final BlurController host;
    public final Path clipPath = new Path();
    public final Path scratchPath = new Path();
    public final RectF bounds = new RectF();
    public final RectF clipBounds = new RectF();
    public final Paint maskPaint = new Paint();
    /**
     * Reused by every drawBlurAt call to avoid allocating; drawEdgeFade reads the offsets they
     * hold after that call.
     */
    public final int[] windowLocation = new int[2];
    public final int[] viewLocation = new int[2];

    public RenderNode blurNode;
    public RenderNode lastSourceNode;
    /**
     * -1 never matches a real size, so the first updateBlurNode always records.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;
    public float lastBlurRadius = -1f;

    public RenderEffect blurEffect;
    public boolean layerEnabled;

    public BlurOverlayView(BlurController controller) {
        super(controller.target.getContext());
        host = controller;
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        setClickable(false);
        setFocusable(false);
        // DST_IN keeps what is already in the layer and scales its alpha by the paint's alpha, so
        // this paint fades the blur without adding color.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public final void drawBlurAt(View view, Canvas canvas) {
        View target = host.target;
        target.getLocationInWindow(windowLocation);
        view.getLocationInWindow(viewLocation);
        int save = canvas.save();
        // Shifts by the target's window position minus this view's, so the node's origin lands on
        // the target; target at y 300 and view at y 100 draws it at y 200.
        canvas.translate(
            windowLocation[0] - viewLocation[0],
            windowLocation[1] - viewLocation[1]);
        canvas.drawRenderNode(blurNode);
        canvas.restoreToCount(save);
    }

    // Draws the blur, then stretches its bottom rows over the part of the dirty rect below the target.
    public final void drawEdgeFade(Canvas canvas, View view, RectF dirty) {
        drawBlurAt(view, canvas);
        int targetTop = windowLocation[1] - viewLocation[1];
        int targetBottom = targetTop + host.target.getHeight();
        if (dirty.bottom <= targetBottom || host.target.getHeight() <= 0) return;

        float pixel = Math.max(1f, host.target.getResources().getDisplayMetrics().density);
        // The strip copied from the target's bottom is about one device pixel tall, at least 1 and
        // at most the target's height; density 2 gives 2 rows.
        float edgeHeight = Math.min(host.target.getHeight(), pixel);

        int save = canvas.save();
        canvas.clipRect(
            dirty.left,
            Math.max(dirty.top, targetBottom),
            dirty.right,
            dirty.bottom);
        // Maps the last edgeHeight rows onto the gap below the target: with height 100, edgeHeight
        // 2 and a 40-pixel gap, the scale is 20 and the shift of -98 puts rows 98 to 100 at the
        // bottom edge, stretched to 40 pixels.
        canvas.translate(windowLocation[0] - viewLocation[0], targetBottom);
        canvas.scale(
            1f,
            (dirty.bottom - targetBottom) / edgeHeight);
        canvas.translate(0f, -host.target.getHeight() + edgeHeight);
        canvas.drawRenderNode(blurNode);
        canvas.restoreToCount(save);
    }

    public final void updateBlurNode() {
        WeatherMapBlurTarget target = this.host.target;
        RenderNode node = this.blurNode;
        if (node == null) {
            node = new RenderNode("Weather map shared blur");
            this.blurNode = node;
        }
        node.setPosition(0, 0, target.getWidth(), target.getHeight());

        float pixel = target.getResources().getDisplayMetrics().density;
        // 24 dp in pixels, such as 66 at density 2.75; a new effect is made only when this value
        // changes.
        float radius = pixel * 24f;
        if (this.blurEffect == null || this.lastBlurRadius != radius) {
            this.blurEffect = RenderEffect.createBlurEffect(
                radius,
                radius,
                Shader.TileMode.CLAMP);
            this.lastBlurRadius = radius;
            node.setRenderEffect(this.blurEffect);
        }

        // Re-record only when the source node or the target size changed.
        RenderNode source = target.hasContentNode ? target.contentNode : null;
        // The source is compared by reference, so a new node object forces a fresh recording.
        if (source == this.lastSourceNode
            && this.lastWidth == target.getWidth()
            && this.lastHeight == target.getHeight()) return;

        RecordingCanvas canvas = node.beginRecording();
        // Black is drawn first, so pixels the source leaves transparent, or the whole node when
        // there is no source, blur as black.
        canvas.drawColor(Color.BLACK);
        if (source != null) canvas.drawRenderNode(source);
        node.endRecording();
        this.lastSourceNode = source;
        this.lastWidth = target.getWidth();
        this.lastHeight = target.getHeight();
    }

    /**
     * Clears the node and every cache field, so the next updateBlurNode rebuilds the node, the
     * effect and the recording.
     */
    public final void releaseBlur() {
        RenderNode node = this.blurNode;
        if (node != null) {
            node.discardDisplayList();
            this.blurNode = null;
        }
        this.lastSourceNode = null;
        this.lastWidth = this.lastHeight = -1;
        this.blurEffect = null;
    }

    @Override
    public final void onDetachedFromWindow() {
        releaseBlur();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        ArrayList<ShadowNode> nodes = this.host.nodes;
        // drawRenderNode needs a hardware-accelerated canvas, and an empty clip would leave
        // nothing to draw.
        if (this.host.suspended
            || !this.host.isEnabled()
            || !canvas.isHardwareAccelerated()
            || this.clipPath.isEmpty()) {
            return;
        }

        updateBlurNode();
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        if (this.layerEnabled) {
            // The offscreen layer confines the DST_IN masks to the blur and leaves earlier canvas
            // content untouched.
            canvas.saveLayer(this.clipBounds, null);
        }
        drawBlurAt(this, canvas);
        if (this.layerEnabled) {
            for (int i = 0; i < nodes.size(); i++) {
                ShadowNode node = nodes.get(i);
                // Hidden panes and opaque panes get no mask, but an opaque pane still cuts lower
                // panes.
                if (!node.visible || node.alpha >= 1f) continue;
                Path clip = this.scratchPath;
                clip.set(node.outline);
                // Each overlap is masked once, by the visible pane with the highest alpha, or by
                // the earliest pane when the alphas are equal; a pane never cuts itself, because j
                // < i fails when j == i.
                for (int j = 0; j < nodes.size(); j++) {
                    ShadowNode cutter = nodes.get(j);
                    if (!cutter.visible) continue;
                    if (cutter.alpha > node.alpha
                        || (cutter.alpha == node.alpha && j < i)) {
                        // Equal alpha uses source order deterministically when panes overlap.
                        clip.op(cutter.outline, Path.Op.DIFFERENCE);
                    }
                }
                int layerSave = canvas.save();
                canvas.clipPath(clip);
                // Alpha 0.5 gives a mask alpha of 128, which leaves about half of the blur's
                // opacity in this region.
                this.maskPaint.setAlpha(Math.round(node.alpha * 255f));
                canvas.drawRect(this.clipBounds, this.maskPaint);
                canvas.restoreToCount(layerSave);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        releaseBlur();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A hidden view gives up its blur node, and the next draw rebuilds it.
        if (visibility != View.VISIBLE) releaseBlur();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != View.VISIBLE) releaseBlur();
    }
}
