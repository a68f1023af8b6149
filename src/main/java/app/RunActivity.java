/*
 * Static helpers for the app's main screen and its widget configuration screen. They show a
 * one-time reload dialog, guarded by a volatile flag. They read counters from a shared preference
 * store, where -1 means the key was never written and is seeded with 0. They start runner tasks on
 * new threads and build the widget configuration layout from the saved city list. They also turn
 * the refresh-rate setting into seconds and post work to the main looper.
 */
package app;

import ada.Addons.MyBillingManager;
import ada.Addons.UpdateDialogKeyListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.Data.CityItem;
import app.Data.MyManagerCitys;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.WidgetAlphaListener;
import unnamed.UiTaskRunner;
import unnamed.MainThreadTask;
import unnamed.WeatherRenderer;
import unnamed.ArrowState;
import unnamed.DialogClickListener;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.SettingsStore;
import unnamed.WidgetCityClickListener;
import unnamed.WidgetClickListener;
import unnamed.WidgetConfigActivity;
import unnamed.WidgetCityListAdapter;
import unnamed.CityRow;
import unnamed.PreferenceWriter;

public class RunActivity 
{
    /**
     * Set true only after the reload dialog has been shown, and set false only when showing it
     * throws, so in this class the dialog appears at most once per process.
     */
    public static volatile boolean isReloadDialogShown = false;
	
    public static void showReloadDialog(Context uiCtx)
	{
        // A null context or an already shown dialog makes the call a silent no-op.
        if (uiCtx == null || isReloadDialogShown) return;

        try 
		{
            AlertDialog.Builder b = new AlertDialog.Builder(uiCtx, android.R.style.Theme_Material_Light_Dialog_Alert);
            // Cancelable is turned off on both the builder and the created dialog, and outside
            // touches are ignored, so back presses and outside taps do not close the dialog.
            b.setCancelable(false);
            String msg = uiCtx.getResources().getString(ResourceIds.getResourceId(uiCtx,"key_reload"));
            msg = ArrowState.formatText(uiCtx,msg);
            b.setMessage(msg).setPositiveButton(uiCtx.getString(ResourceIds.getResourceId(uiCtx,"key_a_1")),new DialogClickListener((byte) 2));
            Dialog dlg = b.create();
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setOnKeyListener(new UpdateDialogKeyListener());
            dlg.show();
            // The flag is raised after show() returns, so an exception from show() or from
            // building the dialog leaves it false and a later call can try again.
            isReloadDialogShown = true;
        } 
		catch (Exception e)
		{
            isReloadDialogShown = false;
        }
    }
	
    /**
     * Returns false when no root activity exists. When the key is unwritten (-1), it seeds 0 and
     * returns true. Later calls keep returning true while the stored value stays 0. If the read
     * throws, ver stays 0 and the result is true. If only the seeding write throws, ver is -1 and
     * the result is false.
     */
    public static boolean isFirstRun()
	{
        RootActivity main = WeatherApp.activity();
        if (main == null) return false;
        int ver = 0;
        try 
		{
            ver = PreferenceWriter.getIntPref(main, "com.deluxeware.weathernow.datasettingsv6", "setting_key_first_run");
            // -1 means the key has never been written
            if (ver == -1)
			{
                PreferenceWriter.putIntPref(main, "com.deluxeware.weathernow.datasettingsv6", "setting_key_first_run", 0);
                return true;
            }
        }
		catch (Exception e) {}
        return ver == 0;
    }
	
    public static void startBackgroundTask()
	{
		int j=RootActivity.defaultState;
		// Each call starts a new unnamed thread and keeps no handle to it, so callers cannot join
		// or cancel it.
		Thread t = new Thread(new UiTaskRunner((byte)18));
		t.start();
    }
	
    public static void startSecondaryBackgroundTask()
	{
        int j=RootActivity.defaultState;
		Thread t = new Thread(new UiTaskRunner((byte) 16));
		t.start();
    }
	
    public static void emptyHandler(String name, Context mCtx) {}
	
