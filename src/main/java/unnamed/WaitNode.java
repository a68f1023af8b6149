package unnamed;

public final class WaitNode {
    public static final WaitNode SHARED_NODE;
    public volatile Thread waiter;
    public volatile WaitNode next;

    static {
        SHARED_NODE = new WaitNode(0);
    }

    public WaitNode() {
        super();
        Thread currentThread = Thread.currentThread();
        AppRuntime.waiters.setThread(this, currentThread);
    }

    // Creates a node that is not bound to the current thread.
    public WaitNode(int ignored) {}
}
