/*
 * Listener shared by two segmented controls; kind decides how target and argument are cast and
 * what the chosen index means.
 */
package unnamed;

import android.content.Context;

/**
 * Segment choices of the radar settings sheet, chosen by kind: 0 an opacity preset of a layer
 * (target the SettingsPanel, argument the layer), 1 the map style (target the activity, argument
 * the radar screen), kept as "kml" 0..3 in the "rrp" preferences and applied to the map at once.
 */
public final class PresetListener implements SegmentSelectionListener {
    public final Object target;
    public final Object argument;
    public final byte kind;

    public PresetListener(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void onSegmentSelected(int index) {
        // A negative index, meaning no segment is chosen, is dropped before it can index the
        // preset array or be stored.
        if (index < 0) {
            return;
        }
        // For kind 0, the index must lie within SettingsPanel.OPACITY_PRESETS, or the array lookup
        // throws.
        if (kind == 0) {
            ((SettingsPanel) target).setLayerOpacity((PlayerMode) argument, SettingsPanel.OPACITY_PRESETS[index]);
            return;
        }
        // Every kind other than 0 is treated as the map style choice. The index is saved first,
        // and applyMapType runs after the save.
        RadarView radar = (RadarView) argument;
        ((Context) target).getSharedPreferences("rrp", 0).edit().putLong("kml", index).apply();
        // The saved style stays stored even when the radar is destroyed or has no layer yet; only
        // the immediate apply is skipped.
        RadarMapController layer = radar.radarLayer;
        if (!radar.destroyed && layer != null) {
            layer.applyMapType();
        }
    }
}
