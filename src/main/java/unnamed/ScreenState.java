/*
 * Each enum constant carries the int id it is known by elsewhere. of maps an id back to its
 * constant, and current is shared across threads.
 */
package unnamed;

/**
 * The screens the root activity shows, with the screen ids the switcher (CityNames) and
 * AdPlacementState.currentScreen use. The constant names are what a saved instance state stores
 * (RootActivity "window.screen"). current is the screen last set by CityNames.setScreen, null
 * before the first one.
 */
public enum ScreenState {
    SCREEN_START(11),
    SCREEN_HOME(2),
    SCREEN_FORECAST(3),
    SCREEN_MAP(4),
    SCREEN_CITIES(5),
    SCREEN_SETTINGS(7),
    SCREEN_SEARCH(8);

    /**
     * volatile so that a screen set on one thread is seen at once on others.
     */
    public static volatile ScreenState current;

    public final int id;

    ScreenState(int id) {
        this.id = id;
    }

    /**
     * The screen with this id, or null when no screen has it.
     */
    public static ScreenState of(int id) {
        // A linear scan over seven constants; ids such as 1, 6 or 9, which no constant has, give
        // null.
        for (ScreenState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return null;
    }
}
