/*
 * Handles clicks for many controls with one listener whose fixed actionId picks a branch: tab and
 * bar-button presses, renaming and deleting the selected city, settings and context menus,
 * subscription purchases, search focus, forecast detail screens, external links and sharing.
 * Branches coordinate through static state held elsewhere, such as WidgetHelper.isCustomPurchase,
 * BarButtonsCitys.animating, ScreenCities.cityItems and AdPlacementState.screenState. Most
 * branches fetch the current activity from WeatherApp.activity() and return without effect when
 * it, or the screen they need, is absent. Several branches swallow every exception, so a failed
 * action leaves the UI unchanged.
 */
package unnamed;

import ada.Addons.MyBillingManager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.Screens.AnimatedOverlay;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarButtonsCitys;
import app.Screens.ScreenCities;
import app.Screens.ScreenForecastImage15Detail2;
import app.Screens.ScreenForecastImage48Detail2;
import app.Screens.ScreenSettings;
import app.Screens.ScreenSettingsContext;
import app.WeatherApp;

import java.lang.ref.Reference;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One click listener whose behaviour is chosen by actionId. The ScreenCities constructor fixes it
 * at 13.
 */
public final class ButtonActionListener implements View.OnClickListener {

    /**
     * Chosen once at construction. Any value without its own case, such as 28 or a negative byte,
     * falls to the default purchase-screen branch.
     */
    public final byte actionId;

    public ButtonActionListener(byte actionId) {
        this.actionId = actionId;
    }

    public ButtonActionListener(ScreenCities object) {
        this.actionId = (byte) 13;
    }

