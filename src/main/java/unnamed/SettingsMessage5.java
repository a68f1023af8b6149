/*
 * A generated message type whose setters record field presence as bits in bitField0. dynamicMethod
 * dispatches generic operations by ordinal: cached initialization state, schema info, a new
 * instance, a builder, the default instance or a lazily created parser. newBuilder starts from the
 * registered default instance.
 */
package unnamed;

public final class SettingsMessage5 extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final SettingsMessage5 DEFAULT_INSTANCE = new SettingsMessage5();
    private int bitField0;
    private int flags;
    private String name;
    private ItemList items;
    private TagList tags;
    private String title;
    private int level;
    private ModeEnum mode;
    private ConfigData config;
    private int pageIndex;
    private byte memoizedIsInitialized = 2;

    public SettingsMessage5() {
        super();
        this.name = "";
        this.items = EmptyItemList.EMPTY;
        this.tags = EmptyTagList.EMPTY;
        this.title = "";
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setPageIndex(int value) {
        bitField0 |= 0x01;
        this.pageIndex = value;
    }

    public final void setName(String value) {
        // getClass forces a NullPointerException for null, so a null name is rejected before any
        // bit is set.
        value.getClass();
        bitField0 |= 0x02;
        this.name = value;
    }

    public final void setConfig(ConfigData value) {
        this.config = value;
        bitField0 |= 0x04;
    }

    public final void addItem(String value) {
        value.getClass();
        // The list is copied on write: an immutable list is replaced by a mutable copy with twice
        // its size as capacity before the add.
        if (!((ListCheck) this.items).isMutable) {
            ItemList list = this.items;
            int size = list.size();
            this.items = list.copyWithCapacity(size * 2);
        }
        this.items.add(value);
    }

    public final void setLevel(int value) {
        // The stored value is one less than the argument, so setLevel(3) keeps 2, and bit 0x40
        // marks it present.
        this.level = value - 1;
        bitField0 |= 0x40;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase arg) {
        int kind = StringFormat.ordinalOf(method);
        return switch (kind) {
            // memoizedIsInitialized starts at 2; case 1 overwrites it with 1 when arg is non-null
            // and 0 when it is null, and case 0 reports it.
            case 0 -> this.memoizedIsInitialized;
            case 1 -> {
                this.memoizedIsInitialized = (byte) (arg == null ? 0 : 1);
                yield null;
            }
            case 2 -> new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", SettingsEnumVerifier.INSTANCE, ""});
            case 3 -> new SettingsMessage5();
            case 4 -> new SettingsBuilder(DEFAULT_INSTANCE);
            case 5 -> DEFAULT_INSTANCE;
            case 6 -> {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage5.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                yield parser;
            }
            default -> throw null;
        };
    }

    public final String getName() {
        return this.name;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage5.class, DEFAULT_INSTANCE);
    }
}
