/*
 * Generated lite message type: the static block builds a default instance and registers it, and
 * dynamicMethod is the single entry point through which the runtime asks for metadata, new
 * instances, a builder, the default instance or a parser.
 */
package unnamed;

public final class ConsentMessage extends GeneratedMessageBase {
    private static volatile MessageParser zzg;
    private static final ConsentMessage zzf;
    private int zza;
    private boolean zze;
    private ByteString2 zzb = ByteString2.EMPTY;
    private String zzc = "";
    private ItemList zzd = EmptyItemList.EMPTY;

    static {
        ConsentMessage defaultInstance = new ConsentMessage();
        zzf = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConsentMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageBase generatedMessageBase) {
        // The raw int is first mapped to a method index; index 0 returns byte 1, and index 1 or
        // any index above 6 reaches throw null, which throws a NullPointerException.
        int index = StringFormat.toMethodIndex(i);
        if (index != 0) {
            if (index == 2) {
                Object[] objects = {"", "", "", "", ""};
                return new ProtoRawInfo(zzf, "", objects);
            } else if (index == 3) {
                return new ConsentMessage();
            } else if (index == 4) {
                return new ProtoMessageBuilder(zzf);
            } else if (index == 5) {
                return zzf;
            } else {
                if (index != 6) {
                    throw null;
                }
                // Double-checked locking: the volatile field lets threads skip the lock once the
                // parser exists, and the second read inside the lock makes sure only one parser is
                // created.
                MessageParser messageParser = zzg;
                if (messageParser == null) {
                    synchronized (ConsentMessage.class) {
                        messageParser = zzg;
                        if (messageParser == null) {
                            messageParser = new LazyParser(zzf);
                            zzg = messageParser;
                        }
                    }
                }
                return messageParser;
            }
        }
        return (byte) 1;
    }
}
