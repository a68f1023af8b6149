/*
 * Layout-change listener whose kind byte decides the target's type. Kind 0 relays every layout
 * pass to a radar map controller; kind 1 keeps an app-open ad overlay on top and reloads the
 * banner for an activity when the laid-out view's inner width changes. Other kinds do nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import app.RootActivity;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {

    public final byte kind;
    public final Object target;

    public LayoutChangeDispatcher(Object obj, byte b) {


        kind = b;
        target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        byte kind = this.kind;  // Getting kind inside method
        Object target = this.target;  // Getting target inside method

        switch (kind) {  // Switching based on the value of kind
            case 0:
                ((RadarMapController) target).layoutOverlays();
                return;
            case 1:
                {
                    RootActivity activity = (RootActivity) target;
                    if (AdManager.appOpenReady) {
                        View overlay = AdManager.appOpenOverlay;
                        if (overlay != null && (overlay.getParent() instanceof ViewGroup)) {
                            ViewGroup viewGroup = (ViewGroup) AdManager.appOpenOverlay.getParent();
                            View lastChild = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
                            View currentOverlay = AdManager.appOpenOverlay;
                            // The overlay is raised only when it is not already the last child,
                            // which is drawn on top, so layout passes where it is already topmost
                            // do no extra work.
                            if (lastChild != currentOverlay) {
                                currentOverlay.bringToFront();
                            }
                        }
                    }

                    View findViewById = view;
                    // Usable width is the view width minus horizontal padding, clamped at zero,
                    // e.g. 1080 wide with 16 on each side gives 1048.
                    int newWidth = Math.max(0, findViewById.getWidth() - findViewById.getPaddingLeft() - findViewById.getPaddingRight());
                    // Ads are rebuilt only for the current activity, with a positive width that
                    // differs from AdManager.bannerWidth, so repeated layouts at the same width
                    // don't reload them.
                    if (AdManager.isActivityCurrent(activity) && newWidth > 0 && newWidth != AdManager.bannerWidth) {
                        AdManager.destroyBanner(activity);
                        AdManager.refreshAds(activity);
                    }
                }
                return;
        }

    }
}
