/*
 * Client-side Binder proxy that sends a Bundle to a remote install-referrer service and reads a
 * Bundle back. getInstallReferrer writes the interface token, a presence marker of 1 and the
 * bundle, runs transaction code 1 and rethrows any remote exception through readException. It
 * returns null when the reply's marker int is 0.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class InstallReferrerProxy implements ReferrerService, IInterface {

        public final IBinder remote;

        public InstallReferrerProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return remote;
        }

        public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            int flags = ClassLoaderHolder.DEFAULT_FLAG;
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(1, data, reply, 0);
                reply.readException();
            } catch (RuntimeException th) {
                reply.recycle();
                throw th;
            } finally {
                data.recycle();
            }
            Bundle result = reply.readInt() == 0 ? null
                    : Bundle.CREATOR.createFromParcel(reply);
            reply.recycle();
            return result;
        }
    }
