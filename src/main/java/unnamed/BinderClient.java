/*
 * Binder proxy that passes its binder, descriptor and flag unchanged to RemoteProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class BinderClient extends RemoteProxyBase {

    public BinderClient(IBinder binder, String descriptor, byte flag) {
        super(binder, descriptor, flag);
    }

}
