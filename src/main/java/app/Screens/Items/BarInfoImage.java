/*
 * Draws the upper info block of the home screen. It shows the current temperature large and
 * right-aligned, with a raised degree sign and a condition icon to its left. It also shows the
 * city name on the left, shortened to fit before that icon, and the city's time as hour, colon,
 * minutes and a third part in one row. After drawing, it moves the container of the
 * HomeUpdateWidget held by BarInfo.shareRef so it sits just right of the time. Every vertical
 * position hangs off an origin of WeatherRenderer's top inset minus 80 scaled units. The static
 * metrics from onAttachedToWindow size everything.
 */
package app.Screens.Items;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;

import java.lang.ref.Reference;

import unnamed.WeatherRenderer;
import unnamed.ArrowState;
import unnamed.HomeUpdateWidget;
import unnamed.FontLoader;
import unnamed.WeatherAppUtils;
import unnamed.DrawableLoader;
import unnamed.LayoutScaler;
import unnamed.CityNames;
import unnamed.BaseView;

public class BarInfoImage extends BaseView {

    /**
     * Static metrics written on attach and shared by every instance; here barHeight, 110dp,
     * becomes this view's height.
     */
    public static int screenWidth;
    public static int barHeight;
    public static float scale;

    /**
     * Reused on every draw instead of being allocated per frame.
     */
    public final Rect textBounds = new Rect();
    public final Paint paint = new Paint();

    public BarInfoImage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            screenWidth = (int) LayoutScaler.widthScale;
            barHeight = LayoutScaler.dpToPx(110);
            scale = LayoutScaler.densityScale;

            RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) getLayoutParams();

            rlParam.height = barHeight;

            setLayoutParams(rlParam);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Returns without drawing when there is no activity or current city; everything else sits in
     * one try, so an exception ends drawing at that step.
     */
    @Override public final void onDraw(Canvas canvas) {

        final Rect tBounds = textBounds;
        final Paint paint2 = paint;

        try {

            RootActivity act = WeatherApp.activity();
            if (act == null) return;

            CityItem currentCity = WeatherAppUtils.getCurrentCity(act);
            if (currentCity == null) return;

            FontLoader.getCachedTypeface(act, 0);
            Typeface unitTypeface = FontLoader.getCachedTypeface(act, 1);
            Typeface tempTypeface = FontLoader.getCachedTypeface(act, 3);
            Typeface regTypeface = FontLoader.getCachedTypeface(act, 4);

            canvas.drawColor(Color.TRANSPARENT);

            paint2.setAntiAlias(true);
            paint2.setStyle(Paint.Style.FILL);

            // actLeftBleed is the leftmost x the name may reach; without a temperature it stays at
            // half the screen width.
            float actLeftBleed = screenWidth / 2;

            // Vertical origin for every element below; with an inset of 200 and scale 2 it is 200
            // - 160 = 40.
            float heightStart = WeatherRenderer.getTopInset() - (80 * scale);
            String currentConditions = CityNames.getTemperature(act, currentCity, true);

            if (!WeatherRenderer.isEmptyValue(currentConditions)) {

                int conditionsCode = WeatherRenderer.getTempColorFromString(act, currentConditions);

                paint2.setTextAlign(Paint.Align.RIGHT);
                paint2.setColor(conditionsCode);
                paint2.setTypeface(tempTypeface);
                paint2.setTextSize((int) (scale * 156.0));
                paint2.getTextBounds(currentConditions, 0, currentConditions.length(), tBounds);

                // With right alignment xStart is the digits' right end, so xStart - width is
                // roughly their left edge.
                float xStart = screenWidth - scale * 25;
                float yStart = heightStart + scale * 252;
                canvas.drawText(currentConditions, xStart, yStart, paint2);

                actLeftBleed = xStart - tBounds.width();

                paint2.setTextAlign(Paint.Align.LEFT);
                paint2.setColor(conditionsCode);
                paint2.setTypeface(unitTypeface);
                paint2.setTextSize((int) (scale * 72.0));
                paint2.getTextBounds("°", 0, 1, tBounds);

                // The degree sign starts 3 scaled units left of the digits' right end, with its
                // baseline 61 scaled units higher, so it sits at their upper right.
                float xDegreeStart = screenWidth - scale * 28 - tBounds.left;
                float yDegreeStart = heightStart + scale * 191;
                canvas.drawText("°", xDegreeStart, yDegreeStart, paint2);

                String icoName = WeatherRenderer.getIconPrefix(act).concat(CityNames.getIconName(act, currentCity));
                Drawable dIco = DrawableLoader.loadDrawable(act, icoName);

                if (dIco != null) {

                    // The icon box is 273 scaled units wide but 156 tall, placed 26 left of the
                    // digits. At scale 2, width 1080 and digits 300 px wide: xStart 1030, bleed
                    // 730, dStartX 730 - 546 - 52 = 132, and the new bleed is 108, leaving the
                    // name 108 - 24 = 84 px.
                    float dSize = scale * 273;

                    float dStartX = actLeftBleed - dSize - (scale * 26);
                    float dStartY = heightStart + scale * 114;

                    dIco.setBounds((int) dStartX, (int) dStartY, (int) (dStartX + dSize), (int) (dStartY + scale * 156));
                    dIco.draw(canvas);
                    actLeftBleed = dStartX - scale * 12;
                }
            }

            float currCityLeft = scale * 12;

            // For the location city an "A" in the thin typeface is drawn first, and the name
            // shifts right by its width plus 7 scaled units.
            if (WeatherAppUtils.isLocationCity(currentCity)) {

                float xStartCurr = currCityLeft;
                float yStartCurr = heightStart + scale * 114;

                paint2.setTextAlign(Paint.Align.LEFT);
                paint2.setColor(Color.WHITE);
                paint2.setTypeface(FontLoader.getThinTypeface(act));

                paint2.setTextSize((int) (scale * 42.0));
                paint2.getTextBounds("A", 0, "A".length(), tBounds);

                canvas.drawText("A", xStartCurr - tBounds.left, yStartCurr, paint2);

                currCityLeft += tBounds.width();
                currCityLeft += scale * 7;

            }

                                    /* Draw current city name */

            String cityName = currentCity.get_Name(act);

            float xStart = currCityLeft;
            float yStart = heightStart + scale * 114;

            paint2.setTextAlign(Paint.Align.LEFT);
            paint2.setColor(Color.WHITE);
            paint2.setTypeface(regTypeface);
            paint2.setTextSize((int) (scale * 42.0));

            // The TextPaint copies typeface and size so ellipsize measures the name as it will be
            // drawn; a name wider than the space up to actLeftBleed is cut at the end with an
            // ellipsis.
            TextPaint tp = new TextPaint(paint2);
            tp.setLinearText(true);

            CharSequence formatName = TextUtils.ellipsize(cityName, tp, actLeftBleed - currCityLeft, TextUtils.TruncateAt.END);
            String locationName = formatName.toString();

            // The bounds are taken from the shortened name so its ink starts exactly at xStart.
            paint2.getTextBounds(locationName, 0, locationName.length(), tBounds);

            canvas.drawText(locationName, xStart - tBounds.left, yStart, paint2);

            // Parts 0, 1 and 2 are drawn at 156, 60 and 36 scaled units respectively.
            String hrPart = ArrowState.getTimePart(0, WeatherApp.activity(), currentCity);
            String minuteNext  = ArrowState.getTimePart(1, WeatherApp.activity(), currentCity);
            String ampmPart  = ArrowState.getTimePart(2, WeatherApp.activity(), currentCity);

            float textSze1 = scale * 156f;
            float textSze2 = scale * 60f;
            float textSze3 = scale * 36f;

            // All four parts are measured first, because each part's x depends on the widths of
            // the parts before it.
            Rect rBoundsHr = new Rect();
            Rect rBoundsColon = new Rect();
            Rect rBoundsMin = new Rect();
            Rect rBoundsAM = new Rect();

            paint2.setTextAlign(Paint.Align.LEFT);
            paint2.setColor(Color.WHITE);
            paint2.setTypeface(tempTypeface);
            paint2.setTextSize(textSze1);
            paint2.getTextBounds(hrPart, 0, hrPart.length(), rBoundsHr);

            paint2.setTypeface(unitTypeface);
            paint2.setTextSize(textSze2);
            paint2.getTextBounds(":", 0, 1, rBoundsColon);

            paint2.setTypeface(unitTypeface);
            paint2.setTextSize(textSze2);
            paint2.getTextBounds(minuteNext, 0, minuteNext.length(), rBoundsMin);

            paint2.setTypeface(unitTypeface);
            paint2.setTextSize(textSze3);
            paint2.getTextBounds(ampmPart, 0, ampmPart.length(), rBoundsAM);

            /* Baselines and margins are fractions of a block of 180 scaled units */
            double blockSize = (int) (scale * 180);
            // At scale 2 with heightStart 40: block 360, yStartHr 320, baselines hour 545, colon
            // 401, minutes 407, third part 372, and margAM 28.
            double yStartHr = scale * 140 + heightStart;
            int topHr = (int) (blockSize * 0.625 + yStartHr);
            int topColon = (int) (blockSize * 0.225 + yStartHr);
            int topMin = (int) (blockSize * 0.243 + yStartHr);
            int topAM = (int) (blockSize * 0.145 + yStartHr);
            int margAM = (int) (blockSize * 0.08);

            Paint textPainter = new Paint();

            // top holds the baseline and bottom is baseline minus height; only left and top feed
            // drawing.
            Rect startRectHr = new Rect();
            startRectHr.left = (int) (scale * 12);
            startRectHr.top = topHr;
            startRectHr.right = startRectHr.left + rBoundsHr.width();
            startRectHr.bottom = startRectHr.top - rBoundsHr.height();

            Rect startRectColon = new Rect();
            // Gaps of 0.12, 0.09 and 0.08 blocks follow the hour, colon and minutes. At scale 2
            // with the hour at x 24 and 200 px wide, the colon starts at 24 + 200 + 43 = 267.
            startRectColon.left = rBoundsHr.width() + (int) (blockSize * 0.12) + startRectHr.left;
            startRectColon.top = topColon;
            startRectColon.right = startRectColon.left + rBoundsColon.width();
            startRectColon.bottom = startRectColon.top - rBoundsColon.height();

            Rect startRectMin = new Rect();
            startRectMin.left = rBoundsColon.width() + (int) (blockSize * 0.09) + startRectColon.left;
            startRectMin.top = topMin;
            startRectMin.right = startRectMin.left + rBoundsMin.width();
            startRectMin.bottom = startRectMin.top - rBoundsMin.height();

            Rect startRectAM = new Rect();
            startRectAM.left = rBoundsMin.width() + margAM + startRectMin.left;
            startRectAM.top = topAM;
            startRectAM.right = startRectAM.left + rBoundsAM.width();
            startRectAM.bottom = startRectAM.top - rBoundsAM.height();

            int assumeLongestTime = rBoundsAM.width();

            paint2.setTypeface(tempTypeface);
            paint2.setTextSize(textSze1);
            // The paint is restyled before each part because typeface and size differ, and each x
            // subtracts the part's left bearing.
            canvas.drawText(hrPart, startRectHr.left - rBoundsHr.left, startRectHr.top, paint2);

            paint2.setTypeface(unitTypeface);
            paint2.setTextSize(textSze2);
            canvas.drawText(":", startRectColon.left - rBoundsColon.left, startRectColon.top, paint2);

            paint2.setTypeface(unitTypeface);
            paint2.setTextSize(textSze2);
            canvas.drawText(minuteNext, startRectMin.left - rBoundsMin.left, startRectMin.top, paint2);

            paint2.setTypeface(unitTypeface);
            paint2.setTextSize(textSze3);
            canvas.drawText(ampmPart, startRectAM.left - rBoundsAM.left, startRectAM.top, paint2);

            // The widget comes from a static reference held by BarInfo and is dereferenced through
            // get().
            Reference reference = BarInfo.shareRef;
            HomeUpdateWidget fc = (reference == null ? null : (HomeUpdateWidget) reference.get());

            // xCalc is the right end of the third part's ink, the rightmost point of the time row.
            float xCalc = (startRectAM.left - rBoundsAM.left) + rBoundsAM.width();

            /* Place the update view right after the time text */
            View updateView = fc.container;
            float density = LayoutScaler.densityScale;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) updateView.getLayoutParams();
            // The container sits 20dp right of the time and 48dp from the top. At density 2 with
            // xCalc 500 its margins are 540 and 96 px.
            layoutParams.leftMargin = (int) (20.0F * density + xCalc);
            layoutParams.topMargin = (int) (density * 48.0F);
            updateView.setLayoutParams(layoutParams);

        } catch (Exception ex) {

        }

    }
}
