/*
 * Binder proxy whose two methods build identical requests (target wrapper, string, int, extra
 * wrapper) and differ only in transaction code, 2 for requestModule and 3 for
 * requestModuleAlternate. Each reply is turned into a WrapperHandle by ListUtils.readHandle.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy extends RemoteProxyBase {
    public RemoteProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

    public final WrapperHandle requestModule(ObjectWrapper target, String str, int i, ObjectWrapper extra) throws RemoteException {
        Parcel parcel = obtainRequest();
        // Fields are read back by position, so this write order must match the remote side;
        // swapping two writes shifts every field after them.
        ParcelHelper.writeInterface(parcel, target);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeInterface(parcel, extra);
        return ListUtils.readHandle(transactWithReply(parcel, 2));
    }

    public final WrapperHandle requestModuleAlternate(ObjectWrapper target, String str, int i, ObjectWrapper extra) throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelHelper.writeInterface(parcel, target);
        parcel.writeString(str);
        parcel.writeInt(i);
        ParcelHelper.writeInterface(parcel, extra);
        return ListUtils.readHandle(transactWithReply(parcel, 3));
    }
}
