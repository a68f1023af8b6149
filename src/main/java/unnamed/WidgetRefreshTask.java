/*
 * Redraws all of the app's home-screen widgets: first the stored widgets through WidgetUtils, then
 * every widget the host holds for one of the nine provider classes but that has no stored
 * settings. run wraps this so that the broadcast's pending result is finished in every case.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;

import app.Widget.Widgets.W1.W1;
import app.Widget.Widgets.W2.W2;
import app.Widget.Widgets.W3.W3;
import app.Widget.Widgets.W4.W4;
import app.Widget.Widgets.W5.W5;
import app.Widget.Widgets.W6.W6;
import app.Widget.Widgets.W7.W7;
import app.Widget.Widgets.W8.W8;
import app.Widget.Widgets.W9.W9;

/**
 * Redraws the widgets for a widget-provider broadcast, then finishes the broadcast's pending
 * result (null when onReceive was called outside a real broadcast).
 */
public final class WidgetRefreshTask implements Runnable {
    /** The providers by widget style, as WidgetUtils.renderWidget maps them: style 2 is W1, 10 is W9. */
    private static final Class<?>[] PROVIDERS = {W1.class, W2.class, W3.class, W4.class, W5.class, W6.class, W7.class, W8.class, W9.class};

    public final Context context;
    public final boolean force;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final byte kind;

    public WidgetRefreshTask(Context context, boolean force, BroadcastReceiver.PendingResult pendingResult, byte kind) {
        this.context = context;
        this.force = force;
        this.pendingResult = pendingResult;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            renderHostWidgets(this.context, this.force);
        } finally {
            // Finishing in finally keeps the broadcast from staying open when drawing throws; a
            // null result means there is nothing to finish.
            if (this.pendingResult != null) {
                this.pendingResult.finish();
            }
        }
    }

    /**
     * Draws every stored widget, then every widget the host holds for a provider that has no stored
     * settings: its provider's refresh shows the status that opens the configure screen.
     */
    public static void renderHostWidgets(Context context, boolean force) {
        // Stored widgets are drawn with their saved settings; the loop below only covers ids the
        // store does not know.
        WidgetUtils.renderAllWidgets(WidgetUtils.loadWidgetList(context), context, force);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Index i stands for style i + 2, so PROVIDERS must keep the order
        // WidgetUtils.renderWidget uses: i 0 is style 2 (W1), i 8 is style 10 (W9).
        for (int i = 0; i < PROVIDERS.length; i++) {
            for (int widgetId : manager.getAppWidgetIds(new ComponentName(context, PROVIDERS[i]))) {
                // The null check skips widgets already drawn above, so none is drawn twice.
                if (SettingsStore.loadWidgetItem(context, widgetId) == null) {
                    WidgetUtils.renderWidget(context, i + 2, widgetId, false, false, false, force);
                }
            }
        }
    }
}
