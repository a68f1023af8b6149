/*
 * Opens the store page for an update when the update dialog's button is pressed.
 */
package ada.Addons;

import android.content.DialogInterface;

import app.WeatherApp;

import unnamed.WeatherRenderer;

public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final MyFabric.UpdateDialog dialog;

    public UpdateDialogListener(MyFabric.UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        try {
            if (dialog.marketKey!=null) {
                WeatherRenderer.openMarketPage(WeatherApp.activity(), dialog.marketKey);
            } else {
                WeatherRenderer.openMarketPage(WeatherApp.activity(), WeatherApp.activity().getPackageName());
            }
        } catch (Exception e) {

        }
        MyFabric.dialogShowing=false;
    }
}
