/*
 * A message holding location-related settings: start and end times, an enabled flag, interval,
 * distance, locale, tag and a kind. A static default instance is registered when the class loads,
 * and newBuilder creates builders from it. dynamicMethod gives the runtime the schema, new
 * instances, builders, the default and one lazily built parser. The setters write fields directly.
 */
package unnamed;

public final class LocationSettings extends GeneratedMessageBase {
    // Field names are resolved reflectively by the message schema
    private long zzb;
    private long zzc;
    private boolean zzd;
    private long zze;
    private long zzf;
    private String zza = "";
    private int zzh;
    private String zzg = "";
    private static final LocationSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        DEFAULT_INSTANCE = new LocationSettings();
        GeneratedMessageBase.registerDefaultInstance(LocationSettings.class, LocationSettings.DEFAULT_INSTANCE);
    }

    public static LocationSettingsBuilder newBuilder() {
        // The builder comes from the default instance, so a new builder starts from all-default
        // field values.
        return (LocationSettingsBuilder) LocationSettings.DEFAULT_INSTANCE.createBuilder();
    }

    public final void setStartMillis(long value) {
        this.zzb = value;
    }

    public final void setEndMillis(long value) {
        this.zzc = value;
    }

    public final void setEnabled(boolean value) {
        this.zzd = value;
    }

    public final void setIntervalMillis(long value) {
        this.zze = value;
    }

    public final void setDistanceMeters(long value) {
        this.zzf = value;
    }

    public final void setLocale(String value) {
        // getClass throws NullPointerException on null, so a null locale is refused before the
        // field changes.
        value.getClass();
        this.zza = value;
    }

    public final void setTag(String value) {
        // The same null check applies to the tag.
        value.getClass();
        this.zzg = value;
    }

    public final void setKind(int value) {
        // The stored value is two below the argument: setKind(2) stores 0, and setKind(5) stores
        // 3.
        this.zzh = value - 2;
    }

    @Override
    public final Object dynamicMethod(int action, GeneratedMessageBase other) {
        // The action is first mapped to a zero-based index; index 1 has no case and falls to the
        // default.
        switch (StringFormat.methodIndex(action)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fieldInfo = new Object[]{"", "", "", "", "", "", "", ""};
                return new ProtoRawInfo(LocationSettings.DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new LocationSettings();
            case 4:
                return new LocationSettingsBuilder(LocationSettings.DEFAULT_INSTANCE);
            case 5:
                return LocationSettings.DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field builds a single LazyParser even
                // under concurrent first calls.
                MessageParser parser = LocationSettings.PARSER;
                if (parser == null) {
                    synchronized (LocationSettings.class) {
                        parser = LocationSettings.PARSER;
                        if (parser == null) {
                            parser = new LazyParser(LocationSettings.DEFAULT_INSTANCE);
                            LocationSettings.PARSER = parser;
                        }
                    }

                }
                return parser;
            default:
                // Unknown indexes throw a NullPointerException.
                throw null;
        }
    }
}
