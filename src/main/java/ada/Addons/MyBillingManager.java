/*
 * Keeps one process-wide Google Play Billing client, turns the purchases it is given into two
 * stored flags, and answers ownership and price questions from those flags and from cached product
 * details. initialize builds the singleton sInstance and posts its first task, and connectAndQuery
 * either starts a connection or, once ready, requests product details and owned purchases.
 * handlePurchases keeps only purchases whose signature verifies, starts acknowledgement once per
 * token through purchaseTracker, and writes in-app ownership to the status key and subscription
 * ownership to the custom key. The static callback holds a state and a version counter, changed by
 * refreshStatus and read by queryPurchases under its own lock. Readers such as isPurchased only
 * read preferences, so they answer even before billing connects.
 */
package ada.Addons;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AppConfigHolder;
import unnamed.BillingCallback;
import unnamed.BillingConnection;
import unnamed.BillingHolder;
import unnamed.Clock2;
import unnamed.DelegatingListener;
import unnamed.DispatchRunnable;
import unnamed.FinishTask;
import unnamed.Payload;
import unnamed.PurchaseQueryListener;
import unnamed.PurchaseUtils;
import unnamed.TimeoutRunnable;
import unnamed.UiRunnable;
import unnamed.WidgetUpdater;
import unnamed.PreferenceWriter;

/**
 * Handles the Google Play Billing Library interactions.
 */
public final class MyBillingManager implements PurchasesUpdatedListener {

    /**
     * All status values share one preferences file; the two status keys hold 1 for owned, and the
     * two time keys are written together with the same seconds value whenever either flag changes.
     */
    private static final String PREFS_NAME = "com.deluxeware.weathernow.datasettingsv6";
    private static final String KEY_PURCHASE_STATUS = "setting_key_status";
    private static final String KEY_CUSTOM_STATUS = "setting_key_status_custom";
    private static final String KEY_TIME = "setting_key_status_time";
    private static final String KEY_CUSTOM_TIME = "setting_key_status_time_custom";

    public static volatile boolean isAction = false;

    public final BillingClient billingClient;
    /**
     * Base64 text of the X.509-encoded RSA public key, which isSignatureValid parses again on
     * every call.
     */
    public final String publicKey;
    public final Context appContext;
    /**
     * Main-looper handler that this class posts all its tasks to, including the 20-second refresh
     * timeout; pruning in handlePurchases removes pending Payload tasks from a manager's handler
     * by reference.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Product details keyed by product id; getFormattedPrice2 returns an empty price for any id
     * not present here.
     */
    public final ConcurrentHashMap<String, ProductDetails> productDetailsMap = new ConcurrentHashMap<>();
    /**
     * Raised just before startConnection; while it is true connectAndQuery returns at once, so
     * repeated calls neither start a second connection nor run queries.
     */
    public boolean connecting;

    /**
     * Source of the request id for each queryPurchases round; each call that reaches a ready
     * client bumps it by one.
     */
    public final AtomicLong queryCounter = new AtomicLong();

    public static final BillingCallback callback;

    static {
        // The shared callback starts in state 1 at class load; refreshStatus later moves it to 2
        // and bumps its version.
        BillingCallback initial = new BillingCallback();
        initial.state = 1;
        callback = initial;
    }

    public final AppConfigHolder purchaseTracker;

    /**
     * Written only inside the synchronized initialize; volatile so static helpers that read it
     * without the lock see the assigned reference.
     */
    public static volatile MyBillingManager sInstance;

    public MyBillingManager(Context context, String key) {
        // The application context is kept because the instance lives on in the static sInstance
        // and would otherwise keep a caller's Activity alive.
        appContext = context.getApplicationContext();
        this.publicKey = key;
        // The client reports purchase changes to onPurchasesUpdated on this object, accepts
        // pending one-time purchases, and reconnects by itself after the service drops.
        this.billingClient = BillingClient.newBuilder(appContext)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build();

        // In handlePurchases, fourth maps a token to its in-flight Payload. Fifth holds tokens
        // already seen acknowledged. Sixth loses a token once that token shows up acknowledged.
        AppConfigHolder t = new AppConfigHolder();
        t.fourth = new HashMap<>();
        t.fifth = new HashSet<>();
        t.sixth = new HashSet<>();
        t.first = new BillingConnection(this);
        t.second = new BillingHolder(this, (byte) 5);
        t.third = new FinishTask(this, (byte) 2);
        this.purchaseTracker = t;
    }

