/*
 * Message type holding a text string, a TagList and a bit field. Its dispatch method answers
 * framework requests by numeric id with the boxed byte 1, schema info, a new instance, a builder,
 * the default instance, or a lazily built shared parser.
 */
package unnamed;

public final class PayloadMessage extends GeneratedMessageBase {
    private static final PayloadMessage defaultInstance = new PayloadMessage();
    private int bitField0;
    private TagList items;
    private static volatile MessageParser parser;
    private String text;

    static {
        registerDefaultInstance(PayloadMessage.class, defaultInstance);
    }

    public PayloadMessage() {
        // defaultInstance is also built through this constructor, so even the shared default has
        // non-null text and items.
        this.text = "";
        this.items = EmptyTagList.EMPTY_LIST;
    }

    @Override
    public final Object dispatch(int methodToInvoke, GeneratedMessageBase arg1) {
        switch (StringFormat.getMethodId(methodToInvoke)) {
            case 0: {
                return Byte.valueOf(((byte)1));
            }
            case 2: {
                return new ProtoRawInfo(PayloadMessage.defaultInstance, "", new Object[]{"", "", ""});
            }
            case 3: {
                return new PayloadMessage();
            }
            case 4: {
                return new ProtoMessageBuilder(PayloadMessage.defaultInstance);
            }
            case 5: {
                return PayloadMessage.defaultInstance;
            }
            case 6: {
                // This local variable shadows the static field of the same name, so the field is
                // read and written here only through the class name.
                MessageParser parser = PayloadMessage.parser;
                if(parser == null) {
                    synchronized(PayloadMessage.class) {
                        parser = PayloadMessage.parser;
                        if(parser == null) {
                            parser = new LazyParser(PayloadMessage.defaultInstance);
                            PayloadMessage.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                // throw null raises a NullPointerException for id 1 and any unlisted id.
                throw null;
            }
        }
    }
}
