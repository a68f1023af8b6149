/*
 * Runnable that captures a context and an intent and passes both to
 * WeatherJobScheduler.enqueueWeatherRequest when it runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Queues a weather request off the main thread: an intent with a "cityID" extra asks for that
 * city, a null intent (or one without a city) for every city.
 */
public final class IntentTask implements Runnable {
    public final Context context;
    public final Intent intent;
    public final byte kind;

    public IntentTask(Context context, Intent intent, byte kind) {
        this.context = context;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WeatherJobScheduler.enqueueWeatherRequest(this.context, this.intent);
    }
}
