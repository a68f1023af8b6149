/*
 * The object plays several roles. The constructor that takes ScreenSettings fills the settings
 * info section: it sizes each row by one scale factor, applies the settings typeface, binds the
 * titles, attaches numbered click listeners and hides rows whose configured string is empty. The
 * scroll, tap and select callbacks forward pager events into static fields and methods of
 * ScreenForecastImage48Detail2, so all instances share that state. The drag callbacks leave the
 * list alone until a drop, when onItemDragEnded rewrites the saved city order from the rows the
 * list currently shows. Much of the data comes from the global WeatherApp.activity() instead of
 * the arguments.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

import androidx.core.util.Pair;

import app.Data.MyManagerCitys;
import app.RootActivity;
import app.Screens.ScreenCities;
import app.Screens.ScreenForecastImage48Detail2;
import app.Screens.ScreenSettings;
import app.WeatherApp;

/**
 * One object implements many unrelated listener and factory interfaces. Most methods ignore state,
 * and of the members here only onItemDragEnded reads type.
 */
public class MultiRoleHandler implements SelectListener, DragListView.DragListListener {
    public static MultiRoleHandler cachedInstance;
    /**
     * Fixed at construction. The byte constructor takes any code, the settings constructor sets 7,
     * and only an instance built with 5 makes onItemDragEnded act.
     */
    public final byte type;

    public static final MultiRoleHandler roleTwelve = new MultiRoleHandler((byte) 12);
    public static final MultiRoleHandler roleFourteen = new MultiRoleHandler((byte) 14);
    public static final MultiRoleHandler roleNineteen = new MultiRoleHandler((byte) 19);
    public static final MultiRoleHandler roleTwentyOne = new MultiRoleHandler((byte) 21);
    public static final MultiRoleHandler roleTwentyFive = new MultiRoleHandler((byte) 25);
    public static final MultiRoleHandler roleTwentyEight = new MultiRoleHandler((byte) 28);

    public MultiRoleHandler(byte type) {
        this.type = type;
    }

