/*
 * Slides, fades or instantly places full-width overlay panels inside a container of the current
 * activity, and removes them again. Each entry point (show, hide, fadeIn, fadeOut) first raises
 * the shared animationCounter under the class lock. The instant paths lower it themselves once the
 * view is placed or removed, while the animated paths pass the overlay and callback to listener
 * objects. Horizontal position is set only through layout margins: left and right margins of plus
 * and minus screenWidth park a view off one edge, and zero margins show it. When withGlView is
 * set, the view named gl_view_parent is moved, shown or hidden together with the overlay.
 */
package app.Screens;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.RelativeLayout;

import app.RootActivity;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarCities;
import app.WeatherApp;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AlphaAnimatorListener;
import unnamed.AnimationEndHandler;
import unnamed.AnimationEndListener;
import unnamed.LayoutScaler;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.SlideUpdateListener;
import unnamed.UiTaskRunner;
import unnamed.UpdateListener;
import unnamed.WidgetUtils;

/**
 * Base view for overlays. The root element of every layout passed to show or fadeIn must be a
 * subclass, because the inflated view is cast to this type.
 */
public abstract class AnimatedOverlay extends RelativeLayout {

    // Number of overlay animations currently running; taps are ignored while it is non-zero.
    public static final AtomicInteger animationCounter = new AtomicInteger(0);
    /**
     * Slide animator for the current show or hide. showAnimated and hideAnimated build and
     * configure it here, and the instant paths set it to null.
     */
    public ValueAnimator animator = null;

    public AnimatedOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Fades the overlay from opaque to transparent over 400 ms, as filtered by
     * SettingsStore.selectIfAnimating. Alpha is forced to 1 first so the fade starts from fully
     * opaque. Any exception is swallowed after the counter has already been raised.
     */
    public static void fadeOut(UiTaskRunner uiTaskRunner, AnimatedOverlay animatedOverlay, boolean withGlView) {
        synchronized (AnimatedOverlay.class) {
            animationCounter.incrementAndGet();
        }
        try {
            animatedOverlay.setAlpha(1.0f);
            ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
            ofFloat.addListener(new AnimationEndListener(animatedOverlay, uiTaskRunner, withGlView));
            ofFloat.addUpdateListener(new UpdateListener(animatedOverlay, (byte) 5));
            ofFloat.setDuration(SettingsStore.selectIfAnimating(400L));
            ofFloat.setStartDelay(0);
            ofFloat.start();
        } catch (Exception | OutOfMemoryError unused) {
        }
    }

    /**
     * Direction 2 enters from the left edge and any other value from the right; animated picks the
     * slide or the immediate placement. The counter is raised before dispatch, so a failing
     * inflate or cast, caught here, leaves it raised.
     */
    public static void show(int direction, int layoutId, int containerId, Runnable runnable, boolean withGlView, boolean animated) {
        synchronized (AnimatedOverlay.class) {
            animationCounter.incrementAndGet();
        }
        try {
            if (animated) {
                showAnimated(direction, layoutId, containerId, runnable, withGlView);
                return;
            }
            showInstant(layoutId, containerId, runnable, withGlView);
        } catch (Exception e) {
            e.getMessage();
        } catch (OutOfMemoryError unused) {
        }
    }

    /**
     * Inflates layoutId, parks the view one screen width off the chosen edge and builds an int
     * animator from that offset to 0. Example: on a 1080 px wide screen with direction 2, margins
     * become (-1080, 0, 1080, 0) and the animator runs from -1080 to 0. The animator is configured
     * but not started in this method.
     */
    public static void showAnimated(int direction, int layoutId, int containerId, Runnable runnable, boolean withGlView) {
        RootActivity activity = WeatherApp.activity();
        if (activity != null) {
            ViewGroup container = (RelativeLayout) activity.findViewById(containerId);
            if (container != null) {
                // With attachToRoot false the container still supplies
                // RelativeLayout.LayoutParams, which the margin cast below depends on.
                RelativeLayout overlayLayout = (RelativeLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, container, false);
                if (overlayLayout != null) {
                    MarginLayoutParams marginLayoutParams = (LayoutParams) overlayLayout.getLayoutParams();
                    int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    AnimatedOverlay overlay = (AnimatedOverlay) overlayLayout;
                    overlay.animator = null;
                    if (direction == 2) {
                        marginLayoutParams.setMargins(-screenWidth, 0, screenWidth, 0);
                        overlay.animator = ValueAnimator.ofInt(-screenWidth, 0);
                    } else {
                        marginLayoutParams.setMargins(screenWidth, 0, -screenWidth, 0);
                        overlay.animator = ValueAnimator.ofInt(screenWidth, 0);
                    }
                    container.addView(overlayLayout);
                    overlay.positionAboveBar();
                    if (withGlView) {
                        // The GL host view gets zero margins and is made visible before the slide,
                        // so it is already on screen when the overlay arrives.
                        RelativeLayout glViewParent = (RelativeLayout) activity.findViewById(ResourceIds.viewId(activity, "gl_view_parent"));
                        ((LayoutParams) glViewParent.getLayoutParams()).setMargins(0, 0, 0, 0);
                        glViewParent.setVisibility(View.VISIBLE);
                    }
                    // The runnable is handed to the end listener rather than run here.
                    overlay.animator.addListener(new AnimationEndListener(overlayLayout, withGlView, runnable, (byte) 2));
                    overlay.animator.addUpdateListener(new SlideUpdateListener(overlayLayout, withGlView, (byte) 0));
                    overlay.animator.setDuration(SettingsStore.selectIfAnimating(400L));
                    overlay.animator.setStartDelay(0);
                }
            }
        }
    }

