/*
 * Holds one city's weather record as a string-keyed map whose values are strings, a nested string
 * map for current conditions, and lists of string maps for the 48-hour forecast, the 15-day
 * forecast and alerts. It also keeps the last device location in a shared preferences file through
 * static helpers. Nested entries put into the map as Gson LinkedTreeMap objects are converted by
 * reloadCurrent, reloadForecas15, reloadForecas48 and reloadAlerts, each of which copies a fixed
 * set of keys into plain HashMaps and stores the result back under the same key. The typed getters
 * cast those entries to HashMap, so they read them after the matching reload has run. Most string
 * getters turn a missing key into null, an empty string or "0" rather than throwing.
 */
package app.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Clock2;
import unnamed.SettingsStore;
import unnamed.WeatherAppUtils;
import com.google.gson.internal.LinkedTreeMap;
import unnamed.PreferenceWriter;

/**
 * Top-level values are Objects because one map mixes plain strings with nested maps and lists;
 * each getter casts to the type it expects, and a value of another type fails with
 * ClassCastException at that cast.
 */
public class CityItem extends HashMap<String, Object> {
	
	/**
	 * Top-level keys for the city's identity and position; their values are read back as Strings
	 * by the getters below.
	 */
	private final static String city_item_key_distance = "distance";
	private final static String city_item_key_lat = "lat"; 
	private final static String city_item_key_long = "long";	
	private final static String city_item_key_state = "state"; 
	private final static String city_item_key_country  = "country"; //country ISO
	private final static String city_item_key_country_loc  = "country_loc";
	private final static String city_item_key_name = "name";
	private final static String city_item_key_name_alt = "name_alt";
	
	/**
	 * Package-private so other classes in the package can read the raw last-update entry;
	 * get_LastUpdate turns a missing value into "0".
	 */
	final static String last_update_key = "last_update_key";

	/**
	 * get_local_time_offset returns the corrected offset instead of this one only when the setting
	 * is on and the corrected key exists.
	 */
	public final static String city_item_key_local_time_offset = "local_time_offset";
	public final static String city_item_key_local_time_offset_correct = "local_time_offset_correct";
		
	//WIND GUST
	
	public final static String 	wind_gust = "wind_gust";
	/**
	 * Like wind_gust, this key is copied by the forecast reloads only when the source element
	 * contains it, so it may be absent from converted items.
	 */
	public final static String 	ozone = "ozone";
	
	// city ID
	private final static String city_item_key_city_id = "city_id";
    //  CURRENT CONDITIONS
    private final static String city_item_key_current = "current";  
    
    /**
     * Key constants for nested maps share strings across sections (for example "icon_name",
     * "wind_short", "baro_pressure"), so the reload methods and getters can use a constant from
     * one section to read another section's map.
     */
    public final static String current_icon_name = "icon_name";  
    public final static String current_temperature = "temperature";        
    public final static String	current_comfort = "comfort";
    public final static String	current_description = "description";
        
    public final static String	current_description_sky = "description_sky";
    public final static String	current_description_temp = "description_temp";
    public final static String	current_description_air = "description_air";
    public final static String	current_description_precip = "description_precip";
    
    public final static String	current_wind_speed = "wind_speed";
    public final static String	current_wind_short = "wind_short";
    public final static String	current_wind_long = "wind_long";
    public final static String	current_elevation = "current_elevation";
    public final static String	current_humidity = "humidity";
    public final static String	current_dew_point = "dew_point";
    public final static String	current_baro_pressure = "baro_pressure";
    public final static String	current_baro_el_pressure = "elevation_pressure";    
    public final static String	current_visibility = "visibility";
    
    // 48 hour forecast    
    private final static String city_item_key_forecast_48 = "forecast_48";        
    /**
     * Keys inside each element of the 48-hour list, as copied by reloadForecas48.
     */
    public final static String forecast_48_day_of_week = "day_of_week"; 
    public final static String forecast_48_iso8601 = "iso8601";
    public final static String forecast_48_segment = "segment"; 
    public final static String forecast_48_icon_name = "icon_name"; 
    public final static String forecast_48_description = "description"; 
    public final static String forecast_48_temperature = "temperature"; 
    public final static String	forecast_48_visibility = "visibility";
    public final static String forecast_48_wind_speed = "wind_speed";
    public final static String forecast_48_wind_short = "wind_short";
    public final static String forecast_48_wind_long = "wind_long";
    public final static String forecast_48_comfort = "comfort";
    public final static String forecast_48_humidity = "humidity";
    public final static String forecast_48_dew_point = "dew_point";
    public final static String forecast_48_precip_prob = "precip_prob";
     
