/*
 * Holds a message with three enum-valued int fields and exposes each as an enum number through a
 * getter. A static default instance is registered with ProtoBase when the class loads.
 * dynamicMethod answers the runtime's requests for that default, a new instance, a builder, the
 * schema and one lazily created parser.
 */
package unnamed;

public final class AdRequestConfig extends ProtoBase {
    // Field names are resolved reflectively by the message schema
    private int zzg;
    private int zzb;
    private int zzf;
    private int zze;
    private static final AdRequestConfig DEFAULT_INSTANCE;
    private static volatile ParserHandle PARSER;

    static {
        DEFAULT_INSTANCE = new AdRequestConfig();
        ProtoBase.registerDefaultInstance(AdRequestConfig.class, AdRequestConfig.DEFAULT_INSTANCE);
    }

    public final int getMode() {
        int number = SampleSizeCalculator.toEnumNumber(zze);
        // toEnumNumber's result is reported as is, except that 0 is reported as 1.
        return number == 0 ? 1 : number;
    }

    public final int getSourceKind() {
        int raw = this.zzf;
        // The raw value maps 0→1, 1→2, 2→3, and any other value maps to 0, which the next line
        // turns into 1; a raw 7 therefore reads the same as a raw 0.
        int number = raw != 0 ? raw != 1 ? raw != 2 ? 0 : 3 : 2 : 1;
        return number == 0 ? 1 : number;
    }

    public final int getDestKind() {
        int raw = this.zzg;
        int number = raw != 0 ? raw != 1 ? raw != 2 ? 0 : 3 : 2 : 1;
        return number == 0 ? 1 : number;
    }

    @Override
    public final Object dynamicMethod(int action) {
        // The action is one-based: action 1 returns 1, actions 3 to 7 reach cases 2 to 6, and
        // action 2 falls to the default.
        switch (action - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] fieldInfo = new Object[]{"", "", EnumVerifiers.modeVerifier, "", EnumVerifiers.sourceKindVerifier, "", EnumVerifiers.destKindVerifier};
                return new RawMessageInfo(AdRequestConfig.DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3: {
                return new AdRequestConfig();
            }
            case 4: {
                return new AdRequestConfigBuilder(AdRequestConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return AdRequestConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking on the volatile PARSER builds one parser per class, even
                // when threads race on the first request.
                ParserHandle parser = AdRequestConfig.PARSER;
                if (parser == null) {
                    synchronized (AdRequestConfig.class) {
                        parser = AdRequestConfig.PARSER;
                        if (parser == null) {
                            parser = new CachingParser(AdRequestConfig.DEFAULT_INSTANCE);
                            AdRequestConfig.PARSER = parser;
                        }
                    }

                }
                return parser;
            }
            default: {
                // Any action not listed, including 2, throws a NullPointerException.
                throw null;
            }
        }
    }
}