    /**
     * Returns the stored value, or 0 after seeding an unwritten key. If the read throws, the
     * result is 0. If the seeding write throws, ver is still -1 and -1 is returned.
     */
    public static int getSettingsCodeVersion(Context c)
	{
        int ver = 0;
        try 
		{
            ver = PreferenceWriter.getIntPref(c, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_v");
            if (ver == -1)
			{
                PreferenceWriter.putIntPref(c, "com.deluxeware.weathernow.datasettingsv6", "setting_key_code_v", 0);
                ver = 0;
            }
        }
		catch (Exception e) {}
        return ver;
    }
	
    public static void setupWidgetConfig(Context context)
	{
		WidgetConfigActivity cfgActivity = null;
		// A WidgetConfigActivity passed in is used directly. Any other context falls back to the
		// static activeInstance, and the method stops when there is none.
		if(context instanceof WidgetConfigActivity)
		{
			WidgetConfigActivity activity = WidgetConfigActivity.activeInstance;
			cfgActivity = (WidgetConfigActivity) context;
		} 
		else 
		{
			cfgActivity = WidgetConfigActivity.activeInstance;
			if(cfgActivity == null) 
			{
				return;
			}
		}
		if(cfgActivity.isFinishing() || cfgActivity.isDestroyed()) return;
		ViewGroup container = (RelativeLayout) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"container"));
		// The layout is inflated with attachToRoot false and then swapped in after removeAllViews,
		// so a repeated call replaces the screen instead of stacking copies.
		RelativeLayout cfgLayout = (RelativeLayout) ((LayoutInflater) cfgActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResourceIds.getLayoutId(cfgActivity,"app_widget_config_root"), (ViewGroup) container, false);
		container.removeAllViews();
		container.addView(cfgLayout);
		// A missing settings root, or running out of memory, only skips the background colour; the
		// rest of the setup still runs.
		try {
			final RelativeLayout cfgWidgetRoot = (RelativeLayout) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"widget_settings_root"));
			cfgWidgetRoot.setBackgroundColor(Color.rgb(15,25,40));
		} 
		catch (Exception e)
		{
			e.getLocalizedMessage();
		} 
		catch(OutOfMemoryError e) {}
		
		final ImageView wdgImg = (ImageView) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_image_fon"));
		cfgActivity.loadPreviewImage(wdgImg);
		int alpha = cfgActivity.transparency;
		// transparency is a 0..255 value turned into a view alpha; for example, 128 gives about
		// 0.502. The seek bar below takes the same raw value as its progress.
		wdgImg.setAlpha(alpha / 255.0f);
		
		SeekBar wdgFon = (SeekBar) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_fon_seek"));
		wdgFon.setProgress(alpha);
		wdgFon.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(Color.parseColor("#2C5583"),PorterDuff.Mode.MULTIPLY));
		wdgFon.setOnSeekBarChangeListener(new WidgetAlphaListener(cfgActivity, (byte) 1));
		
		if(MyBillingManager.isPremium(cfgActivity))
		{
			WeakReference ref = WeatherApp.activityRef;
		} 
		else 
		{
			ResourceIds.getViewId(cfgActivity, "wdg_app");
			WeakReference ref = WeatherApp.activityRef;
		}
		ImageView wdgTitle = (ImageView) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_header"));
		// Each click listener is attached only when its view exists in the inflated layout; the
		// byte argument picks the action.
		if(wdgTitle != null)
		{
			wdgTitle.setOnClickListener(new WidgetClickListener(cfgActivity, (byte) 0));
		}
		ImageView wdgLogo = (ImageView) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_button_app"));
		if(wdgLogo != null)
		{
			wdgLogo.setOnClickListener(new WidgetClickListener(cfgActivity, (byte) 1));
		}
		Button wdgLocation = (Button) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_select_city"));
		if(wdgLocation != null)
		{
			wdgLocation.setOnClickListener(new WidgetClickListener(cfgActivity, (byte) 2));
		}
		ImageView wdgAlarmActivate = (ImageView) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_button_alarms"));
		if(wdgAlarmActivate != null)
		{
			wdgAlarmActivate.setOnClickListener(new WidgetClickListener(cfgActivity, (byte) 3));
		}
		Button wdgButtonApply = (Button) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_button_apply"));
		if(wdgButtonApply != null)
		{
			wdgButtonApply.setOnClickListener(new WidgetClickListener(cfgActivity, (byte) 4));
		}
		ArrayList<MyManagerCitys.AllCityItem> acList = WeatherAppUtils.loadCityList(cfgActivity);
		ArrayList<MyManagerCitys.AllCityItem> aList = new ArrayList<>();
		ArrayList<CityRow> rowsList = new ArrayList<>();
		if(acList != null)
		{
			// When no city is chosen yet, the entry at widgetIndex is tried first. A location
			// entry maps to the id "location". The id is kept only if loadCity finds that city.
			if(cfgActivity.cityId == null)
			{
				int index = cfgActivity.widgetIndex;
				if(index >= 0 && index < acList.size())
				{
					MyManagerCitys.AllCityItem aci = acList.get(cfgActivity.widgetIndex);
					String id = null;
					if(aci.get_Location())
					{
						id = "location";
					} 
					else 
					{
						id = aci.get_CityID();
					}
					CityItem cityItem = WeatherAppUtils.loadCity(cfgActivity,id);
					if(cityItem != null) 
					{
						cfgActivity.cityId = id;
					}
				}
			}
			// Entries whose city cannot be loaded are skipped, so aList and rowsList stay
			// index-aligned. This lets the item click listener map an adapter position back to the
			// same entry. If cityId is still null, the first loadable city becomes the selection.
			// For example, with [A unloadable, B, C] and an out-of-range widgetIndex, B is chosen
			// and bound.
			for(MyManagerCitys.AllCityItem aci : acList) 
			{
				String id = null;
				if(aci.get_Location()) 
				{
					id = "location";
				} else 
				{
					id = aci.get_CityID();
				}
				
				final CityItem cityItem = WeatherAppUtils.loadCity(cfgActivity,id);
				if(cityItem == null) continue;
				aList.add(aci);
				CityRow cr = new CityRow();
				cr.name = cityItem.get_Name(cfgActivity);
				cr.country = cityItem.get_Country();
				cr.countryIso = cityItem.get_CountryISO();
				cr.isLocation = aci.get_Location();
				rowsList.add(cr);
				String cityId = cfgActivity.cityId;
				if(cityId == null)
				{
					cityId = id;
					cfgActivity.cityId = id;
				}
				if(id.equals(cityId)) {
					cfgActivity.bindCityView(aci,cfgActivity);
				}
			}
		}
		// With no loadable city, launchMode is 0, the info and city views are hidden and the
		// select-city button is shown. With one or more loadable cities, this is reversed.
		cfgActivity.launchMode = aList.isEmpty() ? 0 : 1;
		
	    cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity, "wdg_info")).setVisibility(aList.isEmpty() ? View.GONE : View.VISIBLE);
	
		cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity, "wdg_city")).setVisibility(aList.isEmpty() ? View.GONE : View.VISIBLE);
	    cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity, "wdg_select_city")).setVisibility(aList.isEmpty() ? View.VISIBLE : View.GONE);
        ListView listView = (ListView) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"widget_listview"));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		WidgetCityListAdapter listAdapter = new WidgetCityListAdapter();
		listAdapter.activity = cfgActivity;
		listAdapter.rows = rowsList;
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new WidgetCityClickListener(cfgActivity,aList,(byte) 0));
		cfgActivity.applyImageSize();
		RelativeLayout widgetLayout = (RelativeLayout) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_city_root"));
		if(widgetLayout != null)
		{
			widgetLayout.setOnClickListener(new WidgetClickListener(cfgActivity, (byte) 5));
		}
		ImageView wdgImage = (ImageView) cfgActivity.findViewById(ResourceIds.getViewId(cfgActivity,"wdg_image_info"));
		cfgActivity.setPreviewImage(wdgImage);
	}
	
	public static boolean checkConnectivity(Context c)
	{
		return WeatherRenderer.hasUsableNetwork(c);
	}

	public static long getRefreshIntervalSeconds(Context context) 
	{
		try 
		{
			// Options 0..5 map to 30 min, 1 h, 2 h, 3 h, 4 h and 6 h; for example, 3 gives 10800
			// s. Any other value, or a failed read, falls through to 1800.
			int opt = SettingsStore.getRate(context);
			switch (opt) 
			{
				case 0: return 1800L;
				case 1: return 3600L;
				case 2: return 7200L;
				case 3: return 10800L;
				case 4: return 14400L;
				case 5: return 21600L;
			}
		}
		catch (Exception | OutOfMemoryError e) {}
		return 1800L;
	}

	public static void postToMainThread(Context ctx, String s)
	{
		// A new main-looper Handler is made on each call, so the task runs on the UI thread
		// whatever thread calls this.
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable runnable = new MainThreadTask(ctx,s,(byte) 1);
		handler.post(runnable);
	}
	
}
