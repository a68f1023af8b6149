/*
 * Runnable that calls its owner's handler when run. It switches on the stored mode byte, but both
 * branches make the same handle call, so the byte does not change the outcome.
 */
package unnamed;

public final class ByteDispatchTask implements Runnable {
    public final byte mode;
    public final DispatchOwner owner;

    public ByteDispatchTask(DispatchOwner dispatchOwner, byte b) {
        this.mode = b;
        this.owner = dispatchOwner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.handler.handle();
                return;
            default:
                this.owner.handler.handle();
                return;
        }
    }
}
