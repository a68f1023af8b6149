/*
 * Builds and runs the rain radar screen. The constructor restores the stored layer and toggles
 * from the "rrp" preferences, then builds the map, button column, layer-name chip, player row and
 * loading indicator. It then fits the map and player into the visible area, creates the
 * RadarMapController, and finally calls refresh, starts a frame load and posts the start tick.
 * LayerState holds one LayerInfo per layer (frames, index, status, requestId), which loadFrames,
 * cancelPendingLoad, refresh and play share. Loads run on a two-thread executor, and postFrame
 * hands results to a main-looper Handler. refresh rebuilds layers only when its last-seen snapshot
 * changes, and playback reposts frameTick every 350 ms.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.RootActivity;
import app.Screens.ScreenMap;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Rain radar screen: builds the map controls, the playback player and the
 * loading indicator, and drives frame loading, playback and the layer panel.
 */
public final class RadarView {
    /**
     * Created on the first showPanel call and null before that; the layout pass and showPanel push
     * visibleRect into its OverlayPresenter when one exists.
     */
    public MapButtonHelper bottomSheet;
    /**
     * Created when showPanel builds the sheet, so it stays null until the panel has been opened
     * once; refresh and the layout pass check for null before using it.
     */
    public SettingsPanel timeline;
    /**
     * When true, most public methods return at once, so a destroyed view ignores late callbacks
     * and ticks.
     */
    public boolean destroyed;
    /**
     * Forces the next refresh to treat the state as changed even if the snapshot fields match;
     * refresh clears it on every run.
     */
    public boolean dataChanged;
    /**
     * Incremented once for each refresh that detects a change.
     */
    public long updateCount;
    /**
     * Snapshot of the frame list seen by the last changing refresh; it is compared by reference,
     * not by contents.
     */
    public List lastFrames;
    public PlayerMode lastLayer;
    /**
     * Layer currently written into the label, icon and legend; updateLayerUi rewrites those views
     * only when the displayed layer differs from this.
     */
    public PlayerMode shownLayer;
    public boolean lastHasFrames;
    /**
     * The single in-flight frame load; loadFrames replaces it and cancelPendingLoad clears and
     * cancels it.
     */
    public TileRequest pendingLoad;
    /**
     * Copy of the current layer's index, written by applyFrameIndex.
     */
    public int frameIndex;
    /**
     * Bound to the main looper, so frameTick, startTick and postFrame work run on the UI thread.
     */
    public final Handler handler;
    /**
     * Runs the FutureTask that loadFrames builds around a PlacementTask; two threads allow two
     * tasks to run at once.
     */
    public final ExecutorService executor;
    /**
     * Panel state machine: 1 is closed and is the only mode from which showPanel opens; showPanel
     * ignores 2, 3 and 4, and hidePanel treats 2 as opening and 3 as open.
     */
    public final MapStateHolder state;
    /**
     * While true, refresh moves the index to the restore time of the current layer's frames.
     */
    public boolean animate;
    public final PlaybackControl playbackControl;
    /**
     * elapsedRealtime at which the current layer-loading window began, or -1 when none is running;
     * updateLoadingState shows the indicator for 30 s from this time.
     */
    public long pauseStartTime;
    /**
     * Holds a LoadSession per layer; loadFrames stores sessions in it unless it is disabled, and
     * cancelPendingLoad reports the cancelled session to it.
     */
    public final FrameLoader frameLoader;
    /**
     * Playback step, posted every 350 ms while playing and after 16 ms from onResume; it is always
     * removed before being posted, so at most one is pending.
     */
    public final MapUpdateTask frameTick;
    /**
     * Posted once, 500 ms after construction.
     */
    public final MapUpdateTask startTick;
    /**
     * loadFrames does nothing while this is false.
     */
    public boolean attached;
    public final RootActivity activity;
    public final NoOpListener appSettings;
    public final ScreenScaler layoutMetrics;
    /**
     * Parent used for the bottom sheet; it is the configured container, or the screen map when
     * none is given.
     */
    public final ViewGroup container;
    /**
     * This flag and the two unit codes below are passed to the legend in updateLayerUi.
     */
    public boolean celsius;
    public int windUnit;
    public int pressureUnit;
    public final LayerState layerState;
    /**
     * Read from the "windParticles" preference, default false; with frames loaded it enables the
     * particle animation.
     */
    public boolean windParticles;
    /**
     * Read from the "locationLabels" preference, default true; it drives the labels button state.
     */
    public boolean locationLabels;
    /**
     * Built from the package versionName and passed to the TileCache.
     */
    public final MapTileDownloader appVersion;
    public final TileCache tileCache;
    public final RelativeLayout root;
    public final RelativeLayout addonsLayer;
    public final RelativeLayout playerLayer;
    public final RelativeLayout adLayer;
    public final ImageView radarButton;
    public final BlurController mapView;
    public final RadarLegendView radarMap;
    public final ImageView settingsButton;
    /**
     * Top margin of the settings button, stored so that it can be reused after layout.
     */
    public final int settingsMargin;
    public final ImageView windButton;
    public final RelativeLayout layerNameRoot;
    public final ImageView labelsButton;
    /**
     * Top margin of the layer-name chip, 2 dp.
     */
    public final int timeTopMargin;
    /**
     * True on tablets when the layer-name chip does not fit beside the map and is placed below it
     * instead; always false on phones.
     */
    public final boolean timeStacked;
    public final ImageView layerIcon;
    public final TextView layerLabel;
    public final TimelineControl playerControls;
    /**
     * Area the map and player must fit inside; null means the full width is used.
     */
    public Rect visibleRect;
    public final MapFadeHelper loadingIndicator;
    /**
     * Assigned near the end of the constructor, so it is null for calls made before that; this is
     * why getTotalFrames, pause, updateWindParticles and updateLoadingState check it for null.
     */
    public final RadarMapController radarLayer;