    @Override
    public void onClick(View v) {
        switch (this.actionId) {
            // Opens the purchase screen only when none is showing, and marks it as a custom
            // purchase so that a later click handled by case 8 or 9 requests the custom product
            // ids.
            default:
                if (WidgetHelper.purchaseView == null) {
                    WidgetHelper.isCustomPurchase = true;
                    WidgetHelper.showPurchaseScreen();
                }
                return;
            case 0:
                BarButtons.handleTabClick(v);
                return;
            case 1:
                // The clicked view's Integer tag identifies the bar button; tag 3 is ignored while
                // BarButtonsCitys.updateActive is set.
                RelativeLayout bbcRoot = v.findViewById(ResourceIds.id("bbcRoot"));
                Integer tag = (Integer) v.getTag();
                if (tag == 3 && BarButtonsCitys.updateActive)
                    return;
                AnimationSet animation = null;
                if (SettingsStore.isAnimationOn()) {
                    animation = BarButtonsCitys.createPressAnimation();
                } else {
                    synchronized (BarButtonsCitys.class) {
                        if (BarButtonsCitys.animating) {
                        } else {
                            BarButtonsCitys.animating = true;
                            if (BarButtonsCitys.fadeAnimation != null) {
                                animation = BarButtonsCitys.fadeAnimation;
                            } else {
                                // Scaling from 1 to 1 over 1 ms shows no visible change, but the
                                // attached BarAnimationListener still receives its callbacks. The
                                // animation is built once and cached in fadeAnimation.
                                final ScaleAnimation scaleAnimation =
                                        new ScaleAnimation(
                                                1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
                                scaleAnimation.setDuration(1L);

                                BarButtonsCitys.fadeAnimation = new AnimationSet(false);
                                BarButtonsCitys.fadeAnimation.addAnimation(scaleAnimation);
                                BarButtonsCitys.fadeAnimation.setAnimationListener(
                                        new BarAnimationListener((byte) 7));
                                animation = BarButtonsCitys.fadeAnimation;
                            }
                        }
                    }
                }
                // Sound, lastState and the animation start only for an accepted click; a dropped
                // click returns with no side effects.
                if (animation != null) {
                    AudioPlayer.playClickSound();
                    BarButtonsCitys.lastState = (Integer) v.getTag();
                    bbcRoot.startAnimation(animation);
                    return;
                }

                return;
            case 2:
                // Rename dialog
                try {
                    final RootActivity activity = WeatherApp.activity();
                    if (activity == null) {
                        return;
                    }
                    ScreenCities screenCities = ScreenCities.get();
                    if (screenCities == null) {
                        return;
                    }
                    // The selected city is identified by the adapter's selectedCity id and then
                    // looked up in the saved city list, not in the adapter.
                    CityListAdapter adapter = (CityListAdapter) screenCities.citiesList.getAdapter();
                    String selId = adapter.selectedCity;
                    List<MyManagerCitys.AllCityItem> savedCityList = WeatherAppUtils.loadCityList(activity);

                    CityItem cityItem = null;
                    String cityId = null;
                    if (savedCityList != null) {
                        for (MyManagerCitys.AllCityItem cityItem8 : savedCityList) {
                            cityId = cityItem8.get_CityID();
                            // The location entry is matched under the id "location" rather than
                            // its stored city ID, so a selection of "location" maps to it.
                            if (cityItem8.get_Location()) {
                                cityId = "location";
                            }
                            if (cityId.equalsIgnoreCase(selId)) {
                                cityItem = WeatherAppUtils.loadCity(activity, cityId);
                                break;
                            }
                        }
                    }

                    // Reaching past this check means the loop broke on a match, so cityId holds
                    // the matched id, or "location", which the dialog listeners receive.
                    if (cityItem == null) {
                        return;
                    }

                    final AlertDialog.Builder builder = new AlertDialog.Builder(WeatherApp.activity(), android.R.style.Theme_Material_Light_Dialog_Alert);
                    View layout = WeatherApp.activity().getLayoutInflater().inflate(ResourceIds.layoutId(activity, "rename_dialog"), null);
                    builder.setView(layout);

                    final EditText input = layout.findViewById(ResourceIds.viewId(activity, "edit_field"));
                    input.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
                    input.setText("");
                    input.append(cityItem.get_Name(activity));

                    // Set up the buttons
                    builder.setPositiveButton(activity.getResources().getString(ResourceIds.stringId(activity, "key_right_done")), new DialogClickListener3(input, cityItem, cityId));
                    builder.setNegativeButton(activity.getResources().getString(ResourceIds.stringId(activity, "key_right_cancel")), new DialogClickListener((byte) 1));
                    builder.setNeutralButton(activity.getResources().getString(ResourceIds.stringId(activity, "restore_button")), new CityActionListener(cityItem, cityId, (byte) 0));
                    builder.setTitle(activity.getResources().getString(ResourceIds.stringId(activity, "rename_title")));

                    // Cancelable is turned off on both the builder and the dialog, and outside
                    // touches are ignored; closing is left to the three buttons and
                    // CityRenameKeyListener.
                    builder.setCancelable(false);
                    final AlertDialog alert = builder.create();
                    alert.setCanceledOnTouchOutside(false);
                    alert.setCancelable(false);
                    alert.setOnKeyListener(new CityRenameKeyListener(input, cityItem, cityId));

                    // Asks the window to show the soft keyboard as soon as the dialog appears, so
                    // the prefilled name can be edited at once.
                    alert.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                    // Android dialogs must be shown on the main thread. Off it, the show is posted
                    // to the main looper through PostBitmapTask, which receives the dialog and the
                    // input field.
                    if (Looper.getMainLooper().equals(Looper.myLooper())) {
                        alert.show();
                        input.requestFocus();
                    } else {
                        new Handler(Looper.getMainLooper()).post(new PostBitmapTask(alert, input, (byte) 5));
                    }

                    alert.show();

                } catch (Exception ex) {
                }

                return;
            case 3: {
                //delete
                final RootActivity activity = WeatherApp.activity();
                if (activity == null) {
                    return;
                }
                ScreenCities screenCities = ScreenCities.get();
                if (screenCities == null) {
                    return;
                }

                {
                    // Plays the delete sound off the UI thread. The raw resource id is looked up
                    // by name, and each request takes the next value of the shared requestCounter
                    // as its sequence number.
                    AtomicLong sequence = AudioPlayer.requestCounter;

                    // Get resource id.
                    Context soundContext = WeatherApp.activity();
                    int resourceId = 0;
                    // If there is no activity or the lookup throws, resourceId stays 0;
                    // getIdentifier also returns 0 for a missing resource.
                    try {
                        resourceId = soundContext.getResources().getIdentifier("sound_delete3", "raw", soundContext.getPackageName());
                    } catch (Exception ignored) {
                    }

                    Context context = WeatherApp.activity();
                    // Without an activity no sound is queued. Only the application context goes to
                    // PlaySoundTask, along with the sequence number, the resource id and 0.2f.
                    if (context != null) {
                        Context appContext = context.getApplicationContext();
                        long curSequence = AudioPlayer.requestCounter.incrementAndGet();
                        AudioPlayer.executor.execute(
                                new PlaySoundTask(curSequence, appContext, resourceId, 0.2f));
                    }
                }

                // Deleting the city
                CityListAdapter adapter = (CityListAdapter) screenCities.citiesList.getAdapter();
                String selId = adapter.selectedCity;

                // A city the adapter does not show ends the action here, after the sound was
                // already queued, with nothing removed and no animation.
                int selIndex = adapter.indexOfCity(selId);
                if (selIndex == -1) {
                    return;
                }
                RelativeLayout listItem = adapter.findCityLayout(selId);
                List<MyManagerCitys.AllCityItem> list = WeatherAppUtils.loadCityList(activity);
                int savedIndex = -1;

                // Finds the city's position in the saved list, using the same "location" id for
                // the location entry.
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        MyManagerCitys.AllCityItem cityItem7 = list.get(i);
                        String listId = cityItem7.get_Location() ? "location" : cityItem7.get_CityID();
                        if (selId.equalsIgnoreCase(listId)) {
                            savedIndex = i;
                            break;
                        }
                    }
                }
                // Only a city found in the saved list is removed and changes the active index. For
                // example, with getSavedCityCount returning 3, deleting index 0 or 1 stores 2, and
                // deleting index 2 stores 0; with a single saved city, 0 is stored.
                if (savedIndex >= 0) {
                    int oldCount = WeatherAppUtils.getSavedCityCount(activity);
                    int oldIndex = oldCount - 1;

                    if (savedIndex < oldIndex) {
                        SettingsStore.setActiveCity(activity, oldIndex);
                    }
                    if (savedIndex == oldIndex || list.size() == 1) {
                        SettingsStore.setActiveCity(activity, 0);
                    }

                    WeatherAppUtils.removeCity(activity, selId);
                    // WidgetUpdater.dispatchEmptyIntent runs only after an actual removal.
                    WidgetUpdater.dispatchEmptyIntent(activity);
                }

                // Animate removing city from list
                try {
                    // The row slides left by the full screen width while fading out over 150 ms.
                    // The animation runs even if the city was missing from the saved list, and any
                    // failure, such as a null listItem, skips it.
                    float xOffset = WeatherApp.activity().getResources().getDisplayMetrics().widthPixels;
                    int yOffset = WeatherApp.activity().getResources().getDisplayMetrics().heightPixels;

                    TranslateAnimation worldMapAnim = new TranslateAnimation(0, -xOffset, 0, 0);
                    AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.setAnimationListener(new CityRemoveAnimationListener(listItem, xOffset, adapter, selId));

                    animationSet.addAnimation(worldMapAnim);
                    animationSet.addAnimation(fadeOutAnim);
                    animationSet.setDuration(150);

                    listItem.startAnimation(animationSet);

                } catch (Exception ex) {
                }

                return;
            }
            case 4:
                // Refreshes the settings screen, when one exists, before opening the clicked
                // view's context menu.
                ScreenSettings settings = (ScreenSettings) ScreenSettings.get();
                if (settings != null) {
                    settings.refreshAll();
                }
                v.showContextMenu();
                return;
            case 8:
                // annual subscription
            {
                final RootActivity activity = WeatherApp.activity();
                if (activity == null) {
                    return;
                }

                // The product id depends on WidgetHelper.isCustomPurchase, which the default
                // branch sets before opening the purchase screen.
                if (WidgetHelper.isCustomPurchase) {
                    MyBillingManager.postToActivity(activity, "2022.3dearth.customweather.annual");
                } else {
                    MyBillingManager.postToActivity(activity, "3dearthfree.year.2020.06");
                }

            }
            return;
            case 9:
                // monthly subscription
            {
                final RootActivity activity = WeatherApp.activity();
                if (activity == null) {
                    return;
                }

                // Makes the same choice as the annual case, here between the custom and the
                // standard monthly product ids.
                if (WidgetHelper.isCustomPurchase) {
                    MyBillingManager.postToActivity(activity, "2022.3dearth.customweather.monthly");
                } else {
                    MyBillingManager.postToActivity(activity, "3deartfree.monthly.2020.06");
                }

            }
            return;
            case 10:
                WidgetHelper.hidePurchaseScreen();
                return;
            case 11:
                // After refreshing billing status, this case falls through to the shared return
                // below.
                if (WeatherApp.activity() != null) {
                    MyBillingManager.refreshStatus();
                }
            // Ids 5, 7, 21 and 27 do nothing.
            case 5:
            case 7:
            case 21:
            case 27:
                return;
            case 12:
                // Clicks are ignored while AdPlacementState.screenState is 1 or 11. Otherwise
                // ScreenCities.cityItems is cleared before the info and search focus are set.
                int mode = AdPlacementState.screenState;
                if (mode == 1) {
                    return;
                }
                if (mode == 11) {
                    return;
                }
                ScreenCities.cityItems.clear();
                ScreenCities.setInfo(true);
                ScreenCities.setSearchFocus(true, true);
                return;
            case 14:
                // mode is declared in case 12, but the whole switch is one scope, so this case and
                // case 13 assign it anew. Wrapping case 12 in braces would break both.
                mode = AdPlacementState.screenState;
                if (mode == 1) {
                    return;
                }
                if (mode == 11) {
                    return;
                }
                ScreenCities.cityItems.clear();

                CityNames.setMode(8, true);

                ScreenCities.setSearchFocus(true, false);
                Handler handler = new Handler();
                // new Handler() binds to the calling thread's looper, which for a click is the UI
                // thread. It runs UiTaskRunner 29 after 300 ms, once search focus has been set.
                handler.postDelayed(new UiTaskRunner((byte) 29), 300);
                return;
            case 16:
                ScreenForecastImage15Detail2.showOnMainThread();
                return;
            case 17:
                ScreenForecastImage48Detail2.showOnMainThread();
                return;
            case 18:
                // Shows both detail screens that cases 16 and 17 show singly.
                ScreenForecastImage15Detail2.showOnMainThread();
                ScreenForecastImage48Detail2.showOnMainThread();
                return;
            case 6:
                WidgetHelper3.showRunButtons();
                return;
            case 19: {
                // Opening context menu
                ScreenSettingsContext screenSettingsContext = ScreenSettingsContext.get();
                if (screenSettingsContext == null) {
                    // Runs only when no context screen exists. The clicked view is stored in
                    // touchView first, and the third argument to fadeIn is always null here.
                    ScreenSettingsContext.touchView = v;
                    AnimatedOverlay.fadeIn(ResourceIds.layout("screen_context"), ResourceIds.id("container"), screenSettingsContext);
                }
                return;
            }
            case 13:
                mode = AdPlacementState.screenState;
                if (mode == 1) {
                    return;
                }
                if (mode == 11) {
                    return;
                }
                ScreenCities.cityItems.clear();

                // After the same guard against states 1 and 11, only screen state 8 drops search
                // focus and runs UiTaskRunner 28 through the animation chain on the right button.
                if (AdPlacementState.screenState == 8) {
                    ScreenCities.setSearchFocus(false, false);

                    ScreenCities screenCities = ScreenCities.get();
                    if (screenCities != null) {
                        WidgetHelper.runAnimationChain(new UiTaskRunner((byte) 28), screenCities.rightButton, WeatherApp.activity());
                    }
                }
                return;
            case 15:
                ScreenCities screenCities = ScreenCities.get();
                if (screenCities != null) {
                    CityListAdapter adapter = (CityListAdapter) screenCities.citiesList.getAdapter();
                    // finishDrag runs while highlightedCity holds a copy of the selection.
                    // Afterwards both ids are emptied and the static animating flag is cleared.
                    adapter.highlightedCity = new String(adapter.selectedCity);
                    adapter.finishDrag();
                    adapter.highlightedCity = "";
                    adapter.selectedCity = "";
                    CityListAdapter.animating = false;
                }
                return;
            case 20:
                try {
                    final RootActivity activity = WeatherApp.activity();
                    String site = "https://" + activity.getResources().getString(ResourceIds.stringId(activity, "settings_info_support"));
                    AppUtils2.openUrlSafely(activity, site);
                } catch (Exception ex) {
                }



                return;
            case 22:
                //privacy
                try {
                    final RootActivity activity = WeatherApp.activity();
                    AdManager.showPrivacyDialog(activity);
                } catch (Exception ex) {
                }
                return;
            case 23: {
                //terms
                try {
                    final RootActivity activity = WeatherApp.activity();
                    String site = activity.getResources().getString(ResourceIds.stringId(activity, "settings_info_term"));
                    AppUtils2.openUrlSafely(activity, site);
                } catch (Exception ex) {
                }


            }
            return;
            case 24: {
                //site
                try {
                    final RootActivity activity = WeatherApp.activity();
                    String site = "https://" + activity.getResources().getString(ResourceIds.stringId(activity, "settings_info_site_value"));
                    AppUtils2.openUrlSafely(activity, site);
                } catch (Exception ex) {
                }

            }
            return;
            case 25: {
            }
            return;
            case 26: {
                try {
                    HomeUpdateWidget homeUpdate = null;
                    // The widget is held through a Reference that may be unset or yield null.
                    // Sharing starts only when the widget exists, its share image is fully opaque
                    // at alpha 1, and the share setting is on.
                    Reference<HomeUpdateWidget> reference = HomeUpdateWidget.instance;
                    if (reference != null) {
                        homeUpdate = reference.get();
                    }
                    if (homeUpdate == null) {
                        return;
                    }
                    if (homeUpdate.shareImage.getAlpha() != 1) {
                        return;
                    }
                    final RootActivity activity = WeatherApp.activity();

                    if (activity != null && SettingsStore.getShare(activity)) {
                        // The share work runs on the UI thread through UiTaskRunner 13.
                        activity.runOnUiThread(new UiTaskRunner((byte) 13));
                    }


                } catch (Exception ex) {
                }

            }
            return;

        }
    }
}
