/*
 * Bridges the billing library's callback onto the manager's handler. The listener captures a query
 * round's identifiers when the query is issued and hands them, unchanged, with the response to a
 * PurchaseRefreshTask.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.HashMap;
import java.util.List;

/**
 * Receives the owned purchases of one product type for one queryPurchases round and hands them,
 * with the round's id, version and shared snapshot map, to a PurchaseRefreshTask on the manager's
 * handler.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final MyBillingManager manager;
    public final long requestId;
    public final long version;
    public final HashMap<String, List<Purchase>> snapshots;
    public final String productType;

    public PurchaseQueryListener(MyBillingManager manager, long requestId, long version,
                                 HashMap<String, List<Purchase>> snapshots, String productType) {
        this.manager = manager;
        this.requestId = requestId;
        this.version = version;
        this.snapshots = snapshots;
        this.productType = productType;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Nothing is processed on the callback's own thread: the billing result, the purchases and
        // the round's data are all posted to the handler. The snapshots map is the same object
        // that was passed in for every product type of the round.
        manager.handler.post(new PurchaseRefreshTask(manager, requestId, billingResult, purchases, version,
                snapshots, productType));
    }
}
