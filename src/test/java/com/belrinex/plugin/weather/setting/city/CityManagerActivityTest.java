/*
 * Walks city management through the real screens under AppDriver. CityManagerActivity opens
 * CityLocateActivity, a city is picked by search or from the hot-city grid, and the pick is handed
 * back to the manager by hand through receiveResult. The tests then compare rows and the weather
 * home pager with the JSON AppServer serves. They also check CitySpHelper's kept list after a drag
 * and after a swipe-menu delete. waitFor mixes app time with real sleeps because the network
 * replies take real time.
 */
package com.belrinex.plugin.weather.setting.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.plugin.weather.homepage.WeatherHomeFragment;
import com.belrinex.plugin.weather.widget.recyclerview.SwipeRecyclerView;
import com.gardetro.weatherwhole.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qihoo.summer.navbar.top.NavbarTopSearch1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import example.server.AppServer;

/**
 * City management as a user goes through it: add cities by search and from the hot list, see
 * their weather from the server stand-in, reorder and delete them, and search for nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CityManagerActivityTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void startServer() {
        AppServer.start();
    }

    /** Runs the app (and real time, for the network) until the condition holds. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 150 rounds of 100 ms app time plus a 20 ms sleep, about 15 s of app time and at
        // least 3 s real. The final assert then fails the test if the condition still does not
        // hold.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            driver.run(100);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static JsonObject real(String cityCode) throws Exception {
        // Parses the served file weather/city/<code>.json and returns its real object; e.g.
        // real("101020100") holds the weather_name and temperature the screens must show.
        return new JsonParser().parse(AppServer.data("weather/city/" + cityCode + ".json"))
                .getAsJsonObject().getAsJsonObject("real");
    }

    /** Opens the add-city screen from the manager and hands its result back to the manager. */
    private Activity openLocate(CityManagerActivity manager) throws InterruptedException {
        manager.findViewById(R.id.btn_add).performClick();
        // The click only asks for the locate screen, so the test waits until the driver has it on
        // top.
        waitFor(() -> driver.top() instanceof CityLocateActivity);
        return driver.top();
    }

    private void returnResult(CityManagerActivity manager, Activity locate) {
        // Passes the result code and intent the locate screen set to the manager, as if the
        // manager had started an intent for CityLocateActivity.
        shadowOf(manager).receiveResult(new Intent(manager, CityLocateActivity.class),
                shadowOf(locate).getResultCode(), shadowOf(locate).getResultIntent());
    }

    @Test
    public void addTwoCitiesSeeTheirWeatherReorderAndDeleteOne() throws Exception {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), CityManagerActivity.class));
        CityManagerActivity manager = (CityManagerActivity) driver.top();

        // search "海淀" and pick the result
        Activity locate = openLocate(manager);
        ((NavbarTopSearch1) locate.findViewById(R.id.city_locate_search)).setSearchContent("海淀");
        // The list may not exist or be bound yet, so both the view and its first holder are
        // checked before the click.
        waitFor(() -> list(locate, R.id.city_search_rv) != null
                && list(locate, R.id.city_search_rv).findViewHolderForAdapterPosition(0) != null);
        list(locate, R.id.city_search_rv).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a search result is expected to finish the locate screen, whose result is then
        // delivered.
        assertTrue(locate.isFinishing());
        returnResult(manager, locate);

        // pick the hot city "上海"
        Activity locate2 = openLocate(manager);
        // Position 1 of the hot grid is expected to be 上海; its text is checked below before the
        // click.
        waitFor(() -> list(locate2, R.id.city_grid_rv).getAdapter().getItemCount() > 1
                && list(locate2, R.id.city_grid_rv).findViewHolderForAdapterPosition(1) != null);
        View shanghai = list(locate2, R.id.city_grid_rv).findViewHolderForAdapterPosition(1).itemView;
        // The cast means each hot-grid cell is itself a TextView.
        assertEquals("上海", ((TextView) shanghai).getText().toString());
        shanghai.performClick();
        returnResult(manager, locate2);

        // the manager lists both with the server's weather, the newest first
        SwipeRecyclerView rows = manager.findViewById(R.id.recycler_view);
        // Two rows are expected: 上海 at position 0 and 海淀 at 1, the newest first.
        waitFor(() -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);
        // 101020100 is the code later kept for 上海, so row 0's weather must equal weather_name in
        // that city's served JSON.
        assertEquals(real("101020100").get("weather_name").getAsString(), text(rows, 0, R.id.city_weather));
        assertEquals("海淀", text(rows, 1, R.id.city_name));

        // each city's page on the weather home shows its weather
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WeatherHomeFragment.newInstance()).commitNow();
        ViewPager pager = host.findViewById(R.id.vp_city_weather);
        // With two cities kept the pager reports 3 pages, and page 1 is the one where 上海's
        // temperature must appear.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The served temperature plus a degree sign must be one TextView's whole text.
        String temperature = real("101020100").get("temperature").getAsString() + "°";
        waitFor(() -> hasText(pager, temperature));

        // drag 上海 below 海淀: the kept order follows
        Field callback = SwipeRecyclerView.class.getDeclaredField("touchCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(rows)).onMove(rows,
                rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        // After the move the kept codes swap: 101010200 first and 101020100 (上海) second, so the
        // stored order follows the list rather than the order of adding.
        List<CitySpHelper.SpCityBean> kept = CitySpHelper.getCityList();
        assertEquals("101010200", kept.get(0).getCityCode());
        assertEquals("101020100", kept.get(1).getCityCode());

        // delete the first row through its swipe menu
        driver.run(100);
        ViewGroup row = (ViewGroup) rows.findViewHolderForAdapterPosition(0).itemView;
        // Child 1 of the row is clicked as the delete button of its swipe menu. After the drag row
        // 0 is 海淀, so only 101020100 may remain.
        row.getChildAt(1).performClick();
        kept = CitySpHelper.getCityList();
        assertEquals(1, kept.size());
        assertEquals("101020100", kept.get(0).getCityCode());
    }

    @Test
    public void aSearchWithNoMatchShowsAnEmptyResult() throws Exception {
        driver.start(new Intent(RuntimeEnvironment.getApplication(), CityLocateActivity.class));
        Activity locate = driver.top();
        ((NavbarTopSearch1) locate.findViewById(R.id.city_locate_search)).setSearchContent("火星");
        // AppServer.start() is called again only to reach its received list; the wait ends once a
        // searchCity request has been seen.
        waitFor(() -> AppServer.start().received.contains("app.example/WeatherForApps/searchCity"));
        // A further 500 ms lets the reply reach the adapter before the empty count is checked.
        driver.run(500);
        assertEquals(0, list(locate, R.id.city_search_rv).getAdapter().getItemCount());
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static boolean hasText(View view, String text) {
        // Whole-text match, so the sought string must be a TextView's full text, not part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
