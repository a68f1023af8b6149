/*
 * Renders a city weather widget at each size the launcher reports, draws several bitmaps per size
 * into RemoteViews, combines them and pushes the result through AppWidgetManager. renderWidget
 * increments a per-widget generation counter held in a RenderLock from renderLocks, then calls
 * attemptRender up to twice. Before updating, attemptRender checks under that lock that the
 * generation, the stored widget config, the city and the size options are all still current. Every
 * bitmap created during a pass is collected in one list and recycled in a finally block after the
 * update or failure.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import debug.DebugLog;
import app.Data.CityItem;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W7.W7;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class ResponsiveWidgetRenderer {
    /**
     * Maps a boxed widget id to its RenderLock. putIfAbsent in renderWidget makes concurrent
     * callers for the same widget share a single lock and counter.
     */
    public static final ConcurrentHashMap renderLocks = new ConcurrentHashMap();

    /**
     * Derives the scale from the compressed width against a 336 base. For example, a width of 672
     * px with ratio 0.5 gives 336 and a scale of 1.0. Math.max(1, width) keeps the scale positive
     * when the width truncates to 0.
     */
    public static RemoteViews buildResponsiveViews(Context context, int widgetId, int style, CityItem city, boolean showForecast, WidgetSizeParams sizeParams, float compressionRatio, ArrayList bitmaps) {
        WidgetSizeParams sizeParams2 = sizeParams;
        int width = (int) (sizeParams2.width * compressionRatio);
        float responsiveScale = ((float) Math.max(1, width)) / 336f;

        // The layout name is built from the style, so style 7 loads "app_widget_7_responsive".
        RemoteViews responsiveViews = new RemoteViews(context.getPackageName(), ResourceIds.layoutId(context, "app_widget_" + style + "_responsive"));

        Bitmap backgroundBitmap = WeatherRenderer.createWidgetBitmap(responsiveScale);
        addBitmap(bitmaps, backgroundBitmap);
        WeatherRenderer.drawWidget(context, widgetId, backgroundBitmap, new Canvas(backgroundBitmap), responsiveScale, city, showForecast);
        responsiveViews.setImageViewBitmap(ResourceIds.viewId(context, "data_0"), backgroundBitmap);

        // For style 7, data_1 holds the clock bitmap, so the main widget bitmap moves to data_2.
        // Every other style puts it in data_1.
        int clockDataIndex = style == 7 ? 2 : 1;
        if (style == 7) {
            Bitmap clockBitmap = ClockBitmapRenderer.createBitmap(responsiveScale);
            addBitmap(bitmaps, clockBitmap);
            ClockBitmapRenderer.draw(context, clockBitmap, new Canvas(clockBitmap), responsiveScale, city, 0f);
            responsiveViews.setImageViewBitmap(ResourceIds.viewId(context, "data_1"), clockBitmap);
        }

        // Multiplying the scale back by 336 gives the bitmap width. The height is the pixel height
        // times the scale, rounded, and both dimensions are at least 1.
        int baseWidgetWidth = (int) (responsiveScale * 336f);
        int widgetBitmapHeight = Math.round(sizeParams2.height * responsiveScale);
        Bitmap widgetBitmap = Bitmap.createBitmap(Math.max(1, baseWidgetWidth), Math.max(1, widgetBitmapHeight), Bitmap.Config.ARGB_8888);
        addBitmap(bitmaps, widgetBitmap);
        Clock2.draw(context, widgetBitmap, new Canvas(widgetBitmap), responsiveScale, city, 0f, style != 7, style != 9, sizeParams2.height);
        responsiveViews.setImageViewBitmap(ResourceIds.viewId(context, "data_" + clockDataIndex), widgetBitmap);

        if (style == 7) {
            Bitmap uvBitmap = null;
            try {
                // The strips are 12, 29 and 37 base units tall, scaled by responsiveScale.
                // ARGB_4444 uses 2 bytes per pixel instead of the 4 bytes of ARGB_8888.
                uvBitmap = Bitmap.createBitmap(baseWidgetWidth, (int) (12f * responsiveScale), Bitmap.Config.ARGB_4444);
            } catch (Exception | OutOfMemoryError ignored) {}
            addBitmap(bitmaps, uvBitmap);
            CanvasDrawer.drawUvStrip(context, uvBitmap, new Canvas(uvBitmap), responsiveScale, city, 0f);
            responsiveViews.setImageViewBitmap(ResourceIds.viewId(context, "data_3"), uvBitmap);

            Bitmap dateBitmap = null;
            try {
                dateBitmap = Bitmap.createBitmap(baseWidgetWidth, (int) (29f * responsiveScale), Bitmap.Config.ARGB_4444);
            } catch (Exception | OutOfMemoryError ignored) {}
            addBitmap(bitmaps, dateBitmap);
            FontLoader.drawForecastOverlay(context, dateBitmap, new Canvas(dateBitmap), responsiveScale, city, 0f);
            responsiveViews.setImageViewBitmap(ResourceIds.viewId(context, "data_4"), dateBitmap);

            Bitmap temperatureBitmap = null;
            try {
                temperatureBitmap = Bitmap.createBitmap(baseWidgetWidth, (int) (37f * responsiveScale), Bitmap.Config.ARGB_4444);
            } catch (Exception | OutOfMemoryError ignored) {}
            addBitmap(bitmaps, temperatureBitmap);
            CanvasDrawer.drawBottomRow(context, temperatureBitmap, new Canvas(temperatureBitmap), responsiveScale, city, 0f);
            responsiveViews.setImageViewBitmap(ResourceIds.viewId(context, "data_5"), temperatureBitmap);
        }

        // Click and config binding depends on the style: 5, 7, or any other value.
        if (style == 5) {
            CoroutineTypeUtils.updateWidgetConfig(context, widgetId, responsiveViews);
        } else if (style == 7) {
            W7.bindRemoteViews(context, widgetId, responsiveViews);
        } else {
            MiscUtils.bindConfigClicks(context, widgetId, responsiveViews);
        }

        // Below API 26 the clock text sizes are set explicitly in pixels (unit 0 is
        // TypedValue.COMPLEX_UNIT_PX), scaled by textScale. For example, a textScale of 1.5 gives
        // 60, 33 and 15 px.
        if (Build.VERSION.SDK_INT < 26) {
            responsiveViews.setTextViewTextSize(ResourceIds.viewId(context, "widget_clock_hour"), 0, 40f * sizeParams2.textScale);
            responsiveViews.setTextViewTextSize(ResourceIds.viewId(context, "widget_clock_minute"), 0, 22f * sizeParams2.textScale);
            responsiveViews.setTextViewTextSize(ResourceIds.viewId(context, "widget_clock_period"), 0, sizeParams2.textScale * 10f);
        }

        MyWidgetItem config = SettingsStore.loadWidgetItem(context, widgetId);
        responsiveViews.setViewVisibility(ResourceIds.viewId(context, "bg"), View.VISIBLE);
        // The background alpha comes from the saved widget config, or is 128 when no config is
        // saved for this id.
        responsiveViews.setInt(ResourceIds.viewId(context, "bg"), "setAlpha", config == null ? 128 : config.getAlpha());
        return responsiveViews;
    }

    /**
     * Below API 31, returns an empty list, which attemptRender treats as a signal to estimate
     * sizes from the min/max options. On API 31 and above, it keeps valid, distinct sizes in
     * reported order, up to 16. A missing "appWidgetSizes" list also yields an empty list.
     */
    public static ArrayList getResponsiveSizes(Bundle options) {
        ArrayList responsiveSizes = new ArrayList();
        if (Build.VERSION.SDK_INT < 31) {
            return responsiveSizes;
        }

        ArrayList parcelableSizes = options.getParcelableArrayList("appWidgetSizes");
        if (parcelableSizes != null) {
            for (int i = 0, count = parcelableSizes.size(); i < count; i++) {
                Object entry = parcelableSizes.get(i);
                SizeF size = (SizeF) entry;
                if (isValidSize(size) && !responsiveSizes.contains(size) && responsiveSizes.size() < 16) {
                    responsiveSizes.add(size);
                }
            }
        }
        return responsiveSizes;
    }

    /**
     * Compares the four min/max integers first, where a missing key reads as 0. It then compares
     * the responsive size lists, which ArrayList.equals checks element by element in order.
     */
    public static boolean hasSameSizes(Bundle first, Bundle second) {
        String[] keys = new String[]{"appWidgetMinWidth", "appWidgetMaxWidth", "appWidgetMinHeight", "appWidgetMaxHeight"};
        for (int i = 0; i < 4; i++) {
            String key = keys[i];
            if (first.getInt(key) != second.getInt(key)) {
                return false;
            }
        }
        return getResponsiveSizes(first).equals(getResponsiveSizes(second));
    }

    /**
     * Both dimensions must lie between 1 and 4096 inclusive. A NaN dimension fails every
     * comparison and is rejected.
     */
    public static boolean isValidSize(SizeF size) {
        return size != null && size.getWidth() >= 1f && size.getHeight() >= 1f && size.getWidth() <= 4096f && size.getHeight() <= 4096f;
    }

    // Returns 1 when rendering failed, 2 when the widget was updated, 3 to retry and 4 when the request is stale.
    public static int attemptRender(Context context, int widgetId, int style, String expectedCityId, CityItem city, boolean showForecast, RenderLock lock, long generationId) {
        // Reads the current options once. Those same options are compared again under the lock
        // before and after the update, to detect a resize during rendering.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);
        ArrayList sizes = getResponsiveSizes(options);
        boolean usedEstimatedSizes = sizes.isEmpty();
        // With no reported sizes, two sizes are estimated: portrait is min width by max height,
        // and landscape is max width by min height. Landscape is skipped when it equals portrait.
        if (usedEstimatedSizes) {
            SizeF portrait = new SizeF(options.getInt("appWidgetMinWidth"), options.getInt("appWidgetMaxHeight"));
            SizeF landscape = new SizeF(options.getInt("appWidgetMaxWidth"), options.getInt("appWidgetMinHeight"));
            if (isValidSize(portrait)) {
                sizes.add(portrait);
            }
            if (isValidSize(landscape) && !sizes.contains(landscape)) {
                sizes.add(landscape);
            }
        }
        // No usable size at all counts as a render failure.
        if (sizes.isEmpty()) {
            return 1;
        }

        ArrayList bitmaps = new ArrayList();
        try {
            float density = context.getResources().getDisplayMetrics().density;
            float totalPixels = 0f;
            for (int i = 0, count = sizes.size(); i < count; i++) {
                Object entry = sizes.get(i);
                SizeF size = (SizeF) entry;
                float widthPx = size.getWidth() * density;
                float heightPx = size.getHeight() * density;
                // The width is capped relative to the height. For example, style 7 at 400x300 px
                // caps the width to 300 × 0.7989 ≈ 239.7, giving scale ≈ 0.713 and heightDp ≈
                // 420.6 − 256 ≈ 164.6, which passes the ≥ 100 check. Any failing size throws, and
                // the catch below turns that into result 1.
                float bottomPaddingPx = heightPx * (style == 7 ? 0.79891306f : 1.47f);
                float effectiveWidthPx = Math.min(widthPx, bottomPaddingPx);
                float scale = effectiveWidthPx / 336f;
                float heightDp = heightPx / scale - (style == 7 ? 256f : 95f);
                if (!(scale > 0f) || heightDp < 100f || Float.isNaN(heightDp) || Float.isInfinite(heightDp)) {
                    throw new IllegalArgumentException("Invalid responsive widget allocation");
                }
                // Sums the area to be drawn across all sizes so that a single ratio can shrink
                // every size.
                totalPixels += effectiveWidthPx * heightPx;
            }

            // Shrink all bitmaps so their combined area stays within a screen-based pixel budget.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The budget is at least 141120 px, or 1.1 times the screen area if larger. The square
            // root is used because the ratio scales both dimensions. For example, 4,000,000 px of
            // demand against a 1,000,000 px budget gives a ratio of 0.5 and a quarter of the area.
            // The ratio is capped at 1, so sizes are never enlarged.
            float maxPixels = Math.max(141120f, (float) metrics.widthPixels * metrics.heightPixels * 1.1f);
            float compressionRatio = Math.min(1f, (float) Math.sqrt(maxPixels / totalPixels));
            // Insertion order is kept, so values() follows the order of sizes, with portrait
            // before landscape in the estimated case.
            LinkedHashMap viewsBySize = new LinkedHashMap();
            for (int i = 0, count = sizes.size(); i < count; i++) {
                Object entry = sizes.get(i);
                SizeF size = (SizeF) entry;
                viewsBySize.put(size, buildResponsiveViews(context, widgetId, style, city, showForecast,
                        new WidgetSizeParams(size.getWidth() * density, size.getHeight() * density, style), compressionRatio, bitmaps));
            }

            RemoteViews responsiveViews;
            // On API 31 and above, launcher-reported sizes are merged into one responsive
            // RemoteViews. Estimated pairs use the orientation constructor, where index 1 is
            // landscape because it was added second. A single estimated size is used directly.
            if (!usedEstimatedSizes && Build.VERSION.SDK_INT >= 31) {
                responsiveViews = RemoteViewsMerger.merge(viewsBySize);
            } else if (viewsBySize.size() == 2) {
                RemoteViews[] orientationViews = (RemoteViews[]) viewsBySize.values().toArray(new RemoteViews[0]);
                // Landscape layout first, portrait layout second.
                responsiveViews = new RemoteViews(orientationViews[1], orientationViews[0]);
            } else {
                responsiveViews = (RemoteViews) viewsBySize.values().iterator().next();
            }

            // A newer renderWidget call increments the counter under this same lock, so an older
            // generation is dropped as stale before any update happens.
            synchronized (lock) {
                if (generationId != lock.counter) {
                    return 4;
                }
                MyWidgetItem currentWidget = SettingsStore.loadWidgetItem(context, widgetId);
                // The stored style is one higher than the render style; for example, render style
                // 7 requires a stored style of 8.
                if (currentWidget == null || expectedCityId == null || currentWidget.getStyle() != style + 1
                        || !expectedCityId.equals(currentWidget.getCityID())) {
                    return 4;
                }
                CityItem currentCity = WeatherAppUtils.loadCity(context, expectedCityId);
                if (currentCity == null || city.get_CityID() == null || !city.get_CityID().equals(currentCity.get_CityID())) {
                    return 4;
                }
                // If the options changed since the sizes were read, nothing is sent and the caller
                // retries.
                if (!hasSameSizes(options, appWidgetManager.getAppWidgetOptions(widgetId))) {
                    Log.d("EarthWidgets", "responsive_size_retry");
                    return 3;
                }
                appWidgetManager.updateAppWidget(widgetId, responsiveViews);
                // Checks the options again after the update. A resize that happened during the
                // update makes this pass count as a retry.
                return hasSameSizes(options, appWidgetManager.getAppWidgetOptions(widgetId)) ? 2 : 3;
            }
        } catch (RuntimeException | OutOfMemoryError throwable) {
            // Covers the IllegalArgumentException from size validation, other runtime failures and
            // out-of-memory errors, all of which are reported as failure code 1.
            Log.w("EarthWidgets", "responsive_render_fallback: " + throwable.getClass().getSimpleName());
            return 1;
        } finally {
            // Runs on every exit path, including stale and retry returns, after any
            // updateAppWidget call has already been made.
            for (int i = 0, count = bitmaps.size(); i < count; i++) {
                Object entry = bitmaps.get(i);
                Bitmap bitmap = (Bitmap) entry;
                bitmap.recycle();
            }
        }
    }

    public static boolean renderWidget(Context context, int widgetId, int style, CityItem city, boolean showForecast) {
        MyWidgetItem existingWidget = SettingsStore.loadWidgetItem(context, widgetId);
        // Captured before rendering so that attemptRender can detect a city change made while
        // drawing.
        String expectedCityId = existingWidget == null ? null : existingWidget.getCityID();
        // When two threads race, putIfAbsent keeps the first lock stored and the other thread
        // adopts that lock instead of its own.
        RenderLock lock = (RenderLock) renderLocks.get(widgetId);
        if (lock == null) {
            RenderLock newLock = new RenderLock();
            RenderLock previousLock = (RenderLock) renderLocks.putIfAbsent(widgetId, newLock);
            lock = previousLock == null ? newLock : previousLock;
        }
        long generationId;
        synchronized (lock) {
            // Incrementing the counter marks any render already in progress for this widget as
            // stale.
            generationId = ++lock.counter;
        }
        // Result 3 gets one more attempt. Success (2) and stale (4) both return true, failure (1)
        // returns false, and two retries in a row also end with true.
        for (int attempt = 0; attempt < 2; attempt++) {
            int result = attemptRender(context, widgetId, style, expectedCityId, city, showForecast, lock, generationId);
            if (result == 1) {
                return false;
            }
            if (result == 2 || result == 4) {
                return true;
            }
        }
        return true;
    }

    /**
     * Null bitmaps are logged and not added, so the finally loop in attemptRender only recycles
     * bitmaps that were actually allocated.
     */
    public static void addBitmap(ArrayList bitmaps, Bitmap bitmap) {
        if (bitmap != null) {
            bitmaps.add(bitmap);
        } else {
            DebugLog.log("Responsive bitmap allocation failed");
        }
    }
}
