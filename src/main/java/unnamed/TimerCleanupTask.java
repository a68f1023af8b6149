/*
 * A timer task with two behaviors, chosen by the kind byte that each constructor sets. Kind 0
 * dismisses an AlertDialog, cancels its timer and calls zza on the overlay when one is present.
 * Kind 1 removes the web-message listener named omidJsSessionService from the held WebView, posts
 * an AdViewLifecycleTask for the session's dispatcher to the zzs.zza Handler and cancels the
 * timer. The fields target and payload are plain Objects, and run casts them back according to
 * kind.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zzs;

import java.util.Objects;

import java.util.Timer;
import java.util.TimerTask;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class TimerCleanupTask extends TimerTask {
    public final byte kind;
    public final Object target;
    public final Timer timer;
    public final Object payload;

    /**
     * The dismissHelper argument is not stored or used.
     */
    public TimerCleanupTask(DismissHelper dismissHelper, AlertDialog alertDialog, Timer timer, zzm adOverlay) {
        super();
        this.kind = (byte)0;
        this.target = alertDialog;
        this.timer = timer;
        this.payload = adOverlay;
    }

    public TimerCleanupTask(final WebSessionHolder webSessionHolder, final OmidSessionHolder adLifecycleDispatcher, final Timer timer) {
        super();
        this.kind = (byte)1;
        this.target = adLifecycleDispatcher;
        this.timer = timer;
        // Rejected early, so a kind 1 task never holds a null payload.
        Objects.requireNonNull(webSessionHolder);
        this.payload = webSessionHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((AlertDialog)this.target).dismiss();
                this.timer.cancel();
                final zzm adOverlay = (zzm)this.payload;
                // The overlay is not null-checked in the constructor, so it may be absent here.
                if (adOverlay != null) {
                    adOverlay.zza();
                }
                return;
            }
            // Covers kind 1, the only other value that a constructor sets.
            default: {
                final WebView webView = ((WebSessionHolder)this.payload).webView;
                // When the feature is unsupported, the exception is thrown before the timer is
                // cancelled.
                if (WebViewFeatures.WEB_MESSAGE_LISTENER.isSupported()) {
                    final WebViewProviderBoundaryInterface delegate = (WebViewProviderBoundaryInterface)WebViewProviders.getProvider(webView).boundaryInterface;
                    delegate.removeWebMessageListener("omidJsSessionService");
                    final MessageDispatcher dispatcher = ((SessionWrapper)((OmidSessionHolder)this.target).session).dispatcher;
                    final Handler mainHandler = zzs.zza;
                    Objects.requireNonNull(dispatcher);
                    // The dispatcher task is posted to the handler instead of being run on the
                    // timer's thread.
                    mainHandler.post(new AdViewLifecycleTask(dispatcher, (byte)0));
                    this.timer.cancel();
                    return;
                }
                throw WebViewFeatures.unsupportedOperation();
            }
        }
    }
}
