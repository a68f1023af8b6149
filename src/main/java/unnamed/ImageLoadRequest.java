/*
 * Holds the state of one image shown in an ImageView: a posted load task, a timeout task, pre-draw
 * and layout listeners, a bitmap and one pending action. generation is a token: runPending acts
 * only when it is given the current value. clear raises generation, removes every callback and
 * listener, blanks and hides the view, posts a task with the view and its parent, and recycles the
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class ImageLoadRequest {
    public Bitmap bitmap;
    public ImageView imageView;
    public AnimationStartListener preDrawListener;
    public ViewTreeObserver observer = null;
    public View anchorView = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TaskRunnable2 loadTask = null;
    public DispatchRunnable2 timeoutTask = null;
    public CompletionTarget0 pendingAction = null;
    /**
     * Starts at 0 and rises by one on each clear, so a value taken before a clear no longer
     * matches.
     */
    public long generation = 0;
    public boolean loaded = false;
    public LayoutWatcher layoutChangeListener = null;

    public final void runPending(long j) {
        // A stale generation makes the call a no-op.
        if (j == this.generation) {
            CompletionTarget0 completionTarget0 = this.pendingAction;
            // The action is taken out before it runs, so it runs at most once even if it reenters
            // runPending.
            this.pendingAction = null;
            if (completionTarget0 != null) {
                completionTarget0.run();
            }
            // The action may itself call clear; checking again stops a second clear from raising
            // generation twice.
            if (j == this.generation) {
                clear();
            }
        }
    }

    public final void clear() {
        this.generation++;
        TaskRunnable2 runnable2 = this.loadTask;
        Handler handler = this.mainHandler;
        if (runnable2 != null) {
            handler.removeCallbacks(this.loadTask);
        }
        this.loadTask = null;
        this.pendingAction = null;
        // The listener is removed only through a live observer, because removing one from a dead
        // ViewTreeObserver throws.
        if (this.preDrawListener != null && this.observer != null && this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this.preDrawListener);
        }
        this.preDrawListener = null;
        this.observer = null;
        View view = this.anchorView;
        if (view != null && this.layoutChangeListener != null) {
            view.removeOnLayoutChangeListener(this.layoutChangeListener);
        }
        this.anchorView = null;
        this.layoutChangeListener = null;
        ImageView imageView = this.imageView;
        this.imageView = null;
        if (imageView != null) {
            DispatchRunnable2 runnable22 = this.timeoutTask;
            if (runnable22 != null) {
                imageView.removeCallbacks(runnable22);
            }
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            if (imageView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                handler.post(new SurfaceDestroyedTask(imageView, viewGroup, (byte) 23));
            }
        }
        this.timeoutTask = null;
        Bitmap bitmap = this.bitmap;
        this.bitmap = null;
        // A bitmap that is already recycled is not recycled again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
