/*
 * Shows the live wallpaper's settings and saves each choice to the wallpaper's shared preferences.
 * onCreate builds the layout, stores a weak reference to the activity in activeSettings and wraps
 * the "all" container in a SettingsPanel whose TextViews show the current values. Pressing a row
 * opens a context menu: onCreateContextMenu fills it with item ids that encode both the setting
 * and a value, and checks the current value. onContextItemSelected decodes the chosen id, updates
 * that row's label and writes one preference. All three menu callbacks stop early when
 * activeSettings is null or cleared, and they assume onCreate has set widgets.
 */
package app.Wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.Screens.ScreenSettings;
import app.WeatherApp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ButtonActionListener;
import unnamed.WeatherAppUtils;
import unnamed.FontLoader;
import unnamed.IconTypefaceSpan;
import unnamed.LongClickListener;
import unnamed.PreferenceWriter;
import unnamed.ResourceIds;
import unnamed.ScreenInsets;
import unnamed.SettingsPanel;
import unnamed.StringFormat;
import unnamed.WidgetUpdater;

// PreferenceActivity hosting the live wallpaper's settings screen. Each
// setting is chosen through a context menu; the choice is written to the
// wallpaper's SharedPreferences.
public class MyWallpaper_Settings extends PreferenceActivity {

    /**
     * Set to this activity in onCreate. Each menu callback reads its Context from here and returns
     * early, or defers to super, when the reference is null or its activity has been collected.
     */
    public static WeakReference activeSettings;
    /**
     * One click listener instance shared by every row bound through bindLayoutListeners.
     */
    public static final ButtonActionListener clickListener = new ButtonActionListener((byte) 4);

    // Holder of the views that show the current setting values.
    public SettingsPanel widgets = null;

    // Shared listener setup for a settings row.
    public static void bindLayoutListeners(RelativeLayout panel) {
        // Each row gets its own long-click listener, while the click listener is the single static
        // instance.
        panel.setOnLongClickListener(new LongClickListener((byte) 0));
        panel.setOnClickListener(clickListener);
    }

    /**
     * Item ids encode the choice: 1000 is the default entry with no city, 1001 and up select the
     * city at list index id - 1001, 310/311 set atmosphere, 350/351 set animation, 320–322 set
     * quality, 330–334 set horizontal speed and 340–344 set vertical speed. Once a context is
     * available, every id returns true.
     */
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // If the activity behind the weak reference is gone, the item is handed to the default
        // handling.
        Context ctx = activeSettings == null ? null : (Context) activeSettings.get();
        if (ctx == null) {
            return super.onContextItemSelected(item);
        }
        int id = item.getItemId();
        SettingsPanel w = widgets;
        // Each SettingsPanel field is the value label of one setting: presenter is atmosphere,
        // opacitySeekBars is animation, dpHelper is quality, radioButtons is horizontal speed and
        // layerRows is vertical speed.
        TextView texLastText = (TextView) w.presenter;
        TextView texLastText2 = (TextView) w.opacitySeekBars;
        TextView texLastText3 = (TextView) w.dpHelper;
        TextView texLastText4 = (TextView) w.radioButtons;
        TextView texLastText5 = (TextView) w.layerRows;
        // applyValueStyles runs on entry here, in onCreateContextMenu and in onContextMenuClosed.
        w.applyValueStyles();

