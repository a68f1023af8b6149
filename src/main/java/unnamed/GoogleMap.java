/*
 * Turns the ShapeParams made in the constructor into a new GradientDrawable on each build call.
 * Callers set fields on params before building, and each build reflects the values at that moment.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a filled shape drawable from params (kind 6: a ShapeParams).
 */
public final class GoogleMap {
    public final byte kind;
    /**
     * Typed as Object but always the ShapeParams created in the constructor; build casts it back.
     */
    public final Object params;

    public GoogleMap(byte kind) {
        this.kind = kind;
        this.params = new ShapeParams();
    }

    public final Drawable build() {
        ShapeParams p = (ShapeParams) params;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(p.shape);
        drawable.setColor(p.fillColor);
        // A corner left at 0 falls back to cornerRadius: cornerRadius 8 with cornerTopLeft 16
        // gives 16 top-left and 8 at the other corners.
        float top = p.cornerTopLeft != 0 ? p.cornerTopLeft : p.cornerRadius;
        float right = p.cornerTopRight != 0 ? p.cornerTopRight : p.cornerRadius;
        float bottom = p.cornerBottomRight != 0 ? p.cornerBottomRight : p.cornerRadius;
        float left = p.cornerBottomLeft != 0 ? p.cornerBottomLeft : p.cornerRadius;
        // Radii larger than the shape are cut down to it when drawn, so the largest int gives
        // fully rounded ends.
        drawable.setCornerRadii(new float[]{top, top, right, right, bottom, bottom, left, left});
        return drawable;
    }
}
