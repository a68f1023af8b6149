/*
 * Reacts to the end of an animation in one of three ways, chosen by type. Type 0 hides the map and
 * fades out an overlay for the current activity. Type 1 starts the root's exit animation and
 * records the first run. Any other type removes the purchase view and restores the normal content
 * state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import app.RootActivity;
import app.Screens.Items.BarInfo;
import app.WeatherApp;

public final class SplashAnimationListener extends AnimatorListenerAdapter {
    public final RootActivity activity;
    public final byte type;

    public SplashAnimationListener(final RootActivity rootActivity, byte kind) {
        super();
        this.type = kind;
        this.activity = rootActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0: {
                MapController instance = MapController.instance;
                // Nothing happens unless a MapController exists and belongs to this same activity.
                if (instance != null && instance.activity == this.activity) {
                    WidgetUtils.setGlRenderMode(1);
                    // Setting alpha to 0 and making the view invisible hides the map and keeps its
                    // layout space.
                    MapController.mapParent.setAlpha(0f);
                    MapController.mapParent.setVisibility(View.INVISIBLE);

                    final TaskDispatcher animationListener = new TaskDispatcher(this, (byte) 14);
                    // The fade runs only when the app has an activity; otherwise the map stays
                    // hidden and no dispatcher task runs.
                    if (WeatherApp.activity() != null) {
                        final RelativeLayout container = WidgetUtils.createFadeLayout(0, 1f);
                        // The animator goes from 1 to 0 over 300 ms; the update listener applies
                        // each value to the fade layout, and the end listener passes control to
                        // the dispatcher built above.
                        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{1f, 0f});
                        valueAnimator.addListener(new AnimatorEndListener(animationListener, (byte) 1));
                        valueAnimator.addUpdateListener(new AlphaAnimatorListener(container, (byte) 0));
                        valueAnimator.setDuration(300L);
                        valueAnimator.start();
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                WidgetHelper3.animateRootOut();
                // Writes 1 to the first-run preference so the activity can tell later that this
                // animation has already run.
                PreferenceWriter.putIntPref(this.activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_first_run", 1);
                return;
            }
            default: {
                try {
                    final RelativeLayout relativeLayout = this.activity.findViewById(ResourceIds.getId(this.activity, "container"));
                    relativeLayout.removeView(WidgetHelper.purchaseView);
                    relativeLayout.requestLayout();
                    BarInfo.setInfo(false);
                    // The reference is cleared after removal so later code sees no purchase view.
                    WidgetHelper.purchaseView = null;
                    ContainerHelper.setContentAlpha(1f);
                    AppFlags.update();
                }
                catch (Exception | OutOfMemoryError ignored) {
                }
            }
        }
    }
}
