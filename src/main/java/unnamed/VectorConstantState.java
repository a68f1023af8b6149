/*
 * Wraps a drawable's constant state so each drawable it creates is a VectorDrawableWrapper around
 * the delegate's new drawable. Theme and configuration queries pass straight through to the
 * delegate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public VectorConstantState(Drawable.ConstantState delegate) {
        this.delegate = delegate;
    }

    public final boolean canApplyTheme() {
        return delegate.canApplyTheme();
    }

    public int getChangingConfigurations() {
        return delegate.getChangingConfigurations();
    }

    public final Drawable newDrawable() {
        VectorWrapperBase wrapper = new VectorDrawableWrapper();
        // The cast needs the delegate to produce a VectorDrawable; any other drawable type raises
        // ClassCastException.
        wrapper.delegateDrawable = (VectorDrawable) this.delegate.newDrawable();
        return wrapper;
    }

    public final Drawable newDrawable(Resources resources) {
        VectorWrapperBase wrapper = new VectorDrawableWrapper();
        // Same wrapping as the no-argument form, forwarding resources so the new drawable is built
        // from them.
        wrapper.delegateDrawable = (VectorDrawable) this.delegate.newDrawable(resources);
        return wrapper;
    }

    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        VectorWrapperBase wrapper = new VectorDrawableWrapper();
        // Forwards both resources and theme, so themed attributes are resolved by the delegate
        // before wrapping.
        wrapper.delegateDrawable = (VectorDrawable) this.delegate.newDrawable(resources, theme);
        return wrapper;
    }
}