    /**
     * Each settings row is found by resource name inside container. The fixed order of the blocks
     * matters because the Terms lookup below uses privacyView, which the Privacy block sets.
     */
    public MultiRoleHandler(ScreenSettings settingsScreen, RootActivity activity, LinearLayout container) {
        this.type = (byte) 7;
        Resources res = activity.getResources();
        // One density-based factor used to resize every row and every font in this section.
        float scale = LayoutScaler.getScaledDensity(WeatherApp.activity());

        // Set container background transparent
        container.setBackgroundColor(Color.TRANSPARENT);

        // Header
        {
            RelativeLayout headerLayout = container.findViewById(ResourceIds.findViewId("header_layout"));
            TextView tv = (TextView) ViewFactory.findScaled(headerLayout, scale, "item_text");
            ScreenSettings.applyFont(tv, settingsScreen.typeface, scale);
            // The header text is the settings_info string with its colon removed by stripColon,
            // then upper-cased.
            tv.setText(ScreenSettings.stripColon(res.getString(ResourceIds.findStringId(activity, "settings_info"))).toUpperCase());
        }

        // Hidden item
        {
            // This row ends up VISIBLE but fully transparent, with its layout height set to 0. The
            // GONE call is overridden at once, and the red background never shows at alpha 0.
            RelativeLayout hiddenLayout = container.findViewById(ResourceIds.findViewId("item_layer_empty"));
            TextView upView = hiddenLayout.findViewById(ResourceIds.findViewId("item_up"));
            upView.setText("");
            TextView downView = hiddenLayout.findViewById(ResourceIds.findViewId("item_down"));
            downView.setText("");
            WeatherApp.activity();
            hiddenLayout.setVisibility(View.GONE); // hidden
            hiddenLayout.setVisibility(View.VISIBLE);
            hiddenLayout.setBackgroundColor(Color.RED);
            hiddenLayout.setAlpha(0f);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hiddenLayout.getLayoutParams();
            // Only the existing params object is changed; the new height applies when the row is
            // next laid out.
            layoutParams.height = 0;
        }

        // Version info
        {
            RelativeLayout layout = container.findViewById(ResourceIds.findViewId("item_layer_version"));
            ScreenSettings.resizeLayout(layout, scale);
            // Click codes for the rows are version 21, privacy 22, terms 23, site 24 and support
            // 20. ButtonActionListener decides what each code does.
            layout.setOnClickListener(new ButtonActionListener((byte) 21));
            TextView topView = layout.findViewById(ResourceIds.findViewId("item_up"));
            ScreenSettings.applyFont(topView, settingsScreen.typeface, scale);
            // The id for the bottom view comes from ViewFactory.bindTitle, which is called with
            // the string name and the top view, so that call runs before the lookup.
            TextView bottomView = layout.findViewById(ViewFactory.bindTitle(activity, "settings_info_version", res, topView, "item_down"));
            ScreenSettings.applyFont(bottomView, settingsScreen.typeface, scale);

            // The version shown is this literal, not a value read from the package.
            String version = "1.2.13.1033";
            bottomView.setText(version);
        }

        // Privacy
        TextView privacyView;
        {
            RelativeLayout layout = container.findViewById(ResourceIds.findViewId("item_layer_privacy"));
            ScreenSettings.resizeLayout(layout, scale);
            layout.setOnClickListener(new ButtonActionListener((byte) 22));
            TextView topView = layout.findViewById(ResourceIds.findViewId("item_up"));
            ScreenSettings.applyFont(topView, settingsScreen.typeface, scale);
            // privacyView is declared outside the block because the Terms block passes it to
            // bindTitle with the "open" name.
            privacyView = layout.findViewById(ViewFactory.bindTitle(activity, "info_privacy", res, topView, "item_down"));
            ScreenSettings.applyFont(privacyView, settingsScreen.typeface, scale);
        }

        // Terms
        {
            // The terms layer id comes from bindTitle called on privacyView, so this call also
            // works on the privacy row. That is why the Privacy block must run first.
            RelativeLayout layout = container.findViewById(ViewFactory.bindTitle(activity, "open", res, privacyView, "item_layer_term"));
            ScreenSettings.resizeLayout(layout, scale);
            layout.setOnClickListener(new ButtonActionListener((byte) 23));
            TextView topView = layout.findViewById(ResourceIds.findViewId("item_up"));
            ScreenSettings.applyFont(topView, settingsScreen.typeface, scale);
            TextView bottomView = layout.findViewById(ViewFactory.bindTitle(activity, "info_term", res, topView, "item_down"));
            ScreenSettings.applyFont(bottomView, settingsScreen.typeface, scale);
            // Hide layer if not applicable
            String terms = WeatherApp.activity().getResources().getString(ResourceIds.findStringId(WeatherApp.activity(), "settings_info_term"));
            // A null or empty settings_info_term hides the whole row with GONE. Otherwise the
            // bottom text shows the "open" label with its colon stripped. The click listener stays
            // attached in both cases.
            if (terms == null || terms.equalsIgnoreCase("")) {
                layout.setVisibility(View.GONE);
            } else {
                bottomView.setText(ScreenSettings.stripColon(res.getString(ResourceIds.findStringId(activity, "open"))));
            }
        }

        // Site
        {
            RelativeLayout layout = container.findViewById(ResourceIds.findViewId("item_layer_site"));
            ScreenSettings.resizeLayout(layout, scale);
            layout.setOnClickListener(new ButtonActionListener((byte) 24));
            TextView topView = layout.findViewById(ResourceIds.findViewId("item_up"));
            ScreenSettings.applyFont(topView, settingsScreen.typeface, scale);
            TextView bottomView = layout.findViewById(ViewFactory.bindTitle(activity, "info_site", res, topView, "item_down"));
            ScreenSettings.applyFont(bottomView, settingsScreen.typeface, scale);
            // Hide layer if not applicable
            String site = WeatherApp.activity().getResources().getString(ResourceIds.findStringId(WeatherApp.activity(), "settings_info_site_value"));
            if (site == null || site.equalsIgnoreCase("")) {
                layout.setVisibility(View.GONE);
            } else {
                // The site row shows the configured value itself rather than an "open" label.
                bottomView.setText(site);
            }
        }

        // Maps
        {
            // The maps row is neither resized by resizeLayout nor clickable; its top view is found
            // and scaled through findScaled.
            RelativeLayout layout = container.findViewById(ResourceIds.findViewId("item_layer_maps"));
            TextView topView = (TextView) ViewFactory.findScaled(layout, scale, "item_up");
            ScreenSettings.applyFont(topView, settingsScreen.typeface, scale);
            TextView bottomView = layout.findViewById(ViewFactory.bindTitle(activity, "info_maps", res, topView, "item_down"));
            ScreenSettings.applyFont(bottomView, settingsScreen.typeface, scale);
            // Hide layer if not applicable
            String mapsValue = WeatherApp.activity().getResources().getString(ResourceIds.findStringId(WeatherApp.activity(), "settings_info_maps_value"));
            if (mapsValue == null || mapsValue.equalsIgnoreCase("")) {
                layout.setVisibility(View.GONE);
            } else {
                bottomView.setText(mapsValue);
            }
        }

        // Support
        {
            RelativeLayout layout = container.findViewById(ResourceIds.findViewId("item_layer_support"));
            ScreenSettings.resizeLayout(layout, scale);
            // Hide layer if not applicable
            String support = WeatherApp.activity().getResources().getString(ResourceIds.findStringId(WeatherApp.activity(), "settings_info_support"));
            // The support row is hidden before its listener and texts are set, but that setup
            // still runs on a hidden row.
            if (support == null || support.equalsIgnoreCase("")) {
                layout.setVisibility(View.GONE);
            }
            layout.setOnClickListener(new ButtonActionListener((byte) 20));
            TextView topView = layout.findViewById(ResourceIds.findViewId("item_up"));
            ScreenSettings.applyFont(topView, settingsScreen.typeface, scale);
            TextView bottomView = layout.findViewById(ViewFactory.bindTitle(activity, "info_support", res, topView, "item_down"));
            ScreenSettings.applyFont(bottomView, settingsScreen.typeface, scale);
            bottomView.setText(ScreenSettings.stripColon(res.getString(ResourceIds.findStringId(activity, "open"))));
        }
    }

