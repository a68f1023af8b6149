/*
 * Controls the 48-entry detail popup in the same way as the 15-entry one, but on ScreenForecast's
 * scroll48 strip. showOnMainThread routes showDetail to the main looper, and showDetail acts once
 * because of the showing flag. setArrow places the pointer arrow under a page and scrolls the
 * strip when needed. With -1 it uses defaultPosition, not lastPage.
 */
package app.Screens;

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

import unnamed.ActionRunnable;
import unnamed.DelayedRunnable;
import unnamed.AdManager;
import unnamed.ForecastPopup;
import unnamed.ResourceIds;

public class ScreenForecastImage48Detail2 extends ForecastPopup {

    /**
     * Not assigned anywhere in this class.
     */
    public static ViewPager pager;

    public static int lastPage = -1;
    /**
     * setArrow places the arrow at this page when it is passed -1, and the strip is not scrolled
     * in that case.
     */
    public static int defaultPosition = 0;
    /**
     * Set true by the first showDetail call and not reset in this class.
     */
    public static volatile boolean showing = false;
    /**
     * Time of the last deferred scroll; setArrow calls within 100 ms of it do nothing.
     */
    public static long lastScrollTime;

    public static void showOnMainThread() {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            showDetail();
        } else {
            // The ActionRunnable is posted to the main looper when the caller is on another
            // thread.
            new Handler(Looper.getMainLooper()).post(new ActionRunnable((byte) 8));
        }
    }

    public static void showDetail() {
        if (showing)
            return;
        showing = true;
        ScreenForecastImage48Detail2 pop = get();
        if (pop != null) {
            hideForecastPopup(new ActionRunnable((byte) 5), pop);
            AdManager.updateBannerVisibility(13);
        }
    }

    public ScreenForecastImage48Detail2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ScreenForecastImage48Detail2 get() {
        ScreenForecastImage48Detail2 m = null;
        try {
            Activity a = WeatherApp.activity();
            if (a == null) return null;
            RelativeLayout rl = a.findViewById(ResourceIds.id("container"));
            if (rl == null) return null;
            m = rl.findViewById(ResourceIds.id("view_forecast_info_48_root"));
            if (m != null) return m;
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
        return null;
    }

    /**
     * While true, setArrow leaves both the arrow and scroll48 unchanged.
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
        if (relativePosition == -1) {
            relativePosition = defaultPosition;
            scroll2move = false;
        }
        ImageView iw = (ImageView) r.findViewById(ResourceIds.id(WeatherApp.activity(), "arrow"));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iw.getLayoutParams();
        final float currentScroll = s.scroll48.getScrollX();
        // The page's x position in scroll48 minus its current scroll. For example, cachedWidth 80,
        // position 5 and scroll 100 give 300, and offsetApplied then adds 1 px.
        int leftReal = (int) (cachedWidth * relativePosition - currentScroll);
        if (ForecastPopup.offsetApplied) leftReal += 1;
        if (scroll2move) {
            long millis = System.currentTimeMillis();
            if (millis - lastScrollTime < 100) return;
            boolean sc0 = false;
            boolean sc1 = false;
            int leftReal2 = 0;
            // Example with a strip width of 360 and cachedWidth 80: the limit is 280, and 300
            // overshoots it by 20. Since 20 is not more than 40, the strip scrolls to 120 at once
            // and the arrow is recomputed to 280.
            if (leftReal > s.scroll48.getWidth() - cachedWidth) {
                leftReal2 = leftReal - (s.scroll48.getWidth() - cachedWidth);
                sc0 = true;
                sc1 = false;
                if (Math.abs(leftReal2) > cachedWidth / 2.0f) {
                    sc1 = true;
                }
            }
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
                    // When the overshoot is more than half a page, the scroll is posted for later
                    // and the arrow is not moved on this call.
                    s.scroll48.post(new DelayedRunnable((int) (leftReal2 + currentScroll), (byte) 3));
                    return;
                } else {
                    s.scroll48.setScrollX((int) (leftReal2 + currentScroll));
                    leftReal = (int) (cachedWidth * relativePosition - (leftReal2 + currentScroll));
                    if (ForecastPopup.offsetApplied) leftReal += 1;
                }
            }
        }
        lp.leftMargin = leftReal;
        int rr = ((View) iw.getParent()).getWidth();
        int rr1 = rr - (leftReal + iw.getWidth());
        // The right margin goes negative by the arrow's overhang past the parent's right edge;
        // otherwise it is 0.
        if (rr1 < 0) {
            lp.rightMargin = rr1;
        } else {
            lp.rightMargin = 0;
        }
        iw.setLayoutParams(lp);
    }
}
