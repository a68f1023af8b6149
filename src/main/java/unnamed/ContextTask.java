package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.Data.CityItem;

/**
 * The job a forecast arrow tap starts on its own thread for the current city (TouchHandler 7).
 * Before the thread starts, TouchHandler highlights the pressed arrow, stops the arrows taking
 * taps and sets ConnectivityUtils.loading and refreshing; it rejects further taps until both are
 * cleared. The job ends the tap on the main thread: the pressed arrow becomes the selected one
 * (the one selected before loses its highlight), the arrows take taps again and both flags are
 * cleared.
 */
public final class ContextTask implements Runnable {
    public final CityItem city;
    public final Context context;
    public final byte kind;

    public ContextTask(CityItem city, Context context, byte kind) {
        this.city = city;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            String pressedName = ArrowState.pressedName;
            if (!pressedName.equalsIgnoreCase(ArrowState.selectedName)) {
                ArrowState.setHighlighted(ArrowState.selectedName, false);
                ArrowState.selectedName = pressedName;
            }
            ArrowState.pressedName = "";
            ArrowState.setInteractive(true);
            ConnectivityUtils.loading = false;
            ConnectivityUtils.refreshing = false;
        });
    }
}
