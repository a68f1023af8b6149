// Stand-in for Play Billing's BillingClient: a store that lists the products it is asked about at a
// placeholder price, opens no purchase flow (each one ends as cancelled by the user, so nothing is
// bought) and reports nothing owned unless a test has put purchases in it (setPurchasesForTest);
// answers come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    /** Owned purchases by product type; only setPurchasesForTest fills it. */
    private static final Map<String, List<Purchase>> ownedPurchases = new HashMap<>();

    /** The price every listed product shows. */
    private static final String PLACEHOLDER_PRICE = "1.00 USD";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored; Play Billing's client keeps it to bind to the store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the purchases of this product type that the store reports as owned. */
    public static void setPurchasesForTest(String productType, Purchase... purchases) {
        synchronized (ownedPurchases) {
            ownedPurchases.put(productType, new ArrayList<>(Arrays.asList(purchases)));
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds, on a later main-looper turn, and never calls onBillingServiceDisconnected;
     * isReady stays false until then. Play Billing's client binds to the store service and can
     * fail to connect or lose the connection.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    /** Every product asked about is listed, with its type and the placeholder price. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            found.add(new ProductDetails(product.productId, product.productType, PLACEHOLDER_PRICE));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(
                new BillingResult(BillingResponseCode.OK), new QueryProductDetailsResult(found)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> owned;
        synchronized (ownedPurchases) {
            List<Purchase> ofType = ownedPurchases.get(params.productType);
            owned = ofType == null ? new ArrayList<>() : new ArrayList<>(ofType);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), owned));
    }

    /**
     * The flow starts (OK) but opens no store: the purchase is reported to the client's listener as
     * cancelled by the user, with no purchases, so nothing becomes owned.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    /** Marks the owned purchase with this token acknowledged; a token the store does not hold is not owned. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (ownedPurchases) {
            for (List<Purchase> purchases : ownedPurchases.values()) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        purchase.acknowledge();
                        code = BillingResponseCode.OK;
                    }
                }
            }
        }
        BillingResult result = new BillingResult(code);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /** Receives the end of each purchase flow (always cancelled). */
        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored; Play Billing's build throws unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        /**
         * Builds even with no listener set; Play Billing's build throws IllegalArgumentException
         * then.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }
}