    // 15 day forecast
	private final static String city_item_key_forecast_15 = "forecast_15";
	
	/**
	 * Keys inside each element of the 15-day list; forecast_15_pressure equals
	 * current_baro_pressure, which is the constant reloadForecas15 actually uses.
	 */
	public final static String forecast_15_iso8601 = "iso8601";	
	public final static String forecast_15_wind_speed = "wind_speed";
	public final static String forecast_15_wind_short = "wind_short";
	public final static String forecast_15_wind_long = "wind_long";
	public final static String forecast_15_comfort = "comfort";
	public final static String forecast_15_humidity = "humidity";
	private final static String forecast_15_dew_point = "dew_point";
	public final static String forecast_15_description = "description";
	public final static String forecast_15_low_temp = "low_temp";
	public final static String forecast_15_high_temp = "high_temp";
	public final static String forecast_15_pressure = "baro_pressure";
	public final static String forecast_15_el_pressure = "elevation_pressure";
	public final static String forecast_15_icon_name = "icon_name";
	public final static String forecast_15_uv_index = "uv_index";
	public final static String forecast_15_precip_prob = "precip_prob";
	public final static String forecast_15_wind_dir = "wind_dir";	
	
	
	/**
	 * "uv" and "uv_index" are separate keys; get_Current_UV_Index reads only "uv_index".
	 */
	public final static String forecast_15_uv = "uv";
	
	/**
	 * Used both in current conditions and in forecast elements, and copied only when present.
	 */
	public final static String forecast_geomag = "geomag";
	public final static String forecast_air_quality = "air_quality";
	
	// CURRENT ALERTS	
	private final static String city_item_key_alerts = "alerts";
	
	/**
	 * The six fields reloadAlerts copies from each alert into its string map.
	 */
	public final static String alerts_message = "message";
	public final static String alerts_description = "description";
	public final static String alerts_valid_until = "valid_until";
	public final static String alerts_broadcast_time = "broadcast_time";	
	public final static String alerts_issued_by = "issued_by";
	public final static String alerts_issuing_time = "issuing_time";	
	
	// reporting
	static final String city_item_key_reporting_city = "reporting_city";
	/**
	 * Written by the set_reporting_* methods; no getter in this class reads these keys.
	 */
	static final String city_item_key_reporting_state = "reporting_state";
	static final String city_item_key_reporting_country = "reporting_country";
	
	
	/**
	 * Keys inside the shared preferences file that getLat, getLon, get1970 and saveLocation all
	 * use.
	 */
	private static String klat = "klat";
    private static String klon = "klon";
    private static String ktime1970 = "ktime1970";
    
    /**
     * Reads the time that saveLocation stores under ktime1970 in the same preferences file.
     */
    private static long get1970(Context context){    	
    	return PreferenceWriter.getLongPref(context, "com.deluxeware.weathernow.datascitysv3", ktime1970);    	
    }
    
    /**
     * Returns the saved latitude, or 0 when none was saved or reading fails; needLocationUpdate
     * treats 0 for both coordinates as "nothing saved".
     */
    public static float getLat(Context context){    	
    	try {
    	
            SharedPreferences prefs = context.getSharedPreferences(
            		"com.deluxeware.weathernow.datascitysv3", Context.MODE_PRIVATE);
            // The value was stored as a float by saveLocation, so it carries only float precision,
            // roughly seven significant digits.
            return prefs.getFloat(klat, 0f);           
    	}
    	catch (Exception e) {
		}
    	
    	return 0;   	
    }
     
