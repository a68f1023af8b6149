/*
 * Runs one small main-thread task selected by kind: kind 1 redraws the info bar image, and kind 2
 * opens the purchase screen.
 */
package unnamed;

import app.Screens.Items.BarInfo;

/**
 * Small tasks run on the main thread: kind 1 redraws the info bar (ScreenEventTask), kind 2 opens
 * the premium purchase screen as the upsell (BarButtons.handleTabClick, UiTaskRunner 6). Other
 * kinds do nothing.
 */
public final class UpsellRequest implements Runnable {
    public final byte kind;

    public UpsellRequest(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                BarInfo.invalidateImage();
                return;
            case 2:
                // The custom-purchase flag is cleared before the screen is shown, so the screen
                // opens with it off.
                WidgetHelper.isCustomPurchase = false;
                WidgetHelper.showPurchaseScreen();
                return;
            default:
        }
    }
}
