/*
 * Plays one sound resource on a MediaPlayer, but only while it is still the newest request.
 * AudioPlayer.requestCounter holds the newest sequence number, and each task compares its own
 * sequenceId with it both before and after creating the player. AudioPlayer.currentPlayer is the
 * shared slot for the playing player, which is released and replaced here.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.concurrent.atomic.AtomicLong;

public final class PlaySoundTask implements Runnable {
    public final long sequenceId;
    public final float volume;
    public final Context context;
    public final int resId;

    public PlaySoundTask(long sequenceId, final Context context, final int resId, final float volume) {
        this.sequenceId = sequenceId;
        this.context = context;
        this.resId = resId;
        this.volume = volume;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final int resId = this.resId;
        final float volume = this.volume;
        final AtomicLong sequence = AudioPlayer.requestCounter;
        final long value = sequence.get();
        final long sequenceId = this.sequenceId;
        // A newer request has superseded this one
        if (value != sequenceId) {
            return;
        }
        // The previous player is released even when sound or the display is off, so a stale sound
        // stops either way.
        final MediaPlayer previous = AudioPlayer.currentPlayer;
        AudioPlayer.currentPlayer = null;
        AudioPlayer.releasePlayer(previous);
        MediaPlayer create = null;
        try {
            if (SettingsStore.getSound(context)) {
                if (!WeatherRenderer.isDisplayOff(context, false)) {
                    create = MediaPlayer.create(context, resId);
                    if (create != null) {
                        // Creating the player takes time; if a newer request arrived meanwhile,
                        // this player is released instead of played.
                        if (sequence.get() != sequenceId) {
                            AudioPlayer.releasePlayer(create);
                            return;
                        }
                        AudioPlayer.currentPlayer = create;
                        create.setVolume(volume, volume);
                        create.setOnCompletionListener(new SoundCompletionListener());
                        create.setOnErrorListener(new MediaErrorListener());
                        create.start();
                        return;
                    }
                }
            }
        } catch (RuntimeException | OutOfMemoryError e) {
            // The shared slot is cleared only if it still points at this task's player, so a
            // player set by another task is left alone.
            if (AudioPlayer.currentPlayer == create) {
                AudioPlayer.currentPlayer = null;
            }
            AudioPlayer.releasePlayer(create);
        }
    }
}
