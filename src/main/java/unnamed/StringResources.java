/*
 * Each field holds a string resource id found by name through ResourceIds.getStringId when the
 * class is initialised, in the order the fields are written. Every name is therefore looked up
 * once, the first time any field is read.
 */
package unnamed;

/**
 * The radar screen's string resources (the R.string values its code refers to by field), looked up
 * by name when the class is first used, like ResourceIds; 0 for a name the resources lack.
 */
public final class StringResources {
    /**
     * These values come from a method call, so they are not compile-time constants: they can't
     * serve as switch case labels, and callers read them from this class at run time rather than
     * having them copied in.
     */
    public static final int ada_rain_radar2_layer_cloud = ResourceIds.getStringId("ada_rain_radar2_layer_cloud");
    public static final int ada_rain_radar2_layer_precipitation = ResourceIds.getStringId("ada_rain_radar2_layer_precipitation");
    public static final int ada_rain_radar2_layer_pressure = ResourceIds.getStringId("ada_rain_radar2_layer_pressure");
    public static final int ada_rain_radar2_layer_radar = ResourceIds.getStringId("ada_rain_radar2_layer_radar");
    public static final int ada_rain_radar2_layer_temp = ResourceIds.getStringId("ada_rain_radar2_layer_temp");
    public static final int ada_rain_radar2_layer_wind = ResourceIds.getStringId("ada_rain_radar2_layer_wind");
    /**
     * A name missing from the resources still compiles and leaves its field at 0. Passing that 0
     * to Resources.getString throws Resources.NotFoundException, so a misspelt name here shows up
     * only where its string is used.
     */
    public static final int wm_frames = ResourceIds.getStringId("wm_frames");
    public static final int wm_graphite_close = ResourceIds.getStringId("wm_graphite_close");
    public static final int wm_graphite_done = ResourceIds.getStringId("wm_graphite_done");
    public static final int wm_graphite_heavy = ResourceIds.getStringId("wm_graphite_heavy");
    public static final int wm_graphite_high = ResourceIds.getStringId("wm_graphite_high");
    public static final int wm_graphite_hybrid = ResourceIds.getStringId("wm_graphite_hybrid");
    public static final int wm_graphite_layer = ResourceIds.getStringId("wm_graphite_layer");
    public static final int wm_graphite_light = ResourceIds.getStringId("wm_graphite_light");
    public static final int wm_graphite_low = ResourceIds.getStringId("wm_graphite_low");
    public static final int wm_graphite_map = ResourceIds.getStringId("wm_graphite_map");
    public static final int wm_graphite_map_style = ResourceIds.getStringId("wm_graphite_map_style");
    public static final int wm_graphite_opacity = ResourceIds.getStringId("wm_graphite_opacity");
    public static final int wm_graphite_rain = ResourceIds.getStringId("wm_graphite_rain");
    public static final int wm_graphite_satellite = ResourceIds.getStringId("wm_graphite_satellite");
    public static final int wm_graphite_snow = ResourceIds.getStringId("wm_graphite_snow");
    public static final int wm_graphite_terrain = ResourceIds.getStringId("wm_graphite_terrain");
    /**
     * Field names copy the resource names exactly, so renaming a resource means changing both the
     * field and the string passed in.
     */
    public static final int wm_loading = ResourceIds.getStringId("wm_loading");
    public static final int wm_location_labels_disable = ResourceIds.getStringId("wm_location_labels_disable");
    public static final int wm_location_labels_enable = ResourceIds.getStringId("wm_location_labels_enable");
    public static final int wm_now = ResourceIds.getStringId("wm_now");
    public static final int wm_pause = ResourceIds.getStringId("wm_pause");
    public static final int wm_play = ResourceIds.getStringId("wm_play");
    public static final int wm_settings = ResourceIds.getStringId("wm_settings");
    public static final int wm_timezone = ResourceIds.getStringId("wm_timezone");
    public static final int wm_wind_particles_disable = ResourceIds.getStringId("wm_wind_particles_disable");
    public static final int wm_wind_particles_enable = ResourceIds.getStringId("wm_wind_particles_enable");

    /**
     * The private constructor keeps the class from being created; it exists only for its static
     * ids.
     */
    private StringResources() {
    }
}
