/*
 * Each constant pairs a stored numeric code with the name sent in the frame list request. The
 * codes 0 to 5 are each used once, so a stored code maps back to exactly one layer.
 */
package unnamed;

/**
 * The radar map's weather layers. The declaration order is relied on (switches on ordinal in
 * RadarView, RadarLegendView and AppUtils.getLegendResource). id is the stored code: the key suffix
 * of the per-layer preferences ("kca_" + id) and the "krl" value of the selected layer, and the
 * index of the layer's row in the settings sheet; RADAR's 5 is the default selection.
 */
public enum PlayerMode {
    /**
     * id and ordinal differ: RADAR has ordinal 0 but id 5, and PRECIPITATION has ordinal 5 but id
     * 0. Code that switches on ordinal must not be given an id.
     */
    RADAR(5, "radar"),
    CLOUDS(1, "clouds"),
    TEMPERATURE(2, "temperature"),
    WIND(3, "wind"),
    PRESSURE(4, "pressure"),
    PRECIPITATION(0, "precipitation");

    public final int id;
    /** Name of the layer in the frame list request. */
    public final String key;

    PlayerMode(int id, String key) {
        this.id = id;
        this.key = key;
    }
}
