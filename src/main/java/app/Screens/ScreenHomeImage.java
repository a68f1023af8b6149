/*
 * Holds the detail panel's text as static strings and paints it onto a bitmap. loadData resets
 * eight label and value pairs plus a description, then fills them from the current city's weather
 * data and from sunrise and sunset times computed for its coordinates. drawContent lays these out
 * in four columns and two rows under a centred description. onAttachedToWindow sizes the view and
 * gives it the bitmap. The state is shared by all instances, so loadData must run before
 * drawContent for the values to be current.
 */
package app.Screens;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.WeatherApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.luckycatlabs.sunrisesunset.Zenith;
import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import unnamed.WeatherRenderer;
import unnamed.ArrowState;
import unnamed.StringFormat;
import unnamed.FontLoader;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.AdPlacementState;
import unnamed.SettingsStore;
import unnamed.DrawableLoader;
import unnamed.LayoutScaler;
import unnamed.Clock2;
import unnamed.UnitFormatter;
import unnamed.CommonUtils;
import unnamed.CityNames;
import unnamed.BaseView;

public class ScreenHomeImage extends BaseView {
	
	/**
	 * Set at the start of loadData even when it returns early. drawContent then paints whatever
	 * strings are held, which are the defaults on a first run.
	 */
	public static volatile boolean dataReady = false;
	/**
	 * Set in onAttachedToWindow to the bitmap size, and 0 until then.
	 */
	public static int imageWidth = 0;
	public static int imageHeight = 0;

	/**
	 * Scratch objects reused by drawContent for every string it measures and draws.
	 */
	public static final Rect bounds = new Rect();
	public static final Paint paint = new Paint();
	public static String description = "";

	/**
	 * Each badge has a label and a value. A value falls back to "--" when data is missing or its
	 * step fails.
	 */
	public static String badgeComfort = "";
	public static String badgeComfortValue = "--";

	public static String badgeWind = "";
	public static String badgeWindValue = "--";

	public static String badgeVisibility = "";
	public static String badgeVisibilityValue = "--";

	public static String badgeSunrise = "";
	public static String badgeSunriseValue = "--";

	public static String badgePressure = "";
	public static String badgePressureValue = "--";

	public static String badgeHumidity = "";
	public static String badgeHumidityValue = "--";

	public static String badgeDewpoint = "";
	public static String badgeDewpointValue = "--";

	public static String badgeSunset = "";
	public static String badgeSunsetValue = "--";
	
	
	public ScreenHomeImage(Context context, AttributeSet attrs){
		super(context, attrs, 0);
	}
	
