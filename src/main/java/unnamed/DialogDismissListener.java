/*
 * Reacts to a dialog closing, chosen by kind: kind 0 clears DialogState.isShowing, and any other
 * kind passes the dialog to DismissHandler.onDialogDismissed.
 */
package unnamed;

import android.content.DialogInterface;

import yads.DismissHandler;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final byte kind;

    public DialogDismissListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0: {
                DialogState.isShowing = false;
                return;
            }
            default: {
                DismissHandler.onDialogDismissed(dialog);
            }
        }
    }
}
