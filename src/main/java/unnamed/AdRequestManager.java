/*
 * Wraps a set of collaborators taken from an initializer and chains request work and callbacks
 * onto one pending task. requestWithJson returns a future derived from the pending task. The three
 * attach and dispatch methods each wrap their argument in a callback object and register it on
 * that task with the manager's executor. Every public method is synchronized on the instance, so
 * each one reads pending under the same lock. While pending is null, requestWithJson returns
 * PendingResult.NONE and the other methods return without registering anything.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zza;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class AdRequestManager {
   public final Context context;
   public final Executor executor;
   public final RequestConfig config;
   public final VersionInfoParcel versionInfo;
   public final zza adConfig;
   public final EventLogger eventLogger;
   public final SignalsHelper signalsHelper;
   public final SignalCollector signalCollector;
   public final NetworkClient networkClient;
   public final AdCallback clientInfo;
   public final DismissHelper workerSettings;
   public final CacheStore cacheStore;
   public final TaskTimer timer;
   /**
    * Read under the instance lock by every method below; null makes each of them return early
    * without queueing work.
    */
   public PendingTask pending;

   /**
    * Most dependencies are copied from the initializer, but EventLogger and SignalsHelper are
    * created fresh for each manager.
    */
   public AdRequestManager(JavascriptEngineInitializer initializer) {
      this.context = initializer.context;
      this.executor = initializer.executor;
      this.config = initializer.requestInfo;
      this.versionInfo = initializer.versionInfo;
      this.adConfig = initializer.adsInternal;
      this.eventLogger = new EventLogger();
      this.signalsHelper = new SignalsHelper();
      this.signalCollector = initializer.adSettings;
      this.networkClient = initializer.inputs;
      this.clientInfo = initializer.javascriptBridge;
      this.workerSettings = initializer.engineConfig;
      this.cacheStore = initializer.webSettings;
      this.timer = initializer.timer;
   }

   /**
    * With no pending task, this returns the shared PendingResult.NONE rather than null. Otherwise
    * the result comes from AppUtils.catchingSimple over the pending task, with an AdTask for this
    * key and payload run on the executor.
    */
   public final synchronized ResultFuture requestWithJson(String key, JSONObject payload) {
      PendingTask current = this.pending;
      if (current == null) {
         return PendingResult.NONE;
      } else {
         // The byte 2 is passed through to AdTask unchanged as its selector.
         return AppUtils.catchingSimple(current, new AdTask(this, key, payload, (byte) 2), this.executor);
      }
   }

   public final synchronized void attachListener(String key, ResponseListener listener) {
      ListenableTask current = this.pending;
      if (current == null) {
         return;
      }

      // The byte 13 is passed through to ContextHolder unchanged as its selector.
      ContextHolder holder = new ContextHolder(this, key, listener, (byte) 13);
      // ListenerRunnable gets both the task and the callback, and is registered to run on the
      // manager's executor.
      current.addListener(new ListenerRunnable(current, holder, (byte) 0), this.executor);
   }

   public final synchronized void attachDirectListener(String key, ResponseListener listener) {
      ListenableTask current = this.pending;
      if (current == null) {
         return;
      }

      // Unlike attachListener, the key and listener go straight into a CmacPrimitive built around
      // this manager, with no selector byte.
      CmacPrimitive callback = new CmacPrimitive(this, key, listener);
      current.addListener(new ListenerRunnable(current, callback, (byte) 0), this.executor);
   }

   public final synchronized void dispatchMap(Map values) {
      ListenableTask current = this.pending;
      if (current == null) {
         return;
      }

      // The map is handed to LogEvent together with this manager and is registered on the pending
      // task like the listeners above.
      LogEvent event = new LogEvent(this, values);
      current.addListener(new ListenerRunnable(current, event, (byte) 0), this.executor);
   }
}
