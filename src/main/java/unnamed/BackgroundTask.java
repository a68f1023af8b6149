/*
 * Runnable that performs one startup or scheduling job on its stored Context, chosen by the action
 * byte fixed at construction. Actions 1, 4, 10, 11 and 12 call into WeatherJobScheduler or
 * StartupTasks. Action 3 builds and shows a rate dialog from string resources. Any other value
 * initialises WidgetUpdater and then runs a cache restore request followed by completeRestore.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

public final class BackgroundTask implements Runnable {
    public final byte action;
    public final Context context;

    public BackgroundTask(Context context, byte action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void run() {
        Context ctx = this.context;
        switch (action) {
            case 1: {
                // A restore is completed only when a pending one exists; with nothing pending,
                // this action does nothing.
                if(WeatherJobScheduler.getPendingCacheRestore(ctx) != null) {
                    StartupTasks.completeRestore(ctx);
                }
                break;
            }
            case 3: {
                // Any exception while resolving strings or building or showing the dialog is
                // swallowed, so a missing resource means no dialog and run still returns normally.
                try {
                    Resources res = ctx.getResources();
                    String title = res.getString(ResourceIds.getStringId("my_rate_title"));
                    String text = res.getString(ResourceIds.getStringId("my_rate_text"));
                    String no = res.getString(ResourceIds.getStringId("my_rate_no"));
                    String yes = res.getString(ResourceIds.getStringId("my_rate_yes"));
                    String titleResolved = ArrowState.formatText(ctx, title);
                    String textResolved = ArrowState.formatText(ctx, text);
                    // Not cancelable, so back presses and outside touches do not close it; each
                    // button gets a RateChoiceListener, byte 0 for the negative choice and 1 for
                    // the positive.
                    AlertDialog.Builder b = new AlertDialog.Builder(ctx, android.R.style.Theme_Material_Light_Dialog_Alert);
                    b.setCancelable(false);
                    b.setNegativeButton(no, new RateChoiceListener(ctx, (byte) 0));
                    b.setPositiveButton(yes, new RateChoiceListener(ctx, (byte) 1));
                    b.setTitle(titleResolved);
                    b.setMessage(textResolved);
                    Dialog d = b.create();
                    if (d.isShowing()) {
                        d.dismiss();
                    }
                    d.show();
                } catch (Exception ignored) {
                }
                break;
            }
            case 4: {
                WeatherJobScheduler.processPendingRequests(ctx);
                break;
            }
            case 10: {
                WeatherJobScheduler.scheduleWeatherJob(ctx);
                break;
            }
            case 11: {
                WeatherJobScheduler.requestCacheRestore(ctx);
                break;
            }
            case 12: {
                WeatherJobScheduler.scheduleQueuedRequests(ctx);
                // Queued requests are scheduled before the cache restore.
                WeatherJobScheduler.scheduleCacheRestore(ctx);
                break;
            }
            // Reached for every action value not listed above, such as 0, 2 or 5.
            default: {
                WidgetUpdater.setAppContext(ctx);
                WidgetUpdater.initializeDependencies(ctx);
                // The finally block makes completeRestore run even when requestCacheRestore
                // throws; that exception still propagates out of run afterwards.
                try {
                    WeatherJobScheduler.requestCacheRestore(ctx);
                } finally {
                    StartupTasks.completeRestore(ctx);
                }
                break;
            }
        }
    }
}
