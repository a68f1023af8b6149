/*
 * Screen codes come from AdPlacementState.currentScreen. Each known code gets a fixed pixel bottom
 * margin built from dpToPx values, and codes 13 and unlisted codes leave the layout untouched. The
 * timestamp map is static and volatile, and both mutators are synchronized on the class. Each
 * mutator also scrolls the city list to the key.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.RootActivity;
import app.Screens.ScreenCities;
import app.Screens.ScreenMap;
import app.Screens.ScreenSettings;

import com.woxthebox.draglistview.DragListView;

import java.util.HashMap;

/**
 * Adjusts the bottom margin of the app root for the current screen,
 * and tracks a timestamp per key.
 */
public abstract class BottomMarginUtil {

    /**
     * Maps a key to a Long from Clock2.now().
     */
    public static volatile HashMap timestamps = new HashMap<>();

    public static void applyBottomMargin(RootActivity rootActivity) {
        int screen = AdPlacementState.currentScreen;
        RelativeLayout appRoot = (RelativeLayout) rootActivity.findViewById(ResourceIds.idOf("app_root"));

        // Screen 12 pins the bottom margin to -1 through both the field and setMargins.
        if (screen == 12) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) appRoot.getLayoutParams();
            params.bottomMargin = -1;
            params.setMargins(0, 0, 0, -1);
            appRoot.setLayoutParams(params);
            return;
        }
        if (screen == 13) return;

        // This base margin is shared by screens 4, 5 and 7.
        int marginPx = LayoutScaler.dpToPx(65.5f);

        if (screen == 4) {
            if (ScreenMap.get() == null) return;
            // Screen 4 stacks three offsets and subtracts 1. Example: if the conversions gave 66,
            // 64 and 60, the margin would be 189.
            int margin = marginPx + LayoutScaler.dpToPx(64.0f);
            int layoutMargin = margin + LayoutScaler.dpToPx(60.0f);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) appRoot.getLayoutParams();
            int value = layoutMargin - 1;
            params.bottomMargin = value;
            params.setMargins(0, 0, 0, value);
            appRoot.setLayoutParams(params);
        } else if (screen == 5) {
            View cities = ScreenCities.get();
            if (cities == null) return;
            DragListView citiesScroll = (DragListView) cities.findViewById(ResourceIds.idOf("scrollviewcitys"));
            RelativeLayout.LayoutParams citiesParams = (RelativeLayout.LayoutParams) citiesScroll.getLayoutParams();
            RelativeLayout.LayoutParams appRootParams = (RelativeLayout.LayoutParams) appRoot.getLayoutParams();
            int bottomValue = marginPx - 1;
            // Screen 5 margin: px(64) plus px(65.5) minus 1. Example: with 64 and 66, the margin
            // would be 129.
            appRootParams.bottomMargin = LayoutScaler.dpToPx(64.0f) + bottomValue;
            appRootParams.setMargins(0, 0, 0, LayoutScaler.dpToPx(64.0f) + bottomValue);
            appRoot.setLayoutParams(appRootParams);
        } else if (screen == 7) {
            View settings = ScreenSettings.get();
            if (settings == null) return;
            ScrollView settingsScroll = (ScrollView) settings.findViewById(ResourceIds.idOf("settingScroll"));
            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) settingsScroll.getLayoutParams();
            RelativeLayout.LayoutParams appRootParams = (RelativeLayout.LayoutParams) appRoot.getLayoutParams();
            // Screen 7 sets only the bottomMargin field, without setMargins, to px(65.5) minus 1.
            appRootParams.bottomMargin = marginPx - 1;
            appRoot.setLayoutParams(appRootParams);
        }
    }

    /**
     * Replaces any earlier time stored for the same key.
     */
    public static synchronized void recordTime(String key) {
        long nowTime = Clock2.now();
        timestamps.put(key, Long.valueOf(nowTime));
        CityListAdapter.scrollToCityNamed(key);
    }

    /**
     * Removing an absent key changes nothing, but the list still scrolls.
     */
    public static synchronized void clearTime(String key) {
        if (timestamps.containsKey(key)) {
            timestamps.remove(key);
        }
        CityListAdapter.scrollToCityNamed(key);
    }
}
