/*
 * Carries one acknowledgement try (tracker, payload and attempt number) into the billing reply.
 * onResponse maps the response code to an outcome number and posts a DispatchTask3 with that
 * outcome to the billing manager's handler. The outcome is then handled on that handler's thread,
 * not on the thread that delivered the reply.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * The reply to one acknowledgement try. It is turned into the outcome AppConfigHolder.onAcknowledged
 * expects and handed over on the manager's handler, together with the try it answers.
 */
public final class AcknowledgeResult {
    public final byte kind;
    public final AppConfigHolder tracker;
    public final Payload payload;
    public final int attempt;

    public AcknowledgeResult(AppConfigHolder tracker, Payload payload, int attempt, byte kind) {
        this.kind = kind;
        this.tracker = tracker;
        this.payload = payload;
        this.attempt = attempt;
    }

    /**
     * OK gives outcome 1 (acknowledged). A token the store does not hold gives 3, which also queries
     * the purchases again. An unavailable item gives 4 (final failure). Every other code gives 2,
     * retried while tries remain.
     */
    public void onResponse(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        int outcome;
        if (code == BillingClient.BillingResponseCode.OK) {
            outcome = 1;
        } else if (code == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            outcome = 3;
        } else if (code == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            outcome = 4;
        } else {
            outcome = 2;
        }
        // The manager is reached through the tracker's second field. That field must hold a
        // BillingHolder whose manager is a MyBillingManager, or the casts throw.
        MyBillingManager manager = (MyBillingManager) ((BillingHolder) tracker.second).manager;
        manager.handler.post(new DispatchTask3(tracker, payload, attempt, outcome, (byte) 0));
    }
}
