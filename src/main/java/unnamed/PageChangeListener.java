package unnamed;

import androidx.viewpager.widget.ViewPager;

/**
 * The page changes a PagerContainer receives from its ViewPager.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    void onPageScrolled(final int page, final float positionOffset,
                        final int positionOffsetPixels);

    void onPageSelected(final int position);

    void onPageScrollStateChanged(final int state);
}
