/*
 * Renders a square home-screen weather widget and reacts to its taps. refreshAllWidgets takes
 * every placed instance of this provider that has saved settings, reads a status string for its
 * city from InfoLib and passes three flags to refreshWidget. refreshWidget then shows either a
 * status message (buildStatus drawn, showStatus pushed) or a full redraw (requestUpdate, then
 * drawWidgetBitmaps). A full redraw fills five image slots, data_0 to data_4, through
 * WidgetDrawer. All sizes are base units of a 294-unit square multiplied by the widget scale, and
 * the per-widget settings in SettingsStore are the state every path reads. The tap handlers open
 * the configure screen or the main activity.
 */
package app.Widget.Widgets.W8;

import ada.Info.InfoLib;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.WeatherApp;
import app.Widget.MyManagerWidget.MyWidgetItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.WidgetBitmapBatch;
import unnamed.WeatherRenderer;
import unnamed.CanvasDrawer;
import unnamed.DelayedLaunch;
import unnamed.WidgetDrawer;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.AppUtils2;
import unnamed.WidgetProviderBase;
import unnamed.PreferenceWriter;
import unnamed.FontLoader;

@SuppressWarnings("ALL")
public class W8 extends WidgetProviderBase
{
	/**
	 * City position sent to the main activity when the widget's city is not found or the widget
	 * has no settings. Real positions start at 1, so 0 means none.
	 */
	public static final int defaultIndex = 0;