    /**
     * Same as getLat for longitude, with the same 0 fallback.
     */
    public static float getLon(Context context){    	
    	try {
    	
            SharedPreferences prefs = context.getSharedPreferences(
            		"com.deluxeware.weathernow.datascitysv3", Context.MODE_PRIVATE);
            return prefs.getFloat(klon, 0f);  
            
    	}
    	catch (Exception e) {
		}
    	    	
    	return 0;   	
    }
    
    
    /**
     * 
     * @param update_1970 
     * if true, a location that moved is saved together with the current time;
     * when no location was saved yet it is saved in any case
     *  
     * @return false if loc is null or close to the saved location, otherwise true
     */
    public static boolean needLocationUpdate(Location loc,Context context, boolean update_1970){
    	// A null location never counts as a move and never overwrites the saved point.
    	if(loc==null) return false;
    	
    	// Widening the saved floats to double does not restore the precision lost when they were
    	// stored.
    	double lat0 = CityItem.getLat(context);
		double lon0 = CityItem.getLon(context);
		
		boolean nothing_save = false;
		
		 // zero coordinates mean nothing was saved yet
		 if(lat0 == 0 && lon0 == 0) {
			 // A saved point at exactly (0, 0) is treated the same way as no saved point.
			 nothing_save = true;
		 }
		
		 double lat1 = loc.getLatitude();
		 double lon1 = loc.getLongitude();
		 
		 // Plain Euclidean distance in degrees, with latitude and longitude differences weighted
		 // equally.
		 double c = Math.sqrt( (Math.abs(lat1 - lat0)*Math.abs(lat1 - lat0)) + (Math.abs(lon1 - lon0)*Math.abs(lon1 - lon0)));
		 		 	
		Clock2.now();
		CityItem.get1970(context);
		 
		// The threshold is 0.004 degrees. Example: saved (40.0, -74.0), new (40.003, -74.002)
		// gives sqrt(0.000009 + 0.000004) ≈ 0.0036, which returns false; new (40.003, -74.003)
		// gives ≈ 0.00424, which continues to the save step and returns true.
		if(c < 0.004 ){
			return false;
		}
			
		// With update_1970 false and a point already saved, the method returns true but keeps the
		// old point, so later calls still measure from it.
		if(nothing_save || update_1970)
			saveLocation(loc,context);
		
		return true;
    }
    
    
    /**
     * Saves every detected move, so each move becomes the new reference point.
     */
    public static boolean needLocationUpdate(Location loc,Context context){
    	return needLocationUpdate(loc, context, true);
    }
    
    /**
     * Writes latitude, longitude and the current time as three separate commits; loc must not be
     * null because its getters are called before any try block.
     */
    public static void saveLocation( Location loc, Context context ){
    	
    	{  //Save Lat
    		String key = klat;
    		// Narrowed to float because the preference is stored with putFloat.
    		float lat = (float)loc.getLatitude();
    		
    		 // Each write has its own try block, so a failure writing latitude does not stop the
    		 // longitude and time writes.
    		 try {
    		        SharedPreferences prefs = context.getSharedPreferences(
    		        		"com.deluxeware.weathernow.datascitysv3", Context.MODE_PRIVATE);
    		        SharedPreferences.Editor edit = prefs.edit();
    		        edit.putFloat(key, lat);
    		        // commit writes synchronously, so getLat sees the new value as soon as this
    		        // returns.
    		        edit.commit();

    		    } catch (Exception e) {
    		    }    		
    	}
    	
    	{ //Save Lon
    		String key = klon;
    		float lat = (float)loc.getLongitude();
    		
    		 try {
    		        SharedPreferences prefs = context.getSharedPreferences(
    		        		"com.deluxeware.weathernow.datascitysv3", Context.MODE_PRIVATE);
    		        SharedPreferences.Editor edit = prefs.edit();
    		        edit.putFloat(key, lat);
    		        edit.commit();

    		    } catch (Exception e) {
    		    }
    		
    	}
    	
    	{ //Save time 1970
    		// Stores Clock2.now() as the time of this save, which get1970 reads back.
    		PreferenceWriter.putLongPref(context, "com.deluxeware.weathernow.datascitysv3", ktime1970, Clock2.now());
    	}
	}
	
	
	// get methods
	public ArrayList<HashMap<String, String>> get_forecast_15(){	
		// The cast is unchecked, so a list whose elements are still LinkedTreeMap passes here and
		// fails only when a caller reads an element as HashMap; reloadForecas15 converts them
		// first. Returns null when the key is missing.
		return (ArrayList<HashMap<String, String>>)get(city_item_key_forecast_15);
	}
	
	/**
	 * Same as get_forecast_15 for the 48-hour list; reloadForecas48 converts its elements.
	 */
	public ArrayList<HashMap<String, String>> get_forecast_48(){ 
		return (ArrayList<HashMap<String, String>>)get(city_item_key_forecast_48);	
	}
	
	/**
	 * Same for alerts; reloadAlerts converts them.
	 */
	public ArrayList<HashMap<String, String>> get_alerts(){ 
		return (ArrayList<HashMap<String, String>>)get(city_item_key_alerts);	
	}
	
	/**
	 * Returns null when there is no "current" map or it has no value for key. Before reloadCurrent
	 * has run, the cast here meets a LinkedTreeMap.
	 */
	public String get_current_string_of_key(String key){
		
		HashMap<String, String> tmp = null;
		
		// A key that is present but maps to null also leaves tmp null.
		if(containsKey(city_item_key_current)) tmp = (HashMap<String, String>)get(city_item_key_current);	
		
		if(tmp == null) return null;
		
		// Values stored as null by reloadCurrent and keys it skipped both come back as null here.
		String res = tmp.get(key);
	
		if(res == null) return null;
		
		return res;
	}
	
