// Members moved unchanged from src/main/java/unnamed/SettingsPanel.java: unreached library internals (see README)
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenSettings;
import app.Wallpaper.MyWallpaper_Settings;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The constructor only creates factory objects, links them to each other and stores them in
 * fields.
 */
final class SettingsPanel {
    // Provider graph constructor
    public SettingsPanel(ServiceComponent component, ServiceModule module) {
        // The component supplies the shared core, context, config and settings providers, and the
        // module feeds every ModuleProvider below.
        this.dpHelper = component;
        this.presenter = module;
        // provider0 is reused by radioButtons, presetSelectors and container, so those three draw
        // from the same ModuleProvider object.
        ModuleProvider provider0 = new ModuleProvider(module, (byte) 0);
        this.radioButtons = new ModuleFactory(provider0, (byte) 21);
        CachedProvider coreProvider = component.coreProvider;
        ContextProvider contextProvider = component.contextProvider;
        // Argument order differs between factories: core then context here, context then core in
        // the next CompositeFactory. Reordering changes what each factory receives.
        this.layerRows = new PairFactory(coreProvider, contextProvider, (byte) 10);
        ModuleProvider provider1 = new ModuleProvider(module, (byte) 1);
        ModuleProvider provider2 = new ModuleProvider(module, (byte) 2);
        // provider3 goes both to opacitySeekBars and to container.
        ModuleProvider provider3 = new ModuleProvider(module, (byte) 3);
        this.opacitySeekBars = new CompositeFactory(contextProvider, coreProvider, provider1, provider2, provider3, (byte) 15);
        this.opacityLabels = new WrapperFactory(contextProvider, (byte) 11);
        CachedProvider configProvider = component.configProvider;
        this.presetSelectors = new TripleFactory(provider0, configProvider, coreProvider, (byte) 25);
        ModuleProvider provider5 = new ModuleProvider(module, (byte) 5);
        this.container = new CompositeFactory(configProvider, provider3, provider0, coreProvider, provider5, (byte) 16);
        CachedProvider settingsProvider = component.settingsProvider;
        // Only root, the four request steps, stepProvider and rootLayoutParams pass through
        // CachedProvider.of. The other fields keep the factory objects as they were created.
        this.root = CachedProvider.of(new WrapperFactory(settingsProvider, (byte) 15));
        ModuleProvider provider4 = new ModuleProvider(module, (byte) 4);
        CachedProvider signalsProvider = CachedProvider.of(GmsSignalsStep.INSTANCE);
        CachedProvider buildUrlProvider = CachedProvider.of(BuildUrlStep.INSTANCE);
        CachedProvider httpProvider = CachedProvider.of(HttpStep.INSTANCE);
        CachedProvider preProcessProvider = CachedProvider.of(PreProcessStep.INSTANCE);
        int mapCapacity = ProviderMap.DEFAULT_CAPACITY;
        // The LinkedHashMap keeps insertion order, so the four stages stay in this order.
        LinkedHashMap map = PreferenceWriter.newLinkedHashMap(4);
        map.put(RequestStage.GMS_SIGNALS, signalsProvider);
        map.put(RequestStage.BUILD_URL, buildUrlProvider);
        map.put(RequestStage.HTTP, httpProvider);
        map.put(RequestStage.PRE_PROCESS, preProcessProvider);
        // stepMap maps each RequestStage key to its step provider, in the order the entries were
        // put above.
        ProviderMap stepMap = new ProviderMap(map);
        // This reads the same contextProvider field as before, and the component is not changed in
        // between, so it is the same object.
        ContextProvider contextProvider1 = component.contextProvider;
        // The step factory combines provider4, the context provider and stepMap.
        CachedProvider stepProvider = CachedProvider.of(new TripleFactory(provider4, contextProvider1, stepMap, (byte) 9));
        int setCapacity = ProviderSet.DEFAULT_CAPACITY;
        List emptyList = Collections.EMPTY_LIST;
        List providers = new ArrayList<>(1);
        providers.add(stepProvider);
        // The set is built from an empty first list and a one-element second list that holds only
        // stepProvider.
        ProviderSet stepSet = new ProviderSet(emptyList, providers);
        CollectionFactory collectionFactory = new CollectionFactory(stepSet, (byte) 24);
        CachedProvider coreProvider1 = component.coreProvider;
        // rootLayoutParams ends the chain: the stages, stepMap, stepProvider, stepSet and
        // collectionFactory all feed this one RequestFactory together with the core provider.
        this.rootLayoutParams = CachedProvider.of(new RequestFactory(coreProvider1, collectionFactory));
    }

}
