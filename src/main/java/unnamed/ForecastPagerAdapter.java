/*
 * Builds one detail view per cell on demand, tags it with its forecast entry index, and removes it
 * again when the pager drops it. The hourly flag picks both the page class and the close action
 * used on tap.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.Screens.ScreenForecastImage15Detail2Image;
import app.Screens.ScreenForecastImage48Detail2Image;

/**
 * Pages of a forecast popup's pager: one detail page per cell of the strip. Each page is tagged
 * with the forecast entry it draws, the cell's index times step (the hours between two cells of
 * the 48-hour strip; 1 for days). A tap on a page closes its popup; the pager takes swipes itself.
 */
public final class ForecastPagerAdapter extends PagerAdapter {
    public final boolean hourly;
    public final int count;
    public final int step;

    public ForecastPagerAdapter(boolean hourly, int count, int step) {
        this.hourly = hourly;
        this.count = count;
        this.step = step;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key object, because instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = hourly
                ? new ScreenForecastImage48Detail2Image(container.getContext(), null)
                : new ScreenForecastImage15Detail2Image(container.getContext(), null);
        // The tag is the entry index: with step 3, page 4 draws entry 12; for days, with step 1,
        // page 4 draws entry 4.
        page.setTag(Integer.valueOf(position * step));
        // Action 17 is used for hourly pages and 16 for daily ones; ButtonActionListener runs it
        // on tap.
        page.setOnClickListener(new ButtonActionListener(hourly ? (byte) 17 : (byte) 16));
        // The page is added to the container before it is returned, as PagerAdapter requires.
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The view is taken out of the pager; the page keeps nothing else, so nothing else is
        // freed.
        container.removeView((View) object);
    }
}
