/*
 * Decides whether an ad response can be processed and, if so, runs that processing asynchronously.
 * shouldHandle accepts a response only when it has details whose content is non-null. processAd
 * starts from the preset PendingResult.DEFAULT and chains an AdHandler onto it with
 * AppUtils.transformAsync on the stored executor; the handler receives this submitter, the
 * response and the request. A TaskRunnable listener is then attached to the returned future on
 * that same executor. The integration flag is read once, in the constructor, from the zzba flag
 * store.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;

public final class AdTaskSubmitter implements AdInteractor
{
    public final AdRequestInfo adRequestSource;
    public final Executor executor;
    public final SignalsHelper signalsHelper;
    public final ConsentState requestBuilder;
    public final VersionInfoParcel versionInfo;
    public final Clock clock;
    public final DismissHelper dialogHelper;
    public final SignalsReporter reporter;
    public final boolean isIntegrationEnabled;
    public final AdCallback signalsWriter;

    public AdTaskSubmitter(final AdRequestInfo adRequestSource, final Executor executor, final SignalsHelper signalsHelper, final ConsentState requestBuilder, final VersionInfoParcel versionInfo, final Clock clock, final DismissHelper dialogHelper, final SignalsReporter reporter, final AdCallback signalsWriter) {
        this.adRequestSource = adRequestSource;
        this.executor = executor;
        this.signalsHelper = signalsHelper;
        this.requestBuilder = requestBuilder;
        this.versionInfo = versionInfo;
        this.clock = clock;
        // Read from the flag store at construction and unboxed into a primitive, so an existing
        // instance keeps the value it saw when it was built.
        this.isIntegrationEnabled = (Boolean)zzba.zzc().get(AdFlags.INTEGRATION_ENABLED);
        this.dialogHelper = dialogHelper;
        this.reporter = reporter;
        this.signalsWriter = signalsWriter;
    }

    @Override
    public final boolean shouldHandle(final AdRequest2 adRequest2, final AdResponse adResponse) {
        final ResponseDetails details = adResponse.details;
        boolean b;
        // Both the details object and its content must be non-null; a response whose details exist
        // but whose content is null is rejected.
        if (details != null && details.content != null) {
            b = true;
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    public final ListenableFuture processAd(final AdRequest2 adRequest2, final AdResponse adResponse) {
        final HandlerState handlerState = new HandlerState((byte)8);
        final PendingResult initial = PendingResult.DEFAULT;
        // Passing this gives the handler access to the helpers, reporter and flag held in the
        // fields above.
        final AdHandler value = new AdHandler(this, adResponse, adRequest2, handlerState, (byte)3);
        final Executor executor = this.executor;
        // The handler is chained onto the already-available initial result, so the work is
        // scheduled through the stored executor rather than run inline in processAd.
        final FutureHead future = AppUtils.transformAsync(initial, value, executor);
        // The listener is attached before the future is returned, so it also runs when the future
        // completes immediately.
        future.addListener(new TaskRunnable((byte)21), executor);
        return future;
    }
}
