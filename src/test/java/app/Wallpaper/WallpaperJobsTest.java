package app.Wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.Data.CityItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.CityCache;
import unnamed.CityNames;
import unnamed.ResourceIds;
import unnamed.WallpaperEngine;
import unnamed.WallpaperRenderer;
import unnamed.WeatherAppUtils;
import unnamed.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        WidgetUpdater.setAppContext(context);
        CityCache.entries.clear();
        CityNames.loaded = false;
        WeatherAppUtils.addCity(context, city("CIT059028", "London", "51.5085", "-0.12574"), false);
        WeatherAppUtils.addCity(context, city("CIT089123", "Tokyo", "35.6895", "139.69171"), false);
    }

    private static CityItem city(String id, String name, String lat, String lon) {
        CityItem city = new CityItem();
        city.set_CityID(id);
        city.put("name", name);
        city.put("lat", lat);
        city.put("long", lon);
        return city;
    }

    /** Android creates the engine, hands it a sized, visible surface; the GL thread's frames reach the renderer. */
    private WallpaperEngine startEngine() {
        MyWallpaper_Service service = Robolectric.setupService(MyWallpaper_Service.class);
        WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        // What the GL thread calls on the engine's renderer.
        WallpaperRenderer renderer = engine.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        return engine;
    }

    /** The engine runs frames while visible, stops when hidden and releases the wallpaper when destroyed. */
    @Test
    public void engineDrivesRenderer() {
        WallpaperEngine engine = startEngine();
        WallpaperRenderer renderer = engine.renderer;
        assertTrue(renderer.surfaceReady);
        assertEquals(480, renderer.renderWidth);
        assertEquals(32000, renderer.zoomDistance);
        assertFalse(renderer.hasCityLocation);

        engine.onVisibilityChanged(false);
        assertFalse(renderer.running);
        engine.onVisibilityChanged(true);
        assertTrue(renderer.running);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
        assertTrue(renderer.destroyed);
    }

    /** Choices made on the settings screen are stored and used by the next frames. */
    @Test
    public void settingsChoicesReachTheFrames() {
        MyWallpaper_Settings settings = Robolectric.buildActivity(MyWallpaper_Settings.class).setup().get();
        assertFalse(settings.isFinishing());
        settings.onContextItemSelected(new RoboMenuItem(1002));  // Tokyo
        settings.onContextItemSelected(new RoboMenuItem(351));   // animation off
        RelativeLayout zoomRow = settings.findViewById(ResourceIds.getId(settings, "wp_zoom"));
        SeekBar zoom = zoomRow.findViewById(ResourceIds.getId(settings, "seekBar"));
        // The user drags the zoom slider to its end.
        zoom.setProgress(100);
        shadowOf(zoom).getOnSeekBarChangeListener().onProgressChanged(zoom, 100, true);

        WallpaperRenderer renderer = startEngine().renderer;
        assertTrue(renderer.hasCityLocation);
        assertEquals(35.6895f, renderer.cityLatitude, 0.001f);
        assertEquals(35.6895f, renderer.pitch, 0.001f);
        assertEquals(180f - 139.69171f, renderer.yaw, 0.001f);
        assertEquals(32000 * 100 / 300, renderer.zoomDistance);
    }
}
