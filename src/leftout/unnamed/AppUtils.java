// Members moved unchanged from src/main/java/unnamed/AppUtils.java: unreached library internals (see README)
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.widget.RemoteViews;

import androidx.lifecycle.LegacySavedStateHandleController$tryToAddRecreator$1;
import androidx.lifecycle.SavedStateHandleController;

import app.Data.CityItem;
import app.RootActivity;
import app.Widget.Widgets.W2.W2;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Collects static entry points for futures, coroutines, flows, font parsing and saved-state
 * lifecycle. Most future helpers build a new future, register it on an input future or task, and
 * return it at once. runBlocking enters runBlockingImpl, which builds a context with an event
 * loop, starts a BlockingCoroutine and parks the calling thread. It returns or rethrows the
 * coroutine's result once the coroutine leaves its Incomplete state. parseFontFamily walks an
 * XmlResourceParser once and returns either a provider-backed family or a family of font files.
 * The three static fields are created once, when the class loads.
 */
final class AppUtils {
    public static final NamedSymbol noValue;
    public static final EmptyPool emptyPool;
    public static final LazyValue lazyValue;

    // Assignments moved from the static initializer.
    static {
        // Each shared instance is created once at class load, and every later use receives that
        // same object.
        noValue = new NamedSymbol("NO_VALUE", (byte) 5);
        emptyPool = new EmptyPool((byte) 16);
        lazyValue = new LazyValue((byte) 5);
    }

