/*
 * Message class whose behaviour is chosen by the integer code passed to invokeMethod. A shared
 * default instance is created and registered with ProtoBase when the class loads, and the parser
 * is created lazily and then cached.
 */
package unnamed;

public final class ProtoMessage4 extends ProtoBase {
    /**
     * Volatile, so the double-checked lazy creation in invokeMethod publishes a fully built
     * parser.
     */
    private static volatile ProtoParser PARSER;
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int zzb;
    private int zze = 1;
    private ProtoList zzf = ProtoArrayList.EMPTY;

    static {
        ProtoMessage4 defaultInstance = new ProtoMessage4();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoBase.registerDefault(ProtoMessage4.class, defaultInstance);
    }

    @Override
    public final Object invokeMethod(int i) {
        // Codes map through i - 1: 1 returns the byte 1, 3 the schema info, 4 a fresh instance, 5
        // a builder over the default, 6 the default and 7 the parser. Any other code, 2 included,
        // reaches throw null, which throws NullPointerException.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                String str = "";
                return new ProtoSchemaInfo(DEFAULT_INSTANCE, str, new Object[]{str, str, ProtoEnumType.VERIFIER, str, ProtoEntry.class});
            case 3:
                return new ProtoMessage4();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                ProtoParser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // Checked again under the class lock, so two threads racing here build only one
                // parser.
                synchronized (ProtoMessage4.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultProtoParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
