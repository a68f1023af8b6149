/*
 * Runnable posted with an activity and a kind. Kind 0 completes the switch from globe to map
 * through MapController's static state, kind 1 seeds the demo cities and moves on, and any other
 * kind does nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import app.RootActivity;

/**
 * Activity-bound action chosen by kind. Kind 0 finishes MapController.reveal: once the fade over
 * the globe has covered it, the globe stops rendering, the map container is shown and the fade
 * layer fades out again. Kind 1 is the first run's answer to a refused location request: the demo
 * cities are seeded and the run ends on the cities screen, as it does when location is off.
 */
public final class PermissionRequester implements Runnable {
    public final Activity activity;
    public final byte kind;

    public PermissionRequester(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MapController instance = MapController.instance;
                // Stops if the controller is gone, belongs to another activity, or that activity
                // is ending. It still clears animating, so a later reveal is not blocked.
                if (instance == null || instance.activity != activity || activity.isFinishing() || activity.isDestroyed()) {
                    MapController.animating = false;
                    return;
                }
                // The globe's GL render mode is set to 0 before the map appears. The map container
                // is then made fully opaque and visible beneath the fade.
                WidgetUtils.setGlRenderMode(0);
                MapController.mapParent.setAlpha(1f);
                MapController.mapParent.setVisibility(View.VISIBLE);
                MapController.animating = false;
                // The fade layer is created at alpha 1, and the 300 ms animator takes it from 1 to
                // 0 to uncover the map; AlphaAnimatorListener kind 0 applies each value.
                RelativeLayout fade = WidgetUtils.createFadeLayout(0, 1f);
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                animator.addUpdateListener(new AlphaAnimatorListener(fade, (byte) 0));
                animator.setDuration(300L);
                animator.start();
                return;
            }
            case 1:
                WidgetHelper3.seedDemoCities((RootActivity) activity);
                // hideOnMain(5) is the step that ends the first run on the cities screen.
                WidgetHelper3.hideOnMain(5);
                return;
            default:
                return;
        }
    }
}
