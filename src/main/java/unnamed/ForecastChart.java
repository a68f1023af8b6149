/*
 * Builds and draws forecast temperature charts as a row of cell bitmaps, one cell per point. Mode
 * 0 charts daily high, low and comfort values from the city's 15-day forecast; any other mode
 * charts hourly temperature and comfort from the 48-hour forecast. layoutPoints must run first. It
 * turns each forecast map into a ChartPoint with rounded temperatures, colours, precipitation and
 * icon, then maps every temperature to a y coordinate on one shared min–max scale, plus the y of
 * the freezingY line. draw then paints each cell with lines and fills that reach one cell width
 * into its neighbours, so adjacent bitmaps join at their borders, and posts each bitmap and a
 * click listener to that cell's view. Static fields carry the daily count and the hourly day
 * boundaries across calls and instances.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.ScreenForecast;
import app.Screens.ScreenForecastImage48Detail2;
import app.WeatherApp;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance per chart. points is read here but not assigned, so its owner must supply the list
 * before layoutPoints runs.
 */
public final class ForecastChart {
  /**
   * -1 means no 15-day layout has set a count. Otherwise it is the day count getVisibleCount
   * reports, one less when entry 0 is skipped. Static, so every instance sees the value from the
   * last daily layout.
   */
  public static int pointCount;
  public CopyOnWriteArrayList points;
  /**
   * x, measured from the left edge of the first hourly cell, where the second calendar day starts.
   * Set while drawing cell 0 and read by every later cell.
   */
  public static float dayOffset;
  /**
   * x where the third day starts, 24 hour-widths after dayOffset.
   */
  public static float nextDayEdge;
  /**
   * Width of the whole hourly strip, 48 hour-widths. The third date label is drawn only if it fits
   * before this edge.
   */
  public static float totalWidth;
  /**
   * Gap above the temperature band: the highest charted value lands at y = bottomMargin, and the
   * fill gradients end at this y.
   */
  public int bottomMargin;
  /**
   * Pixel height of every cell bitmap: 603 units for the daily chart, 515 for the hourly one, each
   * times scale.
   */
  public int chartHeight;


  /**
   * Pixel width of one cell bitmap (135 units). Neighbouring points are drawn one chartWidth to
   * the left or right of this cell.
   */
  public int chartWidth;
  /**
   * y of the threshold line drawn across each cell, or -1 when the threshold lies outside the
   * charted range and no line is drawn.
   */
  public float freezingY;
  /**
   * 0 selects the daily path in both layoutPoints and draw; every other value selects the hourly
   * path.
   */
  public final byte mode;
  public float scale;
  /**
   * Gap below the band: the lowest charted value lands at y = chartHeight - topMargin.
   */
  public int topMargin;

  static {
    // Starts unset, so getVisibleCount falls back to 15 before any layout.
    pointCount = -1;
  }

  public ForecastChart(byte forecastType) {
    super();

    mode = forecastType;
  }


