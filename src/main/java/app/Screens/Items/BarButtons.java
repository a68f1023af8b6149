/*
 * Bottom tab bar with five tabs (Home, Forecast, Maps, Cities, Settings), each a sub-layout
 * holding a normal icon, a selected icon and a label. When attached to a window, the bar binds its
 * tabs, tags them 1 to 5 and sizes them. A tap goes through handleTabClick, which drops it while
 * any overlay animation is counted or a tab press is already animating; otherwise it plays a scale
 * animation and records the tab in pendingTab. Tab numbers map to screen numbers in openTab (1 to
 * 2, 2 to 3, 3 to 4, 4 to 5, 5 to 7), and updateActiveTab maps them back. resetTabs and
 * setActivate switch between the plain and highlighted looks.
 */
package app.Screens.Items;

import ada.Info.InfoLib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.RootActivity;
import app.Screens.AnimatedOverlay;
import app.WeatherApp;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AdManager;
import unnamed.AdPlacementState;
import unnamed.AudioPlayer;
import unnamed.BackgroundTask;
import unnamed.BarAnimationListener;
import unnamed.ButtonActionListener;
import unnamed.ChartColors;
import unnamed.CityNames;
import unnamed.ConnectivityUtils;
import unnamed.Enums;
import unnamed.FontLoader;
import unnamed.LayoutScaler;
import unnamed.PermissionChecker;
import unnamed.RatingRunnable;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.UiTaskRunner;
import unnamed.UpsellRequest;

public class BarButtons extends AnimatedOverlay {

    /**
     * One listener shared by all five tabs; each tab's Integer tag tells them apart.
     */
    public static final ButtonActionListener clickListener = new ButtonActionListener((byte) 0);
    /**
     * Cached near-instant animation used instead of pressAnimation when animations are switched
     * off.
     */
    public static volatile AnimationSet fastHideAnimation;
    /**
     * Set when either animation factory hands out a set, and cleared by positionAboveBar. While it
     * is true, both factories return null and handleTabClick drops the tap.
     */
    public static volatile boolean animating;
    /**
     * Tab number, 1 to 5, of the last tap that started a press animation.
     */
    public static int pendingTab;
    /**
     * Cached press animation, built once and reused for later taps; positionAboveBar cancels it.
     */
    public static volatile AnimationSet pressAnimation;
    /**
     * View references filled in by positionAboveBar. They stay null until it runs, and resetTabs
     * and setActivate dereference them without checks.
     */
    public ImageView cityIcon = null;
    public TextView cityLabel = null;
    public ImageView citySelectedIcon = null;
    public ImageView forecastIcon = null;
    public TextView forecastLabel = null;
    public ImageView forecastSelectedIcon = null;
    public ImageView homeIcon = null;
    public TextView homeLabel = null;
    public ImageView homeSelectedIcon = null;
    public ImageView mapIcon = null;
    public TextView mapLabel = null;
    public ImageView mapSelectedIcon = null;
    public RelativeLayout tabHome = null;
    public RelativeLayout tabForecast = null;
    public RelativeLayout tabMaps = null;
    public RelativeLayout tabCities = null;
    public RelativeLayout tabSettings = null;
    public ImageView settingsIcon = null;
    public TextView settingsLabel = null;
    public ImageView settingsSelectedIcon = null;

    /**
     * Finds the bar as the view named bar_buttons under the view named container in the current
     * activity. Returns null when there is no activity, container or bar, and on any exception,
     * including a ClassCastException when the found view is not a BarButtons.
     */
    public static BarButtons get() {
        try {
            Activity activity = WeatherApp.activity();
            if (activity == null) {
                return null;
            }
            RelativeLayout relativeLayout = activity.findViewById(ResourceIds.viewId(activity, "container"));
            if (relativeLayout == null) {
                return null;
            }
            BarButtons barButtons = (BarButtons) relativeLayout.findViewById(ResourceIds.viewId(activity, "bar_buttons"));
            if (barButtons != null) {
                return barButtons;
            }
            return null;
        } catch (Exception | OutOfMemoryError unused) {
            return null;
        }
    }

