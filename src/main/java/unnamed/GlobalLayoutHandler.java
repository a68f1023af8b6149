/*
 * Global layout listener that unregisters itself the first time it is called, holding the view
 * only to reach its tree observer.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot layout hook of the cities screen's button bar: it runs on the first layout pass after
 * the bar was bound, then removes itself, so later passes do not run it again.
 */
public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final byte kind;

    public GlobalLayoutHandler(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
