/*
 * Parcelable carrying a version, a header and a body. They are written as one length-prefixed
 * block of numbered fields: 1 for the int version, 2 for the header and 3 for the body. CREATOR
 * supplies the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends SafeParcelBase {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new SafeParcelCreator((byte) 25);

    public final int version;
    public final HeaderParcel header;
    public final BodyParcel body;

    public ResultParcel(int version, HeaderParcel header, BodyParcel body) {
        this.version = version;
        this.header = header;
        this.body = body;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The start position returned here is needed at the end to fill in the block length, so
        // every field write must sit between these two calls.
        int startPos = SettingsStore.writeHeaderStart(dest, 20293);
        SettingsStore.writePackedShorts(dest, 1, 4);
        dest.writeInt(version);
        SettingsStore.writeParcelable(dest, 2, header, flags);
        SettingsStore.writeParcelable(dest, 3, body, flags);
        // Patches the length for everything written since startPos.
        SettingsStore.writeLengthPrefix(dest, startPos);
    }
}
