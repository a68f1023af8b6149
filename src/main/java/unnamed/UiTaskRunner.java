/*
 * Runs one of many small app actions, chosen by taskId, on whichever thread executes it. Several
 * actions post another UiTaskRunner to the activity's UI thread, forming chains: 11 then 10 (city
 * search, then its result), 16 then 15 (short wait, then initial screen), 18 then 17 (wait, then
 * root view), 24 then 23 and 27 then 26. Shared state lives in static fields of WeatherCache,
 * ScreenCities and MapController, which the tasks read and change. Many actions catch exceptions
 * and OutOfMemoryError and drop them, so a failing step leaves the screen as it was.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Trace;
import android.view.View;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.RunActivity;
import app.Screens.Items.BarCities;
import app.Screens.Items.BarInfo;
import app.Screens.ScreenCities;
import app.WeatherApp;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UiTaskRunner implements Runnable {

    /**
     * Chooses the action in run; a value with no case of its own, such as 3, 29 or any negative
     * byte, starts speech recognition.
     */
    public final byte taskId;

    public UiTaskRunner(byte taskId) {
        this.taskId = taskId;
    }

    private final void doNothingA() {
    }

    private final void doNothingB() {
    }

    private final void doNothingC() {
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 6:
                // Posts an upsell request under the key "upsell", then falls through into the
                // empty cases 4 and 5 to finish.
                AdManager.postKeyedTask(new UpsellRequest((byte) 2), "upsell");
            case 4:
            case 5:
                break;
            case 8:
                RunActivity.showReloadDialog(WeatherApp.activity());
                break;
            case 1:
                break;
            case 10: {
                // Ends a search. If a query was queued meanwhile, both query lists are cleared,
                // searching is reset and the first queued query starts a new search; otherwise the
                // spinner stops and the info panel shows.
                CopyOnWriteArrayList tc3 = WeatherCache.pendingQueries;

                if (tc3.size() != 0) {
                    String string6 = (String) tc3.get(0);
                    WeatherCache.queries.clear();
                    tc3.clear();
                    WeatherCache.searching = false;
                    WeatherCache.search(string6);
                } else {
                    WeatherCache.searching = false;
                    ScreenCities.setSpinner(false);
                    ScreenCities.setInfo(true);
                }
                break;
            }
            case 11: {
                // Needs WeatherCache.queries to be non-empty, because get(0) throws on an empty
                // list; searching stays true until task 10 runs.
                WeatherCache.searching = true;
                ScreenCities.setSpinner(true);
                String city_search = (String) WeatherCache.queries.get(0);
                // If URL encoding fails, the raw query is sent unchanged.
                try {
                    city_search = URLEncoder.encode(city_search, "utf-8");
                } catch (Exception e) {
                }

                // The request URL carries the encoded query and the current language.
                String urlCities = StringFormat.concat("http://www.forecast-host.example/search/3.0.0/local_search.php?city=",
                        city_search, "&lang=").append(WeatherRenderer.getLanguage()).toString();

                ResultHolder2 result = new ResultHolder2();
                // result receives a status code; the body is parsed only when that code is 1 and
                // the body is not null.
                String response = SettingsStore.fetchRawResponse(WeatherApp.activity(), ChartColors.accessId, ChartColors.accessKey, 1, urlCities, result);
                ArrayList tc4 = null;

                if (result.getCode().intValue() == 1 && response != null) {
                    try {
                        JSONObject parent = new JSONObject(response);

                        // A response holding an "error" key, or lacking "data", yields no list.
                        if (!parent.has("error") && parent.has("data")) {
                            JSONArray paramJSONObject = parent.getJSONArray("data");

                            if (paramJSONObject != null && paramJSONObject.length() != 0) {
                                for (int i = 0; i < paramJSONObject.length(); i++) {
                                    CityItem cityItem = new CityItem();

                                    JSONObject newRecord = paramJSONObject.getJSONObject(i);

                                    // Every field is cast to String and JSONObject.get throws on a
                                    // missing key, so one bad record sends control to the catch,
                                    // which drops the whole list.
                                    String city_id = (String) newRecord.get("city_id");
                                    String name = WeatherRenderer.capitalizeWords(((String) newRecord.get("localized_name")).toLowerCase());
                                    String country = (String) newRecord.get("country_code");
                                    String country_loc = (String) newRecord.get("localized_country");
                                    String responseCode = (String) newRecord.get("localized_region");
                                    String warning = (String) newRecord.get("population");
                                    String lat = (String) newRecord.get("latitude");
                                    String _lon = (String) newRecord.get("longitude");

                                    cityItem.set_CityID(city_id);
                                    cityItem.put("name", name);
                                    cityItem.put("lat", lat);
                                    cityItem.put("long", _lon);
                                    cityItem.put("country", country);
                                    cityItem.put("country_loc", country_loc);
                                    cityItem.put("population", warning);
                                    cityItem.put("state", responseCode);

                                    // The list is created lazily, so an empty data array leaves
                                    // tc4 null, just as a failure does.
                                    if (tc4 == null) {
                                        tc4 = new ArrayList();
                                    }

                                    tc4.add(cityItem);
                                }
                            }
                        }
                    } catch (Exception e) {
                        tc4 = null;
                    }
                }

                // Results are dropped when the query has become too short in the meantime.
                ArrayList tc5 = tc4;
                try {
                    ScreenCities s = ScreenCities.get();
                    // For example, a search field holding "pa" (length 2) discards the results,
                    // and the shared city list ends up empty.
                    if (s != null && s.searchEditText.getText().toString().length() < 3) {
                        tc5 = null;
                    }
                } catch (Exception e) {
                }
                // A null result empties the shared list in place; otherwise the shared reference
                // is replaced by a shallow copy of the new list.
                if (tc5 == null) {
                    ScreenCities.cityItems.clear();
                } else {
                    ScreenCities.cityItems = (ArrayList) tc5.clone();
                }

                Activity activity = WeatherApp.activity();

                // Hands off to task 10 on the UI thread; with no activity, that task never runs
                // and searching stays true.
                if (activity != null) {
                    activity.runOnUiThread(new UiTaskRunner((byte) 10));
                }
                break;
            }
            case 12:
                try {
                    // Case 12 lays the map out only when its edges differ from the last applied
                    // ones or a side offset is pending. After a layout both offsets reset to 0. If
                    // the layout throws, the applied values are not updated.
                    if (!(MapController.lastTop != MapController.mapTop || MapController.lastBottom != MapController.mapBottom || MapController.lastLeft != 0 || MapController.lastRight != 0)) {
                        break;
                    }
                    MapController.moveTo(MapController.mapTop, MapController.mapBottom);
                    MapController.lastTop = MapController.mapTop;
                    MapController.lastBottom = MapController.mapBottom;
                    MapController.lastLeft = 0;
                    MapController.lastRight = 0;
                    break;
                } catch (Exception e) {
                    break;
                }

            case 13:
                new SearchTask().execute(new String[0]);
                break;
            case 14: {
                // Builds a share image: one GL frame is drawn, read back, and combined beneath the
                // view hierarchy's drawing cache.
                WidgetUtils.setGlRenderMode(0);
                GlView component = WidgetUtils.glView;
                try {
                    // Drawing a frame first puts the scene into the current GL buffer before its
                    // pixels are read; a failure here is ignored.
                    component.renderer.onDrawFrame(null);
                } catch (Exception e) {
                }
                Uri imageUri = null;
                try {
                    RootActivity activity = WeatherApp.activity();
                    int identifier = ResourceIds.getViewId(activity, "container");
                    View view_for_cache = WeatherApp.activity().findViewById(identifier);
                    view_for_cache.setDrawingCacheEnabled(true);
                    view_for_cache.buildDrawingCache(true);
                    Bitmap view_bitmap = view_for_cache.getDrawingCache();
                    view_bitmap.setHasAlpha(true);
                    Bitmap copy_of_view_bitmap = Bitmap.createBitmap(view_bitmap);
                    copy_of_view_bitmap.setHasAlpha(true);
                    EGL10 egl = (EGL10) EGLContext.getEGL();
                    GL10 gl = (GL10) egl.eglGetCurrentContext().getGL();
                    View gl_view_parent = (RelativeLayout) WeatherApp.activity().findViewById(ResourceIds.getViewId(activity, "gl_view_parent"));
                    // offset is how much taller the GL parent is than the container. Drawing the
                    // GL image at -offset aligns both bottoms: with a parent 1920 high and a
                    // container 1800 high, the GL image starts at y = -120 and ends at 1800.
                    float offset = gl_view_parent.getHeight() - view_for_cache.getHeight();
                    Bitmap bitmap = BitmapUtils.readPixelsToBitmap(gl, gl_view_parent.getWidth(), gl_view_parent.getHeight());
                    Canvas canvas = new Canvas(copy_of_view_bitmap);
                    // Without GL pixels nothing is saved, and imageUri stays null.
                    if (bitmap == null) {
                        copy_of_view_bitmap.recycle();
                    } else {
                        canvas.drawBitmap(bitmap, 0.0f, -offset, new Paint(1));
                        bitmap.recycle();
                        // The view cache is drawn after the GL scene, so views cover it except
                        // where they are transparent; hasAlpha was set on both bitmaps for this.
                        canvas.drawBitmap(view_bitmap, 0.0f, 0.0f, new Paint(1));
                        // The overlay position is the bitmap height minus the heights of the
                        // button bar and the city bar.
                        NalUtil.drawOverlay(canvas, copy_of_view_bitmap.getHeight() - ((RelativeLayout) WeatherApp.activity().findViewById(ResourceIds.getViewId(activity, "bar_buttons"))).getHeight() - ((RelativeLayout) WeatherApp.activity().findViewById(ResourceIds.getViewId(activity, "bar_cities"))).getHeight());
                        imageUri = BitmapUtils.saveShareImage(WeatherApp.activity().getApplicationContext(), copy_of_view_bitmap);
                        copy_of_view_bitmap.recycle();
                    }
                } catch (Exception e) {
                } catch (OutOfMemoryError ignored) {
                }
                // ShareTask runs on the UI thread even when a failure left imageUri null.
                WeatherApp.activity().runOnUiThread(new ShareTask(imageUri, (byte) 0));
                break;
            }
            case 15:
                runInitialState();
                break;
            case 16: {
                // The 50 ms sleep blocks whichever thread runs this task before task 15 goes to
                // the UI thread.
                SystemClock.sleep(50);
                RootActivity activity = WeatherApp.activity();
                if (activity != null) {
                    activity.runOnUiThread(new UiTaskRunner((byte) 15));
                }
                break;
            }
            case 17: {
                int defaultState = RootActivity.defaultState;
                RootActivity activity2 = WeatherApp.activity();

                if (activity2 != null) {
                    // Runs the setup only once: if a view with id run_root already exists, nothing
                    // else happens.
                    boolean run_root_is_not_defined = (RelativeLayout) activity2.findViewById(ResourceIds.getViewId(activity2, "run_root")) == null;

                    if (run_root_is_not_defined) {
                        PreferenceWriter.setUpRootView(activity2);
                        RelativeLayout run_root = (RelativeLayout) activity2.findViewById(ResourceIds.getViewId(activity2, "run_root"));

                        try {
                            RelativeLayout container_root = (RelativeLayout) activity2.findViewById(ResourceIds.getViewId(activity2, "container"));

                            if (container_root != null) {
                                container_root.setBackgroundResource(ResourceIds.getDrawableId(activity2, "fon_bg"));
                            }

                            WidgetHelper3.setupRunRoot(run_root);
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        } catch (OutOfMemoryError e) {
                            e.getLocalizedMessage();
                        }
                    }
                }
                break;
            }
            case 18: {
                // Waits one second on the current thread, then posts task 17 to the UI thread.
                SystemClock.sleep(1000);
                RootActivity activity = WeatherApp.activity();
                if (activity != null) {
                    activity.runOnUiThread(new UiTaskRunner((byte) 17));
                }
                break;
            }
            case 19:
                trackLocationAndInitialize();
                break;
            case 20:
                try {
                    RootActivity activity = WeatherApp.activity();
                    // Animates a value from 1 to 0 over 300 ms, with SplashAnimationListener (mode
                    // 1) attached to it.
                    ValueAnimator fade_animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    fade_animator.addListener(new SplashAnimationListener(activity, (byte) 1));
                    fade_animator.setDuration(300);
                    fade_animator.start();
                } catch (Exception e) {
                } catch (OutOfMemoryError ignored) {
                }
                break;
            case 21:
                AppFlags.setAlpha(1.0f);
                AppFlags.update();
                break;
            case 22:
                // After one second the spinner replaces the search icon only if a search is still
                // running, so a search that ends sooner never shows it.
                SystemClock.sleep(1000);

                if (WeatherCache.searching) {
                    ScreenCities cities = ScreenCities.get();
                    if (cities != null) {
                        try {
                            cities.searchIcon.setAlpha(0.0f);
                            cities.searchSpinner.setAlpha(0.4f);
                            cities.searchSpinner.setActivated(true);
                        } catch (Exception e) {
                        }
                    }
                }
                break;
            case 23:
                ScreenCities.setInfo(true);
                break;
            case 24: {
                RootActivity activity = WeatherApp.activity();
                try {
                    // Without a location the city list is cleared; without a network a
                    // no-connection notice shows and the return skips task 23.
                    Location bestTrackLocation = AppUtils.getBestLocation(activity);
                    if (bestTrackLocation == null) {
                        ScreenCities.cityItems.clear();
                    } else {
                        if (!WeatherRenderer.hasConnectedNetwork(activity)) {
                            AppLog.showNoConnection();
                            return;
                        }
                        AppLog.showWait(activity, activity.getResources().getString(ResourceIds.findStringId("key_wait_search")));
                        // The wait notice stays up for two seconds before the lookup starts.
                        SystemClock.sleep(2000);
                        ArrayList cityList = WeatherCache.findCities(bestTrackLocation, activity, false);
                        // A null or empty lookup result keeps the previous city list.
                        if (cityList != null && cityList.size() > 0) {
                            ScreenCities.cityItems = (ArrayList) cityList.clone();
                        }
                        AppLog.hideWait();
                    }
                    // An exception before this line means task 23 is never posted.
                    activity.runOnUiThread(new UiTaskRunner((byte) 23));
                } catch (Exception e) {
                } catch (OutOfMemoryError ignored) {
                }
                break;
            }
            case 25: {
                ScreenCities cities = ScreenCities.get();
                if (cities != null) {
                    // Acts only while a ScreenCities instance exists.
                    cities.loadCityEntries();
                    WeakReference ref = WeatherApp.activityRef;
                    AdManager.updateBannerVisibility(5);
                }
                break;
            }
            case 9: {
                AppFlags flags = AppFlags.getInstance();
                if (flags != null && flags.state != null) {
                    // Turns the display position into a city index: position divided by stepAngle,
                    // rounded and negated. With currentPosition -180 and stepAngle 90, -2 becomes
                    // i = 2, so the 1-based city 3 is meant.
                    int i = -(((int) Math.round(DisplayAnimator.currentPosition / MiscUtils.stepAngle)));
                    try {
                        // If that city is already active, the current location, adjusted by
                        // MapController.adjustCenter, goes to TaskRunner task 26 on the UI thread;
                        // otherwise the city becomes active and the screen is refreshed.
                        if (SettingsStore.getActiveCity(WeatherApp.activity()) == i + 1) {
                            PointF point = WeatherAppUtils.getCurrentLocation(WeatherApp.activity());
                            PointChecker.check(point);
                            RootActivity activity1 = WeatherApp.activity();
                            if (activity1 != null) {
                                PointF p1 = MapController.adjustCenter(point, activity1);
                                // The posted task receives a fresh PointF with the same
                                // coordinates, not the adjusted object itself.
                                p1 = new PointF(p1.x, p1.y);
                                activity1.runOnUiThread(new TaskRunner(activity1, p1, (byte) 26));
                            }
                        } else {
                            SettingsStore.setActiveCity(WeatherApp.activity(), i + 1);
                            WeatherAppUtils.refreshCurrentScreen();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case 0:
                if (BarInfo.get() != null) {
                    BarInfo.setInfo(false);
                }
                break;
            case 2: {
                // Reading this static field has no other effect than initializing BarCities if it
                // has not been initialized yet.
                Typeface typeface = BarCities.typeface;
                break;
            }
            case 7:
                AppLog.refresh();
                break;
            case 26:
                ScreenCities.setInfo(true);
                break;
            case 27: {
                // Empties the shared city list, then posts task 26 to show the info panel.
                ScreenCities.cityItems.clear();
                Activity activity = WeatherApp.activity();
                if (activity != null) {
                    activity.runOnUiThread(new UiTaskRunner((byte) 26));
                }
                break;
            }
            case 28:
                ScreenCities.animateIn();
                break;
            default: {
                // Opens the platform speech recognizer in free-form mode for the default locale
                // with request code 100; if no recognizer is installed, nothing happens.
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault());
                try {
                    int requestCode = 100;
                    WeatherApp.activity().startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }

    /**
     * Tries to add the city at the current location. i becomes 2 only when a city was found and
     * added; in every other case it stays 5, which hideOnMain receives. When location services are
     * off or no fix is available, demo cities are seeded instead. An exception skips hideOnMain.
     */
    private void trackLocationAndInitialize() {
        int i = 5;
        RootActivity activity = WeatherApp.activity();
        if (activity != null) {
            if (!AppUtils.isLocationEnabled(activity)) {
                WidgetHelper3.seedDemoCities(activity);
                WidgetHelper3.hideOnMain(i);
            } else {
                try {
                    Location location = AppUtils.getBestLocation(activity);
                    if (location == null) {
                        WidgetHelper3.seedDemoCities(activity);
                    } else {
                        AppLog.showWait(activity, activity.getResources().getString(ResourceIds.getStringId(activity, "key_wait_search")));
                        boolean new_city = false;
                        ArrayList arrayList = WeatherCache.findCities(location, activity, new_city);
                        if (arrayList == null || arrayList.size() <= 0) {
                            // Finding no nearby city turns location tracking off in settings.
                            SettingsStore.setTracking(activity, false);
                        } else {
                            RootActivity activity1 = activity;
                            WeatherAppUtils.addCity(activity1, (CityItem) arrayList.get(0), true);
                            String statId = ChartColors.statId;
                            String param3 = ChartColors.statKey;
                            // Records "location" as the source of the added city.
                            WeatherCache.saveSource("location", activity1, statId, param3);
                            i = 2;
                        }
                        AppLog.hideWait();
                    }
                    WidgetHelper3.hideOnMain(i);
                } catch (Exception e) {
                } catch (OutOfMemoryError ignored) {
                }
            }
        }
    }

    /**
     * Runs only after the first app run. When ScreenState.current has an ordinal from 1 to 9, only
     * a string id lookup happens; for any other ordinal the root view is built, screen 5 is chosen
     * when no city is saved and screen 2 otherwise, views are set up, and the root and splash
     * animate out.
     */
    private void runInitialState() {
        int defaultState = RootActivity.defaultState;
        if (!RunActivity.isFirstRun()) {
            RootActivity activity = WeatherApp.activity();
            if (activity != null) {

                switch (Enums.ordinalOf(ScreenState.current)) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        ResourceIds.getStringId(activity, "version");
                        break;
                    default:
                        PreferenceWriter.setUpRootView(activity);
                        int savedCities = WeatherAppUtils.getSavedCityCount(activity);

                        try {
                            RelativeLayout container_root = (RelativeLayout) activity.findViewById(ResourceIds.getViewId(activity, "container"));

                            if (container_root != null) {
                                container_root.setBackgroundResource(ResourceIds.getDrawableId(activity, "fon_bg"));
                            }

                            if (savedCities == 0) {
                                CityNames.switchScreen(5, false);
                            } else {
                                CityNames.switchScreen(2, false);
                            }
                            activity.setupViews();
                            WidgetHelper3.animateRootOut();
                            WidgetHelper3.animateSplashOut();
                        } catch (Exception e) {
                        } catch (OutOfMemoryError e) {
                        }
                }

            }
        }
    }

}
