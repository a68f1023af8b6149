/*
 * Holds a shared map-entry type pairing string keys with 64-bit integer values.
 */
package unnamed;

public abstract class SchemaConstants {
    public static final MapEntryTypes STRING_INT64_SCHEMA;

    static {
        STRING_INT64_SCHEMA = new MapEntryTypes(FieldKind.STRING, FieldKind.INT64);
    }
}
