/*
 * Exposes the IBinder stored in its public field, which is null until set.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy implements BinderInterface
{

    public IBinder binder;

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }


}
