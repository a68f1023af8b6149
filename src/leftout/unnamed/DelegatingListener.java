// Members moved unchanged from src/main/java/unnamed/DelegatingListener.java: unreached library internals (see README)
package unnamed;

import ada.Addons.MyBillingManager;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.RootActivity;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.ads.h5.OnH5AdsEventListener;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.Objects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

// The class was declared "public final class DelegatingListener implements MenuHoverListener,
// BillingClientStateListener, ConnectionListener, OnH5AdsEventListener, AdComponent, Provider2, Sink, CompletionCallback,
// Listener, AdEventListener, zzg"; only BillingClientStateListener is kept, the others are served by the members below.
final class DelegatingListener {
   // Cases moved from the DelegatingListener(byte) constructor's switch(kind); no code constructs kind 4 or 15.
   public DelegatingListener(byte kind) {
      // kind is stored before the switch and decides the branch taken by every method that
      // switches on it.
      this.kind = kind;
      // Only kinds 4 and 15 create a target here; any other kind leaves target null.
      switch(kind) {
      case 4:
         // Kind 4 starts the holder at IDLE, a value that updateState always lets any new state
         // replace.
         this.target = CoroutineHelpers.newStateFlow(LoadStates.IDLE);
         return;
      case 15:
         // Kind 15 starts with an empty map, which toString renders as "1" followed by UNSET's
         // code for every ConsentType.
         this.target = new EnumMap<>(ConsentType.class);
         return;
      }
   }

   /**
    * Cancels only callbacks posted with this menu as their token, which is the token
    * postDelayedStep uses.
    */
   @Override
   public void clearPendingCallbacks(MenuModel menu, MenuItem item) {
      ((CascadingPopup)this.target).hoverHandler.removeCallbacksAndMessages(menu);
   }

   // Schedules the hover action for the menu after a short delay
   @Override
   public void postDelayedStep(MenuModel menu, MenuEntry entry) {
      // The cast assumes target is a CascadingPopup; this is the same popup whose hoverHandler
      // clearPendingCallbacks clears.
      CascadingPopup popup = (CascadingPopup)this.target;
      Handler handler = popup.hoverHandler;
      // Clears every pending callback, not just this menu's, so only the newest hover step can
      // run.
      handler.removeCallbacksAndMessages(null);
      ArrayList showing = popup.showingMenus;
      int size = showing.size();
      int index = 0;

      while(true) {
         if(index >= size) {
            index = -1;
            break;
         }

         // Matches by reference, not equals, and stops at the first hit, so a menu listed twice
         // resolves to its earlier position.
         if(menu == ((PopupMenuInfo)showing.get(index)).menu) {
            break;
         }

         ++index;
      }

      // A menu that is not in showingMenus gets no hover step.
      if(index == -1) {
         // This return comes after the handler was cleared, so an unknown menu still cancels every
         // pending hover step.
         return;
      }

      // next is the menu shown after this one, or null when this menu is last.
      int nextIndex = index + 1;
      PopupMenuInfo next;
      // Example: with three showing menus and this one at index 2, nextIndex is 3, which is not
      // below 3, so next is null.
      if(nextIndex < showing.size()) {
         next = (PopupMenuInfo)showing.get(nextIndex);
      } else {
         next = null;
      }

      // The menu is the token so clearPendingCallbacks can cancel this step. It fires 200 ms later
      // on the uptime clock, which stops during deep sleep.
      handler.postAtTime(new HoverEnterTask(this, next, entry, menu, (byte)0), menu, SystemClock.uptimeMillis() + 200L);
   }

   // Entries are stored as alternating name/value pairs
   public void addEntry(String name, String value) {
      // Null arguments throw here, before anything is added, so the list never holds half a pair.
      name.getClass();
      value.getClass();
      ArrayList entries = (ArrayList)this.target;
      entries.add(name);
      // Only the value is trimmed. The name is stored as given.
      entries.add(TextHelpers.trim(value).toString());
   }

   /**
    * toArray copies into a new array, so later addEntry calls do not change a HeaderList already
    * built.
    */
   public HeaderList buildOptions() {
      // The array alternates name and value: name, value, name, value.
      return new HeaderList((String[])((ArrayList)this.target).toArray(new String[0]));
   }

