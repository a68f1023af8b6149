/*
 * Draws and refreshes a home-screen weather widget and handles its taps. drawWidgetImage either
 * renders the weather graphic and clock into bitmaps sent through RemoteViews, when no canvas is
 * passed, or draws both straight onto a canvas the caller supplies. refreshAllWidgets asks InfoLib
 * for each placed widget's city status and turns it into flags, which updateWidget uses to choose
 * a placeholder bitmap or a full redraw. onActionDown opens the main activity at the widget's
 * city, and onActionNullCity chooses between the main activity and widget configuration.
 */
package app.Widget.Widgets.W9;

import ada.Info.InfoLib;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;

import java.util.ArrayList;

import unnamed.ResponsiveWidgetRenderer;
import unnamed.WidgetBitmapBatch;
import unnamed.WeatherRenderer;
import unnamed.CanvasDrawer;
import unnamed.DelayedLaunch;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.Clock2;
import unnamed.WidgetProviderBase;
import unnamed.CommonUtils;
import unnamed.CanvasUtils;
import unnamed.PreferenceWriter;
import unnamed.MiscUtils;

public class W9 extends WidgetProviderBase {

	/**
	 * Forecast index sent by onActionDown when the widget has no settings or its city is not in
	 * the city list.
	 */
	public static final int defaultIndex = 0;
	
	