    /**
     * The order of the steps matters: the handler, tasks and state come first, then the views,
     * then radarLayer; refresh, loadFrames and the start tick come last because refresh
     * dereferences radarLayer without a null check.
     */
    public RadarView(MapConfig cfg) {
        handler = new Handler(Looper.getMainLooper());
        executor = Executors.newFixedThreadPool(2);
        MapStateHolder holder = new MapStateHolder();
        // Mode 1 is the closed panel state, the only one from which showPanel opens the sheet.
        holder.mode = 1;
        state = holder;
        animate = true;
        playbackControl = new PlaybackControl((byte) 2);
        pauseStartTime = -1L;
        frameLoader = new FrameLoader((byte) 1);
        frameTick = new MapUpdateTask(this, (byte) 0);
        startTick = new MapUpdateTask(this, (byte) 1);
        attached = true;

        RootActivity act = (RootActivity) cfg.activity;
        activity = act;
        appSettings = (NoOpListener) cfg.listener;
        WidgetUpdater.computeScreenDensity(act);
        ScreenMap screenMap = (ScreenMap) cfg.owner;
        ScreenScaler metrics = new ScreenScaler(act, screenMap);
        layoutMetrics = metrics;
        ViewGroup customContainer = (ViewGroup) cfg.container;
        // A null container in the config falls back to the screen map itself.
        container = customContainer == null ? screenMap : customContainer;
        celsius = cfg.metric;
        windUnit = cfg.windSpeed;
        pressureUnit = cfg.pressure;

        // Restore the last selected layer; radar when the stored code is unknown.
        long layerCode = getPrefLong(act, "krl", 5L);
        // Matches the stored code against each PlayerMode id, not its ordinal; if the loop runs
        // past the end with no match, it picks RADAR. When the key is absent, the code defaults to
        // 5.
        PlayerMode[] layers = PlayerMode.values();
        int length = layers.length;
        int index = 0;
        PlayerMode initialLayer;
        while (true) {
            if (index >= length) {
                initialLayer = PlayerMode.RADAR;
                break;
            }
            initialLayer = layers[index];
            if (initialLayer.id == layerCode) {
                break;
            }
            index++;
        }
        // Every layer starts with an empty frame list, status 1 (idle without frames) and loadedAt
        // -1, so getFrames and hasFrames never see a missing entry.
        LayerState model = new LayerState();
        model.layers = new EnumMap<>(PlayerMode.class);
        model.value = initialLayer;
        for (PlayerMode layer : PlayerMode.values()) {
            EnumMap infos = (EnumMap) model.layers;
            LayerInfo info = new LayerInfo();
            info.frames = Collections.EMPTY_LIST;
            info.status = 1;
            info.loadedAt = -1L;
            infos.put(layer, info);
        }
        layerState = model;

        // The same preferences file that getPrefLong reads.
        SharedPreferences prefs = act.getSharedPreferences("rrp", 0);
        windParticles = prefs.getBoolean("windParticles", false);
        locationLabels = prefs.getBoolean("locationLabels", true);
        if (!prefs.contains("krerl")) {
            // Migrate the legacy value stored under "kcl".
            SharedPreferences.Editor editor = prefs.edit();
            // The legacy value is read through getPrefLong, so any stored number type works, and
            // it is cast to int.
            int legacy = (int) getPrefLong(act, "kcl", 1L);
            // Maps the legacy codes 2→1, 3→2, 4→3, 6→4 and 7→5; every other value, including the
            // default 1, becomes 0. Because the new key is then present, this runs only once.
            editor.putLong("krerl", legacy != 2 ? legacy != 3 ? legacy != 4 ? legacy != 6 ? legacy != 7 ? 0 : 5 : 4 : 3 : 2 : 1).apply();
        }

        PackageInfo packageInfo;
        try {
            // Looking up this app's own package should not fail; if it does, construction aborts
            // with IllegalStateException.
            packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        appVersion = new MapTileDownloader(packageInfo.versionName);
        tileCache = new TileCache(appVersion, act.getCacheDir(), (byte) 18);

        LayoutInflater inflater = act.getLayoutInflater();
        // Inflated against screenMap so that its layout params resolve, but not attached; it is
        // then added explicitly to fill the parent.
        root = (RelativeLayout) inflater.inflate(LayoutResources.ada_rain_radar3, screenMap, false);
        screenMap.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addonsLayer    = root.findViewById(ViewIds.radarAddons);
        playerLayer    = root.findViewById(ViewIds.radarPlayer);
        adLayer        = root.findViewById(ViewIds.radarAd);
        radarButton    = root.findViewById(ViewIds.radarButton);
        mapView        = new BlurController((ViewGroup) root.findViewById(ViewIds.radarMap));

        // Disabling clipping lets child views draw outside their parents' bounds.
        root.setClipChildren(false);
        addonsLayer.setClipChildren(false);
        playerLayer.setClipChildren(false);

        // Intercept touches on the addon container
        addonsLayer.setOnTouchListener(new OverlayTouchListener((byte) 1));

        radarMap = new RadarLegendView(act);
        radarMap.setUi(metrics);

        // A generated id is required because the settings button and the layer-name chip use BELOW
        // rules that reference the map's id.
        radarMap.setId(View.generateViewId());

        radarMap.setAdjustViewBounds(true);
        radarMap.setCropToPadding(true);
        radarMap.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Width comes from the scaled layout width and height wraps the image; the view is pinned
        // to the right edge.
        int mapWidth = metrics.getScaledWidth();
        RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(mapWidth, -2);
        mapParams.addRule(11); // ALIGN_PARENT_RIGHT

        root.addView(radarMap, mapParams);

        ScreenScaler compact = metrics.copyScaled();
        int marginLeft = metrics.copyScaled().scaleUnits(7f);
        int marginRight = metrics.copyScaled().scaleUnits(7f);
        // The legend gets a 7-unit horizontal margin on each side and no vertical margin.
        mapView.decorate(radarMap, compact, 14f, marginLeft, 0, marginRight, 0, false);

        // settingsButton
        settingsButton = new ImageView(act);
        settingsButton.setImageResource(DrawableIds2.wm_graphite_settings);
        settingsButton.setId(View.generateViewId());
        settingsButton.setAdjustViewBounds(true);
        settingsButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        float density = ScreenScaler.getFontScale(act);
        int timeHeightDefault = metrics.toPixels(48f);
        // The stacked row height is at least 48 dp and grows with the font scale. For example, at
        // 2 px per dp and font scale 1.5, 36 dp gives 72 px × 1.5 = 108 px, which beats 96 px.
        int stackedHeight = Math.max(timeHeightDefault, Math.round(metrics.toPixels(36f) * density));

        // Background + margins
        mapView.decorate(settingsButton, metrics, 11f,
                metrics.toPixels(6f), metrics.toPixels(6f), metrics.toPixels(6f), metrics.toPixels(6f), true);

        // Centres a 20 dp icon inside the 48 dp square, giving (48 − 20) / 2 = 14 dp of padding on
        // each side.
        int padding = (timeHeightDefault - metrics.toPixels(20f)) / 2;
        settingsButton.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(
                timeHeightDefault, timeHeightDefault);
        // The decoration already adds a 6 dp margin, so subtracting it makes the visible edge sit
        // 7 scaled units from the right; the result is clamped at 0.
        settingsParams.rightMargin = Math.max(0, metrics.scaleUnits(7f) - metrics.toPixels(6f));
        // Centred in the stacked row height, plus 2dp.
        settingsMargin = settingsParams.topMargin =
                (stackedHeight - timeHeightDefault) / 2 + metrics.toPixels(2f);
        settingsParams.addRule(11); // ALIGN_PARENT_RIGHT
        boolean wide = metrics.isTablet;
        // On tablets the button column starts at the top of the screen; on phones it sits below
        // the map.
        if (wide) {
            settingsParams.addRule(10); // ALIGN_PARENT_TOP
        } else {
            settingsParams.addRule(3, radarMap.getId()); // BELOW map
        }
        root.addView(settingsButton, settingsParams);

        settingsButton.setOnClickListener(new ControlClickListener(this, (byte) 0));
        // Tap sounds are turned off for each control in the column.
        settingsButton.setSoundEffectsEnabled(false);
        settingsButton.setFocusable(true);

        settingsButton.setContentDescription(act.getString(StringResources.wm_settings));

        // windButton
        windButton = new ImageView(act);
        // Unlike the other column buttons, this one uses a fixed resource id, which the labels
        // button references.
        windButton.setId(ViewIds.weather_wind_particles);
        windButton.setImageResource(DrawableIds2.wm835_rrm_icon_wind);
        windButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mapView.decorate(windButton, metrics, 11f,
                metrics.toPixels(6f), metrics.toPixels(6f), metrics.toPixels(6f), metrics.toPixels(6f), true);
        windButton.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(
                timeHeightDefault, timeHeightDefault);
        windParams.rightMargin = settingsParams.rightMargin;
        windParams.addRule(11); // ALIGN_PARENT_RIGHT
        // The column stacks settings, then wind below it, then labels below wind, all sharing the
        // same right margin.
        windParams.addRule(3, settingsButton.getId()); // BELOW settingsButton
        root.addView(windButton, windParams);
        windButton.setFocusable(true);
        windButton.setSoundEffectsEnabled(false);
        windButton.setOnClickListener(new ControlClickListener(this, (byte) 1));
        // This must run after windButton is assigned because it writes that view's state.
        updateWindButton();

        layerNameRoot = root.findViewById(ViewIds.radar_layer_name_root);

        labelsButton = new ImageView(act);
        labelsButton.setId(View.generateViewId());
        labelsButton.setImageResource(DrawableIds2.wm_graphite_location_labels);
        labelsButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mapView.decorate(labelsButton, metrics, 11f,
                metrics.toPixels(6f), metrics.toPixels(6f), metrics.toPixels(6f), metrics.toPixels(6f), true);
        labelsButton.setPadding(padding, padding, padding, padding);

        RelativeLayout.LayoutParams labelsParams = new RelativeLayout.LayoutParams(
                timeHeightDefault, timeHeightDefault);
        labelsParams.rightMargin = windParams.rightMargin;
        labelsParams.addRule(11); // ALIGN_PARENT_RIGHT
        labelsParams.addRule(3, windButton.getId()); // BELOW windButton
        root.addView(labelsButton, labelsParams);
        labelsButton.setFocusable(true);
        labelsButton.setSoundEffectsEnabled(false);
        labelsButton.setOnClickListener(new ControlClickListener(this, (byte) 2));
        updateLabelsButton();

        // layerNameRoot layout params
        int timeWidth = Math.min(
                Math.round(metrics.toPixels(174f) * density),
                metrics.getScaledWidth() - timeHeightDefault - metrics.toPixels(38f));

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(timeWidth, stackedHeight);
        int sideMargin = metrics.scaleUnits(7f);
        // The right margin of 44 dp plus 7 units keeps the chip clear of the button column.
        rootParams.rightMargin = metrics.toPixels(44f) + sideMargin;
        timeTopMargin = rootParams.topMargin = metrics.toPixels(2f);
        rootParams.addRule(11); // ALIGN_PARENT_RIGHT
        if (wide) {
            // Stack the layer name below the map when it does not fit beside it.
            int gap = metrics.toPixels(8f);
            ViewportSize screen = metrics.sizer;
            // Space left beside the map on a tablet: the screen width minus the map width, an 8 dp
            // gap and the chip's right margin.
            int measuredWidth = screen.width - metrics.copyScaled().getScaledWidth() - gap - rootParams.rightMargin;
            int minWidth = metrics.toPixels(60f);
            // Stacks the chip when that space is less than 44 dp × font scale + 60 dp. For
            // example, at 2 px/dp and scale 1, a gap of 200 px is below 88 + 120 = 208 px, so the
            // chip stacks.
            boolean stacked = measuredWidth < Math.round(metrics.toPixels(44f) * density) + minWidth;
            timeStacked = stacked;
            // When stacked, the width is limited by the full screen width minus the margins;
            // otherwise by the free space. It is always clamped to between 1 and timeWidth.
            rootParams.width = Math.max(1, Math.min(timeWidth,
                    stacked ? screen.width - rootParams.rightMargin - gap : measuredWidth));
            if (stacked) {
                rootParams.addRule(3, radarMap.getId()); // BELOW map
            } else {
                rootParams.addRule(10); // ALIGN_PARENT_TOP
            }
        } else {
            timeStacked = false;
            rootParams.addRule(3, radarMap.getId()); // BELOW map
        }
        layerNameRoot.setLayoutParams(rootParams);

        int nameRootTop = metrics.toPixels(6f);
        int nameRootBottom = metrics.toPixels(6f);
        mapView.decorate(layerNameRoot, metrics, 11f,
                0, nameRootTop, 0, nameRootBottom, true);
        // The padding matches the 6 dp decoration margins, so the content stays inside the
        // decorated background.
        layerNameRoot.setPadding(0, metrics.toPixels(6f), 0, metrics.toPixels(6f));
        layerNameRoot.setFocusable(true);
        layerNameRoot.setOnClickListener(new ControlClickListener(this, (byte) 3));
        layerNameRoot.setContentDescription(act.getString(StringResources.wm_graphite_layer));

        // Layer icon
        layerIcon = new ImageView(act);
        layerIcon.setAdjustViewBounds(true);
        layerIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        int iconW = metrics.toPixels(18f);
        int iconH = metrics.toPixels(20f);
        // An 18×20 dp icon placed 10 dp from the left and centred vertically.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconW, iconH);
        iconParams.leftMargin = metrics.toPixels(10f);
        iconParams.addRule(15); // CENTER_VERTICAL
        layerNameRoot.addView(layerIcon, iconParams);

        // Layer label
        layerLabel = new TextView(act);
        metrics.applyTextStyle(layerLabel, 12.5f, false);
        layerLabel.setGravity(Gravity.CENTER_VERTICAL);
        layerLabel.setIncludeFontPadding(false);
        layerLabel.setMaxLines(2);
        // The label fills the chip; its 36 dp left margin clears the icon (10 + 18 = 28 dp, plus
        // an 8 dp gap), and its 24 dp right margin clears the chevron (8 + 12 = 20 dp, plus a 4 dp
        // gap).
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1, -1);
        labelParams.leftMargin = metrics.toPixels(36f);
        labelParams.rightMargin = metrics.toPixels(24f);
        layerNameRoot.addView(layerLabel, labelParams);

        // Chevron anchored to the right
        ImageView chevron = new ImageView(act);
        chevron.setImageResource(DrawableIds2.wm_graphite_chevron);

        // The value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO; the chip's own content description
        // already covers the chevron.
        chevron.setImportantForAccessibility(2);
        int chevronW = metrics.toPixels(12f);
        int chevronH = metrics.toPixels(12f);
        RelativeLayout.LayoutParams chevronParams = new RelativeLayout.LayoutParams(chevronW, chevronH);
        chevronParams.rightMargin = metrics.toPixels(8f);
        chevronParams.addRule(11); // ALIGN_PARENT_RIGHT
        chevronParams.addRule(15); // CENTER_VERTICAL
        layerNameRoot.addView(chevron, chevronParams);

        // ── Player controls ─────────────────────────────────────────────────
        playerControls = new TimelineControl();
        playerControls.player = this;
        playerControls.callback = metrics.copyScaled();
        // The tall layout is chosen when the font scale exceeds 1.3; it puts the seek bar on its
        // own row under the time text.
        playerControls.tall = ScreenScaler.getFontScale(act) > 1.3f;

        // Compute player dimensions.
        float d2 = ScreenScaler.getFontScale(act);
        int baseHeight = playerControls.callback.toPixels(48f);
        // The row height is the larger of 48 dp plus 12 units and either 58 units (normal) or 36 ×
        // font scale + 14 units (tall). For example, at scale 1.5 the tall branch asks for 68
        // units.
        int playerHeight = Math.max(playerControls.callback.scaleUnits(12f) + baseHeight,
                playerControls.callback.scaleUnits(playerControls.tall ? d2 * 36f + 14f : 58f));

        RelativeLayout playerContainer = new RelativeLayout(act);
        playerControls.container = playerContainer;
        mapView.decorate(playerContainer, playerControls.callback, 12f, 0, 0, 0, 0, false);
        // This listener receives the container's attach and detach events together with the
        // control.
        playerControls.container.addOnAttachStateChangeListener(new AttachListener(playerControls, (byte) 0));

        // Transparent background on the player layout
        playerLayer.setBackgroundColor(0);

        // The tall layout adds one extra 48 dp row to the container for the seek bar.
        int tallExtra = playerControls.tall ? baseHeight : 0;
        RelativeLayout.LayoutParams playLp = new RelativeLayout.LayoutParams(
                -1, tallExtra + playerHeight);
        playLp.setMargins(
                playerControls.callback.scaleUnits(7f),
                playerControls.callback.scaleUnits(5f),
                playerControls.callback.scaleUnits(7f),
                playerControls.callback.scaleUnits(7f)
        );
        playerLayer.addView(playerControls.container, playLp);

        // Play/pause button
        playerControls.playPauseButton = new ImageView(act);

        playerControls.playPauseButton.setId(ViewIds.player_play);
        playerControls.playPauseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

        playerControls.playPauseButton.setImageResource(DrawableIds2.wm_graphite_playback);
        // Centres a 24 dp icon in the 48 dp button, giving 12 dp of padding on each side.
        int btnPadding = (baseHeight - playerControls.callback.toPixels(24f)) / 2;
        playerControls.playPauseButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);

