/*
 * Wraps each finished MediaPlayer in an ErrorHandlerTask of kind 0 and hands it to
 * AudioPlayer.executor, so the completion callback itself releases nothing.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * A sound has played to its end: its player is released on the sound thread (ErrorHandlerTask
 * kind 0), as a failed one is (MediaErrorListener).
 */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        AudioPlayer.executor.execute(new ErrorHandlerTask(mediaPlayer, (byte) 0));
    }
}
