package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.Log;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import app.RootActivity;
import app.Screens.ScreenSettings;
import app.Wallpaper.MyWallpaper_Service;
import app.WeatherApp;

import com.ironsource.Fe;
import com.ironsource.Kb;
import com.ironsource.Ne;
import com.ironsource.Oe;
import com.ironsource.mediationsdk.adquality.AdQualityBridge;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.sdk.controller.ControllerActivity;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.core.domain.InternalLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.core.properties.SdkProperties;

import io.appmetrica.analytics.impl.B0;
import io.appmetrica.analytics.impl.H2;
import io.appmetrica.analytics.impl.L1;
import io.appmetrica.analytics.impl.Q0;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;

public final class MultiTaskRunnable implements Runnable {
    public final byte kind;
    public final Object target;

    public MultiTaskRunnable(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void runGlobeHandshake() {
        GlobeHandshake handshake = (GlobeHandshake) this.target;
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
                    Log.w("EarthGlobe", "resize_handshake_failed", e);
                }
            }
            if (visibilityKnown) {
                try {
                    (visible ? handshake.onShow : handshake.onHide).run();
                } catch (RuntimeException e2) {
                    Log.w("EarthGlobe", "visibility_handshake_failed", e2);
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
        switch (kind) {
            case 0:
                MapFadeHelper mapFadeHelper = (MapFadeHelper) target;
                mapFadeHelper.apply();
                return;
            case 1:
                AdQualityBridge.a((AdQualityBridge) target);
                return;
            case 2:
                ((B0) target).o();
                return;
            case 3:
                ComponentActivity componentActivity = (ComponentActivity) target;
                componentActivity.invalidateMenu();
                return;
            case 4:
                androidx.activity.a activityRunner = (androidx.activity.a) target;
                Runnable pending = activityRunner.d;
                if (pending != null) {
                    pending.run();
                    activityRunner.d = null;
                    return;
                }
                return;
            case 5:
                ControllerActivity.b((ControllerActivity) target);
                return;
            case 6: {
                FontMetadataLoader loader = (FontMetadataLoader) target;
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontEntry font = loader.fetchFont();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata metadata;
                    try {
                        Method traceMethod = TraceMethods.traceMethod;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontEntry[] fonts = new FontEntry[]{font};
                        TypefaceImpl typefaceImpl = TypefaceFactory.impl;
                        PaintStyles.beginTrace("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = ConnectivityUtils.mapFontFile(loader.context, font.uri);
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new EmojiMetadata(typeface, PaintStyles.readMetadata(buffer));
                        } catch (Throwable t) {
                            traceMethod = TraceMethods.traceMethod;
                            Trace.endSection();
                            throw t;
                        }
                        Trace.endSection();
                    } catch (Throwable t) {
                        // Close the buildTypeface section before the failure is reported.
                        Trace.endSection();
                        throw t;
                    }
                    Trace.endSection();
                    synchronized (loader.lock) {
                        WidgetUtils2 callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    loader.cleanUp();
                    return;
                } catch (Throwable th) {
                    synchronized (loader.lock) {
                        WidgetUtils2 callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(th);
                        }
                    }
                    loader.cleanUp();
                    return;
                }
            }
            case 7:
                CountryLookup countryLookup = (CountryLookup) target;
                countryLookup.accept("");
                return;
            case 8:
                YandexAdSession yandexAdSession = (YandexAdSession) target;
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
            case 10:
                H2.a((H2) target);
                return;
            case 11:
                HttpURLConnection httpURLConnection = (HttpURLConnection) target;
                httpURLConnection.disconnect();
                return;
            case 12:
                Kb.b((Kb) target);
                return;
            case 13:
                L1.a((L1) target);
                return;
            case 14:
                LevelPlayNativeAd.c((LevelPlayNativeAd) target);
                return;
            case 15:
                BitmapFramePlayer framePlayer = (BitmapFramePlayer) target;
                if (!framePlayer.stopped) {
                    Bitmap frame = framePlayer.frames[framePlayer.frameIndex];
                    if (frame != null) {
                        framePlayer.frameConsumer.accept(frame);
                    }
                }
                return;
            case 16:
                String notificationId = (String) target;
                if (notificationId != null && notificationId.equals(SettingsStore.getNotificationId(WidgetHelper2.appContext))) {
                    Context appContext = WidgetHelper2.appContext;
                    try {
                        WeatherNotifications.updateNotification(appContext);
                        return;
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        return;
                    }
                }
                return;
            case 17:
                Ne.g((Ne) target);
                return;
            case 18:
                Oe.b((IronSourceError) target);
                return;
            case 19:
                Oe.c((com.ironsource.cf) target);
                return;
            case 20:
                Oe.i((Fe) target);
                return;
            case 21:
                AppLifecycleOwner lifecycleOwner = (AppLifecycleOwner) target;
                androidx.lifecycle.a registry = lifecycleOwner.registry;
                if (lifecycleOwner.resumedCount == 0) {
                    lifecycleOwner.pauseSent = true;
                    registry.c(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleOwner.startedCount == 0 && lifecycleOwner.pauseSent) {
                    registry.c(LifecycleEvent.ON_STOP);
                    lifecycleOwner.stopSent = true;
                    return;
                }
                return;
            case 22:
                Q0.b((Object[]) target);
                return;
            case 23:
                ImageView imageView = (ImageView) target;
                imageView.setImageBitmap(null);
                imageView.setImageDrawable(null);
                return;
            case 24:
                RootActivity rootActivity = (RootActivity) ((WeakReference) target).get();
                if (rootActivity != null && rootActivity == WeatherApp.activity() && !rootActivity.isFinishing() && !rootActivity.isDestroyed()) {
                    // Opens the system live wallpaper picker with this app's wallpaper service preselected.
                    try {
                        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(rootActivity.getPackageName(), MyWallpaper_Service.class.getCanonicalName()));
                        rootActivity.startActivityForResult(intent, 5555);
                        SettingsClickHandler settingsListener = ScreenSettings.clickListener;
                        return;
                    } catch (Exception e) {
                        ScreenSettings screenSettings = ScreenSettings.get();
                        if (screenSettings != null) {
                            screenSettings.generalHolder.atmosphereText.setText(ResourceIds.getString("settings_atmosphere_off"));
                            return;
                        }
                        return;
                    }
                }
                return;
            case 25:
                SdkProperties.e((InitializationListener) target);
                return;
            case 26:
                UnityAdsImplementation.a((InternalLoadListener) target);
                return;
            case 27:
                runWallpaperHandshake();
                return;
            default:
                BlurController blurController = (BlurController) target;
                if (!blurController.released) {
                    blurController.update();
                    blurController.redraw();
                    return;
                }
                return;
        }
    }
}