   /**
    * Binder transaction code 1. A RemoteException is reported and null is returned.
    */
   public LatLng fromScreenPoint(Point point) {
      try {
         BinderProxyBase proxy = (ProjectionProxy)this.target;
         // The point is sent as a strong binder wrapping the object, and the LatLng comes back as
         // a parcelable; toScreenPoint uses the reverse encoding.
         WrappedObject wrapped = new WrappedObject(point);
         Parcel data = proxy.obtainData();
         ParcelHelpers.writeBinder(data, wrapped);
         Parcel reply = proxy.transact(data, 1);
         LatLng latLng = (LatLng)ParcelHelpers.readParcelable(reply, LatLng.CREATOR);
         // The reply is recycled only after readParcelable has finished with it.
         reply.recycle();
         return latLng;
      } catch (RemoteException e) {
         NumberLogger.report(e);
         return null;
      }
   }

   /**
    * Returns the holder's current value as is; after the kind 4 constructor and before any update,
    * that value is LoadStates.IDLE.
    */
   public LoadState getState() {
      return (LoadState)((MutableStateHolder)this.target).getValue();
   }

   /**
    * Messages are immutable. The identifier goes into a copy of the info, that info into a copy of
    * the section, and the section into the request, innermost first. copyOnWrite precedes each
    * setter.
    */
   @Override
   public void applyToRequest(RequestBuilder builder) {
      // Both builders are seeded from what the request already holds, so only the identifier and
      // the two links between the levels change.
      MessageBuilder sectionBuilder = (SectionBuilder)((AdRequestMessage)builder.instance).getSection().toBuilder();
      MessageBuilder infoBuilder = (InfoBuilder)((AdRequestMessage)builder.instance).getSection().getInfo().toBuilder();
      // A target that is not an AdRequest2 with a RequestParams payload fails with
      // ClassCastException here, before any builder is touched.
      String identifier = ((RequestParams)((AdRequest2)this.target).request.payload).identifier;
      infoBuilder.copyOnWrite();
      ((InfoMessage)infoBuilder.instance).setValue(identifier);
      sectionBuilder.copyOnWrite();
      ((SectionMessage)sectionBuilder.instance).setInfo((InfoMessage)infoBuilder.build());
      builder.copyOnWrite();
      ((AdRequestMessage)builder.instance).setSection((SectionMessage)sectionBuilder.build());
   }

   public Point toScreenPoint(LatLng latLng) {
      // A null latLng fails before any binder call. Transaction code 2, with null returned after a
      // reported RemoteException.
      Checks.checkNotNull(latLng);
      try {
         BinderProxyBase proxy = (ProjectionProxy)this.target;
         Parcel data = proxy.obtainData();
         ParcelHelpers.writeParcelable(data, latLng);
         Parcel reply = proxy.transact(data, 2);
         WrapperHandle handle = WrappedObject.asInterface(reply.readStrongBinder());
         // The reply is recycled after the binder is read but before unwrap, so unwrap works from
         // the handle alone.
         reply.recycle();
         return (Point)WrappedObject.unwrap(handle);
      } catch (RemoteException e) {
         NumberLogger.report(e);
         return null;
      }
   }

   // Replaces the current state unless it ranks at least as high or is fixed
   public void updateState(LoadState state) {
      // A null state throws here, before the holder is read.
      state.getClass();
      MutableStateHolder holder = (MutableStateHolder)this.target;
      Object expected;
      LoadState next;
      // Each pass decides from a fresh read, so when another thread writes between getValue and
      // compareAndSet, the write fails and the decision is made again.
      do {
         Object value;
         expected = value = holder.getValue();
         next = (LoadState)value;
         // IDLE and ReplaceableState are always overwritten.
         if(next instanceof ReplaceableState ? false : !CoroutineHelpers.areEqual(next, LoadStates.IDLE)) {
            if(!(next instanceof RankedState)) {
               if(next instanceof FixedState) {
                  // continue jumps to the while test, which writes back the value just read. That
                  // succeeds unless another thread changed it in between, in which case the loop
                  // retries against the new value.
                  continue;
               }

               // Any other state type goes to noMatch and nothing is stored.
               WhenBranches.noMatch();
               return;
            }

            // Equal priority keeps the current state. Only a strictly higher one replaces it.
            if(state.priority <= next.priority) {
               continue;
            }
         }

         // Reached when the current value is IDLE, a ReplaceableState or a lower-ranked
         // RankedState.
         next = state;
      } while(!holder.compareAndSet(expected, next));
   }

