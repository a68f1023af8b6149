/*
 * Holds one client event record as a lite message. Setters store a value and raise a presence bit
 * in bitField0. List adders replace a shared empty list with a mutable copy before writing.
 * dynamicMethod answers numbered requests for the default instance, new instances, builders,
 * schema data and the parser. One DEFAULT_INSTANCE is built and registered when the class loads,
 * and newBuilder and clearSessionId read from it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ClientEventMessage extends GeneratedMessageBase {
    /**
     * Presence bits as set here: 1 eventType, 4 packageName, 8 appVersion, 32 requestInfo, 64
     * sessionId, 128 deviceInfo and 8192 clientInfo.
     */
    private int bitField0;
    private int bitField1;
    private ItemList eventList;
    private int eventType;
    private RequestInfo requestInfo;
    private ProtoPayload networkInfo;
    private TelemetryEvent osInfo;
    private LocationInfo locationInfo;
    private DeviceInfo deviceInfo;
    private String packageName;
    private ClientInfo clientInfo;
    private long timestampMs;
    private String locale;
    private SessionInfo sessionInfo;
    private boolean hasConsent;
    private boolean isPremium;
    private UserInfo userInfo;
    private String sessionId;
    private SdkInfo sdkInfo;
    private int statusCode;
    private String eventName;
    private ItemList eventListA;
    private ItemList eventListB;
    private String region;
    private String tagName;
    private boolean isTestRequest;
    private ByteString2 payload;
    private String label;
    private ItemList eventListC;
    private ItemList eventListD;
    private ItemList eventListE;
    private ItemList eventListF;
    private ItemList eventListG;
    private ItemList eventListH;
    private ItemList eventListI;
    private boolean optedOut;
    private String appVersion;
    private static final ClientEventMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    /**
     * Starts at 2. Case 1 of dynamicMethod overwrites it with 0 or 1, and case 0 reports the
     * current value.
     */
    private byte memoizedIsInitialized = 2;

    static {
        // Built once at class load. Cases 2, 4, 5 and 6 of dynamicMethod and newBuilder all hand
        // out this instance or build on it.
        ClientEventMessage clientEventMessage = new ClientEventMessage();
        DEFAULT_INSTANCE = clientEventMessage;
        GeneratedMessageBase.registerDefaultInstance(ClientEventMessage.class, clientEventMessage);
    }

    {
        packageName = "";
        appVersion = "";
        locale = "";
        // Every list field starts as the same EmptyItemList.EMPTY object, either directly or
        // through a chain of earlier fields. Before writing, each add method checks isMutable and,
        // when it is false, stores a mutable copy in its own field only.
        eventList = EmptyItemList.EMPTY;
        eventListA = this.eventList;
        sessionId = "";
        eventListB = this.eventListA;
        region = "";
        payload = ByteString2.EMPTY;
        label = "";
        eventListC = this.eventListB;
        eventListD = this.eventListB;
        eventListE = this.eventListB;
        eventName = "";
        eventListF = this.eventListE;
        eventListG = this.eventListF;
        eventListH = this.eventListG;
        tagName = "";
        eventListI = this.eventListH;
    }

    public static ClientEventMessageBuilder newBuilder() {
        return (ClientEventMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setPackageName(String str) {
        this.bitField0 |= 4;
        this.packageName = str;
    }

    public void setAppVersion(String str) {
        this.bitField0 |= 8;
        this.appVersion = str;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
        this.bitField0 |= 32;
    }

    public void addEvent(SettingsMessage5 event) {
        ItemList protobufList = this.eventList;
        // Copy-on-write: an immutable list is replaced by a copy with room for twice its size, so
        // 3 events give capacity 6. The copy is stored back in the field before the add.
        if (!((ListCheck) protobufList).isMutable) {
            int size = protobufList.size();
            protobufList = protobufList.mutableCopyWithCapacity(size + size);
            this.eventList = protobufList;
        }
        protobufList.add(event);
    }

    public void setSessionId(String str) {
        this.bitField0 |= 64;
        this.sessionId = str;
    }

    public void clearSessionId() {
        // -65 has every bit set except 64, so only the sessionId presence bit is cleared. The
        // value returns to the default instance's sessionId.
        this.bitField0 &= -65;
        this.sessionId = DEFAULT_INSTANCE.sessionId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.bitField0 |= 128;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        this.bitField0 |= 8192;
    }

    public void addAllEvents(ArrayList arrayList) {
        // Same copy-on-write step as addEvent, but on eventListC. The whole ArrayList is then
        // appended through BaseWrapper.addAll.
        ItemList protobufList = this.eventListC;
        if (!((ListCheck) protobufList).isMutable) {
            int size = protobufList.size();
            protobufList = protobufList.mutableCopyWithCapacity(size + size);
            this.eventListC = protobufList;
        }
        BaseWrapper.addAll(arrayList, protobufList);
    }

    public void addAllTags(ArrayList arrayList) {
        // Works like addAllEvents but fills eventListD.
        ItemList protobufList = this.eventListD;
        if (!((ListCheck) protobufList).isMutable) {
            int size = protobufList.size();
            protobufList = protobufList.mutableCopyWithCapacity(size + size);
            this.eventListD = protobufList;
        }
        BaseWrapper.addAll(arrayList, protobufList);
    }

    public void setEventType(int i) {
        // Stores one less than the argument, so setEventType(1) keeps 0 and setEventType(3) keeps
        // 2. Bit 1 then marks the field as set.
        this.eventType = i - 1;
        this.bitField0 |= 1;
    }

    @Override
    public Object dynamicMethod(int i, GeneratedMessageBase generatedMessageBase) {
        // The int is first turned into an ordinal by StringFormat.toOrdinal. Ordinals outside 0 to
        // 6 reach throw null, which raises a NullPointerException.
        switch (StringFormat.toOrdinal(i)) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
                // Records 0 when the argument is null and 1 otherwise. The return value is always
                // null.
                this.memoizedIsInitialized = generatedMessageBase == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                // Built anew on each call from the default instance, a string, and an object array
                // that mixes strings with message classes and EnumVerifiers entries.
                return new ProtoRawInfo(DEFAULT_INSTANCE,
                        "", new Object[]{"", "", "", "", "", SettingsMessage5.class, "", "", "", "", "",
                        "", EnumVerifiers.STATUS_VERIFIER, "", EnumVerifiers.TYPE_VERIFIER, "", "", "", "", "", AdInfo.class, "", "",
                        "", "", "", "", "", LogInfo.class, "", "", "", "", ProtoMessage3.class, "",
                        EnumVerifiers.SOURCE_VERIFIER, "", ExperimentInfo.class, "", ScreenInfo.class, "", "", "", "", "", "",
                        TagInfo.class});
            case 3:
                return new ClientEventMessage();
            case 4:
                return new ClientEventMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked lazy creation. The volatile field is read once without the lock
                // and again under the class lock, so concurrent first calls end up sharing one
                // LazyParser.
                MessageParser messageLiteParser = parser;
                if (messageLiteParser == null) {
                    synchronized (ClientEventMessage.class) {
                        messageLiteParser = parser;
                        if (messageLiteParser == null) {
                            messageLiteParser = new LazyParser(DEFAULT_INSTANCE);
                            parser = messageLiteParser;
                        }
                    }
                }
                return messageLiteParser;
        }
        throw null;
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Returns the list field itself, not a copy. If addEvent later swaps in a mutable copy, a
     * reference taken earlier still points to the old list.
     */
    public List getEventList() {
        return this.eventList;
    }
}
