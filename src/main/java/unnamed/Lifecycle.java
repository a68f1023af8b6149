/*
 * Abstract observer host with add, remove and current-state methods, plus an atomic reference slot
 * shared through getInternalScopeRef.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class Lifecycle {
    private AtomicReference<Object> internalScopeRef = new AtomicReference<>();

    public final AtomicReference<Object> getInternalScopeRef() {
        return internalScopeRef;
    }

    public abstract void addObserver(LifecycleObserver lifecycleObserver);

    public abstract LifecycleState getCurrentState();

    public abstract void removeObserver(LifecycleObserver lifecycleObserver);
}
