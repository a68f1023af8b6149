/*
 * Builds the globe surface in initialize. It seeds the pinch scale and installs the scale
 * detector. It then asks for an OpenGL ES 2 context kept across pauses and sets a SceneRenderer
 * whose frame task calls FrameCallback.drawFrame on every frame. release stops drawing on the
 * calling thread, then frees the native scene on the GL thread.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.ScaleGestureDetector;

import ada.Info.InfoLib;

/**
 * The home screen's globe: a GL surface drawn by SceneRenderer through the native renderer,
 * turned by drags (TouchHandler 1, WidgetUtils2.defaultQueue) and zoomed by pinches
 * (PinchZoomListener through WidgetUtils.scaleDetector). PreferenceWriter.setUpRootView puts it in
 * gl_view_parent; RootActivity pauses, resumes and releases it.
 */
public final class GlView extends GLSurfaceView {
    public SceneRenderer renderer;

    public GlView(Context context) {
        super(context);
    }

    public void initialize() {
        // Pinch zoom starts at 1 and stays within 0.5 to 2.4 (PinchZoomListener).
        if (WidgetUtils.pinchStartX == 0.0f) {
            WidgetUtils.pinchStartX = 1.0f;
            WidgetUtils.pinchStartY = 1.0f;
        }
        WidgetUtils.scaleDetector = new ScaleGestureDetector(getContext(), new PinchZoomListener());
        // GLSurfaceView needs the client version set before setRenderer is called.
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        renderer = new SceneRenderer();
        renderer.frameTask = new Runnable() {
            @Override
            public void run() {
                FrameCallback.drawFrame();
            }
        };
        setRenderer(renderer);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        setOnTouchListener(WidgetUtils2.defaultQueue);
    }

    /**
     * Stops drawing and has the renderer thread drop the native scene.
     */
    public void release() {
        if (renderer != null) {
            // Pausing the renderer and clearing sceneReady first keeps further frames from using
            // the scene being destroyed.
            renderer.paused = true;
        }
        SceneRenderer.sceneReady = false;
        // queueEvent runs InfoLib.destroy on the GL thread, where the renderer's context is
        // current.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                InfoLib.destroy();
            }
        });
    }
}
