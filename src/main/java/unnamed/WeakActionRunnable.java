/*
 * Runs a completion action on an EditText or a Refreshable held only through a WeakReference, so a
 * pending callback does not keep its target reachable. The constructor chosen fixes kind: 0 for an
 * EditText, 1 for a Refreshable.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class WeakActionRunnable extends CompletionCallback {
    public final byte kind;
    public final WeakReference target;

    public WeakActionRunnable(EditText editText) {
        this.kind = (byte) 0;
        this.target = new WeakReference(editText);
    }

    public WeakActionRunnable(Refreshable refreshable) {
        this.kind = (byte) 1;
        this.target = new WeakReference(refreshable);
    }

    @Override // unnamed.CompletionCallback
    public void runCallback() {
        // Only the Refreshable kind acts here; for an EditText this callback does nothing.
        switch (this.kind) {
            case 1:
                Refreshable refreshable = (Refreshable) this.target.get();
                if (refreshable != null) {
                    refreshable.refresh();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // unnamed.CompletionCallback
    public final void runAction() {
        byte b = this.kind;
        WeakReference weakReference = this.target;
        switch (b) {
            case 0:
                // The reference may already be cleared, in which case get() yields null and that
                // null is passed on unchanged.
                EmojiTextWatcher.processEditText((EditText) weakReference.get(), 1);
                return;
            default:
                // A collected Refreshable is skipped quietly.
                Refreshable refreshable = (Refreshable) weakReference.get();
                if (refreshable != null) {
                    refreshable.refresh();
                    return;
                }
                return;
        }
    }
}