  /**
   * Fills the point list for this chart's mode and places every point in its cell. A parse failure
   * in the forecast maps is caught, and the list is cleared rather than left half built.
   */
  public final void layoutPoints(CityItem city, RootActivity activity, float scale) {
    switch (mode) {
      case 0: {
        // Dividing by 1f leaves scale unchanged. Every size below derives from it; with scale 2
        // the daily cell is 270 by 1206 pixels, with margins of 180 above and 520 below the band.
        this.scale = scale / 1f;
        this.chartWidth = (int) (this.scale * 135f);
        this.chartHeight = (int) (603f * this.scale);
        this.bottomMargin = (int) (90f * this.scale);
        this.topMargin = (int) (this.scale * 260f);

        try {
          ArrayList<HashMap<String, String>> forecast15 = city.get_forecast_15();
          // Reset before reading, so a missing 15-day forecast leaves getVisibleCount at its
          // default of 15.
          pointCount = -1;
          if (forecast15 != null) {
            pointCount = forecast15.size();
            // Read before the entry-0 check below, so it still counts that entry when it is later
            // skipped.
            int visibleCount = getVisibleCount();
            Paint tempPaint = new Paint();
            int startIndex = 0;
            // When SettingsStore.isNoYesterday is false and today's index is at least 1, entry 0
            // is skipped and the count drops by one.
            if (!SettingsStore.isNoYesterday(activity) && CityNames.getTodayIndex(activity, city, true) - 1 >= 0) {
              --pointCount;
              startIndex = 1;
            }

            // Runs from startIndex up to, but not including, the visible count read above. For
            // example, 15 entries with entry 0 skipped gives indices 1 to 14.
            for (int i = startIndex; i < visibleCount; ++i) {
              ChartPoint point = new ChartPoint();
              HashMap<String, String> hashMap = forecast15.get(i);
              // A missing or non-numeric high, low or comfort value throws into the outer catch,
              // which discards every point added so far.
              float highTemp = Float.parseFloat(hashMap.get("high_temp"));
              float lowTemp = Float.parseFloat(hashMap.get("low_temp"));
              float comfort = Float.parseFloat(hashMap.get("comfort"));
              String iso8601 = hashMap.get("iso8601");
              point.isoTime = new String(iso8601);
              boolean labelFormatFlag = i > -10;
              // The label's colour; formatDay marks weekend days in it.
              tempPaint.setColor(Color.parseColor("#99ffffff"));
              String dayLabel = CityNames.formatDay(activity, city, i, tempPaint, labelFormatFlag
                      ? "d MMM"
                      : "EEE");
              if (labelFormatFlag) {
                // Collapses any doubled dot in the formatted day before abbreviateDay shortens it.
                dayLabel = WeatherRenderer.abbreviateDay(dayLabel.replace("..", "."));
              }

              point.label = new String(dayLabel);
              // Captures whatever colour formatDay left on tempPaint. The paint is shared by every
              // day, which is why it is reset before each call.
              point.labelColor = tempPaint.getColor();
              // Values are rounded into display units first, so the colour and the chart position
              // match the number shown.
              int displayHigh =
                      WeatherRenderer.roundTemperature(highTemp, activity);
              point.highTemp = displayHigh;
              point.highColor = WeatherRenderer.getTempColor(activity, displayHigh);
              int displayLow =
                      WeatherRenderer.roundTemperature(lowTemp, activity);
              point.lowTemp = displayLow;
              point.lowColor = WeatherRenderer.getTempColor(activity, displayLow);
              int displayComfort = WeatherRenderer.roundTemperature(comfort, activity);
              point.comfort = displayComfort;
              String precipStr = hashMap.get("precip_prob");
              int precipProb = 0;
              // A missing or unparsable probability counts as 0, so that day gets no precipitation
              // type at all.
              try {
                precipProb = Math.round(Float.parseFloat(precipStr));
              } catch (Exception ignored) {
              }
              point.precipProb = precipProb;
              if (point.precipProb != 0) {
                // A type of 0 means the map gave none; any other value is kept as is.
                int precipType = WeatherRenderer.getPrecipType(hashMap);
                point.precipType = precipType;
                if (precipType == 0) {
                  // No type given: guess snow or rain from the average temperature
                  int snowFlag = (((highTemp + lowTemp))) / 2f < Float.intBitsToFloat(0x42000000)
                          ? -1
                          : 1;
                  point.precipType = snowFlag;
                  // The ±1 guess is passed to getPrecipIconCode, and its result replaces the
                  // guess.
                  int convertedType = WeatherRenderer.getPrecipIconCode(hashMap, snowFlag);
                  point.precipType = convertedType;
                }
              }

              String iconName = hashMap.get("icon_name");
              int iconId = 0;
              // An unknown icon name leaves iconId at 0 instead of abandoning the day.
              try {
                iconId = WeatherRenderer.length(activity, iconName);
              } catch (Exception ignored) {
              }
              point.iconId = iconId;
              ChartData.chart.points.add(point);
            }

            // The bounds start far outside any reading, so the first value seen replaces both.
            int minTemp = 10000;
            int maxTemp = -10000;

            // High, low and comfort share one range, so all three curves use the same vertical
            // scale.
            for (Object item : points) {
              ChartPoint point = (ChartPoint) item;
              int value = point.highTemp;
              if (minTemp > value) {
                minTemp = value;
              }
              if (maxTemp < value) {
                maxTemp = value;
              }
              value = point.lowTemp;
              if (minTemp > value) {
                minTemp = value;
              }
              if (maxTemp < value) {
                maxTemp = value;
              }
              value = point.comfort;
              if (minTemp > value) {
                minTemp = value;
              }
              if (maxTemp < value) {
                maxTemp = value;
              }
            }

            // Each point sits at the horizontal centre of its own cell. draw reaches the
            // neighbouring points by shifting them one chartWidth.
            float startX = chartWidth / 2f;
            // The band runs from y = bottomMargin down to y = chartHeight - topMargin. With scale
            // 2 that is 1206 - 180 - 520 = 506 pixels, with the baseline at 686.
            float usableTopY = (((float) (chartHeight - bottomMargin - topMargin)));
            float baselineY = (((float) (chartHeight - topMargin)));
            float tempRange = maxTemp - minTemp;
            // A flat range would divide by zero, so the range is forced to 1. Every value then
            // equals minTemp and sits on the baseline.
            if (tempRange == 0f) {
              usableTopY /= 2f;
              tempRange = 1f;
            }

            // Example: min 5, max 16 and a 506-pixel band give 46 pixels per unit. A high of 16
            // maps to 686 - 11 × 46 = 180 (bottomMargin), and a low of 5 maps to 686.
            float pixelsPerTempUnit = (usableTopY / tempRange);
            int pointsSize = points.size();

            for (int k = 0; k < pointsSize; ++k) {
              ChartPoint point = (ChartPoint) points.get(k);
              point.x = startX;
              float highTempY = baselineY - ((point.highTemp - minTemp) * pixelsPerTempUnit);
              point.highY = highTempY;
              float lowTempY = baselineY - ((point.lowTemp - minTemp) * pixelsPerTempUnit);
              point.lowY = lowTempY;
              float comfortY = baselineY - ((point.comfort - minTemp) * pixelsPerTempUnit);
              point.comfortY = comfortY;
            }

            // The same threshold as the precipitation guess, rounded like the temperatures so it
            // is compared in display units.
            int freezingDisplay =
                    WeatherRenderer.roundTemperature(Float.intBitsToFloat(0x42000000), activity);
            // -1 tells draw to skip the line.
            if (freezingDisplay < minTemp || freezingDisplay > maxTemp) {
              this.freezingY = -1f;
            } else {
              this.freezingY = baselineY - ((freezingDisplay - minTemp) * pixelsPerTempUnit);
            }
          }
        } catch (Exception ex) {
          // Any exception empties the list instead of leaving only some days added.
          ChartData.chart.points.clear();
        }

        // Mode 0 ends here; every other mode falls through to the hourly layout.
        return;
      }

      default: {
        break;
      }
    }

    CopyOnWriteArrayList pointList48 = points;

    // Trims hours that have already passed. Any failure here only skips the trimming; the layout
    // below still runs.
    try {
      ArrayList<HashMap<String, String>> forecast48 = city.get_forecast_48();
      // A "--" result is treated as hour 0. Any other non-numeric text throws and skips the
      // trimming.
      String hourText = ArrowState.getTimePart(3, activity, city);

      int currentHour;

      if (!hourText.equalsIgnoreCase("--")) {
        currentHour = Integer.parseInt(hourText);
      }
      else {
        currentHour = 0;
      }

      int targetHour = CityNames.getCurrentHour(activity, city);
      int nextHour = ((currentHour + 1) % 24);

      // Count the hours that have already passed and drop them
      int elapsedHours = 0;
      // Counts forward from targetHour to the hour after currentHour, wrapping at 24. Example:
      // targetHour 22 and currentHour 1 give nextHour 2; the loop steps through 22, 23, 0 and 1,
      // so 4 entries are dropped. Equal hours drop none. The loop ends within 24 steps when both
      // hours lie in 0 to 23.
      while (targetHour != nextHour) {
        ++elapsedHours;
        targetHour = ((targetHour + 1) % 24);
      }

      for (int i = 0; i < elapsedHours; ++i) {
        // Always removes the front entry, so exactly the leading elapsedHours entries go.
        forecast48.remove(0);
      }

      // Tells the detail screen how many hourly entries remain after trimming.
      ScreenForecastImage48Detail2.lastPage = forecast48.size();
    } catch (Exception ignored) {
    }

    // Same scaling as the daily chart, with a shorter cell. With scale 2 the cell is 1030 pixels
    // high and the band spans y = 150 to 510, 360 pixels.
    this.scale = scale / 1f;
    this.chartWidth = (int) (this.scale * 135f);
    this.chartHeight = (int) (515f * this.scale);
    this.bottomMargin = (int) (75f * this.scale);
    this.topMargin = (int) (this.scale * 260f);

    try {
      ArrayList<HashMap<String, String>> forecast48Points = city.get_forecast_48();
      if (forecast48Points != null) {
        // Keeps every step-th hour. A step of 3 keeps hours 0, 3, …, 45 (sixteen points); a step
        // of 1 keeps all 48.
        int step = SettingsStore.getUpdateInterval(activity);
        int i = 0;

        while (i < 48) {
          ChartPoint point = new ChartPoint();

          // Stops early when fewer than 48 entries remain, as happens after trimming.
          if (i >= forecast48Points.size()) {
            break;
          }

          HashMap<String, String> h = forecast48Points.get(i);
          if (h == null) {
            break;
          }

          String iso8601 = h.get("iso8601");
          point.isoTime = new String(iso8601);
          // The offset of the first kept entry becomes the city's local time offset.
          if (i == 0) {
            city.set_local_time_offset(Clock2.getTimeZoneOffset(iso8601));
          }

          float temperature = Float.parseFloat(h.get("temperature"));
          int displayTemp =
                  WeatherRenderer.roundTemperature(temperature, activity);
          point.temp = displayTemp;
          point.tempColor = WeatherRenderer.getTempColor(activity, displayTemp);
          float comfort = Float.parseFloat(h.get("comfort"));
          int displayComfort =
                  WeatherRenderer.roundTemperature(comfort, activity);
          point.comfort = displayComfort;

          String precipStr = h.get("precip_prob");
          int precipProb = 0;
          try {
            precipProb = Math.round(Float.parseFloat(precipStr));
          } catch (Exception ignored) {
          }
          point.precipProb = precipProb;
          if (point.precipProb != 0) {
            int precipType = WeatherRenderer.getPrecipType(h);
            point.precipType = precipType;
            if (precipType == 0) {
              // Unlike the daily chart, the guess uses the hour's own temperature rather than an
              // average of two values.
              int snowFlag = temperature < Float.intBitsToFloat(0x42000000)
                      ? -1
                      : 1;
              point.precipType = snowFlag;
              int converted = WeatherRenderer.getPrecipIconCode(h, snowFlag);
              point.precipType = converted;
            }
          }

          String iconName48 = h.get("icon_name");
          int iconId48 = 0;
          try {
            iconId48 = WeatherRenderer.length(activity, iconName48);
          } catch (Exception ignored) {
          }
          point.iconId = iconId48;
          pointList48.add(point);
          i += step;
        }
      }
    } catch (Exception ex) {
      // Any failure drops every hourly point, and the scaling below then runs on an empty list.
      pointList48.clear();
    }

    // Temperature and comfort share one range, as high, low and comfort do in the daily chart.
    int minTemp = 10000;
    int maxTemp = -10000;

    for (Object item : pointList48) {
      ChartPoint point = (ChartPoint) item;
      int value = point.temp;
      if (minTemp > value) {
        minTemp = value;
      }
      if (maxTemp < value) {
        maxTemp = value;
      }
      value = point.comfort;
      if (minTemp > value) {
        minTemp = value;
      }
      if (maxTemp < value) {
        maxTemp = value;
      }
    }

    float startX48 = chartWidth / 2f;
    float usableTopY48 = (((float) (chartHeight - bottomMargin - topMargin)));
    float baselineY48 = (((float) (chartHeight - topMargin)));
    float tempRange48 = maxTemp - minTemp;
    // Same zero-range guard as the daily layout.
    if (tempRange48 == 0f) {
      usableTopY48 /= 2f;
      tempRange48 = 1f;
    }

    float pixelsPerTempUnit48 = (usableTopY48 / tempRange48);
    int pointsSize48 = pointList48.size();

    for (int k = 0; k < pointsSize48; ++k) {
      ChartPoint point = (ChartPoint) pointList48.get(k);
      point.x = startX48;
      // Example with a 360-pixel band, baseline 510, min 10 and max 19: that gives 40 pixels per
      // unit, so 19 maps to 510 - 9 × 40 = 150 (bottomMargin).
      float y = baselineY48 - ((point.temp - minTemp) * pixelsPerTempUnit48);
      point.y = y;
      float comfortY = baselineY48 - ((point.comfort - minTemp) * pixelsPerTempUnit48);
      point.comfortY = comfortY;
    }

    int freezingDisplay =
            WeatherRenderer.roundTemperature(Float.intBitsToFloat(0x42000000), activity);
    // Same rule as the daily layout: -1 when the threshold is outside the charted range.
    if (freezingDisplay < minTemp || freezingDisplay > maxTemp) {
      this.freezingY = -1f;
    } else {
      this.freezingY = baselineY48 - ((freezingDisplay - minTemp) * pixelsPerTempUnit48);
    }
  }

