/*
 * One listener class serves all the radar buttons. Each instance holds its RadarView and the kind
 * chosen when it was attached, and onClick switches on that kind to call the view's panel,
 * playback and toggle methods.
 */
package unnamed;

import android.view.View;

/**
 * The radar screen's buttons, chosen by kind: 0 settings and 3 layer name open the layer sheet,
 * 1 toggles wind particles, 2 toggles location labels (both kept in the "rrp" preferences),
 * 4 plays or pauses the frames, 5 (sheet close) and 6 (sheet done) close the sheet.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final RadarView owner;
    public final byte kind;

    public ControlClickListener(RadarView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        RadarView radar = owner;
        // Clicks that arrive after the radar view is destroyed are ignored.
        if (radar.destroyed) {
            return;
        }
        switch (kind) {
            case 0:
            case 3:
                radar.showPanel();
                return;
            case 1:
                radar.windParticles = !radar.windParticles;
                // The new value is stored before the button and the particles are updated. apply
                // writes in the background, and the choice outlives the screen.
                radar.activity.getSharedPreferences("rrp", 0).edit().putBoolean("windParticles", radar.windParticles).apply();
                radar.updateWindButton();
                radar.updateWindParticles();
                return;
            case 2:
                radar.locationLabels = !radar.locationLabels;
                radar.activity.getSharedPreferences("rrp", 0).edit().putBoolean("locationLabels", radar.locationLabels).apply();
                radar.updateLabelsButton();
                return;
            case 4:
                // Play or pause follows the playback control's current state, so one button
                // toggles between them.
                if (radar.playbackControl.playing) {
                    radar.pause();
                } else {
                    radar.play();
                }
                return;
            // Any kind not listed above, including 5 and 6, closes the sheet.
            default:
                radar.hidePanel();
                return;
        }
    }
}
