package unnamed;

import android.widget.SeekBar;

/**
 * The radar player's seek bar: while the user drags, the markers follow the thumb; on release the
 * chosen step goes to the seek callback.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TimelineControl controls;
    public final SeekCallback callback;
    public final byte kind;

    public SeekBarListener(TimelineControl controls, SeekCallback callback, byte kind) {
        this.controls = controls;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            controls.updateMarkers();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        controls.userSeeking = true;
        callback.onSeekStarted();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        controls.userSeeking = false;
        callback.onSeek(seekBar.getProgress());
    }
}