    /**
     * The parser may be positioned before the first tag, because the loop below skips ahead to it.
     * In both family branches, the parser is left at the family's END_TAG on return.
     */
    public static FontFamilyResult parseFontFamily(XmlResourceParser xml, Resources resources)
            throws IOException, XmlPullParserException {
        // XmlPullParser event codes used below: 1 is END_DOCUMENT, 2 is START_TAG, 3 is END_TAG.
        int type;
        do {
            type = xml.next();
        } while (type != 2 && type != 1);
        // Reaching END_DOCUMENT before any start tag means the resource is empty, so it is
        // rejected instead of returning null.
        if (type != 2) {
            throw new XmlPullParserException("No start tag found");
        } else {
            // require throws XmlPullParserException unless the current event is a START_TAG named
            // font-family.
            xml.require(2, null, "font-family");
            String name = xml.getName();
            if(name.equals("font-family")) {
                TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(xml), Styleables.FontFamily);
                // An absent attribute reads as a null string, and these nulls decide which branch
                // runs below.
                String authority = array.getString(Styleables.FontFamily_fontProviderAuthority);
                String packageName = array.getString(Styleables.FontFamily_fontProviderPackage);
                String query = array.getString(Styleables.FontFamily_fontProviderQuery);
                String fallbackQuery = array.getString(Styleables.FontFamily_fontProviderFallbackQuery);
                // A missing certificate attribute gives resource id 0, which is passed to
                // readCertificates unchanged.
                int certsId = array.getResourceId(Styleables.FontFamily_fontProviderCerts, 0);
                // Defaults apply when an attribute is absent: fetch strategy 1 and a timeout of
                // 500.
                int strategy = array.getInteger(Styleables.FontFamily_fontProviderFetchStrategy, 1);
                int timeout = array.getInteger(Styleables.FontFamily_fontProviderFetchTimeout, 500);
                String systemFontFamilyName =
                        array.getString(Styleables.FontFamily_fontProviderSystemFontFamily);
                // All attribute values are read before recycle; the TypedArray must not be touched
                // after this line.
                array.recycle();
                // A provider family needs all three of authority, package and query. If any is
                // missing, the children are read as local font files instead.
                if (authority != null && packageName != null && query != null) {
                    // Child elements of a provider family are consumed and ignored until the
                    // family's END_TAG.
                    while (xml.next() != 3) {
                        skipElement(xml);
                    }
                    List certs = readCertificates(resources, certsId);
                    // The fallback request reuses the primary request's authority, package and
                    // certificates and differs only in its query. Without a fallback query, no
                    // fallback request is built.
                    FontProvider fallbackRequest = fallbackQuery != null ?
                            new FontProvider(authority, packageName, fallbackQuery, certs) :
                            null;

                    FontProvider request =
                            new FontProvider(authority, packageName, query, certs);
                    return new ProviderFontFamily(request,
                                                       fallbackRequest, strategy, timeout,
                                                       systemFontFamilyName);
                } else {
                    // For example, a family with an authority and a package but no query lands
                    // here and returns only its font children.
                    ArrayList fonts = new ArrayList();

                    while (xml.next() != 3) {
                        // Only START_TAG events are examined. Text and other events between
                        // children are passed over by the loop.
                        if (xml.getEventType() == 2) {
                            String fontName = xml.getName();
                            if (fontName.equals("font")) {
                                array = resources.obtainAttributes(Xml.asAttributeSet(xml), Styleables.FontFamilyFont);
                                // The app-namespace attribute wins over the android: one when both
                                // are present. A font with neither gets weight 400.
                                int fontWeightAttr = array.hasValue(Styleables.FontFamilyFont_fontWeight) ?
                                        Styleables.FontFamilyFont_fontWeight :
                                        Styleables.FontFamilyFont_android_fontWeight;
                                int weight = array.getInt(fontWeightAttr, 400);
                                int italicAttr = array.hasValue(Styleables.FontFamilyFont_fontStyle) ?
                                        Styleables.FontFamilyFont_fontStyle :
                                        Styleables.FontFamilyFont_android_fontStyle;
                                // Only a style value of exactly 1 counts as italic; a missing
                                // value reads as 0.
                                boolean italic = 1 == array.getInt(italicAttr, 0);
                                int ttcIndexAttr = array.hasValue(Styleables.FontFamilyFont_ttcIndex) ?
                                        Styleables.FontFamilyFont_ttcIndex :
                                        Styleables.FontFamilyFont_android_ttcIndex;
                                int fontVariationSettingsAttr = array.hasValue(Styleables.FontFamilyFont_fontVariationSettings) ?
                                        Styleables.FontFamilyFont_fontVariationSettings :
                                        Styleables.FontFamilyFont_android_fontVariationSettings;
                                String settings = array.getString(fontVariationSettingsAttr);
                                // A missing ttc index reads as 0. A missing font attribute gives
                                // resource id 0 and a null filename.
                                int ttcIndex = array.getInt(ttcIndexAttr, 0);
                                int fontValueAttr = array.hasValue(Styleables.FontFamilyFont_font) ?
                                        Styleables.FontFamilyFont_font :
                                        Styleables.FontFamilyFont_android_font;
                                int resourceId = array.getResourceId(fontValueAttr, 0);
                                String filename = array.getString(fontValueAttr);
                                array.recycle();

                                // Consumes anything nested inside this font element, so the outer
                                // loop resumes at the next sibling.
                                while (xml.next() != 3) {
                                    skipElement(xml);
                                }

                                fonts.add(
                                        new FontFileEntry(
                                                weight, ttcIndex, resourceId, filename, settings,
                                                italic));
                            } else {
                                // Unknown child elements are skipped whole, so their nested tags
                                // are never mistaken for fonts.
                                skipElement(xml);
                            }
                        }
                    }

                    // A family whose children include no font element yields null rather than an
                    // empty family.
                    return fonts.isEmpty()
                            ? null
                            : new FontFileFamily(
                                        (FontFileEntry[]) fonts.toArray(new FontFileEntry[0]));
                }
            } else {
                skipElement(xml);
                return null;
            }
        }
    }

    /**
     * DispatchedContinuation instances use their own toString directly. Every other continuation
     * gets its string followed by '@' and identityHex.
     */
    public static final String toStringSafe(Continuation cont) {
        if (cont instanceof DispatchedContinuation) {
            return ((DispatchedContinuation) cont).toString();
        } else {
            Object result;
            // String concatenation calls the continuation's own toString, which may throw.
            try {
                result = cont + "@" + identityHex(cont);
            } catch (Throwable error) {
                // The failure is kept in a ResultFailure, so the check below can pick the fallback
                // string.
                result = new ResultFailure(error);
            }

            // If toString failed, falls back to class name plus identity hash, so this never
            // throws.
            return Results.exceptionOrNull(result) != null ? new StringBuilder(
                            cont.getClass().getName()).append('@').append(identityHex(cont))
                            .toString() :
                       (String) result;
        }
    }

    public static final Object runBlockingImpl(CoroutineContext context, SegmentFactory block) {
        try {
            Thread currentThread = Thread.currentThread();
            CoroutineDispatcherKey dispatcherKey = CoroutineDispatcherKey.KEY;
            // Whether the context already holds a dispatcher decides which event-loop branch runs
            // below.
            CoroutineDispatcher contextInterceptor =
                    (CoroutineDispatcher) context.get(dispatcherKey);
            Dispatchers emptyContext = Dispatchers.EMPTY;
            RefCountedTaskQueue eventLoop;
            CoroutineContext newContext;
            // With no dispatcher in the context, the thread-local event loop is created if needed
            // and becomes the dispatcher. Otherwise only an already existing loop is reused, and
            // it may be null.
            if (contextInterceptor == null) {
                eventLoop = ThreadLocalEventLoop.getEventLoop();
                newContext =
                        ArrowState.newContext(emptyContext, context.plus(eventLoop), true);
                DefaultDispatcher defaultDispatcher = DispatcherHolder.dispatcher;
                // A default dispatcher is added only when the merged context still lacks one.
                if (newContext != defaultDispatcher &&
                        newContext.get(dispatcherKey) == null) {
                    newContext = newContext.plus(defaultDispatcher);
                }
            } else {
                // When eventLoop is null here, the wait below falls back to plain parking with
                // Long.MAX_VALUE.
                eventLoop = (RefCountedTaskQueue) ThreadLocalEventLoop.threadLocal.get();
                newContext = ArrowState.newContext(emptyContext, context, true);
                DefaultDispatcher defaultDispatcher = DispatcherHolder.dispatcher;
                if (newContext != defaultDispatcher &&
                        newContext.get(dispatcherKey) == null) {
                    newContext = newContext.plus(defaultDispatcher);
                }
            }

            // The calling thread and the loop chosen above are handed to the coroutine before it
            // starts.
            BlockingCoroutine coroutine = new BlockingCoroutine(newContext, currentThread,
                    eventLoop);
            coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
            // The loop is read back from the coroutine, so the use count and event processing
            // below act on the loop the coroutine holds.
            RefCountedTaskQueue coroutineEventLoop = coroutine.eventLoop;
            if (coroutineEventLoop != null) {
                int marker = RefCountedTaskQueue.loadMarker;
                // The use count is raised before the loop and lowered in the finally, so it stays
                // balanced even if the wait throws.
                coroutineEventLoop.incrementUseCount(false);
            }

            try {
                // park until the coroutine completes, running queued events in between
                while (true) {
                    // With no event loop, the thread parks until unparked by completion.
                    long parkNanos = coroutineEventLoop != null
                            ? coroutineEventLoop.processNextEvent() : Long.MAX_VALUE;
                    // State is checked after processing an event and before parking, so a
                    // coroutine finished by that event never causes a park.
                    if (!(coroutine.getState() instanceof Incomplete)) {
                        break;
                    }

                    // parkNanos can return early or spuriously. The loop then simply checks the
                    // state again.
                    LockSupport.parkNanos(coroutine, parkNanos);
                    // An interrupt cancels the coroutine but does not leave the loop; the call
                    // still waits for the coroutine to reach a final state.
                    if (Thread.interrupted()) {
                        coroutine.cancelWith(new InterruptedException());
                    }
                }
            } finally {
                if (coroutineEventLoop != null) {
                    int marker = RefCountedTaskQueue.loadMarker;
                    coroutineEventLoop.decrementUseCount(false);
                }

            }

            // Any state other than a Failure is returned unboxed as the result, including null.
            Object state = PermissionChecker.unboxState(coroutine.getState());
            Failure failure = state instanceof Failure ? (Failure) state : null;
            if (failure != null) {
                // A failed coroutine rethrows its original cause, unwrapped.
                throw failure.cause;
            }
            return state;
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, including checked ones, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only ExecutionException is caught here, and it is replaced by an unchecked wrapper of its
     * cause. Other throwables propagate unchanged.
     */
    public static Object getUninterruptibly(PendingResult internalFuture) {
        try {
            return ResultUtils.getDone(internalFuture);
        } catch (ExecutionException e) {
            // An Error cause is kept distinct from other causes, which are wrapped separately.
            if (e.getCause() instanceof Error) {
                throw new ExecutionError((Error) e.getCause());
            } else {
                throw new WrappedException(e.getCause(), (byte) 14);
            }
        }
    }

    public static StringMessageBuilder failedFuture(Throwable error) {
        // Fails with NullPointerException on a null error before any future is created.
        error.getClass();
        StringMessageBuilder future = new StringMessageBuilder();
        // The error is set before the future is returned, so no caller can observe the future
        // before that.
        future.setException(error);
        return future;
    }

    /**
     * The task is stored on the future, and a listener tied to that future is registered with
     * DirectExecutor.INSTANCE, so both are linked before the method returns.
     */
    public static TaskFuture wrapTask(Task past) {
        TaskFuture future = new TaskFuture();
        future.task = past;
        TaskCompletionListener listener = new TaskCompletionListener(future);
        past.addOnCompleteListener(DirectExecutor.INSTANCE, listener);
        return future;
    }

    public static ImmediateFuture immediateFuture(Object value) {
        if (value == null) {
            // All null-valued futures share one instance.
            return ImmediateFuture.NULL_FUTURE;
        }
        return new ImmediateFuture(value);
    }

    /**
     * The task is handed to the executor before returning, so it may already be running or
     * finished when the caller gets it. An executor that rejects it throws before anything is
     * returned.
     */
    public static TrustedTask submitCallable(Executor executor, Callable callable) {
        TrustedTask task = new TrustedTask(callable);
        executor.execute(task);
        return task;
    }

    public static TrustedTask transformAsync(AsyncTaskSource source, Executor executor) {
        // The runner is attached before execute, so it is in place by the time the executor can
        // start the task.
        TrustedTask task = new TrustedTask();
        task.runner = new AsyncTaskRunner(task, source);
        executor.execute(task);
        return task;
    }

    /**
     * The four catching and transform helpers share one shape. Each builds the new future around
     * the input and registers it as the input's listener, with the executor passed through
     * WeatherAppUtils.wrapExecutor together with the new future. This one takes an exception type
     * and a TaskChain fallback.
     */
    public static AsyncCatchingFuture catchingTypedSimple(ListenableFuture future, Class exceptionType, TaskChain fallback, Executor executor) {
        int marker = AbstractCatchingFuture.loadMarker;
        AsyncCatchingFuture catching = new AsyncCatchingFuture(future, exceptionType, fallback);
        future.addListener(catching, WeatherAppUtils.wrapExecutor(executor, catching));
        return catching;
    }

    /**
     * This is the transform variant taking a TaskChain. There is no exception type, so the
     * function is tied to the input future alone.
     */
    public static AsyncTransformFuture catchingSimple(ListenableFuture future, TaskChain function, Executor executor) {
        int marker = AbstractTransformFuture.loadMarker;
        AsyncTransformFuture transform = new AsyncTransformFuture(future, function);
        future.addListener(transform, WeatherAppUtils.wrapExecutor(executor, transform));
        return transform;
    }

    public static ListenableFuture withTimeout(ListenableFuture delegate, long time, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        // An already completed delegate is returned as-is and no timer is scheduled.
        if (delegate.isDone()) {
            return delegate;
        } else {
            TimeoutFuture timeoutFuture = new TimeoutFuture();
            // The delegate and the fire object are linked to the timeout future before scheduling,
            // so the timer never fires on a half-built future.
            timeoutFuture.delegate = delegate;
            TimeoutFire fire = new TimeoutFire();
            fire.owner = timeoutFuture;
            // The timer is scheduled before the listener is added. The same fire object runs both
            // on timeout and when the delegate completes.
            timeoutFuture.timer = scheduledExecutor.schedule(fire, time, unit);
            delegate.addListener(fire, DirectExecutor.INSTANCE);
            return timeoutFuture;
        }
    }

    /**
     * Same shape, with a Function as the fallback for the given exception type.
     */
    public static CatchingFuture catchingTyped(ListenableFuture future, Class exceptionType, Function fallback, Executor executor) {
        int marker = AbstractCatchingFuture.loadMarker;
        CatchingFuture catching = new CatchingFuture(future, exceptionType, fallback);
        future.addListener(catching, WeatherAppUtils.wrapExecutor(executor, catching));
        return catching;
    }

    /**
     * Same shape as catchingSimple, but with a Function and a TransformFuture.
     */
    public static TransformFuture catchingSafe(ListenableFuture future, Function function, Executor executor) {
        int marker = AbstractTransformFuture.loadMarker;
        TransformFuture transform = new TransformFuture(future, function);
        future.addListener(transform, WeatherAppUtils.wrapExecutor(executor, transform));
        return transform;
    }

    /**
     * Unlike the helpers above, the executor is used as given, without wrapExecutor.
     */
    public static void addCallback(ListenableFuture future, PostBitmapTask callback, Executor executor) {
        CallbackListener listener = new CallbackListener(future, callback, (byte) 0);
        future.addListener(listener, executor);
    }

    public static Object getDoneValue(Future future) throws ExecutionException {
        // Does not block: a future that is not done is logged and yields null, which is the same
        // result as a done future holding null.
        if (future.isDone()) {
            return ResultUtils.getDone(future);
        } else {
            DebugLog.d(MessageFormatter.format("Future was expected to be done: %s", future));
            return null;
        }
    }

    public static final ContextScope scopeWith(CoroutineContextElement $this$scopeWith, CoroutineContext ctx) {
        // The receiver's context is combined with ctx through plus, and the result backs a new
        // ContextScope.
        CoroutineContext scopeCtx = $this$scopeWith.getCoroutineContext().plus(ctx);
        return new ContextScope(scopeCtx);
    }

    /**
     * A context with no JobKey entry gets WeatherRenderer.newPlaceholder() added. A context that
     * has one is used unchanged.
     */
    public static final ContextScope createScope(CoroutineContext $this$createScope) {
        return new ContextScope(
                $this$createScope.get(JobKey.KEY) == null ?
                        $this$createScope.plus(WeatherRenderer.newPlaceholder()) :
                        $this$createScope);
    }

    public static void cancelScope(CoroutineContextElement $this$cancel) {
        CoroutineContext ctx = $this$cancel.getCoroutineContext();
        Job job = (Job) ctx.get(JobKey.KEY);
        if (job != null) {
            // Only the Job found in the scope's context is cancelled, with a null argument.
            job.cancel(null);
        } else {
            // A scope without a job cannot be cancelled and goes to the failure path instead.
            ContextChecker.fail($this$cancel, "Scope cannot be cancelled because it does not have a job: ");
        }

    }

    public static final boolean isScopeActive(CoroutineContextElement $this$isActive) {
        CoroutineContext ctx = $this$isActive.getCoroutineContext();
        Job job = (Job) ctx.get(JobKey.KEY);
        // A scope without a job always reports active.
        return job != null ? job.isActive() : true;
    }

    public static final ContextScope createDefaultScope() {
        // Each call combines a newly created job with IoDispatchers.dispatcher, so no two scopes
        // from this method share a job.
        JobImpl job = ArrowState.newJob();
        DefaultDispatcher defaultDispatcher = DispatcherHolder.dispatcher;
        CoroutineContext context = ContextUtils.combine(job, IoDispatchers.dispatcher);
        return new ContextScope(context);
    }

    public static final SharedFlowImpl createSharedFlow(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow) {
        // Negative sizes are rejected. The only other rejection is both sizes 0 with a non-SUSPEND
        // overflow strategy.
        if (replay < 0) {
            TypeCheckAdapter.throwIllegalArgument(StringFormat.concat(replay, "replay cannot be negative, but was "));
            return null;
        } else if (extraBufferCapacity < 0) {
            TypeCheckAdapter.throwIllegalArgument(StringFormat.concat(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was "));
            return null;
        } else if (replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
            // For example, Integer.MAX_VALUE + 1 wraps to a negative sum, which becomes
            // Integer.MAX_VALUE.
            int bufferCapacity0 = replay + extraBufferCapacity;
            // overflow of the sum means an unbounded buffer
            int bufferCapacity = bufferCapacity0 >= 0 ? bufferCapacity0 : Integer.MAX_VALUE;
            // For example, replay 3 with extra 16 gives bufferCapacity 19. The replay count is
            // still passed separately from the total.
            return new SharedFlowImpl(replay, bufferCapacity, onBufferOverflow);
        } else {
            // Reached only with replay 0, extra 0 and a strategy other than SUSPEND.
            Assertions.fail(onBufferOverflow,
                    "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy ");
            return null;
        }
    }

    /**
     * Mask 3 gives replay 0 and extra 0, which createSharedFlow accepts because the strategy is
     * SUSPEND. Mask 0 gives replay 100 and extra 64, a total capacity of 164.
     */
    public static SharedFlowImpl createDefaultSharedFlow(int defaultMask) {
        // Bit 1 set gives replay 0, otherwise 100. Bit 2 clear gives extra capacity 64. For
        // example, mask 1 gives replay 0 with extra 64.
        return createSharedFlow((defaultMask & 1) != 0 ? 0 : 100,
                (defaultMask & 2) == 0 ? 64 : 0, BufferOverflow.SUSPEND);
    }

    public static final ChannelFlow createChannel(ChannelFlowBase $this$asChannelFlow, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Capacity -3 or 0 with SUSPEND returns the flow itself; any other combination wraps it.
        if (capacity != -3 && capacity != 0 || onBufferOverflow != BufferOverflow.SUSPEND) {
            // For example, capacity 5 with SUSPEND is wrapped, and capacity 0 with any strategy
            // other than SUSPEND is wrapped too.
            return new FusedChannelFlow($this$asChannelFlow, context, capacity, onBufferOverflow, (byte) 1);
        }
        return $this$asChannelFlow;
    }

    public static final void attachSavedStateRecreator(ViewModelBase $this$attachSavedStateRecreator, StateRegistry registry, Lifecycle lifecycle) {
        // Null checks: a null registry or lifecycle throws NullPointerException here.
        registry.getClass();
        lifecycle.getClass();
        Object existing;
        // The tag map is read under its own lock.
        synchronized ($this$attachSavedStateRecreator.tags) {
            existing = $this$attachSavedStateRecreator.tags.get("androidx.lifecycle.savedstate.vm.tag");
        }

        // The stored value is cast without a type check, so any other object under that tag throws
        // ClassCastException.
        SavedStateHandleController controller = (SavedStateHandleController) existing;
        // Nothing happens unless a controller is stored under the tag and its e flag is false.
        if (controller != null && !controller.e) {
            controller.a(lifecycle, registry);
            // The state is read after the controller call, so it reflects the lifecycle at that
            // moment.
            LifecycleState currentState = lifecycle.getCurrentState();
            // Between INITIALIZED and STARTED, recreation waits for an observer. INITIALIZED or
            // later states recreate at once.
            if (currentState != LifecycleState.INITIALIZED && currentState.compareTo(
                    LifecycleState.STARTED) < 0) {
                lifecycle.addObserver(new LegacySavedStateHandleController$tryToAddRecreator$1(lifecycle, registry));
            } else {
                registry.recreate();
            }
        }

    }

    public static final Object awaitWithContext(SegmentFactory $this$awaitWithContext, Continuation cont) {
        // The continuation and its context are packed into one ResumeToken.
        // AppUtils2.resumeCoroutine receives that token both as the coroutine and as a later
        // argument, with true as the flag.
        ResumeToken coroutine = new ResumeToken(cont,
                cont.getContext());
        return AppUtils2.resumeCoroutine(coroutine, true, coroutine, $this$awaitWithContext);
    }

    public static Object runBlocking(SegmentFactory block) {
        // Passes Dispatchers.EMPTY as the context. The result or failure comes straight from
        // runBlockingImpl, including rethrown checked exceptions.
        return runBlockingImpl(Dispatchers.EMPTY, block);
    }
}
