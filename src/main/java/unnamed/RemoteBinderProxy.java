/*
 * A binder proxy that passes its binder, descriptor and byte to RemoteProxyBase and declares no
 * members of its own.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends RemoteProxyBase implements RemoteInterface {
    public RemoteBinderProxy(IBinder iBinder, String descriptor, byte b) {
        super(iBinder, descriptor, b);
    }
}
