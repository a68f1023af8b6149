/*
 * Holds an untyped target and argument plus a kind. Only kind 6 does anything: it casts them to
 * AppConfigHolder and Payload and calls acknowledge. Any other kind returns without effect.
 */
package unnamed;

/**
 * Deferred work chosen by kind: 6 retries the acknowledgement of a payload.
 */
public final class SurfaceDestroyedTask implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object argument;

    public SurfaceDestroyedTask(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                ((AppConfigHolder) this.target).acknowledge((Payload) this.argument);
                return;
        }
    }
}
