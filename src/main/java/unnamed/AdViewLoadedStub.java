/*
 * Binder stub that turns an incoming "ad view loaded" call into a local AdManagerAdView.
 * dispatchTransaction accepts only code 1. It reads two strong binders in order, the ad manager
 * and then the wrapped context, checks the parcel, and calls onAdViewLoaded. That method builds
 * the view from the unwrapped Context and copies the remote ad listener and app-event listener
 * onto it when they have the expected local types. A RemoteException in either copy is logged and
 * does not stop the other. It then posts a LaunchTask carrying this stub, the view and the
 * manager.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.internal.client.zzbt;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzg;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdViewLoadedStub extends BinderStub implements AdViewLoadedCallback {
    public final OnAdManagerAdViewLoadedListener listener;

    public AdViewLoadedStub(OnAdManagerAdViewLoadedListener onAdManagerAdViewLoadedListener) {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        this.listener = onAdManagerAdViewLoadedListener;
    }

    @Override
    public final void onAdViewLoaded(zzbu adManager, WrappedObject wrappedContext) {
        AppEventListener appEventListener;
        // If either binder arrived null, no view is built or posted, but dispatchTransaction still
        // writes a success reply.
        if (adManager != null && wrappedContext != null) {
            Context context = (Context) WrapperUtils.unwrap(wrappedContext);
            AdManagerAdView adManagerAdView = new AdManagerAdView(context);
            try {
                // zzv() is called twice, once for the type test and once for the cast. Only a zzg
                // result gives the view its listener; any other result leaves the view's default
                // ad listener in place.
                if (adManager.zzv() instanceof zzg) {
                    zzg adListenerWrapper = (zzg) adManager.zzv();
                    adManagerAdView.setAdListener(adListenerWrapper != null ? adListenerWrapper.zzj() : null);
                }
            } catch (RemoteException e) {
                zzo.zzg("", e);
            }
            try {
                // Same pattern for app events: the listener field is copied only when zzu()
                // returns an AppEventForwarder; otherwise no app-event listener is set.
                if (adManager.zzu() instanceof AppEventForwarder) {
                    AppEventForwarder appEventForwarder = (AppEventForwarder) adManager.zzu();
                    if (appEventForwarder != null) {
                        appEventListener = appEventForwarder.listener;
                    } else {
                        appEventListener = null;
                    }
                    adManagerAdView.setAppEventListener(appEventListener);
                }
            } catch (RemoteException e2) {
                zzo.zzg("", e2);
            }
            // The built view is handed off in a LaunchTask posted to zzf.zza rather than used
            // within this call.
            zzf.zza.post(new LaunchTask((byte) 11, this, adManagerAdView, adManager, false));
        }
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        // Returning false for any other code lets the caller treat it as an unhandled transaction.
        if (i != 1) {
            return false;
        }
        // Binders must be read in the order the sender wrote them: ad manager first, then wrapped
        // context.
        IBinder readStrongBinder = parcel.readStrongBinder();
        zzbu adManager = zzbt.zzY(readStrongBinder);
        IBinder readStrongBinder2 = parcel.readStrongBinder();
        WrappedObject wrappedContext = WrapperUtils.asInterface(readStrongBinder2);
        // Runs after both reads, so the parcel is checked before any callback runs.
        ParcelHelper.enforceNoDataAvail(parcel);
        onAdViewLoaded(adManager, wrappedContext);
        // Written only after onAdViewLoaded returns; an exception thrown from it skips the success
        // marker.
        parcel2.writeNoException();
        return true;
    }
}
