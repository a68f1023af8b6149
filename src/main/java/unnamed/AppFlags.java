/*
 * Owns the wheel view, its drawing and its frame loop. The constructor places the wheel and the
 * shared spring state at the active city without starting any motion. setActive starts a chain of
 * step callbacks posted on the view's animation timing. Each step advances DisplayAnimator and
 * invalidates until the spring and any animation are still. Drawing sets the shared MiscUtils
 * geometry from the view width and records one SnapRange per item for taps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The city wheel of the cities bar (BarCities): a view in the bar's background that draws the
 * saved cities (CityBarItem) on a turning wheel through MultiRoleWrapper.drawCity, turned by drags
 * and taps (TouchHandler 2) and by MiscUtils.animateToIndex. The wheel stands at
 * DisplayAnimator.currentPosition degrees; city i is drawn at i * MiscUtils.stepAngle from there
 * (MiscUtils.fillPosition). While it moves, each frame runs DisplayAnimator.update.
 * Also the flags other screens read: textShared (set while the share chooser is up, so the next
 * resume skips its refresh), touchLocked and touchDisabled (the forecast pagers ignore touches).
 */
public final class AppFlags {
    public static volatile boolean textShared;
    public static volatile boolean touchLocked;
    public static volatile boolean touchDisabled;

    public static volatile AppFlags instance;
    /** True while the wheel turns: frames run until it has come to rest. */
    public static volatile boolean moving;
    /** The wheel's opacity, 0 to 1, as the overlays above it fade. */
    public static volatile float fade = 1.0f;

    public final Context context;
    public final MultiRoleWrapper drawer;
    public ArrayList items;
    /** Where each city drawn last stands, for taps. */
    public final ArrayList ranges = new ArrayList();
    /** The wheel's position (AnimatorState.state) and the view it is drawn in. */
    public final SpringState state;
    public final View target;
    private final ItemPosition position = new ItemPosition();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    /**
     * Builds the wheel in container for items (count of them) and turns it to the active city at
     * once.
     */
    public AppFlags(Context context, RelativeLayout container, ArrayList items, MultiRoleWrapper drawer, int count) {
        this.context = context;
        this.items = items;
        this.drawer = drawer;
        this.state = AnimatorState.state;
        this.target = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                AppFlags.this.draw(canvas);
            }
        };
        target.setOnTouchListener(new TouchHandler((byte) 2));
        container.removeAllViews();
        container.addView(target, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Set before the position state, so static calls such as redraw already reach this wheel.
        instance = this;
        // The offset is the position of the last city. With 3 cities it is -2 × stepAngle, and
        // with 0 or 1 city it is 0.
        DisplayAnimator.offset = -Math.max(0, count - 1) * MiscUtils.stepAngle;
        int active = SettingsStore.getActiveCity(context);
        // The active city counts from 1 and is clamped to the count. Active 2 gives -stepAngle,
        // active 0 or 1 gives 0, and an active past the count turns to the last city.
        double at = -Math.max(0, Math.min(active, count) - 1) * MiscUtils.stepAngle;
        // Origin 0 with displacement and target both at the city leaves the spring at rest there,
        // with no fling and a halted force, so no frames are needed.
        state.origin = 0.0;
        state.displacement = at;
        state.target = at;
        state.flinging = false;
        state.force.halt();
        DisplayAnimator.currentPosition = at;
    }

    public static AppFlags getInstance() {
        return instance;
    }

    public static AppFlags current() {
        return instance;
    }

    /** Draws the wheel again, for a changed city list or position. */
    public static void redraw() {
        // The instance is read once, so both checks and the invalidate work on the same wheel.
        AppFlags flags = instance;
        if (flags != null) {
            if (flags.items != null) {
                // Recomputed on every redraw, so the offset follows cities added to or removed
                // from the list.
                DisplayAnimator.offset = -Math.max(0, flags.items.size() - 1) * MiscUtils.stepAngle;
            }
            // postInvalidate lets redraw be called from any thread.
            flags.target.postInvalidate();
        }
    }

    /** Redraws and lets the wheel settle, after an overlay above it has gone. */
    public static void update() {
        setActive(true);
    }

    public static void setAlpha(float alpha) {
        fade = alpha;
        redraw();
    }

    /** Starts the frames while the wheel turns (a drag, a fling, an animation to a city). */
    public static void setActive(boolean active) {
        // Clearing moving makes the next pending step end the chain instead of posting another
        // frame.
        moving = active;
        AppFlags flags = instance;
        if (active && flags != null) {
            // Removing before posting keeps a single frame chain, however often setActive(true) is
            // called.
            flags.target.removeCallbacks(flags.frame);
            flags.target.postOnAnimation(flags.frame);
        }
        redraw();
    }

    public static void setBusy(boolean busy) {
        setActive(busy);
    }

    /**
     * One frame: the wheel moves on, and frames go on until it stands still.
     */
    private void step() {
        DisplayAnimator.update();
        target.invalidate();
        // The wheel counts as still only when no drag is active, no fling runs, the target equals
        // origin plus displacement and MiscUtils has no animation running.
        boolean still = !AnimatorState.active && !state.flinging
                && state.target == state.origin + state.displacement && !MiscUtils.animating;
        if (moving && !still) {
            target.postOnAnimation(frame);
        } else {
            // Once cleared, frames stay stopped until setActive(true) posts a new one.
            moving = false;
        }
    }

    /**
     * The wheel spans the view's width: its centre at the middle, cities at most a view width
     * from it, so about three show at once.
     */
    private void draw(Canvas canvas) {
        int width = target.getWidth();
        if (width <= 0 || items == null) {
            return;
        }
        // The MiscUtils geometry is shared and set again on every draw, so fillPosition always
        // works with the current width.
        MiscUtils.maxY = width;
        MiscUtils.offsetY = width / 2.0;
        MiscUtils.scaleY = width;
        // This is the chord of an arc of arcWidth degrees on a circle whose radius is the width.
        // With arcWidth 60 it is 2 × sin 30° × width, which equals the width.
        MiscUtils.scaleDistance = 2.0 * Math.sin(Math.toRadians(MiscUtils.arcWidth / 2.0)) * width;
        ranges.clear();
        for (int i = 0; i < items.size(); i++) {
            CityBarItem item = (CityBarItem) items.get(i);
            // Every item adds a range, placed or not, so index i of ranges stays city i. Only
            // placed cities get their extent and are enabled.
            SnapRange range = new SnapRange();
            range.index = i;
            // fillPosition returns false for a city off the wheel, which is then neither drawn nor
            // enabled.
            if (MiscUtils.fillPosition(i, position, DisplayAnimator.currentPosition)) {
                item.left = position.top;
                item.right = position.bottom;
                item.middle = position.position;
                item.scale = position.size;
                item.alpha = position.alpha;
                range.start = position.top;
                range.end = position.bottom;
                range.enabled = true;
                drawer.drawCity(canvas, item, fade);
            }
            ranges.add(range);
        }
    }
}