    public static void postToActivity(Context context, String message) {
        // The message is dropped when initialize has not run yet or the context is not an
        // Activity.
        if (sInstance == null) return;

        if (context instanceof Activity) {
            sInstance.handler.post(new DispatchRunnable(message, sInstance, context, (byte) 6));
        }
    }

    /**
     * Synchronized so two early callers cannot build two clients. A null context returns false and
     * builds nothing; only the first call with a context builds the manager and posts FinishTask
     * with 0, and later calls keep the first key and context yet still return true.
     */
    public static synchronized boolean initialize(Context context, String key) {
        if (context == null) return false;

        if (sInstance == null) {
            sInstance = new MyBillingManager(context, key);
            sInstance.handler.post(new FinishTask(sInstance, (byte) 0));
        }
        return true;
    }

    /**
     * Returns the first offer whose id is null, which is how Play Billing reports a base plan; a
     * null product, a one-time product without subscription offers, or a list whose offers all
     * carry an id gives null.
     */
    public static ProductDetails.SubscriptionOfferDetails getBaseOffer(ProductDetails pd) {
        if (pd == null || pd.getSubscriptionOfferDetails() == null) return null;

        for (ProductDetails.SubscriptionOfferDetails offer : pd.getSubscriptionOfferDetails()) {
            if (offer.getOfferId() == null) return offer;
        }
        return null;
    }

