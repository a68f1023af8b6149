/*
 * Callable that sets up a native JavaScript engine without waiting for it. call() builds an
 * AdRequestManager from this object's fields and reads the native-engine flag string. It then
 * submits an EngineCreateTask to the background executor, chains an EngineCallback on the
 * manager's executor, and stores the resulting future in the manager's engineFuture. Failures of
 * that future are logged on the callback executor, and the manager is returned at once.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zza;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class JavascriptEngineInitializer implements Callable {
    public final Context context;
    public final Executor executor;
    public final RequestInfo requestInfo;
    public final VersionInfoParcel versionInfo;
    public final zza adsInternal;
    public final AdSettings adSettings;
    public final EngineInputs inputs;
    public final AdCallback javascriptBridge;
    public final DismissHelper engineConfig;
    public final WebViewSettings webSettings;
    public final EngineTimer timer;

    public JavascriptEngineInitializer(Context context, Executor executor, RequestInfo requestInfo, VersionInfoParcel versionInfo, zza adsInternal, AdSettings adSettings, EngineInputs inputs, AdCallback javascriptBridge, DismissHelper engineConfig, WebViewSettings webSettings, EngineTimer timer) {
        this.context = context;
        this.executor = executor;
        this.requestInfo = requestInfo;
        this.versionInfo = versionInfo;
        this.adsInternal = adsInternal;
        this.adSettings = adSettings;
        this.inputs = inputs;
        this.javascriptBridge = javascriptBridge;
        this.engineConfig = engineConfig;
        this.webSettings = webSettings;
        this.timer = timer;
    }

    @Override
    public final Object call() {
        AdRequestManager manager = new AdRequestManager(this);
        // The manager's monitor is held while engineFuture is assigned and the task is started.
        synchronized (manager) {
            ConfigFlag flag = ConfigFlags.NATIVE_ENGINE_FLAG;
            // The flag is read fresh on each call() and passed into EngineCreateTask as its last
            // argument.
            String flagValue = (String) zzba.zzc().read(flag);
            RequestInfo requestInfo = manager.requestInfo;
            zza adsInternal = manager.adsInternal;
            DismissHelper engineConfig = manager.engineConfig;
            Context context = manager.context;
            WebViewSettings webSettings = manager.webSettings;
            VersionInfoParcel versionInfo = manager.versionInfo;
            AdCallback javascriptBridge = manager.javascriptBridge;
            // Creates the engine in the background, then hands it to the manager; failures are logged.
            FutureLogging.logFailure(manager.engineFuture = FutureUtils.transform(FutureUtils.submit(new EngineCreateTask(context, requestInfo, versionInfo, adsInternal, engineConfig, webSettings, javascriptBridge, flagValue), TaskExecutors.backgroundExecutor), new EngineCallback(manager, (byte) 1), manager.executor),
                    "NativeJavascriptExecutor.initializeEngine", TaskExecutors.callbackExecutor);
        }
        // Returned before the engine exists, so callers must go through engineFuture to learn when
        // the engine is ready or has failed.
        return manager;
    }
}
