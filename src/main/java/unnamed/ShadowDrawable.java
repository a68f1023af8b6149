/*
 * Drawable that paints a translucent panel over its bounds, clipped to a rounded path built from
 * radii. Blur is used only when the host's blur flag is set, the host is not paused, blur is
 * supported and the canvas is hardware accelerated. In that case the ShadowRenderer first draws
 * the anchor view's content inside the clip. A dark fill and a faint stroke of the clip path
 * always follow. One Paint serves every step, so its color, alpha and style are reset before each
 * use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

public final class ShadowDrawable extends Drawable {
    public final View anchorView;
    public final Path clipPath;
    public final float[] radii;  // top corners rounded, bottom corners square
    public final float strokeWidth;
    public final ShadowHost host;
    public final RectF bounds;
    public final Paint paint;
    public final int[] location;
    public int alpha;
    public int lastColor;
    public int lastAlpha;

    public ShadowDrawable(ShadowHost host, RelativeLayout anchorView, float cornerRadius, float strokeWidth) {
        super();
        this.clipPath = new Path();
        this.bounds = new RectF();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded clip and stroke edges.
        this.paint = new Paint(1);
        this.location = new int[2];
        this.alpha = 255;
        this.lastColor = Integer.MIN_VALUE;
        this.lastAlpha = Integer.MIN_VALUE;

        this.host = host;
        this.anchorView = anchorView;
        this.strokeWidth = strokeWidth;
        this.radii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f};
    }

    @Override  // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        this.bounds.set(bounds);
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CW);
        // Everything below, the blur layer included, is drawn inside this clip, and restoreToCount
        // at the end undoes it.
        int saveCount = canvas.save();
        canvas.clipPath(this.clipPath);
        boolean hasBlurEffect = this.host.blur;
        ShadowRenderer shadowRenderer = this.host.renderer;
        if(hasBlurEffect && !this.host.paused && this.host.isBlurSupported() && canvas.isHardwareAccelerated()) {
            hasBlurEffect = true;
        }
        else {
            hasBlurEffect = false;
        }

        Paint blurPaint = this.paint;
        if(hasBlurEffect) {
            shadowRenderer.finalizePending();
            int layerSaveCount = canvas.save();
            // An offscreen layer is used only when the drawable is partly transparent, so the
            // blurred content fades with it; the restoreToCount below pops that layer as well.
            if(this.alpha < 0xFF) {
                blurPaint.setAlpha(this.alpha);
                canvas.saveLayer(this.bounds, blurPaint);
            }

            shadowRenderer.drawAnchorContent(canvas, this.anchorView, this.bounds);
            canvas.restoreToCount(layerSaveCount);
        }

        int alpha;
        if(hasBlurEffect) {
            alpha = 150;
        }
        else {
            alpha = 235;
        }

        // Scales the base fill alpha by the drawable's alpha. With blur and alpha 128, round(150 *
        // 128 / 255f) = 75. Without blur at full alpha, it stays 235.
        int alpha1 = Math.round(alpha * this.alpha / 255.0f);
        this.paint.setColor(0x961C2025);
        // setColor also sets the paint's alpha from the color, so the scaled alpha must be applied
        // after it.
        this.paint.setAlpha(alpha1);
        canvas.drawRect(this.bounds, blurPaint);
        blurPaint.setColor(0x18FFFFFF);
        alpha1 = this.alpha;
        // Stroke alpha scales 24 by the drawable's alpha: 255 gives 24, and 128 gives round(3072 /
        // 255f) = 12.
        blurPaint.setAlpha(Math.round(((float)alpha1 * 24 / 0xFF)));
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeWidth(this.strokeWidth);
        canvas.drawPath(this.clipPath, blurPaint);
        // The shared paint goes back to FILL so the next draw's drawRect fills instead of
        // stroking.
        blurPaint.setStyle(Paint.Style.FILL);
        canvas.restoreToCount(saveCount);
    }

    @Override  // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override  // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        Rect bounds = this.getBounds();
        this.bounds.set(bounds);
        // The path is rebuilt from the current bounds because getOutline may be called before any
        // draw or after the bounds change.
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CW);
        outline.setConvexPath(this.clipPath);
        outline.setAlpha(0.7f);
    }

    @Override  // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        this.invalidateSelf();
    }

    @Override  // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }
}
