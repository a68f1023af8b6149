/*
 * Holds a consent status guarded by the instance lock. An update sets the status and then posts
 * the success callback to the main thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The consent information ads are requested under. Status values: 0 unknown, 1 not required, 2
 * required, 3 obtained; ads may be requested once consent is not required or obtained. No consent
 * form or region rule exists in this app, so an update always finds consent not required.
 */
public final class ConsentInfo {
    /**
     * Starts at 0, so canRequestAds is false until an update has run.
     */
    private int consentStatus;

    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    public synchronized boolean canRequestAds() {
        return consentStatus == 1 || consentStatus == 3;
    }

    /**
     * Updates the status and reports success on the main looper, as an update that reached its
     * answer does; onFailure is for an update that could not, which cannot happen here.
     */
    public void requestConsentUpdate(Activity activity, ConsentOptions options, ConsentCallback onSuccess,
                                     ConsentCallback onFailure) {
        synchronized (this) {
            consentStatus = 1;
        }
        // Posting rather than calling runs onSuccess on the main thread after the caller returns,
        // whatever thread made the request.
        new Handler(Looper.getMainLooper()).post(onSuccess);
    }
}
