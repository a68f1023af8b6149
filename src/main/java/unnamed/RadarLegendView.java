/*
 * Draws a map legend: a caption, a colour strip cut from a legend bitmap, and a row of scale
 * values beneath it. updateLayer prepares captions, tick labels and bitmaps for the chosen layer
 * and requests layout. onMeasure then sizes the text and fixes the vertical positions that onDraw
 * reuses, so a draw relies on a measure having run since the last change. Radar and precipitation
 * layers are split into a rain half and a snow half; every other layer uses the full width. All
 * distances go through dp, which uses the ScreenScaler from setUi or, before that, the measured
 * width.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import app.RootActivity;

import java.util.Locale;

public final class RadarLegendView extends BaseView {
    /**
     * Reused by drawRoundedBitmap on every call instead of allocating a path and rectangle per
     * draw.
     */
    public final Path clipPath = new Path();
    public final RectF destRect = new RectF();
    /**
     * Rightmost scale text; for scalar layers updateLayer replaces it with the last tick label,
     * and onMeasure uses it with lowLabel to choose the line count.
     */
    public String highLabel = "";
    /**
     * Vertical bounds of the colour strip, computed in onMeasure and read by onDraw.
     */
    public float iconBottom;
    public float iconTop;
    /**
     * Caption baseline, computed in onMeasure.
     */
    public float labelBaseline;
    public float labelTextSize;
    public PlayerMode layer = PlayerMode.RADAR;
    public String layerLabel = "";
    public String lowLabel = "";
    public final Paint bitmapPaint = new Paint();
    /**
     * Resource id of the decoded primaryBitmap; it defaults to 0, so updateLayer decodes on its
     * first call with any nonzero resource and skips decoding while the id is unchanged.
     */
    public int bitmapResId;
    public Bitmap primaryBitmap;
    public final RectF radarRect = new RectF();
    public String rainLabel = "";
    /**
     * Empty for the radar layer, which makes drawScaleLabels fall back to lowLabel and highLabel;
     * otherwise it holds 5 or 9 labels.
     */
    public String[] scaleLabels = new String[0];
    /**
     * Snow strip, loaded only for the precipitation layer and null otherwise.
     */
    public Bitmap secondaryBitmap;
    public String snowLabel = "";
    public final Rect srcRect = new Rect();
    public float tickBaseline;
    public float tickLineSpacing;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; this paint is shared by captions and scale labels, so each
     * draw method sets colour, size and alignment before use.
     */
    public final Paint textPaint = new Paint(1);
    /**
     * Either 1 or 2; at 2 the last scale label is drawn one line lower so it cannot collide with
     * the first.
     */
    public byte lineCount = 1;
    public float valueTextSize;
    /**
     * Null until setUi; while null, dp scales by the measured width.
     */
    public ScreenScaler uiConfig;

    public RadarLegendView(RootActivity rootActivity) {
        super(rootActivity, null, 0);
        textPaint.setTypeface(SettingsStore.getTypeface(rootActivity, 0));
        bitmapPaint.setFilterBitmap(true);
        // Without this the view's onDraw would be skipped.
        setWillNotDraw(false);
        setClickable(false);
    }

    // Draws one pixel row of the bitmap stretched into a pill-shaped rectangle
    public final void drawRoundedBitmap(Canvas canvas, Bitmap bitmap, int srcLeft, int srcRight, int srcRow, float left, float right, float top, float bottom) {
        // A missing or recycled bitmap leaves the strip undrawn rather than failing the whole
        // draw.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The source is one pixel tall, so the colours along row srcRow are stretched over the
        // full height of the destination.
        srcRect.set(srcLeft, srcRow, srcRight, srcRow + 1);
        RectF rectF = this.destRect;
        rectF.set(left, top, right, bottom);
        Path path = this.clipPath;
        path.reset();
        // Half the height as corner radius gives semicircular ends; a strip 12 pixels tall gets
        // radius 6.
        float height = (bottom - top) / 2.0f;
        path.addRoundRect(rectF, height, height, Path.Direction.CW);
        // Restoring to the saved count removes the clip, so captions and labels drawn afterwards
        // are not cut off.
        int save = canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, srcRect, rectF, bitmapPaint);
        canvas.restoreToCount(save);
    }

    /**
     * Spreads the labels evenly from left to right, left-aligning the first, right-aligning the
     * last and centring the rest. It thins them by a power-of-two step until no two drawn labels
     * come within 6 units of each other.
     */
    public final void drawScaleLabels(Canvas canvas, float left, float right) {
        Paint paint = textPaint;
        paint.setColor(-5589825);
        paint.setTextSize(valueTextSize);
        String[] labels = scaleLabels;
        // The radar layer has no numeric scale, so the low and high words mark the two ends.
        if (labels.length == 0) {
            labels = new String[]{lowLabel, highLabel};
        }
        int step = 1;
        int last = labels.length - 1;
        float gap = dp(6.0f);
        // Doubles the step between drawn labels until neighbouring labels no longer overlap
        search:
        while (step < last) {
            // Each pass walks labels 0, step, 2*step and so on, measuring the span each would
            // occupy at its anchor x. With 9 labels the step can go 1, 2, 4; after that, step 8
            // equals last and ends the search with only the two end labels, unchecked.
            int lastIndex = labels.length - 1;
            float prevEnd = Float.NEGATIVE_INFINITY;
            int index = 0;
            while (index <= lastIndex) {
                // Anchor x before adjustment; with left 0, right 160 and lastIndex 8, label 4 is
                // anchored at 80.
                float end = left + ((right - left) * index) / lastIndex;
                float measureText = paint.measureText(labels[index]);
                float start;
                if (index == 0) {
                    start = end;
                } else if (index == lastIndex) {
                    start = end - measureText;
                } else {
                    start = end - measureText / 2.0f;
                }
                if (index == 0) {
                    end = measureText + end;
                } else if (index != lastIndex) {
                    end += measureText / 2.0f;
                }
                // A start closer than gap to the previous label's end means overlap, so the step
                // doubles and the whole pass restarts from label 0.
                if (start < prevEnd + gap) {
                    step *= 2;
                    continue search;
                }
                index += step;
                prevEnd = end;
            }
            // Reached only when a full pass found no overlap.
            break;
        }
        // Uses the same anchors as the check; for the 2, 5 and 9 label sets every reachable step
        // divides last, so the final label is always drawn.
        for (int index = 0; index <= last; index += step) {
            if (index == 0) {
                paint.setTextAlign(Paint.Align.LEFT);
            } else if (index == last) {
                paint.setTextAlign(Paint.Align.RIGHT);
            } else {
                paint.setTextAlign(Paint.Align.CENTER);
            }
            float offset = ((right - left) * index) / last;
            float x = left + offset;
            // When onMeasure chose two lines, only the last label moves down by one line spacing.
            float lineOffset = index == last ? (lineCount - 1) * tickLineSpacing : 0.0f;
            canvas.drawText(labels[index], x, tickBaseline + lineOffset, paint);
        }
    }

    public final void drawCenteredLabel(Canvas canvas, String label, float left, float right) {
        Paint paint = textPaint;
        paint.setColor(-788744);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(labelTextSize);
        float available = right - left;
        float measureText = paint.measureText(label);
        // Too-wide captions are shrunk in proportion: size 12 text measuring 150 in a 100 wide
        // space is redrawn at size 8.
        if (measureText > available) {
            paint.setTextSize((paint.getTextSize() * available) / measureText);
        }
        canvas.drawText(label, (left + right) / 2.0f, labelBaseline, paint);
    }

    public final float dp(float value) {
        ScreenScaler screenScaler = this.uiConfig;
        // Without a ScreenScaler the width counts as 360 units, so on a 720 pixel wide view dp(7)
        // is 14; the width is floored at 1 so an unmeasured view still yields a small nonzero
        // value.
        return screenScaler == null ? (value * Math.max(1, getMeasuredWidth())) / 360.0f : screenScaler.scaleUnits(value);
    }

    /**
     * Splits the layer's fixed range into 4 steps for precipitation or 8 for others, and converts
     * each value into the unit chosen by the codes. It then sets captions and a unit suffix,
     * reloads the bitmap if its resource changed, and requests a new layout and redraw. By the
     * code, tempUnits picks the wind unit, rainUnits the pressure unit, and snowUnits true keeps
     * temperatures unconverted.
     */
    public final void updateLayer(Context context, PlayerMode layerType, int tempUnits, int rainUnits, boolean snowUnits) {
        // A null layer is treated as RADAR.
        PlayerMode finalLayer = layerType == null ? PlayerMode.RADAR : layerType;
        this.layer = finalLayer;
        Locale locale = Locale.getDefault();
        String[] labels;
        if (finalLayer == PlayerMode.RADAR) {
            labels = new String[0];
        } else {
            // Precipitation gets 5 labels, every other scalar layer 9.
            int steps = finalLayer == PlayerMode.PRECIPITATION ? 4 : 8;
            labels = new String[steps + 1];
            double min;
            // Ordinals match the formatting below: 1 as whole percents, 2 as temperatures, 3 as
            // wind speeds, 4 as pressures and 5 as rounded numbers. Any other ordinal reaches the
            // failure helper and the method returns.
            switch (finalLayer.ordinal()) {
                case 1:
                    min = 0.0d;
                    break;
                case 2:
                    // The temperature range spans 100 degrees in 8 steps of 12.5, so the middle
                    // tick is -0.15 and rounds to 0.
                    min = -50.14999999999998d;
                    break;
                case 3:
                    min = 0.0d;
                    break;
                case 4:
                    // Pressure runs from 95 to 106 in steps of 1.375.
                    min = 150.0d - 55.0d;
                    break;
                case 5:
                    min = 0.0d;
                    break;
                default:
                    TypeCheckAdapter.failIllegalArgumentWithMessage("No scalar radar scale");
                    return;
            }
            double max;
            switch (finalLayer.ordinal()) {
                case 1:
                    max = 100.0d;
                    break;
                case 2:
                    max = 49.85000000000002d;
                    break;
                case 3:
                    // Wind runs from 0 to 45 in steps of 5.625.
                    max = 45.0d;
                    break;
                case 4:
                    max = 55.0d + 51.0d;
                    break;
                case 5:
                    max = 50.0d;
                    break;
                default:
                    TypeCheckAdapter.failIllegalArgumentWithMessage("No scalar radar scale");
                    return;
            }
            if (locale == null) {
                locale = Locale.getDefault();
            }
            for (int step = 0; step <= steps; step++) {
                double offset = ((max - min) * step) / steps;
                double value = min + offset;
                switch (finalLayer.ordinal()) {
                    case 2:
                        if (!Double.isInfinite(value) && !Double.isNaN(value)) {
                            if (!snowUnits) {
                                // Celsius to Fahrenheit; the lowest tick -50.15 becomes -58.27 and
                                // prints as -58.
                                value = ((9.0d * value) / 5.0d) + 32.0d;
                            }
                            labels[step] = Long.toString(Math.round(value));
                            break;
                        } else {
                            TypeCheckAdapter.failIllegalArgumentWithMessage("Invalid temperature");
                            return;
                        }
                    case 3:
                        if (!Double.isInfinite(value) && !Double.isNaN(value) && 0.0d <= value) {
                            // Out-of-range unit codes fall back to 0, which prints the raw value
                            // rounded.
                            if (tempUnits < 0 || tempUnits > 4) {
                                tempUnits = 0;
                            }
                            long speed;
                            if (tempUnits == 4) {
                                // Beaufort force: highest level whose threshold the speed reaches
                                int force = 0;
                                // The index stops at 12, so the result stays within 0 to 12
                                // whatever the speed.
                                while (force + 1 < 13 && value >= WindScale.beaufortThresholds[force + 1]) {
                                    force++;
                                }
                                speed = force;
                            } else {
                                // Code 1 multiplies by 3.6, code 2 by 2.2369362921, code 3 by
                                // 1.9438444924, and code 0 keeps the value; the top tick 45 under
                                // code 1 prints as 162.
                                speed = tempUnits != 1 ? tempUnits != 2 ? tempUnits != 3 ? Math.round(value) : Math.round(value * 1.9438444924d) : Math.round(value * 2.2369362921d) : Math.round(value * 3.6d);
                            }
                            labels[step] = Long.toString(speed);
                            break;
                        } else {
                            TypeCheckAdapter.failIllegalArgumentWithMessage("Invalid wind speed");
                            return;
                        }
                    case 4: {
                        int pressureUnits = rainUnits >= 0 && rainUnits <= 7 ? rainUnits : 0;
                        // Codes 3 and 4 print two decimals, code 6 one, the rest none.
                        int decimals = pressureUnits != 4 && pressureUnits != 3 ? pressureUnits == 6 ? 1 : 0 : 2;
                        Locale formatLocale = locale == null ? Locale.getDefault() : locale;
                        String format = "%." + decimals + "f";
                        if (Double.isInfinite(value) || Double.isNaN(value) || value < 0.0d) {
                            TypeCheckAdapter.failIllegalArgumentWithMessage("Invalid pressure");
                            return;
                        }
                        if (pressureUnits < 0 || pressureUnits > 7) {
                            pressureUnits = 0;
                        }
                        switch (pressureUnits) {
                            case 0:
                                // With code 0 the lowest tick 95 becomes about 712.56 and prints
                                // as 713.
                                value *= 7.50061683d;
                                break;
                            case 1:
                                value *= 10.0d;
                                break;
                            case 3:
                                value /= 98.0665d;
                                break;
                            case 4:
                                // With code 4 the lowest tick 95 becomes about 0.9376 and prints
                                // as 0.94.
                                value /= 101.325d;
                                break;
                            case 5:
                                value /= 6.8947572932d;
                                break;
                            case 6:
                                value /= 3.386389d;
                                break;
                            case 7:
                                value *= 10.0d;
                                break;
                            default:
                                break;
                        }
                        labels[step] = String.format(formatLocale, format, Double.valueOf(value));
                        break;
                    }
                    case 5:
                        // These values are simply rounded to whole numbers.
                        labels[step] = Long.toString(Math.round(value));
                        break;
                    default:
                        // Clouds: whole percent values.
                        labels[step] = String.format(locale, "%.0f", Double.valueOf(value));
                        break;
                }
            }
        }
        // Generic captions come first; the layer switch below overrides some of them.
        this.scaleLabels = labels;
        this.lowLabel = context.getString(StringResources.wm_graphite_low);
        this.highLabel = context.getString(StringResources.wm_graphite_high);
        this.rainLabel = context.getString(StringResources.wm_graphite_rain);
        this.snowLabel = context.getString(StringResources.wm_graphite_snow);
        // The radar legend is the default; each scalar layer asks AppUtils for its own.
        int legendRes = DrawableIds2.wm_legend_radar_ublue;
        switch (this.layer.ordinal()) {
            case 1:
                legendRes = AppUtils.getLegendResource(this.layer);
                this.layerLabel = context.getString(StringResources.ada_rain_radar2_layer_cloud);
                this.lowLabel = context.getString(StringResources.wm_graphite_low);
                this.highLabel = context.getString(StringResources.wm_graphite_high);
                break;
            case 2:
                legendRes = AppUtils.getLegendResource(this.layer);
                this.layerLabel = context.getString(StringResources.ada_rain_radar2_layer_temp);
                break;
            case 3:
                legendRes = AppUtils.getLegendResource(this.layer);
                this.layerLabel = context.getString(StringResources.ada_rain_radar2_layer_wind);
                break;
            case 4:
                legendRes = AppUtils.getLegendResource(this.layer);
                this.layerLabel = context.getString(StringResources.ada_rain_radar2_layer_pressure);
                break;
            case 5:
                legendRes = AppUtils.getLegendResource(this.layer);
                this.lowLabel = context.getString(StringResources.wm_graphite_light);
                this.highLabel = context.getString(StringResources.wm_graphite_heavy);
                break;
            default:
                this.rainLabel = context.getString(StringResources.wm_graphite_rain);
                this.snowLabel = context.getString(StringResources.wm_graphite_snow);
                this.lowLabel = context.getString(StringResources.wm_graphite_light);
                this.highLabel = context.getString(StringResources.wm_graphite_heavy);
                break;
        }
        String[] currentLabels = this.scaleLabels;
        // Scalar layers replace the low and high words with their first and last tick values, so
        // onMeasure tests the real numbers for fit.
        if (currentLabels.length > 0) {
            this.lowLabel = currentLabels[0];
            this.highLabel = currentLabels[currentLabels.length - 1];
            PlayerMode currentLayer = this.layer;
            Locale unitLocale = Locale.getDefault();
            String str = "";
            // A unit suffix is chosen from the same codes used for the ticks; clouds get "%" and
            // pressure code 1 gets "mbar".
            if (currentLayer == PlayerMode.WIND) {
                boolean equals = unitLocale != null && "".equals(unitLocale.getLanguage());
                if (tempUnits < 0 || tempUnits > 4) {
                    tempUnits = 0;
                }
                switch (tempUnits) {
                    case 1:
                        if (!equals) {
                            str = "";
                            break;
                        } else {
                            str = "";
                            break;
                        }
                    case 2:
                        if (!equals) {
                            str = "";
                            break;
                        } else {
                            str = "";
                            break;
                        }
                    case 3:
                        if (!equals) {
                            str = "";
                            break;
                        } else {
                            str = "";
                            break;
                        }
                    case 4:
                        if (!equals) {
                            str = "";
                            break;
                        } else {
                            str = "";
                            break;
                        }
                    default:
                        if (equals) {
                            str = "";
                        }
                        break;
                }
            } else {
                PlayerMode pressureMode = PlayerMode.PRESSURE;
                if (currentLayer == pressureMode) {
                    if (rainUnits < 0 || rainUnits > 7) {
                        rainUnits = 0;
                    }
                    if (unitLocale == null) {
                        unitLocale = Locale.getDefault();
                    }
                    switch (rainUnits) {
                        case 1:
                            str = "mbar";
                            break;
                        case 2:
                            str = "";
                            break;
                        case 3:
                            str = "";
                            break;
                        case 4:
                            str = "";
                            break;
                        case 5:
                            str = "";
                            break;
                        case 6:
                            str = "";
                            break;
                        case 7:
                            str = "";
                            break;
                        default:
                            str = "".equals(unitLocale.getLanguage()) ? "" : "";
                            break;
                    }
                } else if (currentLayer != PlayerMode.TEMPERATURE) {
                    switch (currentLayer.ordinal()) {
                        case 1:
                            str = "%";
                            break;
                        case 2:
                            str = "";
                            break;
                        case 3:
                            break;
                        case 4:
                            str = "";
                            break;
                        case 5:
                            str = "";
                            break;
                        default:
                            TypeCheckAdapter.failIllegalArgumentWithMessage("No scalar radar scale");
                            return;
                    }
                } else {
                    str = snowUnits ? "" : "";
                }
            }
            // Precipitation shows its unit on both halves' captions; other layers show it on the
            // single caption.
            if (this.layer == PlayerMode.PRECIPITATION) {
                this.rainLabel = this.rainLabel + "" + str;
                this.snowLabel = this.snowLabel + "" + str;
            } else {
                this.layerLabel = this.layerLabel + "" + str;
            }
        }
        // inScaled false keeps the bitmap at its stored pixel size, so the fixed source columns
        // and row used for the radar strip in onDraw address the same pixels on every screen
        // density.
        if (this.bitmapResId != legendRes) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            this.primaryBitmap = BitmapFactory.decodeResource(context.getResources(), legendRes, options);
            this.secondaryBitmap = this.layer == PlayerMode.PRECIPITATION ? BitmapFactory.decodeResource(context.getResources(), DrawableIds2.wm_vec_legend_snow, options) : null;
            // Only the radar strip is drawn without bitmap filtering.
            this.bitmapPaint.setFilterBitmap(this.layer != PlayerMode.RADAR);
            this.bitmapResId = legendRes;
        }
        // The new labels can change the line count and thus the height, so a new measure is needed
        // before drawing.
        requestLayout();
        invalidate();
    }

    /**
     * Uses the positions from onMeasure; the strip area is inset 7 units on each side and the
     * content a further 10.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        float inset = dp(7.0f);
        float width = getWidth() - dp(7.0f);
        float height = getHeight();
        RectF rectF = this.radarRect;
        rectF.set(inset, 0.0f, width, height);
        float left = rectF.left + dp(10.0f);
        float right = rectF.right - dp(10.0f);
        PlayerMode playerMode = this.layer;
        // The two halves meet at the centre with a 9 unit gap on each side, and each gets its own
        // caption, strip and scale labels.
        if (playerMode == PlayerMode.RADAR || playerMode == PlayerMode.PRECIPITATION) {
            float center = (left + right) / 2.0f;
            float halfGap = dp(9.0f);
            drawCenteredLabel(canvas, this.rainLabel, left, center - halfGap);
            drawCenteredLabel(canvas, this.snowLabel, center + halfGap, right);
            if (this.layer == PlayerMode.RADAR) {
                // The radar legend bitmap holds the rain and snow scales side by side
                drawRoundedBitmap(canvas, this.primaryBitmap, 33, 513, 180, left, center - halfGap, this.iconTop, this.iconBottom);
                // Snow half, taken from further along the same row of the radar bitmap.
                drawRoundedBitmap(canvas, this.primaryBitmap, 567, 1047, 180, center + halfGap, right, this.iconTop, this.iconBottom);
            } else {
                // Precipitation uses the first row of two separate bitmaps, either of which may be
                // missing.
                Bitmap bitmap = this.primaryBitmap;
                if (bitmap != null) {
                    drawRoundedBitmap(canvas, bitmap, 0, bitmap.getWidth(), 0, left, center - halfGap, this.iconTop, this.iconBottom);
                }
                Bitmap snowBitmap = this.secondaryBitmap;
                if (snowBitmap != null) {
                    drawRoundedBitmap(canvas, snowBitmap, 0, snowBitmap.getWidth(), 0, center + halfGap, right, this.iconTop, this.iconBottom);
                }
            }
            drawScaleLabels(canvas, left, center - halfGap);
            drawScaleLabels(canvas, center + halfGap, right);
            return;
        }
        // Every other layer uses a single full-width caption, strip and scale.
        drawCenteredLabel(canvas, this.layerLabel, left, right);
        Bitmap bitmap = this.primaryBitmap;
        if (bitmap != null) {
            drawRoundedBitmap(canvas, bitmap, 0, bitmap.getWidth(), 0, left, right, this.iconTop, this.iconBottom);
        }
        drawScaleLabels(canvas, left, right);
    }

    /**
     * Computes text sizes and the stacked vertical layout of caption, strip and scale labels, then
     * derives the height from them.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int resolveSize = View.resolveSize(this.uiConfig == null ? getResources().getDisplayMetrics().widthPixels : this.uiConfig.getScaledWidth(), widthMeasureSpec);
        // A provisional measured width is set first, because dp without a ScreenScaler reads
        // getMeasuredWidth during the rest of this method.
        setMeasuredDimension(resolveSize, 0);
        float fontScale = ScreenScaler.getFontScale(getContext());
        this.labelTextSize = dp(11.5f) * fontScale;
        this.valueTextSize = dp(10.5f) * fontScale;
        Paint paint = this.textPaint;
        paint.setTextSize(this.valueTextSize);
        // Room for the scale row; the 34 units match the 7 plus 10 unit insets on each side in
        // onDraw.
        float max = Math.max(1.0f, resolveSize - dp(34.0f));
        this.lineCount = (byte) 1;
        PlayerMode playerMode = this.layer;
        if (playerMode == PlayerMode.RADAR || playerMode == PlayerMode.PRECIPITATION) {
            // Split layers give each half the space left after the 18 unit centre gap.
            max = (max - dp(18.0f)) / 2.0f;
        }
        float measureText = paint.measureText(this.highLabel) + paint.measureText(this.lowLabel);
        float minGap = dp(8.0f);
        // If the two end labels plus an 8 unit gap exceed the room, for example 70 + 80 + 8 = 158
        // against 150, the last label moves to a second line.
        if (minGap + measureText > max) {
            this.lineCount = (byte) 2;
        }
        paint.setTextSize(this.labelTextSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting it places the top of the caption text 7 units below
        // the top edge.
        this.labelBaseline = dp(7.0f) - fontMetrics.ascent;
        // The strip starts 5 units below the caption's descent and is 6 units tall.
        this.iconTop = dp(5.0f) + (this.labelBaseline + fontMetrics.descent);
        this.iconBottom = dp(6.0f) + this.iconTop;
        paint.setTextSize(this.valueTextSize);
        Paint.FontMetrics fontMetrics2 = paint.getFontMetrics();
        float tickTop = this.iconBottom + dp(5.0f);
        float ascent = fontMetrics2.ascent;
        this.tickBaseline = tickTop - ascent;
        // One text line height plus 2 units, used to push the last scale label onto a second line.
        this.tickLineSpacing = (fontMetrics2.descent - ascent) + dp(2.0f);
        float contentBottom = fontMetrics2.descent + this.tickBaseline + ((this.lineCount - 1) * this.tickLineSpacing);
        // Adds a 7 unit bottom margin and rounds up to whole pixels.
        setMeasuredDimension(resolveSize, View.resolveSize((int) Math.ceil(dp(7.0f) + contentBottom), heightMeasureSpec));
    }

    public void setTopBackgroundExtension(int extensionPx) {
    }

    /**
     * Stores a scaled copy of the scaler; since dp now changes, layout and drawing are redone.
     */
    public void setUi(ScreenScaler screenScaler) {
        this.uiConfig = screenScaler.copyScaled();
        requestLayout();
        invalidate();
    }
}
