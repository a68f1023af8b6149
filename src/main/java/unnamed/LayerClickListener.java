/*
 * Switches the radar to this row's layer when it differs from the selected one. It stores the
 * layer id, stops the pending load and playback, selects the layer, marks the data changed,
 * redraws and starts a frame load. The sheet's selection marks are refreshed whether or not the
 * layer changed.
 */
package unnamed;

import android.view.View;

/**
 * A layer row of the radar settings sheet: selects the layer (kept as "krl" in the "rrp"
 * preferences), shows its frames and loads a fresh frame list for it.
 */
public final class LayerClickListener implements View.OnClickListener {
    public final SettingsPanel panel;
    public final RadarView radar;
    public final PlayerMode layer;

    public LayerClickListener(SettingsPanel panel, RadarView radar, PlayerMode layer) {
        this.panel = panel;
        this.radar = radar;
        this.layer = layer;
    }

    @Override
    public final void onClick(View view) {
        RadarView r = radar;
        // A tap that reaches a torn-down radar does nothing at all, not even a selection refresh.
        if (r.destroyed) {
            return;
        }
        LayerState model = r.layerState;
        if (model.value != layer) {
            r.activity.getSharedPreferences("rrp", 0).edit().putLong("krl", layer.id).apply();
            r.cancelPendingLoad();
            r.pause();
            model.value = layer;
            r.dataChanged = true;
            r.refresh();
            r.loadFrames(false);
        }
        panel.refreshLayerSelection();
    }
}