   /**
    * save() is started, not awaited. With the flag on, a LoggingCallback is attached on the
    * background executor; otherwise FutureLogging handles failures.
    */
   public void persistFlags() {
      ListenableResult result = ((FlagStore)this.target).save();
      FlagKey flag = AdFlags.PERSIST_WITH_LISTENER;
      // The flag is looked up on every call; the Boolean is unboxed, so a null value from get
      // throws NullPointerException.
      if((Boolean)zzba.zzc().get(flag)) {
         LoggingCallback callback = new LoggingCallback("persistFlags", (byte)4);
         ScopeHandle executor = AdExecutors.background;
         result.addListener(new CallbackRunner(result, callback, (byte)0), executor);
         return;
      }

      // Without the flag, failures are handed to FutureLogging with the same "persistFlags" tag
      // and the same background executor.
      FutureLogging.logFailures(result, "persistFlags", AdExecutors.background);
   }

   public void postResponse(NetworkRequest request, NetworkResponse response, CompletionTask completion) {
      // Both request calls run on the calling thread before delivery is posted.
      request.zzp();
      request.zzc("post-response");
      DeliveryTask task = new DeliveryTask(request, response, completion, (byte)8);
      ((ResponseDelivery)this.target).poster.post(task);
   }

   /**
    * Android requires WebView calls on the WebView's UI thread, and nothing here switches threads;
    * the null callback discards the script's result.
    */
   @Override
   public void onH5AdsEvent(String script) {
      int unused = H5AdsSupport.initMarker;
      ((WebView)this.target).evaluateJavascript(script, null);
   }

   /**
    * -30 maps to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION, and any other code
    * to UNSET.
    */
   public void setStatus(ConsentType type, int code) {
      // Two codes share API, -20 and 0. The put replaces any earlier source for type, so the
      // latest call wins; code 5, for example, stores UNSET rather than keeping the old entry.
      ConsentSource source;
      if(code != -30) {
         if(code != -20) {
            if(code != -10) {
               if(code != 0) {
                  if(code != 30) {
                     source = ConsentSource.UNSET;
                  } else {
                     source = ConsentSource.INITIALIZATION;
                  }
               } else {
                  source = ConsentSource.API;
               }
            } else {
               source = ConsentSource.MANIFEST;
            }
         } else {
            source = ConsentSource.API;
         }
      } else {
         source = ConsentSource.TCF;
      }

      ((EnumMap)this.target).put(type, source);
   }

   @Override
   public void onConnectionSuspended(int cause) {
      // Kind 12 forwards. Other kinds drop the cached service and wake threads waiting on the
      // connection lock.
      switch(this.kind) {
      case 12:
         ((ConnectionForwarder)this.target).onSuspended(cause);
         // Kind 12 skips the lock and the service reset entirely.
         return;
      default:
         CacheServiceConnection connection = (CacheServiceConnection)this.target;
         // notifyAll needs connection.lock's monitor, which this block holds; called outside it,
         // notifyAll would throw IllegalMonitorStateException.
         synchronized(connection.lock) {
            connection.service = null;
            connection.lock.notifyAll();
            return;
         }
      }
   }

   /**
    * Waiters are woken whether or not a service was obtained, so they must recheck service. A null
    * client leaves service unchanged. A DeadObjectException disconnects instead.
    */
   @Override
   public void onConnected(Bundle connectionHint) {
      switch(this.kind) {
      case 12:
         ((ConnectionForwarder)this.target).onConnected();
         return;
      default:
         CacheServiceConnection connection = (CacheServiceConnection)this.target;
         synchronized(connection.lock) {
            try {
               CacheClient client = connection.client;
               if(client != null) {
                  // Only service changes here; client is read under the same lock under which
                  // onConnectionSuspended clears service.
                  connection.service = (CacheService)client.getService();
               }
            } catch (DeadObjectException e) {
               int unused = zze.zza;
               // After the log and disconnect, execution still falls through to notifyAll, so
               // waiters are released on this path too.
               zzo.zzg("Unable to obtain a cache service instance.", e);
               ((CacheServiceConnection)this.target).disconnect();
            }

            ((CacheServiceConnection)this.target).lock.notifyAll();
         }
         return;
      }
   }

