/*
 * Adds a forecast detail popup to the activity layout invisibly and animates it in from a start
 * margin toward a target margin. showForecastPopup points the popup's arrow at the column at
 * position in the forecast48 or forecast15 strip, places the popup relative to the forecast rows
 * and prepares its pager; hideForecastPopup reverses the move with the same one-sixth offset. Both
 * methods work through static fields and screens looked up globally, and the inflated layout must
 * be a ForecastPopup subclass for setupPager to succeed.
 */
package unnamed;

import ada.Carousel.core.PagerContainer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.RootActivity;
import app.Screens.ScreenForecast;
import app.Screens.ScreenForecastImage48Detail2;
import app.WeatherApp;

public abstract class ForecastPopup extends RelativeLayout
{

    /**
     * Width of the first forecast cell, written each time an arrow is positioned; it is zero until
     * then.
     */
    public static int cachedWidth = 0;
    /**
     * Height of imageView48_0. It is reset to 0 on each show and left at 0 if it cannot be read,
     * in which case the top-aligned layout substitutes the popup height.
     */
    public static int cachedHeight = 0;
    /**
     * Set to true just before each arrow placement, so the arrow's one-pixel extra margin is
     * always added.
     */
    public static boolean offsetApplied = false;

    public ForecastPopup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * onComplete runs directly when the activity is gone, when the container is missing, or when
     * the layout step throws; otherwise it is handed to PopupShowListener. Exceptions from
     * listener setup or addView, which come before that step, are not caught here.
     */
    public static void showForecastPopup(int viewId, final int position, final Runnable onComplete, boolean isTopView) {
        System.currentTimeMillis();
        final RootActivity currentActivity = WeatherApp.activity();
        if (currentActivity == null ||
                currentActivity.isFinishing() ||
                currentActivity.isDestroyed())
        {
            onComplete.run();
            return;
        }

        // A top-view popup attaches to forecastAll instead of container.
        int containerId = ResourceIds.get("container");
        if (isTopView)
            containerId = ResourceIds.get("forecastAll");
        final RelativeLayout mainLayout = (RelativeLayout) currentActivity.findViewById(containerId);
        if (mainLayout == null)
        {
            onComplete.run();
            return;
        }
        final RelativeLayout forecastUp = (RelativeLayout) mainLayout.findViewById(ResourceIds.get("forecast_up"));
        final RelativeLayout forecastDown = (RelativeLayout) mainLayout.findViewById(ResourceIds.get("forecast_down"));
        final RelativeLayout currentWeatherInfo = (RelativeLayout) mainLayout.findViewById(ResourceIds.get("forecast_info_layer"));
        // Inflating against mainLayout without attaching gives the popup
        // RelativeLayout.LayoutParams, which the cast after addView relies on.
        final RelativeLayout popup = (RelativeLayout) ((LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(viewId, mainLayout, false);
        int viewHeight = 0;
        try {
            ScreenForecast screenForecast = ScreenForecast.get();
            // A missing ScreenForecast skips all arrow setup and leaves viewHeight at 0.
            if (screenForecast == null)
                throw new Exception();


            cachedHeight = 0;
            try
            {
                RelativeLayout imageView48_0 = (RelativeLayout) screenForecast.forecast48.findViewById(
                        currentActivity.getResources().getIdentifier("imageView48_0", "id", currentActivity.getPackageName()));
                cachedHeight = imageView48_0.getHeight();
            } catch (Exception ignored) {
            }

            if (isTopView)
            {
                RelativeLayout relParent48 = (RelativeLayout) screenForecast.forecast48.findViewById(
                        currentActivity.getResources().getIdentifier("imageView48_0", "id", currentActivity.getPackageName()));
                ImageView popupArrow = (ImageView) popup.findViewById(ResourceIds.resolve(currentActivity, "arrow"));
                RelativeLayout.LayoutParams arrowLp = (RelativeLayout.LayoutParams) popupArrow.getLayoutParams();
                viewHeight = arrowLp.height;
                // the arrow height is kept even if positioning the arrow fails
                try
                {
                    // The arrow is made as wide as one cell and shifted by that width per
                    // position, minus the horizontal scroll, plus one. For width 120, position 2
                    // and scrollX 50, the left margin is -50 + 240 + 1 = 191.
                    arrowLp.width = cachedWidth = relParent48.getWidth();
                    ForecastPopup.offsetApplied = true;
                    int baseOffset = -(int) screenForecast.scroll48.getScrollX();

                    arrowLp.leftMargin = baseOffset + arrowLp.width * position + (ForecastPopup.offsetApplied ? 1 : 0);
                    popupArrow.setLayoutParams(arrowLp);
                } catch (Exception ignored) {
                }
            } else
            {
                // The lower strip uses forecast15 and scroll15 with the same arithmetic as the top
                // branch.
                RelativeLayout relParent15 = (RelativeLayout) screenForecast.forecast15.findViewById(
                        currentActivity.getResources().getIdentifier("imageView15_0", "id", currentActivity.getPackageName()));
                ImageView popupArrow = (ImageView) popup.findViewById(ResourceIds.resolve(currentActivity, "arrow"));
                RelativeLayout.LayoutParams arrowLp = (RelativeLayout.LayoutParams) popupArrow.getLayoutParams();
                viewHeight = arrowLp.height;
                try
                {
                    arrowLp.width = cachedWidth = relParent15.getWidth();
                    ForecastPopup.offsetApplied = true;
                    int baseOffset = -(int) screenForecast.scroll15.getScrollX();
                    arrowLp.leftMargin = baseOffset + arrowLp.width * position + (ForecastPopup.offsetApplied ? 1 : 0);
                    popupArrow.setLayoutParams(arrowLp);
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }

        popup.setOnClickListener(new ButtonActionListener((byte) 18));

        popup.setOnTouchListener(new TouchHandler((byte) 6));

        // The popup is added with alpha 0 and stays invisible until the show animation changes it;
        // hideForecastPopup treats alpha 0 as never shown.
        mainLayout.addView(popup);
        popup.setAlpha(0.0f);
        RelativeLayout.LayoutParams popupLp = (RelativeLayout.LayoutParams) popup.getLayoutParams();

        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) currentActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // The height is derived from the screen width: a display 1080 pixels wide gives (int)(1080
        // * 0.62104446) = 670.
        int popupHeight = (int) (metrics.widthPixels * 0.62104446f);
        try
        {
            popupLp.height = popupHeight;
            // These casts require forecast_up and forecast_down to sit in a LinearLayout and
            // forecast_info_layer in a RelativeLayout. A ClassCastException here removes the popup
            // and runs onComplete.
            final LinearLayout.LayoutParams lpForecastUp = (LinearLayout.LayoutParams) forecastUp.getLayoutParams();
            final LinearLayout.LayoutParams lpForecastDown = (LinearLayout.LayoutParams) forecastDown.getLayoutParams();
            final RelativeLayout.LayoutParams lpCurrentWeatherInfo = (RelativeLayout.LayoutParams) currentWeatherInfo.getLayoutParams();

            float ty0;
            float scaledT = popupLp.height;
            float targetTy = 0;
            if (isTopView) {
                popupLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The bottom margin is the sum of the info layer and forecast_down heights from
                // their layout params, 2 dp, and forecast_down's measured height. targetTy keeps
                // that sum, and the start margin is one sixth of the popup height smaller, for
                // example 670 / 6 ≈ 111.7 px.
                ty0 = lpCurrentWeatherInfo.height + lpForecastDown.height;
                ty0 += (int) WeatherRenderer.dpToPx(currentActivity, 2.0f);
                RelativeLayout forecastDownView = (RelativeLayout) mainLayout.findViewById(ResourceIds.get("forecast_down"));
                ty0 += forecastDownView.getHeight();
                scaledT /= 6;
                targetTy = ty0;
                ty0 -= scaledT;
                popupLp.bottomMargin = (int) ty0;
            } else {
                popupLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                if (ForecastPopup.cachedHeight == 0)
                    ForecastPopup.cachedHeight = popupLp.height;
                RelativeLayout forecastAll = (RelativeLayout) currentActivity.findViewById(ResourceIds.get("forecastAll"));
                int location[] = new int[2];
                forecastAll.getLocationOnScreen(location);
                ty0 = lpForecastUp.height;
                // When cachedHeight was unknown it now equals popupLp.height, so this term adds
                // nothing.
                ty0 += (ForecastPopup.cachedHeight - popupLp.height);
                ty0 += viewHeight;
                // Adds forecastAll's current on-screen y position, so the result depends on where
                // that layout sits at the moment of the call.
                ty0 += location[1];
                ty0 += ScreenForecast.get().forecastUp.getHeight();
                ty0 += (int) WeatherRenderer.dpToPx(currentActivity, 1.0f);
                scaledT /= 6;
                targetTy = ty0;
                // As in the other branch, the start margin is one sixth of the popup height short
                // of targetTy, and that gap is the distance the animation covers.
                ty0 -= scaledT;
                popupLp.topMargin = (int) ty0;
            }


            ((ForecastPopup) popup).setupPager();


            // Runs from 0 to 1 after a 110 ms delay. The listener and updater both receive the
            // target and the starting margin, and the duration comes from
            // SettingsStore.selectIfAnimating(100L).
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addListener(new PopupShowListener(popup, isTopView, targetTy, ty0, onComplete));
            animator.addUpdateListener(new PopupShowUpdater(animator, popup, isTopView, targetTy, ty0));
            animator.setDuration(SettingsStore.selectIfAnimating(100L));
            animator.setStartDelay(110L);
            animator.start();
        } catch (Exception ignored) {
            mainLayout.removeView(popup);
            onComplete.run();
        }

        return;
    }

    /**
     * Returns at once when the popup was never made visible. Otherwise it animates the popup back
     * using the same one-sixth offset as the show, and AnimatorListener receives onComplete. Any
     * Exception or OutOfMemoryError is swallowed here.
     */
    public static void hideForecastPopup(final Runnable onComplete, ForecastPopup viewGroup) {
        try
        {
            boolean isBottomView = false;
            float oldTransY;
            float ty0Scaled;
            final ForecastPopup popup = viewGroup;
            // Listeners are cleared first, so the popup ignores taps and touches while it hides.
            popup.setOnClickListener(null);
            popup.setOnTouchListener(null);
            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1, 0});
            if (popup.getAlpha() == 0)
            {
                ViewManager parent = (ViewManager) popup.getParent();
                // A popup with no parent is neither removed nor followed by onComplete.
                if (parent != null)
                {
                    parent.removeView(popup);
                    onComplete.run();
                }
                return;
            } else
            {
                animator.addListener(new AnimatorListener(popup, onComplete, (byte) 4));
                RelativeLayout.LayoutParams layoutParamsForecastUp = (RelativeLayout.LayoutParams) popup.getLayoutParams();
                // A nonzero topMargin marks a top-aligned popup. Otherwise the bottom margin is
                // used and the popup is treated as bottom-aligned, which is also what happens to a
                // top-aligned popup whose margin is exactly 0.
                if (layoutParamsForecastUp.topMargin != 0) {
                    oldTransY = layoutParamsForecastUp.topMargin;
                } else {
                    oldTransY = layoutParamsForecastUp.bottomMargin;
                    isBottomView = true;
                }
                ty0Scaled = layoutParamsForecastUp.height;
                ty0Scaled = ty0Scaled / 6;
                animator.addUpdateListener(new PopupHideUpdater(popup, oldTransY, ty0Scaled, isBottomView));
                animator.setDuration(SettingsStore.selectIfAnimating(100L));
                animator.setStartDelay(110L);
                animator.start();
            }
        } catch (Exception | OutOfMemoryError ex)
        {
        }
    }

    /**
     * Does nothing unless a ScreenForecastImage48Detail2 exists. Otherwise it sets
     * ScreenForecast.pending, stores this popup's pager in the static
     * ScreenForecastImage48Detail2.pager, configures the pager, and posts a UiRunnable to the UI
     * thread.
     */
    public void setupPager()
    {
        if (ScreenForecastImage48Detail2.get() == null)
        {
            return;
        }
        ScreenForecast.pending = true;

        Context context = WeatherApp.activity();
        context.getResources().getDisplayMetrics();

        WeatherAppUtils.getCurrentCity(context).get_forecast_15();
        PagerContainer mContainer = (PagerContainer) ForecastPopup.this.findViewById(ResourceIds.get("pager_container_info_48"));
        ViewPager pager = ScreenForecastImage48Detail2.pager = mContainer.getViewPager();
        ScreenForecastImage48Detail2.pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ScreenForecastImage48Detail2.pager.setClipChildren(true);
        // ViewPager raises any limit below 1 to 1, so one page is still kept on each side.
        ScreenForecastImage48Detail2.pager.setOffscreenPageLimit(0);

        mContainer.setSelectListener(null);
        mContainer.setSelectListener(new MultiRoleHandler((byte) 6));
        mContainer.setOverlapEnabled(false);
        pager = ScreenForecastImage48Detail2.pager;
        if (pager != null)
        {
            PagerTransformer trans = new PagerTransformer();
            trans.minScale = 0;
            trans.minAlpha = 0;
            pager.setPageTransformer(false, trans);
        }

        WeatherApp.activity().runOnUiThread(new UiRunnable((byte) 6));
    }


}
