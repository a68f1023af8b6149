/*
 * Builds one of seven component objects on demand. Each constructor records a kind byte and eight
 * providers, and get() uses the kind to choose which providers to query, how to cast their results
 * and which class to instantiate. Every call to get() asks the providers again and constructs a
 * new object, so the factory itself caches no result. The same field holds very different
 * dependencies from one kind to the next, so a field's name says nothing about what it supplies.
 * The casts in get() must match the types the matching constructor accepted, or get() fails with
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.nonagon.devicetier.DeviceTierManager;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements Supplier {
    // Selects which component get() builds; each constructor fixes one kind.
    public final byte kind;
    /**
     * All eight provider fields are set by every constructor, but their roles differ by kind. For
     * example, contextProvider yields a ScheduledExecutorService for kind 4, a CacheWriter for
     * kind 3, and a Context only for kinds 2 and 6.
     */
    public final ValueSupplier contextProvider;
    public final ValueSupplier dataProvider;
    public final ValueSupplier configProvider;
    /**
     * Declared as a DeferredSupplier in every constructor, yet it does not always supply an
     * executor: kind 0 takes the LoaderCallback from it and kind 5 the NativeAdParser.
     */
    public final DeferredSupplier executorProvider;
    public final ValueSupplier secondaryProvider;
    public final ValueSupplier valueProvider;
    public final ValueSupplier providerH;
    public final ValueSupplier providerI;

    /**
     * Kind 6, handled by the default branch of get(), builds a ReportingService. configProvider
     * must be a ReportSourceProvider because get() reads its source field directly.
     */
    public ComponentFactory(ContextProvider contextProvider, VersionInfoProvider dataProvider, DeferredSupplier executorProvider, DeferredSupplier secondaryProvider, ReportSourceProvider configProvider, DeferredSupplier valueProvider, DeferredSupplier providerH, ReportFormatProvider providerI) {
        this.kind = (byte) 6;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.executorProvider = executorProvider;
        this.secondaryProvider = secondaryProvider;
        this.configProvider = configProvider;
        this.valueProvider = valueProvider;
        this.providerH = providerH;
        this.providerI = providerI;
    }

    /**
     * Kind 5 builds a NativeAdLoader. configProvider and valueProvider are InstanceSupplier
     * objects, and get() reads their instance fields as a String and a Context.
     */
    public ComponentFactory(InstanceSupplier configProvider, DeferredSupplier executorProvider, InstanceSupplier valueProvider, DeferredSupplier providerH, DeferredSupplier providerI, VersionInfoProvider contextProvider, DeferredSupplier dataProvider, DeferredSupplier secondaryProvider) {
        this.kind = (byte) 5;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.valueProvider = valueProvider;
        this.providerH = providerH;
        this.providerI = providerI;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.secondaryProvider = secondaryProvider;
    }

    /**
     * Kind 0 builds an AdLoader through create(). The loader's Executor comes from
     * secondaryProvider and its LoaderCallback from executorProvider.
     */
    public ComponentFactory(AdUtilProvider contextProvider, LazyValueProvider configProvider, ValueSupplier dataProvider, LoaderStateProvider valueProvider, Supplier providerH, Supplier providerI, DeferredSupplier secondaryProvider, DeferredSupplier executorProvider) {
        this.kind = (byte) 0;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.valueProvider = valueProvider;
        this.providerH = providerH;
        this.providerI = providerI;
        this.secondaryProvider = secondaryProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Kind 3 builds a CacheManager. secondaryProvider must be a ContextProvider and providerI a
     * StringProvider, because get() calls their typed accessors rather than get().
     */
    public ComponentFactory(DeferredSupplier executorProvider, DeferredSupplier contextProvider, DeferredSupplier dataProvider, ContextProvider secondaryProvider, VersionInfoProvider configProvider, DeferredSupplier valueProvider, DeferredSupplier providerH, StringProvider providerI) {
        this.kind = (byte) 3;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.secondaryProvider = secondaryProvider;
        this.configProvider = configProvider;
        this.valueProvider = valueProvider;
        this.providerH = providerH;
        this.providerI = providerI;
    }

    /**
     * Kind 1 builds a RequestPipeline. valueProvider and providerH are TrackingModule objects that
     * are used for a tracker and a logger instead of being queried through get().
     */
    public ComponentFactory(DeferredSupplier executorProvider, DeferredSupplier secondaryProvider, DeferredSupplier contextProvider, DeferredSupplier configProvider, DeferredSupplier dataProvider, TrackingModule valueProvider, TrackingModule providerH, DeferredSupplier providerI) {
        this.kind = (byte) 1;
        this.executorProvider = executorProvider;
        this.secondaryProvider = secondaryProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.dataProvider = dataProvider;
        this.valueProvider = valueProvider;
        this.providerH = providerH;
        this.providerI = providerI;
    }

    /**
     * Kind 2 builds a DeviceSignalSource. Here executorProvider and valueProvider must both supply
     * Strings.
     */
    public ComponentFactory(ContextProvider contextProvider, DeferredSupplier dataProvider, ThreadPoolProvider secondaryProvider, LazyValueProvider configProvider, DeferredSupplier executorProvider, ValueSupplier valueProvider, DeferredSupplier providerH, DeferredSupplier providerI) {
        this.kind = (byte) 2;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.secondaryProvider = secondaryProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.valueProvider = valueProvider;
        this.providerH = providerH;
        this.providerI = providerI;
    }

    /**
     * Kind 4 builds a ScheduledSignalTask. Here contextProvider supplies a
     * ScheduledExecutorService and executorProvider supplies the Context.
     */
    public ComponentFactory(ValueSupplier contextProvider, ValueSupplier dataProvider, ValueSupplier secondaryProvider, DeferredSupplier executorProvider, LazyValueProvider configProvider, DeferredSupplier valueProvider, ValueSupplier providerH, ValueSupplier providerI) {
        this.kind = (byte) 4;
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.secondaryProvider = secondaryProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.valueProvider = valueProvider;
        this.providerH = providerH;
        this.providerI = providerI;
    }

    @Override
    public final Object get() {
        // The constructors only ever set kinds 0 to 6, so the default branch serves kind 6, the
        // one value with no case of its own.
        switch (this.kind) {
            case 0:
                return create();
            case 1:
                PipelineConfig pipelineConfig = (PipelineConfig) this.executorProvider.get();
                SignalCollector signalCollector = (SignalCollector) this.secondaryProvider.get();
                SignalCache signalCache = (SignalCache) this.contextProvider.get();
                SignalSource signalSource = (SignalSource) this.configProvider.get();
                SignalFilter signalFilter = (SignalFilter) this.dataProvider.get();
                // Both TrackingModule fields are read through their own methods. providerH reaches
                // the logger through its component field, so a null component would fail here.
                RequestTracker requestTracker = ((TrackingModule) this.valueProvider).tracker();
                RequestLogger requestLogger = ((TrackingModule) this.providerH).component.logger();
                PipelineListener pipelineListener = (PipelineListener) this.providerI.get();
                return new RequestPipeline(pipelineConfig, signalCollector, signalCache, signalSource, signalFilter, requestTracker, requestLogger, pipelineListener);
            case 2:
                Context context = ((ContextProvider) this.contextProvider).context();
                SignalStore signalStore = (SignalStore) this.dataProvider.get();
                ThreadPool threadPool = ((ThreadPoolProvider) this.secondaryProvider).get();
                RequestConfig requestConfig = ((LazyValueProvider) this.configProvider).getValue();
                // The two String arguments follow provider order: executorProvider's value comes
                // first and valueProvider's second. Swapping the providers would silently swap the
                // strings.
                String str = (String) this.executorProvider.get();
                String str2 = (String) this.valueProvider.get();
                RequestInfo requestInfo = (RequestInfo) this.providerH.get();
                DeviceTierManager deviceTierManager = (DeviceTierManager) this.providerI.get();
                DeviceSignalSource deviceSignalSource = new DeviceSignalSource(context, signalStore, threadPool, requestConfig, str, str2, requestInfo, deviceTierManager);
                return deviceSignalSource;
            case 3:
                CacheStore cacheStore = (CacheStore) this.executorProvider.get();
                CacheWriter cacheWriter = (CacheWriter) this.contextProvider.get();
                CacheReader cacheReader = (CacheReader) this.dataProvider.get();
                Context context2 = ((ContextProvider) this.secondaryProvider).context();
                VersionInfoParcel versionInfoParcel = ((VersionInfoProvider) this.configProvider).versionInfo();
                CacheIndex cacheIndex = (CacheIndex) this.valueProvider.get();
                CacheCleaner cacheCleaner = (CacheCleaner) this.providerH.get();
                // Two separate ResultHolder objects are created on each call rather than taken
                // from a provider, so each CacheManager gets its own pair.
                ResultHolder resultHolder = new ResultHolder();
                ResultHolder resultHolder2 = new ResultHolder();
                String str3 = ((StringProvider) this.providerI).get();
                CacheManager cacheManager = new CacheManager(cacheStore, cacheWriter, cacheReader, context2, versionInfoParcel, cacheIndex, cacheCleaner, resultHolder, resultHolder2, str3);
                return cacheManager;
            case 4:
                TaskExecutor taskExecutor = TaskExecutors.defaultExecutor;
                // The shared default executor is passed to SettingsStore.requireProvided before
                // any provider in this branch is asked for a value.
                SettingsStore.requireProvided(taskExecutor);
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.contextProvider.get();
                String str4 = (String) this.dataProvider.get();
                SignalRecorder signalRecorder = (SignalRecorder) this.secondaryProvider.get();
                Context context3 = (Context) this.executorProvider.get();
                RequestConfig requestConfig2 = ((LazyValueProvider) this.configProvider).getValue();
                SignalLimiter signalLimiter = (SignalLimiter) this.valueProvider.get();
                SignalTimer signalTimer = (SignalTimer) this.providerH.get();
                SignalReporter signalReporter = (SignalReporter) this.providerI.get();
                ScheduledSignalTask scheduledSignalTask = new ScheduledSignalTask(taskExecutor, scheduledExecutorService, str4, signalRecorder, context3, requestConfig2, signalLimiter, signalTimer, signalReporter);
                return scheduledSignalTask;
            case 5:
                // Reads the instance fields directly instead of calling get(). An instance that is
                // not a String, or not a Context on the later line, fails at the cast.
                String str5 = (String) ((InstanceSupplier) this.configProvider).instance;
                NativeAdParser nativeAdParser = (NativeAdParser) this.executorProvider.get();
                Context context4 = (Context) ((InstanceSupplier) this.valueProvider).instance;
                NativeAdRenderer nativeAdRenderer = (NativeAdRenderer) this.providerH.get();
                NativeAdStore nativeAdStore = (NativeAdStore) this.providerI.get();
                VersionInfoParcel versionInfoParcel2 = ((VersionInfoProvider) this.contextProvider).versionInfo();
                RequestInfo requestInfo2 = (RequestInfo) this.dataProvider.get();
                AdCallback adCallback = (AdCallback) this.secondaryProvider.get();
                NativeAdLoader nativeAdLoader = new NativeAdLoader(str5, nativeAdParser, context4, nativeAdRenderer, nativeAdStore, versionInfoParcel2, requestInfo2, adCallback);
                return nativeAdLoader;
            default:
                Context context5 = ((ContextProvider) this.contextProvider).context();
                VersionInfoParcel versionInfoParcel3 = ((VersionInfoProvider) this.dataProvider).versionInfo();
                ScheduledExecutorService scheduledExecutorService2 = (ScheduledExecutorService) this.executorProvider.get();
                ReportQueue reportQueue = (ReportQueue) this.secondaryProvider.get();
                // The report source is provided first and then turned into a builder by
                // ReportBuilder.from, so the builder is made from whatever provide() returns on
                // that call.
                ReportBuilder reportBuilder = ReportBuilder.from(((ReportSourceProvider) this.configProvider).source.provide());
                Pinger pinger = (Pinger) this.valueProvider.get();
                ReportSink reportSink = (ReportSink) this.providerH.get();
                ReportFormat reportFormat = ((ReportFormatProvider) this.providerI).format();
                ReportingService reportingService = new ReportingService(context5, versionInfoParcel3, scheduledExecutorService2, reportQueue, reportBuilder, pinger, reportSink, reportFormat);
                return reportingService;
        }
    }

    /**
     * Builds the kind 0 AdLoader that get() delegates to. The default executor goes through
     * SettingsStore.requireProvided after the Executor is fetched and before the LoaderCallback is
     * requested, and it is passed to AdLoader alongside the provider-supplied Executor.
     */
    public AdLoader create() {
        zzj adUtil = ((AdUtilProvider) this.contextProvider).get();
        RequestConfig requestConfig = ((LazyValueProvider) this.configProvider).getValue();
        LoaderSettings loaderSettings = (LoaderSettings) this.dataProvider.get();
        LoaderState loaderState = ((LoaderStateProvider) this.valueProvider).state();
        ResponseParser responseParser = (ResponseParser) this.providerH.get();
        ResponseHandler responseHandler = (ResponseHandler) this.providerI.get();
        Executor executor = (Executor) this.secondaryProvider.get();
        TaskExecutor taskExecutor = TaskExecutors.defaultExecutor;
        SettingsStore.requireProvided(taskExecutor);
        LoaderCallback loaderCallback = (LoaderCallback) this.executorProvider.get();
        AdLoader adLoader = new AdLoader(adUtil, requestConfig, loaderSettings, loaderState, responseParser, responseHandler, executor, taskExecutor, loaderCallback);
        return adLoader;
    }
}