   /**
    * Returns the signal. On timeout it returns the cached signal if fresh, else "17". It returns
    * "3" on execution failure and "" when interrupted. The timer and session finish on every path.
    */
   public String getSignalWithTimeout(Context context) {
      SignalEngine engine = (SignalEngine)this.target;
      SignalSession session = engine.session;
      EventLogger logger = engine.eventLogger;
      // cachedAt is read once before the wait, and that same snapshot is passed to lookup on
      // timeout, even if the cache changes meanwhile.
      long cachedAt = engine.cachedAt;
      // A recent cached signal may be returned when collection times out
      boolean useCache = engine.cacheEnabled && System.currentTimeMillis() - cachedAt <= engine.cacheTtlMillis;
      // Event code 3 marks this path's timer; getSignalWithView uses 5.
      EventTimer timer = logger.startTimer(3);
      try {
         timer.start();
         SignalCollector collector = engine.collector;
         PendingResult ready;
         synchronized(collector) {
            // pending is read under the collector's lock, the same one zzb holds while setting it.
            ready = collector.pending;
            // The collector must already be started by kind 1's zzb. Otherwise this
            // NullPointerException fails the timer in the catch-all and is rethrown.
            if(ready == null) {
               throw new NullPointerException();
            }
         }

         // Wait bound: with a 10000 ms TTL and a cache 4000 ms old, cachedTimeoutMillis applies;
         // at 12000 ms old, timeoutMillis applies.
         return (String)AppUtils.chainAsync(ready, new SignalFunction(engine, context, (byte)14), InlineExecutor.INSTANCE)
                 .get(useCache ? engine.cachedTimeoutMillis : engine.timeoutMillis, TimeUnit.MILLISECONDS);
      } catch (TimeoutException e) {
         // useCache was fixed before the wait, so the branch taken here does not depend on how
         // long get actually waited.
         if(useCache) {
            // This path neither logs event 56 nor calls timer.fail, so the timer is only finished.
            return ((SignalCache)engine.cacheProvider.zzb()).lookup(cachedAt);
         }

         logger.logEvent(56);
         return Integer.toString(17);
      } catch (ExecutionException e) {
         Throwable cause = e.getCause();
         // Records the underlying cause, not the wrapper, when one exists.
         timer.fail(cause != null ? cause : e);
         return Integer.toString(3);
      } catch (InterruptedException e) {
         // Restores the interrupt flag, which get cleared, so callers still see it.
         Thread.currentThread().interrupt();
         timer.fail(e);
         return "";
      } catch (Throwable e) {
         timer.fail(e);
         // Errors thrown by chainAsync itself also land here and propagate once finally has run.
         throw e;
      } finally {
         // finally runs after every return, including the cached lookup, so session.zzb() runs
         // once per call, even when an exception propagates.
         timer.finish();
         session.zzb();
      }
   }

   /**
    * EnumMap accepts a null source; toString cannot tell that from a missing entry and prints
    * UNSET's code for both.
    */
   public void putStatus(ConsentType type, ConsentSource source) {
      ((EnumMap)this.target).put(type, source);
   }

   // Case moved from toString()'s switch(this.kind); no code constructs kind 15.
   @Override
   public String toString() {
      // Kind 15 gives "1" followed by one code per ConsentType, in declaration order. Types with
      // no entry use UNSET's code.
      switch(this.kind) {
      case 15:
         // Example: with two types, the first mapped to TCF and the second absent, the result is
         // "1", then TCF's code, then UNSET's code.
         StringBuilder builder = new StringBuilder("1");
         // values() follows declaration order, so reordering the ConsentType constants changes the
         // position of each code in the string.
         for(ConsentType type : ConsentType.values()) {
            ConsentSource source = (ConsentSource)((EnumMap)this.target).get(type);
            if(source == null) {
               source = ConsentSource.UNSET;
            }

            builder.append(source.code);
         }

         return builder.toString();
      }
   }

   /**
    * Same results as getSignalWithTimeout, but with no cache fallback, and event 58 is logged on
    * timeout.
    */
   public String getSignalWithView(Context context, String request, View view) {
      SignalEngine engine = (SignalEngine)this.target;
      SignalSession session = engine.session;
      EventLogger logger = engine.eventLogger;
      EventTimer timer = logger.startTimer(5);
      try {
         timer.start();
         SignalCollector collector = engine.collector;
         PendingResult ready;
         synchronized(collector) {
            ready = collector.pending;
            // Same precondition as getSignalWithTimeout: kind 1's zzb must already have set
            // pending.
            if(ready == null) {
               throw new NullPointerException();
            }
         }

         // Only timeoutMillis bounds this wait, however fresh the cache is; request and view reach
         // the signal function unchanged.
         return (String)AppUtils.chainAsync(ready, new ViewSignalFunction(engine, context, request, view, (byte)7), InlineExecutor.INSTANCE)
                 .get(engine.timeoutMillis, TimeUnit.MILLISECONDS);
      } catch (TimeoutException e) {
         logger.logEvent(58);
         return Integer.toString(17);
      } catch (ExecutionException e) {
         Throwable cause = e.getCause();
         timer.fail(cause != null ? cause : e);
         return Integer.toString(3);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         timer.fail(e);
         return "";
      } catch (Throwable e) {
         timer.fail(e);
         throw e;
      } finally {
         timer.finish();
         session.zzb();
      }
   }

