/*
 * Configuration screen for the widget. selectCity saves the chosen city, redraws the widget and
 * then asks for a weather update for that city. The preview methods show a saved widget bitmap, or
 * fall back to a bundled image or a freshly drawn blank background, all capped at 336x229 dp.
 */
package app.Widget.Widgets.W9;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.Data.CityItem;

import unnamed.WeatherRenderer;
import unnamed.CanvasDrawer;
import unnamed.AppHelpers;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WidgetConfigActivity;
import unnamed.WidgetProviderBase;
import unnamed.CanvasUtils;
import unnamed.WidgetUpdater;

public class W9_Config extends WidgetConfigActivity {
	@Override
	public final boolean selectCity(Context context, int appWidgetId, String cityID, int indexCity, CityItem city) {
		// A failed save returns false before the widget is touched.
		if (!SettingsStore.saveWidgetSettings(context, appWidgetId, cityID, indexCity, 10))
			return false;
				
		// Runs only after the save succeeded, with every status flag false, so the widget is
		// redrawn normally or gets the missing-city placeholder.
		W9.updateWidget(context, appWidgetId, false, false, false, false);

		// city is dereferenced here, so it must be non-null.
		WidgetUpdater.sendCityUpdate(context, city.get_CityID(), WeatherAppUtils.isLocationCity(city));
		
		return true;
	}

	@Override
	public final void setPreviewImage(ImageView img) {
		
		// Seteamos el tamaño al ImageView
    	img.setMaxHeight( (int) WeatherRenderer.dpToPx(this, 229f));
    	img.setMaxWidth( (int) WeatherRenderer.dpToPx(this, 336f));
    	
        Bitmap bitmapRender = null;
        
        bitmapRender = CanvasUtils.loadWidgetBitmap(this);
		// When no saved bitmap exists, the bundled drawable is decoded, sampled to 336x229 dp;
		// running out of memory leaves the image empty.
		if (bitmapRender == null) {
        		try {
        			int resId = ResourceIds.getDrawableId(this, "widget_image_tr_4_3");
		        	bitmapRender = AppHelpers.decodeSampledResource(this.getResources(), resId, 
							(int)WeatherRenderer.dpToPx(this, 336f), (int)WeatherRenderer.dpToPx(this, 229f));
	    		} catch (OutOfMemoryError oom) { }
        }
		img.setImageBitmap(bitmapRender);
		
	}

	@Override
	public final android.graphics.Bitmap renderPreview() {
		Bitmap bitmapRender = null;

		bitmapRender = CanvasUtils.loadWidgetBitmap(this);
		if (bitmapRender == null) {
        		try {
        			int resId = ResourceIds.getDrawableId(this, "widget_image_tr_4_3");
		        	bitmapRender = AppHelpers.decodeSampledResource(this.getResources(), resId, 
						(int)WeatherRenderer.dpToPx(this, 336f), (int)WeatherRenderer.dpToPx(this, 229f));
        	    	 
	    		} catch (OutOfMemoryError oom) { }
        } 
		
    	return bitmapRender;
	}

	@Override
	public final void loadPreviewImage(ImageView img) {
		Bitmap b = null;
		try {
            float ww = 336f, hh = 229f;
            // The scale comes from the 336 base width; for example, a scale of 2 makes a 672x458
            // bitmap. ARGB_4444 uses half the memory of ARGB_8888.
            float scale = WidgetProviderBase.getWidgetScale(this, ww);
            int width = (int) (ww * scale), height = (int) (hh * scale);
			b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			Canvas c = new Canvas(b);
            c.drawColor(0, PorterDuff.Mode.CLEAR);
            // Alpha 255 draws the background fully opaque, unlike the widget, which uses its
            // stored alpha.
            CanvasDrawer.drawBackground(c, width, height, (int)(18 * scale), 255);
		} catch(OutOfMemoryError ome) { b = null; }
		img.setImageBitmap(b);
		
		img.setMaxHeight( (int) WeatherRenderer.dpToPx(this, 229f));
    	img.setMaxWidth( (int) WeatherRenderer.dpToPx(this, 336f));
	}

	@Override
	public final void applyImageSize() {

		// Shows the bundled drawable under the same 336x229 dp caps as the other previews.
		int resId = ResourceIds.getDrawableId(this, "widget_image_tr_4_3");
		final ImageView img = (ImageView)this.findViewById(ResourceIds.getViewId(this, "wdg_image_size"));
		img.setImageResource(resId);
		
		// Seteamos el height al ImageView
    	img.setMaxHeight( (int) WeatherRenderer.dpToPx(this, 229f));
    	img.setMaxWidth( (int) WeatherRenderer.dpToPx(this, 336f));
		
	}

}
