/*
 * Immutable, parcelable record of a named event with its params, origin and start and end times in
 * milliseconds. The copy constructor keeps the name, params and origin of another event and
 * replaces only the two times. Writing to a parcel is delegated to EventCreator, and an
 * EventCreator built with kind 15 serves as CREATOR for reading. toString renders origin, name and
 * params.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEvent extends BaseParcelable {

    public static final Parcelable.Creator<ParcelableEvent> CREATOR = new EventCreator((byte) 15);
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long startMillis;
    public final long endMillis;

    public ParcelableEvent(final String name, final EventParams params, final String origin, final long startMillis, final long endMillis) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public ParcelableEvent(final ParcelableEvent other, final long startMillis, final long endMillis) {
        CommonUtils.checkNotNull(other);
        this.name = other.name;
        this.params = other.params;
        this.origin = other.origin;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public final String toString() {
        String paramsText = String.valueOf(this.params);
        String origin = this.origin;
        int originLength = String.valueOf(origin).length();
        String name = this.name;
        int nameLength = String.valueOf(name).length();
        int paramsLength = paramsText.length();
        // The constants are the label lengths: "origin=" plus ",name=" is 13 and ",params=" is 8.
        // For example, origin "app", name "x" and params "{}" give 3+13+1+8+2=27. A null field
        // counts as the four characters of "null".
        StringBuilder builder = new StringBuilder(originLength + 13 + nameLength + 8 + paramsLength);
        EventInfo.appendPairs(builder, "origin=", origin, ",name=", name);
        return StringFormat.appendAndFinish(builder, ",params=", paramsText);
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        EventCreator.writeEvent(this, parcel, flags);
    }
}
