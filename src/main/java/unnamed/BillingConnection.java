/*
 * Receives the billing client's product-details answer and copies every returned product into the
 * manager's productDetailsMap, keyed by product id. Once all of them are stored, it posts a single
 * FinishTask of kind 3 to the manager's handler, so the follow-up runs on that handler's thread
 * rather than the callback's.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

/**
 * The billing manager's link to its client: it receives product details, and the acknowledgement
 * tracker reaches the client through manager.
 */
public final class BillingConnection implements ProductDetailsResponseListener {
    public final MyBillingManager manager;

    public BillingConnection(MyBillingManager manager) {
        this.manager = manager;
    }

    /**
     * Found products are stored by id, so their prices can be shown; the buy buttons are then
     * refreshed on the main thread. A failed query changes nothing.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result) {
        // A non-OK response, or an OK one with a null result, leaves the map as it was and posts
        // nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || result == null) {
            return;
        }
        for (ProductDetails details : result.getProductDetailsList()) {
            // A product id already in the map is overwritten with the new details; nothing is ever
            // removed here.
            manager.productDetailsMap.put(details.getProductId(), details);
        }
        manager.handler.post(new FinishTask(manager, (byte) 3));
    }
}
