/*
 * Posted to the sound thread when a MediaPlayer completes or errors. It clears AudioPlayer's
 * shared current player only if it is this one, then releases it through AudioPlayer.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Releases a sound's player on the sound thread once it has finished (kind 0) or failed (kind
 * 1), and forgets it when it is still the current one.
 */
public final class ErrorHandlerTask implements Runnable {
    public final MediaPlayer player;
    public final byte kind;

    public ErrorHandlerTask(MediaPlayer player, byte kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The identity check keeps a newer sound, started in the meantime, as the current player.
        if (AudioPlayer.currentPlayer == player) {
            AudioPlayer.currentPlayer = null;
        }
        // The player is released whether or not it was still current.
        AudioPlayer.releasePlayer(player);
    }
}
