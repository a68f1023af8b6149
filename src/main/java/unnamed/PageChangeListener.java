package unnamed;

public interface PageChangeListener {
    void onPageScrolled(final int page, final float positionOffset,
                        final int positionOffsetPixels);

    void onPageSelected(final int position);

    void onPageScrollStateChanged(final int state);
}
