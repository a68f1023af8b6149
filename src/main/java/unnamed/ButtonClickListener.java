/*
 * Handles taps for three kinds; every kind other than 0 and 1 takes the purchase branch.
 */
package unnamed;

import android.view.View;

import app.Screens.AnimatedOverlay;
import app.Screens.ScreenAlerts;

/**
 * Taps selected by kind. 0: the home screen's alert icon opens the weather alerts. 1: the alerts'
 * done button closes them. 2: a premium-locked settings row opens the purchase screen, unless it
 * is showing already.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final byte kind;

    public ButtonClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // The null check stops a repeated tap from fading in a second alerts screen over
                // the first.
                if (ScreenAlerts.get() == null) {
                    AnimatedOverlay.fadeIn(ResourceIds.layout("screen_alerts"), ResourceIds.id("container"), null);
                }
                return;
            case 1: {
                ScreenAlerts alerts = ScreenAlerts.get();
                if (alerts != null) {
                    // When no alerts screen is open, the tap does nothing.
                    AnimatedOverlay.fadeOut(null, alerts, true);
                }
                return;
            }
            default:
                if (WidgetHelper.purchaseView == null) {
                    // The flag is cleared before showPurchaseScreen, so this path opens the
                    // purchase screen with isCustomPurchase false.
                    WidgetHelper.isCustomPurchase = false;
                    WidgetHelper.showPurchaseScreen();
                }
        }
    }
}