        // Image tint
        playerControls.playPauseButton.setImageTintList(new ColorStateList(
                new int[][]{{16842910}, {}}, new int[]{-14933979, -5589825}));

        // Background: enabled/disabled circles with a circular ripple, inset by 6dp
        StateListDrawable btnBg = new StateListDrawable();
        GradientDrawable enabled = new GradientDrawable();

        enabled.setShape(GradientDrawable.OVAL);
        enabled.setColor(-14566930);
        // Each state entry is tested in order, so the empty state set must come after the specific
        // one or it would shadow it.
        btnBg.addState(new int[]{16842910}, enabled);
        GradientDrawable disabled = new GradientDrawable();
        disabled.setShape(GradientDrawable.OVAL);
        disabled.setColor(-13946826);
        btnBg.addState(new int[]{}, disabled);
        GradientDrawable rippleMask = new GradientDrawable();
        rippleMask.setShape(GradientDrawable.OVAL);
        rippleMask.setColor(-1);
        // The 6 dp inset on every side makes the 48 dp button show a 36 dp circle, with the ripple
        // masked to the same oval.
        InsetDrawable insetBg = new InsetDrawable(
                new RippleDrawable(ColorStateList.valueOf(1157627903),
                        btnBg, rippleMask),
                playerControls.callback.toPixels(6f));
        playerControls.playPauseButton.setBackground(insetBg);

        // Play/pause button params: vertically centered within the player row
        RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(baseHeight, baseHeight);
        btnLp.addRule(11); // ALIGN_PARENT_RIGHT
        // Centres the button vertically in the row; the same value becomes the seek bar's top
        // margin in the normal layout.
        int buttonTop = btnLp.topMargin = (playerHeight - baseHeight) / 2;
        btnLp.rightMargin = playerControls.callback.scaleUnits(6f);
        playerControls.container.addView(playerControls.playPauseButton, btnLp);
        playerControls.playPauseButton.setOnClickListener(new ControlClickListener(this, (byte) 4));
        playerControls.playPauseButton.setFocusable(true);
        playerControls.playPauseButton.setSoundEffectsEnabled(false);

        // Create time label TextViews.
        playerControls.timeText = new TextView(act);
        playerControls.timeText.setId(ViewIds.radar_time);

        playerControls.amPmText = new TextView(act);
        playerControls.amPmText.setId(ViewIds.radar_time_am);

        playerControls.dateText = new TextView(act);
        playerControls.dateText.setId(ViewIds.radar_time_begin);

        playerControls.callback.applyTextStyle(playerControls.timeText, 17f, false);
        playerControls.callback.applyTextStyle(playerControls.amPmText, 10f, false);
        playerControls.callback.applyTextStyle(playerControls.dateText, 10f, false);
        playerControls.amPmText.setTextColor(-5589825);
        playerControls.dateText.setTextColor(-5589825);
        playerControls.timeText.setIncludeFontPadding(false);
        playerControls.amPmText.setIncludeFontPadding(false);
        playerControls.dateText.setIncludeFontPadding(false);
        // Tabular figures keep every digit the same width, so the time text does not shift as the
        // digits change.
        playerControls.timeText.setFontFeatureSettings("tnum");

        // In the tall layout the text column spans the full width (−1); otherwise it is 100 units
        // wide.
        int textWH = playerControls.tall ? -1 : playerControls.callback.scaleUnits(100f);

        // Text column container
        RelativeLayout textCol = new RelativeLayout(act);
        RelativeLayout.LayoutParams tColLp = new RelativeLayout.LayoutParams(textWH, playerHeight);
        tColLp.leftMargin = playerControls.callback.scaleUnits(12f);
        // In the tall layout the column reserves room on the right for the play button, which now
        // shares its row.
        tColLp.rightMargin = playerControls.tall ? (playerControls.callback.scaleUnits(12f) + baseHeight) : 0;
        playerControls.container.addView(textCol, tColLp);

