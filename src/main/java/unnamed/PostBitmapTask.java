/*
 * Runnable whose target and value are untyped and cast per kind, so the caller must pair each kind
 * with the matching objects or the cast throws. Kinds other than 5 and 7 do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * A step posted to the main thread, selected by kind. 5: shows the rename dialog and focuses its
 * field. 7: puts a drawn day into its cell of the 15-day strip.
 */
public final class PostBitmapTask implements Runnable {
    public final Object target;
    public final Object value;
    public final byte kind;

    public PostBitmapTask(Object target, Object value, byte kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The dialog is shown before requestFocus, so the field is already in the showing
            // dialog when it asks for focus.
            case 5:
                ((AlertDialog) target).show();
                ((EditText) value).requestFocus();
                return;
            // For this kind, target must be the strip cell's ImageView and value a Bitmap.
            case 7:
                ((ImageView) target).setImageBitmap((Bitmap) value);
                return;
            default:
        }
    }

}
