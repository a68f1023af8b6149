/*
 * Instances serve as monitors; counter has no protection of its own.
 */
package unnamed;

/**
 * The lock of one widget's responsive renders; counter is the generation of the newest render,
 * read and bumped while holding the lock.
 */
public final class RenderLock {
    public long counter;
}
