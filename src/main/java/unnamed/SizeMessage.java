/*
 * Message type with a height and a width, registered with gb6 at class load. f(method) gives the
 * byte 1 for 1, and for 3 an hd6 over the default instance with the width and height verifiers. It
 * gives a new instance for 4, a ConfigWrapper for 5 and the default for 6.
 */
package unnamed;

public final class SizeMessage extends gb6 {
    private static final SizeMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int height;
    private int width;

    static {
        SizeMessage requestHeaders2 = new SizeMessage();
        DEFAULT_INSTANCE = requestHeaders2;
        gb6.l(SizeMessage.class, requestHeaders2);
    }

    @Override
    public final Object f(int method) {
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new hd6(SizeMessage.DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.widthVerifier, "", RangeVerifiers.heightVerifier});
            }
            case 3: {
                return new SizeMessage();
            }
            case 4: {
                return new ConfigWrapper(SizeMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return SizeMessage.DEFAULT_INSTANCE;
            }
        }

        // Other numbers, 2 included, throw a NullPointerException.
        throw null;
    }
}
