/*
 * Carries one flag override made of a name, a value, a target and an enabled switch, and sends it
 * across processes as a Parcelable. writeToParcel writes the fields under numbered slots 2 to 5
 * between a header and a length prefix. equals compares all four fields. toString and appendTo
 * give the same text, with the target rendering itself inside it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagOverride extends SafeParcelableBase {
    public static final Parcelable.Creator<FlagOverride> CREATOR = new IndexedParcelCreator((byte) 21);
    public final String flagName;
    public final String flagValue;
    public final FlagTarget target;
    public final boolean enabled;

    public FlagOverride(String flagName, String flagValue, FlagTarget target, boolean enabled) {
        this.flagName = flagName;
        this.flagValue = flagValue;
        this.target = target;
        this.enabled = enabled;
    }

    public final void appendTo(StringBuilder sb) {
        sb.append("FlagOverride(");
        sb.append(this.flagName);
        sb.append(", ");
        sb.append(this.flagValue);
        sb.append(", ");
        // target must be non-null here, or this throws NullPointerException.
        this.target.appendTo(sb);
        sb.append(", ");
        sb.append(this.enabled);
        sb.append(")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagOverride)) {
            return false;
        }
        FlagOverride flagOverride = (FlagOverride) obj;
        return PaintStyles.objectsEqual(this.flagName, flagOverride.flagName) && PaintStyles.objectsEqual(this.flagValue, flagOverride.flagValue) && PaintStyles.objectsEqual(this.target, flagOverride.target) && this.enabled == flagOverride.enabled;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned start position is passed to writeLengthPrefix at the end, so that prefix
        // can cover every field written in between; field writes must stay between the two calls.
        int headerStart = SettingsStore.writeHeaderStart(parcel, 20293);
        SettingsStore.writeString(parcel, 2, this.flagName);
        SettingsStore.writeString(parcel, 3, this.flagValue);
        SettingsStore.writeParcelable(parcel, 4, this.target, flags);
        // Field 5 holds the boolean as a 4-byte int.
        SettingsStore.writePackedShorts(parcel, 5, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        SettingsStore.writeLengthPrefix(parcel, headerStart);
    }
}
