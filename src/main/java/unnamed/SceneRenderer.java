/*
 * OpenGL renderer for a scene drawn by InfoLib. onSurfaceCreated resets the state,
 * onSurfaceChanged records a new surface size, and onDrawFrame acts on it over two frames: first
 * it sets the viewport, clears and runs frameTask; on a later frame it recomputes layout scales,
 * then either resizes the scene or destroys and rebuilds it with fresh settings and sun time. Each
 * frame after that is drawn by FrameCallback once sceneReady and sceneInitialized are both set.
 * The static flags are shared with other classes; sceneResetRequested forces a full rebuild.
 */
package unnamed;

import ada.Info.InfoLib;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.WeatherApp;

import java.util.TimeZone;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SceneRenderer implements GLSurfaceView.Renderer {
    /**
     * Must be set before the first resize frame, since it is run without a null check.
     */
    public Runnable frameTask;
    public boolean resizable;
    public boolean sceneInitialized;
    public int sceneHeight;
    public int sceneWidth;
    public int surfaceHeight;
    public int surfaceWidth;
    /**
     * Set by onSurfaceChanged and cleared by the next frame once the viewport is updated.
     */
    public boolean surfaceChanged;
    public boolean paused;

    public static int frameCounter;
    public static boolean sceneReady;
    public static int viewHeight;
    public static int viewWidth;
    /**
     * When set, the next sized frame skips resizing and rebuilds the scene, then clears the flag.
     */
    public static boolean sceneResetRequested = false;

    /// OnDrawFrame
    public final void onDrawFrame(GL10 gl) {
        // A paused renderer draws nothing at all.
        if (!this.paused) {
            if (this.surfaceChanged) {
                GLES20.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);
                GLES20.glClear(16384);
                this.surfaceChanged = false;
                // This frame only updates the viewport and runs frameTask; the scene is checked on
                // the next frame.
                this.frameTask.run();
            } else {
                // The scene is rebuilt or resized only when a positive size is known and it is not
                // resizable yet, a reset was asked for, or its size differs from the surface.
                if (this.surfaceWidth > 0 && this.surfaceHeight > 0 && (!this.resizable
                        || sceneResetRequested
                        || this.sceneWidth != this.surfaceWidth
                        || this.sceneHeight != this.surfaceHeight)) {
                    viewWidth = this.surfaceWidth;
                    viewHeight = this.surfaceHeight;
                    // The globe's surface in dp: a drag turns the globe by its dp over the
                    // smaller side (TouchHandler 1), the same turn on any screen.
                    WidgetUtils2.density = WeatherRenderer.pxToDp(viewWidth, WeatherApp.activity());
                    WidgetUtils2.textScale = WeatherRenderer.pxToDp(viewHeight, WeatherApp.activity());
                    boolean adVisible = AdPlacementState.homeDetail;
                    WeatherApp.activity().getClass();
                    // For example, 1080×1920 gives 1.78, below the 2.05 cut-off, so the computed
                    // branch is used.
                    float aspectRatio = (float) viewHeight / (float) viewWidth;
                    // Taller screens such as 1440×3200 (2.22) use fixed scales.
                    if (aspectRatio > 2.05F) {
                        WidgetHelper3.scaleB = 0.035F;
                        WidgetHelper3.scaleA = 0.095F;
                    } else {
                        // Scale is 0.5625 divided by width/height, cubed: 1080×1920 gives 1, so
                        // scaleB = 0.05 and scaleA = 0.098; 1200×1920 gives 0.9³ = 0.729, so
                        // scaleB ≈ 0.0365 and scaleA ≈ 0.0714.
                        float scale = 0.5625F / ((float) viewWidth / (float) viewHeight);
                        scale = (float) Math.pow(scale, 3.0D);
                        WidgetHelper3.scaleB = 0.05F * scale;
                        WidgetHelper3.scaleA = WidgetHelper3.scaleB + 0.048F * scale;
                    }

                    // With adVisible both working scales take the larger scaleA, otherwise both
                    // take scaleB.
                    if (adVisible) {
                        WidgetHelper3.volatileScaleA = WidgetHelper3.scaleA;
                        WidgetHelper3.volatileScaleB = WidgetHelper3.scaleA;
                    } else {
                        WidgetHelper3.volatileScaleA = WidgetHelper3.scaleB;
                        WidgetHelper3.volatileScaleB = WidgetHelper3.scaleB;
                    }

                    // A resize is tried only on an existing scene with no reset pending; if
                    // InfoLib.resize returns false, the scene is rebuilt in full.
                    if (this.resizable && !sceneResetRequested && InfoLib.resize(viewWidth, viewHeight)) {
                        this.sceneWidth = viewWidth;
                        this.sceneHeight = viewHeight;
                    } else {
                        int width = viewWidth;
                        int height = viewHeight;
                        // Drawing stays off until the rebuild finishes, and the reset request is
                        // used up here.
                        sceneResetRequested = false;
                        sceneReady = false;

                        try {
                            // Destroy failures are ignored so the rebuild goes ahead even when no
                            // scene exists.
                            InfoLib.destroy();
                        } catch (Exception e) {
                        }

                        InfoLib.createAssetManager(WeatherApp.activity().getAssets());
                        if (WeatherApp.activity() != null) {
                            // These defaults are set before loadSettings runs.
                            WidgetHelper.needsRefresh = true;
                            WidgetHelper.isBuyScreenReady = true;
                            WidgetHelper.isPurchaseEnabled = true;
                            WidgetHelper.isNotificationsEnabled = true;
                            WidgetHelper.isAnimationEnabled = true;
                            WidgetHelper.isCityListVisible = true;
                            WidgetHelper.loadSettings();
                        }

                        InfoLib.setSpecular(WidgetHelper.needsRefresh);
                        InfoLib.setAtmosphere(WidgetHelper.isDarkTheme);
                        InfoLib.setBump(WidgetHelper.isCityListVisible);
                        InfoLib.setClouds(WidgetHelper.isBuyScreenReady);
                        InfoLib.setCloudsNight(WidgetHelper.isAnimationEnabled);
                        InfoLib.setSkybox(WidgetHelper.isPurchaseEnabled);
                        InfoLib.setSun(WidgetHelper.isNotificationsEnabled);
                        InfoLib.setQuality(WidgetHelper.themeMode);
                        WeakReference<?> callbackRef = new WeakReference<>(new FrameCallback((byte) 26));
                        // The sun position is computed from the current time in GMT
                        TimeZone defaultZone = TimeZone.getDefault();
                        TimeZone gmt = TimeZone.getTimeZone("GMT");
                        // The default zone is switched to GMT only while Calendar.getInstance
                        // reads the fields, then restored.
                        TimeZone.setDefault(gmt);
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(1);
                        // Calendar months count from zero, so one is added.
                        int month = calendar.get(2) + 1;
                        int dayOfYear = calendar.get(6);
                        int dayOfMonth = calendar.get(5);
                        int hour = calendar.get(11);
                        int minute = calendar.get(12);
                        int second = calendar.get(13);
                        TimeZone.setDefault(defaultZone);
                        InfoLib.sun(year, month, dayOfYear, dayOfMonth, hour, minute, second);
                        InfoLib.create(width, height, DialogState.getScale(WeatherApp.activity()), false, false);
                        WidgetUtils.refreshLocation();
                        this.sceneWidth = width;
                        this.sceneHeight = height;
                        // Setting resizable makes later size changes try InfoLib.resize before a
                        // rebuild.
                        this.resizable = true;
                        sceneReady = true;
                        this.sceneInitialized = true;
                        System.currentTimeMillis();
                    }
                }

                if (sceneReady && this.sceneInitialized) {
                    try {
                        ++frameCounter;
                        // frameCounter wraps to zero every 60 frames.
                        if (frameCounter >= 60) {
                            System.currentTimeMillis();
                            frameCounter = 0;
                        }

                        // Errors from drawing are logged with their message and the render loop
                        // continues.
                        try {
                            FrameCallback.drawFrame();
                        } catch (Exception e) {
                            Log.e("", e.getMessage());
                        }
                    } catch (Exception | OutOfMemoryError e) {
                    }
                }

            }
        }
    }

    /// OnSurfaceChanged
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Sizes are recorded only when positive and when the scene is not resizable, differs in
        // size, or has a reset pending; otherwise the frame loop is not disturbed.
        if (width > 0
                && height > 0
                && (!this.resizable || this.sceneWidth != width || this.sceneHeight != height || sceneResetRequested)) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            this.surfaceChanged = true;
        }
    }

    /// OnSurfaceCreated
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new GL surface means the scene must be rebuilt, so resizable and sceneReady are
        // cleared to force a full create on the next sized frame.
        this.resizable = false;
        sceneReady = false;
        this.surfaceChanged = false;
        // A zero size holds off scene setup in onDrawFrame until onSurfaceChanged reports a real
        // size.
        this.surfaceHeight = 0;
        this.surfaceWidth = 0;
        this.paused = false;
        GLES20.glDisable(3024);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        frameCounter = 0;
        System.currentTimeMillis();
        CityNames.load();
    }

    static {
        // Default view size used before the first surface is measured.
        viewHeight = 1024;
        viewWidth = 800;
    }
}
