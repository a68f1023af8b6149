/*
 * Puts a GLSurfaceView onto the wallpaper engine's surface by overriding getHolder, and offers
 * release to stop its GL thread, because no window detach ever reaches this view.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

/**
 * The live wallpaper's GL view: a GLSurfaceView that draws into the wallpaper engine's surface
 * instead of a window of its own. The engine passes its surface callbacks on to it.
 */
public final class WidgetPreview extends GLSurfaceView {
    public final WallpaperEngine engine;

    public WidgetPreview(WallpaperEngine engine) {
        // The engine's service serves as the view's Context; engine itself is assigned only after
        // super returns.
        super(engine.service);
        this.engine = engine;
    }

    /**
     * The GLSurfaceView constructor asks for the holder before engine is set; it gets the view's
     * own holder then.
     */
    @Override
    public SurfaceHolder getHolder() {
        return this.engine == null ? super.getHolder() : this.engine.getSurfaceHolder();
    }

    /**
     * Stops the GL thread; the view is never attached to a window, so this is its detach.
     */
    public void release() {
        onDetachedFromWindow();
    }
}
