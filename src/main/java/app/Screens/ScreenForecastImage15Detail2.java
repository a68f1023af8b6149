/*
 * Controls the 15-entry detail popup. showOnMainThread routes showDetail onto the main looper, and
 * showDetail uses the showing flag so it acts once. setArrow keeps a pointer arrow under a page of
 * ScreenForecast's scroll15 strip and scrolls the strip when the page leaves the visible area.
 * setupPager configures the ViewPager and schedules page building with a computed page count. The
 * static fields are shared across calls and threads.
 */
package app.Screens;

import ada.Carousel.core.PagerContainer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.WeatherApp;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActionRunnable;
import unnamed.CityNames;
import unnamed.DelayedRunnable;
import unnamed.AdManager;
import unnamed.ForecastPopup;
import unnamed.NoOpListener;
import unnamed.PagerTransformer;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WeatherAppUtils;

public class ScreenForecastImage15Detail2 extends ForecastPopup {

    /**
     * Assigned in setupPager; it holds the ViewPager of the instance that was set up most
     * recently.
     */
    public static ViewPager pager;

    /**
     * setArrow uses this page when it is passed -1.
     */
    public static int lastPage = 0;
    /**
     * Set true by the first showDetail call and not reset in this class, so later calls return at
     * once.
     */
    public static volatile boolean showing = false;
    /**
     * Records when setArrow last posted a deferred scroll; calls that scroll within 100 ms of it
     * return without doing anything.
     */
    public static long lastScrollTime;

