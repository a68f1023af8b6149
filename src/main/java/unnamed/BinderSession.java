/*
 * Joins RemoteInterface to RemoteProxyBase's binder proxy and passes every constructor argument
 * straight through.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSession extends RemoteProxyBase implements RemoteInterface {
    public BinderSession(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

}
