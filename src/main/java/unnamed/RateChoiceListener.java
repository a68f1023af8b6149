/*
 * Dismisses the dialog on every click, and then, for any kind other than 0, opens the store page
 * for this app's own package name.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import app.RootActivity;

/**
 * Buttons of the rating dialog: kind 0 ("no") closes it, kind 1 ("yes") closes it and opens the
 * app's store page.
 */
public final class RateChoiceListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final byte kind;

    public RateChoiceListener(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (this.kind) {
            case 0:
                return;
            default:
                // Opening the store page needs a RootActivity; any other context only gets the
                // dismissal.
                if (this.context instanceof RootActivity) {
                    WeatherRenderer.openMarketPage((RootActivity) this.context, this.context.getPackageName());
                }
                return;
        }
    }
}