        // Time-row container, vertically centered in the column
        RelativeLayout timeRow = new RelativeLayout(act);
        RelativeLayout.LayoutParams trLp = new RelativeLayout.LayoutParams(-1, -2);
        trLp.addRule(15); // CENTER_VERTICAL
        textCol.addView(timeRow, trLp);

        // Time TextView
        RelativeLayout.LayoutParams t1Lp = new RelativeLayout.LayoutParams(-2, -2);
        timeRow.addView(playerControls.timeText, t1Lp);

        // AM/PM TextView: right of the time, aligned to its bottom
        RelativeLayout.LayoutParams t2Lp = new RelativeLayout.LayoutParams(-2, -2);
        // The am/pm text sits to the right of the time and shares its bottom edge.
        t2Lp.addRule(1, playerControls.timeText.getId());
        t2Lp.addRule(4, playerControls.timeText.getId());
        t2Lp.leftMargin = playerControls.callback.scaleUnits(3f);
        timeRow.addView(playerControls.amPmText, t2Lp);

        // Start time TextView: below the time
        RelativeLayout.LayoutParams t3Lp = new RelativeLayout.LayoutParams(-1, -2);
        // The date line sits 5 units below the time and is cut to one line with an ellipsis.
        t3Lp.addRule(3, playerControls.timeText.getId());
        t3Lp.topMargin = playerControls.callback.scaleUnits(5f);
        timeRow.addView(playerControls.dateText, t3Lp);

        playerControls.dateText.setSingleLine(true);
        playerControls.dateText.setEllipsize(TextUtils.TruncateAt.END);

        // Build seekBar
        playerControls.seekBar = new SeekBar(act);
        playerControls.seekBar.setId(ViewIds.radarSeek);

        // In the tall layout the seek bar sits below the time row and spans nearly the full width.
        int seekH = baseHeight;
        RelativeLayout.LayoutParams seekLp = new RelativeLayout.LayoutParams(-1, seekH);
        // In the normal layout the bar starts at 112 units, past the 12 + 100 unit text column,
        // and ends 16 units plus one button width from the right. In the tall layout it keeps only
        // 6-unit side margins.
        seekLp.leftMargin = playerControls.callback.scaleUnits(playerControls.tall ? 6f : 112f);
        seekLp.rightMargin = playerControls.tall ? playerControls.callback.scaleUnits(6f)
                : playerControls.callback.scaleUnits(16f) + baseHeight;
        // The normal layout aligns the bar with the button row; the tall layout starts it at
        // playerHeight, which puts it in the extra row added above.
        seekLp.topMargin = !playerControls.tall ? buttonTop : playerHeight;
        playerControls.container.addView(playerControls.seekBar, seekLp);
        playerControls.seekBar.setPadding(
                playerControls.callback.scaleUnits(8f), 0, playerControls.callback.scaleUnits(8f), 0);
        // Zero thumb offset and 8-unit side padding set where the touch range begins and ends.
        playerControls.seekBar.setThumbOffset(0);
        // The seek bar is invisible; the track and thumb views below draw it.
        playerControls.seekBar.setThumb(new ColorDrawable(0));
        playerControls.seekBar.setProgressDrawable(new ColorDrawable(0));
        // With a max of 0 the bar has only one position until the max is raised.
        playerControls.seekBar.setMax(0);
        playerControls.seekBar.setContentDescription(act.getString(StringResources.wm_frames));

        // Track
        playerControls.trackView = new View(act);
        playerControls.trackView.setBackground(playerControls.callback.createBackground(-11906212, 2f));
        // Added with zero width and a 3-unit height, so nothing shows until its layout params get
        // a width.
        playerControls.container.addView(playerControls.trackView,
                new RelativeLayout.LayoutParams(0, playerControls.callback.scaleUnits(3f)));

        // Progress part of the track
        playerControls.progressView = new View(act);
        playerControls.progressView.setBackground(playerControls.callback.createBackground(-14566930, 2f));
        // Same zero-width start as the track, drawn in the progress colour.
        playerControls.container.addView(playerControls.progressView,
                new RelativeLayout.LayoutParams(0, playerControls.callback.scaleUnits(3f)));

        // Thumb
        playerControls.positionMarker = new ImageView(act);
        playerControls.positionMarker.setBackground(playerControls.callback.createBackground(-14566930, 8f));
        playerControls.container.addView(playerControls.positionMarker, new RelativeLayout.LayoutParams(
                playerControls.callback.scaleUnits(16f), playerControls.callback.scaleUnits(16f)));

        // "Now" marker
        playerControls.nowMarker = new View(act);
        playerControls.nowMarker.setBackgroundColor(-4855297);
        playerControls.container.addView(playerControls.nowMarker, new RelativeLayout.LayoutParams(
                playerControls.callback.toPixels(2f), playerControls.callback.toPixels(9f)));

        // "Now" label
        playerControls.nowLabel = new TextView(act);
        playerControls.callback.applyTextStyle(playerControls.nowLabel, 9f, true);
        playerControls.nowLabel.setText(StringResources.wm_now);

        playerControls.nowLabel.setTextColor(-4855297);
        playerControls.nowLabel.setGravity(Gravity.CENTER);
        playerControls.nowLabel.setIncludeFontPadding(false);
        playerControls.container.addView(playerControls.nowLabel, new RelativeLayout.LayoutParams(
                playerControls.callback.toPixels(34f), playerControls.callback.toPixels(13f)));

        // Keep the thumb above the track views
        playerControls.positionMarker.bringToFront();

        // Hide the decorative views from accessibility services.
        View[] importantForAccessibilityViews = {
                playerControls.trackView, playerControls.progressView, playerControls.positionMarker,
                playerControls.nowMarker, playerControls.nowLabel
        };
        // The bound of 5 matches the array length above.
        for (int i = 0; i < 5; i++) {
            importantForAccessibilityViews[i].setImportantForAccessibility(2);
        }

        // This listener holds both the control and this view and is told of every layout change of
        // the container.
        playerControls.container.addOnLayoutChangeListener(
                new LayoutChangeListener(playerControls, this));

        playerControls.updateView(act);
        // The player starts with its controls in the disabled state; updateLoadingState later
        // enables them when frames exist.
        playerControls.updateButtons(false);

        // Fit the map and the player into the visible area.
        View playerView = playerLayer;
        View mapHolder = radarMap;
        ScreenScaler layoutRef = layoutMetrics;
        View rootView = root;
        if (!destroyed) {
            // visibleRect is cleared here, so on phones this pass takes the full-width branches
            // and uses zero margins.
            visibleRect = null;
            int[] location = new int[2];
            rootView.getLocationInWindow(location);
            boolean wideLayout = layoutRef.isTablet;
            int mapTargetWidth;
            if (wideLayout) {
                // Tablets use the width of the compact-scaled copy; phones use the full scaled
                // width, narrowed to the visible rectangle when one is set.
                mapTargetWidth = layoutRef.copyScaled().getScaledWidth();
            } else if (visibleRect == null) {
                mapTargetWidth = layoutRef.getScaledWidth();
            } else {
                mapTargetWidth = Math.min(layoutRef.getScaledWidth(), visibleRect.width());
            }
            RelativeLayout.LayoutParams mapLayout = (RelativeLayout.LayoutParams) mapHolder.getLayoutParams();
            int mapRightMargin;
            if (!wideLayout && visibleRect != null) {
                int left = location[0];
                // The right margin pulls the map in by the part of the root that extends past the
                // visible rectangle's right edge, clamped at 0.
                mapRightMargin = Math.max(0, rootView.getWidth() + left - visibleRect.right);
            } else {
                mapRightMargin = 0;
            }
            // In RelativeLayout rules, −1 turns a rule on and 0 turns it off: phones pin the map
            // to the right (rule 11), tablets to the left (rule 9), and centring (rule 14) is
            // always cleared.
            int alignRight;
            if (wideLayout) {
                alignRight = 0;
            } else {
                alignRight = -1;
            }
            int alignLeft;
            if (wideLayout) {
                alignLeft = -1;
            } else {
                alignLeft = 0;
            }
            // The params are replaced only when a value differs, which avoids requesting layout
            // again for an unchanged map.
            if (mapLayout.width != mapTargetWidth || mapLayout.rightMargin != mapRightMargin
                    || mapLayout.getRule(11) != alignRight
                    || mapLayout.getRule(9) != alignLeft || mapLayout.getRule(14) != 0) {
                mapLayout.addRule(11, alignRight);
                mapLayout.addRule(9, alignLeft);
                mapLayout.removeRule(14);
                mapLayout.width = mapTargetWidth;
                mapLayout.rightMargin = mapRightMargin;
                mapHolder.setLayoutParams(mapLayout);
            }
            addonsLayer.getLocationInWindow(location);
            int playerWidth;
            if (wideLayout) {
                ViewportSize screen = layoutRef.sizer;
                int screenWidth = screen.width;
                // Tablet player width: five columns of (smallestWidth / 1080 × 210), truncated
                // before multiplying by 5. For example, a smallestWidth of 1080 gives 210 × 5 =
                // 1050, plus 7 units on each side, capped at the screen width.
                int columnsWidth = Math.min(screenWidth, (int) (screen.smallestWidth / 1080.0F * 210.0F) * 5);
                playerWidth = Math.min(screenWidth, layoutRef.copyScaled().scaleUnits(7.0F) * 2 + columnsWidth);
            } else {
                Rect rect = visibleRect;
                if (rect == null) {
                    // With no visible rectangle, a phone player uses −1, which means match parent.
                    playerWidth = -1;
                } else {
                    playerWidth = rect.width();
                }
            }
            Rect rect;
            int playerLeftMargin;
            if (!wideLayout && (rect = visibleRect) != null) {
                // On phones the player shifts right to the visible rectangle's left edge, measured
                // from the addons layer's window position.
                playerLeftMargin = Math.max(0, rect.left - location[0]);
            } else {
                playerLeftMargin = 0;
            }
            RelativeLayout.LayoutParams playerLayout = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            int centerRule;
            if (wideLayout) {
                // Tablets centre the player horizontally (rule 14); phones clear that rule.
                centerRule = -1;
            } else {
                centerRule = 0;
            }
            if (playerLayout.width != playerWidth || playerLayout.leftMargin != playerLeftMargin
                    || playerLayout.getRule(14) != centerRule) {
                playerLayout.addRule(14, centerRule);
                playerLayout.width = playerWidth;
                playerLayout.leftMargin = playerLeftMargin;
                playerView.setLayoutParams(playerLayout);
            }
            MapButtonHelper panel = bottomSheet;
            if (panel != null) {
                Rect insets = visibleRect;
                OverlayPresenter helper = panel.touch;
                if (helper != null) {
                    // The presenter gets its own copy of the rectangle, so later changes to
                    // visibleRect do not reach it.
                    helper.insetRect = insets == null ? null : new Rect(insets);
                    if (helper.showing) {
                        Handler helperHandler = helper.handler;
                        SheetRunnable update = helper.updateRunnable;
                        // Removing before posting keeps at most one update runnable queued for the
                        // sheet.
                        helperHandler.removeCallbacks(update);
                        helperHandler.post(update);
                    }
                }
            }
            SettingsPanel tl = timeline;
            if (tl != null) {
                tl.adjustLayout(visibleRect);
            }
        }

