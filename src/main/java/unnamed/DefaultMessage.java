/*
 * Message class with two private fields. It registers one shared default instance when the class
 * loads and answers the runtime's requests for metadata, new instances, builders and that default.
 */
package unnamed;

public final class DefaultMessage extends GeneratedMessageLite
{

    private static final DefaultMessage DEFAULT_INSTANCE;

    static {
        // The default instance is created and registered once, during class initialization.
        GeneratedMessageLite.registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE = new DefaultMessage());
    }

    private long lastUpdated;
    private int retryCount;

    // Answers the message runtime's requests, selected by method index
    @Override
    public final Object f(int method)
    {
        // Indices are shifted by one. Method 1 returns 1 as a byte, 3 returns the message info, 4
        // a fresh instance, 5 a builder over the default, and 6 the default. Method 2 and any
        // other value reach throw null, which raises NullPointerException.
        switch (method - 1)
        {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new DefaultMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }


}
