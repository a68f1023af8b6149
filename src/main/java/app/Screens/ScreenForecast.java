/*
 * Runs the forecast overlay, whose vertical LinearLayout stacks a 48-entry strip and a 15-entry
 * strip between three spacer panels. get() finds the attached instance through the current
 * activity, and each static helper returns quietly when it yields null. positionAboveBar sets the
 * outer margins and caches the panel and scroll view fields, so applyLayoutWeights and
 * setPanelMargins change nothing until it has run. showForecast opens both detail popups and then
 * calls hide. startRefresh recomputes the weights and starts a background thread.
 */
package app.Screens;

import ada.UI.BounceScrollViewHorizontal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.WeatherApp;

import unnamed.ActionRunnable;
import unnamed.ChartData;
import unnamed.ConnectivityUtils;
import unnamed.LayoutScaler;
import unnamed.ResourceIds;

public class ScreenForecast extends AnimatedOverlay {
    /**
     * Set true by showForecast and not cleared in this class; volatile so a read on another thread
     * sees the write.
     */
    public static volatile boolean loading = false;
    /**
     * ScreenForecastImage15Detail2.setupPager sets this true, and showForecast clears it as its
     * last step, after hide has been called.
     */
    public static boolean pending;

    public static void showForecast(int screen_id, boolean title) {
        ScreenForecast f = get();
        if (f == null) {
            return;
        }
        // The order matters: the flag is raised before the popups are shown and before hide runs,
        // and pending is cleared only after hide returns.
        loading = true;
        WeatherApp.activity();
        // Both calls are made from any thread, because each posts its work to the main looper when
        // the caller is not already on it.
        ScreenForecastImage15Detail2.showOnMainThread();
        ScreenForecastImage48Detail2.showOnMainThread();
        ResourceIds.invalidate("screen_forecast");
        ActionRunnable r = new ActionRunnable((byte) 1);
        hide(screen_id, r, f, false, title);
        pending = false;
    }

    public static void startRefresh() {
        int w = ChartData.defaultSize;
        WeatherApp.activity();
        ChartData c = new ChartData();
        // The non-short-circuit | evaluates both flags. If either is set, or the overlay is not
        // attached, the method returns before the weights change or any thread starts.
        if (ConnectivityUtils.busy | ConnectivityUtils.stale || get() == null)
            return;
        // Weights are recomputed on the calling thread, before ChartData.prepare and before the
        // background work starts.
        applyLayoutWeights();
        ChartData.prepare();
        ActionRunnable ar2 = new ActionRunnable(c, (byte) 9);
        // The ActionRunnable runs on a fresh thread, so startRefresh returns without waiting for
        // it.
        Thread t = new Thread(ar2);
        t.start();
    }

    public static final ValueAnimator animator2;

    static {
        // A 0 to 1 float animator, created once when the class loads and shared by all instances.
        animator2 = ValueAnimator.ofFloat(0, 1);
        ValueAnimator.ofFloat(0, 1);
        ValueAnimator.ofFloat(0, 1);
    }

    public RelativeLayout forecast48 = null;
    public RelativeLayout forecast15 = null;
    public RelativeLayout forecastUp = null;
    public RelativeLayout forecastCenter = null;
    public RelativeLayout forecastDown = null;
    public BounceScrollViewHorizontal scroll48 = null;
    public BounceScrollViewHorizontal scroll15 = null;

