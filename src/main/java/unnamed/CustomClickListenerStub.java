/*
 * Binder stub for the custom click listener interface. It decodes an incoming click transaction
 * into a native custom template ad and an asset name, then hands them to onCustomClick.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomClickListenerStub extends RemoteStub implements CustomClickListener {

    public CustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {

        // Only transaction code 1 is handled; any other code returns false without reading the
        // parcel.
        if (code != 1) return false;

        final IBinder remoteAd = data.readStrongBinder();
        final NativeCustomTemplateAd nativeCustomTemplateAd;
        if (remoteAd == null) {
            nativeCustomTemplateAd = null;
        } else {
            // A local object is used directly when the binder lives in this process; otherwise the
            // binder is wrapped in a proxy. A null binder yields a null ad.
            final IInterface baseInterface = remoteAd.queryLocalInterface(
                    "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            nativeCustomTemplateAd = baseInterface instanceof NativeCustomTemplateAd
                    ? (NativeCustomTemplateAd) baseInterface
                    : new NativeCustomTemplateAdProxy(remoteAd);
        }

        final String assetName = data.readString();
        // The end of the parcel is checked before the callback runs, so a malformed parcel fails
        // before onCustomClick is called.
        ParcelUtil.checkEnd(data);
        onCustomClick(nativeCustomTemplateAd, assetName);
        reply.writeNoException();
        return true;
    }
}
