/*
 * Bridge methods marked for WebView JavaScript. They store or read the chosen map layer name in a
 * private preferences file, record start and end times sent from the page, and report the user's
 * wind and temperature units. Several methods look up the current activity through WeatherApp and
 * stop or return a fixed value when there is none.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;

import app.Screens.ScreenMap;

import unnamed.SettingsStore;
import unnamed.UiTaskRunner;

public class JsInterface
{
	public static long start;
	public static long end;
	Context mContext;

	/**
	 * Instantiate the interface and set the context
	 */
	public JsInterface(Context c)
	{
		mContext = c;
	}

	@JavascriptInterface
	public static void selectOverlay(String layer)
	{
		Context context = WeatherApp.activity();
		if(context == null) return;

		int mode = ScreenMap.MODE_NONE;
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.deluxeware.weathernow.datasettingsv6", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if(layer == null)
			editor.remove("setting_windy_layer");
		else editor.putString("setting_windy_layer",layer);
		// commit writes the change to disk before returning.
		editor.commit();
	}

	@JavascriptInterface
	public static void pressButtonAgree()
	{
	}

	@JavascriptInterface
	public static void pressButtonDownload()
	{
	}

	@JavascriptInterface
	public static void print(String string)
	{
		Log.e("JsInterface", "print: "+string);
	}

	@JavascriptInterface
	public static void receiveStart(long startTime)
	{
		start = startTime;
	}

	@JavascriptInterface
	public static void receiveEnd(long endTime)
	{
		end = endTime;
		final Activity activity = WeatherApp.activity();
		if (activity == null) return;
		// JavaScript bridge calls arrive on a background thread, so the follow-up work is posted
		// to the UI thread.
		activity.runOnUiThread(new UiTaskRunner((byte)5));
	}

	@JavascriptInterface
	public static String valueWind()
	{
		final Activity activity = WeatherApp.activity();
		if(activity == null)
			return "none";
		int windUnit = SettingsStore.getWindSpeed(WeatherApp.activity());
		// Maps the stored unit code to its label; codes outside 0 to 4 give "none", as does a
		// missing activity.
		switch (windUnit)
		{
			case 0:
				return "m/s";
			case 1:
				return "km/h";
			case 4:
				return "bft";
			case 2:
				return "mph";
			case 3:
				return "kt";
			default:
				return "none";
		}
	}

	@JavascriptInterface
	public static boolean isCelsius()
	{
		return SettingsStore.isTempMetric(WeatherApp.activity());
	}

	@JavascriptInterface
	public static String getName()
	{
		final Context activity = WeatherApp.activity();
		if (activity == null) return "wind";
		SharedPreferences sharedPreferences = activity.getSharedPreferences("com.deluxeware.weathernow.datasettingsv6", Context.MODE_PRIVATE);
		// Returns the layer stored by selectOverlay, or "wind" when none is stored.
		return sharedPreferences.getString("setting_windy_layer","wind");
	}
}
