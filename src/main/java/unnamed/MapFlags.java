/*
 * Two process-wide flags, volatile so that a write from any thread is seen by later reads on other
 * threads.
 */
package unnamed;

/**
 * While mapAnimating the globe swallows touches; while mapReady (a map shown over it) it lets
 * them through untouched (TouchHandler 1).
 */
public final class MapFlags {
    public static volatile boolean mapAnimating;
    public static volatile boolean mapReady;
}