    public ScreenForecast(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Walks from the activity's "fragment_all_bg" layout to the "screen_forecast" view and returns
     * null if any link is missing. Because the generic findViewById result is cast on assignment,
     * a view of another type throws, is caught, and also gives null, as does OutOfMemoryError.
     */
    public static ScreenForecast get() {
        ScreenForecast m = null;
        try {
            Activity a = WeatherApp.activity();
            if (a == null) return null;
            RelativeLayout rl = (RelativeLayout) a.findViewById(ResourceIds.id("fragment_all_bg"));
            if (rl == null) return null;
            m = rl.findViewById(ResourceIds.id("screen_forecast"));
            if (m != null) return m;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
        return null;
    }

    // move edges
    public static void setPanelMargins(float f, float f2, float im_ratio, boolean up) {
        try {
            ScreenForecast fa = get();
            if (fa == null) return;
            // The shift is f2 scaled by im_ratio and truncated. For example, f2 200 with ratio
            // 0.25 gives 50 px. When up is true, only the 48 strip's parent moves; when it is
            // false, only the 15 strip's parent moves. f becomes that panel's alpha.
            int im = (int) (f2 * im_ratio);
            View v = fa.scroll48;
            if (v != null && up) {
                RelativeLayout rl = (RelativeLayout) v.getParent();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
                // A top margin of -im paired with a bottom margin of +im moves the panel up by im,
                // while its net margin, and so the space it takes in the LinearLayout, stays the
                // same.
                lp.setMargins(0, -im, 0, im);
                rl.setAlpha(f);
                rl.setLayoutParams(lp);
                rl.requestLayout();
            }
            v = fa.scroll15;
            if (v != null && !up) {
                RelativeLayout rl = (RelativeLayout) v.getParent();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
                // This mirrors the 48 case: +im on top and -im at the bottom moves the 15 panel
                // down by im.
                lp.setMargins(0, im, 0, -im);
                rl.setAlpha(f);
                rl.setLayoutParams(lp);
                rl.requestLayout();
            }
        } catch (Exception e) {
            // Any failure, such as a null field or a parent that is not laid out by a
            // LinearLayout, is swallowed, so a call never throws to its caller.
            e.getMessage();
        }
    }

    public static void applyLayoutWeights() {
        try {
            ScreenForecast forecast = get();
            if (forecast == null) return;

            // Before positionAboveBar has filled the fields, this dereference throws and the catch
            // leaves the weights unchanged. Before the first measure pass, both sizes are 0, so
            // the tall-layout branch is skipped.
            View container = (LinearLayout) forecast.forecastUp.getParent();
            float layoutHeightPx = container.getMeasuredHeight();
            float layoutWidthPx = container.getMeasuredWidth();

            // query layout params
            LinearLayout.LayoutParams p0 = (LinearLayout.LayoutParams) forecast.forecastUp.getLayoutParams();
            LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) forecast.forecast48.getLayoutParams();
            LinearLayout.LayoutParams pCenter = (LinearLayout.LayoutParams) forecast.forecastCenter.getLayoutParams();
            LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) forecast.forecast15.getLayoutParams();
            LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) forecast.forecastDown.getLayoutParams();

            // The two panel weights add up to 1118, which is why the spacers get 0 when no scaling
            // happens.
            float height48 = 515;
            float height15 = 603;
            float spaceTotal;
            // on tall layouts shrink both panels and share the rest among the three spacers
            if (layoutHeightPx > layoutWidthPx * 1.19f) {
                // Example: width 1000 and height 1500 exceed 1190, so scaleDown is 1190/1500 ≈
                // 0.793. The panels become ≈408.6 and ≈478.4, leaving ≈231 of 1118, or ≈77 per
                // spacer. The total weight stays 1118.
                float scaleDown = (layoutWidthPx * 1.19f) / layoutHeightPx;
                height48 *= scaleDown;
                height15 *= scaleDown;
                spaceTotal = 1118 - height48 - height15;
                spaceTotal /= 3.0f;
            } else {
                spaceTotal = 0;
            }
            // The three spacers always get equal weight. A weight of 0 gives them no share of the
            // extra space.
            pCenter.weight = p0.weight = p3.weight = spaceTotal;
            p1.weight = height48;
            p2.weight = height15;
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void positionAboveBar() {
        try {
            ConnectivityUtils.refreshState();
            ConnectivityUtils.connected = false;
            ConnectivityUtils.connected = false;
            ConnectivityUtils.refreshState();

            // The outer container gets fixed margins of 90 dp at the top and 65.5 dp at the
            // bottom, and the header gets a height of 64 dp. All are converted with
            // LayoutScaler.dpToPx.
            RelativeLayout ll = findViewById(ResourceIds.id("forecastAll"));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll.getLayoutParams();
            lp.bottomMargin = LayoutScaler.dpToPx(65.5f);
            lp.topMargin = LayoutScaler.dpToPx(90f);
            ll.setLayoutParams(lp);

            RelativeLayout header = findViewById(ResourceIds.id("rld"));
            lp = (RelativeLayout.LayoutParams) header.getLayoutParams();
            lp.height = LayoutScaler.dpToPx(64f);
            header.setLayoutParams(lp);

            // keep references
            forecastUp = ll.findViewById(ResourceIds.id("forecast_up"));
            forecastCenter = ll.findViewById(ResourceIds.id("forecast_center"));
            forecastDown = ll.findViewById(ResourceIds.id("forecast_down"));
            forecast15 = ll.findViewById(ResourceIds.id("forecast15"));
            forecast48 = ll.findViewById(ResourceIds.id("forecast48"));
            // The scroll fields are read by setPanelMargins and by both detail popups' setArrow.
            // If any lookup above throws, the catch ends the method and the later fields stay
            // null.
            scroll48 = forecast48.findViewById(ResourceIds.id("scrollView48"));
            scroll15 = forecast15.findViewById(ResourceIds.id("scrollView15"));

            // These are the same views just stored in scroll15 and scroll48; scrollbars are hidden
            // on both strips.
            HorizontalScrollView sv = forecast15.findViewById(ResourceIds.id("scrollView15"));
            sv.setVerticalScrollBarEnabled(false);
            sv.setHorizontalScrollBarEnabled(false);
            sv = forecast48.findViewById(ResourceIds.id("scrollView48"));
            sv.setVerticalScrollBarEnabled(false);
            sv.setHorizontalScrollBarEnabled(false);
        } catch (Exception | OutOfMemoryError e) {
        }
    }
}
