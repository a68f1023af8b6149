/*
 * Passes window insets to a listener, wrapped as a ViewState, and returns the listener's result as
 * platform insets. On API 30 and up every call stores the insets and goes straight to the
 * listener. Below 30 the insets are first synced onto the view. A set equal to the last stored one
 * is passed through without storing; a changed set is stored, and ViewHelper.requestApplyInsets is
 * then called on the view.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;

public final class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {

    public final View view;

    public final WindowInsetsListener listener;

    /**
     * The last inset set stored; null until the first call, so the first comparison always fails.
     */
    public ViewState lastInsets;

    public WindowInsetsApplier(View view, WindowInsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        ViewState wrappedInsets = ViewState.of(v, insets);
        if (Build.VERSION.SDK_INT < 30) {
            ViewUtils.syncInsets(insets, this.view);
            // Unchanged insets are passed through without storing them again
            if (wrappedInsets.equals(this.lastInsets)) {
                return this.listener.onApplyWindowInsets(v, wrappedInsets).toWindowInsets();
            }
        }
        // Reached on every call at API 30 and up, and below that only when the insets changed.
        this.lastInsets = wrappedInsets;
        ViewState applied = this.listener.onApplyWindowInsets(v, wrappedInsets);
        if (Build.VERSION.SDK_INT >= 30) {
            return applied.toWindowInsets();
        }
        Field reflectedField = ViewReflection.cachedField;
        // Called only below API 30, and only for a changed inset set.
        ViewHelper.requestApplyInsets(v);
        return applied.toWindowInsets();
    }
}
