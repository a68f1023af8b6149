package unnamed;

/**
 * Refreshes, on the UI thread, the screens that show a city's update state. The city is not
 * needed: the screens redraw every city's state.
 */
public final class UiRunnable implements Runnable {

    private final boolean showProgress;
    private final boolean updateScreens;

    public UiRunnable(String cityKey, boolean showProgress, boolean updateScreens) {
        this.showProgress = showProgress;
        this.updateScreens = updateScreens;
    }

    @Override
    public void run() {
        PreferenceWriter.refreshBarInfo(showProgress, updateScreens);
    }
}