    /**
     * A one-time product gives its offer price and a subscription the first pricing phase of its
     * base plan. An id with no loaded details takes the else branch, where getBaseOffer(null) is
     * null, so the result is "".
     */
    public static String getFormattedPrice2(String productId) {
        ProductDetails productDetails = sInstance == null
                ? null
                : sInstance.productDetailsMap.get(productId);

        if (productDetails != null && BillingClient.ProductType.INAPP
                .equals(productDetails.getProductType())) {
            ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
            if (offer != null) {
                return offer.getFormattedPrice();
            }
        } else {
            ProductDetails.SubscriptionOfferDetails offer = getBaseOffer(productDetails);
            if (offer != null && !offer.getPricingPhases().getPricingPhaseList().isEmpty()) {
                return offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }
        return "";
    }

    public static boolean isCustomPurchased(Context context) {
        // Only a stored 1 counts as owned, and a null context is false without touching
        // preferences; isPurchased below follows the same rule for the status key.
        return context != null && PreferenceWriter.getLongPref(context, PREFS_NAME, KEY_CUSTOM_STATUS) == 1L;
    }

    public static boolean isPurchased(Context context) {
        return context != null && PreferenceWriter.getLongPref(context, PREFS_NAME, KEY_PURCHASE_STATUS) == 1L;
    }

    /**
     * Ads go with the premium purchase, the same flag AdManager gates every ad on.
     */
    public static boolean isAdFree(Context context) {
        return isPurchased(context);
    }

    /**
     * Premium settings rows unlock with the premium purchase.
     */
    public static boolean isPremium(Context context) {
        return isPurchased(context);
    }

    /**
     * The custom weather source (provider 0) needs the custom purchase: its locked row opens the
     * purchase screen for the custom products.
     */
    public static boolean isFullVersion(Context context) {
        return isCustomPurchased(context);
    }

    public static void refreshStatus() {
        final long version;
        // The state change and version bump happen together under the callback lock, so
        // queryPurchases, which reads the version under that lock, sees both or neither.
        synchronized(callback) {
            callback.state = 2;
            version = ++callback.version;
        }
        // Without an instance the result is delivered at once as false, false; otherwise
        // FinishTask with 1 is posted along with a TimeoutRunnable carrying the same version, due
        // after 20 seconds.
        if (sInstance == null) {
            callback.deliverResult(version, false, false);
        } else {
            sInstance.handler.post(new FinishTask(sInstance, (byte) 1));
            sInstance.handler.postDelayed(new TimeoutRunnable(version), 20_000L);
        }
    }

    public static boolean loadStatus() {
        // Falls back to WidgetUpdater's context before initialize; the answer comes only from the
        // stored flag, and no billing call is made.
        Context context = (sInstance == null)
                ? WidgetUpdater.getAppContext() : sInstance.appContext;
        return isPurchased(context);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The billing result and list are handed to a DispatchRunnable on the main-looper handler
        // rather than handled inside the billing callback.
        handler.post(new DispatchRunnable(this, billingResult, purchases, (byte) 5));
    }

    /**
     * fullQuery marks a list meant to hold every owned purchase; only such a list, with no
     * unverifiable PURCHASED entry, may clear flags and prune the tracker, while any other list
     * can only grant.
     */
    public final void handlePurchases(List<Purchase> purchases, boolean fullQuery) {
        boolean hasUnverified = false;
        boolean hasStatus = false;
        boolean hasCustom = false;
        Set<String> validTokens = new HashSet<>();

        for (Purchase purchase : purchases) {
            // Purchases naming neither a known in-app id nor a known subscription id are ignored
            // entirely.
            if (!PurchaseUtils.hasInAppProduct(purchase.getProducts()) && !PurchaseUtils.hasSubscriptionProduct(purchase.getProducts())) continue;

            // isSignatureValid also rejects every purchase not in PURCHASED state, so pending
            // purchases are skipped here without setting hasUnverified; only a PURCHASED one that
            // fails verification sets it.
            if (!isSignatureValid(purchase)) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    hasUnverified = true;
                }
                continue;
            }

            // A verified purchase with an in-app id sets the status flag and one with a
            // subscription id sets the custom flag; one purchase can set both.
            hasStatus |= PurchaseUtils.hasInAppProduct(purchase.getProducts());
            hasCustom |= PurchaseUtils.hasSubscriptionProduct(purchase.getProducts());
            validTokens.add(purchase.getPurchaseToken());

            String token = purchase.getPurchaseToken();
            boolean isAcknowledged = purchase.isAcknowledged();

            Map<String, Payload> pendingHandling = (HashMap<String, Payload>) purchaseTracker.fourth;
            Set<String> processedHandling = (HashSet<String>) purchaseTracker.fifth;
            Set<String> acknowledgeHandling = (HashSet<String>) purchaseTracker.sixth;

            // Null or empty tokens still count toward the flags but are never tracked or
            // acknowledged.
            if (token != null && !token.isEmpty()) {
                if (isAcknowledged) {
                    // Once acknowledged, any pending retry for the token is cancelled and the
                    // token joins the fifth set, which blocks a new acknowledgement for it.
                    purchaseTracker.cancelRetry(token);
                    acknowledgeHandling.remove(token);
                    processedHandling.add(token);
                } else {
                    // Acknowledgement starts once per token: not when the token is already
                    // acknowledged, in the sixth set, or in flight.
                    if (!processedHandling.contains(token)
                            && !acknowledgeHandling.contains(token)
                            && !pendingHandling.containsKey(token)) {
                        Payload st = new Payload(token);
                        pendingHandling.put(token, st);
                        purchaseTracker.acknowledge(st);
                    }
                }
            }
        }

        // An unverifiable PURCHASED entry means the list cannot be trusted as the full picture, so
        // it is treated as a partial update and nothing is revoked.
        boolean completeResult = fullQuery && !hasUnverified;
        if (completeResult) {
            BillingHolder payloadHolder = (BillingHolder) purchaseTracker.second;
            MyBillingManager parent = (MyBillingManager) payloadHolder.manager;
            // Tracker entries whose tokens are no longer owned are dropped together with their
            // scheduled retry and timeout tasks, so those tasks cannot run for a purchase that is
            // gone; the fifth and sixth sets are trimmed the same way.
            Iterator<Map.Entry<String, Payload>> it = ((HashMap<String, Payload>) purchaseTracker.fourth).entrySet().iterator();

            while(it.hasNext()) {
                Map.Entry<String, Payload> mapEntry = it.next();
                if (!validTokens.contains(mapEntry.getKey())) {
                    if (mapEntry.getValue().retryTask != null) {
                        parent.handler.removeCallbacks(mapEntry.getValue().retryTask);
                    }
                    if (mapEntry.getValue().timeoutTask != null) {
                        parent.handler.removeCallbacks(mapEntry.getValue().timeoutTask);
                    }
                    it.remove();
                }
            }
            ((HashSet<String>) purchaseTracker.fifth).retainAll(validTokens);
            ((HashSet<String>) purchaseTracker.sixth).retainAll(validTokens);
        }

