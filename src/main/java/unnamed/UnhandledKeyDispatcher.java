/*
 * Walks a view tree for unhandled key events, visiting only views recorded in keyHandledViews and
 * consulting listener lists stored on views under a tag.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {
    public static final ArrayList unhandledListeners = new ArrayList();
    public SparseArray focusTargets;
    public WeakHashMap keyHandledViews;
    public WeakReference lastTarget;

    public final View findUnhandledKeyTarget(View view) {
        WeakHashMap handledViews = this.keyHandledViews;
        // Views not present in keyHandledViews, or an absent map, end the search here with null.
        if (handledViews != null && handledViews.containsKey(view)) {
            View target;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup)view;

                // Children are searched from last to first, and the first non-null result from the
                // recursion is returned.
                for(int index = group.getChildCount() - 1; index >= 0; --index) {
                    target = this.findUnhandledKeyTarget(group.getChildAt(index));
                    if (target != null) {
                        return target;
                    }
                }
            }

            // The listener list lives in the view's tag under the unhandled-key id; an empty list
            // is skipped.
            ArrayList listeners = (ArrayList)view.getTag(ViewIds.tag_unhandled_key_listeners);
            if (listeners != null) {
                // Only the most recently added listener is consulted
                int last = listeners.size() - 1;
                if (last >= 0) {
                    listeners.get(last).getClass();
                    ListenerInvoker.invoke();
                }
            }

            return null;
        } else {
            return null;
        }
    }
}
