/*
 * Dialog button listener whose behaviour is fixed by the mode byte given at construction: mode 0
 * cancels the dialog, mode 1 does nothing, and any other mode opens the app's market page and then
 * clears RunActivity's reload-dialog flag.
 */
package unnamed;

import android.content.DialogInterface;

import app.RunActivity;
import app.WeatherApp;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final byte mode;

    public DialogClickListener(byte mode) {
        this.mode = mode;
    }

    private final void handleDialog(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                dialog.cancel();
                return;
            case 1:
                break;
            default:
                // A failure opening the page is swallowed; the flag below is still cleared.
                try {
                    WeatherRenderer.openMarketPage(WeatherApp.activity(), WeatherApp.activity().getPackageName());
                } catch (Exception e) {

                }

                RunActivity.isReloadDialogShown = false;
                break;
        }
    }
}
