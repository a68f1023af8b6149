/*
 * Click handler for a JavaScript dialog button that resolves its JsResult: action 0 cancels, any
 * other value confirms.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final byte action;
    public final JsResult jsResult;

    public JsDialogClickListener(JsResult result, byte action) {
        this.action = action;
        this.jsResult = result;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                this.jsResult.cancel();
                return;
            default:
                this.jsResult.confirm();
                return;
        }
    }
}