	/**
	 * Each value is reset to "--" before its own try block. A failing source therefore empties
	 * only that badge while the rest still fill.
	 */
	public static void loadData() {
        dataReady = true;
        
        final Context act = WeatherApp.activity();
        if(act == null) return;
        
        final CityItem currentCity = WeatherAppUtils.getCurrentCity(act);
        if(currentCity == null)  return;
        
		// Resets the shared paint to antialiased black fill. drawContent changes size, typeface
		// and colour for each row.
		final Paint paint = ScreenHomeImage.paint;
	    paint.setAntiAlias(true);
	    paint.setStyle(Paint.Style.FILL);
	    paint.setColor(0xff000000);
        
	    Resources res = act.getResources();
	    
	    description = "--";

	    badgeComfort = res.getString( ResourceIds.stringId("key_comfort") );
	    badgeComfortValue = "--";

		badgeWind = res.getString( ResourceIds.stringId("key_Wind") );
		badgeWindValue = "--";

		badgeVisibility = res.getString( ResourceIds.stringId("key_visibility") );
		badgeVisibilityValue = "--";

		badgeSunrise = res.getString( ResourceIds.stringId("key_sunrise") );
		badgeSunriseValue = "--";

		badgePressure = res.getString( ResourceIds.stringId("key_pressure") );
		badgePressureValue = "--";

		badgeHumidity = res.getString( ResourceIds.stringId("key_humidity") );
		badgeHumidityValue = "--";

		badgeDewpoint = res.getString( ResourceIds.stringId("key_dewpoint") );
		badgeDewpointValue = "--";

		badgeSunset = res.getString( ResourceIds.stringId("key_sunset") );
		badgeSunsetValue = "--";
		
		String zone = null;
		String sunrise_text = null;
		String sunset_text = null;

		// Sun times are computed only when both coordinates are present. Otherwise sunrise_text
		// and sunset_text stay null, the equalsIgnoreCase calls below throw and are caught, and
		// both badges keep "--".
		if( currentCity.get_Latitude() != null && currentCity.get_Longitude() != null) {
			final Calendar now = Calendar.getInstance();
			String.valueOf(now.getTimeInMillis());
				zone = currentCity.get_local_time_offset(WeatherApp.activity());
			
			// for the location city take the device's own zone
            if(WeatherAppUtils.isLocationCity(currentCity) &&
    				SettingsStore.getTimeCurrent(act) == 0){
				// For the location city with getTimeCurrent equal to 0, the device's current zone
				// replaces the city's offset. Pattern Z formats it as a signed offset such as
				// +0200.
				final Date date = now.getTime();

				final SimpleDateFormat format = new SimpleDateFormat("Z");
				zone = format.format(date);

			}
			
			final Location location = new Location(currentCity.get_Latitude(), currentCity.get_Longitude() );
			// StringFormat.formatZone combines the offset with GMT to give the zone name the
			// calculator takes.
			String timezone = StringFormat.formatZone("GMT", zone);
			
			final SolarEventCalculator gm = new SolarEventCalculator( location, timezone);

			// Both times use the official zenith and today's date from the same Calendar.
			sunrise_text = gm.computeSunriseTime( Zenith.OFFICIAL, now);

			sunset_text = gm.computeSunsetTime( Zenith.OFFICIAL, now);

		}
			
		///////////////// description

		try {

			String descr = currentCity.get_Current_Discription();

			description = UnitFormatter.format( descr);

		} catch(Exception e) {
		}

		try{
		    String time_sunrise = AdPlacementState.formatSunTime(act, sunrise_text, zone, false);

			// A calculator result of 99:99 is shown as "--"; otherwise the formatted local time is
			// shown.
			badgeSunriseValue = "" + (sunrise_text.equalsIgnoreCase("99:99") ? "--" : time_sunrise);

		} catch(Exception e) {
		}

		try{
			String time_sunset = AdPlacementState.formatSunTime(act, sunset_text, zone, false);

			badgeSunsetValue = "" + (sunset_text.equalsIgnoreCase("99:99") ? "--" : time_sunset);

		} catch(Exception e) {
		}

		///////////////// feels like temp

		try {

				String temp = CityNames.getFeelsLike( act, currentCity, true);

				// The degree sign goes only on a real value, so "--" stays bare.
				badgeComfortValue = temp.equalsIgnoreCase("--") ? temp : temp + "\u00b0";

		} catch(Exception e) {
		}

		///////////////// dewpoint

		String badgeDewpointValue_level = "--";

		try {

			// A separate variable keeps "--" if the dewpoint lookup or formatting throws, and that
			// value again gets no degree sign.
			badgeDewpointValue_level = WeatherRenderer.formatTemp( act, ArrowState.getDewpoint( act, currentCity));

		} catch(Exception e) {
		}

		try {
			badgeDewpointValue = badgeDewpointValue_level.equalsIgnoreCase("--") ? badgeDewpointValue_level : badgeDewpointValue_level + "\u00b0";
		} catch(Exception e) {
		}

		///////////////// wind

		try {
			
			String wind_units = Clock2.getSpeedUnit(act, true);
			String wind_speed = ArrowState.getWindSpeed( act, currentCity);
			String wind_direction = UnitFormatter.format( ArrowState.getWindDirection( act, currentCity)).toUpperCase();
			// Without a speed the direction is dropped, and a single dash becomes "--". The label
			// carries the speed unit; on any failure it falls back to the bare label.
			if(wind_speed.equalsIgnoreCase("--")) {
				wind_direction = "";
			}
			badgeWind = res.getString( ResourceIds.stringId("key_Wind") ) + " " + wind_units;
			badgeWindValue = wind_speed + " " + wind_direction;
			if(wind_speed.equalsIgnoreCase("-")) badgeWindValue = "--";
		} catch(Exception e) {
			badgeWind = res.getString( ResourceIds.stringId("key_Wind") );
			badgeWindValue = "--";
		}

		///////////////// pressure

		try {
			String pressure = AdPlacementState.formatPressure(act, currentCity);

			final String pressureUnitLabel = CommonUtils.pressureUnitLabel(act);
			
			String language = Locale.getDefault().getLanguage();
			String unitLabel = pressureUnitLabel;
			// When the unit is the torr string and the default language is Russian, a short
			// Russian abbreviation replaces it. The unit goes in the label's parentheses, not
			// beside the value.
			if(pressureUnitLabel.equalsIgnoreCase(act.getResources().getString( ResourceIds.stringId("key_torr")))) {
				if(language.equalsIgnoreCase("ru")) {
					unitLabel = "мм";
				}
			}

			String pressure_units = unitLabel;
			
			badgePressureValue = pressure;
			badgePressure = res.getString( ResourceIds.stringId("key_pressure") ) + " (" + pressure_units + ")";
			if(pressure.equalsIgnoreCase("-")) badgePressureValue = "--";

		} catch(Exception e) {
		}

		///////////////// humidity

		try{

			String humidity = CityNames.getHumidity( act, currentCity);

			if(humidity.equalsIgnoreCase("-")) badgeHumidityValue = "--";
			// The percent sign is added only when the value is neither "--" nor a single dash.
			// Those two are shown as given.
			badgeHumidityValue = humidity.equalsIgnoreCase("--") || humidity.equalsIgnoreCase("-") ? humidity : humidity + "%";

		} catch(Exception e) {
		}

		///////////////// visibility

		try{
			String visibility = CityNames.getVisibility( act, currentCity);
			// Visibility follows the same rule, with the distance unit appended after a space.
			badgeVisibilityValue = visibility.equalsIgnoreCase("--")  || visibility.equalsIgnoreCase("-")? visibility : visibility + " " + AdPlacementState.getDistanceUnit(act);

		} catch(Exception e) {
		}

	}
	
