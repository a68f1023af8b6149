/*
 * Configure screen for the widget. Saving a chosen city refreshes the widget and requests that
 * city's weather. The preview hooks show the live rendering from W8, falling back to a packaged
 * drawable decoded at 294 dp when rendering returns null.
 */
package app.Widget.Widgets.W8;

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
import unnamed.WidgetUpdater;

public class W8_Config extends WidgetConfigActivity
{
	@Override
	public final boolean selectCity(Context context, int widget_ID, String citySrting, int cityIndex, CityItem cityItem)
	{
		// The save must succeed first. On failure the caller gets false, and neither a refresh nor
		// an update request is sent.
		if(!SettingsStore.saveWidgetSettings(context, widget_ID, citySrting, cityIndex, 9))
		{
			return false;
		}
		// Refresh Widget
		W8.refreshWidget(context, widget_ID, false, false, false, false);
		// The update request carries whether the chosen city is the location entry.
		WidgetUpdater.sendCityUpdate(context, cityItem.get_CityID(), WeatherAppUtils.isLocationCity(cityItem));
		return true;
	}
	@Override
	public final void setPreviewImage(ImageView customWidgetImage)
	{
		// Caps the preview view at 294 dp on each side, the same base size W8 renders at.
		customWidgetImage.setMaxHeight((int) WeatherRenderer.dpToPx(this,294));
		customWidgetImage.setMaxWidth((int) WeatherRenderer.dpToPx(this,294));
		Bitmap img = W8.loadPreviewBitmap(this);
		if(img == null)
		{
			try
			{
				int widgetImageRes = ResourceIds.getDrawableId(this, "widget_image_tr_4_4");
				// The decode is sampled toward 294 dp to limit memory. If it still runs out of
				// memory, img stays null and the view is cleared.
				img =  AppHelpers.decodeSampledResource(getResources(), widgetImageRes, (int) WeatherRenderer.dpToPx(this,294), (int) WeatherRenderer.dpToPx(this,294));
			}
			catch(OutOfMemoryError e)
			{

			}
		}
		customWidgetImage.setImageBitmap(img);
	}
	@Override
	public final Bitmap renderPreview()
	{
		Bitmap img = W8.loadPreviewBitmap(this);
		if(img == null)
		{
			try
			{
				int widgetImageRes = ResourceIds.getDrawableId(this, "widget_image_tr_4_4");
				img = AppHelpers.decodeSampledResource(getResources(), widgetImageRes, (int) WeatherRenderer.dpToPx(this,294), (int) WeatherRenderer.dpToPx(this,294));
			}
			catch(OutOfMemoryError e)
			{

			}
		}
		return img;
	}
	/**
	 * Draws only the widget background at full alpha 255 on a square of 294 units, with no
	 * weather. On out of memory the view receives null.
	 */
	@Override
	public final void loadPreviewImage(ImageView customWidgetImage)
	{
		Bitmap bitmapICON;
		try
		{
			float widgetSize = WidgetProviderBase.getWidgetScale(this, 294);
			int imgWH = (int) (widgetSize * 294);
			bitmapICON = Bitmap.createBitmap(imgWH, imgWH, Bitmap.Config.ARGB_4444);
			Canvas appTitle = new Canvas(bitmapICON);
			appTitle.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
			CanvasDrawer.drawBackground(appTitle, imgWH, imgWH, (int) (widgetSize * 18), 255);
		}
		catch(OutOfMemoryError ignored)
		{
			bitmapICON = null;
		}
		customWidgetImage.setImageBitmap(bitmapICON);
		customWidgetImage.setMaxHeight((int) WeatherRenderer.dpToPx(this,294));
		customWidgetImage.setMaxWidth((int) WeatherRenderer.dpToPx(this,294));
	}
	@Override
	public final void applyImageSize()
	{
		// Shows the packaged drawable as it is, with no rendering.
		int widgetImageRes = ResourceIds.getDrawableId(this, "widget_image_tr_4_4");
		ImageView customWidgetImage = findViewById(ResourceIds.getViewId(this, "wdg_image_size"));
		customWidgetImage.setImageResource(widgetImageRes);
		customWidgetImage.setMaxHeight((int) WeatherRenderer.dpToPx(this,294));
		customWidgetImage.setMaxWidth((int) WeatherRenderer.dpToPx(this,294));
	}
}
