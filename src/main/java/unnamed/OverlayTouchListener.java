/*
 * A single listener class for three touch behaviours chosen by kind. Only kind 2 uses target,
 * which must then be an OverlayPresenter, and any kind other than 0 or 1 behaves as kind 2.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of the radar's layers, chosen by kind: 0 keeps touches on the layer sheet from
 * reaching what lies behind it, 1 lets touches on the controls layer's empty parts through to the
 * map, 2 closes the sheet on a tap in its overlay outside the sheet.
 */
public final class OverlayTouchListener implements View.OnTouchListener {
    public final Object target;
    public final byte kind;

    public OverlayTouchListener(byte kind) {
        this(null, kind);
    }

    public OverlayTouchListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return true;
            case 1:
                return false;
            default: {
                OverlayPresenter presenter = (OverlayPresenter) target;
                // Only the finger lifting counts, and only while the sheet is shown and not
                // dismissed. Every event is consumed either way, so nothing behind the overlay
                // receives it.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && presenter.showing && !presenter.dismissed) {
                    Runnable outside = presenter.listener;
                    if (outside != null) {
                        outside.run();
                    }
                }
                return true;
            }
        }
    }
}
