/*
 * Defines a message type with one shared default instance, built in the static initializer and
 * registered through pr5.s. Its u method picks a result by MessageFormatter.ordinal(method): the
 * Byte 1, an xs5 over the default instance, a fresh instance, a tp5 over the default, the default
 * itself, or a parser shared by all callers. Any other ordinal ends in throw null.
 */
package unnamed;

public final class ConfigMessage extends pr5 {
    private static final ConfigMessage defaultInstance;
    private static volatile ts5 parser;
    private int zza;
    private int zzb;
    private zq5 zzc;
    private zq5 zzd;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        defaultInstance = configMessage;
        pr5.s(ConfigMessage.class, configMessage);
    }

    /**
     * Both zq5 fields start as zq5.d rather than null.
     */
    public ConfigMessage() {
        zq5 empty = zq5.d;
        this.zzc = empty;
        this.zzd = empty;
    }

    @Override
    public final Object u(int method, pr5 message) {
        switch (MessageFormatter.ordinal(method)) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new xs5(defaultInstance, "", new Object[]{"", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new tp5(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the recheck inside synchronized keeps two racing threads from each creating
                // an or5.
                ts5 currentParser = parser;
                if (currentParser != null) {
                    return currentParser;
                }
                ts5 createdParser;
                synchronized (ConfigMessage.class) {
                    createdParser = parser;
                    if (createdParser == null) {
                        createdParser = new or5(defaultInstance);
                        parser = createdParser;
                    }
                }
                return createdParser;
            default:
                throw null;
        }
    }
}
