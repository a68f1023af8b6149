/*
 * Reads a counted list of typed flag entries from a FlagReader and collects them into an immutable
 * FlagSet. Each entry names its flag either by an inline string or by a numeric id coded as a
 * delta from the previous numbered entry, so reading must go in stream order. Any malformed count,
 * id or type is logged and makes parseFrom return null instead of a partial set.
 */
package unnamed;

import java.io.IOException;

public final class FlagSet {
    public final FlagList fields;
    public static final FlagSet EMPTY = new FlagSet(FlagLists.EMPTY);

    public FlagSet(FlagList fields) {
        this.fields = fields;
    }

    /**
     * Example: with lastId 10 and header 42, delta is 42 >>> 3 = 5 and type is 42 & 7 = 2, so the
     * entry gets id 15 and one long is read as its value.
     */
    public static FlagSet parseFrom(FlagReader reader) throws IOException {
        int count = reader.readInt();
        if (count >= 0) {
            ArrayBuilder builder = new ArrayBuilder(4);
            long lastId = 0;
            for (int i = 0; i < count; i++) {
                String name;
                FlagEntry entry;
                // the header holds the name id delta in its upper bits and the value type in the low 3 bits
                long header = reader.readLong();
                int tag = (int) header;
                long delta = header >>> 3;
                long id;
                // A zero delta means the name follows as a string; such entries get id 0 and do
                // not move lastId, so the next delta still counts from the last numbered entry.
                if (delta == 0) {
                    name = reader.readString();
                    id = 0;
                } else {
                    id = delta + lastId;
                    // Ids are capped at 2^61 - 1.
                    if (id > 2305843009213693951L) {
                        Logger2.log("Flag name larger than max size");
                        return null;
                    }
                    name = null;
                }
                int type = tag & 7;
                if (type == 0 || type == 1) {
                    entry = new FlagEntry(id, name, type, 0, null);
                } else if (type == 2) {
                    entry = new FlagEntry(id, name, type, reader.readLong(), null);
                } else if (type == 3) {
                    // Doubles are kept as their raw bit pattern so every value type fits the same
                    // long slot.
                    entry = new FlagEntry(id, name, type, Double.doubleToRawLongBits(reader.readDouble()), null);
                } else if (type == 4) {
                    entry = new FlagEntry(id, name, type, 0, reader.readString());
                } else if (type != 5) {
                    String valueOf = String.valueOf(type);
                    Logger2.log(StringFormat.concat(type, "Unrecognized flag type ", new StringBuilder(valueOf.length() + 23)));
                    return null;
                } else {
                    entry = new FlagEntry(id, name, type, 0, reader.readBytes());
                }
                if (entry.nameId != 0) {
                    lastId = entry.nameId;
                }
                builder.add(entry);
            }
            return new FlagSet(builder.buildSortedSet());
        }
        Logger2.log("Negative number of flags");
        return null;
    }

    /**
     * Two sets are equal when their entry lists are equal; hashCode hashes the same list, which
     * keeps the two consistent.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof FlagSet)) {
            return false;
        }
        return this.fields.equals(((FlagSet) obj).fields);
    }

    public final int hashCode() {
        return HashUtil.hashOf(this.fields);
    }
}
