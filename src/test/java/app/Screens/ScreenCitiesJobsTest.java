package app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.RootActivity;
import app.Data.CityItem;
import app.Data.MyManagerCitys;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.Screens.Items.BarButtonsCitys;

import server.WeatherServer;
import unnamed.PreferenceWriter;
import unnamed.WidgetUpdater;
import unnamed.ResourceIds;
import unnamed.WeatherAppUtils;
import unnamed.WidgetHelper3;

/** The cities screen's jobs, run from the app's start as a new user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class ScreenCitiesJobsTest {

    private static HttpServer server;
    private RootActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** First run: Start, location allowed; the cities screen opens with the first cities' weather. */
    @Before
    public void start() throws Exception {
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        runUntil(() -> WidgetHelper3.buttonBg != null && WidgetHelper3.buttonBg.hasOnClickListeners(), 30);
        WidgetHelper3.buttonBg.performClick();
        runUntil(() -> false, 1);
        String[] location = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        Shadows.shadowOf(activity).grantPermissions(location);
        activity.onRequestPermissionsResult(16248522, location, new int[]{0, 0});
        runUntil(() -> {
            CityItem city = WeatherAppUtils.getCurrentCity(activity);
            return city != null && city.get_Current_Temperature() != null;
        }, 60);
        runUntil(() -> false, 2);
        layout();
    }

    /** Lets the window lay out what changed, as the next frame would. */
    private void layout() throws InterruptedException {
        runUntil(() -> false, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static CityItem city(String id, String name, String lat, String lon) {
        CityItem city = new CityItem();
        city.set_CityID(id);
        city.put("name", name);
        city.put("lat", lat);
        city.put("long", lon);
        return city;
    }

    private static void runUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    private ArrayList<String> storedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Object o : WeatherAppUtils.loadCityList(activity)) {
            MyManagerCitys.AllCityItem item = (MyManagerCitys.AllCityItem) o;
            ids.add(item.get_CityID());
        }
        return ids;
    }

    private View row(int index) throws InterruptedException {
        layout();
        return ScreenCities.get().citiesList.getRecyclerView().getLayoutManager().findViewByPosition(index);
    }

    private String text(View root, String id) {
        return ((TextView) root.findViewById(ResourceIds.getViewId(id))).getText().toString();
    }

    /** Job 1: every saved city shows with its current weather, and the "last update" line shows. */
    @Test
    public void listShowsEveryCityWithItsWeather() throws Exception {
        ArrayList<String> ids = storedIds();
        assertEquals(2, ids.size());
        assertEquals(2, ScreenCities.get().citiesList.getAdapter().getItemCount());
        for (int i = 0; i < ids.size(); i++) {
            CityItem city = WeatherAppUtils.loadCity(activity, ids.get(i));
            assertEquals(city.get_Name(activity), text(row(i), "all_table_city"));
            assertEquals(city.get_Country(), text(row(i), "all_table_country"));
            assertTrue(text(row(i), "all_table_temperature").matches("-?\\d+.*"));
        }
        assertTrue(ScreenCities.get().updateText2.getText().length() > 0);
    }

    /** Job 2: tapping a row selects it and shows its edit icons; tapping it again deselects it. */
    @Test
    public void tapSelectsAndDeselectsARow() throws Exception {
        View edit = row(1).findViewById(ResourceIds.getViewId("rlWeatherAdd"));
        assertEquals(View.GONE == edit.getVisibility() || View.INVISIBLE == edit.getVisibility(), true);
        row(1).performClick();
        runUntil(() -> false, 1);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(storedIds().get(1), ((unnamed.CityListAdapter) ScreenCities.get().citiesList.getAdapter()).selectedCity);
        row(1).performClick();
        runUntil(() -> false, 1);
        assertEquals("", ((unnamed.CityListAdapter) ScreenCities.get().citiesList.getAdapter()).selectedCity);
        assertTrue(edit.getVisibility() != View.VISIBLE);
    }

    /** Job 7: a selected city's delete icon removes it from the stored list and the screen. */
    @Test
    public void deleteIconRemovesTheSelectedCity() throws Exception {
        ArrayList<String> ids = storedIds();
        row(0).performClick();
        runUntil(() -> false, 1);
        row(0).findViewById(ResourceIds.getViewId("imageGarbage")).performClick();
        runUntil(() -> false, 2);
        layout();
        assertEquals(ids.subList(1, 2), storedIds());
        assertEquals(1, ScreenCities.get().citiesList.getAdapter().getItemCount());
        assertEquals(WeatherAppUtils.loadCity(activity, ids.get(1)).get_Name(activity), text(row(0), "all_table_city"));
    }

    /** Job 6: the edit icon's rename dialog gives the city a new name; its restore button brings back the old one. */
    @Test
    public void renameDialogRenamesAndRestores() throws Exception {
        String id = storedIds().get(0);
        String name = WeatherAppUtils.loadCity(activity, id).get_Name(activity);
        row(0).performClick();
        runUntil(() -> false, 1);
        row(0).findViewById(ResourceIds.getViewId("imageEdit")).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = dialog.findViewById(ResourceIds.getViewId("edit_field"));
        assertEquals(name, input.getText().toString());
        input.setText("Home town");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> false, 1);
        assertEquals("Home town", WeatherAppUtils.loadCity(activity, id).get_Name(activity));
        assertEquals("Home town", text(row(0), "all_table_city"));

        row(0).findViewById(ResourceIds.getViewId("imageEdit")).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        runUntil(() -> false, 1);
        assertEquals(name, WeatherAppUtils.loadCity(activity, id).get_Name(activity));
        assertEquals(name, text(row(0), "all_table_city"));
    }

    /** Job 3: the add button opens the search; typed text finds cities through the server; "+" adds one. */
    @Test
    public void searchFindsAndAddsACity() throws Exception {
        ScreenCities screen = ScreenCities.get();
        BarButtonsCitys.get().addButton.performClick();
        runUntil(() -> false, 2);
        screen.searchEditText.performClick();
        screen.searchEditText.setText("xyzzyq");
        runUntil(() -> false, 3);
        assertEquals(0, ScreenCities.cityItems.size());
        screen.searchEditText.setText("Berl");
        runUntil(() -> screen.searchListView.getAdapter() != null && screen.searchListView.getAdapter().getCount() > 0, 8);
        layout();
        View result = screen.searchListView.getChildAt(0);
        assertEquals("Berlin", text(result, "search_table_item_city"));
        assertEquals("Germany", text(result, "search_table_item_country"));
        result.findViewById(ResourceIds.getViewId("search_table_item_button_add")).performClick();
        runUntil(() -> storedIds().size() == 3, 5);
        assertEquals("CIT060214", storedIds().get(2));
    }
}
