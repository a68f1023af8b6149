/*
 * BinderProxy2 over an IBinder and a string, typed as RemoteApi, with no methods of its own.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteProxy2 extends BinderProxy2 implements RemoteApi {
    public RemoteProxy2(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
