/*
 * Message with options and details fields. newMessage answers requests by code, returning a marker
 * byte, schema info, a new instance, a builder or the shared default instance, which is registered
 * when the class loads.
 */
package unnamed;

public final class RequestMessage extends GeneratedMessageLite
{
    @Override
    public final Object newMessage(final int method) {
        // Codes are shifted down by one, so method 4 hits case 3 and returns a new RequestMessage.
        // Method 2, shifted to 1, has no case and shares the default branch, and there is no
        // parser case.
        switch (method - 1) {
            default: {
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = { "", "", "" };
                final RequestMessage default_INSTANCE = RequestMessage.DEFAULT_INSTANCE;
                return new RawMessageInfo(default_INSTANCE, "", objects);
            }
            case 3: {
                return new RequestMessage();
            }
            case 4: {
                return new ConfigWrapper(RequestMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return RequestMessage.DEFAULT_INSTANCE;
            }
        }
    }
    
    private static final RequestMessage DEFAULT_INSTANCE;
    private int bitField0;
    private OptionsData options;
    private RequestDetails details;
    
    static {
        GeneratedMessageLite.registerDefaultInstance(RequestMessage.class, DEFAULT_INSTANCE = new RequestMessage());
    }
}
