/*
 * Draws the lower info strip of the home screen: the current city's date on the left and, when the
 * hourly forecast has a nonzero precipitation chance, that percentage on the right with a snow or
 * rain icon beside it. When attached, it sets its own height, pushes its parent layout down below
 * the top bar, and sizes and pads the "home_alert" image found in that parent, keeping it in the
 * static alertView. Each draw then shows or hides that alert image and replaces its click
 * listener. This depends on whether the city has alerts and alerts are enabled in settings. onDraw
 * reads the static metrics written on attach, so drawing depends on attachment having run first.
 */
package app.Screens.Items;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import unnamed.ButtonClickListener;
import unnamed.WeatherRenderer;
import unnamed.ArrowState;
import unnamed.FontLoader;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.DrawableLoader;
import unnamed.LayoutScaler;
import unnamed.CityNames;
import unnamed.BaseView;

public class BarInfoDownImage extends BaseView {

    /**
     * Static metrics written by onAttachedToWindow and shared by every instance; onDraw uses
     * screenWidth to right-align the percentage and scale for all text sizes and offsets.
     */
    public static int screenWidth;
    public static int barHeight;
    public static float scale;

    /**
     * Static handle to the alert image, looked up on attach and shown, hidden and rewired by each
     * onDraw.
     */
    public static ImageView alertView;

    /**
     * Bounds and paint are reused on every draw instead of being allocated per frame.
     */
    public final Rect textBounds = new Rect();
    public final Paint textPaint = new Paint();

    public BarInfoDownImage(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            screenWidth = (int) LayoutScaler.widthScale;
            // barHeight is 79dp while this view itself becomes 110dp tall; barHeight only feeds
            // the parent's top margin below.
            barHeight = LayoutScaler.dpToPx(79);
            scale = LayoutScaler.densityScale;

            RelativeLayout.LayoutParams rlParam = (RelativeLayout.LayoutParams) getLayoutParams();

            rlParam.height = LayoutScaler.dpToPx(110);

            setLayoutParams(rlParam);

            RelativeLayout rlHD = (RelativeLayout) getParent();

            RelativeLayout.LayoutParams rlParamHD = (RelativeLayout.LayoutParams) rlHD.getLayoutParams();

            // The inset term is truncated to int before it is added; with barHeight 158, scale 2
            // and an inset of 200 the margin is 158 + (int)(200 - 160) = 198 px.
            rlParamHD.topMargin = barHeight + (int)(WeatherRenderer.getTopInset() - 80*scale);

            rlHD.setLayoutParams(rlParamHD);

            RelativeLayout rlHD2 = (RelativeLayout) getParent();

            alertView = (ImageView) rlHD2.findViewById(ResourceIds.getId("home_alert"));

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) alertView.getLayoutParams();

            // The padding is applied on all four sides, so the image content gets 180 - 2 * 66 =
            // 48 scaled units; at scale 2 the view is 360 px wide with 132 px padding and 96 px
            // for the image. The negative right margin pushes it 30 scaled units past the parent's
            // right edge.
            int pad = (int) (scale * 66);
            layoutParams.width = (int) (scale * 180);
            layoutParams.topMargin = (int) (scale * 28);
            layoutParams.rightMargin = (int) (scale * -30);

