/*
 * Finishes item animations for a RecyclerView item animator. Mode 0 handles removals and mode 1
 * handles additions, and the mode is chosen only by the order of the animator and view constructor
 * arguments.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class RecyclerAnimatorListener extends AnimatorListenerAdapter {
    public final byte mode;
    public final ListItemAnimator owner;
    public final androidx.recyclerview.widget.q viewHolder;
    public final View itemView;
    public final ViewPropertyAnimator animator;

    public RecyclerAnimatorListener(ListItemAnimator itemAnimator, androidx.recyclerview.widget.q holder, ViewPropertyAnimator animator, View view) {
        this.mode = 0;
        this.owner = itemAnimator;
        this.viewHolder = holder;
        this.animator = animator;
        this.itemView = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled addition puts the alpha back to fully opaque, so the view is not left partly
        // faded.
        if (mode == 1) {
            itemView.setAlpha(1.0F);
        } else {
            super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte b = this.mode;
        final androidx.recyclerview.widget.q holder = this.viewHolder;
        final ListItemAnimator itemAnimator = this.owner;
        final ViewPropertyAnimator viewPropertyAnimator = this.animator;
        switch (b) {
            default:
                // The listener is cleared first because the ViewPropertyAnimator belongs to the
                // view and is reused, so later animations must not call back into this finished
                // one.
                viewPropertyAnimator.setListener(null);
                itemAnimator.dispatchFinished(holder);
                // Removing the holder from the pending set before dispatchFinishedWhenDone lets
                // the owner see when every running animation has finished.
                itemAnimator.addAnimations.remove(holder);
                itemAnimator.dispatchFinishedWhenDone();
                return;
            case 0:
                viewPropertyAnimator.setListener(null);
                // A removed view is reset to full alpha so that a recycled holder does not appear
                // invisible.
                itemView.setAlpha(1.0F);
                itemAnimator.dispatchFinished(holder);
                itemAnimator.removeAnimations.remove(holder);
                itemAnimator.dispatchFinishedWhenDone();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0:
                {
                    ListItemAnimator itemAnimator = this.owner;
                    // Calling getClass only checks that the owner is not null; start does nothing
                    // else in either mode.
                    itemAnimator.getClass();
                    return;
                }
            default:
                {
                    ListItemAnimator itemAnimator = this.owner;
                    itemAnimator.getClass();
                    return;
                }
        }
    }

    public RecyclerAnimatorListener(ListItemAnimator itemAnimator, androidx.recyclerview.widget.q holder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        // The view comes before the animator in this constructor, which selects mode 1; the other
        // constructor, with the animator first, selects mode 0.
        this.mode = 1;
        this.owner = itemAnimator;
        this.viewHolder = holder;
        this.itemView = view;
        this.animator = viewPropertyAnimator;
    }
}
