/*
 * Links a host, a sink and a factory to a target, with index starting at -1 until set.
 */
package unnamed;

public final class EventBinding {
    public final BindingHost host;
    public final BindingFactory factory;
    public final BindingSink sink;
    public int index;
    public Object target;

    public EventBinding(BindingHost host, BindingSink sink, BindingFactory factory) {
        DefaultSink defaultSink = DefaultSink.INSTANCE;
        DefaultFactory defaultFactory = DefaultFactory.INSTANCE;
        this.host = host;
        this.sink = sink;
        this.factory = factory;
        this.index = -1;
    }

    /**
     * A SegmentSlot target is cancelled with the index and the host's context, a
     * DisposableResource is disposed, and any other target, or null, does nothing.
     */
    public final void dispatch() {
        Object target = this.target;
        if (target instanceof SegmentSlot) {
            ((SegmentSlot) target).onCancelled(this.index, this.host.context);
            return;
        }
        if (target instanceof DisposableResource) {
            ((DisposableResource) target).dispose();
        }
    }
}
