/*
 * A Binder client for the IH5AdsManager interface. Each call obtains a parcel from the base class,
 * writes any arguments and transacts with a fixed code: 1 for sendMessage, which carries one
 * string, and 2 for release, which carries nothing.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class H5AdsManagerProxy extends BinderProxy2 implements AdsManager
{
    public H5AdsManagerProxy(final IBinder binder) {
        // The descriptor string is handed to the base class together with the binder.
        super(binder, "com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    }
    
    @Override
    public final void sendMessage(final String message) {
        final Parcel parcel = this.obtainParcel();
        parcel.writeString(message);
        this.transact(parcel, 1);
    }
    
    @Override
    public final void release() {
        this.transact(this.obtainParcel(), 2);
    }
}
