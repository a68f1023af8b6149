/*
 * Callable that has the owner's DataService load a bundle for a wrapped request. Both switch
 * branches call prepare() and then return loadBundle(bundle, request), so every mode value leads
 * to the same call. The service is read from the owner when call() runs, not when the callable is
 * built.
 */
package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable {

    public final byte mode;

    public final ObjectWrapper request;
    public final Bundle bundle;
    public final CallOwner owner;

    public BundleCallable(CallOwner owner, ObjectWrapper request, Bundle bundle, byte flag) {
        this.mode = flag;
        this.request = request;
        this.bundle = bundle;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        byte current = mode;
        Bundle caught = bundle;
        ObjectWrapper request = this.request;
        CallOwner owner = this.owner;

        switch (current) {
            case 0: {
                // prepare() runs before every load, including repeated calls on the same callable.
                DataService service = owner.service;
                service.prepare();
                return service.loadBundle(caught, request);
            }
            default: {
                DataService service = owner.service;
                service.prepare();
                return service.loadBundle(caught, request);
            }
        }
    }
}
