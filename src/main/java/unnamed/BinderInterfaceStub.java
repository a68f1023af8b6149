/*
 * Base for a Binder service object that checks the interface token on app-range transactions and
 * hands each call to a subclass's dispatchTransaction, including system-range codes the platform
 * leaves unhandled.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderInterfaceStub extends Binder implements IInterface {

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply);

    public BinderInterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel out, int flags) throws RemoteException {
        // Codes above the user range go to the system first
        if (code > 16777215) {
            if (super.onTransact(code, parcel, out, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the parcel's token differs from this
            // descriptor, so dispatchTransaction never sees such calls.
            parcel.enforceInterface(this.getInterfaceDescriptor());
        }

        return dispatchTransaction(code, parcel, out);
    }
}
