/*
 * Per-format policy contract: whether a format is allowed, its resolved result and its priority.
 */
package unnamed;

public interface PolicyChecker {

    public static final NoOpListener DEFAULT_POLICY = new NoOpListener((byte) 22);

    boolean isAllowed(Format format);

    PolicyResult resolve(Format format);

    int getPriority(Format format);
}