    /**
     * Inflates and parks the view off the right edge like the right-entry slide, then at once sets
     * all margins to 0 so it lands in place with no animation. It then runs the callback and
     * lowers the counter. If the activity, container or inflated view is null, it returns before
     * the decrement, so the increment made by show remains.
     */
    public static void showInstant(int layoutId, int containerId, Runnable runnable, boolean withGlView) {
        RootActivity activity = WeatherApp.activity();
        if (activity != null) {
            ViewGroup container = (RelativeLayout) activity.findViewById(containerId);
            if (container != null) {
                RelativeLayout relativeLayout = (RelativeLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, container, false);
                if (relativeLayout != null) {
                    MarginLayoutParams marginLayoutParams = (LayoutParams) relativeLayout.getLayoutParams();
                    int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    AnimatedOverlay overlay = (AnimatedOverlay) relativeLayout;
                    overlay.animator = null;
                    // Parked off the right edge first, matching the slide-in start, then moved to
                    // 0 in the block below.
                    marginLayoutParams.setMargins(screenWidth, 0, -screenWidth, 0);
                    container.addView(relativeLayout);
                    overlay.positionAboveBar();
                    if (withGlView) {
                        ((RelativeLayout) activity.findViewById(ResourceIds.viewId(activity, "gl_view_parent"))).setVisibility(View.VISIBLE);
                    }
                    try {
                        MarginLayoutParams layoutParams = (LayoutParams) relativeLayout.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        relativeLayout.setLayoutParams(layoutParams);
                        relativeLayout.requestLayout();
                        if (withGlView) {
                            Activity currentActivity = WeatherApp.activity();
                            if (currentActivity != null) {
                                RelativeLayout glViewParent = (RelativeLayout) currentActivity.findViewById(ResourceIds.viewId(currentActivity, "gl_view_parent"));
                                LayoutParams glLayoutParams = (LayoutParams) glViewParent.getLayoutParams();
                                // Horizontal margins are cleared, but the GL host's existing top
                                // margin is kept.
                                glLayoutParams.setMargins(0, glLayoutParams.topMargin, 0, 0);
                                glViewParent.setLayoutParams(glLayoutParams);
                                glViewParent.requestLayout();
                            }
                        }
                    } catch (Exception | OutOfMemoryError unused) {
                    }
                    try {
                        ((AnimatedOverlay) relativeLayout).animator = null;
                        if (withGlView) {
                            // The render mode is switched only after the overlay is placed, and
                            // before the callback runs.
                            WidgetUtils.setGlRenderMode(1);
                        }
                        if (runnable != null) {
                            runnable.run();
                        }
                    } catch (Exception | OutOfMemoryError unused) {
                    }
                    // Reached even if the callback threw, because both try blocks swallow their
                    // errors.
                    synchronized (AnimatedOverlay.class) {
                        animationCounter.decrementAndGet();
                    }
                }
            }
        }
    }

    /**
     * Uses the same counter and dispatch pattern as show. In the animated path, direction 2 slides
     * out to the right and any other value to the left. The instant path always parks the overlay
     * off the left edge.
     */
    public static void hide(int direction, Runnable hideCallback, AnimatedOverlay animatedOverlay, boolean withGlView, boolean animated) {
        synchronized (AnimatedOverlay.class) {
            animationCounter.incrementAndGet();
        }
        try {
            if (animated) {
                hideAnimated(direction, hideCallback, animatedOverlay, withGlView);
                return;
            }
            hideInstant(animatedOverlay, hideCallback, withGlView);
        } catch (Exception | OutOfMemoryError unused) {
        }
    }

    /**
     * Builds an int animator from 0 to +screenWidth for direction 2, otherwise to -screenWidth.
     * For example, a 1080 px screen with direction 1 gives 0 to -1080. As in showAnimated, the
     * animator is configured and stored but not started here, and the callback goes to the end
     * listener.
     */
    public static void hideAnimated(int direction, Runnable runnable, AnimatedOverlay animatedOverlay, boolean withGlView) {
        int screenWidth = animatedOverlay.getResources().getDisplayMetrics().widthPixels;
        animatedOverlay.animator = null;
        ValueAnimator slideAnimator;
        if (direction == 2) {
            slideAnimator = ValueAnimator.ofInt(0, screenWidth);
            animatedOverlay.animator = slideAnimator;
        } else {
            slideAnimator = ValueAnimator.ofInt(0, -screenWidth);
            animatedOverlay.animator = slideAnimator;
        }
        slideAnimator.addListener(new AnimationEndListener(animatedOverlay, withGlView, runnable, (byte) 1));
        animatedOverlay.animator.addUpdateListener(new SlideUpdateListener(animatedOverlay, withGlView, (byte) 1));
        animatedOverlay.animator.setDuration(SettingsStore.selectIfAnimating(400L));
        animatedOverlay.animator.setStartDelay(0);
    }

