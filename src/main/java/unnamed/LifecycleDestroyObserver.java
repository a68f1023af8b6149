/*
 * Lifecycle observer that removes its token from the target once the observed owner reaches
 * ON_DESTROY, tying the registration's lifetime to that owner.
 */
package unnamed;

public final class LifecycleDestroyObserver implements oj0 {
    public final LifecycleTarget target;
    public final LifecycleToken token;

    public LifecycleDestroyObserver(LifecycleTarget lifecycleTarget, LifecycleToken lifecycleToken) {
        this.target = lifecycleTarget;
        this.token = lifecycleToken;
    }

    @Override
    public final void onStateChanged(sj0 lifecycleOwner, LifecycleEvent event) {
        // Every other event is ignored, so removal happens only on destroy.
        if (event == LifecycleEvent.ON_DESTROY) {
            this.target.remove(this.token);
        }
    }
}
