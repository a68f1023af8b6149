/*
 * Drives the two-mode button bar of the city list. A normal set (geo, add, update) and an edit set
 * (rename, down, up, delete) swap visibility. After inflation, positionAboveBar sizes the bar,
 * looks up the seven buttons and gives each the shared click listener and an integer tag.
 * handleBarClick turns a tag into an action: animating the city screen out, starting a refresh
 * through checkAndUpdate, or ending the press animation. The press and pop-in animations are
 * static, built once and reused, and the static animating flag lets only one press animation be
 * handed out until it is cleared.
 */
package app.Screens.Items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.Screens.AnimatedOverlay;
import app.Screens.ScreenCities;
import app.Screens.ScreenHome;
import app.WeatherApp;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.AdPlacementState;
import unnamed.ButtonActionListener;
import unnamed.BarAnimationListener;
import unnamed.CancellationChecker;
import unnamed.CityUpdateTask;
import unnamed.Clock2;
import unnamed.FontLoader;
import unnamed.GlobalLayoutHandler;
import unnamed.HomeUpdateWidget;
import unnamed.LayoutScaler;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.ShareAnimationListener;
import unnamed.UpdateAnimationListener;
import unnamed.WeatherAppUtils;
import unnamed.WeatherRenderer;
import unnamed.WidgetUpdater;

public class BarButtonsCitys extends AnimatedOverlay
{
    /**
     * One listener instance serves all seven buttons; it tells them apart by the tag set in
     * positionAboveBar.
     */
    public static final ButtonActionListener clickListener = new ButtonActionListener((byte) 1);

    /**
     * Holder of the geo, add and update buttons. These view fields stay null until
     * positionAboveBar has run, and static helpers reach them through get().
     */
    public LinearLayout normalBundle  = null;

    /**
     * Holder of the rename, down, up and delete buttons, hidden by positionAboveBar and again by
     * showNormalBar.
     */
    public LinearLayout editBundle    = null;

    public RelativeLayout geoButton    = null;

    public RelativeLayout addButton    = null;

    public RelativeLayout updateButton = null;

    public RelativeLayout renameButton = null;

    public RelativeLayout downButton   = null;

    public RelativeLayout upButton     = null;

    public RelativeLayout deleteButton = null;

    /**
     * Written together with HomeUpdateWidget.updateActive in setActiveUpdateButton; while it is
     * true the update button is drawn at half alpha.
     */
    public static volatile boolean updateActive      = false;

    public static          int     lastState         = 0;

    /**
     * Guard read by createPressAnimation: while it is true no press animation is handed out. It is
     * cleared by positionAboveBar and by action code 7 in handleBarClick.
     */
    public static volatile boolean animating         = false;

    /**
     * Built on first demand and then reused, so its listeners are set only once.
     */
    public static volatile AnimationSet pressAnimation   = null;

    public static volatile AnimationSet showAnimation    = null;

    public static volatile AnimationSet introAnimation   = null;

    public static volatile AnimationSet fadeAnimation    = null;

    /**
     * Time in milliseconds of the last city-limit notice, used to throttle that notice.
     */
    public static volatile long lastClickTime            = 0;

    /**
     * Maps a button tag to an action. Codes 1 and 2 act only when AdPlacementState.screenState is
     * 5: with fewer than 25 saved cities they call ScreenCities.animateOut, with true for code 1
     * and false for code 2, and at 25 or more they show the limit notice instead. Code 3 starts
     * checkAndUpdate and code 7 clears animating. Only codes 5 and 6 return false; every other
     * path, including code 4 and unknown codes, returns true.
     */
    public static boolean handleBarClick(int paramInt)
    {
        if (paramInt != 1)
        {
            if (paramInt != 2)
            {
                if (paramInt == 3)
                {
                    checkAndUpdate();
                    return true;
                }
                else if (paramInt == 5 || paramInt == 6)
                {
                    return false;
                }
                else if (paramInt == 7)
                {
                    animating = false;
                    return true;
                }
            }
            else if (AdPlacementState.screenState == 5)
            {
                Activity activity = WeatherApp.activity();
                int i = WeatherAppUtils.loadCityList(activity).size();
                activity = WeatherApp.activity();
                int j = AdPlacementState.screenState;
                // Example: 24 saved cities passes (24 < 25) and the screen animates out; with 25
                // the limit branch runs.
                if (i < 25)
                {
                    ScreenCities.animateOut(false, false, null);
                    return true;
                }
                // at most one limit notice every 500 ms
                long now = System.currentTimeMillis();
                // A second click 300 ms after a notice is ignored but still returns true; one 600
                // ms later shows the notice again and stores the new time.
                if (now - lastClickTime > 500)
                {
                    lastClickTime = now;
                    AppLog.showCityLimit();
                    return true;
                }
            }
        }
        else if(AdPlacementState.screenState == 5)
        {
            Activity activity = WeatherApp.activity();
            int i = WeatherAppUtils.loadCityList(activity).size();
            activity = WeatherApp.activity();
            int j = AdPlacementState.screenState;
            if (i < 25)
            {
                ScreenCities.animateOut(true, false, null);
                return true;
            }
            long now = System.currentTimeMillis();
            if (now - lastClickTime > 500)
            {
                lastClickTime = now;
                AppLog.showCityLimit();
                return true;
            }
        }
        return true;
    }

