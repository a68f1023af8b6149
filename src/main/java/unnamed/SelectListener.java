/*
 * Callbacks for a pager's scroll position, its selected page and taps on it.
 */
package unnamed;

/**
 * What a PagerContainer reports about its pager: the page scrolled to (with the offset towards the
 * next one), a page selected, and a tap on the pager.
 */
public interface SelectListener {
    void onScrolled(int position, float positionOffset);

    void onSelected(int position);

    void onTap();
}
