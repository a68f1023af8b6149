/*
 * Handles MediaPlayer errors by passing the player to an ErrorHandlerTask on AudioPlayer's shared
 * executor.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        AudioPlayer.executor.execute(new ErrorHandlerTask(mediaPlayer, (byte) 1));
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called.
        return true;
    }
}
