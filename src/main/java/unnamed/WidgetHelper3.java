/*
 * Static helpers for a start screen and for widget preview bitmaps, plus a few general utilities.
 * setupRunRoot looks up the start-screen views, stores them in the static fields, sizes them from
 * the screen's aspect ratio and fades the splash out; hideOnMain later reads buttonBg from those
 * fields and hands a hide state to the main thread. createWidgetBitmap and createErrorBitmap
 * render a 294x146-unit card scaled by the widget scale. fitScaleToScreen uses computeCost to
 * shrink a scale until a size estimate fits a budget taken from the screen. The remaining methods
 * read a ZIP end-of-central-directory record, wait on a Future through interrupts, and turn a
 * seconds count into a Date.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.Widgets.W3.W3;
import app.Widget.Widgets.W3.W3_Config;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class WidgetHelper3 {
    /**
     * View references filled in by setupRunRoot; hideOnMain reads buttonBg, so it must run after
     * setupRunRoot has found that view.
     */
    public static RelativeLayout runRootBg;
    public static RelativeLayout runRoot;
    public static ImageView runRootIcon;
    public static TextView pageText1;
    public static TextView pageText2;
    public static ImageView buttonBg;
    public static TextView buttonText;

    public static float scaleA = 0.085f;
    public static float scaleB = 0.085f;
    public static volatile float volatileScaleA = 0.085f;
    public static volatile float volatileScaleB = 0.085f;
    public static boolean widgetReady = false;

    /**
     * Guard used before the absolute getInt/getShort reads in findEndOfCentralDirectory, whose
     * offsets assume little-endian fields; a wrong order is reported through
     * failIllegalArgumentWithMessage.
     */
    public static void requireLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("ByteBuffer byte order must be little endian");
        }
    }

    /**
     * Renders a message card the size of the widget. With widgetScale 2 the bitmap is 588x292
     * pixels and the text wraps at 568 pixels. Returns null instead of throwing if allocation or
     * drawing fails.
     */
    public static Bitmap createErrorBitmap(Context context, boolean showUpdateText, boolean showSubscribeText, boolean showReloadText) {
        Bitmap bitmap = null;
        try {
            float widgetScale = WidgetProviderBase.getWidgetScale(context, 294.0f);
            int width = (int) (294.0f * widgetScale);
            int height = (int) (146.0f * widgetScale);

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            Typeface typeface = FontLoader.loadTypeface(context, 0);

            CanvasDrawer.drawBackground(canvas, width, height, (int) (9.0f * widgetScale));

            TextPaint paint = new TextPaint(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(typeface);
            paint.setColor(Color.parseColor("#FFFFFF"));

            String errorString = context.getResources().getString(ResourceIds.getStringId(context, "widget_error_text"));
            paint.setTextSize(13.0f * widgetScale);

            // The flags are checked in order and each true one overwrites the text, so when
            // several are set the last one wins: reload over subscribe over update. With none set,
            // the generic error text stays.
            if (showUpdateText) {
                errorString = context.getResources().getString(ResourceIds.getStringId(context, "widget_update_text"));
                errorString = ArrowState.formatText(context, errorString);
                paint.setTextSize(13.0f * widgetScale);
            }
            if (showSubscribeText) {
                errorString = context.getResources().getString(ResourceIds.getStringId(context, "key_widget_sub"));
                errorString = ArrowState.formatText(context, errorString);
                paint.setTextSize(13.0f * widgetScale);
            }
            if (showReloadText) {
                errorString = context.getResources().getString(ResourceIds.getStringId(context, "key_reload"));
                errorString = ArrowState.formatText(context, errorString);
                paint.setTextSize(13.0f * widgetScale);
            }

            // The line width leaves 10*widgetScale of side padding in total; ALIGN_CENTER centres
            // each line inside that width.
            StaticLayout layout = new StaticLayout(errorString, paint, width - (int) (10.0f * widgetScale), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
            int textHeight = layout.getHeight();
            int textWidth = layout.getWidth();

            canvas.save();
            // getWidth returns the width given to the layout, not the width of the drawn text, so
            // the x shift is always half the padding (about 5*widgetScale). The y shift centres
            // the text block vertically, and integer division drops an odd pixel.
            canvas.translate((width - textWidth) / 2, (height - textHeight) / 2);
            layout.draw(canvas);
            canvas.restore();

            return bitmap;
        } catch (OutOfMemoryError | Exception e) {
            return null;
        }
    }

    /**
     * Builds the preview shown on the config screen. Without a selected city it falls back to the
     * generic error card. Only OutOfMemoryError is caught here, so other exceptions from drawing
     * reach the caller.
     */
    public static Bitmap createWidgetBitmap(W3_Config configActivity) {
        try {
            WidgetConfigActivity instance = WidgetConfigActivity.activeInstance;

            CityItem city = configActivity.findSelectedCity();
            boolean nullCity = city == null;

            if (nullCity) {
                return createErrorBitmap(configActivity, false, false, false);
            }

            float widgetScale = WidgetProviderBase.getWidgetScale(configActivity, 294.0f);
            int width = (int) (294.0f * widgetScale);
            int height = (int) (146.0f * widgetScale);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);

            // Fixed arguments for the preview: theme -1 and no vignette are passed straight to
            // W3.drawWidget.
            int theme = -1;
            boolean isVignette = false;

            W3.drawWidget(isVignette, configActivity, theme, canvas, widgetScale, city);

            return bitmap;
        } catch (OutOfMemoryError error) {
            return null;
        }
    }

    /**
     * Fills a first run. Only when the stored city list is null or empty does it add two cities
     * with coordinates, country and population, caching data for each by its ID at the default
     * chart size. All of this happens between showing and hiding a progress message.
     */
    public static void seedDemoCities(RootActivity rootActivity) {
        ArrayList cities = WeatherAppUtils.loadCityList(rootActivity);

        boolean isEmpty = cities == null || cities.size() <= 0;

        if (isEmpty) {
            AppLog.showProgress(rootActivity, rootActivity.getResources().getString(ResourceIds.getStringId(rootActivity, "key_wait_search")));
            SettingsStore.setTracking(WeatherApp.activity(), false);

            CityItem tokyo = new CityItem();
            tokyo.set_CityID("CIT089123");
            tokyo.put("name", "Tokyo");
            tokyo.put("lat", "35.6895");
            tokyo.put("long", "139.692");
            tokyo.put("country", "JP");
            tokyo.put("country_loc", "Japan");
            tokyo.put("population", "8336599");
            tokyo.put("state", "Tokyo");

            CityItem london = new CityItem();
            london.set_CityID("CIT059028");
            london.put("name", "London");
            london.put("lat", "51.5085");
            london.put("long", "-0.12574");
            london.put("country", "GB");
            london.put("country_loc", "United Kingdom");
            london.put("population", "7556900");
            london.put("state", "England");

            WeatherAppUtils.addCity(rootActivity, tokyo, false);
            WeatherCache.cacheCity(tokyo.get_CityID(), rootActivity, ChartColors.defaultWidth, ChartColors.defaultHeight);

            WeatherAppUtils.addCity(rootActivity, london, false);
            WeatherCache.cacheCity(london.get_CityID(), rootActivity, ChartColors.defaultWidth, ChartColors.defaultHeight);

            AppLog.hideProgress();
        }
    }

    /**
     * Returns the largest scale, up to initialScale, whose computeCost for the given dimensions
     * stays within a budget derived from the real screen size. A non-positive scale or screen size
     * is reported through failIllegalArgumentWithMessage; if that call returns, the result is 0.
     */
    public static float fitScaleToScreen(Context context, float initialScale, float... dimensions) {
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }

        // Without a WindowManager getRealMetrics is skipped and the sizes stay zero, so the
        // resource display metrics serve as the fallback.
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            metrics = context.getResources().getDisplayMetrics();
        }

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        boolean invalid = false;

        if (initialScale <= 0.0f) {
            invalid = true;
        } else if (screenWidth <= 0) {
            invalid = true;
        } else if (screenHeight <= 0) {
            invalid = true;
        }

        if (invalid) {
            TypeCheckAdapter.failIllegalArgumentWithMessage("Invalid widget bitmap dimensions");
            return 0.0f;
        }

        // The budget is width*6*height*9/10, computed in long. For a 1080x1920 screen:
        // 2073600*54/10 = 11197440.
        long memoryLimit = (screenWidth * 6L * screenHeight * 9L) / 10L;
        long currentMemory = computeCost(dimensions, initialScale);

        // Empty dimensions cost 0, so in that case initialScale is returned here.
        if (currentMemory <= memoryLimit) {
            return initialScale;
        }

        float minScale = 0.0f;
        float maxScale = initialScale;

        // Binary search for the largest scale that still fits the memory limit
        for (int i = 0; i < 32; i++) {
            // Invariant: minScale, which starts at 0 and costs 0, always fits, and maxScale starts
            // over budget. Each step moves whichever bound the midpoint replaces, so after 32
            // halvings minScale is the fitting scale returned. If nothing above 0 fits, 0 comes
            // back.
            float midScale = (minScale + maxScale) / 2.0f;
            long memory = computeCost(dimensions, midScale);

            if (memory <= memoryLimit) {
                minScale = midScale;
            } else {
                maxScale = midScale;
            }
        }

        return minScale;
    }

    /**
     * Looks a column up by its plain name and, if the cursor reports -1, retries with the name
     * wrapped in backticks. If neither matches, getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex < 0) {
            columnIndex = cursor.getColumnIndexOrThrow("`" + columnName + "`");
        }
        return columnIndex;
    }

    /**
     * Applies hideState immediately, ignoring any exception so the follow-up still runs, then
     * posts UiTaskRunner 20 after 100 ms. new Handler() binds to the calling thread's Looper, and
     * hideOnMain calls this only on the main thread.
     */
    public static void delayedHide(int hideState) {
        try {
            WeakReference activityRef = WeatherApp.activityRef;
            CityNames.applyState(hideState, false);
        } catch (Exception error) {
            error.getLocalizedMessage();
        }

        new Handler().postDelayed(new UiTaskRunner((byte) 20), 100L);
    }

    public static void hideOnMain(int hideState) {
        buttonBg.setOnClickListener(null);

        // Comparing loopers detects the main thread. From any other thread the same hideState is
        // posted to the main looper inside a DelayedRunnable.
        boolean isMainThread = Looper.getMainLooper().equals(Looper.myLooper());
        if (isMainThread) {
            delayedHide(hideState);
        } else {
            new Handler(Looper.getMainLooper()).post(new DelayedRunnable(hideState, (byte) 0));
        }
    }

    /**
     * Builds a 300 ms fade of run_root from 1 to 0 with end and update listeners, but does not
     * start it here; the animator goes with the activity to a ResultCallbackTask on a new thread.
     * A missing view skips everything, and exceptions and OutOfMemoryError are swallowed.
     */
    public static void animateRootOut() {
        try {
            Thread thread = Thread.currentThread();
            System.currentTimeMillis();
            Looper.myLooper();
            Looper.getMainLooper();
            thread.getName();

            Activity activity = WeatherApp.activity();
            View runRootView = activity.findViewById(ResourceIds.getViewId(activity, "run_root"));

            if (runRootView != null) {
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                animator.addListener(new AnimatorListener(activity, runRootView, (byte) 3));
                animator.addUpdateListener(new UpdateListener(runRootView, (byte) 4));
                animator.setDuration(300L);
                new Thread(new ResultCallbackTask(activity, animator, (byte) 7)).start();
            }
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Starts a 300 ms fade of splash_bg from 1 to 0. Returns false only when that view is absent.
     * It returns true both when the fade starts and when an exception or OutOfMemoryError occurs.
     */
    public static boolean animateSplashOut() {
        boolean success;
        try {
            System.currentTimeMillis();
            Activity activity = WeatherApp.activity();
            RelativeLayout splashBg = (RelativeLayout) activity.findViewById(ResourceIds.getViewId(activity, "splash_bg"));

            boolean hasSplash = splashBg != null;

            if (hasSplash) {
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                animator.addListener(new AnimatorListener(activity, splashBg, (byte) 2));
                animator.addUpdateListener(new AlphaAnimatorListener(splashBg, (byte) 2));
                animator.setDuration(300L);
                animator.start();
                success = true;
            } else {
                success = false;
            }
        } catch (Exception | OutOfMemoryError e) {
            success = true;
        }
        return success;
    }

    /**
     * Each dimension is scaled and truncated to int on its own, then the results are summed and
     * multiplied by a width of 336*scale and by 4. Example: dimensions {146.5, 50} at scale 2 give
     * (293 + 100) * 672 * 4 = 1056384.
     */
    public static long computeCost(float[] dimensions, float scale) {
        long sum = 0;
        for (float dim : dimensions) {
            sum += (int) (dim * scale);
        }

        int bitmapWidth = (int) (scale * 336.0f);
        long computed = sum * bitmapWidth * 4L;
        return computed;
    }

    /**
     * Prepares the start screen. The steps run in order and every exception or OutOfMemoryError is
     * swallowed, so a missing view ends setup silently and the static fields after that point are
     * not reassigned.
     */
    public static void setupRunRoot(RelativeLayout runRoot) {
        try {
            boolean mem = false;

            WidgetHelper3.runRoot = runRoot;
            RootActivity activity = WeatherApp.activity();
            WidgetHelper3.runRootBg = (RelativeLayout) activity.findViewById(ResourceIds.getViewId(activity, "run_root_bg"));

            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            // Screen width, height and their ratio are kept in PreferenceWriter, and the ratio
            // drives the layout choices below; 1080x1920 gives 0.5625.
            PreferenceWriter.lastFrame = displayMetrics.widthPixels;
            PreferenceWriter.lastFrameCount = displayMetrics.heightPixels;
            PreferenceWriter.lastScale = (float) PreferenceWriter.lastFrame / PreferenceWriter.lastFrameCount;

            Resources resources2 = activity.getResources();

            String language = Locale.getDefault().getLanguage();
            // Russian locales use the _ru strings and every other language uses the _en ones; the
            // suffix is appended to each text resource name below.
            boolean isRu = language.equalsIgnoreCase("ru");

            String langSuffix = "_en";
            if (isRu) {
                langSuffix = "_ru";
            }

            FontLoader.loadTypeface(activity, 4);
            Typeface medium = FontLoader.loadTypeface(activity, 6);
            Typeface regular = FontLoader.loadTypeface(activity, 0);

            RelativeLayout textContainer = (RelativeLayout) WidgetHelper3.runRoot.findViewById(ResourceIds.getViewId(activity, "new_text_1_2"));
            WidgetHelper3.pageText1 = (TextView) WidgetHelper3.runRoot.findViewById(ResourceIds.getViewId(activity, "page_1_text_1"));
            WidgetHelper3.pageText2 = (TextView) WidgetHelper3.runRoot.findViewById(ResourceIds.getViewId(activity, "page_1_text_2"));
            WidgetHelper3.buttonText = (TextView) WidgetHelper3.runRoot.findViewById(ResourceIds.getViewId(activity, "new_button_text_1"));
            WidgetHelper3.buttonBg = (ImageView) WidgetHelper3.runRoot.findViewById(ResourceIds.getViewId(activity, "new_button_bg_1"));

            float scaledDensity = LayoutScaler.getScaledDensity(activity);

            WidgetHelper3.runRootIcon = (ImageView) activity.findViewById(ResourceIds.getViewId(activity, "run_root_icon"));
            WidgetHelper3.runRootIcon.setImageResource(ResourceIds.getDrawableId(activity, "new_icon"));

            String resId1String = resources2.getString(ResourceIds.getStringIdByName("new_page_1_text_1" + langSuffix));
            WidgetHelper3.pageText1.setText(ArrowState.styleText(activity, resId1String));

            String page2Raw = resources2.getString(ResourceIds.getStringIdByName("new_page_1_text_2" + langSuffix));
            // Raw newlines are turned into <br> because the text is later parsed as HTML, where
            // plain line breaks would collapse.
            page2Raw = page2Raw.replace("\n", "<br>");

            String linkStart = "<a href='#' style='color:#FF0000;'>";
            String placeholder = "###";

            String linkTextResId = "new_page_1_text_2_link" + langSuffix;
            String linkText = resources2.getString(ResourceIds.getStringIdByName(linkTextResId));

            // The ### placeholder becomes a red anchor around the localized link text, and that
            // exact opening tag is then used as the split marker.
            String finalHtml = page2Raw.replace(placeholder, linkStart + linkText + "</a>");

            TextView tv = WidgetHelper3.pageText2;
            tv.setText("");

            // Splitting yields a plain HTML head plus one part per link. For "Read ### now" with
            // link text Terms, the parts are "Read " and "Terms</a> now", and the loop appends
            // "Read ", then Terms carrying a LinkSpan, then " now". Without a placeholder only
            // parts[0] exists and the span arrays are empty.
            String[] parts = finalHtml.split(linkStart);
            tv.append(Html.fromHtml(parts[0]));

            SpannableString[] spannables = new SpannableString[parts.length - 1];
            ClickableSpan[] spans = new ClickableSpan[parts.length - 1];

            int i = 1;
            while (i < parts.length) {
                String[] split2 = parts[i].split("</a>");
                spannables[i - 1] = new SpannableString(split2[0]);
                String s = split2[0];
                LinkSpan span = new LinkSpan();
                spans[i - 1] = span;

                LinkSpan linkSpanEnd = (LinkSpan) spans[i - 1];
                spannables[i - 1].setSpan(linkSpanEnd, 0, s.length(), 0);
                tv.append(spannables[i - 1]);

                // A link at the very end of the text leaves no part after </a>, because split
                // drops trailing empty strings; the resulting index exception is ignored.
                try {
                    String afterLink = split2[1];
                    tv.append(Html.fromHtml(afterLink));
                } catch (Exception ignored) {
                }
                i++;
            }

            // The spans react to taps only through a LinkMovementMethod. One is installed unless
            // it is already set or the TextView's links are not clickable.
            MovementMethod method = tv.getMovementMethod();
            boolean hasValidMovementMethod = method != null && method instanceof LinkMovementMethod;

            if (!hasValidMovementMethod && tv.getLinksClickable()) {
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }

            tv.setLinkTextColor(-1);

            String buttonResId = "new_page_1_button" + langSuffix;
            WidgetHelper3.buttonText.setText(resources2.getString(ResourceIds.getStringIdByName(buttonResId)));

            // The button background drawable is built from ShapeParams with shape 0, a fixed fill
            // colour, and Integer.MAX_VALUE for every corner and for the general radius.
            GoogleMap builder = new GoogleMap((byte) 6);
            ShapeParams params = (ShapeParams) builder.params;
            params.shape = 0;
            params.fillColor = -1141760;

            int maxRadius = Integer.MAX_VALUE;
            params.cornerTopLeft = maxRadius;
            params.cornerTopRight = maxRadius;
            params.cornerBottomRight = maxRadius;
            params.cornerBottomLeft = maxRadius;
            params.cornerRadius = maxRadius;

            Drawable drawable = builder.build();
            WidgetHelper3.buttonBg.setBackground(drawable);

            LayoutScaler.scaleTextView(WidgetHelper3.pageText1, regular, scaledDensity);
            LayoutScaler.scaleTextView(WidgetHelper3.pageText2, regular, scaledDensity);
            LayoutScaler.scaleTextView(WidgetHelper3.buttonText, medium, scaledDensity);

            WidgetHelper3.runRootBg.setBackgroundResource(ResourceIds.getDrawableId(activity, "fon_bg_start"));

            ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) runRootIcon.getLayoutParams();
            iconParams.width = LayoutScaler.dpToPx(100.0f);

            // A ratio at or above 0.56 (1080x1920 gives 0.5625) takes the smaller layout: icon 240
            // dp tall, -30 dp bottom margin and a 40 dp button margin. A taller screen such as
            // 720x1600 (0.45) gets 300 dp, -60 dp and 80 dp.
            boolean isWideRatio = PreferenceWriter.lastScale >= 0.56f;
            if (isWideRatio) {
                iconParams.height = LayoutScaler.dpToPx(240.0f);
                iconParams.bottomMargin = -LayoutScaler.dpToPx(30.0f);
            } else {
                iconParams.height = LayoutScaler.dpToPx(300.0f);
                iconParams.bottomMargin = -LayoutScaler.dpToPx(60.0f);
            }

            // Landscape screens, where width exceeds height, cap the icon at a quarter of the
            // screen height and drop its negative margin; for 1920x1080 the 240 dp icon is limited
            // to 270 px.
            if (PreferenceWriter.lastFrame > PreferenceWriter.lastFrameCount) {
                mem = true;
            }

            if (mem) {
                iconParams.height = Math.min(iconParams.height, PreferenceWriter.lastFrameCount / 4);
                iconParams.bottomMargin = 0;
            }

            runRootIcon.setLayoutParams(iconParams);

            RelativeLayout.LayoutParams buttonBgParams = (RelativeLayout.LayoutParams) buttonBg.getLayoutParams();
            buttonBgParams.height = LayoutScaler.dpToPx(60.0f);

            if (PreferenceWriter.lastScale >= 0.56f) {
                buttonBgParams.bottomMargin = LayoutScaler.dpToPx(40.0f);
            } else {
                buttonBgParams.bottomMargin = LayoutScaler.dpToPx(80.0f);
            }

            // This animator has no update listener, so its effect comes from AnimationEndHandler.
            // run_root_bg is then made fully opaque and the splash starts fading out.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addListener(new AnimationEndHandler((byte) 2));
            animator.setDuration(300L);
            animator.start();

            WidgetHelper3.runRootBg.setAlpha(1.0f);
            animateSplashOut();

        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    /**
     * Hides run_root_btn and its background by setting alpha to 0. It then posts to the main
     * looper a request for fine and coarse location permission, with PermissionRequester as the
     * callback and UiTaskRunner 19 as the runnable. Exceptions, including those from a missing
     * view, are ignored.
     */
    public static void showRunButtons() {
        try {
            RootActivity activity = WeatherApp.activity();
            TextView runRootBtn = (TextView) activity.findViewById(ResourceIds.getViewId(activity, "run_root_btn"));
            ImageView runRootBtnBg = (ImageView) activity.findViewById(ResourceIds.getViewId(activity, "run_root_btn_bg"));

            runRootBtn.setAlpha(0.0f);
            runRootBtn.requestLayout();

            runRootBtnBg.setAlpha(0.0f);
            runRootBtnBg.requestLayout();

            Runnable runnable = new UiTaskRunner((byte) 19);
            PermissionRequester callback = new PermissionRequester(activity, (byte) 1);
            LocationPermissions permissions = LocationPermissions.INSTANCE;
            String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

            new Handler(Looper.getMainLooper()).post(new PermissionRequest(callback, strArr, runnable, 16248522, (byte) 2));
        } catch (Exception ignored) {
        }
    }

    /**
     * Blocks until the future completes, retrying get after each InterruptedException. The
     * interrupt is remembered and the thread's flag is restored before returning or rethrowing, so
     * callers still see it. ExecutionException and unchecked failures such as
     * CancellationException pass through.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    Object result = future.get();
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    return result;
                } catch (InterruptedException ignored) {
                    interrupted = true;
                }
            }
        } catch (Throwable th) {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            throw th;
        }
    }

    // Converts seconds counted from 1904-01-01 into a Date
    public static Date toDate(long value) {
        // The constant moves the origin to the Unix epoch before scaling to milliseconds; a value
        // of 2082844800 becomes new Date(0).
        return new Date((value + -2082844800L) * 1000L);
    }

    /**
     * Reads the last min(maxCommentSize, size - 22) + 22 bytes: the 22-byte fixed record plus room
     * for a comment. Returns a little-endian slice starting at the record together with its
     * absolute file offset, or null when the file is shorter than 22 bytes or no candidate
     * matches.
     */
    public static Pair findEndOfCentralDirectory(RandomAccessFile file, int maxCommentSize) throws IOException {
        long fileSize = file.length();
        long minimumFileSize = 22L;

        if (fileSize < minimumFileSize) {
            return null;
        }

        // Example: a 100000-byte file with maxCommentSize 65535 reads 65557 bytes from offset
        // 34443, while a 1000-byte file reads all 1000 bytes from offset 0.
        int searchLimit = (int) Math.min(maxCommentSize, fileSize - minimumFileSize);
        int totalSearchSize = searchLimit + 22;

        ByteBuffer bufferWrap = ByteBuffer.allocate(totalSearchSize);
        bufferWrap.order(ByteOrder.LITTLE_ENDIAN);

        long scanStartPos = fileSize - bufferWrap.capacity();
        file.seek(scanStartPos);

        int actualSize = bufferWrap.capacity();
        byte[] dest = bufferWrap.array();
        int offset = bufferWrap.arrayOffset();

        int bytesRead = actualSize;
        file.readFully(dest, offset, bytesRead);

        requireLittleEndian(bufferWrap);

        int bytesToSearch = bufferWrap.capacity();
        int bytesRequired = bytesToSearch;
        int foundIndex = -1;

        if (bytesToSearch >= 22) {
            int maxPossibleComment = bytesRequired - 22;
            int loopLimit = Math.min(maxPossibleComment, 65535);

            // Scan backwards for the end-of-central-directory signature whose comment length matches
            int i = 0;
            // Candidate i places the record i bytes before the last possible start, so i is the
            // comment length it would have, and i=0 checks the last 22 bytes first. A candidate is
            // accepted only if the signature matches and the 16-bit length at offset 20 equals i,
            // meaning the comment reaches exactly to the end of the file. The char cast reads that
            // length unsigned, and the loop stops at 65535, the largest such length.
            while (i <= loopLimit) {
                int currentIndex = maxPossibleComment - i;
                int intAtIndex = bufferWrap.getInt(currentIndex);

                if (intAtIndex == 101010256) {
                    int commentLenOffset = currentIndex + 20;
                    char commentLen = (char) bufferWrap.getShort(commentLenOffset);

                    if (commentLen == i) {
                        foundIndex = currentIndex;
                        break;
                    }
                }
                i++;
            }
        }

        Pair result = null;

        // position then slice makes the returned buffer start at the record. slice resets the byte
        // order to big-endian, so little-endian is set again.
        if (foundIndex != -1) {
            ((Buffer) bufferWrap).position(foundIndex);
            ByteBuffer centralDirectoryBuffer = bufferWrap.slice();
            centralDirectoryBuffer.order(ByteOrder.LITTLE_ENDIAN);

            long absoluteOffset = scanStartPos + foundIndex;
            result = Pair.create(centralDirectoryBuffer, absoluteOffset);
        }

        return result;
    }
}