   public void forwardTouchEvent(MotionEvent event) {
      TouchTracker tracker = ((SignalEngine)this.target).touchTracker;
      // current is read once, so an event uses the source present at that moment, and a later swap
      // only affects later events.
      TouchSignalSource source = (TouchSignalSource)tracker.current.get();
      // With no current touch source the event is dropped and only event 54 is logged.
      if(source == null) {
         tracker.eventLogger.logEvent(54);
      } else {
         source.onTouch(event);
      }
   }

   /**
    * Length-delimited field: tag with wire type 2, then the size as a varint, then the body. The
    * size must match what writeTo emits, or the stream is corrupt.
    */
   public void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws IOException {
      OutputWriter writer = (OutputWriter)this.target;
      ProtoMessage message = (ProtoMessage)value;
      // Wire type 2 is fixed here, so this only suits length-delimited values such as nested
      // messages.
      writer.writeTag(fieldNumber, 2);
      // The size is known before any body byte is written; for example, a 200-byte body exceeds
      // 127, so its varint size takes two bytes.
      writer.writeVarint(message.serializedSize(schema));
      schema.writeTo(message, this);
   }

   @Override
   public void accept(Object value) {
      switch(this.kind) {
      case 19:
         JsEngine engine = (JsEngine)value;
         // The log line is written before engine is null-checked, so a null engine is still logged
         // and then throws NullPointerException.
         zze.zza("Getting a new session for JS Engine.");
         engine.getClass();
         JsEngineSession session = new JsEngineSession(engine);
         ((SettableResult)((JsEngineHolder)this.target).result).zzc(session);
         return;
      // Kind 22 and the default branch invert the roles: value is the receiver and target is the
      // argument passed to it.
      case 22:
         ((ReportingTarget)value).report((ReportEvent)this.target);
         return;
      default:
         ((SignalListener)value).zzd((zzbc)this.target);
      }
   }

   @Override
   public void zzb() {
      switch(this.kind) {
      case 1:
         // Collection starts at most once under the collector lock. Later calls see pending set
         // and return.
         SignalCollector collector = ((SignalEngine)this.target).collector;
         synchronized(collector) {
            if(collector.pending == null) {
               // Sources are fetched from sourcesProvider only on the first call; later calls
               // never consult it.
               Set sources = (Set)collector.sourcesProvider.zzb();
               ArrayList results = new ArrayList<>(sources.size());
               for(SignalSource source : (Set<SignalSource>)sources) {
                  // Each source's zza runs once, while the collector lock is held, and results
                  // keep the set's iteration order.
                  results.add(source.zza());
               }

               EventLogger logger = (EventLogger)collector.loggerProvider.zzb();
               AllOfResult combined = new AllOfResult(ImmutableList2.copyOf(results), true);
               ExecutorService executor = collector.executor;
               // Combining runs on collector.executor, and the resulting pending is tracked with
               // event code 2 before it is stored.
               PendingResult pending = AppUtils.mapAsync(combined, ResultMapper.COMBINE, executor);
               logger.trackFuture(2, pending);
               collector.pending = pending;
               // Warm-up sources run after pending is set, and their results are ignored.
               for(SignalSource source : (Set<SignalSource>)collector.warmupSourcesProvider.zzb()) {
                  source.zza();
               }

               if(collector.pending == null) {
                  throw new NullPointerException();
               }
            }
         }
         return;
      default:
         ((AdClickListener)((AdSession)this.target).clickListenerProvider.zzb()).onAdClicked();
      }
   }

   @Override
   public void zzc() {
      AdSession session = (AdSession)this.target;
      // The tracker call runs first and outside the listeners' lock; only dispatch runs inside it.
      session.getTracker().zza();
      ListenerSet listeners = (AdStateListeners)session.listenersProvider.zzb();
      // Listeners are notified while the set's own monitor is held, so code that locks the set
      // waits until dispatch ends.
      synchronized(listeners) {
         listeners.dispatch(ActionDispatcher.NOTIFY_ACTION);
      }
   }

   @Override
   public void zza(View view) {
   }

   @Override
   public zzea zza() {
      // Only a target that is an AdWebView can answer; any other target throws ClassCastException.
      return ((AdWebView)this.target).zzh();
   }

