/*
 * Ties the live wallpaper surface to a GL view and its renderer. onCreate builds both and wires
 * them together, surface callbacks are forwarded to the view, visibility flips the renderer's
 * running flag and wakes its frame lock, and onDestroy marks the renderer destroyed before the
 * release task runs. renderer and preview are set only in onCreate, so the other callbacks rely on
 * it having run first.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Engine of the live wallpaper: hosts a GL view on the wallpaper surface that WallpaperRenderer
 * draws, runs the renderer while the wallpaper is visible and pauses it while hidden. When the
 * engine is destroyed the view and the native wallpaper are released (TaskRunner kind 27).
 */
public final class WallpaperEngine extends WallpaperService.Engine {
    public final WallpaperService service;
    public WallpaperRenderer renderer;
    public WidgetPreview preview;

    public WallpaperEngine(WallpaperService service) {
        service.super();
        this.service = service;
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        this.renderer = new WallpaperRenderer(this.service);
        this.preview = new WidgetPreview(this);
        // The ES 2 context version is set before setRenderer, as GLSurfaceView requires, since the
        // renderer fixes the context setup.
        this.preview.setEGLContextClientVersion(2);
        this.preview.setRenderer(this.renderer);
        this.preview.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        WallpaperRenderer renderer = this.renderer;
        // The flag is set before the lock is notified, so the thread woken from its wait already
        // finds the new value.
        renderer.running = visible;
        // Ends a frame wait at once, so a hidden wallpaper stops drawing without finishing it.
        synchronized (renderer.frameLock) {
            renderer.frameLock.notifyAll();
        }
        if (visible) {
            this.preview.onResume();
        } else {
            this.preview.onPause();
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        this.preview.surfaceCreated(holder);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        this.preview.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        this.preview.surfaceDestroyed(holder);
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WallpaperRenderer renderer = this.renderer;
        // Both flags are set before the wake-up, so a thread waiting for a frame returns and finds
        // it must stop for good, not just pause.
        renderer.destroyed = true;
        renderer.running = false;
        synchronized (renderer.frameLock) {
            renderer.frameLock.notifyAll();
        }
        // run() is called directly here rather than handed to a thread.
        new SafeRunnable(new TaskRunner(this.preview, new WidgetHandle(renderer.instanceId), (byte) 27), (byte) 0).run();
    }
}