	/**
	 * Paints the static strings onto the given canvas. Does nothing before dataReady is set or
	 * without an activity, and swallows any exception.
	 */
	public static void drawContent(Canvas c) {
	try {

		if(!dataReady) return;
		
		// CLEAR mode wipes the reused bitmap to transparent before each redraw.
		c.drawColor( Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		final RootActivity act = WeatherApp.activity();
		if(act == null) return;

		final Drawable bgDrawable = DrawableLoader.loadDrawable( act, "___bg_d");

		// Matched by the final restore after the description.
		c.save();
		if(bgDrawable!=null){
			final int w = (int) LayoutScaler.widthScale;
			final int h = LayoutScaler.dpToPx(149f);
			// The background is tinted with a MULTIPLY colour filter and stretched to the full
			// width by the 149 dp panel height.
			bgDrawable.setColorFilter( 0xff00ff00, PorterDuff.Mode.MULTIPLY);
			bgDrawable.setBounds(0, 0, w, h);
			bgDrawable.draw(c);
		}

		final int w = (int) LayoutScaler.widthScale;

        // Four column starts 91 dp apart from 18 dp: 18, 109, 200 and 291 dp.
        int gap_dp = 91;
		final int one = LayoutScaler.dpToPx(18f );
		final int two = one + LayoutScaler.dpToPx( gap_dp);
		final int three = two + LayoutScaler.dpToPx( gap_dp);
		final int four = three + LayoutScaler.dpToPx( gap_dp);
		
		// Label baselines sit at 78 and 113 dp. Values sit topStringRel (19 dp) lower, at 97 and
		// 132 dp.
		final int aboveBadge = LayoutScaler.dpToPx(78f);
		final int belowBadge = LayoutScaler.dpToPx(113f);

		final int topStringRel = LayoutScaler.dpToPx(19f);

		paint.setTextSize(        LayoutScaler.dpToPx(10f ) );
		paint.setTypeface( FontLoader.loadTypeface(WeatherApp.activity(), 0));
		paint.setColor(0x88ffffff);
		paint.setTextAlign(Paint.Align.LEFT);
	
		String text = badgeComfort;
		paint.getTextBounds(text, 0, text.length(), bounds);
		// Subtracting bounds.left shifts each string so that its first glyph starts at the column
		// edge.
		int widthDP = bounds.left;
		c.drawText(badgeComfort, one - widthDP, aboveBadge, paint );
		
		text = badgeWind;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeWind, two - widthDP, aboveBadge, paint );
		
		text = badgeVisibility;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeVisibility, three - widthDP, aboveBadge, paint );
		
		text = badgeSunrise;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeSunrise, four - widthDP, aboveBadge, paint );
		