    public static void showOnMainThread() {
        // Matching loopers means the caller is on the UI thread. Otherwise an ActionRunnable is
        // posted to the main looper instead of calling showDetail directly.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            showDetail();
        } else {
            new Handler(Looper.getMainLooper()).post(new ActionRunnable((byte) 4));
        }
    }

    public static void showDetail() {
        if (showing) return;
        showing = true;
        ScreenForecastImage15Detail2 pop = get();
        if (pop != null) {
            // The banner update runs only when the popup view was found.
            hideForecastPopup(new ActionRunnable((byte) 2), pop);
            AdManager.updateBannerVisibility(13);
        }
    }

    public ScreenForecastImage15Detail2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ScreenForecastImage15Detail2 get() {
        ScreenForecastImage15Detail2 m = null;
        try {
            Activity a = WeatherApp.activity();
            if (a == null)
                return null;

            RelativeLayout rl = a.findViewById(ResourceIds.id("container"));
            if (rl == null)
                return null;

            m = rl.findViewById(ResourceIds.id("view_forecast_info_15_root"));
            if (m != null)
                return m;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
        return null;
    }

    /**
     * While true, setArrow returns without moving the arrow or the strip.
     */
    public static volatile boolean arrowLocked = false;

    // moves the arrow under the given page, scrolling the strip when the page leaves the visible area
    public static void setArrow(float relativePosition) {
        if (arrowLocked)
            return;
        View r = get();
        if (r == null)
            return;
        ScreenForecast s = ScreenForecast.get();
        if (s == null)
            return;
        boolean scroll2move = true;
        // -1 means the arrow is placed at lastPage and the strip is never scrolled.
        if (relativePosition == -1) {
            relativePosition = lastPage;
            scroll2move = false;
        }
        ImageView iw = (ImageView) r.findViewById(ResourceIds.id(WeatherApp.activity(), "arrow"));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iw.getLayoutParams();
        final float currentScroll = s.scroll15.getScrollX();
        // This is the page's x position in the strip minus the current scroll. For example,
        // cachedWidth 100, position 4 and scroll 50 give 350. offsetApplied then adds 1 px.
        int leftReal = (int) (cachedWidth * relativePosition - currentScroll);
        if (ForecastPopup.offsetApplied) leftReal += 1;
        if (scroll2move) {
            long millis = System.currentTimeMillis();
            if (millis - lastScrollTime < 100) return;
            boolean sc0 = false;
            boolean sc1 = false;
            int leftReal2 = 0;
            // Example with a strip width of 400 and cachedWidth 100: the limit is 300, and 350
            // overshoots it by 50. Since 50 is not more than half a page, the strip scrolls to 100
            // right away and the arrow is recomputed to 300. An overshoot of 80 would instead post
            // a deferred scroll to 130.
            if (leftReal > s.scroll15.getWidth() - cachedWidth) {
                leftReal2 = leftReal - (s.scroll15.getWidth() - cachedWidth);
                sc0 = true;
                sc1 = false;
                if (Math.abs(leftReal2) > cachedWidth / 2.0f) {
                    sc1 = true;
                }
            }
            // A negative position means the page is off to the left. For example, -30 adds -30 to
            // the scroll change, and the arrow lands at 0 after the immediate scroll.
            if (leftReal < 0) {
                sc0 = true;
                leftReal2 += leftReal;
                if (Math.abs(leftReal) > cachedWidth / 2.0f) {
                    sc1 = true;
                }
            }
            if (sc0) {
                if (sc1) {
                    lastScrollTime = millis;
                    s.scroll15.post(new DelayedRunnable((int) (leftReal2 + currentScroll), (byte) 2));
                    // When the scroll is deferred, the arrow keeps its current place on this call.
                    return;
                } else {
                    s.scroll15.setScrollX((int) (leftReal2 + currentScroll));
                    leftReal = (int) (cachedWidth * relativePosition - (leftReal2 + currentScroll));
                    if (ForecastPopup.offsetApplied) leftReal += 1;
                }
            }
        }
        lp.leftMargin = leftReal;
        int rr = ((View) iw.getParent()).getWidth();
        // The right margin becomes negative by the amount the arrow would overhang the parent's
        // right edge. For example, a parent of 400, an arrow of 20 and a left margin of 390 give
        // -10. Otherwise it is 0.
        int rr1 = rr - (leftReal + iw.getWidth());
        if (rr1 < 0) {
            lp.rightMargin = rr1;
        } else {
            lp.rightMargin = 0;
        }
        iw.setLayoutParams(lp);
    }

    @Override
    public final void setupPager() {
        if (get() == null) return;
        // Raised here and cleared by ScreenForecast.showForecast.
        ScreenForecast.pending = true;
        Activity a = WeatherApp.activity();
        a.getResources().getDisplayMetrics();
        ArrayList<HashMap<String, String>> values = WeatherAppUtils.getCurrentCity(a).get_forecast_15();
        int currentPosition;
        // When SettingsStore.isNoYesterday is false, the start is -1, which drops one page, unless
        // the today index minus one is negative. For example, 15 values with a today index of 3
        // give 14 pages, while an index of 0 gives 15.
        if (!SettingsStore.isNoYesterday(a)) {
            int offset = CityNames.getTodayIndex(a, WeatherAppUtils.getCurrentCity(a), false);
            currentPosition = -1;
            if (offset - 1 < 0) currentPosition = 0;
        } else {
            currentPosition = 0;
        }
        int pageCount = 15;
        if (values != null)
            pageCount = values.size() + currentPosition;
        // Pages default to 15 when the forecast list is null and are capped at 16.
        if (pageCount > 16) pageCount = 16;
        PagerContainer c = findViewById(ResourceIds.id("pager_container_info_15"));
        ViewPager p = c.getViewPager();
        pager = p;
        p.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        p.setClipChildren(true);
        // ViewPager treats offscreen limits below 1 as 1.
        p.setOffscreenPageLimit(0);
        c.setSelectListener(null);
        c.setSelectListener(new NoOpListener((byte) 5));
        c.setOverlapEnabled(false);
        if (pager != null) {
            PagerTransformer pt = new PagerTransformer();
            pt.offsetX = 0.0f;
            pt.offsetY = 0.0f;
            pager.setPageTransformer((boolean) false, pt);
        }
        Activity activ = WeatherApp.activity();
        // Building the pages is handed to the UI thread together with this popup and the page
        // count.
        activ.runOnUiThread(new DelayedRunnable(this, pageCount));
    }
}
