/*
 * At class load, fills a map from record classes to their encoder singletons and stores copies of
 * it and of an exclusion map in one SessionLock held in adapters.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeAdapterRegistry {
    public static final SessionLock adapters;

    static {
        HashMap encoders = new HashMap();
        HashMap excludedEncoders = new HashMap();
        encoders.put(TypeAdapterRegistry.class, RegistryEncoder.INSTANCE);
        // Each removal works on a map that never gets entries, so the exclusion map stays empty
        // and every class listed ends up only in encoders.
        excludedEncoders.remove(TypeAdapterRegistry.class);
        encoders.put(BatchRecord.class, BatchRecordEncoder.INSTANCE);
        excludedEncoders.remove(BatchRecord.class);
        encoders.put(RequestRecord.class, RequestRecordEncoder.INSTANCE);
        excludedEncoders.remove(RequestRecord.class);
        encoders.put(ClientRecord.class, ClientRecordEncoder.INSTANCE);
        excludedEncoders.remove(ClientRecord.class);
        encoders.put(DeviceRecord.class, DeviceRecordEncoder.INSTANCE);
        excludedEncoders.remove(DeviceRecord.class);
        encoders.put(EventRecord.class, EventRecordEncoder.INSTANCE);
        excludedEncoders.remove(EventRecord.class);
        encoders.put(ConnectionRecord.class, ConnectionRecordEncoder.INSTANCE);
        excludedEncoders.remove(ConnectionRecord.class);
        // Fresh HashMap copies are passed, so the local maps are not the ones held by the
        // SessionLock.
        adapters = new SessionLock(new HashMap(encoders), new HashMap(excludedEncoders), (byte) 14);
    }
}