    /**
     * Takes the class monitor, so the read cannot interleave with the check-and-reset in
     * BarButtons.handleTabClick.
     */
    public static synchronized int getAnimationValue() {
        return animationCounter.get();
    }

    /**
     * Moves the overlay one screen width off the left edge, and the GL host too when withGlView is
     * set, keeping its top margin. It then hides the GL host and detaches the overlay from its
     * parent before running the callback, so the callback sees the overlay already removed. The
     * counter is lowered unconditionally at the end, after both guarded blocks.
     */
    public static void hideInstant(AnimatedOverlay animatedOverlay, Runnable runnable, boolean withGlView) {
        int screenWidth = animatedOverlay.getResources().getDisplayMetrics().widthPixels;
        animatedOverlay.animator = null;
        try {
            MarginLayoutParams marginLayoutParams = (LayoutParams) animatedOverlay.getLayoutParams();
            int offscreenLeft = -screenWidth;
            marginLayoutParams.setMargins(offscreenLeft, 0, screenWidth, 0);
            animatedOverlay.setLayoutParams(marginLayoutParams);
            animatedOverlay.requestLayout();
            if (withGlView) {
                Activity activity = WeatherApp.activity();
                if (activity != null) {
                    RelativeLayout glViewParent = (RelativeLayout) activity.findViewById(ResourceIds.viewId(activity, "gl_view_parent"));
                    LayoutParams layoutParams = (LayoutParams) glViewParent.getLayoutParams();
                    layoutParams.setMargins(offscreenLeft, layoutParams.topMargin, screenWidth, 0);
                    glViewParent.setLayoutParams(layoutParams);
                    glViewParent.requestLayout();
                }
            }
        } catch (Exception | OutOfMemoryError unused) {
        }
        try {
            animatedOverlay.animator = null;
            if (withGlView) {
                Activity activity = WeatherApp.activity();
                if (activity != null) {
                    ((RelativeLayout) activity.findViewById(ResourceIds.viewId(activity, "gl_view_parent"))).setVisibility(View.GONE);
                }
            }
            // An overlay that was never added, or was already removed, is skipped.
            if (animatedOverlay.getParent() != null) {
                ViewManager parent = (ViewManager) animatedOverlay.getParent();
                if (parent != null) {
                    parent.removeView(animatedOverlay);
                }
            }
            if (runnable != null) {
                runnable.run();
            }
        } catch (Exception | OutOfMemoryError unused) {
        }
        synchronized (AnimatedOverlay.class) {
            animationCounter.decrementAndGet();
        }
    }

    /**
     * With a null overlay it inflates layoutId, adds it to containerId and fades that new view;
     * otherwise it fades the given view. Alpha rises from 0 to 1 over 400 ms via
     * selectIfAnimating. A null activity or container in the inflate path throws inside the try
     * and is swallowed, leaving the counter raised.
     */
    public static void fadeIn(int layoutId, int containerId, AnimatedOverlay animatedOverlay) {
        RelativeLayout relativeLayout = animatedOverlay;
        synchronized (AnimatedOverlay.class) {
            animationCounter.incrementAndGet();
        }
        try {
            if (animatedOverlay == null) {
                RootActivity activity = WeatherApp.activity();
                ViewGroup container = (RelativeLayout) activity.findViewById(containerId);
                relativeLayout = (RelativeLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, container, false);
                container.addView(relativeLayout);
            }
            relativeLayout.setAlpha(0.0f);
            ((AnimatedOverlay) relativeLayout).positionAboveBar();
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            ofFloat.addListener(new AnimationEndHandler((byte) 3));
            ofFloat.addUpdateListener(new AlphaAnimatorListener(relativeLayout, (byte) 3));
            ofFloat.setDuration(SettingsStore.selectIfAnimating(400L));
            ofFloat.setStartDelay(0);
            ofFloat.start();
        } catch (Exception | OutOfMemoryError unused) {
        }
    }

    /**
     * Fixes the overlay height at 64 dp and, when the tab bar exists, anchors the overlay above it
     * with RelativeLayout.ABOVE; without a bar only the height changes. BarCities is refreshed
     * after every placement. BarButtons overrides this method to bind its own tabs instead.
     */
    public void positionAboveBar() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        View bar = BarButtons.get();
        layoutParams.height = LayoutScaler.dpToPx(64.0f);
        if (bar != null) {
            layoutParams.addRule(RelativeLayout.ABOVE, bar.getId());
        }
        setLayoutParams(layoutParams);
        RelativeLayout citiesBackground = (RelativeLayout) findViewById(ResourceIds.viewId(WeatherApp.activity(), "barCitiesBG"));
        BarCities.refresh();
    }
}