        if (id >= 1000) {
            // Switching the city that the live wallpaper is displaying
            ArrayList<MyManagerCitys.AllCityItem> cities = WeatherAppUtils.loadCityList(ctx);
            // The upper bound keeps id - 1001 a valid index. For example, with 3 cities the
            // accepted ids are 1000 through 1003. If the list is null or the id is past its end,
            // nothing is written and the method falls through to return true.
            if (cities != null && id >= 1000 && id < cities.size() + 1001) {
                // The default entry removes the stored city, so the wallpaper has no explicit
                // city.
                if (id == 1000) {
                    SharedPreferences prefs = ctx.getSharedPreferences("com.deluxeware.weathernow.datawallv2", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.remove("setting_wallpaper_id");
                    ed.commit();
                } else {
                    int position = id - 1001;
                    MyManagerCitys.AllCityItem city = (MyManagerCitys.AllCityItem) cities.get(position);
                    String city_id = city.get_CityID();
                    // The location entry is stored as the literal "location" rather than its city
                    // id. onCreateContextMenu compares against the same literal when it marks the
                    // current city.
                    if (city.get_Location()) {
                        city_id = "location";
                    }
                    SharedPreferences prefs = ctx.getSharedPreferences("com.deluxeware.weathernow.datawallv2", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();
                    // A city without an id clears the key instead of storing null.
                    if (city_id == null) {
                        ed.remove("setting_wallpaper_id");
                    } else {
                        ed.putString("setting_wallpaper_id", city_id);
                    }
                    ed.commit();
                }
                // Refreshes the city label from what was just written.
                w.updateLocationText();
                return true;
            }
        } else {
            // Every other item id is a fixed setting value: update the label
            // and write one int preference.
            if (id == 310) {
                texLastText.setText(ResourceIds.getStringId(ctx, "settings_atmosphere_on"));
                PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "atmos", 1);
                return true;
            }
            if (id == 311) {
                texLastText.setText(ResourceIds.getStringId(ctx, "settings_atmosphere_off"));
                PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "atmos", 0);
                return true;
            }
            if (id == 350) {
                texLastText2.setText(ResourceIds.getStringId(ctx, "settings_atmosphere_on"));
                PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "anim", 1);
                // Only the animation choices also call updateVisibility, after the new value has
                // been committed.
                w.updateVisibility(ctx);
                return true;
            }
            if (id == 351) {
                texLastText2.setText(ResourceIds.getStringId(ctx, "settings_atmosphere_off"));
                PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "anim", 0);
                w.updateVisibility(ctx);
                return true;
            }
            // The quality ids are handled first. Any other id falls into the nested switches,
            // which try the horizontal speeds and then the vertical speeds.
            switch (id) {
                case 320:
                    texLastText3.setText(ResourceIds.getStringId(ctx, "settings_quality_low"));
                    PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "quality", 0);
                    return true;
                case 321:
                    texLastText3.setText(ResourceIds.getStringId(ctx, "settings_quality_med"));
                    PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "quality", 1);
                    return true;
                case 322:
                    texLastText3.setText(ResourceIds.getStringId(ctx, "settings_quality_hi"));
                    PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "quality", 2);
                    return true;
                default:
                    switch (id) {
                        case 330:
                            // For both speeds, the label is the digit that is stored, and the
                            // value is the id minus 330 (or minus 340). For example, 332 stores
                            // speedX = 2.
                            texLastText4.setText("0");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedX", 0);
                            return true;
                        case 331:
                            texLastText4.setText("1");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedX", 1);
                            return true;
                        case 332:
                            texLastText4.setText("2");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedX", 2);
                            return true;
                        case 333:
                            texLastText4.setText("3");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedX", 3);
                            return true;
                        case 334:
                            texLastText4.setText("4");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedX", 4);
                            return true;
                        default:
                            // Not a horizontal-speed id, so control continues to the
                            // vertical-speed switch below.
                            break;
                    }
                    switch (id) {
                        case 340:
                            texLastText5.setText("0");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedY", 0);
                            return true;
                        case 341:
                            texLastText5.setText("1");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedY", 1);
                            return true;
                        case 342:
                            texLastText5.setText("2");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedY", 2);
                            return true;
                        case 343:
                            texLastText5.setText("3");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedY", 3);
                            return true;
                        case 344:
                            texLastText5.setText("4");
                            PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datawallv2", "speedY", 4);
                            return true;
                        // Any other id below 1000 ends here and is reported as handled without
                        // writing anything.
                        default:
                            return true;
                    }
            }
        }
        // Reached only for ids of 1000 or more that were not applied: the city list was null or
        // the id was out of range.
        return true;
    }

    /**
     * Runs when the menu is dismissed, whether or not an item was chosen, so the value labels get
     * applyValueStyles in both cases.
     */
    @Override
    public final void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
        Context ctx = activeSettings == null ? null : (Context) activeSettings.get();
        if (ctx == null) {
            return;
        }
        widgets.applyValueStyles();
    }

    /**
     * ScreenInsets.init runs before the layout exists. Any exception while looking up or casting
     * views finishes the activity, and widgets then stays null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenInsets.init(this);
        try {
            int res_id = ResourceIds.getLayoutId(this, "app_wallpaper");
            setContentView(res_id);
            // Apply the system-bar insets to the layout container itself.
            ViewGroup contentRoot = (ViewGroup) findViewById(android.R.id.content);
            ScreenInsets.apply(contentRoot.getChildAt(0));
            // Published before the SettingsPanel is built, so the menu callbacks can resolve a
            // Context from then on.
            activeSettings = new WeakReference(this);
            View rootRes_id = findViewById(ResourceIds.getViewId(this, "all"));
            this.widgets = new SettingsPanel(this, (LinearLayout) rootRes_id);
            ResourceIds.getViewId(this, "layoutUp");
            Reference st = WeatherApp.activityRef;
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Builds the menu for the pressed row v. Every item goes in group 0, and check holds the menu
     * index of the current value, or -1 if no item should start checked.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        Context ctx = activeSettings == null ? null : (Context) activeSettings.get();
        if (ctx == null) {
            return;
        }

        // The pressed view's id is matched against the row ids looked up by name. A view that
        // matches no row gets an empty menu.
        int res_id = v.getId();
        SettingsPanel widgetsPanel = this.widgets;
        widgetsPanel.getClass();
        Resources resourceUnused = null;
        Resources resource = ctx.getResources();

        // Track which child index in "menu" equals currently-set value
        int check = -1;

        widgetsPanel.applyValueStyles();

        if (res_id == ResourceIds.getViewId(ctx, "item_layer_city")) {
            // Highlights the pressed row's value label while its menu is open. applyValueStyles in
            // the other callbacks runs after this.
            ScreenSettings.setBackgroundHighlight((TextView) widgetsPanel.opacityLabels, true);
            // The default entry always comes first, at menu index 0 with id 1000.
            menu.add(0, 1000, 0, resource.getString(ResourceIds.getStringId(ctx, "settings_bar_location_unselected")));

            ArrayList<MyManagerCitys.AllCityItem> cities = WeatherAppUtils.loadCityList(ctx);
            if (cities == null || cities.size() == 0) {
                check = -1;
                // "Unchecked" to everything
            } else {
                Typeface appFont = FontLoader.getThinTypeface(ctx);
                SharedPreferences prefs = ctx.getSharedPreferences("com.deluxeware.weathernow.datawallv2", Context.MODE_PRIVATE);
                String currentId = prefs.getString("setting_wallpaper_id", null);
                int position = 0;
                int listIndex = -1;
                // listIndex counts every city, including ones that fail to load, so each item id
                // still maps back to the list index. position counts only the items actually
                // added, so it is the menu index. Example: for cities [A, B unloadable, C], the
                // ids are 1001 and 1003 at menu indices 1 and 2.
                for (Object entry : cities) {
                    listIndex++;
                    MyManagerCitys.AllCityItem ac = (MyManagerCitys.AllCityItem) entry;
                    String id = ac.get_CityID();
                    if (ac.get_Location()) {
                        id = "location";
                    }

                    CityItem city = WeatherAppUtils.loadCity(ctx, id);
                    if (city != null) {
                        String name = city.get_Name(ctx);
                        menu.add(0, listIndex + 1001, 0, name);
                        // position is incremented before getItem, so the item just added is read
                        // back at index position, after the default entry.
                        position++;
                        // All items share order 0, so reading back by position relies on
                        // equal-order items keeping their insertion order.
                        MenuItem target = menu.getItem(position);
                        if (WeatherAppUtils.isLocationCity(city)) {
                            // Location cities get a one-character prefix. IconTypefaceSpan draws
                            // that character in the thin typeface, and the name follows it.
                            String nameWithIcon = StringFormat.concat("A", name);
                            SpannableStringBuilder title = new SpannableStringBuilder(nameWithIcon);
                            title.setSpan(new IconTypefaceSpan(appFont), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            target.setTitle(title);
                        } else {
                            target.setTitle(name);
                        }
                    }
                }

                // The second pass walks the list in the same order and uses findItem to skip
                // cities with no item. This keeps position2 equal to the menu index from the first
                // pass.
                if (currentId != null) {
                    check = -1;
                    int position2 = 0;
                    int listIndex2 = -1;
                    for (Object entry : cities) {
                        MyManagerCitys.AllCityItem ac = (MyManagerCitys.AllCityItem) entry;
                        String id = ac.get_CityID();
                        if (ac.get_Location()) {
                            id = "location";
                        }
                        listIndex2++;
                        if (menu.findItem(listIndex2 + 1001) == null) {
                            continue;
                        }
                        position2++;
                        MenuItem target = menu.getItem(position2);
                        // toString drops any span set in the first pass, which is why the icon
                        // span is applied again below.
                        String title_orig = target.getTitle().toString();
                        // Highlight the currently selected city in blue
                        SpannableStringBuilder title = null;
                        // The match ignores case. The matching city is shown in blue and the rest
                        // in white, and check becomes its menu index. If no city matches, check
                        // stays -1 and nothing is checked.
                        if (id.equalsIgnoreCase(currentId)) {
                            String diffHTML = "<font color='#009cff'>" + title_orig + "</font>";
                            Spanned mangled_text = android.text.Html.fromHtml(diffHTML);
                            title = new SpannableStringBuilder(mangled_text);
                            check = position2;
                        } else {
                            String diffHTML = "<font color='#ffffff'>" + title_orig + "</font>";
                            Spanned mangled_text = android.text.Html.fromHtml(diffHTML);
                            title = new SpannableStringBuilder(mangled_text);
                        }
                        if (ac.get_Location()) {
                            title.setSpan(new IconTypefaceSpan(appFont), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            // Non-location titles get a zero-length span, which covers no
                            // characters.
                            title.setSpan(new IconTypefaceSpan(appFont), 0, 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        target.setTitle(title);
                    }
                } else {
                    // No stored city, so the default entry at index 0 is styled as current and
                    // checked.
                    MenuItem target = menu.getItem(0);
                    String title_orig = target.getTitle().toString();
                    ScreenSettings.setMenuTitle(target, title_orig);
                    check = 0;
                    // No city chosen: the default entry is the current one
                }
            }
        } else if (res_id == ResourceIds.getViewId(ctx, "wp_animation")) {
            // Here "on" is at index 0 and "off" at index 1, so a stored 1 checks index 0 and a
            // stored 0 checks index 1. The titles come straight from the string resource ids.
            ScreenSettings.setBackgroundHighlight((TextView) widgetsPanel.opacitySeekBars, true);
            menu.add(0, 350, 0, ResourceIds.getStringId(ctx, "settings_atmosphere_on"));
            menu.add(0, 351, 0, ResourceIds.getStringId(ctx, "settings_atmosphere_off"));
            int cur_selection = WidgetUpdater.getAnimSetting(ctx);
            check = cur_selection;
            MenuItem target = null;
            switch (cur_selection) {
                case 0:
                    check = 1;
                    target = menu.getItem(check);
                    ScreenSettings.setMenuTitle(target, resource.getString(ResourceIds.getStringId(ctx, "settings_atmosphere_off")));
                    break;
                case 1:
                    check = 0;
                    target = menu.getItem(check);
                    ScreenSettings.setMenuTitle(target, resource.getString(ResourceIds.getStringId(ctx, "settings_atmosphere_on")));
                    break;
            }
        } else if (res_id == ResourceIds.getViewId(ctx, "settings_atmosphere")) {
            // Same layout and inversion as the animation menu, driven by the atmosphere setting.
            ScreenSettings.setBackgroundHighlight((TextView) widgetsPanel.presenter, true);
            menu.add(0, 310, 0, ResourceIds.getStringId(ctx, "settings_atmosphere_on"));
            menu.add(0, 311, 0, ResourceIds.getStringId(ctx, "settings_atmosphere_off"));
            int cur_selection = WidgetUpdater.getAtmosSetting(ctx);
            check = cur_selection;
            MenuItem target = null;
            switch (cur_selection) {
                case 0:
                    check = 1;
                    target = menu.getItem(check);
                    ScreenSettings.setMenuTitle(target, resource.getString(ResourceIds.getStringId(ctx, "settings_atmosphere_off")));
                    break;
                case 1:
                    check = 0;
                    target = menu.getItem(check);
                    ScreenSettings.setMenuTitle(target, resource.getString(ResourceIds.getStringId(ctx, "settings_atmosphere_on")));
                    break;
            }
        } else if (res_id == ResourceIds.getViewId(ctx, "settings_quality")) {
            // The quality items are added low, medium, high, so the stored value 0, 1 or 2 is also
            // the menu index.
            ScreenSettings.setBackgroundHighlight((TextView) widgetsPanel.dpHelper, true);
            menu.add(0, 320, 0, ResourceIds.getStringId(ctx, "settings_quality_low"));
            menu.add(0, 321, 0, ResourceIds.getStringId(ctx, "settings_quality_med"));
            menu.add(0, 322, 0, ResourceIds.getStringId(ctx, "settings_quality_hi"));
            int cur_selection = WidgetUpdater.getQualitySetting(ctx);
            check = cur_selection;
            MenuItem target = null;
            switch (cur_selection) {
                case 0:
                    check = 0;
                    target = menu.getItem(check);
                    ScreenSettings.setMenuTitle(target, resource.getString(ResourceIds.getStringId(ctx, "settings_quality_low")));
                    break;
                case 1:
                    check = 1;
                    target = menu.getItem(check);
                    ScreenSettings.setMenuTitle(target, resource.getString(ResourceIds.getStringId(ctx, "settings_quality_med")));
                    break;
                case 2:
                    check = 2;
                    target = menu.getItem(check);
                    ScreenSettings.setMenuTitle(target, resource.getString(ResourceIds.getStringId(ctx, "settings_quality_hi")));
                    break;
            }
        } else if (res_id == ResourceIds.getViewId(ctx, "wallpaper_speed_horizontal")) {
            ScreenSettings.setBackgroundHighlight((TextView) widgetsPanel.radioButtons, true);
            menu.add(0, 330, 0, "0");
            menu.add(0, 331, 0, "1");
            menu.add(0, 332, 0, "2");
            menu.add(0, 333, 0, "3");
            menu.add(0, 334, 0, "4");
            // The stored horizontal speed indexes the menu directly, so it must be 0–4. The switch
            // only restyles that item's title with the same digit.
            int cur_selection = WidgetUpdater.getSpeedXSetting(ctx);
            check = cur_selection;
            MenuItem target = menu.getItem(cur_selection);
            switch (cur_selection) {
                case 0:
                    ScreenSettings.setMenuTitle(target, "0");
                    break;
                case 1:
                    ScreenSettings.setMenuTitle(target, "1");
                    break;
                case 2:
                    ScreenSettings.setMenuTitle(target, "2");
                    break;
                case 3:
                    ScreenSettings.setMenuTitle(target, "3");
                    break;
                case 4:
                    ScreenSettings.setMenuTitle(target, "4");
                    break;
            }
        } else if (res_id == ResourceIds.getViewId(ctx, "wallpaper_speed_vertical")) {
            ScreenSettings.setBackgroundHighlight((TextView) widgetsPanel.layerRows, true);
            menu.add(0, 340, 0, "0");
            menu.add(0, 341, 0, "1");
            menu.add(0, 342, 0, "2");
            menu.add(0, 343, 0, "3");
            menu.add(0, 344, 0, "4");
            int cur_selection = WidgetUpdater.getSpeedYSetting(ctx);
            check = cur_selection;
            // The same direct indexing applies to vertical speed, so its stored value must also be
            // 0–4.
            MenuItem target = menu.getItem(cur_selection);
            switch (cur_selection) {
                case 0:
                    ScreenSettings.setMenuTitle(target, "0");
                    break;
                case 1:
                    ScreenSettings.setMenuTitle(target, "1");
                    break;
                case 2:
                    ScreenSettings.setMenuTitle(target, "2");
                    break;
                case 3:
                    ScreenSettings.setMenuTitle(target, "3");
                    break;
                case 4:
                    ScreenSettings.setMenuTitle(target, "4");
                    break;
            }
        }

        // Make everything checkable, then set the current one actually checked
        menu.setGroupCheckable(0, true, true);
        int size = menu.size();
        for (int i = 0; i < size; ++i) {
            MenuItem item = menu.getItem(i);
            if (item != null) {
                item.setCheckable(true);
                item.setChecked(false);
            }
        }

        // -1 means no current value, such as an empty city list or a stored city that matched no
        // item, and then the menu opens with nothing checked.
        if (check != -1) {
            MenuItem target = menu.getItem(check);
            if (target != null) {
                target.setCheckable(true);
                target.setChecked(true);
            }
        }
    }
}
