package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable decorator that flips its wrapped drawable horizontally or vertically.
 */

public final class FlippedDrawable extends Drawable {
    /** 1 flips vertically, any other value flips horizontally. */
    public int flipMode;
    public Drawable drawable;

    /**
     * Draws the wrapped drawable with the configured flip transform.
     */
    
    @Override
    public void draw(Canvas canvas) {
        Drawable drawable = this.drawable;
        // The flip pivots on the canvas centre and is undone by restoreToCount, so later drawing
        // on the same canvas is not mirrored.
        int save = canvas.save();
        if (flipMode == 1) {
            // The pivot uses integer division, so a 101 px wide canvas pivots at 50.
            canvas.scale(1.0F, -1.0F, canvas.getWidth() / 2, canvas.getHeight() / 2);
        } else {
            canvas.scale(-1.0F, 1.0F, canvas.getWidth() / 2, canvas.getHeight() / 2);
        }
        // The wrapped drawable is sized to the whole canvas rather than to this drawable's own
        // bounds.
        drawable.setBounds(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** Returns the wrapped drawable's intrinsic height. */
    
    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Returns the wrapped drawable's intrinsic width. */
    
    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    /** Returns the opacity reported by the wrapped drawable. */
    
    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    /**
     * Accepts level changes and forwards them to the wrapped drawable.
     */
    
    @Override
    public boolean onLevelChange(int level) {
        drawable.setLevel(level);
        invalidateSelf();
        // This always returns true, so the level change is reported as a visual change.
        return true;
    }

    /**
     * Forwards {@code setAlpha} to the wrapped drawable.
     */
    
    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    /**
     * Forwards {@code colorFilter} to the wrapped drawable.
     */
    
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }
}