        // Wire seekBar interaction callbacks
        TimelineControl pc = playerControls;
        SeekCallback seekCallback = new SeekCallback(this, (byte) 0);
        // Seek bar events go through a listener that holds both the player control and a callback
        // into this view.
        pc.seekBar.setOnSeekBarChangeListener(new SeekBarListener(pc, seekCallback, (byte) 0));

        // ── Loading indicator ──────────────────────────────────────────────────
        loadingIndicator = new MapFadeHelper();
        RootActivity indicatorContext = activity;
        ViewGroup rv = root;
        ScreenScaler ui = layoutMetrics;
        View anchor = addonsLayer;
        LinearLayout indicatorLayout = new LinearLayout(indicatorContext);
        loadingIndicator.fadeView = indicatorLayout;
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal row holding a spinner and a loading label, centred vertically.
        loadingIndicator.fadeView.setOrientation(0);
        loadingIndicator.fadeView.setPadding(ui.scaleUnits(11f), ui.scaleUnits(7f), ui.scaleUnits(11f), ui.scaleUnits(7f));
        loadingIndicator.fadeView.setMinimumHeight(ui.scaleUnits(28f));
        mapView.decorate(loadingIndicator.fadeView, ui, 16f, 0, 0, 0, 0, false);
        loadingIndicator.fadeView.setContentDescription(indicatorContext.getString(StringResources.wm_loading));
        // The spinner stroke is at least 1 px, even at small scales.
        float strokeWidth = Math.max(1, ui.scaleUnits(1.5f));
        SpinnerView spinner = new SpinnerView(strokeWidth, indicatorContext);
        loadingIndicator.fadeBackground = spinner;
        spinner.setImportantForAccessibility(2);
        loadingIndicator.fadeView.addView(loadingIndicator.fadeBackground,
                new LinearLayout.LayoutParams(ui.scaleUnits(14f), ui.scaleUnits(14f)));
        TextView loadingText = new TextView(indicatorContext);
        loadingText.setText(StringResources.wm_loading);
        ui.applyTextStyle(loadingText, 11f, false);
        loadingText.setIncludeFontPadding(false);
        loadingText.setMaxLines(1);
        loadingText.setEllipsize(TextUtils.TruncateAt.END);
        loadingText.setTextColor(-5589825);
        loadingText.setMaxWidth(ui.scaleUnits(270f));
        // The spinner and the label are hidden from accessibility services; the row's own content
        // description announces the loading state instead.
        loadingText.setImportantForAccessibility(2);
        LinearLayout.LayoutParams loadingTextParams = new LinearLayout.LayoutParams(-2, -2);
        loadingTextParams.leftMargin = ui.scaleUnits(8f);
        loadingIndicator.fadeView.addView(loadingText, loadingTextParams);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(-2, -2);
        indicatorParams.addRule(14); // CENTER_HORIZONTAL
        // The indicator floats 10 units above the addons layer, centred horizontally.
        indicatorParams.addRule(2, anchor.getId()); // ABOVE the addons layer
        indicatorParams.bottomMargin = ui.scaleUnits(10f);
        loadingIndicator.fadeView.setClickable(false);
        loadingIndicator.fadeView.setFocusable(false);
        // The indicator starts invisible and ignores touches; updateLoadingState shows and hides
        // it through MapFadeHelper.
        loadingIndicator.fadeView.setVisibility(View.INVISIBLE);
        loadingIndicator.fadeBackground.setVisibility(View.INVISIBLE);
        rv.addView(loadingIndicator.fadeView, indicatorParams);

