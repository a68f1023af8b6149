/*
 * Hosts the radar map screen inside the main activity's view tree and manages the lifetime of its
 * RadarView controller. positionAboveBar reads the unit settings into a MapConfig, builds the
 * controller from it and lays out the map between the top inset and a fixed bottom margin. Static
 * helpers find the live instance through get() and reach into the controller for the ad layer, the
 * radar button, pausing and foreground changes. onDetachedFromWindow tears the controller down
 * once, stopping playback, downloads, animations, blur and bottom-sheet listeners before the view
 * leaves the window.
 */
package app.Screens;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;

import com.lib.ada.ADARainRadar.internal.WeatherMapBlurTarget;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.concurrent.FutureTask;

import unnamed.MapConfig;
import unnamed.WeatherRenderer;
import unnamed.RadarView;
import unnamed.RadarLegendView;
import unnamed.MapFadeHelper;
import unnamed.ScrollState;
import unnamed.DismissTask;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.BlurOverlayView;
import unnamed.BlurController;
import unnamed.MapButtonHelper;
import unnamed.ScreenScaler;
import unnamed.LayoutScaler;
import unnamed.MapTileDownloader;
import unnamed.OverlayPresenter;
import unnamed.MapRefreshTask;
import unnamed.MapStateHolder;
import unnamed.NoOpListener;
import unnamed.MapUpdateTask;
import unnamed.CleanupTask;

/**
 * Overrides positionAboveBar from AnimatedOverlay to build the map, and is dismissed through
 * AnimatedOverlay.hide.
 */
public class ScreenMap extends AnimatedOverlay {
    public static final int MODE_NONE = 0;

    /**
     * Created in positionAboveBar and null before it; the static helpers below dereference it
     * after checking only that the screen itself exists.
     */
    public RadarView controller = null;

