/*
 * Keeps a shared AtomicBoolean up to date with whether one insets type can be controlled, each
 * time the window's insets controller reports a change.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsChangeListener implements WindowInsetsController.OnControllableInsetsChangedListener
{
    public final AtomicBoolean controllable;
    
    public InsetsChangeListener(final AtomicBoolean controllable) {
        this.controllable = controllable;
    }
    
    @Override
    public final void onControllableInsetsChanged(final WindowInsetsController windowInsetsController, final int n) {
        // Only bit 0x8 is tested, so changes to other controllable types do not affect the flag.
        this.controllable.set((n & 0x8) != 0);
    }
}
