/*
 * A runnable that detaches the radar's root view from its parent, whatever its kind. A second run
 * finds no parent and does nothing.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Last step of the radar screen's teardown (kind 1), run on a later main-loop turn: the radar's
 * views leave the screen.
 */
public final class MapRefreshTask implements Runnable {
    public final RadarView owner;
    public final byte kind;

    public MapRefreshTask(RadarView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ViewGroup parent = (ViewGroup) owner.root.getParent();
        if (parent != null) {
            parent.removeView(owner.root);
        }
    }
}
