/*
 * Holds a lock object, a volatile handler field and a four-thread pool built by
 * WorkerThreadFactory, and creates asynchronous Handlers. On API 28 and later createHandler uses
 * the platform async factory. Older releases get the hidden three-argument constructor with async
 * set true, and any reflection failure falls back to a plain synchronous Handler on the same
 * looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MapHandlerHolder extends AppUtils {

    public final Object lock = new Object();

    public volatile Handler mainHandler2;
    public final ExecutorService executor2 = Executors.newFixedThreadPool(4, new WorkerThreadFactory((byte) 0));

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28)
            return Api28Impl.createAsync(looper);

        // Older releases only expose the async constructor through reflection
        try {
            Constructor<Handler> c = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
            return c.newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException ignored) {
        } catch (InvocationTargetException ite) {
        }
        return new Handler(looper);
    }
}
