/*
 * Base for components that register with a host and may be initialized once, with the host
 * counting both created and initialized components.
 */
package unnamed;

public abstract class InitializableComponent extends BaseEventSet
{
    public boolean initialized;
    
    public InitializableComponent(final ComponentHost host) {
        super(host);
        // Only this constructor counts the component; the two-argument constructor skips the
        // increment.
        ++((ComponentHost) this.host).componentCount;
    }
    
    public boolean canInitialize() {
        return false;
    }
    
    public final void requireInitialized() {
        if (this.initialized) {
            return;
        }
        DebugLog.report("Not initialized");
    }
    
    public final void initialize() {
        if (!this.initialized) {
            // The flag and the host counter change only when canInitialize() returns false, which
            // is the default; an override returning true leaves the component uninitialized.
            if (!this.canInitialize()) {
                ((ComponentHost) this.host).initializedCount.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        DebugLog.report("Can't initialize twice");
    }
    
    public InitializableComponent(final ComponentHost host, final int unused) {
        super(host);
    }
}
