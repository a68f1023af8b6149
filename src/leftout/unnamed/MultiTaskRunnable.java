// Members moved unchanged from src/main/java/unnamed/MultiTaskRunnable.java: unreached library internals (see README)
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

/**
 * Runs one of several unrelated tasks on the single target object, chosen by the kind byte. Each
 * case casts the target to the type it expects, so a kind stored with a target of another type
 * fails with ClassCastException when run.
 */
final class MultiTaskRunnable {
    @Override
    public final void run() {
        // Both fields are read once into locals, so every branch works on the same pair. Kinds
        // without a case, such as 7, 8, 9 or 11, fall out of the switch and do nothing.
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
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
                // The pending runnable runs at most once, because the field is cleared right after
                // it returns. If run throws, the field keeps its value.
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
                // The callback is checked under the lock before any font work starts. A loader
                // whose callback is already null returns at once, without fetching, calling back
                // or cleaning up.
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
                    // Every non-zero result code, 2 included, ends here in a RuntimeException. The
                    // outer catch turns it into an onFailed call.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadata metadata;
                    try {
                        Method traceMethod = TraceMethods.traceMethod;
                        // The buildTypeface section opened here must be closed exactly once. That
                        // happens after the metadata is built on success, or in the catch below on
                        // any failure, so the trace nesting stays balanced either way.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontEntry[] fonts = new FontEntry[]{font};
                        TypefaceImpl typefaceImpl = TypefaceFactory.impl;
                        PaintStyles.beginTrace("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            // Only the one fetched font is passed, and the final 0 is handed
                            // through unchanged to the typeface factory.
                            typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // A font file that cannot be mapped, or a typeface that could not be
                        // built, is treated as a failure and reported through onFailed like any
                        // other error.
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
                    // The callback is read again under the lock, because it may have been cleared
                    // while the font was loading. A cleared callback simply gets no result.
                    synchronized (loader.lock) {
                        WidgetUtils2 callback = loader.callback;
                        if (callback != null) {
                            callback.onLoaded(metadata);
                        }
                    }
                    // cleanUp runs after both success and failure, and always after the callback
                    // has returned.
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
            case 10:
                H2.a((H2) target);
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
                // ON_PAUSE is dispatched only when no owner is resumed, and the pauseSent flag
                // records it. ON_STOP then needs both a zero started count and an earlier pause,
                // so this task never sends STOP before PAUSE.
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
            case 25:
                SdkProperties.e((InitializationListener) target);
                return;
            case 26:
                UnityAdsImplementation.a((InternalLoadListener) target);
                return;
        }
    }
}