   @Override
   public void zza(Throwable error) {
      // Only kind 24 acts. Other kinds drop the error.
      switch(this.kind) {
      case 24:
         int unused = zze.zza;
         // The log message is fixed, and the original error, not a wrapper, goes to result.zzd,
         // the same call zzb makes for a missing webview.
         zzo.zzf("Failed to load media data due to video view load failure.");
         ((SettableResult)this.target).zzd(error);
         return;
      default:
      }
   }

   public DelegatingListener(Handler handler) {
      this.kind = 16;
      // this reaches ResponseDelivery while target is still unset, though kind is already 16.
      this.target = new ResponseDelivery(this, handler);
   }

   /**
    * Links both ways: the writer's adapter is this object, which writeMessage passes to writeTo.
    */
   public DelegatingListener(OutputWriter writer) {
      this.kind = 13;
      this.target = writer;
      writer.adapter = this;
   }

   /**
    * owner is only null-checked, never kept.
    */
   public DelegatingListener(JsEngineOwner owner, JsEngineHolder holder) {
      this.kind = 19;
      this.target = holder;
      Objects.requireNonNull(owner);
   }

   /**
    * loader is only null-checked, never kept.
    */
   public DelegatingListener(VideoLoader loader, SettableResult result) {
      this.kind = 24;
      this.target = result;
      Objects.requireNonNull(loader);
   }

   /**
    * factory is not kept.
    */
   public DelegatingListener(AdSessionFactory factory, AdSession session) {
      this.kind = 29;
      this.target = session;
   }

   public DelegatingListener(Context context, ScopeHandle executor, SignalConfig config) {
      this.kind = 1;
      // A null context or executor fails here, before the component is built.
      context.getClass();
      executor.getClass();
      SignalComponent component = new SignalComponent(executor, context, config);
      // The engine from the component becomes target for every method that casts to SignalEngine:
      // zzb's start, both signal getters and forwardTouchEvent.
      this.target = (SignalEngine)((DeferredSupplier)component.engineProvider).zzb();
   }

   public DelegatingListener(EnumMap statuses) {
      this.kind = 15;
      // Copies the argument, so later changes to statuses are not seen here.
      EnumMap copy = new EnumMap<>(ConsentType.class);
      this.target = copy;
      // putAll rejects a null statuses with NullPointerException, after target has already been
      // assigned.
      copy.putAll(statuses);
   }

   public DelegatingListener(View view) {
      this.kind = 9;
      // API 30 and later get ViewCallback, older releases MultiCallback.
      if(Build.VERSION.SDK_INT >= 30) {
         ViewCallback callback = new ViewCallback(view, (byte)7);
         callback.view = view;
         this.target = callback;
      } else {
         this.target = new MultiCallback(view, (byte)7);
      }

   }

   @Override
   public Object provide() {
      // Kind 20 builds from another provider's Application. Every other kind reads
      // AppInstanceHolder.value.
      switch(this.kind) {
      case 20:
         // Kind 20 calls the other provider on every call, so each result is a new
         // AppContextHolder.
         Application application = (Application)((Provider2)this.target).provide();
         return new AppContextHolder(application);
      default:
         // value is read on every call, so each call wraps whatever Application the holder has at
         // that moment in a new AppInfoProvider.
         Application instance = (Application)((AppInstanceHolder)this.target).value;
         return new AppInfoProvider(instance);
      }
   }

   @Override
   public void zzb(Object value) {
      switch(this.kind) {
      case 24:
         AdWebView webView = (AdWebView)value;
         SettableResult result = (SettableResult)this.target;
         // A null webview fails the result with code 1 instead of leaving it pending.
         if(webView != null) {
            // The "/video" handler is registered before activate is called, and it wraps result in
            // a MultiCallback.
            webView.registerHandler("/video", new MessageHandler(new MultiCallback(result, (byte)22), (byte)6));
            webView.activate();
         } else {
            result.zzd(new AdLoadError(1, "Missing webview from video view future."));
         }
         return;
      default:
         AdRequest2 request = (AdRequest2)value;
         // With the flag off, the request is dropped with no log or error; a null flag value would
         // throw on unboxing, as in persistFlags.
         FlagKey flag = AdFlags.FORWARD_REQUESTS;
         // Other kinds forward the request only while FORWARD_REQUESTS is on.
         if((Boolean)zzba.zzc().get(flag)) {
            ((AdLoaderState)this.target).listener.onRequest(request);
         }

      }
   }
}