    /**
     * Opens the screen for tab i and records it as current: tab 1 to screen 2, 2 to 3, 3 to 4, 4
     * to 5, 5 to 7. Other values do nothing. Only the Forecast tab (2) also notifies AdManager,
     * with screen 3.
     */
    public static void openTab(int i) {
        if (i == 1) {
            WeakReference weakReference = WeatherApp.activityRef;
            CityNames.openScreen(2, true);
            CityNames.setScreen(2);
        } else if (i == 2) {
            WeakReference weakReference2 = WeatherApp.activityRef;
            CityNames.openScreen(3, true);
            CityNames.setScreen(3);
            AdManager.onAdStateChanged(3);
        } else if (i == 3) {
            WeakReference weakReference3 = WeatherApp.activityRef;
            CityNames.openScreen(4, true);
            CityNames.setScreen(4);
        } else if (i == 4) {
            WeakReference weakReference4 = WeatherApp.activityRef;
            CityNames.openScreen(5, true);
            CityNames.setScreen(5);
        } else if (i == 5) {
            WeakReference weakReference5 = WeatherApp.activityRef;
            CityNames.openScreen(7, true);
            CityNames.setScreen(7);
        }
    }

    /**
     * Sizes one tab in density-independent units. The root becomes 70 by 65.5 dp, both icons 40 dp
     * wide with a 7.6 dp top margin and 3.5 dp side padding, and the label gets a 4 dp top margin.
     * The label is upper-cased from the text it holds at call time, so it must run after the label
     * text is set.
     */
    public static void styleTab(RelativeLayout relativeLayout) {
        RelativeLayout relativeLayout2 = relativeLayout.findViewById(ResourceIds.viewIdByName("bbcRoot"));
        LayoutParams layoutParams = (LayoutParams) relativeLayout2.getLayoutParams();
        layoutParams.width = LayoutScaler.dpToPx(70.0f);
        layoutParams.height = LayoutScaler.dpToPx(65.5f);
        int dpToPx = LayoutScaler.dpToPx(3.5f);
        int dpToPx2 = LayoutScaler.dpToPx(7.6f);
        int dpToPx3 = LayoutScaler.dpToPx(40.0f);
        relativeLayout2.setLayoutParams(layoutParams);
        ImageView imageView = relativeLayout.findViewById(ResourceIds.viewIdByName("tbiImage"));
        LayoutParams layoutParams2 = (LayoutParams) imageView.getLayoutParams();
        layoutParams2.width = dpToPx3;
        layoutParams2.topMargin = dpToPx2;
        imageView.setLayoutParams(layoutParams2);
        imageView.setPadding(dpToPx, 0, dpToPx, 0);
        ImageView imageView2 = relativeLayout.findViewById(ResourceIds.viewIdByName("tbiImageS"));
        LayoutParams layoutParams3 = (LayoutParams) imageView2.getLayoutParams();
        layoutParams3.width = dpToPx3;
        layoutParams3.topMargin = dpToPx2;
        imageView2.setLayoutParams(layoutParams3);
        imageView2.setPadding(dpToPx, 0, dpToPx, 0);
        TextView textView = relativeLayout.findViewById(ResourceIds.viewIdByName("tbiText"));
        textView.setText(textView.getText().toString().toUpperCase());
        LayoutParams layoutParams4 = (LayoutParams) textView.getLayoutParams();
        layoutParams4.topMargin = LayoutScaler.dpToPx(4.0f);
        textView.setLayoutParams(layoutParams4);
        Typeface typeface = FontLoader.getCachedTypeface(WeatherApp.activity(), 0);
        textView.setTypeface(typeface);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the 9 dp value, already converted to pixels, is
        // used as given.
        textView.setTextSize(0, LayoutScaler.dpToPx(9.0f));
    }

