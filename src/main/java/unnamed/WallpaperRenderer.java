package unnamed;

import ada.Info.InfoLib;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import app.Data.CityItem;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView.Renderer implementation that drives the native weather globe rendering.
 *
 * Handles: GL surface lifecycle, frame timing (FPS throttling), camera rotation
 * from the speed settings or the selected city, and forwarding all parameters
 * to the native InfoLib renderer.
 */
public final class WallpaperRenderer implements GLSurfaceView.Renderer {

    /**
     * Global monotonic counter for unique renderer instance IDs.
     */
    public static final AtomicLong instanceCounter = new AtomicLong();

    /**
     * Each renderer gets its own id, and every native InfoLib call is keyed by it, so several
     * renderers can share the native library without touching each other's wallpaper.
     */
    public final long instanceId = instanceCounter.incrementAndGet();
    public final Context context;

    public volatile boolean destroyed;
    public boolean surfaceReady;
    public boolean needsClear;

    public int surfaceWidth;
    public int surfaceHeight;
    public int lastWidth;
    public int lastHeight;

    /** True once initWallpaper() has created the native wallpaper. */
    public boolean wallpaperReady = false;

    /** Set together with wallpaperReady; cleared when the surface is recreated. */
    public boolean rendererReady = false;

    /**
     * onDrawFrame waits on this lock between frames; a notify on it ends the wait early, and the
     * loop then rechecks running and the deadline.
     */
    public final Object frameLock = new Object();
    public volatile boolean running = true;

    /** Whether the user has selected a specific city location. */
    public boolean hasCityLocation = false;

    /** Whether animation mode is on (start from the stored Earth position and spin). */
    public boolean useLiveLocation = false;

    /** Current pitch (latitude) in degrees. */
    public float pitch = 0.0f;

    /** Current yaw (longitude) in degrees. */
    public float yaw = 0.0f;

    /** Cached city latitude — avoids re-reading SharedPreferences every frame. */
    public float cityLatitude = 0.0f;

    /** Cached city longitude — avoids re-reading SharedPreferences every frame. */
    public float cityLongitude = 0.0f;

    /** Camera zoom distance. */
    public int zoomDistance = 32000;

    /** Render resolution width (= surface width). */
    public int renderWidth = 800;

    /** Render resolution height (= surface height). */
    public int renderHeight = 1024;

    public int frameCounter = 0;
    /** System.currentTimeMillis() at previous frame. */
    public long lastFrameTime = 0;
    /** Milliseconds elapsed since last frame (for frame throttling). */
    public long elapsedMillis = 0;

    public WallpaperRenderer(Context ctx) {
        this.context = ctx;
    }

    /**
     * Apply an incremental pitch/yaw rotation; each value is divided by -3.0
     * and both angles are wrapped back into [-180, 180].
     */
    public final void rotateBy(float deltaX, float deltaY) {
        if (deltaX == 0.0f && deltaY == 0.0f) return;
        // For example, deltaX = 0.9 gives dx = -0.3, so yaw grows by 0.3; deltaY = 0.9 lowers
        // pitch by 0.3.
        float dx = (float) (deltaX / -3.0);
        float dy = (float) (deltaY / -3.0);
        pitch += dy;
        yaw -= dx;
        // Only one correction is applied per angle, so the result stays in [-180, 180] only while
        // a single call moves an angle by at most 360 degrees.
        if (pitch > 180.0f) pitch -= 360.0f;
        if (pitch < -180.0f) pitch += 360.0f;
        if (yaw > 180.0f) yaw -= 360.0f;
        if (yaw < -180.0f) yaw += 360.0f;
    }

