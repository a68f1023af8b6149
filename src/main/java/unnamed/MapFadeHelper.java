/*
 * apply is both the entry point and its own delayed retry, because fadeRunnable is this object.
 * Each call drops the queued retry and then either shows the indicator, hides it, or reschedules
 * itself for the moment the 400 ms or 500 ms rule is met.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The radar's "loading" indicator (fadeView with the spinner fadeBackground). RadarView sets the
 * wanted state in scrollState and calls apply: the indicator fades in only once loading lasted
 * 400 ms, so quick loads never flash it, and stays at least 500 ms once shown. generation tells an
 * old fade-out's end apart from a newer show.
 */
public final class MapFadeHelper implements Runnable {
    public static final long SHOW_DELAY_MS = 400L;
    public static final long MIN_SHOWN_MS = 500L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable fadeRunnable = this;
    public final ScrollState scrollState = new ScrollState();
    public LinearLayout fadeView;
    public SpinnerView fadeBackground;
    public boolean visible;
    public int generation;

    @Override
    public final void run() {
        apply();
    }

    public final void apply() {
        // Only one retry is ever queued, since every run first removes the earlier one.
        handler.removeCallbacks(fadeRunnable);
        View view = fadeView;
        if (view == null) {
            return;
        }
        ScrollState state = scrollState;
        long now = SystemClock.elapsedRealtime();
        // For example, loading began at lastTime 1000 and now is 1250, so apply runs again in 150
        // ms. If loading has ended by then, nothing is ever shown.
        if (state.tracking && !visible) {
            long wait = state.lastTime + SHOW_DELAY_MS - now;
            if (wait > 0L) {
                handler.postDelayed(fadeRunnable, wait);
                return;
            }
            visible = true;
            state.settling = true;
            // startTime records when the indicator became visible, for the 500 ms minimum below.
            state.startTime = now;
            generation++;
            view.animate().cancel();
            view.setVisibility(View.VISIBLE);
            if (fadeBackground != null) {
                fadeBackground.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1.0f).setDuration(150L).start();
        } else if (!state.tracking && visible) {
            // For example, shown at 2000 with loading ended by 2200, the hide waits 300 ms more.
            long wait = state.startTime + MIN_SHOWN_MS - now;
            if (wait > 0L) {
                handler.postDelayed(fadeRunnable, wait);
                return;
            }
            visible = false;
            state.settling = false;
            // The fade-out end task carries this generation. If a show bumps the generation before
            // the fade ends, the old end action can tell it is stale.
            int hiding = ++generation;
            view.animate().cancel();
            view.animate().alpha(0.0f).setDuration(150L).withEndAction(new FadeEndTask(this, hiding)).start();
        }
    }
}
