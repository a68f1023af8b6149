/*
 * Runs the app's main activity. onCreate detaches map fragments the system restored and reads back
 * the saved screen. It then starts analytics, sync and billing and inflates the root layout;
 * widgets, alarms and intents are set up only if that inflate succeeds. Last it opens a new ad
 * session, with an optional black loading layer for the splash ad. The resumed flag and
 * eventCounter let startSession and the task posted from onResume tell whether this instance is
 * still live and resumed, and setupViews later reopens the saved or pending screen. onPause and
 * onDestroy wind down the ad, map and GL view state that lives in static fields, and
 * onActivityResult sends picker, voice and permission results to their screens.
 */
package app;

import ada.Addons.MyBillingManager;
import ada.Info.InfoLib;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.Screens.Items.BarButtonsCitys;
import app.Screens.Items.BarCities;
import app.Screens.Items.BarInfo;
import app.Screens.ScreenCities;
import app.Screens.ScreenForecast;
import app.Screens.ScreenHome;
import app.Screens.ScreenMap;
import app.Screens.ScreenSettings;

import androidx.core.view.ViewCompat;

import background.MyAlarmReceiver;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AdCallback;
import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdPlacementState;
import unnamed.AppFlags;
import unnamed.AppHelpers;
import unnamed.AppLog;
import unnamed.BottomMarginUtil;
import unnamed.CityNames;
import unnamed.Clock2;
import unnamed.ConsentInfo;
import unnamed.ConsentManager;
import unnamed.DeferredScaleDispatcher;
import unnamed.DelayedAdTask;
import unnamed.DelegatingListener;
import unnamed.DialogState;
import unnamed.EarthMapState;
import unnamed.ExceptionReporter;
import unnamed.LayoutChangeDispatcher;
import unnamed.LazyProvider;
import unnamed.LoadRequest;
import unnamed.LocationPermissions;
import unnamed.MapController;
import unnamed.MapHostFragment;
import unnamed.MapLifecycle;
import unnamed.MediationSession;
import unnamed.MiscUtils;
import unnamed.PlayerMode;
import unnamed.PreferenceWriter;
import unnamed.RadarMapController;
import unnamed.RadarView;
import unnamed.ResourceIds;
import unnamed.SampleSizeCalculator;
import unnamed.ScreenState;
import unnamed.ScreenCallback;
import unnamed.ScreenInsets;
import unnamed.ServiceLauncher;
import unnamed.SettingsRowBinder;
import unnamed.SettingsStore;
import unnamed.StringFormat;
import unnamed.TaskRunnable2;
import unnamed.ViewIds;
import unnamed.WeatherAppUtils;
import unnamed.WeatherCache;
import unnamed.WeatherJobScheduler;
import unnamed.WeatherRenderer;
import unnamed.WidgetHelper;
import unnamed.WidgetHelper3;
import unnamed.WidgetUpdater;
import unnamed.WidgetUtils;

/**
 * WeatherApp.activityRef and AdManager.currentActivity always point at the instance created most
 * recently, so the callbacks below check AdManager.isActivityCurrent or the MapController's
 * activity before they touch shared static state.
 */
public class RootActivity extends Activity {

	public static final int defaultState = 0;

	/**
	 * Screen name read from the "window.screen" key of the saved bundle. handlePendingScreen
	 * consumes it once and sets it to null; until then onSaveInstanceState writes it back
	 * unchanged.
	 */
	public String pendingScreen;
	/**
	 * Saved and restored together with pendingScreen, then copied into AdPlacementState.homeDetail
	 * when that screen is reopened.
	 */
	public boolean homeDetail;   // pending homeDetail flag
	public boolean forecastStart;   // a launch for a city's forecast, opened once the start has built the root UI
	/**
	 * View hierarchy state that onSaveInstanceState collects from root_container under
	 * "window.views" and that onCreate reads back.
	 */
	public SparseArray savedHierarchyState;
	/**
	 * Stays true until the first startSession of this instance, which hands the old value to
	 * InfoLib.start, so only that first call counts as a first launch.
	 */
	public boolean firstLaunch = true;
	/**
	 * Set in onResume and cleared in onPause and onDestroy; startSession returns at once unless it
	 * is set.
	 */
	public boolean resumed;
	/**
	 * Bumped on every resume, pause and destroy, so each resume gets a number that no later
	 * lifecycle event shares; onResume passes that number to the TaskRunnable2 it posts.
	 */
	public long eventCounter;
	/**
	 * Stays null if analytics setup throws, because that exception is swallowed.
	 */
	public FirebaseAnalytics analytics = null;

