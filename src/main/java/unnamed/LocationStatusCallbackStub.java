/*
 * Binder stub that completes a TaskCompletionSource when a location status callback arrives.
 * Transaction code 1 reads a Status and then a Location from the parcel, calls enforceNoDataAvail,
 * and passes both values with the source to TaskResultUtil.completeTask. Any other code returns
 * false, meaning unhandled.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationStatusCallbackStub extends BaseBinderStub {
    public final TaskCompletionSource taskSource;

    public LocationStatusCallbackStub(final TaskCompletionSource taskSource) {
        super("com.google.android.gms.location.internal.ILocationStatusCallback", (byte) 2);
        this.taskSource = taskSource;
    }

    @Override
    public final boolean dispatchTransaction(final Parcel parcel, final int code) {
        if (code == 1) {
            // The read order must match the sender's write order: Status first, then Location.
            final Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
            final Location location = (Location) ParcelHelper.readParcelable(parcel, Location.CREATOR);
            ParcelHelper.enforceNoDataAvail(parcel);
            TaskResultUtil.completeTask(status, location, this.taskSource);
            return true;
        }
        return false;
    }
}