		text = badgePressure;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgePressure, one - widthDP, belowBadge, paint );
		
		text = badgeHumidity;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeHumidity, two - widthDP, belowBadge, paint );
		
		text = badgeDewpoint;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeDewpoint, three - widthDP, belowBadge, paint );
		
		text = badgeSunset;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeSunset, four - widthDP, belowBadge, paint );
		
		// Values use the larger index 1 typeface in opaque white. The labels above used index 0 at
		// 10 dp in translucent white.
		paint.setTextSize(        LayoutScaler.dpToPx(20f ) );
		paint.setTypeface( FontLoader.loadTypeface(WeatherApp.activity(), 1));
		paint.setColor(0xffffffff);
		paint.setTextAlign(Paint.Align.LEFT);
	
		text = badgeComfortValue;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeComfortValue, one - widthDP, aboveBadge + topStringRel, paint );
		
		text = badgeWindValue;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeWindValue, two - widthDP, aboveBadge + topStringRel, paint );
		
		text = badgeVisibilityValue;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeVisibilityValue, three - widthDP, aboveBadge + topStringRel, paint );
		
		text = badgeSunriseValue;
		paint.getTextBounds(text, 0, text.length(), bounds);
		widthDP = bounds.left;
		c.drawText(badgeSunriseValue, four - widthDP, aboveBadge + topStringRel, paint );
		
		// The lower row of values is drawn at the column start without the bounds.left shift.
		text = badgePressureValue;
		paint.getTextBounds(text, 0, text.length(), bounds);
		c.drawText(badgePressureValue, one, belowBadge + topStringRel, paint );
		
		text = badgeHumidityValue;
		paint.getTextBounds(text, 0, text.length(), bounds);
		c.drawText(badgeHumidityValue, two, belowBadge + topStringRel, paint );
		
		text = badgeDewpointValue;
		paint.getTextBounds(text, 0, text.length(), bounds);
		c.drawText(badgeDewpointValue, three, belowBadge + topStringRel, paint );
		
		text = badgeSunsetValue;
		paint.getTextBounds(text, 0, text.length(), bounds);
		c.drawText(badgeSunsetValue, four, belowBadge + topStringRel, paint );
		
		paint.setTextSize(        LayoutScaler.dpToPx(14f) );
		paint.setTypeface( FontLoader.loadTypeface(WeatherApp.activity(), 0));
		paint.setColor(0xffffffff);
		paint.setTextAlign(Paint.Align.LEFT);

		final TextPaint pText = new TextPaint(paint);

		final float lineMultiplicator = 1;
		// The description wraps and is centred within the width minus 52 dp, with line multiplier
		// 1 and 1 px extra spacing.
		StaticLayout staticLayout = new StaticLayout( description,
				pText,
				w - LayoutScaler.dpToPx(52f),
				Layout.Alignment.ALIGN_CENTER,
				lineMultiplicator,
				1,
				false);

		int numOfLines = staticLayout.getLineCount();

		// the more lines, the higher the description is placed
		int distance = LayoutScaler.dpToPx(99f);

		// More lines choose a smaller band: 99 dp for 1 line, 82.5 for 2, 66 for 3, and 49.5 dp
		// for 4 or more.
		if(numOfLines > 1 ) distance = LayoutScaler.dpToPx(82.5f);
		if(numOfLines > 2 ) distance = LayoutScaler.dpToPx(66f);
		if(numOfLines > 3 ) distance = LayoutScaler.dpToPx(49.5f);
		
		final int descriptionHeight = staticLayout.getHeight();
		
		final int descriptionWidth = staticLayout.getWidth();
		
		// The layout width is w minus 52 dp, so dx is 26 dp. dy centres the text in the band; for
		// example, a 198 px band and a 38 px layout give dy 80.
		final int dx = (int) (w - descriptionWidth ) / 2;
		final int dy = (int) (distance - descriptionHeight ) / 2;

		c.save();
		c.translate(dx, dy);
		staticLayout.draw(c);
		c.restore();

	c.restore(); // from background draw;

	} catch(Exception e) {
	}
	}
	
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Uses the width scale and the 149 dp panel height, and also stores them in the static
			// size fields.
			final int w = imageWidth = (int) LayoutScaler.widthScale;
			final int h = imageHeight = LayoutScaler.dpToPx(149f);

			final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
			layoutParams.height = h;
			this.setLayoutParams(layoutParams);

			// The mutable ARGB_4444 bitmap that setInfo later draws into through a Canvas, so its
			// size fixes the drawing area.
			final Bitmap bitmap = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_4444);
			this.setImageBitmap(bitmap);
		} catch (Exception e) {
		}
		
	}
}
