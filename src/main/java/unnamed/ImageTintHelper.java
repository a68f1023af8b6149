/*
 * Applies compatibility drawable and tint handling to one ImageView. loadFromAttributes reads the
 * styled attributes, loads srcCompat when the view has no drawable, and sets the tint list and
 * mode only when they are declared. applyTint prepares the current drawable and tints it for the
 * view's current state when a tintSpec is set.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageTintHelper {
    public final ImageView imageView;
    /**
     * When this is null, applyTint only prepares the drawable.
     */
    public TintSpec tintSpec;
    public int value = 0;

    public ImageTintHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void applyTint() {
        ImageView imageView = this.imageView;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableSupport.prepare(drawable);
        }
        // The tint uses the current drawable state, so it should be applied again after state
        // changes.
        if (drawable != null && this.tintSpec != null) {
            int[] drawableState = imageView.getDrawableState();
            PorterDuff.Mode mode = TintDefaults.MODE;
            DrawableTinter.apply(drawable, this.tintSpec, drawableState);
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        ImageView imageView = this.imageView;
        StyledAttributes attributes = StyledAttributes.obtain(imageView.getContext(), attributeSet, Styleables.AppCompatImageView, i);
        TypedArray typedArray = (TypedArray) attributes.array;
        FieldHolder.saveAttributes(imageView, imageView.getContext(), Styleables.AppCompatImageView, attributeSet, (TypedArray) attributes.array, i);
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                // -1 means srcCompat is absent, and the view is left without a drawable.
                int resourceId = typedArray.getResourceId(Styleables.AppCompatImageView_srcCompat, -1);
                if (resourceId != -1) {
                    drawable = ClockBitmapRenderer.getDrawable(imageView.getContext(), resourceId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableSupport.prepare(drawable);
            }
            if (typedArray.hasValue(Styleables.AppCompatImageView_tint)) {
                imageView.setImageTintList(attributes.getColorList(Styleables.AppCompatImageView_tint));
            }
            if (typedArray.hasValue(Styleables.AppCompatImageView_tintMode)) {
                // An unset mode reads as -1 and is parsed with a null fallback.
                imageView.setImageTintMode(DrawableSupport.parseTintMode(typedArray.getInt(Styleables.AppCompatImageView_tintMode, -1), null));
            }
        } finally {
            // The finally block recycles the attributes even if loading throws.
            attributes.recycle();
        }
    }
}
