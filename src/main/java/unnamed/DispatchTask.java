/*
 * Runnable that delivers two ints to a target chosen by id: 0 calls accept on an IntPairReceiver,
 * 1 forwards to a ListenerHost's listener and any other id to a ListenerSource's listener,
 * skipping the call when that listener is null.
 */
package unnamed;

public final class DispatchTask implements Runnable {

    public final Object obj;
    public final int first;
    public final int second;
    public final byte id;

    public DispatchTask(Object obj, int first, int second, byte id) {
        this.id = id;
        this.obj = obj;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                ((IntPairReceiver) obj).accept(first, second);
                break;
            case 1: {
                IntPairListener listener = ((ListenerHost) obj).listener;
                if (listener != null) {
                    listener.dispatch(first, second);
                }
                break;
            }
            // Any id other than 0 or 1 ends here, so obj must then be a ListenerSource or the cast
            // throws ClassCastException.
            default: {
                IntPairListener listener = ((ListenerSource) obj).listener;
                if (listener != null) {
                    listener.dispatch(first, second);
                }
                break;
            }
        }
    }
}
