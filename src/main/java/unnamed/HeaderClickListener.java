/*
 * Click listener whose handler is empty; being registered on the header is what makes the header
 * consume the tap.
 */
package unnamed;

import android.view.View;

/**
 * Taps on a settings section header (kind 1: the general section). The header opens nothing; it
 * takes the tap so that it does not reach the views behind it.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final SettingsRowBinder binder;
    public final byte kind;

    public HeaderClickListener(SettingsRowBinder binder, byte kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
    }
}
