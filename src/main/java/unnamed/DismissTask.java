/*
 * One runnable type posted for several steps of a MapButtonHelper's sheet, with the step fixed by
 * kind at construction. Each case calls straight into the helper or edits its fields, so the
 * helper owns all sheet state and this class holds none of its own.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Steps of the radar layer sheet, chosen by kind: 0 opens it once its overlay is shown, 1 takes it
 * out of the view tree after the screen was torn down, 2 is a tap outside it (close), 3 ends the
 * close button's press animation, 4 and 5 end the slide in and out.
 */
public final class DismissTask implements Runnable {
    public final MapButtonHelper helper;
    public final byte kind;

    public DismissTask(MapButtonHelper helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MapButtonHelper sheet = helper;
        switch (kind) {
            case 0:
                sheet.show();
                return;
            case 1: {
                // A null sheet view or one already detached gives a null parent, and then nothing
                // is removed.
                ViewGroup parent = sheet.sheetView == null ? null : (ViewGroup) sheet.sheetView.getParent();
                if (parent != null) {
                    parent.removeView(sheet.sheetView);
                }
                // The overlay is reset even when the sheet was not attached.
                OverlayPresenter overlay = sheet.touch;
                if (overlay != null) {
                    overlay.reset();
                }
                return;
            }
            case 2:
                sheet.handleClick(true);
                return;
            case 3:
                // Only the press flag is cleared; nothing else about the sheet changes.
                sheet.pressed = false;
                return;
            case 4:
                sheet.finishShow();
                return;
            // Kind 5 and any unknown kind end up here.
            default:
                sheet.finishHide();
                return;
        }
    }
}
