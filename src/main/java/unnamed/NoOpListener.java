/*
 * One object implements both listener interfaces and dispatches on kind. Only kind 5 reacts, by
 * calling statics of ScreenForecastImage15Detail2; every other kind ignores all calls.
 */
package unnamed;

/**
 * Listener that ignores what it is told, chosen by kind. Kind 6 is the radar map screen's listener
 * (MapConfig.listener); the radar notifies it of nothing.
 */
public class NoOpListener implements SelectListener, ScrollListener {
    public final byte kind;

    public NoOpListener(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 5 is the 15-day popup's pager listener: paging moves the strip's arrow, a selected page
     * becomes the popup's day and a tap closes the popup. Kind 7 is the settings choice list's
     * scroll listener.
     */
    @Override
    public void onScrolled(int position, float positionOffset) {
        // The arrow gets a fractional page; for example, page 2 scrolled halfway gives 2.5.
        if (kind == 5) {
            app.Screens.ScreenForecastImage15Detail2.setArrow(position + positionOffset);
        }
    }

    @Override
    public void onSelected(int position) {
        if (kind == 5) {
            app.Screens.ScreenForecastImage15Detail2.lastPage = position;
        }
    }

    @Override
    public void onTap() {
        if (kind == 5) {
            app.Screens.ScreenForecastImage15Detail2.showOnMainThread();
        }
    }
}