    /**
     * Load the wallpaper settings (speed, zoom, city selection, animation mode) and
     * create the native wallpaper via InfoLib. Called from onDrawFrame (GL thread).
     * In animation mode the start position is read from prefs "com.wallpaper.data.v1".
     */
    public final boolean initWallpaper() {
        // Locking on the class serialises wallpaper creation across all renderer instances, not
        // just this one.
        synchronized (WallpaperRenderer.class) {
            wallpaperReady = false;
            // A speed of zero means no spin on that axis, so that angle starts from 0 instead of a
            // leftover value.
            float sx = getSpeedX();
            if (sx == 0.0f) yaw = 0.0f;
            if (getSpeedY() == 0.0f) pitch = 0.0f;
            hasCityLocation = false;
            String setting_wallpaper_id = context.getSharedPreferences("com.deluxeware.weathernow.datawallv2", 0).getString("setting_wallpaper_id", null);
            CityItem city = WeatherAppUtils.loadCity(context, setting_wallpaper_id);
            cityLatitude = 0.0f;
            cityLongitude = 0.0f;
            if (city != null) {
                cityLatitude = Float.parseFloat(city.get_Latitude());
                cityLongitude = Float.parseFloat(city.get_Longitude());
                hasCityLocation = true;
            }
            // A stored zoom of -1 means unset; it is replaced by 100 and written back so later
            // reads find a value.
            int zoom = 100;
            try {
                int stored = PreferenceWriter.getIntPref(context, "com.deluxeware.weathernow.datawallv2", "zoom");
                zoom = stored;
                if (stored == -1) {
                    PreferenceWriter.putIntPref(context, "com.deluxeware.weathernow.datawallv2", "zoom", 100);
                    zoom = 100;
                }
            } catch (Exception e) {
            }
            // zoom 100 gives 32000, the field's default; zoom 200 gives 16000. Zoom 0 divides to
            // infinity, which the int cast turns into Integer.MAX_VALUE.
            zoomDistance = (int) (3.2E06 / (float) zoom);
            if (WidgetUpdater.getAnimSetting(context) == 1) {
                useLiveLocation = true;
                pitch = cityLatitude;
                yaw = cityLongitude;
                float tlat;
                float tlng;
                try {
                    try {
                        tlat = context.getSharedPreferences("com.wallpaper.data.v1", 0).getFloat("latitudeEarth", 0.0f);
                    } catch (Exception e) {
                        tlat = 0.0f;
                    }
                    // -1 marks a missing stored position; then the city coordinates set above are
                    // kept. An absent key reads as 0, not -1.
                    if (tlat != -1.0f) {
                        pitch = tlat;
                    }
                    try {
                        tlng = context.getSharedPreferences("com.wallpaper.data.v1", 0).getFloat("longitudeEarth", 0.0f);
                    } catch (Exception e2) {
                        tlng = 0.0f;
                    }
                    if (tlng != -1.0f) {
                        yaw = tlng;
                    }
                } catch (Exception e3) {
                }
            } else {
                useLiveLocation = false;
                pitch = cityLatitude;
                yaw = cityLongitude;
            }
            InfoLib.createAssetManager(context.getAssets());
            // Calendar.getInstance uses the default time zone, so the default is switched to GMT
            // to read UTC fields and then restored.
            TimeZone defaultTimeZone = TimeZone.getDefault();
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            Calendar calendarUTC = Calendar.getInstance();
            // Calendar fields: 1 year, 2 month (zero-based, hence +1 below), 6 day of year, 5 day
            // of month, 11 hour of day, 12 minute, 13 second.
            int sunYear = calendarUTC.get(1);
            int sunMonth = calendarUTC.get(2);
            int sunDay1 = calendarUTC.get(6);
            int sunDay2 = calendarUTC.get(5);
            int sunHour = calendarUTC.get(11);
            int sunMinute = calendarUTC.get(12);
            int sunSecond = calendarUTC.get(13);
            TimeZone.setDefault(defaultTimeZone);
            InfoLib.sun(sunYear, sunMonth + 1, sunDay1, sunDay2, sunHour, sunMinute, sunSecond);
            boolean surfaceSized = InfoLib.createwp(instanceId, renderWidth, renderHeight, DialogState.getRenderOption(context), false, false);
            if (surfaceSized) {
                wallpaperReady = true;
                rendererReady = true;
                // Restarting the frame clock here keeps the first throttle from counting the time
                // spent creating the wallpaper.
                lastFrameTime = System.currentTimeMillis();
                return true;
            }
            return false;
        }
    }

    /**
     * Speed is setting squared times 0.1: setting 1 gives 0.1 and setting 3 gives 0.9. Setting 0
     * gives 0, the no-spin case.
     */
    public final float getSpeedX() {
        float setting = WidgetUpdater.getSpeedXSetting(context);
        return setting * setting * 0.1f;
    }

    public final float getSpeedY() {
        float setting = WidgetUpdater.getSpeedYSetting(context);
        return setting * setting * 0.1f;
    }

    // --- Renderer callbacks ---

