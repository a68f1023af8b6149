/*
 * Builds request strings for weather updates by passing text through native code and then editing
 * what comes back, and declares the native entry points called elsewhere. Each builder first asks
 * MyFabric.checkForUpdate and, when that is true, returns upd() instead. Otherwise it calls a
 * native check and returns "str" unchanged when that comes back. Any other result gets the source
 * parameter and a time zone added. The static block loads the native library when the class is
 * first used, before any native call can run.
 */
package ada.Info;

import ada.Addons.MyFabric;

import android.content.Context;
import android.content.res.AssetManager;

import app.Data.CityItem;
import app.Version;

import java.util.GregorianCalendar;

public abstract class InfoLib
{
	static
	{
		System.loadLibrary("jnilib");
	}

	public static String getCityUpdate(Context context, String key, String type, boolean b)
	{
		if (MyFabric.checkForUpdate(context))
			return upd();
		String s = checkUpdateIn(key, type, context, b);
		// A result equal to "str", in any case, is returned as is and skips the suffix steps.
		if (s != null && s.equalsIgnoreCase("str"))
			return "str";
		s = Version.appendSourceParam(context, s);
		// Each "cities" becomes "city_id"; a null at this point skips the rename, and addTimezone
		// then returns null.
		if (s != null)
			s = s.replace("cities", "city_id");
		return addTimezone(s);
	}

	public static String getUpdateAlt(Context context, String key, boolean b)
	{
		if (MyFabric.checkForUpdate(context))
			return upd();
		String s = checkUpdateIn2(key, "0", context, b);
		if (s != null && s.equalsIgnoreCase("str"))
			return "str";
		return addTimezone(Version.appendSourceParam(context, s));
	}

	public static String buildRequestBody(String[] locations, Context context, boolean b)
	{
		if (MyFabric.checkForUpdate(context))
			return upd();
		else
		{
			String body;
			// The body text begins with a closing quote that ends the id string opened in the
			// loop; b adds "alerts" to the requested types.
			if (b)
				body = "\",\"types\":[\"current\",\"hourly_48\",\"forecast_15\",\"alerts\"]";
			else
				body = "\",\"types\":[\"current\",\"hourly_48\",\"forecast_15\"]";
			String request = "[";
			for (int s = 0; s < locations.length; s++)
			{
				request += "{\"id\":\"";
				// Each entry must contain "deliver", or param[1] throws. The text before it is the
				// id, and a following "location" (any case) adds "geo":true. With b false,
				// {"12deliverlocation","34deliverx"} gives
				// [{"id":"12","types":[...],"geo":true},{"id":"34","types":[...]}].
				String[] param = locations[s].split("deliver");
				request += param[0];
				request += body;
				if (param[1].equalsIgnoreCase("location"))
					request += ",\"geo\":true";
				request += "}";
				if (s < locations.length - 1)
					request += ",";
			}
			request += "]";
			// The assembled JSON array is the key for the native check, with type "0" and the same
			// flag b.
			request = checkUpdateIn(request, "0", context, b);
			if (request != null && request.equalsIgnoreCase("str"))
				return "str";
			return addTimezone(Version.appendSourceParam(context, request));
		}
	}

	public static native String sub();
	public static native void start(Context context, boolean validGoogle);
	public static native void create(int w, int h, String path, boolean isVulkan, boolean oldGlesJni);
	public static native boolean resize(int w, int h);
	public static native void render();
	public static native void destroy();
	public static native String checkUpdateIn(String key, String type, Context context, boolean b);
	public static native String checkUpdateIn2(String key, String type, Context context, boolean b);
	public static native void init(Context context);
	public static native void startService(Context context);
	public static native void startWidget(Context context);
	public static native String decodeUpdate15(CityItem city, String data);
	public static native String cor();
	public static native String upd();
	public static native void setSun(boolean b);
	public static native void setClouds(boolean b);
	public static native void setSpecular(boolean b);
	public static native void setBump(boolean b);
	public static native boolean isVersion(Context context);
	public static native void setQuality(int i);
	public static native void setAtmosphere(boolean b);
	public static native void setCloudsNight(boolean b);
	public static native void setSkybox(boolean b);
	public static native void renderdata(float e, float f, float g, float h, float i, float s, float u, float v);
	public static native void sun(int a, int b, int c, int d, int e, int f, int g);
	public static native void createAssetManager(AssetManager mgr);
	public static native boolean createwp(long id, int w, int h, String path, boolean isVulkan, boolean oldGlesJni);
	public static native void surfaceCreatedwp(long id);
	public static native boolean resizewp(long id, int w, int h);
	public static native void renderwp(long id);
	public static native void destroywp(long id);
	public static native void renderdatawp(long id, float s, float u, float c, float h, float i, float j, float k, float l, boolean m);
	public static native void setSkyboxwp(long id, boolean b);
	public static native void setSunwp(long id, boolean b);
	public static native void setCloudswp(long id, boolean b);
	public static native void setSpecularwp(long id, boolean b);
	public static native void setCloudsNightwp(long id, boolean b);
	public static native void setAtmospherewp(long id, boolean b);
	public static native void setBumpwp(long id, boolean b);
	public static native void setQualitywp(long id, int r);
	
	public static String addTimezone(String r)
	{
		if(r == null) return null;
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		// Gives the raw zone offset in whole hours, with the sign dropped and any fraction
		// truncated. UTC-5 and UTC+5 both give 5, and UTC+5:30 gives 5. getRawOffset leaves out
		// daylight saving.
		int end = Math.abs(gregorianCalendar.getTimeZone().getRawOffset() / 3600000);
		try
		{
			// Only text containing "?app_id" is rewritten; anything else comes back unchanged.
			r = r.replace("?app_id", "?tz=" + end + "&app_id");
		} catch (Exception ignored)
		{ }
		return r;
	}
}
