/*
 * Implements the cities screen as a view that static methods find in the activity layout through
 * get(). It switches between a draggable list of saved cities (screen state 5) and a search mode
 * (screen state 8) with a shared pair of fade animators. positionAboveBar looks up and wires every
 * child view once, then calls setInfo(true) and updateProgressAnimation. setInfo fills the
 * last-update bar and builds the adapter for the saved-city list or for the search results,
 * depending on the static searchActive flag. The static animating flag makes animateIn and
 * animateOut ignore calls while a transition is marked as running.
 */
package app.Screens;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.Data.CityItem;
import app.Data.MyManagerCitys;
import app.RootActivity;
import app.Screens.Items.BarButtons;
import app.Screens.Items.BarButtonsCitys;
import app.WeatherApp;

import com.google.android.gms.maps.MapFragment;
import com.woxthebox.draglistview.DragItemRecyclerView;
import com.woxthebox.draglistview.DragListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AdManager;
import unnamed.AdPlacementState;
import unnamed.AnimateOutListener;
import unnamed.AnimationEndHandler;
import unnamed.AnimationUpdateListener;
import unnamed.AppLog;
import unnamed.AppUtils;
import unnamed.BottomMarginUtil;
import unnamed.ButtonActionListener;
import unnamed.CityNames;
import unnamed.CityRow;
import unnamed.EditorActionHandler;
import unnamed.FontLoader;
import unnamed.FragmentHelper;
import unnamed.ItemClickListener;
import unnamed.LayoutScaler;
import unnamed.LocationPermissions;
import unnamed.MultiRoleHandler;
import unnamed.PermissionRequest;
import unnamed.PreferenceWriter;
import unnamed.ResourceIds;
import unnamed.SearchResultsAdapter;
import unnamed.SearchTextWatcher;
import unnamed.SettingsCache;
import unnamed.SettingsStore;
import unnamed.TaskDispatcher;
import unnamed.TouchHandler;
import unnamed.WeatherCache;
import unnamed.UiTaskRunner;
import unnamed.WeatherAppUtils;
import unnamed.WeatherListener;
import unnamed.WeatherRenderer;
import unnamed.WidgetUpdater;
import unnamed.WidgetHelper;
import unnamed.CityListAdapter;
import unnamed.WidgetHelper3;

/**
 * The instance is inflated from a layout. The static methods reach it only through get(), so each
 * one quietly does nothing when the screen is not in the current layout.
 */
public class ScreenCities extends AnimatedOverlay {

    /**
     * Is true while search mode is shown and selects the branch that setInfo takes. animateOut
     * sets it to true; animateIn and positionAboveBar set it to false.
     */
    public static boolean searchActive = false;
    /**
     * Guards animateIn and animateOut against starting a second transition. Both set it to true;
     * in this class only positionAboveBar sets it back to false.
     */
    public static volatile boolean animating = false;

