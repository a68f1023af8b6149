/*
 * Message type whose f(method) answers by method number. It returns the byte 1 for 1 and an hd6
 * over the default instance with the mode verifier for 3. It returns a new instance for 4, a
 * MessageBuilderLite over the default for 5, and for 6 the shared default registered with gb6 at
 * class load.
 */
package unnamed;

public final class ConfigMessage3 extends gb6 {
    private static final ConfigMessage3 DEFAULT_INSTANCE;
    private int bitField0;
    private ConfigItem items;
    private int mode;

    static {
        ConfigMessage3 requestHeaders3 = new ConfigMessage3();
        DEFAULT_INSTANCE = requestHeaders3;
        gb6.l(ConfigMessage3.class, requestHeaders3);
    }

    @Override
    public final Object f(int method) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new hd6(ConfigMessage3.DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.modeVerifier, ""});
            }
            case 3: {
                return new ConfigMessage3();
            }
            case 4: {
                return new MessageBuilderLite(ConfigMessage3.DEFAULT_INSTANCE);
            }
            case 5: {
                return ConfigMessage3.DEFAULT_INSTANCE;
            }
        }

        // Any other number, 2 included, throws a NullPointerException.
        throw null;
    }
}
