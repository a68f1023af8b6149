package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte priority;
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(byte priority, String threadName, boolean daemon) {
        this.priority = priority;
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        byte priority = this.priority;
        boolean daemon = this.daemon;
        String name = this.threadName;
        // Priority 0 builds a plain named thread with the requested daemon flag. Other values go
        // to the alternate factory.
        switch (priority) {
            case 0: {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(daemon);
                return thread;
            }
            default:
                return yads.oq5.a(name, daemon, runnable);
        }
    }
}
