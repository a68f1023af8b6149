/*
 * Queued task that sends a stream reset for one key on the shared MultiplexedConnection and then
 * drops that key from its pendingPushes, whichever constructor built it.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class CacheRemoveTask extends QueuedTask
{
    /**
     * The five-argument constructor sets this to 0 and the four-argument one sets it to 1; runOnce
     * branches on it, but both branches do the same work.
     */
    public final byte mode;

    public final MultiplexedConnection cache;
    public final int key;
    public final List keys;

    public CacheRemoveTask(String name, MultiplexedConnection cache, int key, List keys, boolean flag)
    {
        super(name, true);
        mode = 0;
        this.cache = cache;
        this.key = key;
        this.keys = keys;
    }

    private final long removeEntry()
    {
        // getClass() here only forces a NullPointerException if pushObserver is null, before
        // anything is written.
        cache.pushObserver.getClass();
        try {
            // If the reset throws IOException, the exception is swallowed and the removal below is
            // skipped, so the key stays in pendingPushes.
            cache.writer.resetStream(key, 9);
            // pendingPushes is changed only while holding the connection's monitor.
            synchronized (cache) {
                cache.pendingPushes.remove(key);
            }
        } catch (IOException ioexception) { }

        return -1L;
    }

    /**
     * Returns -1L on every path, including after a swallowed IOException.
     */
    @Override
    public final long runOnce()
    {
        switch (mode) {
        case 0:
            return removeEntry();

        default:
            break;
        }
        cache.pushObserver.getClass();
        try {
            cache.writer.resetStream(key, 9);
            synchronized (cache) {
                cache.pendingPushes.remove(key);
            }
        } catch (IOException ioexception1) { }

        return -1L;
    }

    public CacheRemoveTask(String name, MultiplexedConnection cache, int key, List keys)
    {
        super(name, true);
        mode = 1;

        this.cache = cache;
        this.key = key;
        this.keys = keys;
    }
}