            alertView.setPadding(pad, pad, pad, pad);
            alertView.setLayoutParams(layoutParams);

        } catch (Exception ex) {
            // Any failure above, such as a ClassCastException when a parent is not a
            // RelativeLayout, stops the remaining adjustments and is discarded here.
            ex.getMessage();
        }
    }

    /**
     * Returns without drawing when there is no activity or current city; every exception is
     * caught, so a failing step ends the draw wherever it happened.
     */
    @Override public final void onDraw(final Canvas canvas) {

        final Rect tBounds = textBounds;
        final Paint paint = textPaint;

        try {

            RootActivity act = WeatherApp.activity();
            if (act == null) return;

            CityItem currentCity = WeatherAppUtils.getCurrentCity(act);
            if (currentCity == null) return;

            FontLoader.getCachedTypeface(act, 0);
            // Typeface slot 1 is the one used for both the date and the percentage text.
            Typeface tempTypeface = FontLoader.getCachedTypeface(act, 1);
            FontLoader.getCachedTypeface(act, 3);
            FontLoader.getCachedTypeface(act, 4);

            canvas.drawColor(Color.TRANSPARENT);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            String formatDate = "EEE. d MMMM";

            String currentTimeTxt = ArrowState.formatCityDate(act, currentCity, formatDate, 0);

            // For the location city with time setting 0, the device clock's date is used with a
            // short month pattern instead of the city-formatted date.
            if (WeatherAppUtils.isLocationCity(currentCity) && SettingsStore.getTimeCurrent(act) == 0) {
                Date time = Calendar.getInstance().getTime();
                SimpleDateFormat dt = new SimpleDateFormat("EEE. d MMM");
                currentTimeTxt = dt.format(time);
            }

            // A weekday abbreviation that already ends in a period yields "Tue.. 5 March", which
            // becomes "Tue. 5 March" and then "Tue, 5 March"; every remaining period, including
            // one in an abbreviated month, turns into a comma.
            currentTimeTxt = currentTimeTxt.replace("..", ".");
            currentTimeTxt = currentTimeTxt.replace(".", ",");

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setColor(Color.WHITE);
            paint.setTypeface(tempTypeface);
            // The size is truncated to int, so at scale 1.5 the text is 54 px.
            paint.setTextSize((int) (scale * 36.0));
            paint.getTextBounds(currentTimeTxt, 0, currentTimeTxt.length(), tBounds);

            float left = scale * 12;
            float y = scale * 64;
            // Subtracting tBounds.left makes the glyphs' ink start exactly at 12 scaled units
            // rather than at the text origin.
            canvas.drawText(currentTimeTxt, left - tBounds.left, y, paint);

            int actualHours = 0;
            String curHrs = ArrowState.getTimePart(3, act, currentCity);
            // "--" means no hour is available, and actualHours stays 0.
            if (!curHrs.equalsIgnoreCase("--"))  {
                actualHours = Integer.parseInt(curHrs);
            }

            /* Count the hours from the current hour up to the hour after the displayed one */
            int currentHour = CityNames.getCurrentHour(act, currentCity);
            int nextHour = (actualHours + 1) % 24;
            int forecastIndex = 0;

            // Counts steps forward from currentHour to one past actualHours, then drops one,
            // giving the hours from currentHour to actualHours. For currentHour 22 and actualHours
            // 1, nextHour is 2, the loop steps 22→23→0→1→2 (4), and the index is 3. When
            // currentHour already equals nextHour the loop does not run and the -1 is clamped to
            // 0. With both hours in 0–23 the loop ends within 24 steps.
            while (currentHour != nextHour) {
                forecastIndex++;
                currentHour = (currentHour + 1) % 24;
            }

            forecastIndex --;
            if (forecastIndex < 0) forecastIndex = 0;

            ArrayList<HashMap<String, String>> hrForecs = currentCity.get_forecast_48();

            if (hrForecs != null && hrForecs.size() > 0) {

                HashMap<String, String> hrForecast = hrForecs.get(forecastIndex);

                String precipChance = hrForecast.get("precip_prob");

                // The percentage and icon are drawn only when the chance is non-empty and not "0".
                if (!WeatherRenderer.isEmptyValue(precipChance) && !precipChance.equalsIgnoreCase("0")) {

                    int pType = 0;

                    String conditionsCurrent = CityNames.getTemperature(act, currentCity, false);
                    // 32 is compared in whatever unit getTemperature returns; below it selects the
                    // snow code -1, otherwise the rain code 1.
                    if (Float.parseFloat(conditionsCurrent) < 32) pType = -1;
                    else pType = 1;

                    precipChance = precipChance + "%";

                    paint.setTextAlign(Paint.Align.RIGHT);
                    paint.setColor(Color.parseColor("#cdf3ff"));
                    paint.setTypeface(tempTypeface);
                    paint.setTextSize((int) (scale * 36.0));
                    paint.getTextBounds(precipChance, 0, precipChance.length(), tBounds);

                    // With right alignment x is the text's right end; at scale 2 and width 1080 it
                    // is 1028 - tBounds.left.
                    float rXStart = screenWidth - scale * 26 - tBounds.left;
                    float rYStart = scale * 64;
                    canvas.drawText(precipChance, rXStart, rYStart, paint);

                    // Code -1 loads the snow drawable and 1 the rain drawable; any other code
                    // leaves both null and no icon is drawn.
                    int icon = WeatherRenderer.getPrecipIconCode(hrForecast, pType);

                    Drawable snow = null;
                    if (icon == -1) snow = DrawableLoader.loadDrawable(act, "___48s");

                    Drawable rain = null;
                    if (icon == 1) rain = DrawableLoader.loadDrawable(act, "___48r");

                    if (snow != null) {
                        // The 30-unit square icon ends 13 scaled units left of the text's left
                        // edge, its bottom on the baseline. At scale 2 with rXStart 1028 and text
                        // width 80, it spans x 862–922 and y 68–128.
                        float left2 = rXStart - tBounds.width() - (30 * scale);
                        float leftOffset = left2 - 13 * scale;
                        float top = rYStart - 30 * scale;

                        snow.setBounds((int) leftOffset, (int) top, (int) (leftOffset + (30 * scale)), (int) (top + (30 * scale)));
                        snow.draw(canvas);

                    } else if (rain != null) {
                        float left2 = rXStart - tBounds.width() - (30 * scale);
                        float leftOffset = left2 - 13 * scale;
                        float top = rYStart - 30 * scale;

                        rain.setBounds((int) leftOffset, (int) top, (int) (leftOffset + (30 * scale)), (int) (top + (30 * scale)));
                        rain.draw(canvas);
                    }

                }
            }

            try {

                // Alerts show only when the city reports them and the alerts setting is on; the
                // old listener is cleared before a new one is attached, so the view holds a single
                // listener.
                if (currentCity.check_Alerts() && SettingsStore.getAlerts(act)) {

                    alertView.setAlpha(1.0f);

                    alertView.setOnClickListener(null);
                    alertView.setOnClickListener(new ButtonClickListener((byte) 0));

                } else {

                    // Alpha 0 hides the image but keeps its space; with the listener removed, taps
                    // on it do nothing.
                    alertView.setAlpha(0.0f);
                    alertView.setOnClickListener(null);

                }

            } catch (Exception ex2) {
                // A failure here, such as alertView being null when attachment did not reach its
                // lookup, is discarded.
                ex2.getMessage();

            }

        } catch (Exception ex) {
        }

    }
}
