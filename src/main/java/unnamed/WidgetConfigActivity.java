/*
 * Base screen for configuring one home-screen widget. onCreate reads the widget id, index and
 * transparency from the launch intent and finishes at once when no id is given. It then restores
 * the city key and transparency from saved state, or else from the stored widget item, and sets a
 * cancelled result carrying the id before showing the layout. Three panels slide through
 * ValueAnimator runs whose listeners get this activity and a panel tag, and subclasses supply the
 * preview bitmap and images. activeInstance points at the live screen and is cleared only by that
 * same screen.
 */
package unnamed;

import ada.Addons.MyBillingManager;
import ada.Info.InfoLib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.Widget.MyManagerWidget.MyWidgetItem;
import app.Widget.Widgets.W1.W1;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class WidgetConfigActivity extends Activity {
    public String cityId;
    public int appWidgetId;
    /**
     * Defaults to 128 and is overwritten first by the intent extra and then by saved state.
     */
    public int transparency = 128;
    /**
     * Non-animated collapse sets 1 and expand sets 2; returnToRoot does nothing while it is 3 or
     * 4.
     */
    public int launchMode = 0;
    public int widgetIndex = 0;
    public Intent resultIntent = null;
    /**
     * Full travel of each slide, used as the start or end value in animatePanelI, J and K.
     */
    public int slideDistanceI = 0;
    public int slideDistanceJ = 0;
    public int slideDistanceK = 0;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at the destroyed screen, so
     * a newer screen that replaced it stays set.
     */
    public static WidgetConfigActivity activeInstance;

    public WidgetConfigActivity() {
        this.appWidgetId = 0;
    }

    /**
     * Returns false and refreshes nothing if saving fails; otherwise it redraws the widget through
     * W1 and sends an update for newCity, flagged when it is a location city. newCity is not part
     * of the save call.
     */
    public boolean selectCity(Context context, int wid, String widgetType, int slot, CityItem newCity) {
        if (!SettingsStore.saveWidgetSettings(context, wid, widgetType, slot, 2)) {
            return false;
        }
        W1.refreshWidget(context, wid, false, false, false, false);
        WidgetUpdater.sendCityUpdate(context, newCity.get_CityID(), WeatherAppUtils.isLocationCity(newCity));
        return true;
    }

    /**
     * true runs slideDistanceJ down to 0 (the animated expand) and false runs 0 up to
     * slideDistanceJ (collapse), over 100 ms; both listeners get tag 1, the number expand and
     * collapse pass to setPanelHeight for the preview image.
     */
    public final void animatePanelJ(boolean s) {
        ValueAnimator va = ValueAnimator.ofInt(this.slideDistanceJ, 0);
        if (!s) {
            va = ValueAnimator.ofInt(0, this.slideDistanceJ);
        }
        va.addUpdateListener(new PanelUpdateListener(this, (byte) 1));
        va.addListener(new PanelAnimatorListener(this, s, (byte) 1));
        va.setDuration(100);
        va.start();
    }

    /**
     * Works like animatePanelJ with tag 2 and slideDistanceK, but runs over 200 ms.
     */
    public final void animatePanelK(boolean s) {
        ValueAnimator va = ValueAnimator.ofInt(this.slideDistanceK, 0);
        if (!s) {
            va = ValueAnimator.ofInt(0, this.slideDistanceK);
        }
        va.addUpdateListener(new PanelUpdateListener(this, (byte) 2));
        va.addListener(new PanelAnimatorListener(this, s, (byte) 2));
        va.setDuration(200);
        va.start();
    }

    /**
     * Works like animatePanelJ with tag 0 and slideDistanceI, over 100 ms.
     */
    public final void animatePanelI(boolean s) {
        ValueAnimator va = ValueAnimator.ofInt(this.slideDistanceI, 0);
        if (!s) {
            va = ValueAnimator.ofInt(0, this.slideDistanceI);
        }
        va.addUpdateListener(new PanelUpdateListener(this, (byte) 0));
        va.addListener(new PanelAnimatorListener(this, s, (byte) 0));
        va.setDuration(100);
        va.start();
    }

    /**
     * Opens the city list by closing the preview image (panel J); with animated false at once.
     * The list stays open in state 2.
     */
    public final void expand(boolean animated) {
        if (animated) {
            animatePanelJ(true);
            return;
        }
        setPanelHeight(1, 0);
        launchMode = 2;
    }

    /**
     * Closes the city list by opening the preview image again (panel J); with animated false at
     * once. The list stays closed in state 1.
     */
    public final void collapse(boolean animated) {
        if (animated) {
            animatePanelJ(false);
            return;
        }
        setPanelHeight(1, slideDistanceJ);
        launchMode = 1;
    }

    /**
     * Sets the height of a panel: 0 the settings root, 1 the preview image, 2 the city list.
     */
    public final void setPanelHeight(int kind, int height) {
        String name = kind == 0 ? "widget_settings_root" : kind == 1 ? "wdg_image" : "wdg_city";
        View panel = findViewById(ResourceIds.viewId(this, name));
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        params.height = height;
        panel.setLayoutParams(params);
    }

    /**
     * Any exception from the launch is swallowed, so on failure the given activity stays open.
     */
    public final void returnToRoot(Activity activity) {
        try {
            if (!(launchMode == 3 || launchMode == 4)) {
                Intent i = new Intent(activity, RootActivity.class);
                i.addFlags(268959744);
                activity.startActivity(i);
                activity.finish();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns null when the list or cityId is null or no entry matches; location entries match the
     * key "location" and others their city id, and a match loads the city by cityId.
     */
    public final CityItem findSelectedCity() {
        ArrayList<MyManagerCitys.AllCityItem> cities = WeatherAppUtils.loadCityList(this);
        if (!(cities == null || cityId == null)) {
            Iterator<MyManagerCitys.AllCityItem> it = cities.iterator();
            while (it.hasNext()) {
                MyManagerCitys.AllCityItem item = it.next();
                if (cityId.equals(item.get_Location() ? "location" : item.get_CityID())) {
                    return WeatherAppUtils.loadCity(this, cityId);
                }
            }
        }
        return null;
    }

    /**
     * All four views are blanked first, so if the city cannot be loaded or a step throws, the row
     * stays empty instead of showing an earlier city; location entries load under the key
     * "location".
     */
    public final void bindCityView(MyManagerCitys.AllCityItem item, Activity ctx) {
        try {
            ImageView icon = (ImageView) ctx.findViewById(ResourceIds.getId(this, "wdg_city_icon"));
            icon.setImageDrawable(null);
            TextView name = (TextView) ctx.findViewById(ResourceIds.getId(this, "wdg_city_name"));
            name.setText("");
            TextView locationIcon = (TextView) ctx.findViewById(ResourceIds.getId(this, "wdg_city_location"));
            locationIcon.setText("");
            TextView region = (TextView) ctx.findViewById(ResourceIds.getId(this, "wdg_city_region"));
            region.setText("");
            String cityKey = item.get_CityID();
            if (item.get_Location()) {
                cityKey = "location";
            }
            CityItem city = WeatherAppUtils.loadCity(ctx, cityKey);
            if (city != null) {
                name.setText(city.get_Name(ctx));
                name.setTypeface(FontLoader.getCachedTypeface(this, 4));
                TextStyler.apply(name);
                region.setText(city.get_Country());
                region.setTypeface(FontLoader.getCachedTypeface(this, 0));
                TextStyler.apply(region);
                icon.setImageDrawable(WeatherRenderer.loadFlagDrawable(ctx, city.get_CountryISO(), false));
                if (item.get_Location()) {
                    locationIcon.setTypeface(FontLoader.getThinTypeface(ctx));
                    // "A" is the location marker of the symbol font, as in the widget drawers.
                    locationIcon.setText("A");
                }
            }
        } catch (Exception ignored) {}
    }

    public abstract void setPreviewImage(ImageView imageView);

    /**
     * Caps the size image at 146 by 72 dp, converted to pixels for this screen.
     */
    public void applyImageSize() {
        int layouId = ResourceIds.getDrawableId(this, "widget_image_tr_2_1");
        ImageView imageView = findViewById(ResourceIds.getId(this, "wdg_image_size"));
        imageView.setImageResource(layouId);
        imageView.setMaxHeight((int) WeatherRenderer.dpToPx(this, 72.0f));
        imageView.setMaxWidth((int) WeatherRenderer.dpToPx(this, 146.0f));
    }

    public abstract Bitmap renderPreview();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyBillingManager billingManager = MyBillingManager.sInstance;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenInsets.init(this);
        activeInstance = this;
        WidgetUpdater.setAppContext(this);
        // Resets to the default before the extras are read.
        this.transparency = 128;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            this.appWidgetId = extras.getInt("appWidgetId", 0);
            this.widgetIndex = extras.getInt("EXTRA_APPWIDGET_INDEX", 0);
            this.transparency = extras.getInt("EXTRA_APPWIDGET_TR", 128);
        }
        int i = this.appWidgetId;
        // With no widget id the screen closes before any result or layout is set.
        if (i == 0) {
            finish();
            return;
        }
        // Saved state wins over the stored widget item, so recreating the screen keeps a city
        // chosen but not yet saved.
        if (savedInstanceState != null) {
            this.cityId = savedInstanceState.getString("selectedCityKey");
            this.transparency = savedInstanceState.getInt("transparent", this.transparency);
        } else {
            MyWidgetItem wi = SettingsStore.loadWidgetItem(this, i);
            if (wi != null) {
                this.cityId = wi.getCityID();
            }
        }
        // Result code 0 (Activity.RESULT_CANCELED) with the widget id is set first, so leaving
        // before any later setResult reports the setup as cancelled.
        this.resultIntent = new Intent();
        this.resultIntent.putExtra("appWidgetId", this.appWidgetId);
        setResult(0, this.resultIntent);
        setContentView(ResourceIds.getLayoutId(this, "app_widget_config"));
        ScreenInsets.apply(findViewById(ResourceIds.getId(this, "container")));
        InfoLib.startWidget(this);
    }

    @Override
    public final void onDestroy() {
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    /**
     * The keys match those that onCreate reads back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedCityKey", this.cityId);
        outState.putInt("transparent", this.transparency);
    }

    public abstract void loadPreviewImage(ImageView imageView);
}
