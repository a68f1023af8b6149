/*
 * Immutable width and height pair that sorts, compares equal and hashes by both values, and writes
 * itself to a Parcel as two numbered int fields inside a length-prefixed header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GenericDimension extends SafeParcelableBase implements Comparable {
    public static final Parcelable.Creator<GenericDimension> CREATOR = new MultiCreator((byte) 23);
    public final int width;
    public final int height;

    public GenericDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final int compareTo(Object obj) {
        GenericDimension dimension = (GenericDimension) obj;
        // Width decides the order and height only breaks ties, e.g. 3x9 sorts before 4x1.
        if (this.width < dimension.width) {
            return -1;
        }
        if (this.width > dimension.width) {
            return 1;
        }
        if (this.height < dimension.height) {
            return -1;
        }
        if (this.height > dimension.height) {
            return 1;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof GenericDimension)) return false;

        GenericDimension dim = (GenericDimension)other;

        int w1 = this.width;
        int w2 = dim.width;
        int h1 = this.height;
        int h2 = dim.height;

        // Each pair of >= and <= tests holds only when the two values are equal, so this is plain
        // equality of both fields.
        if (w1 >= w2 && w1 <= w2 && h1 >= h2 && h1 <= h2) {
            return true;
        }

        return false;
    }


    @Override
    public final int hashCode() {
        // Matches equals, since equal pairs give equal hashes, e.g. 2x5 gives 2*31+5 = 67.
        return width * 31 + height;
    }

    @Override
    public final String toString() {
        // Capacity is sized from the digit counts plus the fixed text as a starting hint; the
        // builder still grows if needed.
        StringBuilder builder = new StringBuilder(String.valueOf(width).length() + 19 + String.valueOf(height).length() + 1);
        ChoiceBinder.appendPair(builder, "GenericDimension(", width, ", ", height);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each int is preceded by a header call carrying its field number (1 for width, 2 for
        // height) and 4, the size of an int; the length is written back at pos only after both
        // fields, so all field writes must sit between these two calls.
        int pos = SettingsStore.writeHeaderStart(dest, 20293);
        SettingsStore.writePackedShorts(dest, 1, 4);
        dest.writeInt(width);
        SettingsStore.writePackedShorts(dest, 2, 4);
        dest.writeInt(height);
        SettingsStore.writeLengthPrefix(dest, pos);
    }
}