    public ScreenMap(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Goes from the current activity to the fragment_all_bg layout and then to screen_map inside
     * it, returning null when any step is missing or a lookup throws, including OutOfMemoryError.
     */
    public static ScreenMap get() {
        try {
            Activity activity = WeatherApp.activity();
            if(activity == null) {
                return null;
            }

            RelativeLayout all_bg = activity.findViewById(ResourceIds.getId("fragment_all_bg"));
            if(all_bg == null) {
                return null;
            }

            ScreenMap screen = all_bg.findViewById(ResourceIds.getId("screen_map"));
            if(screen == null) {
                return null;
            }

            return screen;
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }

        return null;
    }

    @Override
    public final void positionAboveBar() {
        Activity activity = WeatherApp.activity();

        // metric, windSpeed and pressure are all overwritten below; for windSpeed and pressure an
        // out-of-range stored value becomes 0, not the default set here.
        MapConfig config = new MapConfig();
        config.metric = true;
        config.windSpeed = 0;
        config.pressure = 2;
        config.activity = activity;
        config.owner = this;

        boolean tempMetric = SettingsStore.isTempMetric(activity);
        boolean windMetric = !(SettingsStore.getWindSpeed(activity) == 2);

        int ws = 0;
        if (!windMetric) {
            ws = 2;
        }

        config.metric = tempMetric;
        config.windSpeed = ws;

        // The final wind-speed unit is the stored setting limited to 0..4, replacing the value
        // chosen just above; a stored 6 becomes 0 while 3 stays 3.
        int ws2 = SettingsStore.getWindSpeed(activity);
        if (ws2 < 0 || ws2 > 4) {
            ws2 = 0;
        }
        config.windSpeed = ws2;

        // The accepted pressure range is 0..7, so a stored -1 or 8 falls back to 0.
        int pressure = SettingsStore.getPressure(activity);
        if (pressure < 0 || pressure > 7) {
            pressure = 0;
        }
        config.pressure = pressure;

        config.container = (ViewGroup) activity.findViewById(ResourceIds.getIdFor(activity, "container"));
        config.listener = new NoOpListener((byte) 6);

        controller = new RadarView(config);

        // The map root fills its parent but keeps a bottom margin of 64 dp plus 65.5 dp, each
        // converted to pixels separately, about 129.5 dp in all.
        int sh = LayoutScaler.dpToPx(64.0f);
        int mapBottomMargin = sh + LayoutScaler.dpToPx(65.5f);

        RadarView ctrl = controller;
        RelativeLayout.LayoutParams mapLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        mapLayoutParams.setMargins(0, 0, 0, mapBottomMargin);
        ctrl.root.setLayoutParams(mapLayoutParams);

        // The legend's top margin is the top inset, floored at 0, plus 6 scaled units; an inset of
        // 48 px with 6 units scaling to 12 px gives 60 px.
        int topInset = WeatherRenderer.getTopInset();
        RadarView ctrl2 = controller;
        RadarLegendView radarMap = ctrl2.radarMap;
        ViewGroup.LayoutParams existingParams = radarMap.getLayoutParams();
        RelativeLayout.LayoutParams mapLayoutParams2 = (RelativeLayout.LayoutParams) existingParams;
        radarMap.setTopBackgroundExtension(0);
        int clampedInset = Math.max(0, topInset);
        ScreenScaler sHelper = ctrl2.layoutMetrics;
        int topPadding = clampedInset + sHelper.scaleUnits(6.0f);
        ViewGroup viewGroup = ctrl2.root;
        // Clipping is turned off on the root so its children can draw into its padding and outside
        // their own bounds.
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);
        // Layout params are reassigned only when the margin actually changes, since
        // setLayoutParams requests a new layout pass.
        if (mapLayoutParams2.topMargin != topPadding) {
            mapLayoutParams2.topMargin = topPadding;
            radarMap.setLayoutParams(mapLayoutParams2);
        }

        // On tablets the settings button and the layer title are pushed down by the same top
        // offset so they line up with the legend.
        if (sHelper.isTablet) {
            View settingsBtn = ctrl2.settingsButton;
            int settingsBtnTopMargin = topPadding + ctrl2.settingsMargin;
            View settingsBtn2 = settingsBtn;
            if (settingsBtn2 != null) {
                ViewGroup.LayoutParams existingParams2 = settingsBtn.getLayoutParams();
                RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams) existingParams2;
                if (btnParams.topMargin != settingsBtnTopMargin) {
                    btnParams.topMargin = settingsBtnTopMargin;
                    settingsBtn2.setLayoutParams(btnParams);
                }
            }
            boolean timeStacked = ctrl2.timeStacked;
            int timeTopMargin = ctrl2.timeTopMargin;
            View titleBar = ctrl2.layerNameRoot;
            // A stacked time label keeps its own margin; otherwise the top offset is added, e.g.
            // 20 + 60 = 80 px.
            if (!timeStacked) {
                timeTopMargin += topPadding;
            }
            View titleBar2 = titleBar;
            if (titleBar2 != null) {
                ViewGroup.LayoutParams existingParams3 = titleBar.getLayoutParams();
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) existingParams3;
                if (titleParams.topMargin != timeTopMargin) {
                    titleParams.topMargin = timeTopMargin;
                    titleBar2.setLayoutParams(titleParams);
                }
            }
        }
    }

    /**
     * Pauses radar playback, then hides this screen through AnimatedOverlay.hide with the given id
     * and showAll flag; nothing happens when the screen is not in the view tree.
     */
    public static void showItem(int id, boolean showAll) {
        ScreenMap instance = get();
        if (instance == null) {
            return;
        }
        instance.controller.pause();
        ResourceIds.getLayoutId("screen_map");
        AnimatedOverlay.hide(id, null, instance, false, showAll);
    }

    @Override
    public final void onDetachedFromWindow() {
        RadarView ctrl;
        // The destroyed flag makes teardown run at most once even if the view is detached again;
        // super is called either way.
        if (controller != null && !(ctrl = controller).destroyed) {
            ctrl.destroyed = true;
            ctrl.cancelPendingLoad();
            ctrl.playbackControl.playing = false;
            ctrl.layerState.dirty = true;
            ctrl.frameLoader.disabled = true;
            ctrl.updateCount = ctrl.updateCount + 1;
            ctrl.handler.removeCallbacksAndMessages(null);
            // shutdownNow interrupts running tasks and drops queued ones, unlike the plain
            // shutdown used for the aborter below.
            ctrl.executor.shutdownNow();
            MapTileDownloader downloader = ctrl.appVersion;
            // Cancellation happens under the downloader's lock and behind its cancelled flag, so
            // in-flight futures are cancelled with interruption and the map cleared only once.
            synchronized (downloader) {
                if (!downloader.cancelled) {
                    downloader.cancelled = true;
                    for (FutureTask future : (Collection<FutureTask>) downloader.inFlightTasks.values()) {
                        future.cancel(true);
                    }
                    downloader.inFlightTasks.clear();
                    // Open connections are copied to an array and handed to a CleanupTask on the
                    // aborter, keeping that work off the calling thread; it is queued before
                    // shutdown, which refuses new work but lets queued tasks run.
                    HttpURLConnection[] connArray = (HttpURLConnection[]) downloader.activeConnections.toArray(new HttpURLConnection[0]);
                    if (connArray.length != 0) {
                        downloader.aborter.execute(new CleanupTask(connArray, (byte) 1));
                    }
                    downloader.aborter.shutdown();
                }
            }
            MapFadeHelper fadeHelper = ctrl.loadingIndicator;
            // The fade helper loses its pending fade callback, its scroll tracking state and its
            // view references, leaving the fade view transparent and invisible.
            fadeHelper.handler.removeCallbacks(fadeHelper.fadeRunnable);
            ScrollState scroll = fadeHelper.scrollState;
            scroll.tracking = false;
            scroll.settling = false;
            scroll.lastTime = 0;
            scroll.startTime = 0;
            fadeHelper.visible = false;
            fadeHelper.generation++;
            View fadeTarget = fadeHelper.fadeView;
            if (fadeTarget != null) {
                fadeTarget.animate().cancel();
                fadeHelper.fadeView.setAlpha(0.0f);
                fadeHelper.fadeView.setVisibility(View.INVISIBLE);
            }
            View bg = fadeHelper.fadeBackground;
            if (bg != null) {
                bg.setVisibility(View.INVISIBLE);
            }
            fadeHelper.fadeBackground = null;
            fadeHelper.fadeView = null;
            BlurController blur = ctrl.mapView;
            // The blur controller is marked released and detached before its target drops the
            // attach and backdrop listeners; then the overlay releases its blur and is hidden.
            blur.released = true;
            blur.detach();
            WeatherMapBlurTarget target = blur.target;
            View.OnAttachStateChangeListener listener = blur.attachListener;
            target.removeOnAttachStateChangeListener(listener);
            target.setBackdropChangedListener(null);
            target.releaseBackdrop();
            BlurOverlayView overlay = blur.overlay;
            overlay.releaseBlur();
            blur.pendingViews.clear();
            blur.currentSource = null;
            overlay.setVisibility(View.GONE);
            MapStateHolder stateHolder = ctrl.state;
            stateHolder.mode = 5;
            stateHolder.active = false;
            MapButtonHelper btns = ctrl.bottomSheet;
            if (btns != null) {
                View fabRoot = btns.buttonView;
                View hint = btns.sheetView;
                // The bottom-sheet buttons are released only once; their touch presenter, click
                // handler and animator are cut loose before the views are hidden.
                if (!btns.released) {
                    btns.released = true;
                    OverlayPresenter touch = btns.touch;
                    if (touch != null && !touch.dismissed) {
                        touch.reset();
                        touch.dismissed = true;
                        touch.pendingTarget = null;
                        touch.overlayView.setOnTouchListener(null);
                    }
                    btns.clickHandler = null;
                    Animator animator = btns.animator;
                    if (animator != null) {
                        // Listeners are removed before cancel because Animator.cancel notifies
                        // onAnimationCancel and onAnimationEnd, which would otherwise run during
                        // teardown.
                        animator.removeAllListeners();
                        btns.animator.cancel();
                        btns.animator = null;
                    }
                    fabRoot.clearAnimation();
                    fabRoot.setOnClickListener(null);
                    hint.clearAnimation();
                    hint.setOnTouchListener(null);
                    hint.setVisibility(View.GONE);
                    // Final dismissal is posted to the main looper, so it runs after this method
                    // returns rather than inline.
                    new Handler(Looper.getMainLooper()).post(new DismissTask(btns, (byte) 1));
                    btns.shown = false;
                    btns.enabled = false;
                    btns.callback = null;
                    btns.owner = null;
                }
            }
            ctrl.radarLayer.destroy();
            ctrl.root.setVisibility(View.GONE);
            // This refresh is posted after removeCallbacksAndMessages above, so it is not swept
            // away with the earlier messages.
            ctrl.handler.post(new MapRefreshTask(ctrl, (byte) 1));
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the controller's ad layer for the live map screen, or null if the screen cannot be
     * found.
     */
    public static RelativeLayout getAdParent() {
        ScreenMap map = get();
        if (map == null) {
            return null;
        }
        return map.controller.adLayer;
    }

    /**
     * Returns the controller's radar button, or null if the screen cannot be found.
     */
    public static ImageView getButtonParent() {
        ScreenMap map = get();
        if (map == null) {
            return null;
        }
        return map.controller.radarButton;
    }

    /**
     * Builds a Location from the current city's stored latitude and longitude strings, returning
     * null when there is no activity, no city, unparsable text or out-of-range coordinates.
     */
    public static Location getUserLocation() {
        RootActivity activity = WeatherApp.activity();
        if (activity == null) {
            return null;
        }
        CityItem city = WeatherAppUtils.getCurrentCity(activity);
        if (city == null) {
            return null;
        }
        // Double.parseDouble throws NumberFormatException on malformed text and
        // NullPointerException on a null string; both are caught and end in null.
        try {
            String latitude = city.get_Latitude();
            double latitudeValue = Double.parseDouble(latitude);
            String longitude = city.get_Longitude();
            double longitudeValue = Double.parseDouble(longitude);
            // isFiniteOk stays true, meaning reject, unless both values are finite and within ±90
            // latitude and ±180 longitude; "91.5" with "10" leaves it true and returns null.
            boolean isFiniteOk = true;
            if ((!Double.isInfinite(latitudeValue) && !Double.isNaN(latitudeValue)) && (!Double.isInfinite(longitudeValue) && !Double.isNaN(longitudeValue)) && !(Math.abs(latitudeValue) > 90.0d) && !(Math.abs(longitudeValue) > 180.0d)) {
                isFiniteOk = false;
            }
            if (isFiniteOk) {
                return null;
            }
            Location location = new Location("position");
            location.setLatitude(latitudeValue);
            location.setLongitude(longitudeValue);
            return location;
        } catch (NumberFormatException e) {
        } catch (NullPointerException e2) {
        }
        return null;
    }

    /**
     * Switches the map between foreground and background, ignoring the call when the screen or
     * controller is missing, the controller is destroyed, or the requested state is already
     * current.
     */
    public static void setForeground(boolean foreground) {
        RadarView state;
        MapUpdateTask task;
        Handler looper;
        ScreenMap instance = get();
        if (instance == null || (state = instance.controller) == null) {
            return;
        }
        task = state.startTick;
        looper = state.handler;
        if (state.destroyed || state.attached == foreground) {
            return;
        }
        state.attached = foreground;
        // Any pending start tick is removed first, so rapid toggles never leave two of them
        // queued.
        looper.removeCallbacks(task);
        if (foreground) {
            // Going to the foreground loads frames right away and schedules the start tick 500 ms
            // later.
            state.loadFrames(true);
            looper.postDelayed(task, 500);
            return;
        }
        // Going to the background pauses playback, hides the panel and cancels any pending load.
        state.pause();
        state.hidePanel();
        state.cancelPendingLoad();
    }
}
