/*
 * Collects the context-bound helpers a service works with: a Reader2 wrapping the cancel callback,
 * a context component, two suppliers, context tools, a looper, a time source and a backoff range.
 * The constructor builds the helpers first and then stores them. It takes the looper from the
 * calling thread when that thread has one. The static block lowercases Build.DEVICE and tests it
 * with contains checks.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

public final class ServiceConfig {
    public static final int DEVICE_TYPE;
    public final BackoffRange backoff;
    public final Context context;
    public final Reader2 reader;
    public final ContextComponent contextComponent;
    public final ContextTools contextTools;
    public final Looper looper;
    public final TimeSource timeSource;
    public SerializableWrapper contextSupplier;
    public SerializableWrapper defaultSupplier;
    public boolean active;

    public ServiceConfig(Context context, CancelCallback callback) {
        super();
        Reader2 reader = new Reader2(callback, ((byte)12));
        ContextComponent component = new ContextComponent(context);
        ContextSupplier supplier = new ContextSupplier(context, ((byte)4));
        DefaultSupplier fallback = DefaultSupplier.INSTANCE;
        ContextTools tools = new ContextTools(context, '\0');
        // getClass acts as a null check on the context before it is stored.
        context.getClass();
        this.context = context;
        this.reader = reader;
        this.contextComponent = component;
        // contextSupplier and defaultSupplier are the only non-final fields, so they can be
        // replaced after construction.
        this.contextSupplier = supplier;
        this.defaultSupplier = fallback;
        this.contextTools = tools;
        String name = Constants3.NAME;
        Looper looper = Looper.myLooper();
        // A thread without a prepared looper, such as a plain worker thread, falls back to the
        // main looper.
        if(looper == null) {
            looper = Looper.getMainLooper();
        }

        this.looper = looper;
        StateHolder state = StateHolder.INSTANCE;
        this.timeSource = TimeSource.INSTANCE;
        // Backoff range from 20 ms to 500 ms, each converted through Constants3.fromMillis.
        this.backoff = new BackoffRange(Constants3.fromMillis(20L), Constants3.fromMillis(500L));
        if(Build.VERSION.SDK_INT >= 35) {
            int flags = ApiLevelFlags.VALUE;
        }
    }

    static {
        DEVICE_TYPE = 0;
        String name = Constants3.NAME;
        // Lowercasing first makes the substring checks case-insensitive.
        String device = PreferenceWriter.toLowerCaseAscii(Build.DEVICE);
        if(!device.contains("emulator") && !device.contains("") && !device.contains("")) {
            device.contains("generic");
        }
    }
}
