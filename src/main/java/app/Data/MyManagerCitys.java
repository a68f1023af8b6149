/*
 * Wraps one saved city as a map of strings, with typed accessors for its ID and location flag.
 * Absent or null values read as null or false.
 */
package app.Data;

import java.util.HashMap;

/**
 * The saved city list's entry type; the list itself is kept by WeatherAppUtils.
 */
public class MyManagerCitys {

	/**
	 * City list entry with string values only; the location flag is stored as "1" or "0".
	 */
	public static class AllCityItem extends HashMap<String, String> {		
	
		/**
		 * The getters and setters share these key strings, so changing one changes which stored
		 * entries they read and write.
		 */
		public static final String key_cityID = "key_cityID";
		public static final String key_location = "key_location";
		
		public String get_CityID(){
			 // A missing key and a key stored with a null value both give null.
			 if(!containsKey(key_cityID)) return null;
			    
			 String out = get(key_cityID);
			    if(out == null) return null;
			    
			    return out;
		}
		
		/**
		 * Only "1" counts as true. A missing, null or any other value reads as false.
		 */
		public boolean get_Location(){
		    if(!containsKey(key_location)) return false;
		    
		    String out = get(key_location);
		    if(out == null) return false;
		    if(out.equalsIgnoreCase("1")) return true;
		    
		    
		    return false;
		}
		
		public void set_CityID( String current_id ){
			put(key_cityID,current_id);
		}
		
		public void set_Location( boolean location ){
			// set_Location(true) stores "1", so get_Location() then gives true; false stores "0",
			// which reads back as false.
			if(location)put(key_location,"1");
			else put(key_location,"0");
		}
				
	}
}