	/**
	 * The steps run in a fixed order: stale map fragments are detached before the layout is
	 * inflated, and activityRef is set before any WeatherApp.activity() call. The ad session is
	 * replaced only after the content attempt, so it runs even when inflating failed and finish
	 * was called.
	 */
	@Override
	public final void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Detach map fragments restored by the system before the layout is inflated again
		if (icicle != null) {
			// These are the containers that can hold a MapHostFragment. An id of 0 is skipped in
			// the loop, so a resource that isn't found costs nothing.
			int[] mapIds = {
				ResourceIds.getId(this, "search_map_bg"), ResourceIds.getId(this, "scrollviewcitysmap"),
				ResourceIds.getId(this, "gl_map_parent"), ViewIds.radarMap
			};
			android.app.FragmentManager fm = getFragmentManager();
			// The transaction is opened lazily, so one transaction covers every detach and nothing
			// is committed when no live map fragment was restored.
			android.app.FragmentTransaction ft = null;
			for (int mid : mapIds) {
				if (mid == 0) continue;
				android.app.Fragment f = fm.findFragmentById(mid);
				if (f instanceof MapHostFragment && !f.isDetached()) {
					if (ft == null) ft = fm.beginTransaction();
					ft.detach(f);
				}
			}
			if (ft != null) {
				ft.commit();
				// Running the transaction now applies the detaches before setContentView builds
				// the containers again, rather than on a later pass of the main loop.
				fm.executePendingTransactions();
			}
		}
		// Restore screen state
		if (icicle != null) {
			// These keys must match the ones written in onSaveInstanceState.
			pendingScreen = icicle.getString("window.screen");
			homeDetail = icicle.getBoolean("window.homeDetail");
			savedHierarchyState = icicle.getSparseParcelableArray("window.views");
		}

	// Get analytics instance
	try {
		WeatherAppUtils.initAnalytics(RootActivity.this);
		analytics = WeatherAppUtils.getAnalyticsInstance(RootActivity.this);
	} catch (Exception ignored) {
	}

	// Hide "prerelease" layer
	try {
		RelativeLayout hView = (RelativeLayout) findViewById(ResourceIds.getId(RootActivity.this,"app_root_add"));
		if (hView != null) hView.setVisibility(View.GONE);
	} catch (Exception ignored) {
	}

    // Init
    firstLaunch = true;
    HashMap timestamps = BottomMarginUtil.timestamps;
    ScreenInsets.init(this);
    // Set before the preference update and the finish calls below, because each of them reaches
    // this instance through WeatherApp.activity().
    WeatherApp.activityRef = new WeakReference<>(this);

	ServiceLauncher.launchSync(this);

	DisplayMetrics mMetrics = new DisplayMetrics();
	WindowManager w = (WindowManager)getSystemService(WINDOW_SERVICE);
	w.getDefaultDisplay().getMetrics(mMetrics);
	// Elongated screens
	float fMinSide = Math.min(mMetrics.widthPixels, mMetrics.heightPixels);
	// Ratio of the long side to the short side. For example 1080x2340 gives 2.17, which is above
	// 1.8, so homeDetail is set; 1080x1920 gives 1.78 and leaves it as it was. This line only ever
	// sets the flag to true.
	if (Math.max(mMetrics.widthPixels, mMetrics.heightPixels) / fMinSide > 1.8) AdPlacementState.homeDetail = true;
	WeatherRenderer.init(this);

	// Init screen / map pending state
	AdPlacementState.currentScreen = 11;
	// Current and target screen start at the same value, so no screen change is pending when the
	// root UI is built.
	AdPlacementState.targetScreen = 11;
	// A screen a finished instance left is no screen of this one, so the root UI is built anew.
	ScreenState.current = ScreenState.SCREEN_START;

	// Bump startup counter
	RootActivity activity = WeatherApp.activity();
	int dialogState = DialogState.current;
	long lOpenCount = PreferenceWriter.getLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_texture_loading_counter");
	// The stored value -1 is read as 0, so the first start stores 1 and a stored 4 becomes 5.
	PreferenceWriter.putLongPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_texture_loading_counter", ((lOpenCount==-1L) ? 0L : lOpenCount) + 1L);

