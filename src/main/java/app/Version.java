/*
 * Helpers for premium state and request URLs on the settings screen. appendSourceParam adds a
 * source and a version parameter to a URL. It first stores provider 1 in place of provider 0 when
 * the full version is missing. The premium-icon methods either add a premium image and redirect
 * clicks, or register a context menu and restore the normal settings listeners. updateVersionTags
 * applies addPremiumIcon to rows found through the settings panel's holders. isPromptDue counts
 * its calls in preferences.
 */
package app;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Screens.ScreenSettings;

import unnamed.ButtonClickListener;
import unnamed.SettingsRowBinder;
import unnamed.GraphicsSettings;
import unnamed.NotificationSettingsPanel;
import unnamed.ForecastSettings;
import ada.Addons.MyFabric;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.LayoutScaler;
import unnamed.WidgetUpdater;
import unnamed.ButtonActionListener;
import unnamed.PreferenceWriter;

public class Version 
{ 
    /**
     * A null url comes back unchanged. A null context falls back to the app context, and null is
     * returned when neither exists. For example, "q=x" with provider 1 becomes
     * "q=x&source=wbit&v=1033". A provider other than 0 or 1 gets only "&v=1033".
     */
    public static String appendSourceParam(Context cntx, String url) 
	 {
        if (url == null) {
            return url;
        }
        Context mCtx = cntx != null ? cntx : WidgetUpdater.getAppContext();
        if (mCtx == null) {
            return null;
        }
		int p = SettingsStore.getWeatherProvider(mCtx);
        // Provider 0 without the full version is written back as 1, so the switch persists beyond
        // this call.
        if (p == 0 && !MyBillingManager.isFullVersion(mCtx))
		{
            SettingsStore.setWeatherProvider(mCtx, 0x1);
            p = 0x1;
        }
        if (p == 0x0)
		{
            url = url.concat("&source=custom");
        }
		else if (p == 1)
		{
            url = url.concat("&source=wbit");
        }
        url = url.concat("&v=1033");
        return url;
    }

	public static void addPremiumIcon(Activity act,RelativeLayout cellLayout,String tagName)
	{
		// Any earlier icon with the same tag is removed first, so repeated calls keep at most one
		// icon per tag.
		View oldTag = cellLayout.findViewWithTag(tagName);
		if (oldTag != null)
		{
			cellLayout.removeView(oldTag);
		}

		if (!MyBillingManager.isPremium(act)) {
			ImageView premiumIcon = new ImageView(act);
			premiumIcon.setTag(tagName);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutScaler.dpToPx(37), ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_END);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.rightMargin = LayoutScaler.dpToPx(12);
			premiumIcon.setImageResource(ResourceIds.getDrawableId(act, "prem_icon"));
			premiumIcon.setAdjustViewBounds(true);
			cellLayout.addView(premiumIcon, lp);
			// A non-premium row loses its context menu, and its click goes to the premium listener
			// instead of the settings listeners.
			act.unregisterForContextMenu(cellLayout);
			cellLayout.setOnClickListener(new ButtonClickListener((byte) 2));
		} 
		else 
		{
			act.registerForContextMenu(cellLayout);
			ScreenSettings.setListeners(cellLayout);
		}
	}

	public static void addPremiumBadge(Activity act, RelativeLayout layout)
	{
		// This check uses isFullVersion, while addPremiumIcon uses isPremium.
		if(!MyBillingManager.isFullVersion(act))
		{
			ImageView premImg = new ImageView(act);
			premImg.setId(View.generateViewId());
			premImg.setTag("rrrr");
			int size = LayoutScaler.dpToPx(37);
			// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the badge is 37 dp wide with height
			// from its image.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, -2);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.rightMargin = LayoutScaler.dpToPx(12);
			premImg.setLayoutParams(layoutParams);
			premImg.setImageResource(ResourceIds.getDrawableId(act,"prem_icon"));
			premImg.setScaleType(ImageView.ScaleType.FIT_XY);
			premImg.setAdjustViewBounds(true);
			premImg.setPadding(0,LayoutScaler.dpToPx(4),0,0);
			layout.addView(premImg);
			act.unregisterForContextMenu(layout);
			layout.setOnClickListener(new ButtonActionListener((byte) 28));
		}
		else
		{
			act.registerForContextMenu(layout);
			ScreenSettings.setListeners(layout);
		}
	}

	public static boolean isPromptDue() 
	{
        Context appCtx = WidgetUpdater.getAppContext();
        // No app context, or a pending update reported by checkForUpdate, means no prompt, and the
        // counter is left untouched.
        if (appCtx == null || MyFabric.checkForUpdate(appCtx)) {
            return false;
        }

        try 
		{
            int counter = PreferenceWriter.getIntPref(appCtx, "com.deluxeware.weathernow.datasettingsv6", "setting_count");
			// Each call below the limit adds one to the counter. From an unwritten key, calls 1 to
			// 16 store 1 to 16 and return false. The 17th call reads 16, which is above 15, and
			// returns true. It stops incrementing, so every later call also returns true.
			if (counter == -1)
			{
                counter = 0;
            }
			if (counter > 15)
			{
                return true;
            }
			PreferenceWriter.putIntPref(appCtx, "com.deluxeware.weathernow.datasettingsv6", "setting_count", counter + 1);
            return false;
        }
		catch (Exception e)
		{
            return false;
        }
    }
	
	public static void addVersionTagToParent(Activity act, TextView textView,String tag)
	{
		View ubAdapterSup;
		// The icon goes on the label's grandparent, but only when the parent is a View and the
		// grandparent is a RelativeLayout. Otherwise, including for a null label, nothing happens.
		if (textView != null && textView.getParent() instanceof View && (
		ubAdapterSup = (View) textView.getParent()).getParent() instanceof RelativeLayout)
		{
			RelativeLayout cellLayout = (RelativeLayout) ubAdapterSup.getParent();
			addPremiumIcon(act,cellLayout,tag);
		}
	}
	
	public static void updateVersionTags(Activity act)
	{
		ScreenSettings panel = ScreenSettings.get();
		if (panel != null)
		{
			// Missing holders give null labels, which addVersionTagToParent ignores. Each row uses
			// its own tag, so each icon is replaced on its own.
			NotificationSettingsPanel notify = panel.barHolder;
			TextView registrationStatusLabel = notify == null ? null : (TextView) notify.cityNameView;
			addVersionTagToParent(act, registrationStatusLabel,"version_tag_notification");
			ForecastSettings forecast = panel.forecastHolder;
			TextView uiStatusManager = forecast == null ? null : (TextView) forecast.periodView;
			addVersionTagToParent(act, uiStatusManager,"version_tag_period_show");
			forecast = panel.forecastHolder;
			TextView uiStatusManager2 = forecast == null ? null : (TextView) forecast.yesterdayView;
			addVersionTagToParent(act, uiStatusManager2,"version_tag_yesterday");
			SettingsRowBinder updateStatusManager = panel.generalHolder;
			TextView textView = updateStatusManager == null ? null : updateStatusManager.rateValue;
			addVersionTagToParent(act, textView,"version_tag_period_update");
			GraphicsSettings graphics = panel.graphicsHolder;
			TextView ubAdapterSup = graphics != null ? (TextView) graphics.queue : null;
			addVersionTagToParent(act, ubAdapterSup,"version_tag_icons");
		}
	}
	
}
