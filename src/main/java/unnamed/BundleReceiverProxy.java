/*
 * Client-side Binder proxy for the IBundleReceiver interface. onBundle writes the bundle into a
 * parcel and sends it to the remote binder as transaction code 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends RemoteProxyBase implements BundleReceiverApi {
    public BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", (byte) 6);
    }

    @Override
    public final void onBundle(Bundle bundle) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        sendTransaction(parcel, 1);
    }
}
