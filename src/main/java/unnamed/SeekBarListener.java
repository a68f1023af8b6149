/*
 * One listener class serves three seek bars; the kind chosen at construction decides how target
 * and argument are cast. Only changes made by the user act, and kind 0 alone reacts to the start
 * and end of a drag.
 */
package unnamed;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Radar seek bars, chosen by kind. 0 is the player's seek bar (target the player controls,
 * argument the seek callback): while the user drags, the markers follow the thumb, and on release
 * the chosen step goes to the callback. 1 is a layer's opacity slider in the settings sheet (target
 * the SettingsPanel, argument the layer): the layer takes each value the user picks. 2 is the
 * live wallpaper's zoom slider (target the SettingsPanel, argument the settings screen): the slider's
 * 0..100 maps back onto zoom 50..300, which is stored for the renderer and shown in the row.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final Object argument;
    public final byte kind;

    public SeekBarListener(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code, such as moving the thumb during playback, are ignored, so they
        // never feed back into the radar or the stored settings.
        if (!fromUser) {
            return;
        }
        if (kind == 0) {
            ((TimelineControl) target).updateMarkers();
        } else if (kind == 2) {
            // Integer arithmetic: progress 0 gives 50, 40 gives 50+100=150, 100 gives 300, and 1
            // gives 52 because 250/100 truncates.
            int zoom = 50 + progress * 250 / 100;
            // argument must be a Context here; the value is stored under "zoom" in that
            // preferences file on every step of the drag.
            PreferenceWriter.putIntPref((Context) argument, "com.deluxeware.weathernow.datawallv2", "zoom", zoom);
            ((TextView) ((SettingsPanel) target).presetSelectors).setText(zoom + "%");
        } else {
            ((SettingsPanel) target).setLayerOpacity((PlayerMode) argument, progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The flag and the callback are set together, so the player knows a drag is under way
        // before the seek callback stops playback.
        if (kind == 0) {
            ((TimelineControl) target).userSeeking = true;
            ((SeekCallback) argument).onSeekStarted();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only the step where the thumb is released is applied, not each step passed while
        // dragging.
        if (kind == 0) {
            ((TimelineControl) target).userSeeking = false;
            ((SeekCallback) argument).onSeek(seekBar.getProgress());
        }
    }
}
