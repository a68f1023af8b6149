/*
 * A pre-draw callback tied to one request generation. When the owner's generation still equals
 * startTime and it has an image view, it unregisters the owner's stored pre-draw listener from a
 * live observer and clears both references. It then posts a DispatchRunnable2 on the view's next
 * animation frame and keeps it as the owner's timeoutTask. Returning true lets the draw go ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class AnimationStartListener implements ViewTreeObserver.OnPreDrawListener {
    public final long startTime;
    public final ImageLoadRequest owner;
    public final ViewHandler view;

    public AnimationStartListener(ImageLoadRequest owner, long startTime, ViewHandler view) {
        this.owner = owner;
        this.startTime = startTime;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        ImageLoadRequest owner = this.owner;
        // A changed generation means a newer request replaced this one, so nothing is done.
        if (owner.generation == this.startTime && owner.imageView != null) {
            if (owner.preDrawListener != null) {
                ViewTreeObserver observer = owner.observer;
                if (observer != null && observer.isAlive()) {
                    owner.observer.removeOnPreDrawListener(owner.preDrawListener);
                }
            }
            owner.preDrawListener = null;
            owner.observer = null;
            DispatchRunnable2 task = new DispatchRunnable2(this, this.startTime, this.view, (byte) 8);
            owner.timeoutTask = task;
            owner.imageView.postOnAnimation(task);
        }
        return true;
    }
}