	ServiceLauncher.launchUpdates(this);

	WidgetUpdater.setAppContext(this);

	// Billing starts with the app: onResume refreshes the purchase state and the purchase screen
	// posts its buy buttons to this manager. The store's public key is not in the source, so none
	// is passed and no purchase verifies.
	MyBillingManager.initialize(this, "");

	// Set initial content
	boolean contentSet = true;
	// If inflating fails in any way, the activity is finished and contentSet is cleared. That
	// skips the receiver, scheduler, alarm and intent setup, but the ad-session code further down
	// still runs.
	try {
		setContentView(ResourceIds.getLayout(RootActivity.this,"activity_root"));
		ScreenInsets.apply(findViewById(ResourceIds.getId(RootActivity.this,"root_container")));
	} catch (OutOfMemoryError e) {
		WeatherApp.activity().finish();
		contentSet = false;
	} catch (android.view.InflateException e) {
		WeatherApp.activity().finish();
		contentSet = false;
	} catch (Exception e) {
		WeatherApp.activity().finish();
		contentSet = false;
	}

	if (contentSet) {
		WidgetUpdater.registerReceivers(this);

		WeatherJobScheduler.scheduleWeatherUpdate(this);

		MyAlarmReceiver.setAlarm(this);

		WidgetUpdater.refresh(this);

		View rootView = findViewById(ResourceIds.getId(RootActivity.this,"root_container"));
		if (rootView != null) {
			ViewCompat.requestApplyInsets(rootView);
		}

		// A fresh instance drops any request maps left by an earlier activity, so results for
		// those older codes no longer match in onRequestPermissionsResult.
		LocationPermissions.INSTANCE = new LocationPermissions();

		WidgetHelper3.widgetReady = false;
		try {
			// Check we have a working Google Play Services on the phone
			int GoogleApiAvailability_isOK = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
			// Only a result of 0 (ConnectionResult.SUCCESS) marks Play services as usable. Any
			// other status, exception or out-of-memory error leaves widgetReady false.
			if (GoogleApiAvailability_isOK == 0) {
				WidgetHelper3.widgetReady = true;
			}
		} catch (Exception e) {
			WidgetHelper3.widgetReady = false;
		} catch (OutOfMemoryError e) {
			WidgetHelper3.widgetReady = false;
		}

		// Process intents
		SampleSizeCalculator.processIntent(this.getIntent());

		((ImageView) findViewById(ResourceIds.getViewId("up_shadow"))).setVisibility(View.INVISIBLE);
	}

	// A restored screen brings its homeDetail flag with it, overriding the value derived from the
	// screen shape above.
	if (pendingScreen != null) {
		AdPlacementState.homeDetail = homeDetail;
	}

