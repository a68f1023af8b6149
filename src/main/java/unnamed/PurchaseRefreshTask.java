/*
 * Handles one purchase-query result for a billing refresh. A result whose request id no longer
 * matches the manager's query counter is dropped. A failed query reports false, false to the
 * callback. Otherwise each result list is stored under its key in a map the tasks of one refresh
 * share. When the second list arrives, the merged purchases are handled as a full set and the
 * callback gets signature validity and purchase state; before that, only the incoming list is
 * handled.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PurchaseRefreshTask implements Runnable {
    public final MyBillingManager billingManager;
    public final long requestId;
    public final BillingResult billingResult;
    public final List purchases;
    public final long callbackId;
    public final HashMap purchasesByKey;
    public final String key;

    public PurchaseRefreshTask(MyBillingManager billingManager, long requestId,
                               BillingResult billingResult, List purchases, long callbackId,
                               HashMap purchasesByKey, String key) {
        this.billingManager = billingManager;
        this.requestId = requestId;
        this.billingResult = billingResult;
        this.purchases = purchases;
        this.callbackId = callbackId;
        this.purchasesByKey = purchasesByKey;
        this.key = key;
    }

    @Override
    public final void run() {
        MyBillingManager billingManager = this.billingManager;
        long requestId = this.requestId;
        BillingResult billingResult = this.billingResult;
        List purchases = this.purchases;
        long callbackId = this.callbackId;
        HashMap purchasesByKey = this.purchasesByKey;
        String key = this.key;
        MyBillingManager sInstance = MyBillingManager.sInstance;
        Context appContext = billingManager.appContext;
        final BillingCallback callback = MyBillingManager.callback;
        // A newer query has started; drop this stale result
        if (requestId != billingManager.queryCounter.get()) {
            return;
        }
        // A response code of 0 is the billing library's OK; any other code, or a null list, counts
        // as a failure.
        if (billingResult.getResponseCode() != 0 || purchases == null) {
            callback.onResult(callbackId, false, false);
            return;
        }
        // A second result under the same key replaces the first, so a repeated key never makes the
        // count reach two.
        purchasesByKey.put(key, purchases);
        // Both queries have reported; evaluate the merged result
        if (purchasesByKey.size() == 2) {
            ArrayList merged = new ArrayList();
            for (List list : (Collection<List>) purchasesByKey.values()) {
                merged.addAll(list);
            }
            billingManager.handlePurchases(merged, true);
            boolean allSignatureValid = true;
            Iterator iterator = merged.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                List products = purchase.getProducts();
                boolean isTrackedProduct = PurchaseUtils.hasInAppProduct(products)
                        || PurchaseUtils.hasSubscriptionProduct(products);
                // Only purchases in state 1 (purchased) that hold a tracked product are checked;
                // one bad signature makes the whole result false.
                if (isTrackedProduct && purchase.getPurchaseState() == 1 && !billingManager.isSignatureValid(purchase)) {
                    allSignatureValid = false;
                }
            }
            // The purchased flag comes from MyBillingManager's stored state after handlePurchases
            // has run, not from the merged list directly.
            boolean purchased = MyBillingManager.isPurchased(appContext)
                    || MyBillingManager.isCustomPurchased(appContext);
            callback.onResult(callbackId, allSignatureValid, purchased);
            return;
        }
        // A lone partial result is handled with false, which the merged path passes as true.
        billingManager.handlePurchases(purchases, false);
    }
}
