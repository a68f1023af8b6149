/*
 * Message type with a flag, an item list and a text field, registered with ProtoBase at class
 * load; dynamicMethod answers requests by number.
 */
package unnamed;

public final class ProtoConfig3 extends ProtoBase {
    private static final ProtoConfig3 DEFAULT_INSTANCE = new ProtoConfig3();
    private static volatile ProtoParser PARSER;
    private int bitField0;
    private boolean enabled;
    private ItemList items;
    private String text = "";

    static {
        ProtoConfig3 protoConfig3 = DEFAULT_INSTANCE;
        ProtoBase.register(ProtoConfig3.class, protoConfig3);
    }

    public ProtoConfig3() {
        // A new instance starts with the shared empty ArrayItemList, so items is an empty list
        // rather than null.
        this.items = ArrayItemList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int method) {
        Object result;
        // Numbers map as follows: 1 gives the byte 1, 3 a ProtoInfo whose array includes
        // SettingsInfo.class, 4 a new instance, 5 a ConfigBuilder, 6 the default instance and 7
        // the parser. 2 and anything else throw a NullPointerException.
        int method2 = method - 1;
        if (method2 != 0) {
            if (method2 != 2) {
                if (method2 != 3) {
                    if (method2 == 4) {
                        result = new ConfigBuilder(DEFAULT_INSTANCE);
                    } else {
                        if (method2 != 5) {
                            if (method2 != 6) {
                                throw null;
                            }
                            // The parser is built lazily with double-checked locking: PARSER is
                            // volatile and re-read inside the class lock, so concurrent first
                            // calls create only one InstanceParser.
                            ProtoParser parser = PARSER;
                            if (parser == null) {
                                synchronized (ProtoConfig3.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new InstanceParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            result = parser;
                        } else result = DEFAULT_INSTANCE;
                    }
                } else {
                    result = new ProtoConfig3();
                }
            } else {
                Object[] arr2 = new Object[5];
                String v = "";

                arr2[0] = "";
                arr2[1] = "";
                arr2[2] = "";
                arr2[3] = SettingsInfo.class;
                arr2[4] = "";
                return new ProtoInfo(DEFAULT_INSTANCE, v, arr2);
            }
        } else {
            result = (byte) 1;
        }
        return result;
    }

    public final String getText() {
        return this.text;
    }
}
