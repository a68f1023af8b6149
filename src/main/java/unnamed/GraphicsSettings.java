/*
 * Applies graphics options chosen on a settings screen. applyGraphics maps an option id from one
 * of seven groups (200 to 262) to a stored value, updates the matching label view, and saves the
 * value to the shared preferences file and SettingsCache. Some options also trigger follow-up work
 * such as texture loading or a widget refresh. The eight label views are held in Object fields set
 * by the constructor and cast to TextView when used, and every applyGraphics call first clears
 * their highlights through hideOptionViews.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.TextView;

import app.RootActivity;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarButtonsCitys;
import app.Screens.ScreenSettings;
import app.WeatherApp;

public final class GraphicsSettings {
    /**
     * Whatever their names, these eight fields each hold a label view and are cast to TextView
     * wherever they are read.
     */
    public Object queue;
    public Object config;
    public Object context;
    public Object primaryHolder;
    public Object secondaryHolder;

    public Object host;
    public Object executor;
    public Object pendingTasks;
    /** The value view of the legacy-map row, which this settings screen does not build. */
    public Object legacyMapValue;


    /**
     * Argument order differs from field order: p1 and p2 are the quality and atmosphere labels, p3
     * icon pack, p4 alpha, p5 animation, p6 globe fix, p7 textures, and p8 a view that only
     * hideOptionViews touches.
     */
    public GraphicsSettings(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        primaryHolder = p1;
        secondaryHolder = p2;
        queue = p3;
        executor = p4;
        config = p5;
        host= p6;
        context= p7;
        pendingTasks = p8;
    }

    /**
     * Maps the three icon-pack option ids to the pack label plus a number: 221 gives 1, 222 gives
     * 2 and 220 gives 3. Any other id, or any exception while reading resources, yields the empty
     * string.
     */
    public static String getIconPackLabel(int pack)
    {
        try
        {
            Resources res = WeatherApp.activity().getResources();
            switch(pack)
            {
            case 221:
                return res.getString(ResourceIds.getStringId("icons_pack")) + " 1";
            case 222:
                return res.getString(ResourceIds.getStringId("icons_pack")) + " 2";
            case 220:
                return res.getString(ResourceIds.getStringId("icons_pack")) + " 3";
            }
        }
        catch(Exception ex) { }

        return "";
    }

    public void applyGraphics(int id, RootActivity activity)
    {
        // Runs before the switch, so the highlights are cleared even when the id matches no case.
        this.hideOptionViews();
        switch (id)
        {
        default:
            break;
        case 240: // '\360'
        case 241: // 'ñ'
            // These four animation fields are nulled whichever of the two ids was chosen.
            BarButtonsCitys.showAnimation = null;
            BarButtonsCitys.introAnimation = null;
            BarButtonsCitys.pressAnimation = null;
            BarButtons.pressAnimation = null;
            boolean animation;
            if(id == 240)
                animation = false;
            else
                animation = true;

            ((TextView) config).setText(ResourceIds.getStringId(animation ? "anim_off" : "anim_on"));
            // 240 stores 0 and shows anim_on, while 241 stores 1 and shows anim_off.
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_animation", animation ? 1 : 0);
            SettingsCache.put(animation ? 1 : 0, "setting_key_animation");
            break;

        case 250: // 'ú'
        case 251: // 'û'
            boolean animation2;
            if(id == 250)
                animation2 = true;
            else
                animation2 = false;

            ((TextView) host).setText(ResourceIds.getStringId(animation2 ? "anim_off" : "anim_on"));
            // 250 stores 0 and 251 stores 1, written as a long rather than an int.
            PreferenceWriter.putLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_globe_fix", animation2 ? 0 : 1);
            SettingsCache.put(animation2 ? 0 : 1, "setting_key_globe_fix");
            break;

        case 260: // 'ô'
        case 261: // 'õ'
        case 262: // 'ö'
            if(id == 260)
                id = 0;
            else if(id == 261)
                id = 1;
            else
                id = 2;

            ((TextView) context).setText(ResourceIds.getStringId(id != 0 ? id != 1 ? "textures_request" : "textures_wifi" : "textures_off"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_loading_texture", id);
            SettingsCache.put(id, "setting_key_loading_texture");
            // Turning textures on (1 for wifi, 2 for on request) resets the loading counter to 10
            // and starts loading at once, while 0 starts nothing.
            if(id != 0)
            {
                PreferenceWriter.putLongPref(WeatherApp.activity(), "com.deluxeware.weathernow.datasettingsv6", "setting_texture_loading_counter", 10L);
                TextureLoader.startLoading(WeatherApp.activity());
            }
            break;

        case 220: // 'Ü'
        case 221: // 'Ý'
        case 222: // 'Þ'
            // The stored index does not follow id order: 221 becomes 0, 222 becomes 1 and 220
            // becomes 2. The label call maps it back, so stored 0 is labelled pack 1 and stored 2
            // pack 3.
            if(id == 220)
                id = 2;
            else if(id == 221)
                id = 0;
            else
                id = 1;

            ((TextView) queue).setText(getIconPackLabel(id == 2 ? 220 : 221 + id));
            // Each setting is written both to preferences and to SettingsCache, and the two must
            // stay in sync.
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_icons", id);
            SettingsCache.put(id, "setting_key_icons");
            // Of all the options, only the icon pack notifies widgets after saving.
            WidgetUpdater.dispatchEmptyIntent(activity);
            break;

        case 200: // 'È'
        case 201: // 'É'
        case 202: // 'Ê'
            // 200, 201 and 202 store 0, 1 and 2 for low, medium and high quality.
            if(id == 200)
                id = 0;
            else if(id == 201)
                id = 1;
            else
                id = 2;

            ((TextView) primaryHolder).setText(ResourceIds.getStringId(id != 0 ? id != 1 ? "settings_quality_hi" : "settings_quality_med" : "settings_quality_low"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_quality", id);
            SettingsCache.put(id, "setting_key_quality");
            break;

        case 230: // 'æ'
        case 231: // 'ç'
        case 232: // 'è'
        case 233: // 'é'
            // Ids 230 to 233 become opacity percentages of 25, 50, 75 and 100, and the label shows
            // a value such as 75%. This option is saved only through SettingsStore.setAlphaLayer
            // and is not written to preferences here.
            if(id == 230)
                id = 25;
            else if(id == 231)
                id = 50;
            else if(id == 232)
                id = 75;
            else
                id = 100;

            ((TextView) executor).setText(id + "" + '\u0025');
            SettingsStore.setAlphaLayer(id, activity);
            break;

        case 210: // 'Ò'
        case 211: // 'Ó'
            boolean fog = false;
            // The stored value is inverted: 210 turns atmosphere on and stores 0, while 211 stores
            // 1.
            if(id == 210)
                fog = true;
            ((TextView) secondaryHolder).setText(ResourceIds.getStringId(fog? "settings_atmosphere_on" : "settings_atmosphere_off"));
            PreferenceWriter.putIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_atmosphere", fog? 0 : 1);
            SettingsCache.put(fog? 0 : 1, "setting_key_atmosphere");
            break;
        }
    }

    /**
     * Unhighlights all eight views, including the pendingTasks view, which no applyGraphics case
     * sets text on.
     */
    public void hideOptionViews()
    {
        ScreenSettings.setBackgroundHighlight((TextView) primaryHolder, false);
        ScreenSettings.setBackgroundHighlight((TextView) secondaryHolder, false);
        ScreenSettings.setBackgroundHighlight((TextView) queue, false);
        ScreenSettings.setBackgroundHighlight((TextView) executor, false);
        ScreenSettings.setBackgroundHighlight((TextView) config, false);
        ScreenSettings.setBackgroundHighlight((TextView) host, false);
        ScreenSettings.setBackgroundHighlight((TextView) context, false);
        ScreenSettings.setBackgroundHighlight((TextView) pendingTasks, false);
    }

    /**
     * Leaves every field null, so the fields must be assigned before applyGraphics, whose setText
     * calls dereference them.
     */
    public GraphicsSettings() {}
}