    /**
     * Sets the bar height to 65.5 dp, the same as each tab root. positionAboveBar must run before
     * the styleTab calls because it assigns the tab fields and label texts. A null tab makes
     * styleTab throw; the catch swallows it and skips the remaining tabs.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            float dpToPx = LayoutScaler.dpToPx(65.5f);
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.height = (int) dpToPx;
            setLayoutParams(layoutParams);
            positionAboveBar();
            styleTab(this.tabHome);
            styleTab(this.tabForecast);
            styleTab(this.tabMaps);
            styleTab(this.tabCities);
            styleTab(this.tabSettings);
        } catch (Exception unused) {
        }
    }

    public BarButtons(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Replaces the base placement: the bar is pinned to the parent's bottom instead of above
     * itself, and no 64 dp height is set here. It clears the press debounce by resetting animating
     * and cancelling the cached press animation. It then looks up each tab, loads its icons and
     * localized label, tags it and wires the shared listener. Nothing happens when there is no
     * activity.
     */
    @Override
    public final void positionAboveBar() {
        Context context = WeatherApp.activity();
        if (context != null) {
            synchronized (BarButtons.class) {
                animating = false;
                if (pressAnimation != null) {
                    pressAnimation.cancel();
                }
            }
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            LayoutScaler.initScale();
            this.tabHome = (RelativeLayout) findViewById(ResourceIds.viewId(context, "tabBarItem_Home"));
            this.tabForecast = (RelativeLayout) findViewById(ResourceIds.viewId(context, "tabBarItem_Forecast"));
            this.tabMaps = (RelativeLayout) findViewById(ResourceIds.viewId(context, "tabBarItem_Maps"));
            this.tabCities = (RelativeLayout) findViewById(ResourceIds.viewId(context, "tabBarItem_Cities"));
            this.tabSettings = (RelativeLayout) findViewById(ResourceIds.viewId(context, "tabBarItem_Settings"));
            Resources resources = context.getResources();
            this.homeIcon = (ImageView) this.tabHome.findViewById(ResourceIds.viewId(context, "tbiImage"));
            this.homeIcon.setImageResource(ResourceIds.drawableId(context, "icon_home"));
            this.homeSelectedIcon = (ImageView) this.tabHome.findViewById(ResourceIds.viewId(context, "tbiImageS"));
            this.homeSelectedIcon.setImageResource(ResourceIds.drawableId(context, "icon_home_sel"));
            this.homeLabel = (TextView) this.tabHome.findViewById(ResourceIds.viewId(context, "tbiText"));
            this.homeLabel.setText(resources.getString(ResourceIds.stringId(context, "key_Home")));
            this.forecastIcon = (ImageView) this.tabForecast.findViewById(ResourceIds.viewId(context, "tbiImage"));
            this.forecastIcon.setImageResource(ResourceIds.drawableId(context, "icon_forecast"));
            this.forecastSelectedIcon = (ImageView) this.tabForecast.findViewById(ResourceIds.viewId(context, "tbiImageS"));
            this.forecastSelectedIcon.setImageResource(ResourceIds.drawableId(context, "icon_forecast_sel"));
            this.forecastLabel = (TextView) this.tabForecast.findViewById(ResourceIds.viewId(context, "tbiText"));
            this.forecastLabel.setText(resources.getString(ResourceIds.stringId(context, "key_Forecast")));
            this.mapIcon = (ImageView) this.tabMaps.findViewById(ResourceIds.viewId(context, "tbiImage"));
            this.mapIcon.setImageResource(ResourceIds.drawableId(context, "icon_maps"));
            this.mapSelectedIcon = (ImageView) this.tabMaps.findViewById(ResourceIds.viewId(context, "tbiImageS"));
            this.mapSelectedIcon.setImageResource(ResourceIds.drawableId(context, "icon_maps_sel"));
            this.mapLabel = (TextView) this.tabMaps.findViewById(ResourceIds.viewId(context, "tbiText"));
            this.mapLabel.setText(resources.getString(ResourceIds.stringId(context, "key_Map")));
            this.cityIcon = (ImageView) this.tabCities.findViewById(ResourceIds.viewId(context, "tbiImage"));
            this.cityIcon.setImageResource(ResourceIds.drawableId(context, "icon_cities"));
            this.citySelectedIcon = (ImageView) this.tabCities.findViewById(ResourceIds.viewId(context, "tbiImageS"));
            this.citySelectedIcon.setImageResource(ResourceIds.drawableId(context, "icon_cities_sel"));
            this.cityLabel = (TextView) this.tabCities.findViewById(ResourceIds.viewId(context, "tbiText"));
            this.cityLabel.setText(resources.getString(ResourceIds.stringId(context, "key_Cities")));
            this.settingsIcon = (ImageView) this.tabSettings.findViewById(ResourceIds.viewId(context, "tbiImage"));
            this.settingsIcon.setImageResource(ResourceIds.drawableId(context, "icon_settings"));
            this.settingsSelectedIcon = (ImageView) this.tabSettings.findViewById(ResourceIds.viewId(context, "tbiImageS"));
            this.settingsSelectedIcon.setImageResource(ResourceIds.drawableId(context, "icon_settings_sel"));
            this.settingsLabel = (TextView) this.tabSettings.findViewById(ResourceIds.viewId(context, "tbiText"));
            this.settingsLabel.setText(resources.getString(ResourceIds.stringId(context, "key_Settings")));
            // These tags are the tab numbers that handleTabClick reads and compares with the
            // current screen.
            this.tabHome.setTag(Integer.valueOf(1));
            this.tabForecast.setTag(Integer.valueOf(2));
            this.tabMaps.setTag(Integer.valueOf(3));
            this.tabCities.setTag(Integer.valueOf(4));
            this.tabSettings.setTag(Integer.valueOf(5));
            this.tabHome.setOnClickListener(clickListener);
            this.tabForecast.setOnClickListener(clickListener);
            this.tabMaps.setOnClickListener(clickListener);
            this.tabCities.setOnClickListener(clickListener);
            this.tabSettings.setOnClickListener(clickListener);
            // Platform click sounds are off; handleTabClick plays its own click sound through
            // AudioPlayer instead.
            this.tabHome.setSoundEffectsEnabled(false);
            this.tabForecast.setSoundEffectsEnabled(false);
            this.tabMaps.setSoundEffectsEnabled(false);
            this.tabCities.setSoundEffectsEnabled(false);
            this.tabSettings.setSoundEffectsEnabled(false);
            // Only the selected icons are hidden here; the normal icons keep their current
            // visibility, which resetTabs sets to visible.
            this.homeSelectedIcon.setVisibility(View.INVISIBLE);
            this.forecastSelectedIcon.setVisibility(View.INVISIBLE);
            this.mapSelectedIcon.setVisibility(View.INVISIBLE);
            this.citySelectedIcon.setVisibility(View.INVISIBLE);
            this.settingsSelectedIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Checks run in this order: overlay counter, then busy and transition or dialog flags, then
     * the same-tab test; any failure returns silently. After that the launch prompt state decides.
     * State 1 posts a rating task, and state 3 posts an upsell request unless InfoLib.isVersion is
     * true. Only other states handle the tab itself. Posting uses AdManager with a key when
     * already on the main thread, and a main-thread Handler otherwise.
     */
    public static void handleTabClick(final View view) {
        synchronized (AnimatedOverlay.class) {
            AtomicInteger counter = AnimatedOverlay.animationCounter;
            // A negative counter is reset to 0, so only a positive count blocks taps.
            if (counter.get() < 0) {
                counter.set(0);
            }
            // Any counted overlay animation blocks the tap. The check and reset hold the same
            // class lock as the counter updates in AnimatedOverlay.
            if (counter.get() != 0) {
                return;
            }
        }
        if (!ConnectivityUtils.isBusy() && !(ConnectivityUtils.transitionRunning | ConnectivityUtils.dialogShowing)) {
            int currentScreen = AdPlacementState.currentScreen;
            // Example: with screen 4 shown, tag 3 (Maps) returns early below, while tag 2
            // (Forecast) goes on.
            int intValue = ((Integer) view.getTag()).intValue();
            // Tapping the tab of the screen already shown does nothing.
            if ((currentScreen == 2 && intValue == 1) || ((currentScreen == 3 && intValue == 2) || ((currentScreen == 4 && intValue == 3) || ((currentScreen == 5 && intValue == 4) || (currentScreen == 7 && intValue == 5))))) {
                return;
            }
        } else {
            return;
        }
        final RootActivity activity = WeatherApp.activity();
        int promptState = Enums.ordinalOf(PermissionChecker.getLaunchPrompt(activity));
        if (promptState != 1) {
            if (promptState != 3) {
                int intValue2 = ((Integer) view.getTag()).intValue();
                if (intValue2 == 3 || intValue2 == 4 || intValue2 == 5) {
                    WeatherApp.activity();
                }
                final RelativeLayout relativeLayout = view.findViewById(ResourceIds.viewIdByName("bbcRoot"));
                // When animations are off, the near-instant set is used. Either factory returns
                // null while a press is already animating, which drops this tap.
                AnimationSet animationSet = !SettingsStore.isAnimationOn() ? createFastAnimation() : createPressAnimation();
                if (animationSet != null) {
                    AudioPlayer.playClickSound();
                    // pendingTab is written before the animation starts, so it holds this tap's
                    // tab while the animation runs.
                    pendingTab = ((Integer) view.getTag()).intValue();
                    relativeLayout.startAnimation(animationSet);
                    // Every tab is drawn unselected at once; this method never highlights the
                    // tapped tab.
                    resetTabs();
                    return;
                }
                return;
            }
            // In state 3 the tab tap itself is never processed, whether or not the upsell is
            // requested.
            if (!InfoLib.isVersion(activity)) {
                PermissionChecker.recordUpsell(activity);
                if (Looper.getMainLooper().equals(Looper.myLooper())) {
                    AdManager.postKeyedTask(new UpsellRequest((byte) 2), "upsell");
                } else {
                    new Handler(Looper.getMainLooper()).post(new UiTaskRunner((byte) 6));
                }
            }
        } else if (Looper.getMainLooper().equals(Looper.myLooper())) {
            AdManager.postKeyedTask(new BackgroundTask(activity, (byte) 3), "rating");
        } else {
            new Handler(Looper.getMainLooper()).post(new RatingRunnable(activity, (byte) 0));
        }
    }

    /**
     * Shows every normal icon, hides every selected icon and tints all five labels #66FFFFFF,
     * white at alpha 0x66 (about 40 percent). Does nothing when the bar is not found.
     */
    public static void resetTabs() {
        BarButtons barButtons = get();
        if (barButtons != null) {
            int parseColor = Color.parseColor("#66FFFFFF");
            barButtons.homeIcon.setVisibility(View.VISIBLE);
            barButtons.homeSelectedIcon.setVisibility(View.INVISIBLE);
            barButtons.homeLabel.setTextColor(parseColor);
            barButtons.forecastIcon.setVisibility(View.VISIBLE);
            barButtons.forecastSelectedIcon.setVisibility(View.INVISIBLE);
            barButtons.forecastLabel.setTextColor(parseColor);
            barButtons.mapIcon.setVisibility(View.VISIBLE);
            barButtons.mapSelectedIcon.setVisibility(View.INVISIBLE);
            barButtons.mapLabel.setTextColor(parseColor);
            barButtons.cityIcon.setVisibility(View.VISIBLE);
            barButtons.citySelectedIcon.setVisibility(View.INVISIBLE);
            barButtons.cityLabel.setTextColor(parseColor);
            barButtons.settingsIcon.setVisibility(View.VISIBLE);
            barButtons.settingsSelectedIcon.setVisibility(View.INVISIBLE);
            barButtons.settingsLabel.setTextColor(parseColor);
        }
    }

    /**
     * Highlights the tab for screen i, but only when i2 is 1, 2, 3, 4, 5 or 7. Screens 2, 3, 4 and
     * 7 map to tabs 1, 2, 3 and 5, and both 5 and 8 map to tab 4; for example, updateActiveTab(8,
     * 2) highlights Cities. Other tabs are not cleared here, so resetTabs must run first for a
     * single highlight.
     */
    public static void updateActiveTab(int i, final int i2) {
        if (i2 == 2 || i2 == 4 || i2 == 3 || i2 == 5 || i2 == 7 || i2 == 1) {
            if (i == 2) {
                setActivate(1);
            }
            if (i == 4) {
                setActivate(3);
            }
            if (i == 3) {
                setActivate(2);
            }
            if (i == 5 || i == 8) {
                setActivate(4);
            }
            if (i == 7) {
                setActivate(5);
            }
        }
    }

    /**
     * Swaps tab i to its selected icon and tints its label ChartColors.highlight. Values outside 1
     * to 5, or a missing bar, change nothing.
     */
    public static void setActivate(int i) {
        BarButtons barButtons = get();
        if (barButtons != null) {
            int accentColor = ChartColors.highlight;
            if (i == 1) {
                barButtons.homeIcon.setVisibility(View.INVISIBLE);
                barButtons.homeSelectedIcon.setVisibility(View.VISIBLE);
                barButtons.homeLabel.setTextColor(accentColor);
            } else if (i == 2) {
                barButtons.forecastIcon.setVisibility(View.INVISIBLE);
                barButtons.forecastSelectedIcon.setVisibility(View.VISIBLE);
                barButtons.forecastLabel.setTextColor(accentColor);
            } else if (i == 3) {
                barButtons.mapIcon.setVisibility(View.INVISIBLE);
                barButtons.mapSelectedIcon.setVisibility(View.VISIBLE);
                barButtons.mapLabel.setTextColor(accentColor);
            } else if (i == 4) {
                barButtons.cityIcon.setVisibility(View.INVISIBLE);
                barButtons.citySelectedIcon.setVisibility(View.VISIBLE);
                barButtons.cityLabel.setTextColor(accentColor);
            } else if (i == 5) {
                barButtons.settingsIcon.setVisibility(View.INVISIBLE);
                barButtons.settingsSelectedIcon.setVisibility(View.VISIBLE);
                barButtons.settingsLabel.setTextColor(accentColor);
            }
        }
    }

    /**
     * Also acts as the tap debounce: it returns null while animating is set, otherwise it sets the
     * flag and returns the cached set, building it on first use. The static synchronized modifier
     * and the inner block lock the same BarButtons.class monitor.
     */
    public static synchronized AnimationSet createPressAnimation() {
        synchronized (BarButtons.class) {
            if (animating) {
                return null;
            }
            animating = true;
            if (pressAnimation != null) {
                AnimationSet animationSet = pressAnimation;
                return animationSet;
            }
            // All three scales pivot on the view centre, since type 1 is
            // Animation.RELATIVE_TO_SELF at 0.5. An AnimationSet composes its children, so the
            // steps multiply: 0.8, then 0.8 × 1.3125 = 1.05, then 1.05 × 0.95238096 ≈ 1.0. The tab
            // shrinks, overshoots by 5 percent and settles at its normal size.
            Animation shrink = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
            shrink.setDuration(SettingsStore.selectIfAnimating(150L));
            Animation overshoot = new ScaleAnimation(1.0f, 1.3125f, 1.0f, 1.3125f, 1, 0.5f, 1, 0.5f);
            // The fixed offsets of 150 and 270 ms start each step after the 150 ms shrink and then
            // the 120 ms overshoot; unlike the durations, they are not passed through
            // selectIfAnimating.
            overshoot.setStartOffset(150L);
            overshoot.setDuration(SettingsStore.selectIfAnimating(120L));
            Animation settle = new ScaleAnimation(1.0f, 0.95238096f, 1.0f, 0.95238096f, 1, 0.5f, 1, 0.5f);
            settle.setStartOffset(270L);
            settle.setDuration(SettingsStore.selectIfAnimating(120L));
            // The shrink step and the whole set get separate listeners with different tags.
            shrink.setAnimationListener(new BarAnimationListener((byte) 0));
            pressAnimation = new AnimationSet(false);
            pressAnimation.addAnimation(shrink);
            pressAnimation.addAnimation(overshoot);
            pressAnimation.addAnimation(settle);
            pressAnimation.setAnimationListener(new BarAnimationListener((byte) 1));
            return pressAnimation;
        }
    }

    /**
     * Uses the same debounce as createPressAnimation. The cached set holds one 1 ms scale from 1
     * to 1, so nothing visibly moves, but the set's listener still receives its start and end
     * callbacks.
     */
    public static synchronized AnimationSet createFastAnimation() {
        synchronized (BarButtons.class) {
            if (animating) {
                return null;
            }
            animating = true;
            if (fastHideAnimation != null) {
                AnimationSet animationSet = fastHideAnimation;
                return animationSet;
            }
            Animation noScale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, 1, 0.5f, 1, 0.5f);
            noScale.setDuration(1L);
            fastHideAnimation = new AnimationSet(false);
            fastHideAnimation.addAnimation(noScale);
            fastHideAnimation.setAnimationListener(new BarAnimationListener((byte) 2));
            return fastHideAnimation;
        }
    }
}
