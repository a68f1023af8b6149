/*
 * Message type with a name, a millisecond timestamp, a nested message, a tag and a presence bit
 * field. All generic operations go through dynamicMethod, which returns the registered default
 * instance, new instances, builders, schema info or a shared parser depending on the operation's
 * ordinal.
 */
package unnamed;

public final class TelemetryEvent extends GeneratedMessageBase {
    private static final TelemetryEvent defaultInstance;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private String name_ = "";
    private long timestampMs_;
    private ProtoNested fields_;
    private String tag_ = "";

    static {
        // The default instance is created and registered when the class loads, before
        // dynamicMethod can return it for ordinals 2, 4 and 5.
        TelemetryEvent telemetryEvent = new TelemetryEvent();
        defaultInstance = telemetryEvent;
        GeneratedMessageBase.registerDefaultInstance(TelemetryEvent.class, telemetryEvent);
    }

    @Override
    public final Object dynamicMethod(
            int method,
            GeneratedMessageBase obj) {
        // Each handled ordinal maps to one result: 0 gives the byte 1, 2 gives the raw schema
        // info, 3 a fresh message, 4 a builder, 5 the default instance, and 6 the parser.
        int ordinal = StringFormat.ordinalOf(method);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            return new ProtoRawInfo(defaultInstance, "", new Object[] {"", "", "", "", ""});
        }
        if (ordinal == 3) {
            return new TelemetryEvent();
        }
        if (ordinal == 4) {
            return new ProtoMessageBuilder(defaultInstance);
        }
        if (ordinal == 5) {
            return defaultInstance;
        }
        // Every other ordinal, including 1, ends in a thrown exception.
        if (ordinal != 6) {
            throw null;
        }
        // Double-checked locking on the volatile field makes all callers share a single
        // LazyParser, created by the first caller that finds it unset.
        MessageParser messageLite = PARSER;
        if (messageLite == null) {
            synchronized (TelemetryEvent.class) {
                messageLite = PARSER;
                if (messageLite == null) {
                    messageLite = new LazyParser(defaultInstance);
                    PARSER = messageLite;
                }
            }
        }
        return messageLite;
    }
}
