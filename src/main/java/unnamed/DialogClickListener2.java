/*
 * Dialog button listener whose kind picks the action: kind 0 reports a cancelled download to a
 * DownloadCallback, any other kind cancels a JsPromptResult; the pressed button index is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;

    public DialogClickListener2(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                ((DownloadCallback) this.target).onFailure("User canceled the download.");
                return;
            default:
                ((JsPromptResult) this.target).cancel();
                return;
        }
    }
}
