/*
 * Plain holder of the surface state shared between the view and the code applying it. It has no
 * methods, so every reader and writer must synchronize on the instance itself.
 */
package unnamed;

import java.util.function.BiConsumer;

/**
 * Size and visibility changes of the globe view's surface, handed over to be applied in order
 * (MultiTaskRunnable kind 9). Changes made while they are applied raise generation, so they are
 * applied too; disposed stops it. The fields are guarded by the object's monitor.
 */
public final class GlobeHandshake {
    public boolean disposed;
    public boolean draining;
    public boolean visible;
    public boolean visibilityKnown;
    public boolean resizePending;
    public int width;
    public int height;
    public long generation;
    public BiConsumer<Integer, Integer> resizeListener;
    public Runnable onShow;
    public Runnable onHide;
}