	/**
	 * Returns the stored temperature string unparsed, or null when it is missing.
	 */
	public String get_Current_Temperature(){
		
		String T = this.get_current_string_of_key(CityItem.current_temperature);	
		
		if(T == null){
			return null;
		}
		else{
			return T; 
		}		
	}
	
	public String get_Current_Discription(){ return get_current_string_of_key(CityItem.current_description); }
	
	public String get_Current_Wind(){ return get_current_string_of_key(CityItem.current_wind_speed); }
	
	/**
	 * Reads "wind_dir", which reloadCurrent copies only when the source contained it, so this can
	 * be null even after a successful reload.
	 */
	public String get_Current_Wind_Dir(){ return get_current_string_of_key(CityItem.forecast_15_wind_dir); }
	
	/**
	 * forecast_15_wind_short has the same string as current_wind_short, so this reads the current
	 * map's short wind text.
	 */
	public String get_Current_Wind_Vector(){ return get_current_string_of_key(CityItem.forecast_15_wind_short); }
	
	public String get_Current_Pressure(){ return get_current_string_of_key(CityItem.current_baro_pressure); }
	
	public String get_Current_Pressure_El(){ return get_current_string_of_key(CityItem.current_baro_el_pressure); }
	
	public String get_Current_Comfort(){ return get_current_string_of_key(CityItem.current_comfort); }
	
	public String get_Current_Humidity(){ return get_current_string_of_key(CityItem.current_humidity); }
	
	public String get_Current_Visibility(){ return get_current_string_of_key(CityItem.current_visibility); }

	public String get_Current_Icon_Name(){ return get_current_string_of_key(CityItem.current_icon_name); }

	public String get_Current_DewPoint(){ return get_current_string_of_key(CityItem.current_dew_point); }
	
	public String get_Current_Elevation(){ return get_current_string_of_key(CityItem.current_elevation); }
	
	/**
	 * Air quality, geomagnetic and UV index are all optional in reloadCurrent, so these three
	 * return null when the source lacked them.
	 */
	public String get_Current_Air_Quality(){ return get_current_string_of_key(CityItem.forecast_air_quality); }
	
	public String get_Current_Geo(){ return get_current_string_of_key(CityItem.forecast_geomag); }
	
	public String get_Current_UV_Index(){ return get_current_string_of_key(CityItem.forecast_15_uv_index); }
	
	/**
	 * Prefers the alternate name whenever it is stored and non-null, and falls back to the main
	 * name or an empty string. Example: name "Springfield" and name_alt "Home" gives "Home"; with
	 * no name_alt it gives "Springfield".
	 */
	public String get_Name(Context cx){
		
		WeatherAppUtils.isLocationCity(this);
		
		if (containsKey(city_item_key_name_alt)){
			String t = (String)get(city_item_key_name_alt);
			if(t!=null)
			 return t;
		}
		
		String res = (String)get(city_item_key_name);
		if(res == null) return "";
		return res;
	}
	
	/**
	 * Returns "0" both when the entry is missing and when it holds a non-String, since the failing
	 * cast is caught.
	 */
	public String get_LastUpdate(){
		 String temp;
		 try {
			temp = (String)get(last_update_key);
		} catch (Exception e) {
			return "0";
		}
		 
		if(temp == null) return "0";
		 
		 return temp;
	}
	
	/**
	 * Empty string, not null, when no ID was set.
	 */
	public String get_CityID(){  
		String res = (String)get(city_item_key_city_id); 
		if(res == null) return "";
		return res;
	}
	
	/**
	 * Reads the "country_loc" entry rather than the ISO code, and returns an empty string when it
	 * is missing.
	 */
	public String get_Country(){  
	     String res = (String)get(city_item_key_country_loc);  
	     if(res == null) return "";
	     return res;
	}
	
	// ISO country code
	public String get_CountryISO(){  
	     // Unlike the getters around it, this returns null when the ISO code is missing.
	     return (String)get(city_item_key_country);  
	}


