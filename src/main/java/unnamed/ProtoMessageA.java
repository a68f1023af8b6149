/*
 * Lite protobuf message whose dynamicMethod answers framework requests by number: initialization
 * status, field layout info with its verifiers, a fresh instance, a builder, or the shared default
 * instance. The static initializer creates the default instance and registers it with the base
 * class.
 */
package unnamed;

public final class ProtoMessageA extends ProtoLiteMessage {
    private static final ProtoMessageA DEFAULT_INSTANCE;
    private int flagsA, flagsB;
    private boolean enabledA, enabledB;
    private int counterA, counterB, counterC;

    @Override
    public final Object dynamicMethod(int op) {
        // The op is shifted down by one. Op 1 returns 1, op 3 the layout, op 4 a new message, op 5
        // a builder and op 6 the default. Op 2 and unknown values throw a NullPointerException.
        switch(op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] defaults = {
                        "",
                        "",
                        JobKey.PRIMARY_VERIFIER,
                        "",
                        "",
                        "",
                        ValueVerifiers.PRIMARY,
                        "",
                        ValueVerifiers.SECONDARY,
                        "",
                        JobKey.SECONDARY_VERIFIER
                };

                ProtoMessageA defaultInstance = DEFAULT_INSTANCE;
                String rawInfo = "";

                return new RawFieldInfo(
                        defaultInstance,
                        rawInfo,
                        defaults
                );
            case 3:
                return new ProtoMessageA();
            case 4:
                return new MessageBuilderLite(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        ProtoMessageA instance = new ProtoMessageA();
        DEFAULT_INSTANCE = instance;
        ProtoLiteMessage.registerDefaultInstance(ProtoMessageA.class, instance);
    }
}