    @Override
    public void onScrolled(int offset, float scale) {
        // Adds the page offset and the fraction scrolled. For example, page 2 scrolled a quarter
        // of the way gives setArrow 2.25.
        ScreenForecastImage48Detail2.setArrow(offset + scale);
    }

    @Override
    public void onTap() {
        ScreenForecastImage48Detail2.showOnMainThread();
    }

    @Override
    public void onSelected(int index) {
        // Both the default and the last page point at the newly selected index.
        ScreenForecastImage48Detail2.defaultPosition = index;
        ScreenForecastImage48Detail2.lastPage = index;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragging(int position, float x, float y) {
    }

    /**
     * Kind 5 is the saved cities list: a city dragged to another row keeps its new place, so the
     * saved list is put in the order the list shows. Cities the list leaves out (ones that do not
     * load) stay after the others. The stored active position moves with the active city.
     */
    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {
        // Dropping an item back on its own row changes nothing, so no save is made.
        if (type != 5 || fromPosition == toPosition) {
            return;
        }
        try {
            ScreenCities screen = ScreenCities.get();
            RootActivity activity = WeatherApp.activity();
            // If the screen, activity, list or adapter is missing, the method leaves quietly
            // without saving.
            if (screen == null || activity == null || screen.citiesList == null || screen.citiesList.getAdapter() == null) {
                return;
            }
            ArrayList<String> order = new ArrayList<>();
            // Each adapter item is a Pair whose second element is the row's id string, in the
            // order the list currently shows.
            for (Object entry : screen.citiesList.getAdapter().getItemList()) {
                order.add((String) ((Pair) entry).second);
            }
            ArrayList<MyManagerCitys.AllCityItem> cities = WeatherAppUtils.loadCityList(activity);
            int active = WeatherAppUtils.getSavedCityCount(activity);
            ArrayList<MyManagerCitys.AllCityItem> sorted = new ArrayList<>();
            for (String cityId : order) {
                for (MyManagerCitys.AllCityItem city : cities) {
                    // The location entry is matched by the literal id "location" and not by its
                    // city id.
                    String id = city.get_Location() ? "location" : city.get_CityID();
                    // A city already placed, as judged by contains and so by equals, is skipped,
                    // so two rows with the same id take two different cities. break stops after
                    // one match per row.
                    if (cityId.equals(id) && !sorted.contains(city)) {
                        sorted.add(city);
                        break;
                    }
                }
            }
            // Cities that matched no row are appended in their saved order.
            for (MyManagerCitys.AllCityItem city : cities) {
                if (!sorted.contains(city)) {
                    sorted.add(city);
                }
            }
            WeatherAppUtils.saveCityList(activity, sorted);
            // The active position is 1-based and 0 means none. For example, active 2 points at
            // cities.get(1); if that city now sits at index 0 of sorted, 1 is stored.
            if (active > 0) {
                SettingsStore.setActiveCity(activity, sorted.indexOf(cities.get(active - 1)) + 1);
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }
}
