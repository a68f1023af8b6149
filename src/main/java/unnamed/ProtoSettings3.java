/*
 * Message type holding four boolean flags and an int timeout, registered with GeneratedMessageBase
 * at class load. dynamicMethod hands out an info object, new instances, a SettingsBuilder, the
 * default instance or a shared parser.
 */
package unnamed;

public final class ProtoSettings3 extends GeneratedMessageBase {
    private static final ProtoSettings3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField0;
    private boolean secure;
    private boolean logging;
    private boolean enabled;
    private boolean verbose;
    private int timeoutMillis;

    static {
        ProtoSettings3 requestHeaders3 = new ProtoSettings3();
        DEFAULT_INSTANCE = requestHeaders3;
        GeneratedMessageBase.register(ProtoSettings3.class, requestHeaders3);
    }

    public ProtoSettings3() {
        // Each new instance, the default one included, starts with a timeout of 5000 rather than
        // 0.
        this.timeoutMillis = 5000;
    }

    public static ProtoSettings3 getDefaultInstance() {
        return ProtoSettings3.DEFAULT_INSTANCE;
    }

    public final boolean isVerbose() {
        return this.verbose;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase other) {
        // The cases are indexes returned by MessageFormatter.indexOf, not raw method numbers;
        // index 1 or any index not listed throws a NullPointerException.
        switch (MessageFormatter.indexOf(method)) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new ProtoRawInfo(ProtoSettings3.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            }
            case 3: {
                return new ProtoSettings3();
            }
            case 4: {
                return new SettingsBuilder(ProtoSettings3.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoSettings3.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking on the volatile PARSER makes concurrent first calls share
                // one LazyParser.
                MessageParser parser = ProtoSettings3.PARSER;
                if(parser == null) {
                    synchronized(ProtoSettings3.class) {
                        parser = ProtoSettings3.PARSER;
                        if(parser == null) {
                            parser = new LazyParser(ProtoSettings3.DEFAULT_INSTANCE);
                            ProtoSettings3.PARSER = parser;
                        }
                    }
                }

                return parser;
            }
        }

        throw null;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getTimeoutMillis() {
        return this.timeoutMillis;
    }
}
