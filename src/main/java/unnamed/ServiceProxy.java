/*
 * Binder client whose sendCallback writes a RendererCallback interface and an empty string into a
 * parcel and sends it as transaction code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends BinderProxy2
        implements ServiceCallback {

    public final void sendCallback(final RendererCallback request) {
        final Parcel data = this.obtainData();
        ParcelWriter.writeInterface(data, request);
        data.writeString("");
        this.sendTransaction(data, 2);
    }

    public ServiceProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
