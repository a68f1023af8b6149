/*
 * Value type wrapping a non-null encoding name. Two instances are equal exactly when their names
 * are equal, and hashCode comes only from the name, so it stays consistent with equals.
 */
package unnamed;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        super();
        if(name == null) {
            TypeCheckAdapter.failNullPointer("name is null");
            // If failNullPointer returns, throw null still raises a NullPointerException, so no
            // instance is built with a null name.
            throw null;
        }

        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof Encoding)) {
            return false;
        }

        return this.name.equals(((Encoding)other).name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() ^ 0xF4243;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Encoding{name=\"");
        return StringFormat.appendField(builder, this.name, "\"}");
    }
}
