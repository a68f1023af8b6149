/*
 * Runs one small task picked by kind, casting the shared target to the type that task needs. The
 * tasks cover the following: a map fade, a country callback, flushing an ad loader's queued tasks,
 * showing a bitmap frame, refreshing a notification, clearing an ImageView, opening the
 * live-wallpaper picker and redrawing a blur. Kinds 9 and 27 drain pending resize and visibility
 * requests from a globe or wallpaper handshake. They read state under the handshake's monitor and
 * run callbacks outside it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import app.RootActivity;
import app.Screens.ScreenSettings;
import app.Wallpaper.MyWallpaper_Service;
import app.WeatherApp;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public final class MultiTaskRunnable implements Runnable {
    /**
     * The runtime type of target must match what the chosen branch casts to, or run throws
     * ClassCastException.
     */
    public final byte kind;
    public final Object target;

    public MultiTaskRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Delivers the latest resize and visibility state of a GlobeHandshake, repeating until no
     * newer generation has arrived or the handshake is disposed. draining is set to false on every
     * exit.
     */
    private final void runGlobeHandshake() {
        GlobeHandshake handshake = (GlobeHandshake) this.target;
        while (true) {
            boolean visible;
            boolean visibilityKnown;
            boolean resizePending;
            int width;
            int height;
            long generation;
            // Copies the fields under the lock so a single pass sees one consistent state.
            synchronized (handshake) {
                if (handshake.disposed) {
                    handshake.draining = false;
                    return;
                }
                visible = handshake.visible;
                visibilityKnown = handshake.visibilityKnown;
                resizePending = handshake.resizePending;
                // Clears the flag while still holding the lock, so a given resize is delivered
                // only once. A resize that arrives later sets the flag again.
                handshake.resizePending = false;
                width = handshake.width;
                height = handshake.height;
                generation = handshake.generation;
            }
            // Callbacks run outside the lock, so other threads can update the handshake while they
            // run.
            if (resizePending) {
                try {
                    handshake.resizeListener.accept(width, height);
                } catch (RuntimeException e) {
                    Log.w("EarthGlobe", "resize_handshake_failed", e);
                }
            }
            // While visibility is unknown, neither onShow nor onHide runs.
            if (visibilityKnown) {
                try {
                    (visible ? handshake.onShow : handshake.onHide).run();
                } catch (RuntimeException e2) {
                    Log.w("EarthGlobe", "visibility_handshake_failed", e2);
                }
            }
            // Example: this pass copied generation 3 and another request raised it to 4 during the
            // callbacks, so the loop runs again with fresh values. If the value is still 3,
            // draining ends.
            synchronized (handshake) {
                // A newer request arrived while the callbacks ran; handle it as well.
                if (!handshake.disposed && generation != handshake.generation) {
                    continue;
                }
                handshake.draining = false;
            }
            return;
        }
    }

    /**
     * Works the same way as runGlobeHandshake, but for a WallpaperHandshake, and logs under its
     * own tag.
     */
    private final void runWallpaperHandshake() {
        WallpaperHandshake handshake = (WallpaperHandshake) this.target;
        while (true) {
            boolean visible;
            boolean visibilityKnown;
            boolean resizePending;
            int width;
            int height;
            long generation;
            synchronized (handshake) {
                if (handshake.disposed) {
                    handshake.draining = false;
                    return;
                }
                visible = handshake.visible;
                visibilityKnown = handshake.visibilityKnown;
                resizePending = handshake.resizePending;
                handshake.resizePending = false;
                width = handshake.width;
                height = handshake.height;
                generation = handshake.generation;
            }
            if (resizePending) {
                try {
                    handshake.resizeListener.accept(width, height);
                } catch (RuntimeException e) {
                    Log.w("EarthWallpaper", "resize_handshake_failed", e);
                }
            }
            if (visibilityKnown) {
                try {
                    (visible ? handshake.onShow : handshake.onHide).run();
                } catch (RuntimeException e2) {
                    Log.w("EarthWallpaper", "visibility_handshake_failed", e2);
                }
            }
            synchronized (handshake) {
                // A newer request arrived while the callbacks ran; handle it as well.
                if (!handshake.disposed && generation != handshake.generation) {
                    continue;
                }
                handshake.draining = false;
            }
            return;
        }
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object target = this.target;
        // Any kind not listed here falls to the default branch and is treated as a BlurController.
        switch (kind) {
            case 0:
                MapFadeHelper mapFadeHelper = (MapFadeHelper) target;
                mapFadeHelper.apply();
                return;
            case 7:
                CountryLookup countryLookup = (CountryLookup) target;
                countryLookup.accept("");
                return;
            case 8:
                AdLoader yandexAdSession = (AdLoader) target;
                // The queue is copied and then cleared before any task runs. Tasks added during
                // this loop therefore go into pendingTasks and are not run in this pass.
                yandexAdSession.started = true;
                yandexAdSession.scheduled = false;
                ArrayList tasks = new ArrayList(yandexAdSession.pendingTasks);
                yandexAdSession.pendingTasks.clear();
                int index = 0;
                int size = tasks.size();
                while (index < size) {
                    Object task = tasks.get(index);
                    index++;
                    ((Runnable) task).run();
                }
                return;
            case 9:
                runGlobeHandshake();
                return;
            case 11:
                HttpURLConnection httpURLConnection = (HttpURLConnection) target;
                httpURLConnection.disconnect();
                return;
            case 15:
                BitmapFramePlayer framePlayer = (BitmapFramePlayer) target;
                // Nothing is shown once the player is stopped, or when the current slot holds
                // null. frameIndex must lie within frames.
                if (!framePlayer.stopped) {
                    Bitmap frame = framePlayer.frames[framePlayer.frameIndex];
                    if (frame != null) {
                        framePlayer.frameConsumer.accept(frame);
                    }
                }
                return;
            case 16:
                String notificationId = (String) target;
                // The notification is refreshed only when this id matches the stored one; a null
                // id does nothing, and exceptions from the update are swallowed.
                if (notificationId != null && notificationId.equals(SettingsStore.getNotificationId(WidgetUpdater.appContext))) {
                    Context appContext = WidgetUpdater.appContext;
                    try {
                        WeatherNotifications.updateNotification(appContext);
                        return;
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        return;
                    }
                }
                return;
            case 23:
                ImageView imageView = (ImageView) target;
                imageView.setImageBitmap(null);
                imageView.setImageDrawable(null);
                return;
            case 24:
                // The activity is held weakly and may already be gone. The picker opens only while
                // the activity is still the app's current activity and is neither finishing nor
                // destroyed.
                RootActivity rootActivity = (RootActivity) ((WeakReference) target).get();
                if (rootActivity != null && rootActivity == WeatherApp.activity() && !rootActivity.isFinishing() && !rootActivity.isDestroyed()) {
                    // Opens the system live wallpaper picker with this app's wallpaper service preselected.
                    try {
                        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(rootActivity.getPackageName(), MyWallpaper_Service.class.getCanonicalName()));
                        // The picker's result comes back to this activity under request code 5555.
                        rootActivity.startActivityForResult(intent, 5555);
                        ButtonActionListener settingsListener = ScreenSettings.clickListener;
                        return;
                    } catch (Exception e) {
                        ScreenSettings screenSettings = ScreenSettings.get();
                        if (screenSettings != null) {
                            screenSettings.generalHolder.wallpaperValue.setText(ResourceIds.getString("settings_atmosphere_off"));
                            return;
                        }
                        return;
                    }
                }
                return;
            case 27:
                runWallpaperHandshake();
                return;
            default:
                BlurController blurController = (BlurController) target;
                // After release the controller is left alone; otherwise the backdrop change is
                // reported first and then the view is redrawn.
                if (!blurController.released) {
                    blurController.onBackdropChanged();
                    blurController.redraw();
                    return;
                }
                return;
        }
    }
}
