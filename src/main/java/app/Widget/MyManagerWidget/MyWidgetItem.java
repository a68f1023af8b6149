/*
 * Holds one widget's settings as entries of this String-keyed map. The setters store the city id,
 * alpha, message, forecast id and style, with numbers written as decimal Strings that the getters
 * parse back. setBundle copies the size range and category from an Android Bundle as whatever
 * objects it holds, and convertToInt turns them into ints. Numeric getters return a default when
 * an entry is absent or not in the form they expect, so an empty item still gives usable values.
 */
package app.Widget.MyManagerWidget;

import android.os.Bundle;

import java.util.HashMap;

@SuppressWarnings({"DefaultFileTemplate"})
public class MyWidgetItem extends HashMap<String, Object> {

    static final String widget_city = "widget_city";
    static final String widget_alpha = "widget_alpha";
    static final String widget_message = "widget_message";

    // These strings are the same as the AppWidgetManager option keys for the widget's size range
    // and host category.
    static final String appWidgetMinWidth   = "appWidgetMinWidth";
    static final String appWidgetMinHeight  = "appWidgetMinHeight";
    static final String appWidgetMaxWidth   = "appWidgetMaxWidth";
    static final String appWidgetMaxHeight  = "appWidgetMaxHeight";

    static final String appWidgetCategory   = "appWidgetCategory";

    static final String widget_forecast_id  = "widget_forecast_id";
    static final String widget_style        = "widget_style";

    public static final int widget_forecast_id_5day    = 0;
    public static final int widget_forecast_id_5hours  = 1;
    public static final int widget_forecast_id_days    = 2;

    // An Integer is returned as is and a Double is truncated toward zero, so 3.9 gives 3 and -2.7
    // gives -2. Any other type, such as a Long or the String "42", gives -1. The argument must not
    // be null, which is why the getters check for null first.
    public static int convertToInt(Object obj) {
        String cls = obj.getClass().getCanonicalName();
        String val = obj.toString();
        if (cls.equalsIgnoreCase("java.lang.Integer")) {
            return Integer.parseInt(val);
        } else if (cls.equalsIgnoreCase("java.lang.Double")) {
            return (int)Double.parseDouble(val);
        }
        return -1;
    }

    public MyWidgetItem(){
        super();
    }

    // Only the five size and category keys are copied, matched case-insensitively and stored under
    // the constant's spelling, so a bundle key "APPWIDGETMINWIDTH" lands under appWidgetMinWidth.
    // Other keys are ignored, and existing entries stay unless they are overwritten.
    public void setBundle(Bundle bundle){
        for(String key : bundle.keySet()){
            if (key.equalsIgnoreCase(appWidgetMinWidth)){
                put(appWidgetMinWidth, bundle.get(key));
            }else if (key.equalsIgnoreCase(appWidgetMinHeight)){
                put(appWidgetMinHeight, bundle.get(key));
            }else if (key.equalsIgnoreCase(appWidgetMaxWidth)){
                put(appWidgetMaxWidth, bundle.get(key));
            }else if (key.equalsIgnoreCase(appWidgetMaxHeight)){
                put(appWidgetMaxHeight, bundle.get(key));
            }else if (key.equalsIgnoreCase(appWidgetCategory)){
                put(appWidgetCategory, bundle.get(key));
            }
        }
    }

    public String getCityID(){
        if (this.containsKey(widget_city))
            return (String)get(widget_city);
        return null;
    }
    // A missing entry, a non-String value or text that is not an integer all give 128; for example
    // "200" gives 200 and "abc" gives 128.
    public int getAlpha(){
        try {
            String alpha = (String) get(widget_alpha);
            if (alpha != null) {
                return Integer.parseInt((String) get(widget_alpha));
            }
        } catch (Exception e) {
        }

        return 128;
    }
    public String getMessage(){
        if (this.containsKey(widget_message))
            return (String)get(widget_message);
        return null;
    }

    // This getter and the four below it return -1 when the entry is absent, and otherwise the
    // convertToInt result, which is also -1 for a value that is neither an Integer nor a Double.
    public int getMinWidth(){
        Object val = get(appWidgetMinWidth);
        if (val == null)
            return -1;
        return convertToInt(val);
    }

    public int getMinHeight(){
        Object val = get(appWidgetMinHeight);
        if (val == null)
            return -1;
        return convertToInt(val);
    }

    public int getMaxWidth(){
        Object val = get(appWidgetMaxWidth);
        if (val == null)
            return -1;
        return convertToInt(val);
    }

    public int getMaxHeight(){
        Object val = get(appWidgetMaxHeight);
        if (val == null)
            return -1;
        return convertToInt(val);
    }

    public int getCategory(){
        Object val = get(appWidgetCategory);
        if (val == null)
            return -1;
        return convertToInt(val);
    }

    // Falls back to widget_forecast_id_5day (0) under the same conditions as getAlpha. A stored
    // number outside 0 to 2 is returned unchanged.
    public int getForecastID(){
        try{
            String id = (String) get(widget_forecast_id);
            if (id != null) {
                return Integer.parseInt(id);
            }
        }catch (Exception e){
        }
        return widget_forecast_id_5day;
    }

    public int getStyle(){
        try{
            String style = (String) get(widget_style);
            if (style != null) {
                return Integer.parseInt(style);
            }
        }catch (Exception e){
        }
        return 0;
    }

    // Stored as text, so 128 becomes "128", which is the form getAlpha parses back.
    public void setAlpha(int alpha){
        put(widget_alpha, "" + alpha);
    }

    // A null message removes the entry instead of storing null.
    public void setMessage(String message){
        if (message == null){
            remove(widget_message);
            return;
        }
        put(widget_message, message);
    }

    public void setCityID(String cityID) {
        put(widget_city, cityID);
    }
    public void setForecastID(int id) {
        put(widget_forecast_id, "" + id);
    }
    public void setStyle(int style) {
        put(widget_style, "" + style);
    }

}