	// Start a new ad session
	boolean firstCreate = icicle == null;
	// The previous instance's ad state is reset before this instance becomes current.
	AdManager.resetSession((Activity) AdManager.currentActivity.get());
	AdManager.currentActivity = new WeakReference<>(this);
	// Each callback and delayed task below receives this generation number, which sets them apart
	// from those of earlier sessions.
	AdManager.sessionGeneration++;
	AdManager.consent = (ConsentInfo) ((LazyProvider) ConsentManager.from(this).infoProvider).get();
	int session = AdManager.sessionGeneration;
	AdManager.mediation = new MediationSession(new AdCallback(this, session, (byte) 0));
	AdManager.yandexSession = new AdLoader(new AdCallback(this, session, (byte) 1));
	AdManager.consentRequested = false;
	AdManager.blocked = false;
	DelayedAdTask timeoutTask = AdManager.pendingRetry = new DelayedAdTask(this, session, (byte) 4);
	Handler handler = AdManager.mainHandler;
	// The retry task fires 8000 ms after creation unless it is cancelled first; onPause calls
	// cancelFallbackTask.
	handler.postDelayed(timeoutTask, 8000L);
	// Cover the screen with a loading layer while the splash ad may appear
	if (firstCreate && !AdManager.splashChecked) {
		AdManager.splashChecked = true;
		// The layer is shown only for users who are not ad-free and when no app-open ad was shown
		// yet or the last one was at least 180000 ms ago. One shown 120000 ms ago blocks it.
		if (!MyBillingManager.isAdFree(this) && (AdManager.lastAppOpenTime == 0L
				|| SystemClock.elapsedRealtime() - AdManager.lastAppOpenTime >= 180000L)) {
			RelativeLayout group = findViewById(ResourceIds.getId(this, "root_container"));
			if (group != null) {
				AdManager.appOpenReady = true;
				AdManager.appOpenWindowEnd = SystemClock.elapsedRealtime() + 8000L;
				// The opaque, clickable and focusable layer takes every touch while the spinner
				// waits. The open window and the timeout task both use the same 8000 ms.
				FrameLayout layer = new FrameLayout(this);
				layer.setBackgroundColor(0xFF000000);
				layer.setClickable(true);
				layer.setFocusable(true);
				layer.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				AdManager.appOpenOverlay = layer;
				group.addView(layer, new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
				int splashSession = AdManager.sessionGeneration;
				handler.postDelayed(AdManager.appOpenTimeout = new DelayedAdTask(this, splashSession, (byte) 2), 8000L);
			}
		}
	}

	View rootContainer = (View) findViewById(ResourceIds.getId(RootActivity.this,"root_container"));
	// The dispatcher is kept in AdManager so the ad code can find it again later.
	rootContainer.addOnLayoutChangeListener(AdManager.layoutListener = new LayoutChangeDispatcher(this, (byte) 1));
	AdManager.refreshAds(this);
}

@Override
public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	if (LocationPermissions.INSTANCE.pendingRequests.containsKey(requestCode) || LocationPermissions.INSTANCE.callbacks.containsKey(requestCode)) {
		// Counts as granted if any single result is PERMISSION_GRANTED. An empty array, as on a
		// cancelled request, leaves it false.
		boolean granted = grantResults != null;
		if (granted) {
			granted = false;
			for (int r : grantResults) {
				if (r == PackageManager.PERMISSION_GRANTED) {
					granted = true;
				}
			}
		}
		// Both runnables are removed whatever the outcome, so a code fires at most once. The grant
		// runnable runs when granted and the denial runnable otherwise.
		Runnable callback = LocationPermissions.INSTANCE.pendingRequests.remove(requestCode);
		Runnable callback2 = LocationPermissions.INSTANCE.callbacks.remove(requestCode);
		if (LocationPermissions.INSTANCE.pendingRequests.isEmpty()) {
			LocationPermissions.INSTANCE.callbacks.isEmpty();
		}

		LocationPermissions.runInBackground(granted ? callback : callback2);
	}

	int dialogState = DialogState.current;
}

@Override
public final void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	SampleSizeCalculator.processIntent(intent);
}

