// Members moved unchanged from src/main/java/unnamed/BackgroundTask.java: unreached library internals (see README)
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;
import app.Screens.ScreenSettings;
import app.WeatherApp;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runnable task whose run method switches on a stored action code and works with a stored context.
 * The codes select startup preparation, renderer preparation that hands any waiting listener to
 * the main thread, texture migration and the choice of whether to download, a texture download
 * prompt, texture initialization on the application context, or starting a clock on a
 * single-thread executor. Some codes chain: the texture choice can post a new task with code 6,
 * and code 8 submits a task with code 9. State is shared through static fields of RendererSelect
 * and TextureManager and through stored preferences.
 */
final class BackgroundTask {

    // cases moved from run()'s switch (action); nothing constructs kinds 0, 2, 5, 6, 7, 8 or 9, and
    // they need classes that exist in no file (StartupTasks.prepare, the map SDK's RendererSelect /
    // SdkReadyListener / SdkReadyTask, TextureManager and its dialog listeners, StartListener)
    public final void run() {
        // Every case reads the context captured at construction, and only case 6 checks it for
        // null.
        Context ctx = this.context;
        switch (action) {
            case 0: {
                StartupTasks.prepare(ctx);
                break;
            }
            case 2: {
                // Stays false when preferredRenderer throws, so a failure is recorded as not
                // prepared.
                boolean sdkOk = false;
                try {
                    // Only a preferred renderer of 0 counts as prepared.
                    sdkOk = PreferenceWriter.preferredRenderer(ctx) == 0;
                    Log.i("EarthMap", sdkOk ? "sdk_prepared_off_main" : "sdk_prepare_unavailable");
                } catch (RuntimeException e) {
                    Log.w("EarthMap", "sdk_prepare_failed", e);
                }
                SdkReadyListener cb;
                // The pending listener is read and cleared under the same lock as the flag writes,
                // so this case hands out a given listener at most once.
                synchronized (RendererSelect.class) {
                    RendererSelect.prepared = sdkOk;
                    RendererSelect.preparing = false;
                    cb = RendererSelect.pendingListener;
                    RendererSelect.pendingListener = null;
                }
                // The callback is posted to the main handler after the lock is released, so it
                // does not run on this thread.
                if (cb != null) {
                    RendererSelect.mainHandler.post(new SdkReadyTask(cb, (byte) 1));
                }
                break;
            }
            case 5: {
                TextureManager.initialize(ctx);
                String version = TextureManager.textureVersion();
                try {
                    // The old texture folder sits in external storage under a dot followed by the
                    // package name.
                    File oldDir = new File(Environment.getExternalStorageDirectory(), "." + ctx.getPackageName());
                    File newDir = TextureManager.textureDirectory(ctx);
                    // I/O and permission errors from migration are ignored, so the loading
                    // decision below still runs.
                    WidgetUpdater.migrateTexture(oldDir, newDir, version);
                } catch (IOException | SecurityException ignored) {
                }
                int loadingMode = SettingsStore.getLoadingTexture(ctx);
                // No download starts when the mode is 0, the version starts with world_1_, a
                // texture is already installed or a download is in progress.
                if (loadingMode == 0 || version.startsWith("world_1_") || TextureManager.findInstalledTexture(ctx) != null
                        || TextureManager.downloading) {
                    WeatherApp.activity();
                } else if (loadingMode == 1) {
                    TextureManager.startDownload(ctx, version, true);
                    WeatherApp.activity();
                } else if (loadingMode == 2 && !WeatherRenderer.isAppInBackground(ctx)
                        && !WeatherRenderer.isDisplayOff(ctx, true)) {
                    // A stored value of -1 is treated as 0, and from 10 upward the prompt task is
                    // posted under the key texture.
                    long count = PreferenceWriter.getLongPref(ctx, "com.deluxeware.weathernow.datasettingsv6", "setting_texture_loading_counter");
                    if (count == -1) {
                        count = 0;
                    }
                    // With a count of 9 or less only WeatherApp.activity() is called, and nothing
                    // in this case increments the counter.
                    if (count >= 10) {
                        Runnable task = new BackgroundTask(ctx, (byte) 6);
                        AdManager.postKeyedTask(task, "texture");
                    } else {
                        WeatherApp.activity();
                    }
                }
                break;
            }
            case 6: {
                // A null context skips the prompt entirely.
                if (ctx != null) {
                    boolean show = false;
                    try {
                        // A value of -1 is replaced by 0 and shows nothing on this run, and a
                        // later 0 also shows nothing; any other stored value shows the prompt.
                        int val = PreferenceWriter.getIntPref(ctx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_first_run");
                        if (val == -1) {
                            try {
                                PreferenceWriter.putIntPref(ctx, "com.deluxeware.weathernow.datasettingsv6", "setting_key_first_run", 0);
                            } catch (Exception e) {
                                // The first-run marker could not be stored, so the alert is shown anyway
                                show = true;
                            }
                        } else if (val != 0) {
                            show = true;
                        }
                    } catch (Exception ignored) {
                    }
                    if (show) {
                        Activity activity = WeatherApp.activity();
                        // A finishing or destroyed activity cannot host the dialog, so the prompt
                        // is skipped.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            // The flag is set before the dialog is built, so a second run of this
                            // case cannot stack another prompt.
                            if (!TextureManager.dialogShowing) {
                                TextureManager.dialogShowing = true;
                                String appName = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
                                String message = ctx.getResources().getString(ResourceIds.getStringId(ctx, "texture_alert_header"));
                                String now = ctx.getResources().getString(ResourceIds.getStringId(ctx, "texture_alert_now"));
                                String wifi = ctx.getResources().getString(ResourceIds.getStringId(ctx, "texture_alert_wifi"));
                                String later = ctx.getResources().getString(ResourceIds.getStringId(ctx, "texture_alert_later"));
                                AlertDialog.Builder b = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                                // Without cancel, the three buttons are the only way to close the
                                // prompt.
                                b.setCancelable(false);
                                // The now and Wi-Fi buttons share one listener class, told apart
                                // by its byte code.
                                b.setPositiveButton(now, new TextureChoiceListener((byte) 0));
                                b.setNegativeButton(wifi, new TextureChoiceListener((byte) 1));
                                b.setNeutralButton(later, new TextureLaterListener(activity, (byte) 0));
                                b.setTitle(appName);
                                b.setMessage(message);
                                AlertDialog dialog = b.create();
                                dialog.setOnDismissListener(new TextureDismissListener((byte) 0));
                                dialog.setOnShowListener(new TextureShowListener());
                                try {
                                    dialog.show();
                                } catch (Exception e) {
                                    // When show fails, the flag is cleared so that a later run can
                                    // try again.
                                    TextureManager.dialogShowing = false;
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 7: {
                // Unlike case 5, initialization receives the application context rather than the
                // stored context.
                TextureManager.initialize(ctx.getApplicationContext());
                break;
            }
            case 8: {
                // A core size of 0, a maximum of 1 and an unbounded queue give at most one thread,
                // and with a zero keep-alive that thread ends as soon as it is idle.
                Executor exe = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                // The new task reuses the stored context, so code 9 runs on the executor's thread
                // and not on the caller's.
                exe.execute(new BackgroundTask(ctx, (byte) 9));
                break;
            }
            case 9: {
                Clock2.start(ctx, new StartListener((byte) 1), Clock2.DEFAULT_MODE, false);
                break;
            }
        }
    }
}
