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

    /**
     * The app's executors: 0 the radar frame loader, 1 the radar renderer, 3 the click sound
     * player, 6 the background task poster. Their threads are daemons, so they never hold the
     * process open.
     */
    public NamedThreadFactory(byte priority) {
        this(priority, priority == 0 ? "RadarLoader" : priority == 1 ? "RadarRenderer" : priority == 3 ? "AudioPlayer" : "MainThreadPoster", true);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        byte priority = this.priority;
        boolean daemon = this.daemon;
        String name = this.threadName;
        // Every kind the app builds gets a plain named thread with the requested daemon flag.
        switch (priority) {
            default: {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(daemon);
                return thread;
            }
        }
    }
}