    /**
     * Both animators are shared by every transition. Each transition cancels them and strips their
     * listeners before adding its own, so handlers from an earlier transition are not kept for the
     * next one.
     */
    public static final ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f);
    public static final ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f);

    /**
     * Holds the CityItem results that setInfo turns into search rows and that are handed to the
     * helpers. requestLocationPermission clears it before asking for location.
     */
    public static ArrayList cityItems = new ArrayList();

    public TextView updateText1 = null;
    public TextView updateText2 = null;
    public ImageView progressImage = null;
    public Animation rotateAnimation = null;
    public BarButtonsCitys barButtons = null;
    public RelativeLayout searchBar = null;
    public RelativeLayout updateBar = null;
    public ImageView searchIcon = null;
    public ProgressBar searchSpinner = null;
    public EditText searchEditText = null;

    public final WeatherListener primaryHelper = null;
    /**
     * Is created in positionAboveBar only when WidgetHelper3.widgetReady is true. Otherwise it
     * stays null, and setInfo skips it.
     */
    public WeatherListener secondaryHelper = null;

    /**
     * Holds the CityRow objects built by setInfo. The search adapter keeps this same list object,
     * so clearing or filling it changes the adapter's data.
     */
    public final ArrayList searchItems = new ArrayList();
    public ListView searchListView = null;
    /**
     * Holds Pair<Long, String> entries of position id and city id, filled by loadCityEntries and
     * given to the drag adapter.
     */
    public final ArrayList allCityEntries = new ArrayList();
    public DragListView citiesList = null;

    public ImageButton rightButton = null;
    public FrameLayout mapBackground = null;

    /**
     * These listeners are created once per screen. setSearchFocus can then remove the exact
     * watcher instance it added, because removeTextChangedListener matches by object.
     */
    public final EditorActionHandler editorActionListener = new EditorActionHandler(this);
    public final ButtonActionListener editClickListener = new ButtonActionListener((byte) 12);
    public final SearchTextWatcher textWatcher = new SearchTextWatcher();
    public final ButtonActionListener rightButtonListener = new ButtonActionListener(this);

    /**
     * Returns null when there is no activity, when the fragment_all_bg container is missing, or
     * when the lookup throws an exception or OutOfMemoryError. Every caller must check for null.
     */
    public static ScreenCities get() {
        try {
            Activity activity = WeatherApp.activity();
            if (activity == null) {
                return null;
            }

            RelativeLayout layout = activity.findViewById(ResourceIds.getViewId("fragment_all_bg"));
            if (layout == null) {
                return null;
            }

            return layout.findViewById(ResourceIds.getViewId("screen_cities"));
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Returns early in screen states 1 and 11, and also when location mode or location is off (it
     * logs a denial in those two cases). Otherwise it leaves the search field, switches state 5 to
     * 8, and posts a request for fine and coarse location.
     */
    public static void requestLocationPermission() {
        int locationState = AdPlacementState.screenState;
        if (locationState == 1 || locationState == 11) {
            return;
        }

        // The clear happens before the location checks, so old results are dropped even when the
        // request stops early.
        cityItems.clear();

        if (!AppUtils.isLocationModeOn(WeatherApp.activity())) {
            AppLog.logLocationDenied();
            return;
        }

        if (!AppUtils.isLocationEnabled(WeatherApp.activity())) {
            AppLog.logLocationDenied();
            return;
        }

        // Unfocuses the search field and hides the keyboard before the permission request is
        // posted.
        setSearchFocus(false, false);

        if (AdPlacementState.screenState == 5) {
            CityNames.applyState(8, true);
        }

        UiTaskRunner onDenied = new UiTaskRunner((byte) 24);
        UiTaskRunner onGranted = new UiTaskRunner((byte) 27);

        LocationPermissions permissions = LocationPermissions.INSTANCE;
        String[] requested = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Posting to the main looper runs the request on the UI thread, whichever thread called
        // this method.
        new Handler(Looper.getMainLooper()).post(
                new PermissionRequest(onGranted, requested, onDenied, 16248522, (byte) 2));
    }

    /**
     * Switches back to the saved-city list. The list views are shown at alpha 0 and then faded
     * through the shared animators.
     */
    public static void animateIn() {
        if (animating) {
            return;
        }
        animating = true;
        searchActive = false;

        // The previous state is recorded only on a real change. A repeated call while already in
        // state 5 therefore does not overwrite previousScreenState with 5. Example: from state 8,
        // previousScreenState becomes 8 and screenState becomes 5.
        if (AdPlacementState.screenState != 5) {
            int previousState = AdPlacementState.screenState;
            AdPlacementState.previousScreenState = previousState;
            AdPlacementState.screenState = 5;
        }

        // ValueAnimator.cancel notifies the listeners still attached, so an interrupted
        // animation's handlers run before they are removed in the next lines.
        fadeOutAnimator.cancel();
        fadeInAnimator.cancel();
        fadeOutAnimator.removeAllListeners();
        fadeInAnimator.removeAllListeners();
        fadeOutAnimator.removeAllUpdateListeners();
        fadeInAnimator.removeAllUpdateListeners();
        fadeOutAnimator.setDuration(200L);
        fadeInAnimator.setDuration(200L);

        // When animation is unsupported, a 1 ms duration still runs the whole listener chain but
        // finishes almost at once.
        if (!WidgetHelper.isAnimationSupported()) {
            fadeOutAnimator.setDuration(1L);
            fadeInAnimator.setDuration(1L);
        }

        fadeInAnimator.addListener(new AnimationEndHandler((byte) 5));
        fadeOutAnimator.addListener(new AnimationEndHandler((byte) 6));

        // The views are made visible at alpha 0, so the fade-in raises them from fully transparent
        // instead of making them pop in.
        ScreenCities screen = get();
        if (screen != null) {
            screen.barButtons.setVisibility(View.VISIBLE);
            screen.barButtons.setAlpha(0f);
            screen.barButtons.requestLayout();

            screen.updateBar.setVisibility(View.VISIBLE);
            screen.updateBar.setAlpha(0f);
            screen.updateBar.requestLayout();

            screen.citiesList.setVisibility(View.VISIBLE);
            screen.citiesList.setAlpha(0f);
            screen.citiesList.requestLayout();
        }

        View homeScreen = BarButtons.get();
        if (homeScreen != null) {
            homeScreen.setVisibility(View.VISIBLE);
            homeScreen.setAlpha(0f);
            homeScreen.requestLayout();
        }

        fadeOutAnimator.addUpdateListener(new AnimationUpdateListener((byte) 8));
        fadeInAnimator.addUpdateListener(new AnimationUpdateListener((byte) 5));
        // Only the fade-out animator is started here.
        fadeOutAnimator.start();
    }

    /**
     * With focused true, attaches the text watcher and editor action listener and requests focus.
     * It fills an empty field with the running query when a search is active in state 8. With
     * focused false, it detaches them, turns the field into a plain click target and clears it.
     * showKeyboard then shows or hides the soft keyboard. Does nothing when the screen is absent;
     * skips the keyboard step when there is no activity.
     */
    public static void setSearchFocus(boolean focused, boolean showKeyboard) {
        HashMap timestamps = BottomMarginUtil.timestamps;
        ScreenCities screen = get();
        if (screen == null) {
            return;
        }

        EditText searchEdit = screen.searchEditText;
        SearchTextWatcher watcher = screen.textWatcher;

        if (focused) {
            // Removing first keeps the watcher from being registered twice. A text view keeps a
            // list of watchers, and a duplicate would be called twice per edit.
            searchEdit.removeTextChangedListener(watcher);
            searchEdit.setOnEditorActionListener(null);
            searchEdit.setOnClickListener(null);

            // The watcher is attached before the text is refilled below, so the refilled query
            // passes through it.
            searchEdit.addTextChangedListener(screen.textWatcher);
            searchEdit.setOnEditorActionListener(screen.editorActionListener);
            searchEdit.setFocusableInTouchMode(true);
            searchEdit.setClickable(false);
            searchEdit.requestFocus();

            if (searchEdit.getText().toString().equals("")) {
                // pendingQueries is applied after queries, so when both are non-empty the first
                // pending query is the text that remains.
                if (WeatherCache.searching && AdPlacementState.screenState == 8) {
                    if (WeatherCache.queries.size() > 0) {
                        searchEdit.setText((CharSequence) WeatherCache.queries.get(0));
                    }
                    if (WeatherCache.pendingQueries.size() > 0) {
                        searchEdit.setText((CharSequence) WeatherCache.pendingQueries.get(0));
                    }
                }
                // Puts the cursor after the last character. For example, a 6-character query gives
                // selection 6.
                screen.searchEditText.setSelection(searchEdit.getText().toString().length());
            }
        } else {
            // The listeners are detached before setText(""), so clearing the field does not reach
            // the text watcher or the editor action listener.
            searchEdit.removeTextChangedListener(watcher);
            searchEdit.setOnEditorActionListener(null);
            searchEdit.setOnClickListener(null);
            searchEdit.setOnClickListener(screen.editClickListener);
            searchEdit.clearFocus();
            searchEdit.setFocusableInTouchMode(false);
            searchEdit.setFocusable(false);
            searchEdit.setActivated(false);
            searchEdit.setClickable(true);
            searchEdit.setText("");

            // Even after leaving focus, a search still running in state 8 keeps its query visible
            // in the field.
            if (WeatherCache.searching && AdPlacementState.screenState == 8) {
                if (WeatherCache.queries.size() > 0) {
                    searchEdit.setText((CharSequence) WeatherCache.queries.get(0));
                }
                if (WeatherCache.pendingQueries.size() > 0) {
                    searchEdit.setText((CharSequence) WeatherCache.pendingQueries.get(0));
                }
            }
        }

        Context context = WeatherApp.activity();
        if (context == null) {
            return;
        }

        if (showKeyboard) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Toggles the keyboard from the field's window and also asks directly for it to be
                // shown for this field.
                imm.toggleSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                imm.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
            }
        } else {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Passes mode and animate to the inherited hide, with this screen as the view. It returns
     * first when the screen is not in the layout.
     */
    public static void showScreen(int mode, boolean animate) {
        ScreenCities screen = get();
        if (screen == null) {
            return;
        }

        int layoutId = ResourceIds.getLayoutId("screen_cities");
        hide(mode, null, screen, false, animate);
    }

    /**
     * Only calls the superclass constructor; all child views are looked up later in
     * positionAboveBar.
     */
    public ScreenCities(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Switches to search mode, state 8. The location check for centerOnLocation comes before the
     * animating guard, so a denial is logged even during a transition. An exception from the check
     * is ignored, and the method goes on. fromSettings forces a 1 ms transition. The fade-in
     * listener receives callback and centerOnLocation.
     */
    public static void animateOut(boolean centerOnLocation, boolean fromSettings, Runnable callback) {
        try {
            if (centerOnLocation && !AppUtils.isLocationEnabled(WeatherApp.activity())) {
                AppLog.logLocationDenied();
                return;
            }
        } catch (Exception e) {
        }

        if (animating) {
            return;
        }

        animating = true;
        searchActive = true;

        ScreenCities screen = get();
        if (screen != null) {
            CityListAdapter adapter = (CityListAdapter) screen.citiesList.getAdapter();
            // The selected city is copied into highlightedCity before finishDrag runs. Both names
            // are then cleared, so no row stays selected after the switch.
            String selected = new String(adapter.selectedCity);
            adapter.highlightedCity = selected;
            adapter.finishDrag();
            adapter.highlightedCity = "";
            adapter.selectedCity = "";
            CityListAdapter.animating = false;
        }

        // Only a real change of state updates previousScreenState and notifies AdManager with the
        // new state.
        if (AdPlacementState.screenState != 8) {
            int previousState = AdPlacementState.screenState;
            AdPlacementState.previousScreenState = previousState;
            AdPlacementState.screenState = 8;
            AdManager.onAdStateChanged(8);
        }

        fadeOutAnimator.cancel();
        fadeInAnimator.cancel();
        fadeOutAnimator.removeAllListeners();
        fadeInAnimator.removeAllListeners();
        fadeOutAnimator.removeAllUpdateListeners();
        fadeInAnimator.removeAllUpdateListeners();
        fadeOutAnimator.setDuration(200L);
        fadeInAnimator.setDuration(200L);

        if (!WidgetHelper.isAnimationSupported() || fromSettings) {
            fadeOutAnimator.setDuration(1L);
            fadeInAnimator.setDuration(1L);
        }

        fadeOutAnimator.addListener(new AnimationEndHandler((byte) 4));
        fadeInAnimator.addListener(new AnimateOutListener(callback, centerOnLocation));

        fadeOutAnimator.addUpdateListener(new AnimationUpdateListener((byte) 6));
        fadeInAnimator.addUpdateListener(new AnimationUpdateListener((byte) 7));

        fadeOutAnimator.start();
    }

    /**
     * Is synchronized, so two threads cannot both test the state and post a task at the same
     * moment. It posts only on a mismatch. For example, isUpdatingText true with no animation on
     * progressImage posts the task; true with an animation already attached posts nothing.
     */
    public static synchronized void updateProgressAnimation() {
        ScreenCities screen = get();
        if (screen == null || screen.progressImage == null) {
            return;
        }

        if ((ScreenHome.isUpdatingText && screen.progressImage.getAnimation() == null) ||
                (!ScreenHome.isUpdatingText && screen.progressImage.getAnimation() != null)) {
            WeatherApp.activity().runOnUiThread(new TaskDispatcher(screen, (byte) 16));
        }
    }

    /**
     * Outside search mode, it rebuilds the saved-city adapter when forceUpdate is true and always
     * refreshes the last-update text. In search mode it acts only when forceUpdate is true,
     * rebuilding the result rows and their adapter.
     */
    public static void setInfo(boolean forceUpdate) {
        ScreenCities screen = get();
        if (screen == null) {
            return;
        }

        Context context = WeatherApp.activity();

        if (!searchActive) {
            if (forceUpdate) {
                // The entries are loaded first because the new adapter below is given
                // allCityEntries.
                screen.loadCityEntries();
                if (context != null) {
                    ArrayList cityEntries = screen.allCityEntries;
                    int layoutId = ResourceIds.getLayoutId("view_search_list_item_all_city4");
                    int viewId = ResourceIds.getViewId("imageMove");

                    // A new drag adapter starts with no item dragged and no drop target.
                    CityListAdapter adapter = new CityListAdapter();
                    adapter.setHasStableIds(true);
                    adapter.primaryAnimator = new ButtonActionListener((byte) 3);
                    adapter.secondaryAnimator = new ButtonActionListener((byte) 2);
                    adapter.highlightedCity = "";
                    adapter.selectedCity = "";
                    CityListAdapter.animating = false;
                    // The adapter gets the row layout id, and lastPosition receives the id of the
                    // imageMove view inside each row.
                    adapter.itemLayoutId = layoutId;
                    adapter.lastPosition = viewId;
                    adapter.setHasStableIds(true);
                    adapter.setItemList(cityEntries);

                    // Rows may differ in height; the list also gives the adapter its drag start
                    // callback.
                    DragListView recycler = screen.citiesList;
                    recycler.setAdapter(adapter, false);
                    // Dragging is vertical only.
                    screen.citiesList.setCanDragHorizontally(false);
                }
            }

            String updateText;
            RootActivity activity = WeatherApp.activity();
            // The update time is shown only when the saved city list is non-empty; otherwise
            // control falls through to the no-update case below.
            if (activity != null && !WeatherAppUtils.loadCityList(activity).isEmpty()) {
                long lastUpdate = 0L;
                try {
                    int storedTime = SettingsCache.get("setting_key_last_all_aupdate_time");
                    // -1234: no cached value, read it from the settings preferences instead
                    if (storedTime == -1234) {
                        try {
                            storedTime = PreferenceWriter.getIntPref(activity, "com.deluxeware.weathernow.datasettingsv6", "setting_key_last_all_aupdate_time");
                            // A -1 result is replaced by 0, which is also written back through
                            // SettingsStore as "0".
                            if (storedTime == -1) {
                                try {
                                    SettingsStore.setLastAllUpdateTime(activity, "0");
                                    storedTime = 0;
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            storedTime = 0;
                        }
                    }
                    lastUpdate = storedTime;
                } catch (OutOfMemoryError | Exception e) {
                }

                if (lastUpdate != 0L) {
                    // The stored value is in seconds and is multiplied as a long. For example,
                    // 1000 seconds becomes 1000000 ms, and no int overflow occurs.
                    lastUpdate *= 1000L;
                    String lang = WeatherRenderer.getLanguage();
                    Locale locale = new Locale(lang);
                    // The 12-hour pattern with AM/PM is the default; a time format setting of 0
                    // switches to the 24-hour pattern.
                    SimpleDateFormat formatter = new SimpleDateFormat("d MMM hh:mm a", locale);
                    if (SettingsStore.getTimeFormat(activity) == 0) {
                        formatter = new SimpleDateFormat("d MMM HH:mm", locale);
                    }
                    TimeZone timeZone = TimeZone.getDefault();
                    formatter.setTimeZone(timeZone);
                    long timestamp = lastUpdate;
                    if (timeZone.getID().equalsIgnoreCase("GMT")) {
                        timestamp += timeZone.getDSTSavings();
                    }
                    updateText = formatter.format(timestamp);
                    boolean noUpdate = updateText.equalsIgnoreCase("No update time");
                    TextView text1 = screen.updateText1;
                    if (noUpdate) {
                        if (text1 != null) {
                            text1.setText("");
                        }
                        TextView text2 = screen.updateText2;
                        if (text2 != null) {
                            text2.setText("");
                        }
                        screen.progressImage.setVisibility(View.INVISIBLE);
                    } else if (text1 != null && context != null) {
                        String updateLabel = context.getResources().getString(ResourceIds.getStringId("key_update_active2"));
                        text1.setText(updateLabel + ": ");
                        screen.updateText2.setText(updateText);
                        screen.progressImage.setVisibility(View.VISIBLE);
                    }
                    // Returning here skips the fallback block below, which would otherwise clear
                    // the text just set.
                    return;
                }
            }
            // Reached when there is no activity, the city list is empty, or the stored time is 0.
            // Both texts are cleared and the progress image is hidden.
            updateText = "No update time";
            boolean noUpdate = updateText.equalsIgnoreCase("No update time");
            TextView text1 = screen.updateText1;
            if (noUpdate) {
                if (text1 != null) {
                    text1.setText("");
                }
                TextView text2 = screen.updateText2;
                if (text2 != null) {
                    text2.setText("");
                }
                screen.progressImage.setVisibility(View.INVISIBLE);
            } else if (text1 != null && context != null) {
                String updateLabel = context.getResources().getString(ResourceIds.getStringId("key_update_active2"));
                text1.setText(updateLabel + ": ");
                screen.updateText2.setText(updateText);
                screen.progressImage.setVisibility(View.VISIBLE);
            }
        } else if (forceUpdate) {
            ArrayList items = screen.searchItems;
            items.clear();

            WeatherListener primary = screen.primaryHelper;
            if (primary != null) {
                // Each helper that is not null gets the raw cityItems list before the rows are
                // built.
                primary.updateItems(cityItems);
            }
            WeatherListener secondary = screen.secondaryHelper;
            if (secondary != null) {
                secondary.updateItems(cityItems);
            }

            ArrayList cityItemsCopy = cityItems;
            for (Object cityObj : cityItemsCopy) {
                CityItem cityItem = (CityItem) cityObj;
                String name = cityItem.get_Name(WeatherApp.activity());
                String state = cityItem.get_State();
                String country = cityItem.get_Country();
                String distance = cityItem.get_Distance();
                String countryIso = cityItem.get_CountryISO();

                // Under a Russian locale, the country column shows the region name whenever
                // getRegionName returns one.
                if (WeatherRenderer.isRussianLocale()) {
                    String region = WeatherRenderer.getRegionName(WeatherApp.activity(), state, name);
                    if (region != null) {
                        country = region;
                    }
                }

                CityRow row = new CityRow();
                row.name = name;
                row.state = state;
                row.country = country;
                row.distance = distance;
                row.countryIso = countryIso;
                items.add(row);
            }

            if (context != null) {
                ArrayList searchItems = screen.searchItems;
                // The adapter ends with selectedPosition and previousPosition at -1 and stopped
                // false. It is given the shared searchItems list and an inflater from the
                // activity.
                SearchResultsAdapter adapter = new SearchResultsAdapter();
                adapter.selectedPosition = 0;
                adapter.previousPosition = 0;
                adapter.rowClickListener = new ItemClickListener(adapter, (byte) 0);
                adapter.stopped = false;
                adapter.addClickListener = new ItemClickListener(adapter, (byte) 1);
                adapter.selectedPosition = -1;
                adapter.previousPosition = -1;
                adapter.stopped = false;
                adapter.items = searchItems;
                adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                ListView searchListView = screen.searchListView;
                // Without a search list view, the adapter is built but never attached.
                if (searchListView != null) {
                    searchListView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Sets one alpha on the three views that make up search mode: the result list, the search bar
     * and the map container.
     */
    public static void setItemsCitiesSearch(float alpha) {
        ScreenCities screen = get();
        if (screen != null) {
            screen.searchListView.setAlpha(alpha);
            screen.searchListView.requestLayout();

            screen.searchBar.setAlpha(alpha);
            screen.searchBar.requestLayout();

            screen.mapBackground.setAlpha(alpha);
            screen.mapBackground.requestLayout();
        }
    }

    /**
     * Sets one alpha on the list-mode views and also on the view returned by BarButtons.get(),
     * which is looked up outside this screen.
     */
    public static void setItemsCitiesUpdate(float alpha) {
        ScreenCities screen = get();
        if (screen != null) {
            screen.barButtons.setAlpha(alpha);
            screen.barButtons.requestLayout();
            screen.updateBar.setAlpha(alpha);
            screen.updateBar.requestLayout();
            screen.citiesList.setAlpha(alpha);
            screen.citiesList.requestLayout();
        }
        View temp = BarButtons.get();
        if (temp != null) {
            temp.setAlpha(alpha);
            temp.requestLayout();
        }
    }

    /**
     * When active is true, it starts a UiTaskRunner on a new thread. When false, it dims the
     * search icon to 0.4 and hides the spinner directly. Exceptions, such as views not yet looked
     * up, are swallowed.
     */
    public static void setSpinner(boolean active) {
        try {
            ScreenCities screen = get();
            if (screen == null) {
                return;
            }
            if (active) {
                UiTaskRunner runner = new UiTaskRunner((byte) 22);
                Thread thread = new Thread(runner);
                thread.start();
            } else {
                screen.searchIcon.setAlpha(0.4f);
                screen.searchSpinner.setAlpha(0f);
                screen.searchSpinner.setActivated(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Looks up and wires every child view, then fills the screen. Static methods such as
     * setItemsCitiesSearch use these fields without null checks, so they depend on this having
     * run.
     */
    @Override
    public final void positionAboveBar() {
        WeatherApp.activity();
        // Resets both flags, so a newly wired screen starts in list mode and accepts the next
        // transition.
        searchActive = false;
        animating = false;

        searchIcon = findViewById(ResourceIds.getViewId("cities_et_m"));
        searchSpinner = findViewById(ResourceIds.getViewId("cities_et_s"));
        // The spinner matches a search that may already be running.
        setSpinner(WeatherCache.searching);

        View micButton = findViewById(ResourceIds.getViewId("cities_mic"));
        boolean hasSpeechRecognition = false;
        // The mic gets a listener only when some activity handles the speech recognition intent.
        // Otherwise it is made fully transparent but stays in the layout.
        try {
            PackageManager pm = WeatherApp.activity().getPackageManager();
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            int matches = pm.queryIntentActivities(intent, 0).size();
            if (matches != 0) {
                hasSpeechRecognition = true;
            }
        } catch (Exception e) {
            hasSpeechRecognition = false;
        }

        if (micButton != null) {
            if (hasSpeechRecognition) {
                micButton.setOnClickListener(new ButtonActionListener((byte) 14));
            } else {
                micButton.setAlpha(0.0f);
            }
        }

        LayoutScaler.initScale();
        float scaledDensity = LayoutScaler.getScaledDensity(WeatherApp.activity());

        RelativeLayout buttonRightBg = findViewById(ResourceIds.getViewId("cities_button_right_bg"));
        LayoutScaler.scaleLayoutParams(buttonRightBg, scaledDensity);
        buttonRightBg.getLayoutParams();

        rightButton = findViewById(ResourceIds.getViewId("cities_button_right"));
        rightButton.setOnClickListener(rightButtonListener);

        Resources res = getResources();
        Context appContext = WidgetUpdater.getAppContext();
        // The integer resource is used below as the text size for the search field.
        int buttonFontDim = res.getInteger(appContext == null ? 0 : ResourceIds.getIntegerId(appContext, "dim_city_button_font"));

        searchEditText = findViewById(ResourceIds.getViewId("cities_et"));
        searchEditText.setOnClickListener(editClickListener);
        // The search field takes single-line text with no suggestions.
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        res = getResources();
        appContext = WidgetUpdater.getAppContext();
        int headerFontDim = res.getInteger(appContext == null ? 0 : ResourceIds.getIntegerId(appContext, "dim_city_header_font"));

        LayoutScaler.applyTextStyle(searchEditText, FontLoader.loadTypeface(WeatherApp.activity(), 0), (float) buttonFontDim);

        mapBackground = findViewById(ResourceIds.getViewId("search_map_bg"));
        mapBackground.setVisibility(View.GONE);

        searchListView = findViewById(ResourceIds.getViewId("searchListView"));
        searchListView.setVisibility(View.GONE);

        citiesList = findViewById(ResourceIds.getViewId("scrollviewcitys"));
        citiesList.getLayoutParams();

        this.citiesList.setDragListListener(new MultiRoleHandler((byte) 5));
        // The list is laid out vertically (orientation 1) and is not reversed.
        this.citiesList.setLayoutManager(new LinearLayoutManager(WeatherApp.activity(), 1, false));

        // The map is set up only when WidgetHelper3.widgetReady is true. An existing MapFragment
        // in the container is reused and reattached if it is detached. Otherwise a new one is
        // added, so the container never receives a second map fragment.
        if (WidgetHelper3.widgetReady) {
            WeatherListener mapHelper = new WeatherListener();
            secondaryHelper = mapHelper;
            int containerId = ResourceIds.getViewId("search_map_bg");
            if (mapHelper.mapFragment == null) {
                try {
                    if (mapHelper.map == null) {
                        FragmentManager fragmentManager = WeatherApp.activity().getFragmentManager();
                        Fragment fragment = fragmentManager.findFragmentById(containerId);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (fragment instanceof MapFragment) {
                            // reuse the map fragment that is already in the container
                            mapHelper.mapFragment = (MapFragment) fragment;
                            FragmentHelper.prepareFragment(WeatherApp.activity(), mapHelper.mapFragment);
                            if (mapHelper.mapFragment.isDetached()) {
                                transaction.attach(mapHelper.mapFragment);
                            }
                        } else {
                            mapHelper.mapFragment = new MapFragment();
                            transaction.add(containerId, mapHelper.mapFragment);
                        }
                        FragmentHelper.commitTransaction(fragmentManager, transaction);
                        // Follow-up work for the map helper is posted to the UI thread after the
                        // transaction is committed.
                        WeatherApp.activity().runOnUiThread(new TaskDispatcher(mapHelper, (byte) 17));
                    }
                } catch (Exception e) {
                }
            }
        }

        searchBar = findViewById(ResourceIds.getViewId("bar_bound_search"));
        updateBar = findViewById(ResourceIds.getViewId("bar_bound_update"));
        updateBar.setOnClickListener(new ButtonActionListener((byte) 15));
        searchBar.setVisibility(View.GONE);

        updateText1 = updateBar.findViewById(ResourceIds.getViewId("bgUpdateText1"));
        // Both update texts are drawn at half opacity.
        updateText1.setAlpha(0.5f);
        updateText2 = updateBar.findViewById(ResourceIds.getViewId("bgUpdateText2"));
        updateText2.setAlpha(0.5f);

        progressImage = findViewById(ResourceIds.getViewId("barTextProgressBar"));

        LayoutScaler.applyTextStyle(updateText1, FontLoader.loadTypeface(getContext(), 1), 48.0f);
        LayoutScaler.applyTextStyle(updateText2, FontLoader.loadTypeface(getContext(), 4), 48.0f);

        int rotateAnimId = ResourceIds.getAnimationId("rotate_around_center_point");
        rotateAnimation = AnimationUtils.loadAnimation(WeatherApp.activity(), rotateAnimId);

        barButtons = findViewById(ResourceIds.getViewId("bar_buttons_citys"));
        barButtons.positionAboveBar();

        // setInfo comes after all fields are assigned, because it uses citiesList, updateText1,
        // updateText2 and progressImage. searchActive was reset above, so this takes the list
        // branch.
        setInfo(true);
        updateProgressAnimation();

        // Only children whose class is exactly DragItemRecyclerView get the touch handler;
        // subclasses are not matched.
        for (int i = 0; i < this.citiesList.getChildCount(); i++) {
            View child = this.citiesList.getChildAt(i);
            if (child != null && child.getClass().equals(DragItemRecyclerView.class)) {
                child.setOnTouchListener(new TouchHandler((byte) 5));
            }
        }
    }

    /**
     * Rebuilds allCityEntries from the saved city list. The location city uses the id "location",
     * and cities for which loadCity returns null are skipped. The index grows only for kept
     * cities, so ids stay contiguous. For example, with three cities where the second cannot be
     * loaded, the entries get ids 0 and 1.
     */
    public final void loadCityEntries() {
        ArrayList entries = this.allCityEntries;
        entries.clear();

        ArrayList cities = WeatherAppUtils.loadCityList(WeatherApp.activity());
        int index = 0;

        for (Object cityObj : cities) {
            MyManagerCitys.AllCityItem city = (MyManagerCitys.AllCityItem) cityObj;
            String cityId = city.get_CityID();

            if (city.get_Location()) {
                cityId = "location";
            }

            if (WeatherAppUtils.loadCity(WeatherApp.activity(), cityId) == null) {
                continue;
            }

            // Long.parseLong(String.valueOf(index)) gives the same value as the index widened to
            // long.
            Pair<Long, String> tag = new Pair<>(
                    Long.parseLong(String.valueOf(index)),
                    cityId
            );

            entries.add(tag);
            index++;
        }
    }
}
