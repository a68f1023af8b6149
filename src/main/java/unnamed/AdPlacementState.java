package unnamed;

import android.content.Context;

/**
 * State of the screens shown in the root activity, and the unit labels the screens print after
 * their values.
 */
public final class AdPlacementState {

    /**
     * The cities screen's state: 5 the saved-city list, 8 search; 1 and 11 block search and
     * location requests. previousScreenState holds the state before the last change.
     */
    public static int screenState;
    public static int previousScreenState;

    /**
     * The distance unit chosen in the settings, as its settings label: km for 0, miles for 1.
     */
    public static String getDistanceUnit(Context context) {
        int unit = SettingsStore.getDistUnits(context);
        return context.getResources().getString(ResourceIds.stringId(context, unit == 1 ? "settings_distance_ml" : "settings_distance_km"));
    }
}
