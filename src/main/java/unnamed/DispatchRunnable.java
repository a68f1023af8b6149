/*
 * Runs one of several deferred actions chosen by kind, with three untyped operands cast in each
 * case. Kind 5 handles a purchases update, kind 6 starts a billing purchase flow for a product id,
 * kind 14 may drop the HTTP connection of a map tile download, and kind 15 runs a cancellable
 * task; other kinds do nothing.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target, firstArg, secondArg;

    /**
     * Runs the wrapped runnable as the given CancellableTask, recording this thread as its runner
     * and storing it in CancellationChecker's thread-local meanwhile. The callback gets true only
     * if the runnable returned normally and isCancelled was false afterwards; an already cancelled
     * task returns before the runnable and without calling the callback.
     */
    private void runInContext() {
        CancellableTask task = (CancellableTask) this.target;
        Runnable runnable = (Runnable) this.firstArg;
        BooleanCallback callback = (BooleanCallback) this.secondArg;

        CancellationChecker.executor.execute(new UpsellRequest((byte) 6));
        synchronized (task) {
            if (task.cancelled) {
                return;
            }
            task.runner = Thread.currentThread();
        }
        ThreadLocal threadLocal = CancellationChecker.currentTask;
        threadLocal.set(task);

        boolean completed = false;
        try {
            // An interrupted thread skips the runnable, so completed stays false.
            if (!Thread.currentThread().isInterrupted()) {
                runnable.run();
                completed = !CancellationChecker.isCancelled();
            }
        } catch (Throwable error) {
            task.finish();
            CancellationChecker.currentTask.remove();
            if (callback != null) {
                callback.onResult(false);
            }
            throw error;
        }
        task.finish();
        threadLocal.remove();
        if (callback != null) {
            callback.onResult(completed);
        }
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        int i = 0;
        switch (kind) {
            case 5: {
                MyBillingManager manager = (MyBillingManager) this.target;
                BillingResult result = (BillingResult) this.firstArg;
                List<Purchase> list = (List<Purchase>) this.secondArg;
                MyBillingManager instance = MyBillingManager.sInstance;
                // Every update is counted and clears isAction; purchases are handled only for an
                // OK result with a list, but a fresh query runs in all cases.
                manager.queryCounter.incrementAndGet();
                MyBillingManager.isAction = false;
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    manager.handlePurchases(list, false);
                }
                manager.queryPurchases();
                return;
            }
            case 6: {
                String sku = (String) this.target;
                MyBillingManager manager = (MyBillingManager) this.firstArg;
                Context ctx = (Context) this.secondArg;
                // Nothing happens while a purchase flow is already marked as in progress.
                if (!MyBillingManager.isAction) {
                    ProductDetails details = null;
                    if (MyBillingManager.sInstance != null)
                        details = (ProductDetails) MyBillingManager.sInstance.productDetailsMap.get(sku);
                    // If the client is not ready or the product id has no cached details, the
                    // manager reconnects and queries instead of launching.
                    if (manager.billingClient.isReady() && details != null) {
                        BillingFlowParams.ProductDetailsParams.Builder detailParamsBuilder =
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
                        // Subscriptions use the base offer's token and other products the one-time
                        // offer's token; a missing offer ends the call without launching.
                        if (BillingClient.ProductType.SUBS.equals(details.getProductType())) {
                            ProductDetails.SubscriptionOfferDetails offer = MyBillingManager.getBaseOffer(details);
                            if (offer == null) return;
                            detailParamsBuilder.setOfferToken(offer.getOfferToken());
                        } else {
                            ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
                            if (oneTime == null) return;
                            detailParamsBuilder.setOfferToken(oneTime.getOfferToken());
                        }
                        com.android.billingclient.api.BillingFlowParams.ProductDetailsParams detailParams = detailParamsBuilder.build();
                        BillingResult flowResult = manager.billingClient.launchBillingFlow(
                                (Activity) ctx,
                                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(detailParams)).build()
                        );
                        // isAction is set only when the flow launched with an OK response.
                        MyBillingManager.isAction = flowResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                    } else {
                        manager.connectAndQuery();
                    }
                }
                return;
            }
            case 14:
                MapTileDownloader dl = (MapTileDownloader) this.target;
                BooleanSupplier pred = (BooleanSupplier) this.firstArg;
                HttpURLConnection conn = (HttpURLConnection) this.secondArg;
                // The predicate is evaluated only when the download is not cancelled; a cancel or
                // a false predicate disconnects.
                if (dl.cancelled || !pred.getAsBoolean()) {
                    conn.disconnect();
                }
                return;
            case 15:
                runInContext();
                return;
        }
    }

    public DispatchRunnable(Object target, Object firstArg, Object secondArg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