	/**
	 * A null or empty name removes the alternate name so get_Name falls back to the main name; a
	 * name made only of spaces is stored as given.
	 */
	public void set_Name_Alt(String name){
		if(name == null || name.equalsIgnoreCase("")){
			if(this.containsKey(city_item_key_name_alt))
				this.remove(city_item_key_name_alt);
		}
		else
		 this.put(city_item_key_name_alt, name);
	}
	/**
	 * Coordinates are stored as strings; either getter returns null when the key is missing.
	 */
	public String get_Latitude(){  return (String)get(city_item_key_lat); }
	public String get_Longitude(){  return (String)get(city_item_key_long); }
	/**
	 * Empty string when no state is stored.
	 */
	public String get_State(){
		String temp = (String)get(city_item_key_state);
			
		if(temp == null) return "";
		return temp;
	}
	public String get_Distance(){  return (String)get(city_item_key_distance); }
	
	/**
	 * Uses the corrected offset only when the setting equals 1 and the corrected key exists; if
	 * that key maps to null, null is returned even when the plain offset is set. Example: offset
	 * "-5", corrected "-4", setting 1 gives "-4"; setting 0 gives "-5".
	 */
	public String get_local_time_offset(Context cx){
		
		String t1 = (String)get(city_item_key_local_time_offset);
		
		if(SettingsStore.getTimeCorrect(cx) == 1 && this.containsKey(city_item_key_local_time_offset_correct)){
			t1 = (String)get(city_item_key_local_time_offset_correct);
		}
		
		return t1;
	}
	
	// set methods
	
	public void set_forecast_15(ArrayList<HashMap<String, String>> map){	
		// Stores the caller's list itself, so later changes to that list show through this item.
		put(city_item_key_forecast_15,map);		
	}	
	
	public void set_forecast_48( ArrayList<HashMap<String, String>> map){  
		put(city_item_key_forecast_48,map);		
	}
	
	public void set_current( HashMap<String, String> map){   
		put(city_item_key_current,map);		
	}
	
	/**
	 * Replaces the stored alert list of LinkedTreeMap with plain string maps. Every element must be
	 * a LinkedTreeMap. After the swap the elements are HashMaps, so a second call throws
	 * ClassCastException. A missing list leaves the item unchanged, and an empty one becomes an
	 * empty list.
	 */
	public void reloadAlerts(){
  		
  		// Stays null until the null check on the stored list passes.
  		ArrayList<HashMap<String, String>> result_data = null;  		
  		
  		ArrayList alerts = (ArrayList) get(city_item_key_alerts);
  		
		if( alerts == null) return; 		
		
		 result_data = new ArrayList<HashMap<String,String>>();	
		 
		 for(int i = 0; i<alerts.size();i++){  			
		  		// A non-LinkedTreeMap element throws here and leaves the stored list unchanged,
		  		// since set_alerts runs only after the loop.
		  		LinkedTreeMap temp = (LinkedTreeMap) alerts.get(i);		  				  		
		  		
		  		 HashMap<String, String> item_alerts = new HashMap<String, String>(); 
		  		 
		  		 // Fields are copied without checking presence, so a missing field becomes an
		  		 // explicit null entry; a non-String value throws ClassCastException.
		  		 item_alerts.put(CityItem.alerts_message, (String)temp.get(CityItem.alerts_message));		   
				 item_alerts.put(CityItem.alerts_description, (String)temp.get(CityItem.alerts_description));
				 item_alerts.put(CityItem.alerts_valid_until, (String)temp.get(CityItem.alerts_valid_until));
				 item_alerts.put(CityItem.alerts_broadcast_time, (String)temp.get(CityItem.alerts_broadcast_time));
				 item_alerts.put(CityItem.alerts_issued_by, (String)temp.get(CityItem.alerts_issued_by));
				 item_alerts.put(CityItem.alerts_issuing_time, (String)temp.get(CityItem.alerts_issuing_time));
				 
				 result_data.add( item_alerts );			 
			 }
		 
		 this.set_alerts(result_data);
	}
	