  /**
   * Renders one bitmap per cell from the points layoutPoints built. Each bitmap and listener
   * reaches its view through View.post, so the view updates run on the UI thread.
   */
  public final void draw() {
    switch (mode) {
      case 0: {
        CopyOnWriteArrayList points = this.points;
        ScreenForecast forecastScreen = ScreenForecast.get();
        RootActivity activity = WeatherApp.activity();

        // Blank template with the size of one cell.
        Bitmap baseBitmap = Bitmap.createBitmap(chartWidth, chartHeight, Bitmap.Config.ARGB_8888);

        // Always renders 16 cells. Cells past the last point get a MultiTaskRunnable posted
        // instead of a chart.
        for (int i = 0; i < 16; ++i) {
          Bitmap animBitmap = Bitmap.createBitmap(baseBitmap);
          Canvas canvas = new Canvas(animBitmap);
          canvas.drawColor(0, PorterDuff.Mode.CLEAR);
          Paint paint = new Paint();

          if (points == null || i >= points.size()) {
            ImageView imgView =
                    ((RelativeLayout) forecastScreen.forecast15.findViewById(activity.getResources()
                                    .getIdentifier(StringFormat.withIndex(i, "imageView15_"), "id", activity.getPackageName())))
                            .findViewById(activity.getResources()
                                    .getIdentifier("image", "id", activity.getPackageName()));
            imgView.post(new MultiTaskRunnable(imgView, (byte) 23));
            continue;
          }

          ChartPoint pt = (ChartPoint) points.get(i);
          // Outer dot radius 14 units and inner radius 8 units; with scale 2 that is 28 and 16
          // pixels.
          int pointRadius = Math.round(scale * 14f);
          int innerRadius = Math.round(scale * 8f);
          Math.round(scale * 11f);

          // Bottom edge of the fill shapes, 180 units above the cell bottom. The fill gradients
          // run from here up to bottomMargin.
          float fillBottomY = chartHeight - scale * 180f;
          WidgetUtils2.drawStripes(chartHeight - scale * 0f, scale * 2f, chartWidth, canvas);

          // Skipped when the layout stored the -1 marker.
          if (freezingY != -1f) {
            PaintStyles.applyFreezingLineStyle(paint, chartWidth, scale);
            Path path = new Path();
            path.moveTo(0f, freezingY);
            path.lineTo(chartWidth, freezingY);
            canvas.drawPath(path, paint);
            // Clears any path effect the line style set, so it does not carry into the curves.
            paint.setPathEffect(null);
          }

          // Rounds the corners of the comfort shape and line. It is cleared again before the high
          // and low curves.
          paint.setPathEffect(new CornerPathEffect(80f));
          paint.setStyle(Paint.Style.FILL);
          paint.setAntiAlias(true);
          paint.clearShadowLayer();

          // The comfort shape and line are built either way but drawn only when
          // SettingsStore.isComfortZero holds.
          Path comfortPath = LayoutScaler.buildCardPath(fillBottomY, chartWidth, i, getVisibleCount(), points);
          paint.setAlpha(32);
          Shader comfortShader = new LinearGradient(0f, fillBottomY, 0f, bottomMargin, 16777215, -1, Shader.TileMode.CLAMP);
          paint.setShader(comfortShader);
          if (SettingsStore.isComfortZero(activity)) {
            canvas.drawPath(comfortPath, paint);
          }
          paint.setShader(null);
          // The shadow applies to the comfort line stroke and is cleared before the fills.
          paint.setShadowLayer(scale * 8f,
                  scale * 0f,
                  scale * 4f,
                  Color.parseColor("#1e000000"));

          paint.setStyle(Paint.Style.STROKE);
          paint.setStrokeWidth(scale * 10f);

          Path comfortLine = DurationConverter.buildLinePath(chartWidth, scale, i, getVisibleCount(), points);
          paint.setColor(ChartData.comfortColor);
          if (SettingsStore.isComfortZero(activity)) {
            canvas.drawPath(comfortLine, paint);
          }
          paint.setPathEffect(null);

          paint.setStyle(Paint.Style.FILL);
          paint.setAntiAlias(true);
          paint.clearShadowLayer();

          // The visible count bounds the right neighbour, so the last visible cell has none even
          // if the list holds more points.
          int width = getVisibleCount();

          Path highFillTop = new Path();
          ChartPoint currPt = (ChartPoint) points.get(i);
          ChartPoint prevPt = null;
          ChartPoint nextPt = null;

          // Every cell except the first has a left neighbour. A right neighbour exists only below
          // the last visible cell and within the list.
          if (i > 0) {
            prevPt = (ChartPoint) points.get(i - 1);
          }
          if (i < width - 1) {
            int nextIdx = i + 1;
            if (nextIdx < points.size()) {
              nextPt = (ChartPoint) points.get(nextIdx);
            }
          }

          highFillTop.reset();
          // Closed shape: along the bottom to the left neighbour shifted one cell left (or to the
          // left edge), up to the curve, through this point to the right neighbour shifted one
          // cell right (or to the right edge), then down. The shift puts each neighbour where it
          // sits in the adjacent bitmap, so the segments meet at the cell borders.
          highFillTop.moveTo(currPt.x, fillBottomY);
          if (prevPt == null) {
            highFillTop.lineTo(0f, fillBottomY);
            highFillTop.lineTo(0f, currPt.highY);
          } else {
            highFillTop.lineTo(prevPt.x - chartWidth, fillBottomY);
            highFillTop.lineTo(prevPt.x - chartWidth, prevPt.highY);
          }
          highFillTop.lineTo(currPt.x, currPt.highY);
          if (nextPt == null) {
            highFillTop.lineTo(chartWidth, currPt.highY);
            highFillTop.lineTo(chartWidth, fillBottomY);
          } else {
            highFillTop.lineTo(nextPt.x + chartWidth, nextPt.highY);
            highFillTop.lineTo(nextPt.x + chartWidth, fillBottomY);
          }
          highFillTop.lineTo(currPt.x, fillBottomY);

          paint.setAlpha(128);
          Shader highGradient = new LinearGradient(0f, fillBottomY, 0f, bottomMargin, 13631771, -3145445, Shader.TileMode.CLAMP);
          paint.setShader(highGradient);
          canvas.drawPath(highFillTop, paint);
          paint.setShader(null);

          width = getVisibleCount();

          // Same outline as the high fill, built on lowY instead of highY.
          Path lowFill = new Path();
          ChartPoint currLow = (ChartPoint) points.get(i);
          ChartPoint prevLow = null;
          ChartPoint nextLow = null;

          if (i > 0) {
            prevLow = (ChartPoint) points.get(i - 1);
          }
          if (i < width - 1) {
            int nextIdx = i + 1;
            if (nextIdx < points.size()) {
              nextLow = (ChartPoint) points.get(nextIdx);
            }
          }

          lowFill.reset();
          lowFill.moveTo(currLow.x, fillBottomY);
          if (prevLow == null) {
            lowFill.lineTo(0f, fillBottomY);
            lowFill.lineTo(0f, currLow.lowY);
          } else {
            lowFill.lineTo(prevLow.x - chartWidth, fillBottomY);
            lowFill.lineTo(prevLow.x - chartWidth, prevLow.lowY);
          }
          lowFill.lineTo(currLow.x, currLow.lowY);
          if (nextLow == null) {
            lowFill.lineTo(chartWidth, currLow.lowY);
            lowFill.lineTo(chartWidth, fillBottomY);
          } else {
            lowFill.lineTo(nextLow.x + chartWidth, nextLow.lowY);
            lowFill.lineTo(nextLow.x + chartWidth, fillBottomY);
          }
          lowFill.lineTo(currLow.x, fillBottomY);

          paint.setAlpha(128);
          Shader lowGradient = new LinearGradient(0f, fillBottomY, 0f, bottomMargin, 4821218, -11955998, Shader.TileMode.CLAMP);
          paint.setShader(lowGradient);
          canvas.drawPath(lowFill, paint);
          paint.setShader(null);

          // These first dots carry the text shadow and sit under the lines. They are repainted
          // without the shadow once the lines are drawn.
          WidgetUtils2.applyTextShadow(paint, scale);
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(ChartColors.highColor);

          canvas.drawCircle(pt.x, pt.highY, (float) pointRadius, paint);
          paint.setColor(ChartColors.lowColor);
          canvas.drawCircle(pt.x, pt.lowY, (float) pointRadius, paint);

          // Same stroke width as the comfort line, but with no corner rounding.
          paint.setStyle(Paint.Style.STROKE);
          paint.setStrokeWidth(scale * 10f);
          width = getVisibleCount();

          // Polyline from the shifted left neighbour through this point to the shifted right
          // neighbour. A missing neighbour gives a flat end at the cell edge, at this point's
          // height.
          Path highLine = new Path();
          ChartPoint lineCurr = (ChartPoint) points.get(i);
          ChartPoint lineNext = null;
          ChartPoint linePrev = null;

          if (i > 0) {
            linePrev = (ChartPoint) points.get(i - 1);
          }
          if (i < width - 1) {
            try {
              int nextIdx = i + 1;
              if (nextIdx < points.size()) {
                lineNext = (ChartPoint) points.get(nextIdx);
              }
            } catch (Exception ignored) {
              lineNext = null;
            }
          }

          if (linePrev == null) {
            highLine.moveTo(0f, lineCurr.highY);
          } else {
            highLine.moveTo(linePrev.x - chartWidth, linePrev.highY);
          }
          highLine.lineTo(lineCurr.x, lineCurr.highY);
          if (lineNext == null) {
            highLine.lineTo(chartWidth, lineCurr.highY);
          } else {
            highLine.lineTo(lineNext.x + chartWidth, lineNext.highY);
          }
          int highColor = ChartColors.highColor;
          paint.setColor(highColor);
          canvas.drawPath(highLine, paint);

          int lowWidth = getVisibleCount();
          Path lowLine = new Path();
          ChartPoint lowCurr = (ChartPoint) points.get(i);
          ChartPoint lowPrev = null;
          ChartPoint lowNext = null;

          if (i > 0) {
            lowPrev = (ChartPoint) points.get(i - 1);
          }
          // --lowWidth decrements before the comparison, so this is the same i < visibleCount - 1
          // test the other curves use.
          if (i < --lowWidth) {
            int nextIdx = i + 1;
            if (nextIdx < points.size()) {
              lowNext = (ChartPoint) points.get(nextIdx);
            }
          }

          if (lowPrev == null) {
            lowLine.moveTo(0f, lowCurr.lowY);
          } else {
            lowLine.moveTo(lowPrev.x - chartWidth, lowPrev.lowY);
          }
          lowLine.lineTo(lowCurr.x, lowCurr.lowY);
          if (lowNext == null) {
            lowLine.lineTo(chartWidth, lowCurr.lowY);
          } else {
            lowLine.lineTo(lowNext.x + chartWidth, lowNext.lowY);
          }
          int lowColor = ChartColors.lowColor;
          paint.setColor(lowColor);
          canvas.drawPath(lowLine, paint);

          // Repainting the dots after the lines puts them on top. The white inner circle then
          // turns each dot into a ring.
          paint.setStyle(Paint.Style.FILL);
          paint.clearShadowLayer();
          paint.setColor(highColor);
          canvas.drawCircle(pt.x, pt.highY, (float) pointRadius, paint);
          paint.setColor(lowColor);
          canvas.drawCircle(pt.x, pt.lowY, (float) pointRadius, paint);
          paint.setColor(Color.parseColor("#ffffff"));
          canvas.drawCircle(pt.x, pt.highY, (float) innerRadius, paint);
          canvas.drawCircle(pt.x, pt.lowY, (float) innerRadius, paint);

          // The high value is drawn 67 units above its dot and the low value 30 units below its
          // dot.
          WidgetUtils2.drawTemperature(canvas, scale, paint, pt.highTemp, pt.highColor, pt.x, pt.highY - scale * 67f, activity);
          WidgetUtils2.drawTemperature(canvas, scale, paint, pt.lowTemp, pt.lowColor, pt.x, scale * 30f + pt.lowY, activity);

          // The precipitation row sits 147 units above the cell bottom. The icon sits below it and
          // ends 54 units above the bottom.
          float precipY = chartHeight - scale * 147f;
          paint.clearShadowLayer();
          WidgetUtils2.drawPercent(canvas, scale, paint, pt.precipProb, pt.precipType, pt.x, precipY, activity);

          // The icon box is 138 by 78 units, centred on the point. It is slightly wider than the
          // 135-unit cell, so the canvas clips its sides.
          float iconHalfWidth = scale * 138f / 2f;
          float iconHeight = 78f * scale;
          float iconTop = chartHeight - scale * 54f - iconHeight;
          Drawable iconDrawable =
                  WeatherRenderer.getDrawable(activity, pt.iconId);
          float iconCenterX = pt.x;
          if (iconDrawable != null) {
            iconDrawable.setBounds(
                    (int) (iconCenterX - iconHalfWidth),
                    (int) iconTop,
                    (int) (iconCenterX + iconHalfWidth),
                    (int) (iconTop + iconHeight));
            iconDrawable.draw(canvas);
          }

          paint.setTypeface(FontLoader.getCachedTypeface(activity, 4));
          paint.setTextAlign(Paint.Align.CENTER);
          paint.clearShadowLayer();
          paint.setTextSize(scale * 30f);
          paint.setColor(Color.parseColor("#99ffffff"));
          // The day label baseline sits 17 units above the bottom, coloured with the labelColor
          // stored during layout.
          float labelY = chartHeight - scale * 17f;
          paint.setColor(pt.labelColor);

          canvas.drawText(pt.label, pt.x, labelY, paint);

          ImageView outlineView =
                  ((RelativeLayout) forecastScreen.forecast15.findViewById(activity.getResources()
                                  .getIdentifier(StringFormat.withIndex(i, "imageView15_"), "id", activity.getPackageName())))
                          .findViewById(activity.getResources()
                                  .getIdentifier("image", "id", activity.getPackageName()));
          // The bitmap reaches the view through the view's own post, so it is set on the UI
          // thread.
          outlineView.post(new PostBitmapTask(outlineView, animBitmap, (byte) 7));
          // A tap on the day's cell opens the 15-day popup at that day (set on the main thread).
          final View dayCell = (View) outlineView.getParent();
          final ForecastCellListener dayListener = new ForecastCellListener(i, false);
          dayCell.post(() -> dayCell.setOnClickListener(dayListener));
        }

        return;
      }

      default: {
        break;
      }
    }

    // Hourly path.
    ScreenForecast forecastScreen = ScreenForecast.get();
    RootActivity activity = WeatherApp.activity();
    FontLoader.getCachedTypeface(activity, 6);
    Typeface boldType = FontLoader.getCachedTypeface(activity, 4);

    Typeface regularType = FontLoader.getCachedTypeface(activity, 1);
    CopyOnWriteArrayList pointList48 = this.points;
    // With no points there is nothing to draw.
    if (pointList48.isEmpty()) {
      return;
    }
    // Offset taken from the first point; all three date labels below are formatted in it.
    String timeZoneOffset = Clock2.getTimeZoneOffset(((ChartPoint) pointList48.get(0)).isoTime);

    int pointRadius = Math.round(scale * 14f);
    int innerRadius = Math.round(scale * 8f);
    Math.round(scale * 11f);

    // The stripe baseline sits 40 units above the cell bottom.
    float baselineY = chartHeight - 40f * scale;
    float baselineThickness = scale * 2f;
    float fillBottomY = chartHeight - scale * 180f;

    int updateInterval = SettingsStore.getUpdateInterval(activity);
    int finalCount = pointList48.size();
    // Visible cells: 48 hours divided by the update interval, capped by the number of points
    // actually built. Interval 3 gives 16; with only 12 points it gives 12.
    int visibleCount = 48 / SettingsStore.getUpdateInterval(activity);
    if (visibleCount > finalCount) {
      visibleCount = finalCount;
    }

    Bitmap baseBitmap = Bitmap.createBitmap(chartWidth, chartHeight, Bitmap.Config.ARGB_8888);

    // Unlike the daily chart, one cell is drawn per built point, not a fixed 16.
    for (int i = 0; i < finalCount; ++i) {
      Bitmap animBitmap = Bitmap.createBitmap(baseBitmap);
      Canvas canvas = new Canvas(animBitmap);
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
      Paint paint = new Paint();
      ChartPoint point = (ChartPoint) pointList48.get(i);

      WidgetUtils2.drawStripes(baselineY, baselineThickness, chartWidth, canvas);

      if (this.freezingY != -1f) {
        PaintStyles.applyFreezingLineStyle(paint, chartWidth, scale);
        Path p2 = new Path();
        p2.moveTo(0f, this.freezingY);
        p2.lineTo(chartWidth, this.freezingY);
        canvas.drawPath(p2, paint);
        paint.setPathEffect(null);
      }

      paint.setPathEffect(new CornerPathEffect(80f));
      paint.setStyle(Paint.Style.FILL);
      paint.setAntiAlias(true);
      paint.clearShadowLayer();

      // Comfort drawing as in the daily chart, bounded by the hourly visible count.
      Path comfortPath48 = LayoutScaler.buildCardPath(fillBottomY, chartWidth, i, visibleCount, pointList48);
      paint.setAlpha(32);

      Shader comfortShader =
              new LinearGradient(0f, fillBottomY, 0f, bottomMargin,
                      16777215, -1, Shader.TileMode.CLAMP);

      paint.setShader(comfortShader);
      if (SettingsStore.isComfortZero(activity)) {
        canvas.drawPath(comfortPath48, paint);
      }
      paint.setShader(null);

      paint.setShadowLayer(scale * 8f, scale * 0f, scale * 4f, Color.parseColor("#1e000000"));

      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(scale * 10f);

      Path comfortPathLine48 =
              DurationConverter.buildLinePath(chartWidth, scale, i, visibleCount,
                      pointList48);

      paint.setColor(ChartData.comfortColor);
      if (SettingsStore.isComfortZero(activity)) {
        canvas.drawPath(comfortPathLine48, paint);
      }
      paint.setPathEffect(null);

      paint.setStyle(Paint.Style.FILL);
      paint.setAntiAlias(true);
      paint.clearShadowLayer();

      // A single curve on y, with neighbours shifted one cell width just as in the daily fills.
      int topFillStartSegment = chartWidth;
      Path topFillPath = new Path();
      ChartPoint topFillPt = (ChartPoint) pointList48.get(i);
      ChartPoint topFillPrev = null;
      ChartPoint topFillNext = null;

      if (i > 0) {
        topFillPrev = (ChartPoint) pointList48.get(i - 1);
      }

      // Shared by the fill and the line: the last visible cell gets no right neighbour.
      int lastIndex = visibleCount - 1;
      if (i < lastIndex) {
        int nextIdx = i + 1;
        if (nextIdx < pointList48.size()) {
          topFillNext = (ChartPoint) pointList48.get(nextIdx);
        }
      }

      topFillPath.reset();
      topFillPath.moveTo(topFillPt.x, fillBottomY);
      if (topFillPrev == null) {
        topFillPath.lineTo(0f, fillBottomY);
        topFillPath.lineTo(0f, topFillPt.y);
      } else {
        topFillPath.lineTo(topFillPrev.x - (float) topFillStartSegment, fillBottomY);
        topFillPath.lineTo(topFillPrev.x - (float) topFillStartSegment, topFillPrev.y);
      }

      topFillPath.lineTo(topFillPt.x, topFillPt.y);

      if (topFillNext == null) {
        topFillPath.lineTo((float) topFillStartSegment, topFillPt.y);
        topFillPath.lineTo((float) topFillStartSegment, fillBottomY);
      } else {
        topFillPath.lineTo(topFillNext.x + (float) topFillStartSegment, topFillNext.y);
        topFillPath.lineTo(topFillNext.x + (float) topFillStartSegment, fillBottomY);
      }

      topFillPath.lineTo(topFillPt.x, fillBottomY);

      paint.setAlpha(128);

      Shader topFillShader = new LinearGradient(0f, fillBottomY, 0f, bottomMargin, 13631771, -3145445, Shader.TileMode.CLAMP);
      paint.setShader(topFillShader);
      canvas.drawPath(topFillPath, paint);
      paint.setShader(null);

      WidgetUtils2.applyTextShadow(paint, scale);

      paint.setStyle(Paint.Style.FILL);
      canvas.drawCircle(point.x, point.y, (float) pointRadius, paint);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(scale * 10f);

      int upperPathStartSegment = chartWidth;
      Path upperPath = new Path();
      ChartPoint upperCurr = (ChartPoint) pointList48.get(i);
      ChartPoint upperPrev = null;
      ChartPoint upperNext = null;

      if (i > 0) {
        upperPrev = (ChartPoint) pointList48.get(i - 1);
      }

      if (i < lastIndex) {
        int nextIdx = i + 1;
        if (nextIdx < pointList48.size()) {
          upperNext = (ChartPoint) pointList48.get(nextIdx);
        }
      }

      if (upperPrev == null) {
        upperPath.moveTo(0f, upperCurr.y);
      } else {
        upperPath.moveTo(upperPrev.x - (float) upperPathStartSegment, upperPrev.y);
      }

      upperPath.lineTo(upperCurr.x, upperCurr.y);

      if (upperNext == null) {
        upperPath.lineTo((float) upperPathStartSegment, upperCurr.y);
      } else {
        upperPath.lineTo(upperNext.x + (float) upperPathStartSegment, upperNext.y);
      }

      paint.setColor(ChartColors.highColor);
      canvas.drawPath(upperPath, paint);

      paint.setStyle(Paint.Style.FILL);
      paint.clearShadowLayer();

      // Redrawn without the shadow in ChartColors.highColor, which the paint still holds from the
      // line, so the dot covers the line's joint.
      canvas.drawCircle(point.x, point.y, (float) pointRadius, paint);

      // The temperature sits 67 units above the dot. The white inner circle drawn next makes the
      // dot a ring.
      WidgetUtils2.drawTemperature(canvas, scale, paint, point.temp, point.tempColor, point.x, point.y - scale * 67f, activity);
      paint.setColor(Color.parseColor("#ffffff"));
      paint.clearShadowLayer();
      canvas.drawCircle(point.x, point.y, (float) innerRadius, paint);

      // From the bottom up: the day band begins 39 units above the bottom, the hour label sits at
      // 57, the icon ends at 96, and this precipitation row sits at 188.
      WidgetUtils2.drawPercent(canvas, scale, paint, point.precipProb, point.precipType, point.x, chartHeight - 188f * scale, activity);

      float iconHalfWidth = scale * 138f / 2f;
      float iconHeight = 78f * scale;
      float iconTop = chartHeight - scale * 96f - iconHeight;
      Drawable iconDrawable =
              WeatherRenderer.getDrawable(activity, point.iconId);
      float iconCenterX = point.x;
      if (iconDrawable != null) {
        iconDrawable.setBounds((int) (iconCenterX - iconHalfWidth), (int) iconTop, (int) (iconCenterX + iconHalfWidth), (int) (iconTop + iconHeight));
        iconDrawable.draw(canvas);
      }

      paint.setTextAlign(Paint.Align.CENTER);
      paint.clearShadowLayer();
      paint.setColor(Color.parseColor("#99ffffff"));
      paint.setTypeface(boldType);
      paint.setTextSize(scale * 30f);

      float hourLabelY = chartHeight - scale * 57f;

      String isoTime = point.isoTime;
      int timeFormatSetting = SettingsStore.getTimeFormat(activity);
      Locale locale = new Locale(WeatherRenderer.getLanguage());
      String pointOffset = Clock2.getTimeZoneOffset(isoTime);
      Date date = Clock2.parseDate(isoTime);

      // 12-hour format unless the time format setting is 0, which selects HH:00.
      DateFormat hourFormat = new SimpleDateFormat("h a", locale);
      if (timeFormatSetting == 0) {
        hourFormat = new SimpleDateFormat("HH:00", locale);
      }

      // The zone is built by prefixing the point's own offset with GMT, so hours read as local to
      // that timestamp.
      hourFormat.setTimeZone(TimeZone.getTimeZone("GMT".concat(pointOffset)));
      canvas.drawText(hourFormat.format(date).toUpperCase(), point.x, hourLabelY, paint);

      paint.setTextSize(scale * 30f);
      paint.setTypeface(regularType);
      paint.setColor(Color.parseColor("#7fffffff"));
      paint.setTextAlign(Paint.Align.LEFT);
      paint.clearShadowLayer();

      if (i == 0) {
        // Work out where each day starts along the scrolling strip
        float hourWidth = (float) chartWidth / updateInterval;

        String firstPointIso = ((ChartPoint) pointList48.get(0)).isoTime;
        Locale firstLocale = new Locale(WeatherRenderer.getLanguage());
        String firstOffset = Clock2.getTimeZoneOffset(firstPointIso);
        Date firstDate = Clock2.parseDate(firstPointIso);

        DateFormat helper = new SimpleDateFormat("HH", firstLocale);
        helper.setTimeZone(TimeZone.getTimeZone("GMT".concat(firstOffset)));
        // Pixels left until midnight after the first point. Example: chartWidth 270, interval 3,
        // first hour 21 give hourWidth 90, so 3 × 90 = 270. Then dayOffset = 135 + 270 = 405,
        // since the first point sits at the cell centre; nextDayEdge = 2160 + 405 = 2565;
        // totalWidth = 4320. A first hour of 0 counts a full 24 hours.
        float hoursLeftWidth = (24f - Integer.parseInt(helper.format(firstDate))) * hourWidth;
        dayOffset = chartWidth / 2f + hoursLeftWidth;
        nextDayEdge = hourWidth * 24f + dayOffset;
        totalWidth = hourWidth * 48f;
      }

      float highlightTop = chartHeight - scale * 39f;

      int highlightColor = Color.parseColor("#08ffffff");
      int lowlightColor = Color.parseColor("#08000000");
      Paint boxPaint = new Paint(1);
      boxPaint.setStyle(Paint.Style.FILL);

      // Every cell draws the same strip shifted left by its own position, so the cells tile into
      // one continuous band.
      float highlightShift = chartWidth * i;

      // Shade alternating days behind the date labels
      Path boxPath = new Path();
      boxPath.reset();
      boxPaint.setColor(highlightColor);
      // First day, from the strip start to dayOffset, in the light shade.
      boxPath.moveTo(0f - highlightShift, chartHeight - 0f);
      boxPath.lineTo(0f - highlightShift, highlightTop);
      boxPath.lineTo(dayOffset - highlightShift, highlightTop);
      boxPath.lineTo(dayOffset - highlightShift, chartHeight - 0f);
      canvas.drawPath(boxPath, boxPaint);

      boxPath.reset();
      // Second day, from dayOffset to nextDayEdge, in the dark shade.
      boxPaint.setColor(lowlightColor);
      boxPath.moveTo(dayOffset - highlightShift, chartHeight - 0f);
      boxPath.lineTo(dayOffset - highlightShift, highlightTop);
      boxPath.lineTo(nextDayEdge - highlightShift, highlightTop);
      boxPath.lineTo(nextDayEdge - highlightShift, chartHeight - 0f);
      canvas.drawPath(boxPath, boxPaint);

      boxPath.reset();
      boxPaint.setColor(highlightColor);
      // Third day, from nextDayEdge onward for 24 cell widths, in the light shade.
      boxPath.moveTo(nextDayEdge - highlightShift, chartHeight - 0f);
      boxPath.lineTo(nextDayEdge - highlightShift, highlightTop);
      boxPath.lineTo(chartWidth * 24f + (nextDayEdge - highlightShift), highlightTop);
      boxPath.lineTo(chartWidth * 24f + (nextDayEdge - highlightShift), chartHeight - 0f);
      canvas.drawPath(boxPath, boxPaint);

      float textPadding = scale * 30f;
      float dateLabelY = chartHeight - scale * 9f;

      // Labels come from the first point's time plus 0, one or two days in milliseconds, all in
      // the first point's offset. The pattern's trailing dot doubles when the month abbreviation
      // already ends in one, hence the replace.
      String dateString = WeatherRenderer.capitalizeWords(Clock2.formatDate("EEEE d MMM.", ((ChartPoint) pointList48.get(0)).isoTime, timeZoneOffset, 0L, paint).replace("..", "."));

      float dateX = textPadding - chartWidth * i;

      Rect textBounds = new Rect();
      paint.getTextBounds(dateString, 0, dateString.length(), textBounds);

      // The first day's label is drawn only if it fits before dayOffset; a late first hour leaves
      // too little room.
      if (textBounds.width() < dayOffset - textPadding) {
        canvas.drawText(dateString, dateX, dateLabelY, paint);
      }

      // The second day's label is always drawn, padded just past dayOffset.
      canvas.drawText(WeatherRenderer.capitalizeWords(Clock2.formatDate("EEEE d MMM.", ((ChartPoint) pointList48.get(0)).isoTime, timeZoneOffset, 86400000L, paint)
              .replace("..", ".")), textPadding - chartWidth * i + dayOffset, dateLabelY, paint);

      String day3 = WeatherRenderer.capitalizeWords(Clock2.formatDate("EEEE d MMM.", ((ChartPoint) pointList48.get(0)).isoTime, timeZoneOffset, 172800000L, paint)
              .replace("..", "."));

      paint.getTextBounds(day3, 0, day3.length(), textBounds);

      float day3X = textPadding - chartWidth * i + nextDayEdge;

      // The third day's label needs room before the strip ends at totalWidth. In the example above
      // that room is 4320 - 2565 = 1755 pixels.
      if (totalWidth - nextDayEdge > textBounds.width() + textPadding) {
        canvas.drawText(day3, day3X, dateLabelY, paint);
      }

      View forecastView;
      Resources resources;
      String viewName;
      String packageName;
      // Any failure reaching the screen's views skips this cell, and its bitmap is never posted.
      try {
        forecastView = forecastScreen.forecast48;
        resources = activity.getResources();
        viewName = "imageView48_" + i;
        packageName = activity.getPackageName();
      } catch (Exception ignored) {
        continue;
      }

      ImageView forecast48View;
      LinearLayout selector;
      try {
        RelativeLayout cell = (RelativeLayout) forecastView.findViewById(resources.getIdentifier(viewName, "id", packageName));
        forecast48View = (ImageView) cell.findViewById(activity.getResources()
                .getIdentifier("image", "id", activity.getPackageName()));
        selector = (LinearLayout) cell.findViewById(activity.getResources()
                .getIdentifier("selector", "id", activity.getPackageName()));
        // A cell without an image view gets neither a bitmap nor a click listener.
        if (forecast48View == null) {
          continue;
        }
      } catch (Exception ignored) {
        continue;
      }

      try {
        forecast48View.post(new LayoutPostTask(this, forecast48View, animBitmap, selector, (byte) 1));
        // A tap on the hour's cell opens the 48-hour popup at that hour (set on the main thread).
        final View hourCell = (View) forecast48View.getParent();
        final ForecastCellListener hourListener = new ForecastCellListener(i, true);
        hourCell.post(() -> hourCell.setOnClickListener(hourListener));
      } catch (Exception ignored) {
      }
    }

  }

  /**
   * Number of days the daily chart treats as visible: pointCount once a daily layout has set it,
   * otherwise 15.
   */
  public static int getVisibleCount() {
    try {

      if (pointCount != -1) {
        return pointCount;
      }

    } catch (Exception exception) {
    }
    return 15;
  }
}
