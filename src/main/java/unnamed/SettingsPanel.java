/*
 * Builds two unrelated settings screens that share one set of untyped fields. The constructor
 * taking a RadarView builds a scrollable map panel in code. It has one expandable row per weather
 * layer, each with a radio indicator, an opacity seek bar and a preset selector, followed by a
 * map-style selector and a done button. refreshLayerSelection, setLayerOpacity and adjustLayout
 * keep those views in step with stored preferences and the space on screen. The constructor taking
 * MyWallpaper_Settings instead binds rows of an inflated wallpaper settings layout, storing its
 * rows and value text views in the same fields, which updateLocationText, updateVisibility and
 * applyValueStyles then read back by casting to the types that constructor stored.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import java.util.Locale;

public final class SettingsPanel {
    /**
     * Opacity percentages offered as presets; their order matches the four selector labels, so a
     * matching index here is the segment to select, and every lookup scans exactly these four
     * entries.
     */
    public static final int[] OPACITY_PRESETS = {25, 50, 75, 100};
    /**
     * Fields are typed Object because the two constructors store different things in them: the
     * radar constructor keeps its RadarView, its scaler, per-layer view arrays, the panel
     * container and the host layout, while the wallpaper constructor stores setting rows and value
     * text views.
     */
    public Object presenter;
    public Object dpHelper;
    /**
     * In the radar panel this and the next four arrays are indexed by PlayerMode id, so slot i
     * always belongs to the layer whose id is i.
     */
    public Object radioButtons;
    public Object layerRows;
    public Object opacitySeekBars;
    public Object opacityLabels;
    public Object presetSelectors;
    public Object container;
    /**
     * Host layout passed in by the caller; adjustLayout resizes it and pins it to the right edge.
     */
    public Object root;
    /**
     * Copy of the container's initial layout params, kept apart from the live params so
     * adjustLayout can restore the original width and height when no bounding rect is given.
     */
    public Object rootLayoutParams;

    public SettingsPanel(RadarView radarView, RelativeLayout relativeLayout) {
        // Arrays are sized to the number of PlayerMode values, so every layer id must be below
        // that count; modes not built in the loop below keep null slots, which
        // refreshLayerSelection skips.
        this.radioButtons = new RadioButton[PlayerMode.values().length];
        this.layerRows = new LinearLayout[PlayerMode.values().length];
        this.opacitySeekBars = new SeekBar[PlayerMode.values().length];
        this.opacityLabels = new TextView[PlayerMode.values().length];
        this.presetSelectors = new SegmentedControl[PlayerMode.values().length];
        this.presenter = radarView;
        this.dpHelper = radarView.layoutMetrics;
        this.root = relativeLayout;
        RootActivity rootActivity = radarView.activity;
        // The host layout's own close image is hidden and its click listener removed because the
        // panel adds its own close button in the header row.
        ImageView imageView = (ImageView) relativeLayout.findViewById(ViewIds.close);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(null);
        this.container = new RelativeLayout(rootActivity);
        // Width comes from the scaler, height is WRAP_CONTENT (-2), and rule 14 is
        // CENTER_HORIZONTAL.
        int scaledWidth = ((ScreenScaler) this.dpHelper).getScaledWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaledWidth, -2);
        layoutParams.addRule(14);
        relativeLayout.addView((View) this.container, layoutParams);
        // Copied before adjustLayout can change the container's params, so the original size
        // survives later resizing.
        this.rootLayoutParams = new RelativeLayout.LayoutParams(layoutParams);
        // Added first, so it is always child 0 of the container, which adjustLayout relies on when
        // setting its height.
        final LayerScrollView scrollView = new LayerScrollView(rootActivity, radarView);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setClipToPadding(false);
        ((ViewGroup) this.container).addView(scrollView, new RelativeLayout.LayoutParams(-1, -2));
        LinearLayout linearLayout = new LinearLayout(rootActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(((ScreenScaler) this.dpHelper).toPixels(16.0f), ((ScreenScaler) this.dpHelper).toPixels(8.0f),
                ((ScreenScaler) this.dpHelper).toPixels(16.0f), ((ScreenScaler) this.dpHelper).toPixels(16.0f));
        scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
        LinearLayout linearLayout2 = new LinearLayout(rootActivity);
        // Gravity 16 is CENTER_VERTICAL; the title gets zero width with weight 1 so it fills
        // whatever the 48-unit close button leaves.
        linearLayout2.setGravity(16);
        linearLayout2.setBaselineAligned(false);
        linearLayout2.addView(createTextView(rootActivity, StringResources.wm_settings, 17.0f, true),
                new LinearLayout.LayoutParams(0, -2, 1.0f));
        ImageView imageView2 = new ImageView(rootActivity);
        imageView2.setImageResource(DrawableIds2.wm_graphite_close);
        imageView2.setPadding(((ScreenScaler) this.dpHelper).toPixels(14.0f), ((ScreenScaler) this.dpHelper).toPixels(14.0f),
                ((ScreenScaler) this.dpHelper).toPixels(14.0f), ((ScreenScaler) this.dpHelper).toPixels(14.0f));
        imageView2.setBackground(new RippleDrawable(ColorStateList.valueOf(0x3321B9EE),
                null, ((ScreenScaler) this.dpHelper).createBackground(-1, 12.0f)));
        imageView2.setFocusable(true);
        imageView2.setContentDescription(rootActivity.getString(StringResources.wm_graphite_close));
        imageView2.setOnClickListener(new ControlClickListener(radarView, (byte) 5));
        linearLayout2.addView(imageView2, new LinearLayout.LayoutParams(((ScreenScaler) this.dpHelper).toPixels(48.0f),
                ((ScreenScaler) this.dpHelper).toPixels(48.0f)));
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, -2));
        addDivider(linearLayout, 4.0f, 12.0f, false);
        // Section titles are returned so their ids can be set for lookup.
        addSectionTitle(linearLayout, StringResources.wm_graphite_layer, 0.0f).setId(ViewIds.mapTitle);
        LinearLayout linearLayout3 = new LinearLayout(rootActivity);
        linearLayout3.setId(ViewIds.mapLayers);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout3, new LinearLayout.LayoutParams(-1, -2));
        // Rows are added in this display order, but their views are stored by layer id, so display
        // order and array order are independent.
        for (PlayerMode layer : new PlayerMode[]{PlayerMode.PRECIPITATION, PlayerMode.CLOUDS, PlayerMode.TEMPERATURE,
                PlayerMode.WIND, PlayerMode.PRESSURE, PlayerMode.RADAR}) {
            // A divider goes only between rows, never above the first one, because the list is
            // empty on the first pass.
            if (linearLayout3.getChildCount() > 0) {
                addDivider(linearLayout3, 0.0f, 0.0f, true);
            }
            // Each layer gets an outer vertical block holding a clickable header row and a detail
            // row with the opacity controls.
            final LinearLayout linearLayout4 = new LinearLayout(rootActivity);
            linearLayout4.setOrientation(LinearLayout.VERTICAL);
            LinearLayout linearLayout5 = new LinearLayout(rootActivity);
            linearLayout5.setGravity(16);
            linearLayout5.setBaselineAligned(false);
            linearLayout5.setMinimumHeight(((ScreenScaler) this.dpHelper).toPixels(48.0f));
            linearLayout5.setPadding(0, ((ScreenScaler) this.dpHelper).toPixels(4.0f), 0, ((ScreenScaler) this.dpHelper).toPixels(4.0f));
            linearLayout5.setBackground(new RippleDrawable(ColorStateList.valueOf(0x3321B9EE),
                    null, ((ScreenScaler) this.dpHelper).createBackground(-1, 10.0f)));
            ImageView imageView3 = new ImageView(rootActivity);
            imageView3.setImageResource(RadarView.getLayerIcon(layer));
            imageView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
            linearLayout5.addView(imageView3, new LinearLayout.LayoutParams(((ScreenScaler) this.dpHelper).toPixels(24.0f),
                    ((ScreenScaler) this.dpHelper).toPixels(24.0f)));
            TextView createTextView = createTextView(rootActivity, RadarView.getLayerTitle(layer), 14.0f, false);
            createTextView.setTag("weatherLayerName");
            LinearLayout.LayoutParams layoutParams2;
            (layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f)).leftMargin = ((ScreenScaler) this.dpHelper).toPixels(16.0f);
            linearLayout5.addView(createTextView, layoutParams2);
            TextView textView2 = new TextView(rootActivity);
            ((ScreenScaler) this.dpHelper).applyTextStyle(textView2, 13.0f, false);
            textView2.setTextColor(-5589825);
            textView2.setIncludeFontPadding(false);
            // The label shows the stored opacity, for example 75 becomes "75%", and
            // setLayerOpacity and refreshLayerSelection rewrite it later.
            textView2.setText(RadarView.getLayerOpacity(rootActivity, layer) + "%");
            (layoutParams2 = new LinearLayout.LayoutParams(-2, -2)).rightMargin = ((ScreenScaler) this.dpHelper).toPixels(10.0f);
            linearLayout5.addView(textView2, layoutParams2);
            ((TextView[]) this.opacityLabels)[layer.id] = textView2;
            RadioButton radioButton = new RadioButton(rootActivity);
            // The radio button only shows the state: it is neither clickable nor focusable and is
            // hidden from accessibility, so taps and spoken descriptions go to the surrounding
            // header row.
            radioButton.setClickable(false);
            radioButton.setFocusable(false);
            radioButton.setImportantForAccessibility(RadioButton.IMPORTANT_FOR_ACCESSIBILITY_NO);
            // The checked spec must come before the empty spec, because ColorStateList uses the
            // first spec that matches and an empty spec matches every state.
            radioButton.setButtonTintList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked,}, new int[0]},
                    new int[]{0xFF21B9EE, -5589825}));
            radioButton.setPadding(0, 0, 0, 0);
            radioButton.setMinimumWidth(0);
            radioButton.setMinimumHeight(0);
            radioButton.setGravity(16);
            linearLayout5.addView(radioButton, new LinearLayout.LayoutParams(((ScreenScaler) this.dpHelper).toPixels(32.0f),
                    ((ScreenScaler) this.dpHelper).toPixels(32.0f)));
            ((RadioButton[]) this.radioButtons)[layer.id] = radioButton;
            linearLayout5.setContentDescription(rootActivity.getString(RadarView.getLayerTitle(layer)));
            linearLayout5.setFocusable(true);
            // Tapping anywhere in the header row goes to LayerClickListener with this panel and
            // the layer.
            linearLayout5.setOnClickListener(new LayerClickListener(this, radarView, layer));
            linearLayout4.addView(linearLayout5, new LinearLayout.LayoutParams(-1, -2));
            final LinearLayout linearLayout6;
            (linearLayout6 = new LinearLayout(rootActivity)).setOrientation(LinearLayout.VERTICAL);
            // The 40-unit left padding indents the detail controls, and it equals the left margin
            // of indented dividers.
            linearLayout6.setPadding(((ScreenScaler) this.dpHelper).toPixels(40.0f), ((ScreenScaler) this.dpHelper).toPixels(2.0f),
                    ((ScreenScaler) this.dpHelper).toPixels(4.0f), ((ScreenScaler) this.dpHelper).toPixels(10.0f));
            ((LinearLayout[]) this.layerRows)[layer.id] = linearLayout6;
            TextView createTextView2 = createTextView(rootActivity, StringResources.wm_graphite_opacity, 12.0f, false);
            createTextView2.setTextColor(-5589825);
            linearLayout6.addView(createTextView2, new LinearLayout.LayoutParams(-1, -2));
            SeekBar view3;
            (view3 = new SeekBar(rootActivity)).setMax(100);
            view3.setProgress(RadarView.getLayerOpacity(rootActivity, layer));
            view3.setProgressTintList(ColorStateList.valueOf(0xFF21B9EE));
            view3.setThumbTintList(ColorStateList.valueOf(0xFF21B9EE));
            view3.setProgressBackgroundTintList(ColorStateList.valueOf(0xFF4B5660));
            view3.setSplitTrack(false);
            view3.setPadding(((ScreenScaler) this.dpHelper).toPixels(12.0f), 0,
                    ((ScreenScaler) this.dpHelper).toPixels(12.0f), 0);
            view3.setTag("layerOpacity:" + layer.id);
            view3.setContentDescription(rootActivity.getString(RadarView.getLayerTitle(layer)) + ", "
                    + rootActivity.getString(StringResources.wm_graphite_opacity));
            LinearLayout.LayoutParams layoutParams3;
            (layoutParams3 = new LinearLayout.LayoutParams(-1, ((ScreenScaler) this.dpHelper).toPixels(48.0f)))
                    .topMargin = ((ScreenScaler) this.dpHelper).toPixels(2.0f);
            linearLayout6.addView(view3, layoutParams3);
            ((SeekBar[]) this.opacitySeekBars)[layer.id] = view3;
            // The listener is attached after the initial setProgress, so setting the starting
            // value does not reach it.
            view3.setOnSeekBarChangeListener(new SeekBarListener(this, layer, (byte) 1));
            final String[] array = new String[]{"25%", "50%", "75%", "100%"};
            final int layerOpacity = RadarView.getLayerOpacity(rootActivity, layer);
            // index of the preset matching the current opacity, or -1
            int selectedIndex = 0;
            // Scans the presets for an exact match: opacity 75 gives index 2, while 60 matches
            // nothing and gives -1.
            while (true) {
                if (selectedIndex >= 4) {
                    selectedIndex = -1;
                    break;
                }
                if (layerOpacity == SettingsPanel.OPACITY_PRESETS[selectedIndex]) {
                    break;
                }
                ++selectedIndex;
            }
            final PresetListener presetListener = new PresetListener(this, layer, (byte) 0);
            final SegmentedControl segmentedControl;
            (segmentedControl = new SegmentedControl(rootActivity, array, selectedIndex,
                    presetListener, (ScreenScaler) this.dpHelper)).setTag("layerOpacityPresets:" + layer.id);
            ((SegmentedControl[]) this.presetSelectors)[layer.id] = segmentedControl;
            linearLayout6.addView(segmentedControl, new LinearLayout.LayoutParams(-1, -2));
            linearLayout4.addView(linearLayout6, new LinearLayout.LayoutParams(-1, -2));
            linearLayout3.addView(linearLayout4, new LinearLayout.LayoutParams(-1, -2));
        }
        addSectionTitle(linearLayout, StringResources.wm_graphite_map_style, 24.0f).setId(ViewIds.map_title);
        final String[] array2 = new String[]{rootActivity.getString(StringResources.wm_graphite_map),
                rootActivity.getString(StringResources.wm_graphite_terrain),
                rootActivity.getString(StringResources.wm_graphite_satellite), rootActivity.getString(StringResources.wm_graphite_hybrid)};
        // The stored map style is used as the selector index only when it lies in 0..3, and 0 is
        // used otherwise.
        final long prefLong = RadarView.getPrefLong(rootActivity, "kml", 0L);
        final SegmentedControl segmentedControl2;
        (segmentedControl2 = new SegmentedControl(rootActivity, array2, (prefLong >= 0L && prefLong <= 3L) ? (int) prefLong : 0,
                new PresetListener(rootActivity, radarView, (byte) 1), (ScreenScaler) this.dpHelper)).setId(ViewIds.barButtonsMap);
        linearLayout.addView(segmentedControl2, new LinearLayout.LayoutParams(-1, -2));
        final TextView createTextView3;
        (createTextView3 = this.createTextView(rootActivity, StringResources.wm_graphite_done, 15.0f, true)).setId(ViewIds.newCloseText);
        createTextView3.setGravity(17);
        createTextView3.setTextColor(-788744);
        createTextView3.setMinHeight(((ScreenScaler) this.dpHelper).toPixels(48.0f));
        createTextView3.setPadding(((ScreenScaler) this.dpHelper).toPixels(12.0f), ((ScreenScaler) this.dpHelper).toPixels(8.0f),
                ((ScreenScaler) this.dpHelper).toPixels(12.0f), ((ScreenScaler) this.dpHelper).toPixels(8.0f));
        createTextView3.setFocusable(true);
        // The ripple gets a filled rounded background as content and a rounded shape as mask, both
        // with an 11-unit corner setting.
        createTextView3.setBackground(new RippleDrawable(ColorStateList.valueOf(0x3321B9EE),
                ((ScreenScaler) this.dpHelper).createBackground(-2144653258, 11.0f),
                ((ScreenScaler) this.dpHelper).createBackground(-1, 11.0f)));
        createTextView3.setOnClickListener(new ControlClickListener(radarView, (byte) 6));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams4.topMargin = ((ScreenScaler) this.dpHelper).toPixels(18.0f);
        linearLayout.addView(createTextView3, layoutParams4);
        // Run last, once every per-layer array is filled, so only the current layer's detail row
        // is visible and all controls show stored values.
        this.refreshLayerSelection();
    }

    /**
     * Adds a thin full-width line; the indented form starts 40 units in, lining up with the detail
     * rows' padding.
     */
    public void addDivider(final LinearLayout linearLayout, final float topMargin, final float bottomMargin, final boolean indented) {
        final View view = new View(linearLayout.getContext());
        view.setBackgroundColor(0x26AAB4BF);
        final ScreenScaler screenScaler;
        // Math.max keeps the line at least one pixel tall even when half a unit scales to 0
        // pixels.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, Math.max(1, (screenScaler = (ScreenScaler) this.dpHelper).scaleUnits(0.5f)));
        layoutParams.setMargins(indented ? screenScaler.toPixels(40.0f) : 0, screenScaler.toPixels(topMargin), 0,
                screenScaler.toPixels(bottomMargin));
        linearLayout.addView(view, layoutParams);
    }

    /**
     * Only meaningful for the wallpaper instance, whose fields here hold six value text views:
     * atmosphere, quality, horizontal speed, vertical speed, location and animation. The zoom
     * value in presetSelectors is not passed.
     */
    public void applyValueStyles() {
        final Object presenter = this.presenter;
        ScreenSettings.setBackgroundHighlight((TextView) presenter, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.dpHelper, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.radioButtons, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.layerRows, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.opacitySeekBars, false);
        ScreenSettings.setBackgroundHighlight((TextView) this.opacityLabels, false);
    }

    /**
     * Syncs every built layer row with the current layer in radarView.layerState and with stored
     * opacities.
     */
    public void refreshLayerSelection() {
        final RadarView radarView = (RadarView) this.presenter;
        final RadioButton[] array = (RadioButton[]) this.radioButtons;
        for (int i = 0; i < array.length; ++i) {
            final RadioButton radioButton = array[i];
            if (radioButton != null) {
                // A row is selected when its array index equals the current layer's id, so exactly
                // one row can match.
                final boolean checked = i == ((PlayerMode) radarView.layerState.value).id;
                radioButton.setChecked(checked);
                ((View) array[i].getParent()).setSelected(checked);
                final LinearLayout[] array2 = (LinearLayout[]) this.layerRows;
                int visibility;
                if (checked) {
                    // 0 is VISIBLE and 8 is GONE, so the detail rows of unselected layers take no
                    // space.
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                array2[i].setVisibility(visibility);
                // layer whose id matches this row, radar if none does
                final long layerId = i;
                // Maps the index back to its PlayerMode, keeping RADAR when no mode has that id.
                PlayerMode layer = PlayerMode.RADAR;
                for (PlayerMode mode : PlayerMode.values()) {
                    if (mode.id == layerId) {
                        layer = mode;
                        break;
                    }
                }
                // Reads opacity from storage rather than from the seek bar, so values saved
                // elsewhere also appear here.
                final int layerOpacity = RadarView.getLayerOpacity(radarView.activity, layer);
                final int progress = layerOpacity;
                ((SeekBar[]) this.opacitySeekBars)[i].setProgress(progress);
                ((TextView[]) this.opacityLabels)[i].setText(progress + "%");
                final SegmentedControl segmentedControl = ((SegmentedControl[]) this.presetSelectors)[i];
                int n = 0;
                while (true) {
                    if (n >= 4) {
                        n = -1;
                        break;
                    }
                    if (layerOpacity == SettingsPanel.OPACITY_PRESETS[n]) {
                        break;
                    }
                    ++n;
                }
                // Gets -1 when the stored opacity is not one of the four presets.
                segmentedControl.setSelectedIndex(n);
            }
        }
    }

    /**
     * Title text is bold at size 14, with the given top margin and a fixed 8-unit bottom margin.
     */
    public TextView addSectionTitle(final LinearLayout linearLayout, final int titleRes, final float topMargin) {
        final TextView textView = this.createTextView(linearLayout.getContext(), titleRes, 14.0f, true);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        final ScreenScaler screenScaler = (ScreenScaler) this.dpHelper;
        layoutParams.topMargin = screenScaler.toPixels(topMargin);
        layoutParams.bottomMargin = screenScaler.toPixels(8.0f);
        linearLayout.addView(textView, layoutParams);
        return textView;
    }

    /**
     * Used by the wallpaper instance, where container, root and rootLayoutParams hold the speed
     * header and the horizontal and vertical speed rows. All three are shown only when the
     * animation setting is 1 and are GONE for any other value.
     */
    public void updateVisibility(final Context context) {
        final View verticalRow = (RelativeLayout) this.rootLayoutParams;
        final View horizontalRow = (RelativeLayout) this.root;
        final int animSetting = WidgetUpdater.getAnimSetting(context);
        final View speedHeader = (RelativeLayout) this.container;
        if (animSetting == 1) {
            speedHeader.setVisibility(View.VISIBLE);
            horizontalRow.setVisibility(View.VISIBLE);
            verticalRow.setVisibility(View.VISIBLE);
        } else {
            speedHeader.setVisibility(View.GONE);
            horizontalRow.setVisibility(View.GONE);
            verticalRow.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the saved wallpaper city into the location value view held in opacityLabels. It takes
     * its Context from the settings activity held in MyWallpaper_Settings.activeSettings, so that
     * reference must be set and not cleared.
     */
    public void updateLocationText() {
        final TextView textView = (TextView) this.opacityLabels;
        final Reference settingsRef = MyWallpaper_Settings.activeSettings;
        final Context context = (settingsRef == null) ? null : (MyWallpaper_Settings) settingsRef.get();
        final Resources resources = context.getResources();
        // The city is looked up by the id stored under setting_wallpaper_id, and a null id or
        // unknown city gives null.
        final CityItem loadSavedWallpaperCity = WeatherAppUtils.loadCity(context,
                context.getSharedPreferences("com.deluxeware.weathernow.datawallv2", 0)
                        .getString("setting_wallpaper_id", null));
        // With no saved city, the unselected-location string is shown instead.
        if (loadSavedWallpaperCity == null) {
            textView.setText(resources.getString(ResourceIds.getStringId(context, "settings_bar_location_unselected")));
            textView.requestLayout();
            return;
        }
        final String name = loadSavedWallpaperCity.get_Name(context);
        if (WeatherAppUtils.isLocationCity(loadSavedWallpaperCity)) {
            final SpannableStringBuilder text;
            (text = new SpannableStringBuilder(StringFormat.concat("A", name))).setSpan(new IconTypefaceSpan(FontLoader.getThinTypeface(context)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(text);
        } else {
            textView.setText(name);
            textView.requestLayout();
        }
    }

    /**
     * Fits the host layout, container and scroll view to an optional bounding rect, using a
     * definite height when the rect starts far enough below the map and wrapping content
     * otherwise.
     */
    public void adjustLayout(final Rect rect) {
        final RelativeLayout.LayoutParams rootLayoutParams = (RelativeLayout.LayoutParams) this.rootLayoutParams;
        final ScreenScaler screenScaler = (ScreenScaler) this.dpHelper;
        final RelativeLayout container = (RelativeLayout) this.container;
        final View root = (ViewGroup) this.root;
        // Does nothing unless the host's params are RelativeLayout params, since it sets a
        // RelativeLayout rule on them.
        if (root.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.getLayoutParams();
            int width = screenScaler.getScaledWidth();
            // Width is the scaled panel width, narrowed to the rect's width when a rect is given:
            // a scaled width of 900 and a rect 700 wide give 700.
            if (rect != null) {
                width = Math.min(width, rect.width());
            }
            final int[] array = new int[2];
            ((RadarView) this.presenter).root.getLocationInWindow(array);
            int scrollHeight = -2;
            final int height;
            // take the rect's height only when it starts clearly below the map's top
            if (rect != null && rect.top > screenScaler.scaleUnits(40.0f) + array[1]) {
                // Example: if scaleUnits(40) is 120 and the map top is at 100, a rect whose top is
                // 300 passes the 220 threshold, so its height is used.
                height = rect.height();
            } else {
                height = -2;
            }
            // Params are written back only when something changed, which avoids needless layout
            // passes; rule 11 is ALIGN_PARENT_RIGHT.
            if (layoutParams.width != width || layoutParams.height != height || layoutParams.rightMargin != 0) {
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.rightMargin = 0;
                layoutParams.addRule(11);
                root.setLayoutParams(layoutParams);
            }
            final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Without a rect the container goes back to its original width from the saved copy.
            if (rect == null) {
                width = rootLayoutParams.width;
            }
            int containerHeight;
            // Only a definite height from the rect is positive, because WRAP_CONTENT is -2. The
            // container then fills the host with MATCH_PARENT; otherwise it returns to its
            // original height.
            if (height > 0) {
                containerHeight = -1;
            } else {
                containerHeight = rootLayoutParams.height;
            }
            if (layoutParams2.width != width || layoutParams2.height != containerHeight) {
                layoutParams2.width = width;
                layoutParams2.height = containerHeight;
                container.setLayoutParams(layoutParams2);
            }
            // Child 0 is the scroll view added in the constructor; it fills the container when the
            // height is definite and wraps content otherwise.
            View scroll = container.getChildAt(0);
            ViewGroup.LayoutParams layout = scroll.getLayoutParams();
            if (height > 0) {
                scrollHeight = -1;
            }
            if (layout.height != scrollHeight) {
                layout.height = scrollHeight;
                scroll.setLayoutParams(layout);
            }
        }
    }

    /**
     * Every label goes through the scaler's text style and drops font padding, so sizes and
     * vertical spacing match across the panel.
     */
    public TextView createTextView(Context context, int textRes, float size, boolean bold) {
        TextView textView = new TextView(context);
        ((ScreenScaler) this.dpHelper).applyTextStyle(textView, size, bold);
        textView.setIncludeFontPadding(false);
        textView.setText(textRes);
        return textView;
    }

    /**
     * Saves one layer's opacity, applies it to the map when relevant, and syncs that layer's seek
     * bar, label and preset selector.
     */
    public void setLayerOpacity(PlayerMode layer, int opacity) {
        final RadarView radarView = (RadarView) this.presenter;
        final RadarMapController radarMapController = radarView.radarLayer;
        Context context = radarView.activity;
        // The stored value is clamped: -5 is saved as 75 and 120 as 100, while 40 is saved as 40.
        context.getSharedPreferences("rrp", 0).edit().putLong("kca_" + layer.id, (opacity < 0) ? 75 : Math.min(100, opacity)).apply();
        RadarView controllerView = radarMapController.presenter;
        // The map's opacity changes only when the controller has no presenter or the edited layer
        // is the one being shown.
        if (controllerView == null || (PlayerMode) controllerView.layerState.value == layer) {
            radarMapController.setWeatherOpacity(opacity);
        }
        ((SeekBar[]) this.opacitySeekBars)[layer.id].setProgress(opacity);
        ((TextView[]) this.opacityLabels)[layer.id].setText(opacity + "%");
        SegmentedControl segmentedControl = ((SegmentedControl[]) this.presetSelectors)[layer.id];
        // Selects the matching preset, for example 25 gives 0, or -1 when the value is not one of
        // the four.
        int i = 0;
        while (true) {
            if (i >= 4) {
                i = -1;
                break;
            }
            if (opacity == SettingsPanel.OPACITY_PRESETS[i]) {
                break;
            }
            ++i;
        }
        segmentedControl.setSelectedIndex(i);
    }

    // Settings constructor
    public SettingsPanel(final MyWallpaper_Settings myWallpaper_Settings, LinearLayout linearLayout) {
        // All fields are cleared first and then reassigned as rows are bound. In this instance
        // they hold wallpaper rows and value text views whatever their names say: presenter holds
        // atmosphere, dpHelper quality, radioButtons horizontal speed, layerRows vertical speed,
        // opacityLabels location, opacitySeekBars animation and presetSelectors zoom.
        this.presetSelectors = null;
        this.layerRows = null;
        this.opacityLabels = null;
        this.radioButtons = null;
        this.opacitySeekBars = null;
        this.rootLayoutParams = null;
        this.presenter = null;
        this.root = null;
        this.container = null;
        this.dpHelper = null;

        final Resources resources = myWallpaper_Settings.getResources();
        // Color 0 is fully transparent.
        linearLayout.setBackgroundColor(0);

        RelativeLayout relativeLayout3 = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "header_layout"));
        TextView textView7 = (TextView) relativeLayout3.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_text"));
        // The header text is the settings string with its colon stripped, then uppercased.
        textView7.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.getStringId(myWallpaper_Settings, "key_Settings"))).toUpperCase());

        RelativeLayout relativeLayout = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "settings_atmosphere"));
        TextView textView8 = (TextView) relativeLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_up"));
        textView8.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.getStringId(myWallpaper_Settings, "settings_atmosphere"))));
        TextView textView = (TextView) relativeLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_down"));

        // Each value row is registered for the activity's context menu and gets the shared layout
        // listeners.
        myWallpaper_Settings.registerForContextMenu(relativeLayout);
        MyWallpaper_Settings.bindLayoutListeners(relativeLayout);
        this.presenter = textView;

        // Only settings 0 and 1 replace the text; any other value leaves the inflated text
        // unchanged.
        switch (WidgetUpdater.getAtmosSetting(myWallpaper_Settings)) {
            case 0: {
                textView.setText(ResourceIds.getStringId(myWallpaper_Settings, "settings_atmosphere_off"));
                break;
            }
            case 1: {
                textView.setText(ResourceIds.getStringId(myWallpaper_Settings, "settings_atmosphere_on"));
                break;
            }
        }

        RelativeLayout relativeLayout2 = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "settings_quality"));
        TextView textView9 = (TextView) relativeLayout2.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_up"));
        textView9.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.getStringId(myWallpaper_Settings, "settings_quality"))));
        TextView textView2 = (TextView) relativeLayout2.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_down"));

        myWallpaper_Settings.registerForContextMenu(relativeLayout2);
        MyWallpaper_Settings.bindLayoutListeners(relativeLayout2);
        this.dpHelper = textView2;

        // Quality 0, 1 and 2 map to low, medium and high, and other values leave the text
        // unchanged.
        switch (WidgetUpdater.getQualitySetting(myWallpaper_Settings)) {
            case 0: {
                textView2.setText(ResourceIds.getStringId(myWallpaper_Settings, "settings_quality_low"));
                break;
            }
            case 1: {
                textView2.setText(ResourceIds.getStringId(myWallpaper_Settings, "settings_quality_med"));
                break;
            }
            case 2: {
                textView2.setText(ResourceIds.getStringId(myWallpaper_Settings, "settings_quality_hi"));
                break;
            }
        }

        RelativeLayout relativeLayout4 = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "wallpaper_speed"));
        // The speed section header is kept in container so updateVisibility can hide it.
        this.container = relativeLayout4;
        TextView textView10 = (TextView) relativeLayout4.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_text"));
        textView10.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.getStringId(myWallpaper_Settings, "wallpaper_speed"))).toUpperCase());

        relativeLayout3 = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "wallpaper_speed_horizontal"));
        // The horizontal speed row is kept in root for updateVisibility.
        this.root = relativeLayout3;
        TextView textView11 = (TextView) relativeLayout3.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_up"));
        textView11.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.getStringId(myWallpaper_Settings, "wallpaper_speed_horizontal"))));
        TextView textView5 = (TextView) relativeLayout3.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_down"));

        myWallpaper_Settings.registerForContextMenu(relativeLayout3);
        MyWallpaper_Settings.bindLayoutListeners(relativeLayout3);
        this.radioButtons = textView5;

        // Speeds 0 to 4 are shown as the same digit, and anything else leaves the inflated text.
        switch (WidgetUpdater.getSpeedXSetting(myWallpaper_Settings)) {
            case 0: {
                textView5.setText("0");
                break;
            }
            case 1: {
                textView5.setText("1");
                break;
            }
            case 2: {
                textView5.setText("2");
                break;
            }
            case 3: {
                textView5.setText("3");
                break;
            }
            case 4: {
                textView5.setText("4");
                break;
            }
        }

        relativeLayout3 = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "wallpaper_speed_vertical"));
        // The vertical speed row is kept in rootLayoutParams for updateVisibility.
        this.rootLayoutParams = relativeLayout3;
        TextView textView12 = (TextView) relativeLayout3.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_up"));
        textView12.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.getStringId(myWallpaper_Settings, "wallpaper_speed_vertical"))));
        TextView textView4 = (TextView) relativeLayout3.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_down"));

        myWallpaper_Settings.registerForContextMenu(relativeLayout3);
        MyWallpaper_Settings.bindLayoutListeners(relativeLayout3);
        this.layerRows = textView4;

        switch (WidgetUpdater.getSpeedYSetting(myWallpaper_Settings)) {
            case 0: {
                textView4.setText("0");
                break;
            }
            case 1: {
                textView4.setText("1");
                break;
            }
            case 2: {
                textView4.setText("2");
                break;
            }
            case 3: {
                textView4.setText("3");
                break;
            }
            case 4: {
                textView4.setText("4");
                break;
            }
        }

        // The city row reuses the relativeLayout3 variable; the earlier rows are already stored in
        // fields.
        relativeLayout3 = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_layer_city"));
        TextView textView13 = (TextView) relativeLayout3.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_up"));
        textView13.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.getStringId(myWallpaper_Settings, "settings_bar_location"))));
        TextView textView3 = (TextView) relativeLayout3.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_down"));

        myWallpaper_Settings.registerForContextMenu(relativeLayout3);
        MyWallpaper_Settings.bindLayoutListeners(relativeLayout3);
        // This must be assigned before updateLocationText runs below, because that method writes
        // into this field's view.
        this.opacityLabels = textView3;

        updateLocationText();

        RelativeLayout relativeLayout5 = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "wp_animation"));
        TextView textView14 = (TextView) relativeLayout5.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_up"));
        textView14.setText(ScreenSettings.stripColon(resources.getString(ResourceIds.getStringId(myWallpaper_Settings, "wp_animation"))));
        TextView textView6 = (TextView) relativeLayout5.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_down"));

        myWallpaper_Settings.registerForContextMenu(relativeLayout5);
        MyWallpaper_Settings.bindLayoutListeners(relativeLayout5);
        this.opacitySeekBars = textView6;

        // The animation value reuses the atmosphere on and off strings for 0 and 1.
        switch (WidgetUpdater.getAnimSetting(myWallpaper_Settings)) {
            case 0: {
                textView6.setText(ResourceIds.getStringId(myWallpaper_Settings, "settings_atmosphere_off"));
                break;
            }
            case 1: {
                textView6.setText(ResourceIds.getStringId(myWallpaper_Settings, "settings_atmosphere_on"));
                break;
            }
        }

        // This call must come after container, root and rootLayoutParams hold the speed rows,
        // because updateVisibility casts and changes them.
        updateVisibility(myWallpaper_Settings);

        RelativeLayout relativeLayout6 = (RelativeLayout) linearLayout.findViewById(ResourceIds.getId(myWallpaper_Settings, "wp_zoom"));
        TextView textView15 = (TextView) relativeLayout6.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_up"));
        TextView textView16 = (TextView) relativeLayout6.findViewById(ResourceIds.getId(myWallpaper_Settings, "item_down"));
        this.presetSelectors = textView16;
        SeekBar seekBar = (SeekBar) relativeLayout6.findViewById(ResourceIds.getId(myWallpaper_Settings, "seekBar"));

        // The title is localized only for a Russian default locale, and every other language gets
        // the English word.
        Locale currentLocale = Locale.getDefault();
        if (currentLocale.getLanguage().equalsIgnoreCase("ru")) {
            textView15.setText("Увеличение");
        } else {
            textView15.setText("Zoom");
        }

        int zoom;
        try {
            // A stored value of -1 means no zoom is stored, so 100 is written and used. If that
            // write throws, -1 stays. If reading throws, 100 is shown without being stored.
            zoom = PreferenceWriter.getIntPref(myWallpaper_Settings, "com.deluxeware.weathernow.datawallv2", "zoom");
            if (zoom == -1) {
                try {
                    PreferenceWriter.putIntPref(myWallpaper_Settings, "com.deluxeware.weathernow.datawallv2", "zoom", 100);
                    zoom = 100;
                } catch (Exception e) {
                    // the unset value stays when the default can't be stored
                }
            }
        } catch (Exception e) {
            zoom = 100;
        }
        textView16.setText(zoom + "%");

        seekBar.setMax(100);
        // Progress maps zoom 50 to 300 onto 0 to 100: zoom 100 gives (100 − 50) / 250 × 100 = 20,
        // and zoom 300 gives 100.
        float zoomOffset = zoom - 50;
        seekBar.setProgress((int)(zoomOffset / 250.0f * 100.0f));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, myWallpaper_Settings, (byte) 2));
    }

}
