/*
 * Finds, once at class initialization, the memory offset of the private channel field in
 * FileOutputStream, and also holds a per-thread slot. CHANNEL_OFFSET is -1 when the class is
 * missing, when unsafe access is unavailable, or when the field lookup or the offset call throws,
 * so -1 means no offset is available.
 */
package unnamed;

public abstract class FileChannelAccess
{
    public static final ThreadLocal LOCAL_STATE;
    public static final Class OUTPUT_STREAM_CLASS;
    public static final long CHANNEL_OFFSET;
    
    static {
        LOCAL_STATE = new ThreadLocal();
        Class<?> forName;
        try {
            forName = Class.forName("java.io.FileOutputStream");
        }
        catch (ClassNotFoundException ex) {
            forName = null;
        }
        OUTPUT_STREAM_CLASS = forName;
        long objectFieldOffset;
        if (forName != null) {
            try {
                if (UnsafeAccess.available) {
                    objectFieldOffset = UnsafeAccess.memory.unsafe.objectFieldOffset(OUTPUT_STREAM_CLASS.getDeclaredField("channel"));
                }
                else {
                    objectFieldOffset = -1L;
                }
            }
            catch (Throwable t) {
                objectFieldOffset = -1L;
            }
        }
        else {
            objectFieldOffset = -1L;
        }
        CHANNEL_OFFSET = objectFieldOffset;
    }
}
