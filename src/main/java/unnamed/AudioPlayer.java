/*
 * Plays a click sound on one background thread, tagging each request with an increasing number,
 * and offers a helper that releases a MediaPlayer quietly.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import app.WeatherApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AudioPlayer {

    public static final AtomicLong requestCounter = new AtomicLong();

    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 3));

    public static MediaPlayer currentPlayer;

    public static void playClickSound() {
        Context activity = WeatherApp.activity();
        int resourceId = 0;
        try {
            // If the activity is null or the name lookup fails, the exception is swallowed and
            // resourceId stays 0, which is still passed on.
            resourceId = activity.getResources().getIdentifier("sound_click5", "raw", activity.getPackageName());
        } catch (Exception e) {
        }
        Context c = WeatherApp.activity();
        // Playback is queued with the application context only when an activity is available; the
        // single-thread executor runs requests in submission order.
        if (c != null) {
            Context applicationContext = c.getApplicationContext();
            executor.execute(new PlaySoundTask(requestCounter.incrementAndGet(), applicationContext, resourceId, 1.0f));
        }
    }

    public static void releasePlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            try {
                // Listeners are cleared before release, and a RuntimeException thrown during
                // release is ignored.
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.release();
            } catch (RuntimeException e) {
            }
        }
    }
}
