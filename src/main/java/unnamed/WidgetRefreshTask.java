package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Redraws every stored widget for a widget-provider broadcast, then finishes the broadcast's
 * pending result (null when onReceive was called outside a real broadcast).
 */
public final class WidgetRefreshTask implements Runnable {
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
            WidgetUtils.renderAllWidgets(WidgetUtils.loadWidgetList(this.context), this.context, this.force);
        } finally {
            if (this.pendingResult != null) {
                this.pendingResult.finish();
            }
        }
    }
}
