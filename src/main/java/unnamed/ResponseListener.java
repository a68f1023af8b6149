/*
 * Adapts the billing library's acknowledgement callback to the app's own result handlers, choosing
 * the handler by the kind byte given at construction.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Billing client listener; kind 11 passes an acknowledgement reply to its AcknowledgeResult.
 */
public final class ResponseListener implements AcknowledgePurchaseResponseListener {
    public final byte kind;
    public final Object target;

    public ResponseListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only kind 11 does anything; target is cast only then, so it must be an AcknowledgeResult
        // for that kind or a ClassCastException follows, and every other kind drops the reply.
        switch (this.kind) {
            case 11:
                ((AcknowledgeResult) this.target).onResponse(billingResult);
                return;
        }
    }
}
