/*
 * Message holding a title, payload, label, timestamp and a repeated ProtoItem list. Each scalar
 * setter rejects null where applicable, ORs one presence bit into presenceBits (1 title, 2
 * payload, 4 label, 8 timestamp) and stores the value. Getters return the stored value or its
 * initial default. The static initializer creates and registers the shared DEFAULT_INSTANCE, which
 * newBuilder and dynamicMethod rely on. dynamicMethod answers runtime requests for schema, new
 * instances, builders, the default instance and a lazily created parser.
 */
package unnamed;

public final class ProtoItemBatch extends ProtoBase {
    /**
     * Bit flags recording which scalar setters ran; the getters never consult it.
     */
    private int presenceBits;
    private String title = "";
    private BytesValue payload = BytesValue.EMPTY;
    private String label = "";
    private long timestamp;
    /**
     * Starts as the shared EMPTY list; addItems stores a mutable copy before adding whenever the
     * current list is not flagged mutable.
     */
    private ProtoList items = ProtoArrayList.EMPTY;

    public final void addItems(ProtoItem value) {
        ProtoList current = items;
        // Copy on write: after the first copy is stored in items, later adds go straight into it.
        if (!((ProtoListBase) current).isMutable) {
            current = ProtoLists.mutableCopy(current);
            items = current;
        }
        current.add(value);
    }

    public static ProtoItemBatchBuilder newBuilder() {
        return (ProtoItemBatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Generated-message operations, selected by index
    @Override
    public final Object dynamicMethod(int i) {
        // Keyed on i - 1: i = 1 returns byte 1, 3 the schema, 4 a new empty instance, 5 a builder,
        // 6 the default and 7 the parser. i = 2 or any other value falls to default and throws a
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ProtoItem.class});
            case 3:
                return new ProtoItemBatch();
            case 4:
                return new ProtoItemBatchBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // Double-checked locking: the volatile PARSER is read without a lock, then
                // rechecked under the class lock, so only one DefaultParser is ever stored.
                if (parser == null) {
                    synchronized (ProtoItemBatch.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    static {
        // Runs at class load, so DEFAULT_INSTANCE is set before newBuilder, getDefaultInstance or
        // dynamicMethod can read it.
        ProtoItemBatch protoItemBatch = new ProtoItemBatch();
        DEFAULT_INSTANCE = protoItemBatch;
        ProtoBase.registerDefaultInstance(ProtoItemBatch.class, protoItemBatch);
    }

    public final void setTitle(String title) {
        // getClass() throws NullPointerException on null before the presence bit or the field
        // changes.
        title.getClass();
        this.presenceBits |= 1;
        this.title = title;
    }

    public final void setPayload(BytesValue value) {
        value.getClass();
        this.presenceBits |= 2;
        this.payload = value;
    }

    public final void setLabel(String label) {
        label.getClass();
        this.presenceBits |= 4;
        this.label = label;
    }

    /**
     * The bit is set even for 0, so an explicitly set zero is distinguishable from the untouched
     * default.
     */
    public final void setTimestamp(long value) {
        this.presenceBits |= 8;
        this.timestamp = value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final BytesValue getPayload() {
        return this.payload;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final ProtoList getItems() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public static ProtoItemBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final ProtoItemBatch DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
}