    /**
     * Counts how many saved cities were refreshed within the last 900 seconds. When at least one
     * city loaded and every loaded city is fresh, a CityUpdateTask is submitted. In all other
     * cases, including when none loaded, WidgetUpdater.sendCityUpdate is called instead. Any
     * exception, such as a last-update value that is not a number, ends the pass silently with
     * neither call made.
     */
    public static void checkAndUpdate() {
        try {
            Activity activity = WeatherApp.activity();
            ArrayList<MyManagerCitys.AllCityItem> cities = WeatherAppUtils.loadCityList(activity);
            if (cities != null)
            {
                if (cities.size() > 0)
                {
                    long currentTime = Clock2.nowSeconds();
                    int sizeNotUpdated = 0;
                    int sizeUpdated    = 0;
                    for (MyManagerCitys.AllCityItem cityItem : cities)
                    {
                        String cityId = cityItem.get_CityID();
                        // Location-based entries are stored under the fixed id "location" rather
                        // than their own city id.
                        if (cityItem.get_Location())
                            cityId = "location";

                        CityItem city = WeatherAppUtils.loadCity(activity, cityId);
                        // Cities that fail to load are counted in neither total.
                        if (city != null)
                        {
                            // Age is an absolute difference, so a stamp in the future counts too.
                            // Example: now 10000 and last update 9200 gives 800, which is fresh;
                            // 9000 gives 1000, which is stale, and the loaded item's stamp is set
                            // to "0".
                            if (Math.abs(currentTime - Long.parseLong(city.get_LastUpdate())) > 900)
                            {
                                sizeNotUpdated++;
                                city.set_LastUpdate("0");
                            }
                            else
                                sizeUpdated++;
                        }
                    }
                    // Example: three fresh cities and no stale ones submit the task; two fresh and
                    // one stale go to sendCityUpdate.
                    if (sizeUpdated > 0 && sizeNotUpdated == 0)
                    {
                        WidgetUpdater.setAppContext(activity);
                        CityUpdateTask task = new CityUpdateTask((byte) 0, true);
                        CancellationChecker.submit(task);
                    }
                    else
                    {
                        WidgetUpdater.sendCityUpdate(activity, null, true);
                    }
                }
            }
        }
        catch (Exception ex) {}
    }
    /**
     * Hands out the shared press animation, or null while animating is set. It then sets
     * animating, so a second press gets null until the flag is cleared. It is synchronized on the
     * class, the same lock that showNormalBar and positionAboveBar take.
     */
    public synchronized static AnimationSet createPressAnimation() {
        if (animating)
        {
            return null;
        }
        else
        {
            animating = true;
            if (pressAnimation != null)
            {
                return pressAnimation;
            }
            else
            {
                // Three scales are composed in one set: shrink to 0.8, then grow by 1.3125 from
                // 150 ms, then by 0.95238096 from 200 ms. Net size: 0.8 × 1.3125 = 1.05, and 1.05
                // × 0.95238096 ≈ 1.0, so the button ends at its normal size.
                ScaleAnimation scaleA = new ScaleAnimation(
                        1.0f, 0.8f, 1.0f, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleA.setDuration(SettingsStore.selectIfAnimating(150L));

                ScaleAnimation scaleB = new ScaleAnimation(
                        1.0f, 1.3125f, 1.0f, 1.3125f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                // The start offsets are fixed values and are not passed through
                // SettingsStore.selectIfAnimating as the durations are.
                scaleB.setStartOffset(150);
                scaleB.setDuration(SettingsStore.selectIfAnimating(50L));

                ScaleAnimation scaleC = new ScaleAnimation(
                        1.0f, 0.95238096f, 1.0f, 0.95238096f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleC.setStartOffset(200);
                scaleC.setDuration(SettingsStore.selectIfAnimating(50L));
                // False means each child keeps its own interpolator instead of sharing the set's.
                pressAnimation = new AnimationSet(false);
                pressAnimation.addAnimation(scaleA);
                pressAnimation.addAnimation(scaleB);
                pressAnimation.addAnimation(scaleC);
                // The middle scale gets its own listener with code 5, while the whole set gets
                // code 6.
                scaleB.setAnimationListener(new BarAnimationListener((byte) 5));
                pressAnimation.setAnimationListener(new BarAnimationListener((byte) 6));
                return pressAnimation;
            }
        }
    }
    /**
     * Switches back from edit mode. The pop-in animation is built once under the class lock and
     * then reused.
     */
    public static void showNormalBar()
    {
        BarButtonsCitys bar = BarButtonsCitys.get();
        if (bar != null)
        {
            bar.editBundle.setVisibility(View.GONE);
            bar.normalBundle.setVisibility(View.VISIBLE);
            AnimationSet anim;
            // Locking the class lets concurrent callers build at most one instance.
            synchronized (BarButtonsCitys.class) {
                if (showAnimation != null){
                    anim = showAnimation;
                }
                else
                {
                    AlphaAnimation transparentAnimation = new AlphaAnimation(0.0F, 1.0F);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(
                            0.1F, 1.0F, 0.1F, 1.0F,
                            Animation.RELATIVE_TO_SELF, 0.5F,
                            Animation.RELATIVE_TO_SELF,0.5F
                    );
                    // True makes the fade and the scale share one interpolator, and the duration
                    // set on the set applies to both.
                    showAnimation = new AnimationSet(true);
                    showAnimation.addAnimation(transparentAnimation);
                    showAnimation.addAnimation(scaleAnimation);
                    showAnimation.setDuration(SettingsStore.selectIfAnimating(100L));
                    anim = showAnimation;
                }
            }
            // A new listener replaces the previous one on the shared animation on every call.
            anim.setAnimationListener(new BarAnimationListener((byte) 3));
            // The same animation object runs on all three normal-mode buttons.
            bar.geoButton.startAnimation(anim);
            bar.addButton.startAnimation(anim);
            bar.updateButton.startAnimation(anim);
        }
    }
    /**
     * Finds the bar by id inside the activity's "container" view. Returns null when there is no
     * activity, no container or no bar, or when the lookup throws or runs out of memory, so
     * callers only need a null check.
     */
    public static BarButtonsCitys get()
    {
        try {
            Activity activity = WeatherApp.activity();
            if (activity == null) return null;
            RelativeLayout container = activity.findViewById(ResourceIds.getIdByName(activity, "container"));
            if (container == null) return null;
            return container.findViewById(ResourceIds.getIdByName(activity, "bar_buttons_citys"));
        }
        catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Two-argument constructor used when the view is inflated from a layout.
     */
    public BarButtonsCitys(Context ctx, AttributeSet attr)
    {
        super(ctx, attr);
    }
    /**
     * Runs once the bar is in the view tree. The parent must be a RelativeLayout for the
     * layout-parameter cast to succeed.
     */
    @Override
    public final void positionAboveBar() {
        Activity activity = WeatherApp.activity();
        if (activity == null){
            return;
        }
        // Clearing animating and cancelling the cached press animation under the class lock keeps
        // a press left over from an earlier bar from blocking createPressAnimation.
        synchronized (BarButtonsCitys.class){
            animating = false;
            if (pressAnimation != null){
                pressAnimation.cancel();
            }
        }

        LayoutScaler.initScale();
        ViewGroup.LayoutParams params = getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        // Height is 64 dp and the bottom margin 65.5 dp, converted through LayoutScaler after
        // initScale.
        layoutParams.height = LayoutScaler.dpToPx(64.0f);
        layoutParams.bottomMargin = LayoutScaler.dpToPx(65.5f);
        setLayoutParams(layoutParams);
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this, (byte) 0));
        normalBundle = findViewById(ResourceIds.getIdByName(activity, "bar_citys_bundle"));
        geoButton    = normalBundle.findViewById(ResourceIds.getIdByName(activity, "bar_citys_geo"));
        addButton    = normalBundle.findViewById(ResourceIds.getIdByName(activity, "bar_citys_add"));
        updateButton = normalBundle.findViewById(ResourceIds.getIdByName(activity, "bar_citys_update"));
        editBundle   = findViewById(ResourceIds.getIdByName(activity, "bar_citys_bundle_edit"));
        renameButton = editBundle.findViewById(ResourceIds.getIdByName(activity, "bar_citys_rename"));
        downButton   = editBundle.findViewById(ResourceIds.getIdByName(activity, "bar_citys_down"));
        upButton     = editBundle.findViewById(ResourceIds.getIdByName(activity, "bar_citys_up"));
        deleteButton = editBundle.findViewById(ResourceIds.getIdByName(activity, "bar_citys_delete"));
        // The bar starts in normal mode with the edit buttons hidden.
        editBundle.setVisibility(View.GONE);
        geoButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        updateButton.setOnClickListener(clickListener);
        renameButton.setOnClickListener(clickListener);
        downButton.setOnClickListener(clickListener);
        upButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        // Click sounds are turned off on every button.
        geoButton.setSoundEffectsEnabled(false);
        addButton.setSoundEffectsEnabled(false);
        updateButton.setSoundEffectsEnabled(false);
        renameButton.setSoundEffectsEnabled(false);
        downButton.setSoundEffectsEnabled(false);
        upButton.setSoundEffectsEnabled(false);
        deleteButton.setSoundEffectsEnabled(false);
        // tags are the action codes read by handleBarClick
        geoButton.setTag(1);
        addButton.setTag(2);
        updateButton.setTag(3);
        renameButton.setTag(4);
        downButton.setTag(5);
        upButton.setTag(6);
        deleteButton.setTag(7);
    }

    /**
     * Lays out one bar button from a design of 140 × 128 units multiplied by scale. Example with
     * scale 0.5: root 70 × 64 px, image side padding 16 px and top margin 7 px, text top margin 1
     * px and text size 10 px. Each product is truncated by the int cast.
     */
    public static void setupButton(RelativeLayout paramRelativeLayout, int paramResImage, int paramResText, double scale) {
        LayoutScaler.initScale();
        Activity activity = WeatherApp.activity();
        ViewGroup viewGroup = paramRelativeLayout.findViewById(ResourceIds.getId("bbcRoot"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
        layoutParams.width  = (int) (140.0D * scale);
        layoutParams.height = (int) (128.0D * scale);
        ImageView imageView = (ImageView) paramRelativeLayout.findViewById(ResourceIds.getId("bbcImage"));
        imageView.setImageResource(paramResImage);
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int padding = (int) (scale * 32.0D);
        imageLayoutParams.topMargin = (int) (scale * 14.0D);
        imageView.setPadding(padding, 0, padding, 0);
        Typeface tf = FontLoader.getCachedTypeface(activity, 0);

        TextView textView = (TextView) paramRelativeLayout.findViewById(ResourceIds.getId("bbcText"));

        textView.setTypeface(tf);
        // The text is first set from the resource id so its string can be read back and
        // recapitalized word by word.
        textView.setText(paramResText);
        String str = WeatherRenderer.capitalizeWords(textView.getText().toString());
        textView.setText(str);
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.topMargin = (int) (scale * 2.0D);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels, not sp.
        textView.setTextSize(0, (int) (scale * 20.0D));
    }
    /**
     * Stores the state in both HomeUpdateWidget.updateActive and updateActive. When the home
     * share card exists, it also swaps the card between its share and update icons. If the card is
     * absent, the resulting exception skips only the animations; the flags and the bar alpha are
     * still applied.
     */
    public static void setActiveUpdateButton(boolean paramBoolean) {
        HomeUpdateWidget.updateActive = paramBoolean;
        HomeUpdateWidget widget = null;
        if (ScreenHome.share_card_ref != null)
            widget = (HomeUpdateWidget) ScreenHome.share_card_ref.get();
        try {
            if (paramBoolean) {
                if (widget.updateImage.getAlpha() != 1.0F) {
                    Animation animation = AnimationUtils.loadAnimation(WeatherApp.activity(), ResourceIds.getAnimId("animation_share_out"));
                    animation.setAnimationListener(new ShareAnimationListener(widget, true));
                    widget.shareImage.startAnimation(animation);
                }
            } else if (widget.shareImage.getAlpha() != 1.0F) {
                Animation animation = AnimationUtils.loadAnimation(WeatherApp.activity(), ResourceIds.getAnimId("animation_update_out"));
                animation.setAnimationListener(new UpdateAnimationListener(widget, (byte)2));
                // A failure on the image alone is caught here, so the text animation below still
                // starts.
                try {
                    widget.updateImage.startAnimation(animation);
                } catch (Exception exception) {}
                animation = AnimationUtils.loadAnimation(WeatherApp.activity(), ResourceIds.getAnimId("animation_update_text_out"));
                animation.setAnimationListener(new UpdateAnimationListener(widget, (byte)3));
                widget.updateText.startAnimation(animation);
            }
        } catch (Exception exception) {}
        updateActive = paramBoolean;
        BarButtonsCitys bar = get();
        if (bar != null)
            try {
                // Half alpha marks an update in progress; full alpha restores the idle look.
                if (updateActive) {
                    bar.updateButton.setAlpha(0.5F);
                } else {
                    bar.updateButton.setAlpha(1.0F);
                }
            } catch (Exception exception) {}
    }
}
