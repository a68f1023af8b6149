/*
 * Generated-style message holding a presence bitfield, an optional config sub-message and a
 * repeated list of entries. handleMethod answers the runtime's numbered requests with the
 * following: a byte, the schema, a new instance, a builder, the default instance or the shared
 * parser. The static block registers the default instance under this class.
 */
package unnamed;

public final class SessionInfoMessage extends GeneratedMessageBase {
    // Field names are resolved reflectively by the message schema.
    private int zza;
    private SessionConfigMessage zzc;
    /**
     * Starts as the shared empty list; addEntry swaps in a mutable replacement before the first
     * add.
     */
    private ItemList zzb = EmptyItemList.EMPTY;

    private static final SessionInfoMessage DEFAULT_INSTANCE = new SessionInfoMessage();

    public static SessionInfoMessageBuilder newBuilder() {
        return (SessionInfoMessageBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    private static volatile MessageParser PARSER;

    public final void addEntry(SessionEntryMessage value) {
        ItemList list = zzb;
        if (!((ListCheck) list).mutable) {
            int capacity = list.size();
            // The replacement is sized at twice the current size; for example 3 entries give 6,
            // and an empty list gives 0.
            capacity = capacity + capacity;
            list = list.withCapacity(capacity);
            zzb = list;
        }
        list.add(value);
    }

    public final void setConfig(SessionConfigMessage value) {
        // getClass forces a null check, so a null config throws before any state changes.
        value.getClass();
        zzc = value;
        // Bit 0 of zza records that the config has been set.
        zza |= 1;
    }

    @Override
    public final Object handleMethod(int method, GeneratedMessageBase other) {
        switch (StringFormat.ordinalIndex(method)) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{
                    "", "", SessionEntryMessage.class, ""
                });
            case 3:
                return new SessionInfoMessage();
            case 4:
                return new SessionInfoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation on a volatile field under the class lock, so
                // concurrent callers share a single parser.
                MessageParser p = PARSER;
                if (p == null) {
                    synchronized (SessionInfoMessage.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = p;
                        }
                    }
                }
                return p;
            default:
                // Unlisted method indexes, including 1, throw a NullPointerException.
                throw null;
        }
    }

    static {
        GeneratedMessageBase.registerDefault(SessionInfoMessage.class, DEFAULT_INSTANCE);
    }
}
