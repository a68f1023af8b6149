/*
 * Listens to the map view's layout. When its width or height differs from before, it calls
 * runPending on the request with the token it was built with.
 */
package unnamed;

import android.view.View;

/** Fails a snapshot in progress when the map view's size changes under it. */
public final class LayoutWatcher implements View.OnLayoutChangeListener {
    public final ImageLoadRequest request;
    public final long token;

    public LayoutWatcher(ImageLoadRequest request, long token) {
        this.request = request;
        this.token = token;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A move without a resize is ignored; for example, left 0→10 and right 100→110 keep the
        // width at 100.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            request.runPending(token);
        }
    }
}
