// Members moved unchanged from src/main/java/unnamed/NamedThreadFactory.java: unreached library internals (see README)
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Builds each thread through yads.oq5.a with the stored name and daemon flag; every priority value
 * takes the single default branch.
 */
final class NamedThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        switch (priority) {
            default:
                return yads.oq5.a(name, daemon, runnable);
        }
    }
}
