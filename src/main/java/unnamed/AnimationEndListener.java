/*
 * Ends an animation on an AnimatedOverlay in one of three ways chosen by mode. It can detach the
 * overlay and run the callback, also hide the GL parent view, or reset margins and switch the GL
 * render mode. The first constructor always sets mode 0, and the second lets the caller pick the
 * mode. Every path catches its own Exception and OutOfMemoryError and then decrements
 * AnimatedOverlay.animationCounter under the class lock, so the counter drops once per end event
 * even when detaching or the callback fails.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewManager;
import android.widget.RelativeLayout;

import app.WeatherApp;
import app.Screens.AnimatedOverlay;

/**
 * An Animator listener that finishes an AnimatedOverlay animation and
 * runs an optional Runnable on animation end.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

    /**
     * Modes 0 and 1 use this flag to detach the overlay. Other modes use it only to set GL render
     * mode 1.
     */
    public final boolean removeWhenDone;
    public final RelativeLayout layout;
    public final Runnable onEnd;
    public final byte mode;

    public AnimationEndListener(AnimatedOverlay view, Runnable onEnd, boolean removeWhenDone) {
        this.layout = view;
        this.onEnd = onEnd;
        this.removeWhenDone = removeWhenDone;
        mode = 0;
    }

    /**
     * Mode 0 and mode 1 select the two private handlers below. Any other value takes the
     * margin-reset path in onAnimationEnd.
     */
    public AnimationEndListener(RelativeLayout rl, boolean removeWhenDone, Runnable onEnd, byte mode) {
        this.layout = rl;
        this.removeWhenDone = removeWhenDone;
        this.onEnd = onEnd;
        this.mode = mode;
    }

    /**
     * Mode 0 needs layout to be an AnimatedOverlay with a ViewManager parent. If the cast or the
     * removal throws, onEnd is not reached, but the counter is still decremented.
     */
    private void removeAndRun(Animator animator) {
        try {
            if (removeWhenDone) {
                ((ViewManager) ((AnimatedOverlay) layout).getParent()).removeView((AnimatedOverlay) layout);
            }
            if (onEnd != null) {
                onEnd.run();
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
        synchronized (AnimatedOverlay.class) {
            AnimatedOverlay.animationCounter.decrementAndGet();
        }
    }

    private void hideAndRemove(Animator animator) {
        try {
            ((AnimatedOverlay) layout).animator = null;
            if (removeWhenDone) {
                Activity activity = WeatherApp.activity();
                if (activity != null) {
                    // The GL container is looked up by resource name when the animation ends, and
                    // only when an Activity is current. With no Activity, hiding and the
                    // render-mode change are skipped, but the overlay is still detached.
                    RelativeLayout glParent = (RelativeLayout) activity.findViewById(ResourceIds.getId(activity, "gl_view_parent"));
                    glParent.setVisibility(View.GONE);
                    WidgetUtils.setGlRenderMode(0);
                }
            }
            // Removal is skipped when the overlay is already detached, so onEnd still runs.
            if (((AnimatedOverlay) layout).getParent() != null) {
                ((ViewManager) ((AnimatedOverlay) layout).getParent()).removeView((AnimatedOverlay) layout);
            }
            if (onEnd != null) {
                onEnd.run();
            }
        } catch (Exception | OutOfMemoryError ignored) {
        }
        synchronized (AnimatedOverlay.class) {
            AnimatedOverlay.animationCounter.decrementAndGet();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                removeAndRun(animator);
                return;
            case 1:
                hideAndRemove(animator);
                return;
            default:
                break;
        }
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // Margins are zeroed only when both side margins are non-zero. For example, left 16
            // and right 16 resets all four, while left 16 and right 0 leaves them unchanged.
            if (params.leftMargin != 0 && params.rightMargin != 0) {
                params.setMargins(0, 0, 0, 0);
                layout.setLayoutParams(params);
                layout.requestLayout();
            }
            ((AnimatedOverlay) layout).animator = null;
            if (removeWhenDone) {
                WidgetUtils.setGlRenderMode(1);
            }
            if (onEnd != null) {
                onEnd.run();
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        } catch (OutOfMemoryError ignored) {
        }
        synchronized (AnimatedOverlay.class) {
            AnimatedOverlay.animationCounter.decrementAndGet();
        }
    }
}
