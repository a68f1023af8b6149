/*
 * Draws a three-quarter ring and spins it for as long as the view can be seen. The ring is stroked
 * with a round cap at the constructor's stroke width. A 900 ms linear rotation of the whole view
 * repeats without limit. updateAnimation starts it only when the view is attached, shown and its
 * window is visible, and cancels it otherwise; every attach and visibility callback calls it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.RootActivity;

public final class CircularProgressView extends View {
    public final RectF bounds;
    public final Paint paint;
    public final ObjectAnimator rotateAnimator;

    public final void updateAnimation() {
        final ObjectAnimator rotateAnimator = this.rotateAnimator;
        if (rotateAnimator == null) {
            return;
        }
        // 0 is View.VISIBLE. The isStarted check keeps a running spin from being restarted at 0
        // degrees on every callback.
        if (this.isAttachedToWindow() && this.isShown() && this.getWindowVisibility() == 0) {
            if (!rotateAnimator.isStarted()) {
                rotateAnimator.start();
            }
        }
        else {
            rotateAnimator.cancel();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.updateAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Paint paint = this.paint;
        // Insets by half the stroke plus one pixel so the stroke is not clipped. For example, a 6
        // px stroke on a 100 x 100 view gives the rect 4,4 to 96,96.
        final float n = paint.getStrokeWidth() / 2.0f + 1.0f;
        final float n2 = getWidth() - n;
        final float n3 = getHeight() - n;
        final RectF bounds = this.bounds;
        bounds.set(n, n, n2, n3);
        // Starts at 12 o'clock (-90) and sweeps 270 degrees clockwise, leaving a quarter gap that
        // makes the rotation visible.
        canvas.drawArc(bounds, -90.0f, 270.0f, false, paint);
    }

    @Override
    public final void onVisibilityChanged(final View view, final int n) {
        super.onVisibilityChanged(view, n);
        this.updateAnimation();
    }

    @Override
    public final void onWindowVisibilityChanged(final int n) {
        super.onWindowVisibilityChanged(n);
        this.updateAnimation();
    }

    public CircularProgressView(final float n, final RootActivity rootActivity) {
        super((Context)rootActivity);
        this.paint = new Paint(1);
        this.bounds = new RectF();
        this.setPadding(0, 0, 0, 0);
        final Paint paint = this.paint;
        paint.setColor(-14566930);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(n);
        (this.rotateAnimator = ObjectAnimator.ofFloat((Object)this, View.ROTATION, new float[] { 0.0f, 360.0f })).setDuration(900L);
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setInterpolator((TimeInterpolator)new LinearInterpolator());
    }
}