	/**
	 * Converts the stored LinkedTreeMap for "current" into a plain string map and stores it back. It
	 * must run only while the entry is still a LinkedTreeMap, because a second call fails on the cast.
	 * A missing entry leaves the item unchanged.
	 */
	public void reloadCurrent(){
  		
		// Built fully before set_current, so a cast failure part way leaves the original entry in
		// place.
		HashMap<String, String> result = new HashMap<String, String>();		 
  		
  		// Casting null succeeds, so the missing-entry case reaches the null check below.
  		LinkedTreeMap temp = (LinkedTreeMap) this.get(CityItem.city_item_key_current);
  		
	 	if( temp == null) return; 
	 				
	 	// Unconditional copies store null for missing fields, while the containsKey-guarded copies
	 	// further down leave their keys absent; get_current_string_of_key returns null in both
	 	// cases.
	 	result.put(CityItem.current_elevation, (String)temp.get(CityItem.current_elevation));
	 	result.put(CityItem.current_icon_name, (String)temp.get(CityItem.current_icon_name));
	 	result.put(CityItem.current_temperature, (String)temp.get(CityItem.current_temperature));
	 	result.put(CityItem.current_comfort, (String)temp.get(CityItem.current_comfort));
	 	result.put(CityItem.current_description, (String)temp.get(CityItem.current_description));
	 	
	 	result.put(CityItem.current_description_sky, (String)temp.get(CityItem.current_description_sky));
	 	result.put(CityItem.current_description_precip, (String)temp.get(CityItem.current_description_precip));
	 	result.put(CityItem.current_description_temp, (String)temp.get(CityItem.current_description_temp));
	 	result.put(CityItem.current_description_air, (String)temp.get(CityItem.current_description_air));
	 	
	 	result.put(CityItem.current_wind_speed, (String)temp.get(CityItem.current_wind_speed));
	 	result.put(CityItem.current_wind_short, (String)temp.get(CityItem.current_wind_short));
	 	result.put(CityItem.current_wind_long, (String)temp.get(CityItem.current_wind_long));
	 	result.put(CityItem.current_humidity, (String)temp.get(CityItem.current_humidity));
	 	result.put(CityItem.current_dew_point, (String)temp.get(CityItem.current_dew_point));
	 	
	 	result.put(CityItem.current_baro_pressure, (String)temp.get(CityItem.current_baro_pressure));
	 	
	 	// Optional fields are copied only when present, so containsKey on the converted map tells
	 	// whether the source had them.
	 	if(temp.containsKey(CityItem.current_baro_el_pressure)) result.put(CityItem.current_baro_el_pressure, (String)temp.get(CityItem.current_baro_el_pressure));
	 	
	 	if(temp.containsKey(CityItem.forecast_air_quality)) result.put(CityItem.forecast_air_quality, (String)temp.get(CityItem.forecast_air_quality));
	 	
	 	if(temp.containsKey(CityItem.forecast_15_wind_dir)) result.put(CityItem.forecast_15_wind_dir, (String)temp.get(CityItem.forecast_15_wind_dir));
	 	
	 	if(temp.containsKey(CityItem.forecast_geomag)) result.put(CityItem.forecast_geomag, (String)temp.get(CityItem.forecast_geomag)); 
		 
	 	if(temp.containsKey(CityItem.forecast_15_uv)) result.put(CityItem.forecast_15_uv, (String)temp.get(CityItem.forecast_15_uv));
	 	
	 	if(temp.containsKey(CityItem.forecast_15_uv_index)) result.put(CityItem.forecast_15_uv_index, (String)temp.get(CityItem.forecast_15_uv_index));
	 	
	 	// Visibility is copied unconditionally, so a missing value becomes a null entry.
	 	result.put(CityItem.current_visibility, (String)temp.get(CityItem.current_visibility));
		 
		 this.set_current(result);	
	}
	
