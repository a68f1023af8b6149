/*
 * Holds shared mutable state in atomic references, so other code can read and swap each slot
 * without its own locking, alongside the application context taken when the holder is built.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class AppStateHolder {
    public final AtomicReference lastCallback = new AtomicReference();
    public final AtomicReference activityRef = new AtomicReference();
    public final AtomicReference tokenRef = new AtomicReference();
    public final AtomicReference listenerRef = new AtomicReference();
    public final AtomicReference pendingRef = new AtomicReference();
    public final AtomicReference resultRef = new AtomicReference();
    /**
     * Taken from getApplicationContext() rather than the Application passed in.
     */
    public final Context appContext;

    public AppStateHolder(Application application) {
        this.appContext = application.getApplicationContext();
    }
}
