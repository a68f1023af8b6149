/*
 * Posted to the billing manager's handler, and picks its MyBillingManager call by kind. Connection
 * state is read from the manager's billingClient, so case 1 connects only when the client is not
 * ready.
 */
package unnamed;

import ada.Addons.MyBillingManager;

/**
 * Billing work run on the manager's handler: 0 connects and loads products and purchases, 1
 * refreshes the purchases (connecting first when needed), 2 queries the purchases again after the
 * store reported a token as not owned, and 3 shows newly loaded prices on the buy buttons.
 */
public final class FinishTask implements Runnable {
    public final byte kind;
    public final MyBillingManager manager;

    public FinishTask(MyBillingManager manager, byte kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                manager.connectAndQuery();
                return;
            case 1:
                // A client that is not ready is connected first, and the purchases are loaded as
                // part of the connect-and-query.
                if (manager.billingClient.isReady()) {
                    manager.queryPurchases();
                } else {
                    manager.connectAndQuery();
                }
                return;
            case 2:
                manager.queryPurchases();
                return;
            default:
                // Kind 3 and any unknown kind refresh the buy buttons.
                WidgetHelper.updateBuyButtons();
        }
    }
}