	/**
	 * Same conversion for the 15-day list: each element must be a LinkedTreeMap, and the list is
	 * replaced by a list of string maps of the same length.
	 */
	public void reloadForecas15(){

		ArrayList<HashMap<String, String>> result_data = null;  		
  		
		// Raw list type, because the elements are still LinkedTreeMap when this runs.
		ArrayList forecast = (ArrayList) get(city_item_key_forecast_15);
		
		if( forecast == null) return; 
		
		
		 result_data = new ArrayList<HashMap<String,String>>();	
		 
		 
		 // Elements are converted in order, so index i of the new list matches index i of the old
		 // one.
		 for(int i = 0; i<forecast.size();i++){  			
		  		LinkedTreeMap temp = (LinkedTreeMap) forecast.get(i);
		  		
		  		
		  		 HashMap<String, String> item_15 = new HashMap<String, String>(); 
		  		 
		  		 item_15.put(CityItem.forecast_15_iso8601,(String)temp.get(CityItem.forecast_15_iso8601));
				 // current_icon_name has the same string as forecast_15_icon_name, so this copies
				 // the element's icon name.
				 item_15.put(CityItem.current_icon_name,(String)temp.get(CityItem.current_icon_name )); 
				 item_15.put(CityItem.forecast_15_description,(String)temp.get(CityItem.forecast_15_description));				 
				 item_15.put(CityItem.forecast_15_high_temp,(String)temp.get(CityItem.forecast_15_high_temp)); 
				 item_15.put(CityItem.forecast_15_low_temp,(String)temp.get(CityItem.forecast_15_low_temp));
				 item_15.put(CityItem.forecast_15_precip_prob, (String)temp.get(CityItem.forecast_15_precip_prob));
				 
				 item_15.put(CityItem.forecast_15_uv, (String)temp.get(CityItem.forecast_15_uv));
				 item_15.put(CityItem.forecast_15_uv_index, (String)temp.get(CityItem.forecast_15_uv_index));
				 				 
				 item_15.put(CityItem.forecast_15_wind_speed, (String)temp.get(CityItem.forecast_15_wind_speed));
				 item_15.put(CityItem.forecast_15_wind_short, (String)temp.get(CityItem.forecast_15_wind_short));
				 item_15.put(CityItem.forecast_15_wind_long, (String)temp.get(CityItem.forecast_15_wind_long));
				 item_15.put(CityItem.forecast_15_comfort, (String)temp.get(CityItem.forecast_15_comfort));
				 
				 item_15.put(CityItem.forecast_15_humidity, (String)temp.get(CityItem.forecast_15_humidity));
				 // forecast_15_dew_point is private, so callers outside this class read dew point
				 // through the same "dew_point" string via other constants.
				 item_15.put(CityItem.forecast_15_dew_point, (String)temp.get(CityItem.forecast_15_dew_point));
				 
				 if(temp.containsKey(CityItem.forecast_15_wind_dir)) item_15.put(CityItem.forecast_15_wind_dir, (String)temp.get(CityItem.forecast_15_wind_dir));
				 
				 if(temp.containsKey(CityItem.forecast_geomag)) item_15.put(CityItem.forecast_geomag, (String)temp.get(CityItem.forecast_geomag)); 
				 
				 // Rainfall and snowfall use literal keys with no constant, and are kept only when
				 // present.
				 if(temp.containsKey("rainfall")) item_15.put("rainfall", (String)temp.get("rainfall"));
				 
				 if(temp.containsKey("snowfall")) item_15.put("snowfall", (String)temp.get("snowfall"));
				 
				 // current_baro_pressure equals forecast_15_pressure, and here it is copied
				 // unconditionally, unlike in the 48-hour conversion.
				 item_15.put(CityItem.current_baro_pressure, (String)temp.get(CityItem.current_baro_pressure));
				 
				 if(temp.containsKey(CityItem.current_baro_el_pressure)) item_15.put(CityItem.current_baro_el_pressure, (String)temp.get(CityItem.current_baro_el_pressure));
				 
				 if(temp.containsKey(CityItem.forecast_air_quality)) item_15.put(CityItem.forecast_air_quality, (String)temp.get(CityItem.forecast_air_quality));
				 
				 if(temp.containsKey(CityItem.wind_gust)) item_15.put(CityItem.wind_gust, (String)temp.get(CityItem.wind_gust));
				 
				 if(temp.containsKey(CityItem.ozone)) item_15.put(CityItem.ozone, (String)temp.get(CityItem.ozone));
				 				 
				 result_data.add( item_15 );			 
			 }
		 
		 // Replaces the LinkedTreeMap list with the converted one, so a second call fails on the
		 // element cast.
		 this.set_forecast_15(result_data);
		
	}
	
