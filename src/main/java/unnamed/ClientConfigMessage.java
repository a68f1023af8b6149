/*
 * Message type with three byte-string fields and a bit field. Its dispatch method answers
 * framework requests by numeric id with one of: the boxed byte 1, schema info, a new instance, a
 * builder, the shared default instance, or a lazily built shared parser.
 */
package unnamed;

public final class ClientConfigMessage extends GeneratedMessageBase {
    private static final ClientConfigMessage defaultInstance = new ClientConfigMessage();
    private int bitField0;
    private ByteString2 bytesA = ByteString2.EMPTY;
    private ByteString2 bytesB;
    private ByteString2 bytesC;
    private static volatile MessageParser parserCache;

    static {
        // Static initializers run in textual order, so this block runs after defaultInstance is
        // assigned; placed above that field, it would register null.
        registerDefaultInstance(ClientConfigMessage.class, defaultInstance);
    }

    {
        // This instance initializer runs after the field initializer of bytesA, so all three
        // fields start out pointing at ByteString2.EMPTY.
        this.bytesB = this.bytesA;
        this.bytesC = this.bytesB;
    }

    @Override
    public final Object dispatch(int methodToInvoke, GeneratedMessageBase arg1) {
        switch (StringFormat.getMethodId(methodToInvoke)) {
            case 0: {
                return Byte.valueOf(((byte)1));
            }
            case 2: {
                return new ProtoRawInfo(ClientConfigMessage.defaultInstance, "", new Object[]{"", "", "", ""});
            }
            case 3: {
                return new ClientConfigMessage();
            }
            case 4: {
                return new ProtoMessageBuilder(ClientConfigMessage.defaultInstance);
            }
            case 5: {
                return ClientConfigMessage.defaultInstance;
            }
            case 6: {
                MessageParser parser = parserCache;
                if(parser == null) {
                    // Double-checked locking: the volatile read above skips the lock once a parser
                    // exists, and the second read inside the lock keeps two threads from each
                    // building one.
                    synchronized(ClientConfigMessage.class) {
                        parser = parserCache;
                        if(parser == null) {
                            parser = new LazyParser(ClientConfigMessage.defaultInstance);
                            parserCache = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                // throw null raises a NullPointerException for id 1 and for any id not listed.
                throw null;
            }
        }
    }
}
