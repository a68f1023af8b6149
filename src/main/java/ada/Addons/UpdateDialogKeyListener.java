/*
 * Dialog key listener that consumes every back-key event.
 */
package ada.Addons;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps the update dialog open on the back key, as it is not cancelable; every other key is left
 * to the dialog.
 */
public final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the key code is checked, so both the press and the release of back are reported as
        // handled.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