        if (completeResult || hasStatus || hasCustom) {
            Context context = appContext;
            boolean wasPurchased = isPurchased(context);
            boolean wasCustom = isCustomPurchased(context);

            // Example: stored status 1, custom 0. A partial update holding only a subscription
            // gives newPurchased 1 (kept) and newCustom 1; a complete query that finds nothing
            // gives 0 and 0, revoking both.
            boolean newPurchased = completeResult ? hasStatus : (wasPurchased || hasStatus);
            boolean newCustom = completeResult ? hasCustom : (wasCustom || hasCustom);

            boolean changed = wasPurchased != newPurchased || wasCustom != newCustom;

            // A key is written only when its value is decided: for a complete result, or when
            // granting, so a partial update never writes 0.
            if (completeResult || hasStatus) {
                PreferenceWriter.putLongPref(context, PREFS_NAME, KEY_PURCHASE_STATUS, hasStatus ? 1L : 0L);
            }
            if (completeResult || hasCustom) {
                PreferenceWriter.putLongPref(context, PREFS_NAME, KEY_CUSTOM_STATUS, hasCustom ? 1L : 0L);
            }
            if (changed) {
                // Both time keys get the same timestamp when either flag changes, even if only one
                // did.
                long now = Clock2.nowSeconds();
                PreferenceWriter.putLongPref(context, PREFS_NAME, KEY_TIME, now);
                PreferenceWriter.putLongPref(context, PREFS_NAME, KEY_CUSTOM_TIME, now);
            }

            if (changed) {
                // The UI task receives only the old and new status values, so a change in the
                // custom flag alone still posts it, with both values equal.
                handler.post(new UiRunnable(wasPurchased, newPurchased));
            }
        }
    }

    public final void connectAndQuery() {
        // When ready, details for both product types are requested before purchases; otherwise
        // this call only starts a connection and runs no query.
        if (connecting) return;

        if (billingClient.isReady()) {
            queryProductDetails(BillingClient.ProductType.SUBS, PurchaseUtils.subscriptionIds);
            queryProductDetails(BillingClient.ProductType.INAPP, PurchaseUtils.inAppIds);
            queryPurchases();
        } else {
            connecting = true;
            billingClient.startConnection(new DelegatingListener(this, (byte) 6));
        }
    }

    public final void queryProductDetails(String type, List<String> ids) {
        // One request covers every id of the given type, and its answer goes to a fresh
        // BillingConnection bound to this manager.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, new BillingConnection(this));
    }

    public final void queryPurchases() {
        // Does nothing while the client is not ready. Each call takes a new request id plus the
        // callback version read under its lock, and hands both, with one shared map, to two
        // listeners, one per product type.
        if (billingClient.isReady()) {
            final long requestId = queryCounter.incrementAndGet();
            final long versionAtRequest;
            synchronized(callback) {
                versionAtRequest = callback.version;
            }

            final HashMap<String, List<Purchase>> purchaseSnapshots = new HashMap<>();
            for (String type : Arrays.asList(BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP)) {
                QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(type).build();
                billingClient.queryPurchasesAsync(params, new PurchaseQueryListener(this, requestId, versionAtRequest, purchaseSnapshots, type));
            }
        }
    }

    public final boolean isSignatureValid(Purchase purchase) {
        // Any state other than PURCHASED returns false before any crypto. The signature is then
        // checked as SHA1withRSA over the UTF-8 bytes of the original JSON. Bad Base64 raises
        // IllegalArgumentException, and a bad key or signature raises GeneralSecurityException;
        // both give false, so the purchase counts as unverified.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return false;

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(this.publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(purchase.getOriginalJson().getBytes(StandardCharsets.UTF_8));
            return sig.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
