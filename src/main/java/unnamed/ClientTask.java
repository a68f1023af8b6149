/*
 * Defines the callbacks a client task implements: connection, running against a client, errors and
 * results, plus version, availability and required-feature checks. kind keeps only the low byte of
 * its argument, so 200 becomes -56.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ClientTask {

    public final byte kind;

    public ClientTask(int kind) {
        this.kind = (byte) kind;
    }

    public abstract void onConnected(BiMapPair device, boolean isWear);

    public abstract void runOn(ClientContext client) throws DeadObjectException;

    public abstract void onError(Exception e);

    public abstract void onResult(Status status);

    public abstract int getVersion(ClientContext client);

    public abstract boolean isAvailable(ClientContext client);

    public abstract ApiFeature[] getRequiredFeatures(ClientContext client);

    /**
     * Turns a RemoteException into a Status with code 19 and the message "SimpleName: localized
     * message".
     */
    public static Status statusFromException(RemoteException remoteException) {
        final String activityError =
                new StringBuilder(remoteException.getClass().getSimpleName())
                        .append(": ")
                        .append(remoteException.getLocalizedMessage())
                        .toString();
        Status status2 = new Status(19, activityError, null, null);
        return status2;
    }
}
