// Stand-in for Play Billing's Purchase: an owned purchase, read from the store's JSON and its
// signature. Only a test puts purchases in the stand-in store (BillingClient.setPurchasesForTest).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    private volatile boolean acknowledged;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
        this.acknowledged = json.optBoolean("acknowledged", false);
    }

    /** The ids in "productIds", or the single "productId". */
    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    /** The store's "purchaseState" 0 is a completed purchase; anything else is still pending. */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 0) == 0 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Changes this object in place, and queries hand out these same objects, so an earlier result
     * shows it too; Play Billing's Purchase never changes and shows it only in a new query.
     */
    void acknowledge() {
        acknowledged = true;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public @interface PurchaseState {
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
