/*
 * A long-press handler. For kind 0 it opens the view's context menu and returns that call's
 * result; for every other kind it returns true, so the press counts as handled.
 */
package unnamed;

import android.view.View;

/**
 * Long press on a settings row. Kind 0 (live wallpaper settings) opens the row's context menu, as
 * a tap does; other kinds consume the press so no menu opens.
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final byte kind;

    public LongClickListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.kind) {
            case 0:
                return v.showContextMenu();
            default:
                return true;
        }
    }
}
