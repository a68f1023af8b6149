/*
 * A generated-style message holding device, app and session details, together with a list of
 * TrackedEvent items and a list of extras. Each setter stores its value and sets a presence bit in
 * bitField0. dynamicMethod dispatches on a method code and returns the shared default instance, a
 * new instance, a builder, raw schema info or a lazily built parser. Both lists start as shared
 * empty lists and are replaced by a mutable copy on the first add.
 */
package unnamed;

import android.os.Build;

public final class ProtoMessageConfig extends GeneratedMessageBase {
    /**
     * Registered with GeneratedMessageBase in the static block; it is also the prototype for
     * builders, the raw info and the parser.
     */
    private static final ProtoMessageConfig DEFAULT_INSTANCE;
    /**
     * Built on the first kind-6 request; volatile so the double-checked lock publishes it to other
     * threads.
     */
    private static volatile MessageParser PARSER;
    /**
     * Presence bits: 1 timestamp, 2 device model, 4 app version, 8 OS version, 16 locale index,
     * 0x20 event type, 0x40 session id, 0x80 package name, 0x100 installer name, 0x200 first seen,
     * 0x400 last seen, 0x800 network type, 0x1000 connection state.
     */
    private int bitField0;
    private long timestampMs;
    private int localeIndex;
    private long sessionId;
    private long firstSeenMs;
    private long lastSeenMs;
    private int networkType;
    private int connectionState;
    private ItemList events;
    private String deviceModel;
    private String appVersion;
    private String osVersion;
    private String eventType;
    private String packageName;
    private String installerName;
    private TagList extras;

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase other) {
        // MethodKinds.indexOf maps the code to a slot; slot 1 has no case, and it reaches the
        // default like any unknown slot, which throws NullPointerException.
        switch(MethodKinds.indexOf(method)) {
            case 0: {
                return Byte.valueOf(((byte)1));
            }
            case 2: {
                Object[] objects = {"", "", TrackedEvent.class, "", "", "", "", "", EventCategory.verifier, "", "", "",
                        "", "", "", "", "", ""};
                return new ProtoRawInfo(ProtoMessageConfig.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProtoMessageConfig();
            }
            case 4: {
                return new ProtoMessageConfigBuilder(ProtoMessageConfig.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessageConfig.DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser parser = ProtoMessageConfig.PARSER;
                if(parser != null) {
                    return parser;
                }
                // Re-reads the field under the class lock, so two threads racing past the first
                // check still build only one parser.
                synchronized(ProtoMessageConfig.class) {
                    parser = ProtoMessageConfig.PARSER;
                    if(parser == null) {
                        parser = new LazyParser(ProtoMessageConfig.DEFAULT_INSTANCE);
                        ProtoMessageConfig.PARSER = parser;
                    }
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessageConfig();
        GeneratedMessageBase.registerDefaultInstance(ProtoMessageConfig.class, DEFAULT_INSTANCE);
    }

    public ProtoMessageConfig() {
        super();
        // Both lists start as shared empty lists; the first add replaces each with a list of its
        // own.
        this.events = EmptyItemList.EMPTY;
        this.deviceModel = "";
        this.appVersion = "";
        this.osVersion = "";
        this.eventType = "";
        this.packageName = "";
        this.installerName = "";
        this.extras = EmptyTagList.EMPTY;
    }

    public final void addAllExtras(TagList values) {
        TagList extras = this.extras;
        // A list that is not mutable is swapped for a copy asked for twice the current size, e.g.
        // 3 elements give capacity 6, before the values are appended.
        if(!((ListCheck)extras).isMutable) {
            int size = extras.size();
            extras = ((EmptyTagList)extras).withCapacity(size + size);
            this.extras = extras;
        }
        BaseWrapper.addAll(values, extras);
    }

    public final void addEvents(TrackedEvent event) {
        ItemList events = this.events;
        if(!((ListCheck)events).isMutable) {
            int size = events.size();
            events = events.withCapacity(size + size);
            this.events = events;
        }
        events.add(event);
    }

    /**
     * Points back at the shared empty list instead of clearing in place, so the next add copies
     * again.
     */
    public final void clearEvents() {
        this.events = EmptyItemList.EMPTY;
    }

    public final void setTimestampMs(long value) {
        this.bitField0 |= 1;
        this.timestampMs = value;
    }

    // The argument is ignored; the device model is always taken from Build.MODEL.
    public final void setDeviceModel(String value) {
        String model = Build.MODEL;
        model.getClass();
        this.bitField0 |= 2;
        this.deviceModel = model;
    }

    public final void setAppVersion(String value) {
        // getClass serves as a null check: a null value throws NullPointerException before the bit
        // or field changes.
        value.getClass();
        this.bitField0 |= 4;
        this.appVersion = value;
    }

    public final void setOsVersion(String value) {
        value.getClass();
        this.bitField0 |= 8;
        this.osVersion = value;
    }

    public final void setEventType(String value) {
        value.getClass();
        this.bitField0 |= 0x20;
        this.eventType = value;
    }

    public final void setSessionId(long value) {
        this.bitField0 |= 0x40;
        this.sessionId = value;
    }

    public final void setPackageName(String value) {
        value.getClass();
        this.bitField0 |= 0x80;
        this.packageName = value;
    }

    public final void setInstallerName(String value) {
        value.getClass();
        this.bitField0 |= 0x100;
        this.installerName = value;
    }

    public final void setFirstSeenMs(long value) {
        this.bitField0 |= 0x200;
        this.firstSeenMs = value;
    }

    public final void setLastSeenMs(long value) {
        this.bitField0 |= 0x400;
        this.lastSeenMs = value;
    }

    public final void setLocaleIndex(int value) {
        // Stores one less than the argument, e.g. 3 is kept as 2; setConnectionState does the
        // same.
        this.localeIndex = value - 1;
        this.bitField0 |= 16;
    }

    public final void setNetworkType(int value) {
        // Subtracts 2 rather than 1, so 5 is stored as 3.
        this.networkType = value - 2;
        this.bitField0 |= 0x800;
    }

    public final void setConnectionState(int value) {
        this.connectionState = value - 1;
        this.bitField0 |= 0x1000;
    }

    public static ProtoMessageConfigBuilder newBuilder() {
        // createBuilder on the default instance yields a builder that starts from all-default
        // fields.
        return (ProtoMessageConfigBuilder)ProtoMessageConfig.DEFAULT_INSTANCE.createBuilder();
    }
}
