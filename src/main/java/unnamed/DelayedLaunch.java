/*
 * When run, puts the city index into the extra that the kind selects and starts the stored intent
 * from the stored context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app at a city a moment after a widget tap closed the running screen. The city's
 * 1-based position goes in "key_IntentHome" (kinds 0, 3, 5, 7: the current weather) or in
 * "key_IntentForecast" (kinds 1, 2, 4, 6, 8: the forecast); 0 means no city.
 */
public final class DelayedLaunch implements Runnable {
    public final Intent intent;
    public final int index;
    public final Context context;
    public final byte kind;

    public DelayedLaunch(Intent intent, int index, Context context, byte kind) {
        this.intent = intent;
        this.index = index;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any failure, such as an activity that cannot be found, is swallowed, so a widget tap
        // that cannot open the app does nothing.
        try {
            switch (this.kind) {
                case 0:
                case 3:
                case 5:
                case 7:
                    this.intent.putExtra("key_IntentHome", this.index);
                    break;
                // Every kind other than 0, 3, 5 and 7 opens the forecast, including kinds above 8.
                default:
                    this.intent.putExtra("key_IntentForecast", this.index);
                    break;
            }
            this.context.startActivity(this.intent);
        } catch (Exception ignored) {
        }
    }
}