        radarLayer = new RadarMapController();
        // The controller receives this view, which it later reads back as its presenter.
        radarLayer.attach(this);
        // The first refresh runs with empty frames, so it only syncs the layer UI and loading
        // state before loadFrames starts the actual fetch.
        refresh();
        loadFrames(false);
        handler.postDelayed(startTick, 500L);
    }

    /** Maps a {@link PlayerMode} to its icon resource. */
    public static int getLayerIcon(PlayerMode layer) {
        // The switch goes by ordinal, so reordering PlayerMode changes which icon each layer
        // gets. Ordinal 0 and anything past 5 get the radar icon.
        switch (layer.ordinal()) {
            case 1:
                return DrawableIds2.wm835_rrm_icon_clouds;
            case 2:
                return DrawableIds2.wm835_rrm_icon_temperature;
            case 3:
                return DrawableIds2.wm835_rrm_icon_wind;
            case 4:
                return DrawableIds2.wm835_rrm_icon_pressure;
            case 5:
                return DrawableIds2.wm_graphite_icon_precipitation;
            default:
                return DrawableIds2.wm835_rrm_icon_radar;
        }
    }

    /** Maps a {@link PlayerMode} to its title string resource. */
    public static int getLayerTitle(PlayerMode layer) {
        // Uses the same ordinal mapping as getLayerIcon, so the title and icon always agree;
        // ordinal 0 and any ordinal past 5 get the radar title.
        switch (layer.ordinal()) {
            case 1:
                return StringResources.ada_rain_radar2_layer_cloud;
            case 2:
                return StringResources.ada_rain_radar2_layer_temp;
            case 3:
                return StringResources.ada_rain_radar2_layer_wind;
            case 4:
                return StringResources.ada_rain_radar2_layer_pressure;
            case 5:
                return StringResources.ada_rain_radar2_layer_precipitation;
            default:
                return StringResources.ada_rain_radar2_layer_radar;
        }
    }

    /**
     * Reads the stored opacity (0..100) of a layer, with a per-layer default;
     * negative values fall back to 75.
     */
    public static int getLayerOpacity(Context ctx, PlayerMode pos) {
        // The key uses the layer's id, not its ordinal, so reordering the enum does not move the
        // stored values.
        String key = "kca_" + pos.id;
        int def;
        // Defaults by ordinal are 100 for 0–1, 50 for 2–4 and 75 for 5. For example, a layer of
        // ordinal 3 with nothing stored reads 50.
        switch (pos.ordinal()) {
            case 0:
            case 1:
                def = 100;
                break;
            case 2:
            case 3:
            case 4:
                def = 50;
                break;
            case 5:
                def = 75;
                break;
            default:
                android.util.Log.w("RadarView", "Unknown weather layer");
                // An ordinal past 5 logs a warning and returns 0 without reading preferences.
                return 0;
        }
        long value = getPrefLong(ctx, key, def);
        // Any negative stored value becomes 75, whatever the layer's default; values above 100 are
        // capped, so a stored 140 returns 100.
        if (value < 0L)
            return 75;
        return (int) Math.min(100L, value);
    }

    /** Reads a numeric value from the "rrp" preferences, or {@code def} if absent or not a number. */
    public static long getPrefLong(Context ctx, String key, long def) {
        SharedPreferences sp = ctx.getSharedPreferences("rrp", Context.MODE_PRIVATE);
        // Reading through getAll accepts any stored numeric type (int, long or float); a float is
        // truncated by longValue, and a string falls back to def.
        Object v = sp.getAll().get(key);
        return (v instanceof Number) ? ((Number) v).longValue() : def;
    }

    public final void refresh() {
        if (destroyed)
            return;

        // The restore step below runs only while animate is set and the current layer has frames.
        boolean needReload = animate;
        PlayerMode radar = PlayerMode.RADAR;
        boolean framesAvailable = true;
        LayerState model = layerState;
        long restoreTime;

        if (needReload && !getFrames().isEmpty()) {
            PlayerMode curLayer = (PlayerMode) model.value;
            List frames = getFrames();
            long nowSec = System.currentTimeMillis() / 1000L;

            if (frames != null && !frames.isEmpty()) {
                // Frame ids are compared with the current Unix time in seconds. Radar restores to
                // its last frame; other layers clamp to the range [first id, min(last id, now)].
                restoreTime = ((NativeZoomRange) frames.get(frames.size() - 1)).id;
                if (curLayer != radar) {
                    restoreTime = Math.max(((NativeZoomRange) frames.get(0)).id, Math.min(restoreTime, nowSec));
                }
            } else {
                restoreTime = 0L;
            }

            // Advance to the last frame that starts at or before restoreTime.
            List frameList = getFrames();
            // For example, with ids 100, 200, 300 and a restore time of 250, the loop steps past
            // 200, stops before 300 and picks index 1; radar, restoring to 300, picks index 2.
            int i = 0;
            while (true) {
                int j = i + 1;
                if (j >= frameList.size() || ((NativeZoomRange) frameList.get(j)).id > restoreTime)
                    break;
                i = j;
            }
            model.setIndex(i);
        } else {
            restoreTime = 0L;
        }

        updateWindParticles();

        boolean loaded = hasFrames();
        MapUpdateTask savedFrameTick = frameTick;
        Handler h = handler;
        if (!loaded) {
            // With no frames there is nothing to play, so any pending tick is dropped.
            h.removeCallbacks(savedFrameTick);
        }

        // NativeZoomRange lists are compared by reference. A new list with equal contents still counts as a
        // change and triggers a reload.
        boolean changed = dataChanged || lastFrames != getFrames()
                || lastLayer != (PlayerMode) model.value || lastHasFrames != hasFrames();
        // The flag is consumed here whether or not the refresh finds a change.
        dataChanged = false;

        SettingsPanel tk = timeline;
        if (tk != null)
            tk.refreshLayerSelection();

        RadarMapController lm = radarLayer;
        if (changed) {
            // The snapshot is stored before the layers are rebuilt, so a refresh triggered during
            // the rebuild compares against the new values.
            updateCount += 1L;
            mapView.redraw();

            lastFrames = getFrames();
            lastLayer = (PlayerMode) model.value;
            lastHasFrames = hasFrames();

            RadarView owner;
            // The layer view is told that frames are missing if it is destroyed, has no presenter,
            // or its presenter has no frames.
            if (lm.destroyed || (owner = lm.presenter) == null || !owner.hasFrames()) {
                framesAvailable = false;
            }
            // The layer view keeps its shown layer while frames are available and rebuilds its
            // layers from the new frames.
            lm.resetState(framesAvailable);
            lm.loadLayers();
        }

        // Apply the stored opacity of the active layer if it changed.
        PlayerMode curLayerForOpacity = (PlayerMode) model.value;
        int opacity = getLayerOpacity(activity, curLayerForOpacity);
        // lm.weatherAlpha is a fraction while the stored value is a percent, so 75 is compared
        // against 0.75. The tolerance stops float rounding from re-applying the same opacity on
        // every refresh.
        if (Math.abs(lm.weatherAlpha - opacity / 100.0F) > 0.0001F) {
            lm.setWeatherOpacity(opacity);
        }

        // The chosen index is pushed to the layer view and the UI before any seek, so the seek
        // below compares against the applied frame.
        applyFrameIndex();

        // For a non-radar layer whose restore time falls between frames, such as 250 above, the
        // controller seeks to that exact time instead of stopping at frame 200.
        if (animate && (PlayerMode) model.value != radar && restoreTime > 0L
                && restoreTime != ((NativeZoomRange) getFrames().get(model.current().index)).id) {
            lm.seekToTime(restoreTime);
        }

        // The loading indicator and player buttons are updated after the seek, so they reflect the
        // final state.
        updateLoadingState();

        // While playing, schedule the next frame tick 350 ms out.
        if (hasFrames() && playbackControl.playing) {
            // Replacing the pending tick restarts the 350 ms interval from this refresh.
            h.removeCallbacks(savedFrameTick);
            h.postDelayed(savedFrameTick, 350L);
        }
    }

    /**
     * Cancels the pending frame load, if any, and marks the layer as idle
     * (status 1 without frames, 3 with frames).
     */
    public final void cancelPendingLoad() {
        TileRequest pl = pendingLoad;
        if (pl == null)
            return;
        // The field is cleared first, so a second call returns at once.
        pendingLoad = null;

        pl.active = false;
        FutureTask ft = pl.task;
        if (ft != null) {
            // cancel(false) does not interrupt a task that is already running; it only stops one
            // that has not started.
            ft.cancel(false);
        }

        LayerState model = layerState;
        TileItem req = pl.request;
        // Layer state is changed only if the cancelled request still belongs to the current layer.
        if (model.isCurrent(req)) {
            LayerInfo info = model.infoFor((PlayerMode) req.key);
            // Bumping requestId makes it differ from the id carried by the cancelled TileItem, and
            // status returns to 1 or 3 depending on whether earlier frames remain.
            info.requestId += 1L;
            info.status = info.frames.isEmpty() ? 1 : 3;
        }

        // The loader is always told that the session ended without success, using the current
        // elapsed time.
        frameLoader.finish(pl.session, false, SystemClock.elapsedRealtime());
    }

    public final void applyFrameIndex() {
        // There is no null check on radarLayer, so this must not run before the constructor
        // assigns it.
        int idx = frameIndex = layerState.current().index;
        radarLayer.setActiveFrame(idx);
        updateLayerUi();
    }

    public final int getTotalFrames() {
        RadarMapController lm = radarLayer;
        if (lm == null)
            return 0;
        // Texture playback counts its frame list; tile layers count the frames of the shown
        // layer. It is 0 when neither exists.
        if (lm.mode != null)
            return lm.frameList.size();
        OverlayLayer overlay = lm.activeLayer;
        return overlay == null ? 0 : overlay.count;
    }

    public final NativeZoomRange getCurrentFrame() {
        // Reads the frame at the current index of the selected layer.
        return layerState.current().currentFrame();
    }

    public final List getFrames() {
        // Returns the selected layer's list, which starts as an empty list rather than null.
        return layerState.current().frames;
    }

    public final void hidePanel() {
        MapButtonHelper bs = bottomSheet;
        if (bs == null)
            return;
        MapStateHolder holder = state;
        int mode = holder.mode;
        // While the panel is opening (mode 2), the close is only recorded, and the code falls
        // through to cancel the opening. When it is open (mode 3), it moves to mode 4 and hides
        // the sheet.
        if (mode == 2) {
            holder.pendingClose = true;
        } else if (mode == 3) {
            holder.mode = 4;
            bs.hide(true);
            return;
        }
        // An opening in progress is cancelled: both flags are cleared, the presenter collapses,
        // and the callback is told that the panel closed.
        if (bs.opening) {
            bs.opening = false;
            bs.animating = false;
            bs.touch.collapse();
            BottomSheetCallback cb = bs.callback;
            if (cb != null)
                cb.onClosed();
        }
    }

    /** True when the current layer is not suspended and has frames. */
    public final boolean hasFrames() {
        LayerState model = layerState;
        // A suspended state counts as having no frames, even when frames are stored.
        return !model.suspended && !model.current().frames.isEmpty();
    }

    /**
     * Starts playback (the play button); the frame tick then steps on every 350 ms. From the last
     * frame it starts over at the first.
     */
    public final void play() {
        // Without frames there is nothing to play, so playbackControl stays unchanged.
        if (destroyed || !hasFrames()) {
            return;
        }
        playbackControl.playing = true;
        LayerState model = layerState;
        LayerInfo info = model.current();
        // From the last frame, for example index 9 of 10, playback restarts at index 0 and the map
        // is updated at once.
        if (info.index >= info.frames.size() - 1) {
            model.setIndex(0);
            applyFrameIndex();
        }
        // Removing first keeps exactly one tick pending, 350 ms from now.
        handler.removeCallbacks(frameTick);
        handler.postDelayed(frameTick, 350L);
        playerControls.updateView(activity);
        updateLoadingState();
    }

    /** Stops playback. */
    public final void pause() {
        playbackControl.playing = false;
        handler.removeCallbacks(frameTick);

        RadarMapController lm = radarLayer;
        if (lm != null) {
            WeatherTextureView playback = lm.weatherTexture;
            if (playback != null) {
                // Texture playback is stopped together with the handler tick, so neither one keeps
                // advancing.
                playback.setPlaybackRunning(false);
            }
        }

        if (!destroyed) {
            mapView.redraw();
        }

        if (!destroyed) {
            playerControls.updateView(activity);
            updateLoadingState();
        }
    }

    /**
     * Resyncs the map, transitions, layer UI and loading state, then restarts the tick if playback
     * was running.
     */
    public final void onResume() {
        if (!destroyed) {
            mapView.redraw();
            RadarMapController lm = radarLayer;
            lm.updateTransitions();

            updateLayerUi();
            updateLoadingState();

            // Stop at the last frame for every layer except radar.
            PlaybackControl playback = playbackControl;
            boolean playing = playback.playing;
            int none = -1;
            // A playing non-radar layer that sits on its last frame, for example index 11 of 12,
            // is paused instead of restarting.
            if (playing && (PlayerMode) layerState.value != PlayerMode.RADAR
                    && (lm == null ? -1 : lm.currentFrameIndex()) == getTotalFrames() - 1) {
                pause();
            }

            // Schedule the next tick while frames remain.
            if (playback.playing && hasFrames() && lm.currentFrame() != null
                    && (lm != null ? lm.currentFrameIndex() : none) < getTotalFrames() - 1) {
                Handler h = handler;
                MapUpdateTask ft = frameTick;
                h.removeCallbacks(ft);
                h.postDelayed(ft, 16L);
            }
        }
    }

    public final void onUserInteraction() {
        if (destroyed)
            return;

        mapView.redraw();

        RadarMapController lm = radarLayer;
        // Interaction restarts the 30 s loading window while the map is loading, and clears it
        // otherwise.
        pauseStartTime = lm != null && !lm.destroyed && lm.active ? SystemClock.elapsedRealtime() : -1L;
        updateLoadingState();
    }

    public final void postFrame(long timeMs, NativeZoomRange frame) {
        // The frame and its time are wrapped in a task and posted, so the work runs on the main
        // thread whatever thread calls this.
        PostFrameTask work = new PostFrameTask(this, timeMs, frame, (byte) 0);
        handler.post(work);
    }

    /** Starts loading the frames of the current layer unless a load is already running. */
    public final void loadFrames(boolean restart) {
        if (!attached || destroyed) {
            return;
        }
        LayerState model = layerState;
        // Status 2: already loading.
        if (model.current().status == 2) {
            return;
        }

        if (!restart) {
            // A fresh load stops playback; a restart keeps it running.
            pause();
        }

        PlayerMode key = (PlayerMode) model.value;
        TileItem req;
        // A suspended state creates no request, but the loading UI is still refreshed before
        // returning.
        if (model.suspended) {
            req = null;
        } else {
            LayerInfo info = model.infoFor(key);
            info.status = 2;
            // Marks the layer as loading and uses the incremented requestId as the id of this
            // request.
            req = new TileItem(key, info.requestId += 1L, (byte) 2);
        }

        updateLoadingState();

        if (req == null) {
            return;
        }

        PlayerMode targetLayer = (PlayerMode) req.key;
        FrameLoader loader = frameLoader;
        LoadSession session = new LoadSession(targetLayer, (byte) 10);
        // A disabled loader does not store the new session.
        if (!loader.disabled) {
            ((LoaderState) ((EnumMap) loader.loaders).get(targetLayer)).session = session;
        }

        TileRequest pl = new TileRequest(req, session);
        // pendingLoad is set before execution starts, so cancelPendingLoad can reach the task
        // right away.
        pendingLoad = pl;
        FutureTask ft = pl.task = new FutureTask<>(new PlacementTask(pl, this, req, session));
        executor.execute(ft);
    }

    /** Opens the layer panel, creating it on first use. */
    public final void showPanel() {
        boolean closed = destroyed;
        if (closed) {
            return;
        }
        MapStateHolder holder = state;
        if (!closed) {
            int mode = holder.mode;
            // Modes 2–4 mean the panel is already opening, open or closing, so the call is
            // ignored.
            if (mode == 2 || mode == 3 || mode == 4) {
                return;
            }
        }

        // Opening the panel always stops playback first.
        pause();

        MapButtonHelper bs = bottomSheet;
        Rect noRect = null;
        if (bs == null) {
            BottomSheetCallback cb = new BottomSheetCallback(this);
            bs = new MapButtonHelper();
            bs.initialized = false;
            bs.background = null;
            bs.contentContainer = null;
            bs.buttonView = null;
            bs.closing = false;
            bs.animating = false;
            RootActivity act = bs.activity = activity;
            ViewGroup parent = bs.parent = container;
            bs.callback = cb;

            RelativeLayout rootLayout = this.root;
            if (rootLayout != null) {
                // With the root present, the sheet lives in an overlay created by
                // OverlayPresenter, which becomes the sheet's parent instead of the container.
                OverlayPresenter helper = new OverlayPresenter(act, parent, rootLayout);
                bs.touch = helper;
                helper.listener = new DismissTask(bs, (byte) 2);
                bs.parent = helper.overlayView;
            }

            WidgetUpdater.computeScreenDensity(bs.activity);

            RelativeLayout popup = (RelativeLayout) bs.activity.getLayoutInflater()
                    .inflate(LayoutResources.ada_bottom_view, null);
            bs.sheetView = popup;

            RelativeLayout.LayoutParams popLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popLP.addRule(12); // ALIGN_PARENT_BOTTOM
            popup.setLayoutParams(popLP);

            // The inflated sheet is pinned to the bottom of its parent and fills its width.
            bs.parent.addView(popup);

            popup.setOnTouchListener(new OverlayTouchListener((byte) 0));

            RelativeLayout bg = (RelativeLayout) popup.findViewById(ViewIds.bg);
            bs.background = bg;
            // In the overlay, the sheet background is made transparent and taps on it are handled;
            // clipping is turned off so content can draw outside it.
            if (bs.touch != null) {
                bg.setBackgroundColor(0);
                popup.setClipChildren(false);
                bg.setOnClickListener(new PopupClickListener(bs, (byte) 0));
            }

            RelativeLayout content = (RelativeLayout) popup.findViewById(ViewIds.container);
            bs.contentContainer = content;
            if (bs.touch != null) {
                content.setClickable(true);
            }

            ImageView close = (ImageView) popup.findViewById(ViewIds.close);
            bs.buttonView = close;

            bs.closing = false;
            bs.animating = false;

            close.setOnClickListener(new PopupClickListener(bs, (byte) 1));

            BottomSheetCallback cb2 = bs.callback;
            if (cb2 != null) {
                RadarView rv = cb2.owner;
                (rv.timeline = new SettingsPanel(rv, content)).adjustLayout(rv.visibleRect);

                bs.callback.onAttach(content);
                close.setVisibility(View.GONE);
                close.setOnClickListener(null);
            } else {
                // White background with rounded top corners
                GoogleMap builder = new GoogleMap((byte) 6);
                // Builds a white background with 18 dp rounded top corners for the sheet content.
                int color = Color.parseColor("#FFFFFF");

                ShapeParams sp = (ShapeParams) builder.params;
                sp.fillColor = color;
                sp.shape = 0;

                int radius = WidgetUpdater.dpToPx(18f);
                ((ShapeParams) builder.params).cornerTopLeft = radius;
                int radius2 = WidgetUpdater.dpToPx(18f);
                ((ShapeParams) builder.params).cornerTopRight = radius2;

                content.setBackground(builder.build());

                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) close.getLayoutParams();
                rlp.width = WidgetUpdater.dpToPx(30f);
                rlp.rightMargin = WidgetUpdater.dpToPx(16.5f);
                rlp.topMargin = WidgetUpdater.dpToPx(16.5f);
                close.setLayoutParams(rlp);
            }

            bs.initialized = true;
            // The sheet is marked initialized and then hidden before it is stored for reuse.
            bs.hide(false);

            bottomSheet = bs;
        }

        UnusedCallback dismissAction = new UnusedCallback(this, (byte) 2);

        OverlayPresenter th = bs.touch;
        if (th != null) {
            // Each opening replaces the presenter's dismiss listener and the background tap with a
            // fresh action bound to this view.
            th.listener = dismissAction;
            bs.background.setOnClickListener(new ActionClickListener(dismissAction, (byte) 0));
        }

        th = bottomSheet.touch;
        if (th != null) {
            Rect r = visibleRect;
            // The presenter gets a copy of visibleRect, or null, and reposts its update if it is
            // already showing.
            th.insetRect = r != null ? new Rect(r) : noRect;

            if (th.showing) {
                Handler mh = th.handler;
                SheetRunnable cr = th.updateRunnable;
                mh.removeCallbacks(cr);
                mh.post(cr);
            }
        }

        if (holder.mode == 1) {
            // Moves from closed to opening, dims the map, and syncs the layer list before the
            // sheet appears.
            holder.mode = 2;

            BlurController frame = mapView;
            frame.dimmed = true;
            frame.redraw();

            View decor = frame.overlay;
            if (decor != null) {
                decor.invalidate();
            }

            // timeline was created when the sheet was first built, so it is not null here.
            timeline.refreshLayerSelection();

            bs = bottomSheet;
            if (!bs.shown && !bs.animating && !bs.initialized) {
                th = bs.touch;
                if (th != null) {
                    bs.animating = true;
                    bs.opening = true;
                    DismissTask r = new DismissTask(bs, (byte) 0);
                    if (!th.dismissed) {
                        // Each show request carries a new showId token and is posted to the
                        // presenter's handler; without a presenter, the sheet is shown directly.
                        long token = th.showId += 1L;
                        th.handler.post(new DispatchRunnable2(th, token, r, (byte) 7));
                        return;
                    }
                } else {
                    bs.show();
                }
            }
        }
    }

    /** Turns the wind-particle animation on or off to match the toggle and loaded frames. */
    public final void updateWindParticles() {
        RadarMapController lm = radarLayer;
        if (lm == null)
            return;

        // Particles need both the toggle and loaded frames; the rest runs only when this result
        // changes.
        boolean shouldAnim = windParticles && hasFrames();

        if (lm.destroyed)
            return;
        if (lm.windEnabled == shouldAnim)
            return;

        lm.windEnabled = shouldAnim;
        if (!shouldAnim) {
            // Outside the wind layer, release the loaded wind data.
            if ((PlayerMode) lm.presenter.layerState.value != PlayerMode.WIND) {
                WindLoader inc = lm.windLoader;
                if (inc != null) {
                    inc.cancel();
                }
                lm.windLoading = false;
            }
            SnowfallView wv = lm.snowfall;
            if (wv != null) {
                // The particle view is stopped, emptied and hidden, so no stale fields stay on
                // screen.
                wv.setRunning(false);
                lm.snowfall.setFields(Collections.emptyList());
                lm.snowfall.setVisibility(View.GONE);
            }
        }

        if (shouldAnim) {
            SnowfallView wv = lm.snowfall;
            if (wv != null) {
                // When switching on, the particle view gets the controller's current frames.
                wv.setFields(lm.frames);
            }
        }

        // The wind overlay is updated with the current time after every change.
        lm.updateWindOverlay(SystemClock.elapsedRealtime());
    }

    /** Syncs the location-labels button with the current setting. */
    public final void updateLabelsButton() {
        boolean selected = locationLabels;
        ImageView button = labelsButton;
        button.setSelected(selected);
        // The colour marks the on or off state, and the description uses the disable string while
        // on and the enable string while off.
        button.setColorFilter(locationLabels ? 0xFF21B9EE : 0xFFB9C2CD);
        int titleRes = locationLabels
                ? StringResources.wm_location_labels_disable
                : StringResources.wm_location_labels_enable;
        button.setContentDescription(activity.getString(titleRes));
    }

    /** Updates the layer title, icon and map legend when the displayed layer changes. */
    public final void updateLayerUi() {
        if (destroyed)
            return;
        RadarMapController lm = radarLayer;
        // Shows the layer the controller is actually displaying, falling back to the selected
        // layer when the controller reports none.
        PlayerMode active = lm == null ? null : lm.currentMode();
        PlayerMode layer = active == null ? (PlayerMode) layerState.value : active;
        PlayerMode prev = shownLayer;
        Context ctx = activity;
        // The label, icon and legend are rewritten only on a layer change, while the player view
        // is updated on every call.
        if (prev != layer) {
            shownLayer = layer;
            layerLabel.setText(getLayerTitle(layer));
            layerIcon.setImageResource(getLayerIcon(layer));
            int width = windUnit;
            int height = pressureUnit;
            boolean metric = celsius;
            // The legend gets the wind and pressure unit codes and the metric flag.
            radarMap.updateLayer(activity, layer, width, height, metric);
            String name = ctx.getString(getLayerTitle(layer));
            radarMap.setContentDescription(name);
        }
        playerControls.updateView(ctx);
    }

    /**
     * Shows the player when there is something to play and shows the loading
     * indicator while the layer is loading (for up to 30 s), tiles are still
     * arriving, frames are being fetched or the layer view is busy.
     */
    public final void updateLoadingState() {
        if (destroyed)
            return;

        // Player buttons are enabled while playing or while the current layer has frames.
        playerControls.updateButtons(playbackControl.playing || hasFrames() && !layerState.current().frames.isEmpty());

        long nowMs = SystemClock.elapsedRealtime();
        RadarMapController lm = radarLayer;
        boolean layerLoading = lm != null && !lm.destroyed && lm.active;
        long since;
        if (!layerLoading) {
            since = -1L;
            pauseStartTime = -1L;
        } else {
            since = pauseStartTime;
            // The window starts the first time loading is seen, and pauseStartTime resets to −1
            // when loading stops.
            if (since < 0L) {
                pauseStartTime = nowMs;
                since = nowMs;
            }
        }
        // For example, with a start at 1 000 ms, a call at 20 000 ms counts as loading (19 000 <
        // 30 000), but a call at 32 000 ms does not.
        boolean recentlyLoading = layerLoading && nowMs - since < 30000L;

        boolean tilesLoading;
        if (hasFrames()) {
            RadarMapController view = radarLayer;
            if (view != null) {
                PlayerMode pendingLayer = view.mode;
                boolean released = view.destroyed;
                // Texture playback: loading while a frame is awaited, or while the frame batch
                // decodes for a visible layer and the last frame did not fail.
                if (pendingLayer != null) {
                    // Texture playback counts as loading while a frame is awaited, or while a
                    // visible layer is loading a frame and the last one did not fail.
                    if (released || !view.pendingFrame
                            && (!(view.weatherAlpha > 0.0F) || !view.loadingFrame || view.frameLoadFailed)) {
                        tilesLoading = false;
                    } else {
                        tilesLoading = true;
                    }
                } else {
                    TileLoader source;
                    OverlayLayer tiles;
                    if (!released && (tiles = view.targetLayer) != null) {
                        source = tiles.tiles;
                    } else {
                        source = null;
                    }
                    // A tile layer with zero opacity, or with no tile source, never counts as
                    // loading.
                    if (!(view.weatherAlpha > 0.0F) || source == null) {
                        tilesLoading = false;
                    } else if (view.transitioningLayer == null) {
                        long queueNow = SystemClock.elapsedRealtime();
                        RequestState queue = source.state;
                        boolean busy = false;
                        // The queue fields are read together under its lock: pending requests mean
                        // busy, and with nothing completed, the layer counts as busy for 1.5 s
                        // after the last activity unless a request has already succeeded.
                        synchronized (queue) {
                            if (!queue.cancelled && queue.active) {
                                if (!queue.requests.isEmpty()) {
                                    busy = true;
                                } else if (queue.completed.isEmpty()) {
                                    // Nothing loaded yet: count as loading for 1.5 s after the start.
                                    busy = !queue.anySucceeded && queueNow - queue.lastActivityMillis < 1500L;
                                }
                            }
                        }
                        tilesLoading = busy;
                    } else {
                        // A layer transition in progress always counts as loading.
                        tilesLoading = true;
                    }
                }
            } else {
                tilesLoading = false;
            }
        } else {
            tilesLoading = false;
        }

        boolean fetching = layerState.current().status == 2;
        if (this.loadingIndicator != null) {
            if (!recentlyLoading && !tilesLoading && !fetching) {
                RadarMapController view = radarLayer;
                // The indicator hides only when no condition holds and the controller reports no
                // pending work.
                if (view == null || !view.hasPendingWork()) {
                    MapFadeHelper indicator = loadingIndicator;
                    ScrollState visibility = indicator.scrollState;
                    long changedAt = SystemClock.elapsedRealtime();
                    // lastTime is stamped only when tracking actually changes, so repeated calls
                    // do not restart the fade.
                    if (visibility.tracking) {
                        visibility.tracking = false;
                        visibility.lastTime = changedAt;
                    }
                    indicator.apply();
                    return;
                }
            }
            MapFadeHelper indicator = loadingIndicator;
            ScrollState visibility = indicator.scrollState;
            long changedAt = SystemClock.elapsedRealtime();
            // Showing works the same way as hiding: the timestamp moves only when tracking turns
            // on.
            if (!visibility.tracking) {
                visibility.tracking = true;
                visibility.lastTime = changedAt;
            }
            indicator.apply();
        }
    }

    /** Syncs the wind-particles button with the current setting. */
    public final void updateWindButton() {
        boolean selected = windParticles;
        ImageView button = windButton;
        button.setSelected(selected);
        // Mirrors updateLabelsButton: the on or off colour, plus the disable string while on and
        // the enable string while off.
        button.setColorFilter(windParticles ? 0xFF21B9EE : 0xFFB9C2CD);
        int contentDesc = windParticles
                ? StringResources.wm_wind_particles_disable
                : StringResources.wm_wind_particles_enable;
        button.setContentDescription(activity.getString(contentDesc));
    }
}