	/*
	 * Actualizamos la imagen del Widget
	 */		
	public static void drawWidgetImage(boolean localUpd, boolean redrawAll, Context appctx, int widgetID, Bitmap bgBm, Canvas bgCanvas, float globalScale, CityItem city) {
				
		try {
			MyWidgetItem item = SettingsStore.loadWidgetItem(appctx, widgetID);
			
			// Wipes the canvas to transparent, then draws the background at the 336x229 base size
			// times globalScale; for example, a scale of 1.5 gives 504x343 after the int casts.
			if (redrawAll && bgCanvas != null) {
				bgCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
				CanvasDrawer.drawBackground(bgCanvas, (int)(336 * globalScale), (int)(229 * globalScale), (int)(18 * globalScale), item.getAlpha());
			}
			
			// A null canvas selects the RemoteViews path; a non-null one means the caller owns the
			// target bitmap and pushes it itself.
			if (bgCanvas == null) {
				
				// When the responsive renderer reports that it handled this widget, the fixed
				// app_widget_9 layout is never built.
				if (ResponsiveWidgetRenderer.renderWidget(appctx, widgetID, 9, city, localUpd))
					return;
				
				final int tmp_item = ResourceIds.getLayoutId(appctx, "app_widget_9");
	        	final int widItem_1 = ResourceIds.getViewId(appctx, "data_0"), 
	        			widItem_2 = ResourceIds.getViewId(appctx, "data_1");
	        	
	        	final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appctx);

				if (appWidgetManager == null)
					return;
				
				// Try-with-resources closes the batch when the block exits, including when drawing
				// throws.
				try (WidgetBitmapBatch bm = new WidgetBitmapBatch(appctx, widgetID, tmp_item)) {
					final RemoteViews views = bm.views;
				
					views.setViewVisibility(ResourceIds.getViewId(appctx, "bg"), View.VISIBLE);
		
				// GRÁFICAS	
					float rasterScale;      
	    			rasterScale = globalScale * 1f;

					final Bitmap theBmt = WeatherRenderer.createWidgetBitmap(rasterScale);
					bm.addBitmap(theBmt);
					final Canvas c = new Canvas(theBmt);
					
					// The weather graphic and the clock each get their own bitmap and image view
					// here, data_0 and data_1, unlike the shared-canvas path below.
					WeatherRenderer.drawWidget(appctx, widgetID, theBmt, c, rasterScale, city, localUpd);
					
					views.setImageViewBitmap(widItem_1, null);
					views.setImageViewBitmap(widItem_1, theBmt);
					
			/* ------------------------------------RELOJ------------------------------------ */
		
					final Bitmap theClock = Clock2.createWidgetBitmap(rasterScale, true);
					bm.addBitmap(theClock);
					final Canvas c_clock = new Canvas(theClock);
				
					// The clock is drawn with an offset argument of 0 because it has its own
					// bitmap; the shared-canvas path passes 95 instead.
					Clock2.draw(appctx, theClock, c_clock, rasterScale, city, 0, true, false, 133.0f);
					views.setImageViewBitmap(widItem_2, null);
					views.setImageViewBitmap(widItem_2, theClock);
					
					MiscUtils.bindConfigClicks(appctx, widgetID, views);
					// The stored alpha is applied only when settings exist; otherwise the
					// background keeps the layout's alpha.
					if (item != null) {
			        	views.setInt(ResourceIds.getViewId(appctx, "bg"), "setAlpha", item.getAlpha());
			        }	
			        
			        // Pushes the views to the launcher, so it must follow every set call above.
			        bm.updateWidget();
				}

			} else {
			
			// GRÁFICAS	
				WeatherRenderer.drawWidget(appctx, widgetID, bgBm, bgCanvas, globalScale, city, localUpd);
				
			//Reloj
				Clock2.draw(appctx, bgBm, bgCanvas, globalScale, city, 95, true, false, 133.0f);
			}
			
		} catch(OutOfMemoryError ome) { 
		} catch(Exception e) {}
	}
	
	
	/**
	 * Flags are checked in a fixed order: no settings only updates the status; a missing city
	 * shows the (false,false,false) placeholder; then updating, r_info and cor each pick a
	 * placeholder variant. For example, updating and r_info both true yields (true,false,false),
	 * because updating wins. Otherwise it fully redraws, forcing localUpd to false when no usable
	 * network exists. A widgetID of -1 does nothing.
	 */
	public static void updateWidget(Context appctx, int widgetID, boolean updating, boolean r_info, boolean cor, boolean localUpd) {		
    			
		try {						
			MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(appctx, widgetID);  
			
			if( widgetID != -1) {
			
				final int tmp_item = ResourceIds.getLayoutId(appctx, "app_widget_9");
				
				if (widgetItem == null) {
					PreferenceWriter.updateStatusWidget(appctx, widgetID);
					
				} else {
					final CityItem city = WeatherAppUtils.loadCity(appctx, widgetItem.getCityID());
					if (city == null) {
						Bitmap b = CanvasUtils.buildWidgetBitmap(appctx, false, false, false);
						CommonUtils.showBitmap(b, appctx, widgetID, tmp_item);
					} else if (updating) {
						Bitmap b = CanvasUtils.buildWidgetBitmap(appctx, true, false, false);
						CommonUtils.showBitmap(b, appctx, widgetID, tmp_item);
					} else if (r_info) {
						Bitmap b = CanvasUtils.buildWidgetBitmap(appctx, true, true, false);
						CommonUtils.showBitmap(b, appctx, widgetID, tmp_item);
					} else if (cor) {
						Bitmap b = CanvasUtils.buildWidgetBitmap(appctx, true, false, true);
						CommonUtils.showBitmap(b, appctx, widgetID, tmp_item);
					} else if (!WeatherRenderer.hasUsableNetwork(appctx)) {
						CommonUtils.drawWidget(appctx, widgetID, false);
					} else {
						CommonUtils.drawWidget(appctx, widgetID, localUpd);
					}
				}
				
			} 
				
		}catch(Exception e){}

	}
	
	/**
	 * Visits every widget id bound to this provider and refreshes only those with stored settings.
	 */
	@Override
	public final void refreshAllWidgets(Context appctx) {
		try {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appctx);
			ComponentName comp = new ComponentName(appctx.getPackageName(), W9.class.getName());
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(comp);
			for (int widgetID : appWidgetIds) {

	    			if (SettingsStore.hasWidget(appctx, widgetID, W9.class)) {
	    				// Flags start false, so any failure loading the city or its status falls
	    				// through to a normal redraw.
	    				boolean updating = false;
	    				boolean r_info = false;
	    				boolean cor = false;
	    				try {
	    					MyWidgetItem i = SettingsStore.loadWidgetItem(appctx, widgetID);
	    					CityItem city = WeatherAppUtils.loadCity(appctx, i.getCityID());
	    					InfoLib.init(appctx);
				        	final String status = InfoLib.getCityUpdate(appctx, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(appctx));
				            if(status != null){
				            		// A status that matches InfoLib.upd() or "str", ignoring case,
				            		// counts as updating.
				            		updating = status.equalsIgnoreCase(InfoLib.upd()) || status.equalsIgnoreCase("str");
				            		try {
				            			r_info = status.equalsIgnoreCase(InfoLib.sub());
				            			try {
				            				cor = status.equalsIgnoreCase(InfoLib.cor());
				            			} catch (Exception e3){}
				            		} catch (Exception e2){}
				            }
	    				}catch(Exception e){}
		            		 // Runs even when the status lookup failed, with localUpd always
		            		 // false.
		            		 updateWidget(appctx, widgetID, updating, r_info, cor, false);
	    			}
	        }
		}catch(OutOfMemoryError ome) { 	
		}catch(Exception e){}
		
	}

	/**
	 * Opens the main activity at the 1-based position of the widget's city in the saved city list;
	 * a location entry is matched under the id "location". For example, a city in third place
	 * gives index 3, and no match keeps defaultIndex.
	 */
	@Override
	public final void onActionDown(Context appctx, int widgetID) {
		final Intent i = new Intent(appctx, RootActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        
        MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(appctx, widgetID);
        int index = defaultIndex;    
        if(widgetID != -1 && widgetItem != null) {
        		int j = 0;
        		String s = widgetItem.getCityID();
	        	final ArrayList<MyManagerCitys.AllCityItem> c = WeatherAppUtils.loadCityList(appctx);
	            for (MyManagerCitys.AllCityItem city : c) {	            		
	            		j++;
	            		String s2 = city.get_CityID();
	            		if ( city.get_Location() )  s2 = "location";
	            		if (s.equalsIgnoreCase(s2)) {
	            			index = j;
	            			break;
	            		}
	            }
        }
        // If the main activity is running, it is finished and relaunched after 1000 ms through
        // DelayedLaunch with the index. Otherwise the index travels as the "key_IntentForecast"
        // extra.
        Activity mainActivity = WeatherApp.activity();
		if (mainActivity != null) {
    			mainActivity.finish();
            Handler h = new Handler();
            h.postDelayed(new DelayedLaunch(i, index, appctx, (byte) 8), 1000);                
        } else {
        		i.putExtra("key_IntentForecast", index); 
	    		appctx.startActivity(i);
        }
    }
	

	
	
	/**
	 * With settings but no loadable city, it opens configuration when any cities exist, else the
	 * main activity. With a city, a status of str, upd, sub or cor opens the main activity, and
	 * any other status opens configuration.
	 */
	@Override
	public final void onActionNullCity(Context appctx, int widgetID) {
		final Intent i = new Intent(appctx, RootActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        
		final MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(appctx, widgetID);
        if (widgetID != -1 && widgetItem != null) {
        		final CityItem city = WeatherAppUtils.loadCity(appctx, widgetItem.getCityID());
        		final ArrayList<MyManagerCitys.AllCityItem> c = WeatherAppUtils.loadCityList(appctx);
    			if (city == null) {	            		
            		if(c != null && c.size() > 0)
            			startWidgetConfigure(appctx, widgetID);
	        		else appctx.startActivity(i);
    			} else {
	            InfoLib.init(appctx);
	        		final String status = InfoLib.getCityUpdate(appctx, city.get_CityID(), city.get_LastUpdate(), SettingsStore.getAlerts(appctx));
	        		if (status != null && (status.equalsIgnoreCase("str") || status.equalsIgnoreCase(InfoLib.upd())
	        				|| status.equalsIgnoreCase(InfoLib.sub()) || status.equalsIgnoreCase(InfoLib.cor()))) {
	        			appctx.startActivity(i);
	        			return;
	        		}
	            startWidgetConfigure(appctx, widgetID);
    			}
        } else {
        		// Without settings, configuration opens only for a real widget id while cities are
        		// saved.
        		final ArrayList<MyManagerCitys.AllCityItem> city = WeatherAppUtils.loadCityList(appctx);
        		if (widgetID == -1 || city == null || city.isEmpty()) 
        	        appctx.startActivity(i);
        		else startWidgetConfigure(appctx, widgetID);
        }
    }

	/**
	 * Redraws on this action only when the widget has stored settings; errors, including
	 * out-of-memory, are swallowed.
	 */
	@Override
	public final void onActionRightUp(Context appctx, int widgetID) {
		try {
			if (SettingsStore.hasWidget(appctx, widgetID, W9.class))
				CommonUtils.updateWidget(appctx, widgetID);
		}catch(OutOfMemoryError ome) {
		}catch(Exception e){}
	}

}