@Override
	public final void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SampleSizeCalculator.processIntent(this.getIntent());
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gaining focus is the point where a waiting app-open ad is shown, but only by the current
		// instance, and then the session is started.
		if (hasFocus) {
			if (AdManager.isActivityCurrent(this))
				AdManager.showAppOpenAd(this);
		} else {
			WeakReference current = AdManager.currentActivity;
		}
		if (hasFocus) {
			startSession();
		}
	}

	@Override
	public final void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
		// Settings screen
		if (AdPlacementState.currentScreen == 7) {
			ScreenSettings ss = ScreenSettings.get();
			if (ss != null) {
				ss.refreshAll();
			}
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
        // Settings screen
        if (AdPlacementState.currentScreen == 7) {
            ScreenSettings ss = ScreenSettings.get();
            if (ss != null) {
	            int id = item.getItemId();
	            RootActivity act = WeatherApp.activity();
	            ss.unitsHolder.applyUnits(id, act);
	            ss.barHolder.applyBar(id, act);
	            ss.graphicsHolder.applyGraphics(id, act);
	            ss.generalHolder.applyGeneral(id, act);
	            ss.forecastHolder.applyForecast(id, act);
            }
        }
        return super.onContextItemSelected(item);
	}

	/**
	 * Runs on every focus gain. The guard stops it when focus arrives after onPause or during
	 * teardown, and the map is asked to attach only when the MapController belongs to this
	 * instance.
	 */
	public final void startSession() {
		if (!resumed || isFinishing() || isDestroyed()) return;
		boolean wasFirstLaunch = firstLaunch;
		firstLaunch = false;
		ServiceLauncher.launchUpdates(this);
		ServiceLauncher.launchSync(this);
		SampleSizeCalculator.processIntent(this.getIntent());
		InfoLib.start(this, wasFirstLaunch);
		MapController mc = MapController.instance;
		if (mc != null && mc.activity == this) {
			mc.focusPending = true;
			mc.tryAttach();
		}
	}

	@Override
	public final void onResume() {
		// The resumed flag is set before super.onResume, so a focus change that arrives during the
		// resume already sees it.
		resumed = true;
		long resumeEvent = ++eventCounter;
		try {
			super.onResume();
		} catch (Exception e) {
			// avoid crash if something bad happens in any extended classes
		}
		HashMap timestamps = BottomMarginUtil.timestamps;
		MyBillingManager.refreshStatus();
		ScreenMap.setForeground(true);
		ScreenMap s = ScreenMap.get();

		RootActivity a = WeatherApp.activity();
		// Radar units are synced from settings only while a map screen with a radar controller
		// exists. A layer is redrawn only when its unit changed and that layer is the one on
		// screen.
		if (s != null) {
			RadarView r = s.controller;
			if (r != null && a != null) {
				// Reload the active radar layer when its units changed

				// Temperature layer
				boolean celsius = SettingsStore.isTempMetric(a);
				RadarMapController rl = r.radarLayer;
				if (!r.destroyed && r.celsius != celsius) {
					r.celsius = celsius;
					PlayerMode type = rl == null ? null : rl.currentMode();
					if (type == PlayerMode.TEMPERATURE) {
						r.radarMap.updateLayer(r.activity, type, r.windUnit, r.pressureUnit, r.celsius);
					}
					if (rl != null) {
						boolean active = !rl.suspended;
					}
				}

				// Wind layer
				int wau = SettingsStore.getWindSpeed(a);
				// The controller and layer are read again here before the wind unit is checked.
				r = s.controller;
				rl = r.radarLayer;
				if (!r.destroyed) {
					// Wind units outside 0 to 4 fall back to 0; for example a stored 6 is treated
					// as 0.
					if (wau < 0 || wau > 4) wau = 0;
					if (r.windUnit != wau) {
						r.windUnit = wau;
						PlayerMode type = rl == null ? null : rl.currentMode();
						if (type == PlayerMode.WIND) {
							r.radarMap.updateLayer(r.activity, type, r.windUnit, r.pressureUnit, r.celsius);
						}
						if (rl != null) {
							boolean active = !rl.suspended;
						}
					}
				}

				// Pressure layer
				int srd = SettingsStore.getPressure(a);
				r = s.controller;
				rl = r.radarLayer;
				if (!r.destroyed) {
					// Pressure units outside 0 to 7 fall back to 0.
					if (srd < 0 || srd > 7) srd = 0;
					if (r.pressureUnit != srd) {
						r.pressureUnit = srd;
						PlayerMode type = rl == null ? null : rl.currentMode();
						if (type == PlayerMode.PRESSURE) {
							r.radarMap.updateLayer(r.activity, type, r.windUnit, r.pressureUnit, r.celsius);
						}
						if (rl != null) {
							boolean active = !rl.suspended;
						}
					}
				}
			}
		}

		// Update the reminder timestamp
		PreferenceWriter.putLongPref(this, "com.deluxeware.weathernow.datasettingsv6", "reminder_key_open", Clock2.now());

		PreferenceWriter.putLongPref(this, "com.deluxeware.weathernow.datasettingsv6", "setting_key_need_see", Clock2.now());

		// textShared is a one-shot flag. The resume after a text share skips this block and clears
		// the flag, so the next resume runs it again.
		boolean skip = AppFlags.textShared;
		AppFlags.textShared = false;
		if (!skip) {
			WidgetUtils.setSystemUiFlags(getWindow());

			ServiceLauncher.launchSync(this);

			try {
				if(WidgetUtils.glView != null)
					WidgetUtils.glView.onResume();
			} catch (Exception e) {
			} catch (OutOfMemoryError e2) {
			}

			ScreenForecast.pending = false;
			WidgetUpdater.refresh(this);

			// Allow buttons animation again
			BarButtonsCitys.animating = false;
			ScreenCities.updateProgressAnimation();
			// Resume ads if activity is current
			if (AdManager.isActivityCurrent(this)) {
				AdManager.adsAllowed = true;
				if (AdManager.bannerAd != null && !AdManager.bannerLoading) {
					AdManager.bannerAd.resume();
				}
				if (AdManager.mediation != null && AdManager.mediation.bannerView != null
						&& AdManager.mediation.settings.isEnabled()) {
					AdManager.mediation.bannerView.resumeAutoRefresh();
				}
				AdManager.refreshAds(this);
				AdManager.flushPendingRunnables();
			}
			// Home screen
			if (AdPlacementState.currentScreen == 2) {
				BarInfo.setInfo(false);
				ScreenHome.setInfo(true);
				Typeface typeface = BarCities.typeface;
			}
			// Forecast screen
			if (AdPlacementState.currentScreen == 3) {
				BarInfo.setInfo(false);
				Typeface typeface = BarCities.typeface;
			}
			// Catch-up possible widget moves
			boolean handled = false;
			if (SampleSizeCalculator.hasPending(0)) {
				int wst = SampleSizeCalculator.getPending(0);
				SettingsStore.setActiveCity(WeatherApp.activity(), wst);
				if (AdPlacementState.currentScreen == 2) {
					BarCities.refresh();
					// animateToIndex is given wst minus 1, so a pending city 3 scrolls to index 2.
					MiscUtils.animateToIndex(wst - 1);
					ScreenHome.setInfo(true);
					BarInfo.setInfo(false);
					handled = true;
				}
			}
			if (!handled && SampleSizeCalculator.hasPending(2)) {
				int wst = SampleSizeCalculator.getPending(2);
				SettingsStore.setActiveCity(WeatherApp.activity(), wst);
				if (AdPlacementState.currentScreen == 3) {
					BarCities.refresh();
					MiscUtils.animateToIndex(wst - 1);
					ScreenForecast.startRefresh();
					BarInfo.setInfo(false);
				} else {
					// The forecast screen is not open yet, so setupViews opens it once the root UI
					// is built.
					forecastStart = true;
				}
			}
		}

		// The task runs after the decor view's next pass and carries this resume's number.
		getWindow().getDecorView().post(new TaskRunnable2(this, resumeEvent, (byte) 0));
		WidgetHelper.updateBuyButtons();
	}

	/**
	 * Called once the root UI is built and the first screen is open (UiTaskRunner 15): a screen
	 * the last instance saved is opened again, and a launch for a city's forecast (onResume made
	 * that city the active one) opens the forecast screen, sliding in as its tab opens it, so its
	 * strips are drawn once it is in place.
	 */
	public final void setupViews() {
		handlePendingScreen();
		if (forecastStart) {
			forecastStart = false;
			CityNames.showScreen(3, true);
		}
	}

	/**
	 * Runs at most once per saved screen. The search screen is reopened with the cities list
	 * animating out and a callback at its end. Any other name reopens its screen only when it
	 * belongs to group 1, 2, 3, 4 or 6. An unknown name throws IllegalArgumentException and is
	 * ignored, but the hierarchy is still restored.
	 */
	public final void handlePendingScreen() {
		String screenName = pendingScreen;
		if (screenName == null) return;
		pendingScreen = null;
		AdPlacementState.homeDetail = homeDetail;
		DelegatingListener callbacks = new DelegatingListener((byte) 8);
		callbacks.target = RootActivity.this;
		if ("SCREEN_SEARCH".equals(screenName)) {
			CityNames.showScreen(5, false);
			ScreenCallback endAction = null;
			endAction = new ScreenCallback(callbacks, (byte) 1);
			ScreenCities.animateOut(false, true, endAction);
		} else {
			try {
				int screenId = StringFormat.fromName(screenName);
				int stack = StringFormat.getGroup(screenId);
				if (stack == 1 || stack == 2 || stack == 3 || stack == 4 || stack == 6) {
					CityNames.showScreen(screenId, false);
				}
			} catch (IllegalArgumentException e) {
				// Nothing
			}
			callbacks.restoreHierarchy();
		}
	}

	@Override
	public final void onPause() {

		// The flag is cleared first, so a focus event handled after this point cannot start a
		// session.
		resumed = false;
		eventCounter++;
		MapController mc = MapController.instance;
		if (mc != null && mc.activity == this) {
			mc.focusPending = false;
		}
		HashMap timestamps = BottomMarginUtil.timestamps;

		// Set flags
		ScreenMap.setForeground(false);
		boolean s = ScreenCities.searchActive;
		// Dismiss keyboard
		Context context = WeatherApp.activity();
		if (context != null) {
			ScreenCities cities = ScreenCities.get();
			if (cities != null) {
				View editText = cities.searchEditText;
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// The keyboard is hidden twice, first with flags 0 and then with
					// HIDE_IMPLICIT_ONLY.
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}
		}
		try {
			if (WidgetUtils.glView != null)
				WidgetUtils.glView.onPause();
		} catch (Exception e) {
		} catch (OutOfMemoryError e2) {
		}
		MyAlarmReceiver.setAlarm(this);
		AppLog.flush();

		// Only the current instance pauses ads. An app-open ad already on screen is not closed,
		// but the waits for one are cancelled.
		if (AdManager.isActivityCurrent(this)) {
			// Stop ads interaction
			AdManager.adsAllowed = false;
			AdManager.cancelFallbackTask();
			AdManager.cancelAppOpenWait();
			if (!AdManager.adShowing) {
				AdManager.closeAppOpen();
			}
			if (AdManager.bannerAd != null && !AdManager.bannerLoading) {
				AdManager.bannerAd.pause();
			}
			if (AdManager.mediation != null) {
				AdManager.mediation.pause();
			}
		}

		try {
			// super.onPause runs last, after the GL view and the ads are paused.
			super.onPause();
		} catch (Exception e) {
		// avoid crash if something bad happens in any extended classes
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// If the screen saved earlier was never reopened, it and its homeDetail are saved again
		// unchanged, so a second recreation before setupViews still restores it.
		String currentScreen = pendingScreen != null ? pendingScreen : StringFormat.getName(AdPlacementState.currentScreen);
		boolean descendant = pendingScreen != null ? homeDetail : AdPlacementState.homeDetail;
		outState.putString("window.screen", currentScreen);
		outState.putBoolean("window.homeDetail", descendant);
		// Save transient view state as well
		SparseArray<Parcelable> hierarchyState = new SparseArray<Parcelable>();
		View viewRoot = (View) findViewById(ResourceIds.getId(RootActivity.this,"root_container"));
		if (viewRoot != null) {
			viewRoot.saveHierarchyState(hierarchyState);
		}
		outState.putSparseParcelableArray("window.views", hierarchyState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onDestroy() {
		resumed = false;
		eventCounter++;
		HashMap timestamps = BottomMarginUtil.timestamps;
		MapController mc = MapController.instance;
		// The map is torn down only when the controller belongs to this instance, so a newer
		// instance's map is left alone.
		if (mc != null && mc.activity == this) {
			DeferredScaleDispatcher presenter = mc.presenter;
			if (presenter != null) {
				presenter.paused = true;
				presenter.pending = false;
			}
			LoadRequest loader = mc.mapLoader;
			if (loader != null) {
				loader.close();
			}
			mc.pendingAttach = null;
			EarthMapState.reset();
			MapLifecycle.reset();
			MapController.map = null;
			MapController.mapReady = false;
			MapController.animating = false;
			MapController.instance = null;
		}
		// Also reset all ad-related references at destroy
		AdManager.resetSession(this);
		WidgetUpdater.refresh(this);
		try {
			if (WidgetUtils.glView != null) {
				WidgetUtils.glView.release();
				// The released GL view is also removed from its parent, and the static reference
				// is cleared so no later instance reuses it.
				final ViewManager vm = (ViewManager) WidgetUtils.glView.getParent();
				if (vm != null) {
					vm.removeView(WidgetUtils.glView);
				}
				WidgetUtils.glView = null;
			}
		} catch (Exception e) {
			// avoid crash if something bad happens in any extended classes
		} catch (OutOfMemoryError e2) {
		}
		super.onDestroy();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyBillingManager billingManager = MyBillingManager.sInstance;
		super.onActivityResult(requestCode, resultCode, data);
		// Request 5555 refreshes the wallpaper row of the settings screen; every other code goes
		// through the switch below.
		if (requestCode == 5555)
		{
			ScreenSettings screen = ScreenSettings.get();
			if (screen != null) try {
				// Update settings wallpaper info
				final Context act = WeatherApp.activity();
				if (act == null) return;

				if (screen.generalHolder == null || screen.generalHolder.wallpaperValue == null) return;

				WallpaperManager myWallpaperManager = WallpaperManager.getInstance(act);

				WallpaperInfo wallpaperInfo = myWallpaperManager.getWallpaperInfo();
				if (wallpaperInfo == null) {
					// Built in wallpaper
					screen.generalHolder.wallpaperValue.setText(ResourceIds.getString("settings_atmosphere_off"));
				} else {
					// Live wallpaper: on only if it is ours
					WallpaperInfo currentDynamicWallpaper = wallpaperInfo;
					// The row shows on only when the active live wallpaper's package equals this
					// app's package, compared without regard to case.
					boolean checked = currentDynamicWallpaper.getPackageName().equalsIgnoreCase(act.getPackageName());

					// Set activated state text
					SettingsRowBinder gh = screen.generalHolder;
					if (checked) {
						gh.wallpaperValue.setText(ResourceIds.getString("settings_atmosphere_on"));
					} else {
						gh.wallpaperValue.setText(ResourceIds.getString("settings_atmosphere_off"));
					}
				}
			} catch (Exception e) {
				// avoid crash if something bad happens in any extended classes
			}
		}
		else
		{
			boolean location = ScreenCities.searchActive;
			switch (requestCode) {
				// The picked image becomes the blurred background of the container.
				case 6436551: {
					// Set and blur background theme image.
					if (resultCode == RESULT_OK) {
						try {
							if (data != null && WeatherApp.activity() != null) {
								Uri selectedImage = data.getData();
								RelativeLayout theView = WeatherApp.activity().findViewById
										(ResourceIds.getId(WeatherApp.activity(), "container"));
								if (theView != null) {
									DisplayMetrics metrics = theView.getResources().getDisplayMetrics();
									// Before the first layout the view measures 0, so the display
									// size is used in its place; the photo is decoded at that
									// size.
									int width = theView.getWidth() > 0 ? theView.getWidth() : metrics.widthPixels;
									int height = theView.getHeight() > 0 ? theView.getHeight() : metrics.heightPixels;

									Bitmap source = AppHelpers.decodeSampledPhoto(WeatherApp.activity(), selectedImage, width, height);
									// Blur bg
									Bitmap blurred = null;
									try {
										blurred = ExceptionReporter.blur(source, WeatherApp.activity());
									} finally {
										// The sampled source is recycled in a finally block, even
										// if blurring throws, and only the blurred copy is kept.
										source.recycle();
									}
									theView.setBackground(new BitmapDrawable(theView.getResources(), blurred));

								}
							}
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(WeatherApp.activity(), "Something went wrong", Toast.LENGTH_LONG).show();
						} catch (RuntimeException e2) {
							e2.printStackTrace();
							Toast.makeText(WeatherApp.activity(), "Something went wrong", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(WeatherApp.activity(), "You haven't picked Image", Toast.LENGTH_LONG).show();
					}
					break;
				}
				case 100: {
					// Quick search responds voice input
					if (resultCode == RESULT_OK && data != null) {
						ArrayList<String> res = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
						// Only the first recognition result is used.
						String inSpeech = res.get(0);
						ScreenCities cities = ScreenCities.get();
						if (cities != null) try {
							// Set text and show results
							cities.searchEditText.setText(inSpeech);
							ScreenCities.setSearchFocus(true, true);
							// Input shorter than 3 characters shows the full city list instead of
							// searching; "NY" lists every city while "Oslo" runs a search.
							boolean showAllCities = inSpeech.length() < 3;
							if (showAllCities) {
								ScreenCities.cityItems.clear();
								ScreenCities.setInfo(true);
							} else {
								// Results
								WeatherCache.search(inSpeech.toString());
							}
						} catch (Exception e) {
						}
					}
					break;
				}
				case 1111: {
					WidgetHelper3.showRunButtons();
					break;
				}
				case 1112:
				{
					// The location permission is requested only when the earlier activity returned
					// RESULT_OK.
					if (resultCode == RESULT_OK) ScreenCities.requestLocationPermission();
					break;
				}
			}
		}
	}
}
