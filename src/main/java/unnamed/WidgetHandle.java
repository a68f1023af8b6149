/*
 * Immutable wrapper that keeps a renderer id as a long so it can be handed back when the renderer
 * is released.
 */
package unnamed;

/**
 * Id of one native live-wallpaper renderer (WallpaperRenderer.instanceId), kept for releasing it.
 */
public final class WidgetHandle {
    public final long pointer;

    public WidgetHandle(long pointer) {
        this.pointer = pointer;
    }
}