	/**
	 * Same conversion as reloadForecas15 for the 48-hour list; only the first twelve fields are
	 * copied unconditionally, and the rest only when present.
	 */
	public void reloadForecas48(){
		
		ArrayList<HashMap<String, String>> result_data = null;  		
  		
		ArrayList forecast = (ArrayList) get(city_item_key_forecast_48);
		
		if( forecast == null) return; 
		
		
		 result_data = new ArrayList<HashMap<String,String>>();	
		 
		 for(int i = 0; i<forecast.size();i++){  			
		  		// A non-LinkedTreeMap element throws here, and the stored list stays as it was.
		  		LinkedTreeMap temp = (LinkedTreeMap) forecast.get(i);		  		
		  		
		  		 HashMap<String, String> item_48 = new HashMap<String, String>();
  
		 		 item_48.put(CityItem.forecast_48_iso8601,(String)temp.get(CityItem.forecast_48_iso8601));
				 item_48.put(CityItem.forecast_48_day_of_week,	(String)temp.get(CityItem.forecast_48_day_of_week));
				 item_48.put(CityItem.forecast_48_segment,(String)temp.get(CityItem.forecast_48_segment));
				 
				 item_48.put(CityItem.current_icon_name,(String)temp.get(CityItem.current_icon_name)); 
				 item_48.put(CityItem.forecast_48_description,(String)temp.get(CityItem.forecast_48_description));
				 
				 item_48.put(CityItem.forecast_48_temperature,(String)temp.get(CityItem.forecast_48_temperature)); 
				 
				 item_48.put(CityItem.forecast_48_precip_prob, (String)temp.get(CityItem.forecast_48_precip_prob));
				 item_48.put(CityItem.forecast_48_visibility, (String)temp.get(CityItem.forecast_48_visibility));
				 
				 item_48.put(CityItem.forecast_48_wind_speed, (String)temp.get(CityItem.forecast_48_wind_speed));
				 item_48.put(CityItem.forecast_48_wind_short, (String)temp.get(CityItem.forecast_48_wind_short));
				 item_48.put(CityItem.forecast_48_wind_long, (String)temp.get(CityItem.forecast_48_wind_long));
				 item_48.put(CityItem.forecast_48_comfort, (String)temp.get(CityItem.forecast_48_comfort));
				 
				 item_48.put(CityItem.forecast_48_humidity, (String)temp.get(CityItem.forecast_48_humidity));
				 item_48.put(CityItem.forecast_48_dew_point, (String)temp.get(CityItem.forecast_48_dew_point)); 
			
				 if(temp.containsKey(CityItem.forecast_geomag)) item_48.put(CityItem.forecast_geomag, (String)temp.get(CityItem.forecast_geomag)); 
				 
				 if(temp.containsKey(CityItem.forecast_15_wind_dir)) item_48.put(CityItem.forecast_15_wind_dir, (String)temp.get(CityItem.forecast_15_wind_dir)); 
				 
				 if(temp.containsKey(CityItem.forecast_15_uv)) item_48.put(CityItem.forecast_15_uv, (String)temp.get(CityItem.forecast_15_uv)); 
				 
				 if(temp.containsKey(CityItem.forecast_15_uv_index)) item_48.put(CityItem.forecast_15_uv_index, (String)temp.get(CityItem.forecast_15_uv_index)); 
				 
				 // Pressure is optional here, unlike in the 15-day conversion, so converted
				 // 48-hour items may lack it.
				 if(temp.containsKey(CityItem.current_baro_pressure)) item_48.put(CityItem.current_baro_pressure, (String)temp.get(CityItem.current_baro_pressure));
				 
				 if(temp.containsKey(CityItem.current_baro_el_pressure)) item_48.put(CityItem.current_baro_el_pressure, (String)temp.get(CityItem.current_baro_el_pressure));
				 
				 if(temp.containsKey(CityItem.forecast_air_quality)) item_48.put(CityItem.forecast_air_quality, (String)temp.get(CityItem.forecast_air_quality));
				 
				 if(temp.containsKey(CityItem.wind_gust)) item_48.put(CityItem.wind_gust, (String)temp.get(CityItem.wind_gust));
				 
				 if(temp.containsKey(CityItem.ozone)) item_48.put(CityItem.ozone, (String)temp.get(CityItem.ozone));
				 				 
				 result_data.add( item_48 );			 
			 }
		 
		 // After this, get_forecast_48 returns elements that really are HashMaps.
		 this.set_forecast_48(result_data);
	}
	
	public void set_alerts( ArrayList<HashMap<String, String>> map){   
		
		put(city_item_key_alerts,map);		
	}
	
	/**
	 * Removes the alerts only when their value is non-null; a key that maps to null stays in the
	 * map.
	 */
	public void delete_alerts(){   
		
		if (this.check_Alerts()) this.remove(CityItem.city_item_key_alerts);
		
	}
	/**
	 * An empty alert list still counts, because only null is checked.
	 */
	public boolean check_Alerts(){   
			
		return this.get(CityItem.city_item_key_alerts) != null;
		
	}
	
	/**
	 * Storing null makes get_LastUpdate return "0".
	 */
	public void set_LastUpdate(String last_update){
		put(last_update_key,last_update);
	}	
	
  //------------ 
	
  public void set_reporting_city(String city_item_name){
	  	// The three reporting values are stored as given, null included.
	  	this.put(city_item_key_reporting_city, city_item_name);
	}
	 
  public void set_reporting_state(String city_item_state){	  
	  	this.put(city_item_key_reporting_state, city_item_state);
	}
	  
  public void set_reporting_country(String city_item_country){
	  	this.put(city_item_key_reporting_country, city_item_country);
	}	
	
	/**
	 * get_CityID turns a null stored here into an empty string.
	 */
	public void set_CityID(String CityID){
		put(city_item_key_city_id,CityID);
	}
	
	/**
	 * Sets only the uncorrected offset; no method in this class writes the corrected one.
	 */
	public void set_local_time_offset(String time_offset){
		put(city_item_key_local_time_offset,time_offset);
	}
}