    @Override
    public final void onDrawFrame(GL10 gl) {
        if (destroyed) return;
        // After a size change, one frame only clears the new viewport and returns; the resize or
        // init happens on the following frame.
        if (needsClear) {
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            needsClear = false;
            return;
        }
        if (!running) return;

        // Lazy init / surface resize (only when no valid surface yet, or resize needed)
        if (surfaceWidth > 0 && (!surfaceReady || lastWidth != surfaceWidth || lastHeight != surfaceHeight)) {
            // This block runs only once a size has arrived, and on the first frame or when the
            // size differs from the last one handled.
            InfoLib.init(context);
            renderWidth = surfaceWidth;
            renderHeight = surfaceHeight;
            // Try fast resize path; fall back to full init if resizing fails
            if (surfaceReady) {
                if (InfoLib.resizewp(instanceId, renderWidth, renderHeight)) {
                    // Resize succeeded
                } else {
                    // If neither resize nor init succeeds, surfaceReady and the last size stay
                    // unchanged, so the next frame tries again.
                    if (!initWallpaper()) return;
                }
            } else {
                if (!initWallpaper()) return;
            }
            lastWidth = renderWidth;
            lastHeight = renderHeight;
            surfaceReady = true;
        }
        if (!surfaceReady || !wallpaperReady || !rendererReady || !running) return;
        // An OutOfMemoryError or exception anywhere below drops only this frame; the flags are
        // kept, so the next frame renders again.
        try {
            long fps;
            // Target frame rate from the speed settings:
            // both 0 → 1, both 1 → 24, both 2 → 34, both 3 → 60, otherwise 30;
            // 80 when a city is selected.
            if (!hasCityLocation) {
                // These tests use the derived speeds, not the raw settings. For example, setting 1
                // gives speed 0.1 and so falls to the 30 fps default.
                if (getSpeedX() == 0.0f && getSpeedY() == 0.0f) fps = 1L;
                else fps = 30L;
                if (getSpeedX() == 1.0f && getSpeedY() == 1.0f) fps = 24L;
                if (getSpeedX() == 2.0f && getSpeedY() == 2.0f) fps = 34L;
                if (getSpeedX() == 3.0f && getSpeedY() == 3.0f) fps = 60L;
            } else fps = 80L;
            elapsedMillis = System.currentTimeMillis() - lastFrameTime;
            // Integer division: 1 fps gives 1000 ms, 24 gives 41, 30 gives 33, 34 gives 29, 60
            // gives 16 and 80 gives 12.
            long targetMs = 1000L / fps;
            // Frame rate throttle: wait until targetMs has elapsed since last frame,
            // stopping early once running is false.
            // System.nanoTime() used for high-precision deadline (avoids drift from ms rounding).
            synchronized (frameLock) {
                // A late frame gives a negative waitMs and skips waiting. The > 0 test also keeps
                // wait(0) from running, since wait(0) has no timeout.
                long waitMs = targetMs - elapsedMillis;
                long deadline = System.nanoTime() + waitMs * 1_000_000L;
                while (running && waitMs > 0) {
                    frameLock.wait(waitMs);
                    // wait can return early, so the remaining time is recomputed from the fixed
                    // nanoTime deadline. Less than 1 ms left rounds to 0 and ends the loop.
                    waitMs = (deadline - System.nanoTime()) / 1_000_000L;
                }
                if (!running) return;
            }
            // The time is taken after the wait, so the next frame's elapsed time is measured from
            // when this frame started rendering.
            lastFrameTime = System.currentTimeMillis();
            frameCounter++;
            if (frameCounter >= 60) {
                System.currentTimeMillis();
                frameCounter = 0;
            }
            // Spin by the speed settings, or face the selected city
            if (useLiveLocation) {
                // The speeds are added once per frame, so turning speed depends on the frame rate:
                // speed 0.9 at 30 fps moves yaw 9 degrees per second.
                rotateBy(getSpeedX(), getSpeedY());
            } else {
                // Without animation the angles are overwritten each frame. Longitude 30 gives yaw
                // 150, so the angles set in initWallpaper have no effect here.
                float y1 = cityLatitude;
                float x1 = cityLongitude;
                pitch = y1;
                yaw = 180.0f - x1;
            }
            InfoLib.setSpecularwp(instanceId, true);
            boolean animAtm = WidgetUpdater.getAtmosSetting(context) == 1;
            if (animAtm) {
                InfoLib.setAtmospherewp(instanceId, true);
            } else {
                InfoLib.setAtmospherewp(instanceId, false);
            }
            InfoLib.setBumpwp(instanceId, true);
            InfoLib.setCloudswp(instanceId, true);
            InfoLib.setCloudsNightwp(instanceId, true);
            InfoLib.setSkyboxwp(instanceId, true);
            InfoLib.setSunwp(instanceId, true);
            // Quality setting 0/1/2 maps to native quality 2/1/0
            int quality = WidgetUpdater.getQualitySetting(context);
            // Settings other than 0, 1 or 2 send nothing, so the native side keeps whatever
            // quality it had before.
            if (quality != 0) {
                if (quality == 1) InfoLib.setQualitywp(instanceId, 1);
                else if (quality == 2) InfoLib.setQualitywp(instanceId, 0);
            } else {
                InfoLib.setQualitywp(instanceId, 2);
            }
            InfoLib.renderdatawp(instanceId, pitch, yaw, zoomDistance, cityLatitude, cityLongitude, 0.0f, 0.0f, 1.0f, hasCityLocation);
            InfoLib.renderwp(instanceId);
        } catch (OutOfMemoryError e3) {
        } catch (Exception e4) {
            try {
                e4.getLocalizedMessage();
            } catch (Exception e5) {
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        try {
            // Zero or negative sizes are ignored; onDrawFrame treats surfaceWidth 0 as "no size
            // yet".
            if (destroyed || width <= 0 || height <= 0) return;
            // An unchanged size on a surface that is already ready causes no clear and no resize.
            if (surfaceReady && lastWidth == width && lastHeight == height) return;
            surfaceWidth = width;
            surfaceHeight = height;
            needsClear = true;
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            if (destroyed) return;
            InfoLib.surfaceCreatedwp(instanceId);
            // A new surface needs a full initWallpaper, not a resize. Clearing surfaceReady forces
            // that even when the size matches lastWidth and lastHeight.
            wallpaperReady = false;
            surfaceReady = false;
            rendererReady = false;
            GLES20.glDisable(GLES20.GL_DITHER);
            // The clear colour is black with alpha 0.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            frameCounter = 0;
            System.currentTimeMillis();
            CityNames.reset();
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }
}
