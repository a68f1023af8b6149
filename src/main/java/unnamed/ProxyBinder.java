/*
 * Concrete BinderProxy2 passing its binder and string to the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class ProxyBinder extends BinderProxy2 {
        public ProxyBinder(IBinder iBinder, String str) {
            super(iBinder, str);
        }
    }
