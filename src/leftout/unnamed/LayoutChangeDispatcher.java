// Members moved unchanged from src/main/java/unnamed/LayoutChangeDispatcher.java: unreached library internals (see README)
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.RootActivity;

import com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer;

/**
 * Listens for layout changes and uses kind to decide how to treat target. Kind 2 forwards every
 * change to MultiBannerControlsContainer.b, and any other kind treats target as a TouchHelper.
 */
final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    // cases moved from onLayoutChange()'s switch (kind); no code constructs kind 2 or a kind that
    // reaches default
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        byte kind = this.kind;  // Getting kind inside method
        Object target = this.target;  // Getting target inside method

        switch (kind) {  // Switching based on the value of kind
            case 2:
                MultiBannerControlsContainer.b((MultiBannerControlsContainer) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
            default:
                {
                    TouchHelper helper = (TouchHelper) target;
                    // Only a real change of bounds counts: a relayout with identical left, top,
                    // right and bottom posts nothing. An inactive helper ignores every change.
                    if (helper.active && (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)) {
                        Handler handler = helper.handler;
                        UpdateTask updateTask = helper.updateTask;
                        // Removing before posting keeps at most one copy of updateTask pending
                        // from this path, so a burst of layout changes leads to a single update.
                        handler.removeCallbacks(updateTask);
                        handler.post(updateTask);
                    }
                }
        }

    }
}