	/**
	 * Works in two modes. With a null canvas, each part is drawn into its own bitmap and pushed
	 * through RemoteViews, and each drawer gets false as its last argument. With a canvas, all
	 * five parts draw onto that one canvas and get true instead. MyPrefi only matters in canvas
	 * mode, where it wipes the canvas and paints the background first. Every error, including out
	 * of memory, is swallowed, so a failure before updateWidget pushes nothing.
	 */
	public static void drawWidgetBitmaps(boolean switching, boolean MyPrefi, Context context, int widget_ID, Canvas appTitle, float widgetSize, CityItem cityItem)
	{
		try
		{
			MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widget_ID);
			if(MyPrefi)
			{
				if(appTitle != null)
				{
					// Example: scale 1.5 gives a 441 px square, and the background is drawn with a
					// value of 27 px.
					int widgetSizeCTR = (int) (widgetSize * 294);
					// CLEAR mode sets every pixel to transparent, so a reused canvas starts empty.
					appTitle.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
					CanvasDrawer.drawBackground(appTitle, widgetSizeCTR, widgetSizeCTR, (int) (widgetSize * 18), widgetItem.getAlpha());
				}


			}
			if(appTitle == null)
			{
				int main_layoutID = ResourceIds.getLayoutId(context, "app_widget_8");
				int appTital_ID = ResourceIds.getViewId(context, "data_0");
				int data_1ID = ResourceIds.getViewId(context, "data_1");
				int data_2ID = ResourceIds.getViewId(context, "data_2");
				int data_3ID = ResourceIds.getViewId(context, "data_3");
				int data_4ID = ResourceIds.getViewId(context, "data_4");

				AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
				if(widgetManager != null)
				{
					// try-with-resources closes the batch even when a drawer throws partway
					// through.
					try(WidgetBitmapBatch widgetBatch = new WidgetBitmapBatch(context, widget_ID, main_layoutID))
					{
						RemoteViews views = widgetBatch.views;
						views.setViewVisibility(ResourceIds.getViewId(context, "bg"), View.VISIBLE);
						{
							// Slot sizes in base units are: title 294x26, temperature 134x100,
							// details 294x35, chart 294x88 and hourly 294x45. At scale 2 this
							// title bitmap is 588x52. ARGB_4444 uses two bytes per pixel.
							Bitmap bitmap = Bitmap.createBitmap((int) (294 * widgetSize), (int) (26 * widgetSize), Bitmap.Config.ARGB_4444);
							widgetBatch.addBitmap(bitmap);
							Canvas newCanvas = new Canvas(bitmap);
							WidgetDrawer.drawTitleBar(context, newCanvas, widgetSize, cityItem, switching);
							views.setImageViewBitmap(appTital_ID, null);
							views.setImageViewBitmap(appTital_ID, bitmap);
						}
						{
							Bitmap bitmap = Bitmap.createBitmap((int) (134 * widgetSize), (int) (100 * widgetSize), Bitmap.Config.ARGB_4444);
							widgetBatch.addBitmap(bitmap);
							Canvas newCanvas = new Canvas(bitmap);
							WidgetDrawer.drawCurrentTemperature(context, newCanvas, widgetSize, cityItem, false);
							views.setImageViewBitmap(data_1ID, null);
							views.setImageViewBitmap(data_1ID, bitmap);
						}
						{
							Bitmap bitmap = Bitmap.createBitmap((int) (294 * widgetSize), (int) (35 * widgetSize), Bitmap.Config.ARGB_4444);
							widgetBatch.addBitmap(bitmap);
							Canvas newCanvas = new Canvas(bitmap);
							WidgetDrawer.drawDetails(context, newCanvas, widgetSize, cityItem, false);
							views.setImageViewBitmap(data_2ID, null);
							views.setImageViewBitmap(data_2ID, bitmap);
						}
						{
							Bitmap bitmap = Bitmap.createBitmap((int) (294 * widgetSize), (int) (88 * widgetSize), Bitmap.Config.ARGB_4444);
							widgetBatch.addBitmap(bitmap);
							Canvas newCanvas = new Canvas(bitmap);
							WidgetDrawer.drawChartWidget(context, newCanvas, widgetSize, cityItem, false);
							views.setImageViewBitmap(data_3ID, null);
							views.setImageViewBitmap(data_3ID, bitmap);
						}
						{
							Bitmap bitmap = Bitmap.createBitmap((int) (294 * widgetSize), (int) (45 * widgetSize), Bitmap.Config.ARGB_4444);
							widgetBatch.addBitmap(bitmap);
							Canvas newCanvas = new Canvas(bitmap);
							WidgetDrawer.drawHourlyForecast(context, newCanvas, widgetSize, cityItem, false);
							views.setImageViewBitmap(data_4ID, null);
							views.setImageViewBitmap(data_4ID, bitmap);
						}
						// Taps and alpha go onto the same view set after all five images, so one
						// updateWidget call pushes everything together.
						AppUtils2.bindWidgetActions(context, widget_ID, views);
						if(widgetItem != null)
						{
							// Background alpha is only applied when settings exist; otherwise the
							// layout's own alpha stays.
							views.setInt(ResourceIds.getViewId(context, "bg"), "setAlpha", widgetItem.getAlpha());
						}
						widgetBatch.updateWidget();
					}
				}
			}
			else
			{
				{
					// Canvas mode: the five drawers paint in turn onto the same caller-owned
					// canvas, so later parts draw over earlier ones where they overlap.
					Canvas newCanvas = appTitle;
					WidgetDrawer.drawTitleBar(context, newCanvas, widgetSize, cityItem, switching);
				}
				{
					Canvas newCanvas = appTitle;
					WidgetDrawer.drawCurrentTemperature(context, newCanvas, widgetSize, cityItem, true);
				}
				{
					Canvas newCanvas = appTitle;
					WidgetDrawer.drawDetails(context, newCanvas, widgetSize, cityItem, true);
				}
				{
					Canvas newCanvas = appTitle;
					WidgetDrawer.drawChartWidget(context, newCanvas, widgetSize, cityItem, true);
				}
				{
					Canvas newCanvas = appTitle;
					WidgetDrawer.drawHourlyForecast(context, newCanvas, widgetSize, cityItem, true);
				}
			}
		}
		catch(OutOfMemoryError | Exception e)
		{

		}
	}
	/**
	 * First pushes a bare view set with tap actions and background alpha, then picks one outcome.
	 * The first true flag in the order updateOK, subscriptionOK, CorUpd selects a status message.
	 * With none set, the widget is redrawn. Id -1 does nothing at all. Missing settings go to
	 * PreferenceWriter.updateStatusWidget instead.
	 */
	public static void refreshWidget(Context context, int widget_ID, boolean updateOK, boolean subscriptionOK, boolean CorUpd, boolean forceDownload)
	{
		try
		{
			MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widget_ID);
			if(widget_ID != -1)
			{
				if(widgetItem == null)
				{
					PreferenceWriter.updateStatusWidget(context, widget_ID);
				}
				else
				{
					int main_layoutID = ResourceIds.getLayoutId(context, "app_widget_8");
					RemoteViews views = new RemoteViews(context.getPackageName(), main_layoutID);
					// Sets widget ID --------------------------------------------------------------
					AppUtils2.bindWidgetActions(context, widget_ID, views);
					// Sets Background transparency ------------------------------------------------------
					int bgAlphaInt = widgetItem.getAlpha();
					views.setInt(ResourceIds.getViewId(context, "bg"), "setAlpha", bgAlphaInt);
					// Update widget --------------------------------------------------------------- //
					AppWidgetManager appWidgetManager_ref = AppWidgetManager.getInstance(context);
					// This push happens before any drawing, so taps and alpha are in place even if
					// the later status or redraw step fails.
					appWidgetManager_ref.updateAppWidget(widget_ID, views);
					// ------------------------------------------------------------------------------ //
					WeakReference weakRef = WeatherApp.activityRef;
					// A city that can no longer be loaded for the saved id ends in the error
					// message at the else branch.
					CityItem cityItem = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
					if(cityItem != null)
					{
						if(updateOK)
						{
							W8.showStatus(W8.buildStatus(context, true, false, false), context, widget_ID, main_layoutID);
						}
						else
						{
							if(subscriptionOK)
							{
								W8.showStatus(W8.buildStatus(context, true, true, false), context, widget_ID, main_layoutID);
							}
							else
							{
								if(CorUpd)
								{
									// Both updating and reload are true here. buildStatus lets the
									// last set flag win, so the reload text is shown.
									W8.showStatus(W8.buildStatus(context, true, false, true), context, widget_ID, main_layoutID);
								}
								else
								{
									// Without a usable network the redraw is requested with
									// switching false, whatever forceDownload says.
									if(!WeatherRenderer.hasUsableNetwork(context))
									{
										W8.requestUpdate(context, widget_ID, false);
									}
									else
									{
										W8.requestUpdate(context, widget_ID, forceDownload);
									}
								}
							}
						}
					}
					else
					{
						W8.showStatus(W8.buildStatus(context, false, false, false), context, widget_ID, main_layoutID);
					}
				}
			}
		}
		catch(Exception e)
		{

		}
	}
	/**
	 * For each instance, the InfoLib string for its city is compared case-insensitively: upd or
	 * "str" sets updateOK, sub sets subscriptionOK and cor sets CorUpd. If the settings, the city
	 * or the lookup throw, all flags stay false and the widget is still refreshed, so a plain
	 * redraw is the fallback. forceDownload is always false on this path.
	 */
	@Override
	public final void refreshAllWidgets(Context context)
	{
		try
		{
			ComponentName componentName = new ComponentName(context.getPackageName(), W8.class.getName());
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] appWidgetIDs = appWidgetManager.getAppWidgetIds(componentName);
			for(int widget_ID : appWidgetIDs)
			{
				// Ids placed by the launcher but not recorded for this class in SettingsStore are
				// skipped.
				if(SettingsStore.hasWidget(context, widget_ID, W8.class))
				{
					boolean updateOK = false;
					boolean subscriptionOK = false;
					boolean CorUpd = false;
					try
					{
						MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widget_ID);
						CityItem cityItem = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
						InfoLib.init(context);
						String infoStrOk = InfoLib.getCityUpdate(context, cityItem.get_CityID(), cityItem.get_LastUpdate(), SettingsStore.getAlerts(context));
						if(infoStrOk != null)
						{
							updateOK = infoStrOk.equalsIgnoreCase(InfoLib.upd()) || infoStrOk.equalsIgnoreCase("str");
							try
							{
								subscriptionOK = infoStrOk.equalsIgnoreCase(InfoLib.sub());
								try
								{
									CorUpd = infoStrOk.equalsIgnoreCase(InfoLib.cor());
								}
								catch(Exception e)
								{

								}
							}
							catch(Exception e)
							{

							}
						}
					}
					catch(Exception e)
					{

					}
					refreshWidget(context, widget_ID, updateOK, subscriptionOK, CorUpd, false);
				}
			}
		}
		catch(OutOfMemoryError | Exception e)
		{

		}
	}
	@Override
	public final void onActionRightUp(Context context, int widget_ID)
	{
		try
		{
			// Only instances recorded for this class in SettingsStore react to this tap.
			if(SettingsStore.hasWidget(context, widget_ID, W8.class))
			{
				W8.handleRightAction(context, widget_ID);
			}
		}
		catch(OutOfMemoryError | Exception e)
		{

		}
	}
	/**
	 * Chooses between the configure screen and the main activity. With settings and a loadable
	 * city, a missing status string or one other than str, upd, sub or cor opens configure, while
	 * any of those four opens the main activity. With no settings or a missing city, configure
	 * opens only when at least one city is saved. NEW_TASK is required to start an activity from a
	 * non-activity context.
	 */
	@Override
	public final void onActionNullCity(Context context, int widget_ID)
	{
		Intent intentData = new Intent(context, RootActivity.class);
		intentData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widget_ID);
		// No widget ID
		if(widget_ID == -1)
		{
			// Gets Cities ArrayList
			ArrayList<MyManagerCitys.AllCityItem> allCityList = WeatherAppUtils.loadCityList(context);
			if(widget_ID != -1 && allCityList != null && !allCityList.isEmpty())
			{
				WidgetProviderBase.startWidgetConfigure(context, widget_ID);
			}
			else
			{
				context.startActivity(intentData);
			}
		}
		else
		{
			// Gets Cities ArrayList
			ArrayList<MyManagerCitys.AllCityItem> allCityList = WeatherAppUtils.loadCityList(context);
			if(widgetItem == null)
			{
				if(allCityList != null && allCityList.size() > 0)
				{
					WidgetProviderBase.startWidgetConfigure(context, widget_ID);
				}
				else
				{
					ArrayList<MyManagerCitys.AllCityItem> allCityList2 = WeatherAppUtils.loadCityList(context);
					if(widget_ID != -1 && allCityList2 != null && !allCityList2.isEmpty())
					{
						WidgetProviderBase.startWidgetConfigure(context, widget_ID);
					}
					else
					{
						context.startActivity(intentData);
					}
				}
			}
			else
			{
				String cityId = widgetItem.getCityID();
				CityItem cityItem = WeatherAppUtils.loadCity(context, cityId);
				if(cityItem != null)
				{
					InfoLib.init(context);
					String infoStrOk = InfoLib.getCityUpdate(context, cityItem.get_CityID(), cityItem.get_LastUpdate(), SettingsStore.getAlerts(context));
					// The comparisons ignore case, matching those in refreshAllWidgets.
					if(infoStrOk == null || (!infoStrOk.equalsIgnoreCase("str") && !infoStrOk.equalsIgnoreCase(InfoLib.upd()) && !infoStrOk.equalsIgnoreCase(InfoLib.sub()) && !infoStrOk.equalsIgnoreCase(InfoLib.cor())))
					{
						WeakReference weakRef = WeatherApp.activityRef;
						WidgetProviderBase.startWidgetConfigure(context, widget_ID);
					}
					else
					{
						context.startActivity(intentData);
					}
				}
				else
				{
					if(allCityList != null && allCityList.size() > 0)
					{
						WidgetProviderBase.startWidgetConfigure(context, widget_ID);
					}
					else
					{
						context.startActivity(intentData);
					}
				}
			}
		}
	}
	/**
	 * Opens the main activity at the widget's city. The value passed is the city's 1-based
	 * position in the saved list, or 0. Example: for a list [A, current location, B] and the saved
	 * id "location", the result is 2. If an app activity is running, it is finished and
	 * DelayedLaunch runs after 1000 ms with code 6. Otherwise the position goes into
	 * key_IntentForecast and the activity starts at once.
	 */
	@Override
	public final void onActionDown(Context context, int widget_ID)
	{
		Intent intentData = new Intent(context, RootActivity.class);
		intentData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widget_ID);

		int cityIndex = defaultIndex;
		if(widget_ID != -1)
		{
			if(widgetItem != null)
			{
				String cityId = widgetItem.getCityID();
				ArrayList<MyManagerCitys.AllCityItem> allCityList = WeatherAppUtils.loadCityList(context);
				// City positions are counted from 1
				int COUNT = 1;
				for(MyManagerCitys.AllCityItem item : allCityList)
				{
					String iId = item.get_CityID();
					// Location entries are compared under the fixed id "location" rather than
					// their own id, which is how a widget bound to the current position finds it.
					if(item.get_Location())
					{
						iId = "location";
					}
					// Matching ignores case, and the first match wins when ids repeat.
					if(cityId.equalsIgnoreCase(iId))
					{
						cityIndex = COUNT;
						break;
					}
					COUNT++;
				}
			}
		}
		Activity mainActivity = WeatherApp.activity();
		if(mainActivity != null)
		{
			mainActivity.finish();
			final Handler handler = new Handler();
			handler.postDelayed(new DelayedLaunch(intentData, cityIndex, context, (byte) 6), 1000);
		}
		else
		{
			intentData.putExtra("key_IntentForecast", cityIndex);
			context.startActivity(intentData);
		}
	}
	/**
	 * Same lookup and launch as onActionDown. Only the DelayedLaunch code 7 and the extra key
	 * key_IntentHome differ.
	 */
	@Override
	public final void onActionMedium(Context context, int widget_ID)
	{
		Intent intentData = new Intent(context, RootActivity.class);
		intentData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		int cityIndex = defaultIndex;
		MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widget_ID);
		if(widget_ID != -1)
		{
			if(widgetItem != null)
			{
				String cityId = widgetItem.getCityID();
				ArrayList<MyManagerCitys.AllCityItem> allCityList = WeatherAppUtils.loadCityList(context);
				// City positions are counted from 1
				int COUNT = 1;
				for(MyManagerCitys.AllCityItem item : allCityList)
				{
					String iId = item.get_CityID();
					if(item.get_Location())
					{
						iId = "location";
					}
					if(cityId.equalsIgnoreCase(iId))
					{
						cityIndex = COUNT;
						break;
					}
					COUNT++;
				}
			}
		}
		Activity mainActivity = WeatherApp.activity();
		if(mainActivity != null)
		{
			mainActivity.finish();
			final Handler handler = new Handler();
			handler.postDelayed(new DelayedLaunch(intentData, cityIndex, context, (byte) 7), 1000);
		}
		else
		{
			intentData.putExtra("key_IntentHome", cityIndex);
			context.startActivity(intentData);
		}
	}

	/**
	 * The status image of this widget, 294 x 88 scaled (the size of the chart slot), with one
	 * centred message: the error text, or the update, subscription or reload text when those flags
	 * are set, the last set flag winning. Null on any failure.
	 */
	public static Bitmap buildStatus(Context context, boolean updating, boolean subscription, boolean reload)
	{
		try
		{
			float widgetSize = WidgetProviderBase.getWidgetScale(context, 294);
			int width = (int) (294 * widgetSize);
			int height = (int) (88 * widgetSize);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			// Flag 1 is Paint.ANTI_ALIAS_FLAG.
			TextPaint paint = new TextPaint(1);
			paint.setStyle(Paint.Style.FILL);
			paint.setTypeface(FontLoader.getCachedTypeface(context, 0));
			paint.setColor(Color.WHITE);
			paint.setTextSize(13 * widgetSize);
			String text = context.getResources().getString(ResourceIds.getStringId(context, "widget_error_text"));
			if(updating)
			{
				text = context.getResources().getString(ResourceIds.getStringId(context, "widget_update_text"));
			}
			if(subscription)
			{
				text = context.getResources().getString(ResourceIds.getStringId(context, "key_widget_sub"));
			}
			if(reload)
			{
				text = context.getResources().getString(ResourceIds.getStringId(context, "key_reload"));
			}
			// Text wraps at the width less 10 scaled px, with lines centred. At scale 2 the bitmap
			// is 588x176 and lines wrap at 568 px.
			StaticLayout layout = new StaticLayout(text, paint, width - (int) (10 * widgetSize), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
			canvas.save();
			// The layout is as wide as its wrap width, so this leaves equal side margins (10 px
			// each at scale 2) and centres the text block vertically. Integer division may drop
			// half a pixel.
			canvas.translate((width - layout.getWidth()) / 2, (height - layout.getHeight()) / 2);
			layout.draw(canvas);
			canvas.restore();
			return bitmap;
		}
		catch(OutOfMemoryError | Exception e)
		{
			return null;
		}
	}

	/**
	 * Shows a status image in place of the weather: every image slot is cleared and the image goes
	 * into the chart slot (data_3), with the null-city taps, which also push the views. A null
	 * image does nothing; the image is recycled after the push.
	 */
	public static void showStatus(Bitmap bitmap, Context context, int widget_ID, int layoutID)
	{
		if(bitmap == null)
		{
			return;
		}
		try
		{
			if(AppWidgetManager.getInstance(context) != null)
			{
				RemoteViews views = new RemoteViews(context.getPackageName(), layoutID);
				// Clears data_0 to data_4 so no old weather image stays beside the message.
				for(int i = 0; i < 5; i++)
				{
					views.setImageViewBitmap(ResourceIds.getViewId(context, "data_" + i), null);
				}
				views.setImageViewBitmap(ResourceIds.getViewId(context, "data_3"), bitmap);
				AppUtils2.bindWidgetButtons(context, widget_ID, views);
				bitmap.recycle();
			}
		}
		catch(OutOfMemoryError | Exception e)
		{
		}
	}

	/**
	 * Draws the widget for its city at the widget scale, or a status image when the settings
	 * carry a message or the city is gone. switching is handed to drawWidgetBitmaps.
	 */
	public static void requestUpdate(Context context, int widget_ID, boolean switching)
	{
		try
		{
			int main_layoutID = ResourceIds.getLayoutId(context, "app_widget_8");
			MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widget_ID);
			// If the settings are missing, getMessage throws here; the catch below then returns
			// with the widget unchanged.
			if(widgetItem.getMessage() != null)
			{
				showStatus(buildStatus(context, true, false, false), context, widget_ID, main_layoutID);
				return;
			}
			CityItem cityItem = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
			if(cityItem == null)
			{
				showStatus(buildStatus(context, false, false, false), context, widget_ID, main_layoutID);
				return;
			}
			// MyPrefi is true but the canvas is null, so no background is painted into a bitmap.
			// The layout's bg view, shown with the saved alpha, serves as the background instead.
			drawWidgetBitmaps(switching, true, context, widget_ID, null, WidgetProviderBase.getWidgetScale(context, 294), cityItem);
		}
		catch(OutOfMemoryError | Exception e)
		{
		}
	}

	/**
	 * The refresh tap: asks for new weather of the widget's city, or shows a status image when the
	 * settings carry a message or the city is gone. Nothing happens for id -1 or missing settings.
	 */
	public static void handleRightAction(Context context, int widget_ID)
	{
		try
		{
			int main_layoutID = ResourceIds.getLayoutId(context, "app_widget_8");
			MyWidgetItem widgetItem = SettingsStore.loadWidgetItem(context, widget_ID);
			// Id -1 and missing settings are checked before anything is shown.
			if(widget_ID == -1 || widgetItem == null)
			{
				return;
			}
			if(widgetItem.getMessage() != null)
			{
				showStatus(buildStatus(context, true, false, false), context, widget_ID, main_layoutID);
				return;
			}
			CityItem cityItem = WeatherAppUtils.loadCity(context, widgetItem.getCityID());
			if(cityItem == null)
			{
				showStatus(buildStatus(context, false, false, false), context, widget_ID, main_layoutID);
				return;
			}
			saveWidgetCity(context, cityItem);
		}
		catch(OutOfMemoryError | Exception e)
		{
		}
	}

	/**
	 * The preview of the configure screen: the whole widget drawn for the selected city without the
	 * background, or the status image without a city. Only OutOfMemoryError is caught.
	 */
	public static Bitmap loadPreviewBitmap(W8_Config config)
	{
		try
		{
			CityItem cityItem = config.findSelectedCity();
			if(cityItem == null)
			{
				return buildStatus(config, false, false, false);
			}
			float widgetSize = WidgetProviderBase.getWidgetScale(config, 294);
			// One square bitmap of 294 units receives all five parts. Id -1 does not refer to a
			// placed widget, and MyPrefi false leaves the background off.
			Bitmap bitmap = Bitmap.createBitmap((int) (294 * widgetSize), (int) (294 * widgetSize), Bitmap.Config.ARGB_4444);
			drawWidgetBitmaps(false, false, config, -1, new Canvas(bitmap), widgetSize, cityItem);
			return bitmap;
		}
		catch(OutOfMemoryError e)
		{
			// Errors inside drawWidgetBitmaps are swallowed there, so a partly drawn bitmap can
			// still be returned. Only an allocation failure here gives null.
			return null;
		}
	}
}
