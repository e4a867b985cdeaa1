/*
 * Exercises the life-news pages in a Robolectric app against a local server. These are the
 * lock-screen briefing with town, weather and date, the web news page with its JavaScript bridge,
 * and the settings that switch the briefing off. Every test clears the LocationUtils singleton and
 * starts a fresh server and AppDriver, so no state carries over between tests. The openBriefing
 * helper starts the briefing and waits until the weather text is filled in, which marks the end of
 * loading. Tests that break a server route always reinstall the weather routes afterwards.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.OvalShadowDrawable;
import com.belrinex.cleanmaster.plugin.clean.lifenews.activity.LifeSettingActivity;
import com.belrinex.cleanmaster.plugin.clean.lifenews.activity.LocalLifeNewsActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.LifeNewsActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.belrinex.cleanmaster.plugin.clean.utils.LocationUtils;
import com.belrinex.plugin.weather.lockscreen.controller.LifeNewsController;
import com.gardetro.cleanmaster.CleanTestSupport;
import com.gardetro.device.PrefsUtil;
import com.gardetro.weatherwhole.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.server.AppServer;
import example.server.WeatherRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The life news pages: the lock-screen briefing, the web news page and its bridge, the settings. */
@RunWith(RobolectricTestRunner.class)
public class LifeNewsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test starts a new server; routes changed by one test are reinstalled in its finally
     * block.
     */
    private AppServer server;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // each test is a new app start (a new process on a device): the location client of the last one goes
        Field location = LocationUtils.class.getDeclaredField("instance");
        // Allows writing the field whatever its declared visibility; the field is static, so the
        // target object passed to set is null.
        location.setAccessible(true);
        location.set(null, null);
        server = AppServer.start();
        driver = new AppDriver();
    }

    /**
     * Always reads from the activity on top of the driver, so it follows whichever page the last
     * action opened.
     */
    private String text(int id) {
        return ((TextView) driver.top().findViewById(id)).getText().toString();
    }

    private LocalLifeNewsActivity openBriefing() throws Exception {
        LocalLifeNewsActivity.start(app);
        driver.run(100);
        LocalLifeNewsActivity page = (LocalLifeNewsActivity) driver.top();
        // A non-empty weather description means the server's data has reached the page; the
        // location and date checks depend on that.
        CleanTestSupport.until(driver, () -> !text(ResourceIds.id.tv_weather_desc).isEmpty());
        return page;
    }

    @Test
    public void briefingShowsTheTownAndTheWeatherAndTheDateOpensTheMainScreen() throws Exception {
        LocalLifeNewsActivity page = openBriefing();
        // The expected weather comes from the same data file the server serves, so it stays right
        // if that file changes.
        JsonObject real = new JsonParser().parse(AppServer.data("weather/city/101010100.json")).getAsJsonObject()
                .getAsJsonObject("real");
        assertEquals("北京", text(ResourceIds.id.tv_location)); // the server's own region: no position here
        assertEquals(real.get("weather_name").getAsString(), text(ResourceIds.id.tv_weather_desc));
        java.time.LocalDate today = java.time.LocalDate.now();
        // The date must start with the month and day in the form 月…日, for example "3月7日" on 7
        // March, with no leading zeros.
        assertTrue(text(ResourceIds.id.tv_date).startsWith(today.getMonthValue() + "月" + today.getDayOfMonth() + "日"));

        page.findViewById(ResourceIds.id.tv_date).performClick();
        driver.run(200);
        assertTrue(driver.top() instanceof MainActivity);
    }

    @Test
    public void aFailedLocationCallLeavesTheTownEmpty() throws Exception {
        // The location reply is cut off after "data":, so the app receives unparseable JSON.
        server.route("app.example/WeatherForApps/getLocation", req -> "{\"code\":0,\"data\":");
        try {
            // Only location requests logged after this index count as coming from this page start.
            int before = server.received.size();
            LocalLifeNewsActivity.start(app);
            CleanTestSupport.until(driver, () -> {
                synchronized (server.received) {
                    return server.received.lastIndexOf("app.example/WeatherForApps/getLocation") >= before;
                }
            });
            // A logged request does not mean the broken reply has been handled yet, so the test
            // waits before checking the page.
            Thread.sleep(300);
            driver.run(300);
            assertTrue(driver.top() instanceof LocalLifeNewsActivity);
            // With no location and no weather loaded, both fields stay empty instead of showing
            // stale text.
            assertEquals("", text(ResourceIds.id.tv_location));
            assertEquals("", text(ResourceIds.id.tv_weather_desc));
        } finally {
            // Restores the normal weather routes even if an assertion failed, for the tests that
            // follow.
            WeatherRoutes.install(server);
        }
    }

    private static AppStoreWebView webView(Activity page) {
        // The web view is expected to be the first child of the page's container.
        return (AppStoreWebView) ((ViewGroup) page.findViewById(ResourceIds.Id.webviewcontainer)).getChildAt(0);
    }

    @Test
    public void theNewsPagesBridgeOpensAnArticleInASecondPageAndBackReturns() throws Exception {
        driver.start(new Intent(app, LifeNewsActivity.class)).run(200);
        Activity news = driver.top();
        // The bridge is the object the page registered on its web view under that interface name.
        WebAdJsBridge bridge = (WebAdJsBridge) shadowOf(webView(news)).getJavascriptInterface("QhllCleanWebview");
        String article = server.url() + "/app.news.example/html/client/fakebag/news/detail.html?id=1";

        // Opening a page through the bridge starts a second LifeNewsActivity rather than
        // navigating inside the current web view; the article URL is passed as the url extra.
        bridge.openPage(article);
        driver.run(200);
        Activity second = driver.top();
        assertTrue(second instanceof LifeNewsActivity && second != news);
        assertEquals(article, second.getIntent().getStringExtra("url"));

        second.onBackPressed();
        driver.run(200);
        // Back finishes only the second page, leaving the first news page on top.
        assertTrue(second.isFinishing());
        assertEquals(news, driver.top());
    }

    @Test
    public void adCallsFromTheBridgeThreadReachThePage() throws Exception {
        driver.start(new Intent(app, LifeNewsActivity.class)).run(200);
        AppStoreWebView web = webView(driver.top());
        WebAdJsBridge bridge = (WebAdJsBridge) shadowOf(web).getJavascriptInterface("QhllCleanWebview");
        // The child count before the call is both the index passed in and the position where the
        // new ad view is expected.
        int index = web.getChildCount();
        Throwable[] failure = new Throwable[1];
        // The calls run on a separate thread named like WebView's JavaScript thread, because
        // bridge methods are not called on the main thread. Exceptions are caught through the
        // handler rather than being lost.
        Thread script = new Thread(() -> {
            bridge.addAdToWebView("gdt", "news_1", "", 300, 120, 0, 400, index);
            bridge.hideWebViewAd();
        }, "JavaBridge");
        script.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        script.start();
        script.join();
        // Work the bridge posted to the main thread runs here; the child count and visibility are
        // only checked after that.
        driver.run(200);
        assertNull(failure[0]);
        // Exactly one view was added, at the given index, and the hide call left it GONE.
        assertEquals(index + 1, web.getChildCount());
        assertEquals(View.GONE, web.getChildAt(index).getVisibility());
    }

    @Test
    public void turningTheNewsOffInItsSettingsStopsTheNextLockScreenBriefing() throws Exception {
        PrefsUtil.putPref(app, "SP_LOCKSCREE_OPEN_START_TIME", "00:00:00");
        // Settings are opened from a fully loaded briefing.
        openBriefing().findViewById(ResourceIds.id.iv_settings).performClick();
        driver.run(200);
        Activity settings = driver.top();
        assertTrue(settings instanceof LifeSettingActivity);

        settings.findViewById(ResourceIds.id.tv_close_setting).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.findViewById(com.gardetro.cleanmaster.R.id.oval_shadow).getBackground() instanceof OvalShadowDrawable);
        // Clicking the negative button confirms switching the news off, as the stored value 1
        // shows.
        confirm.findViewById(com.gardetro.cleanmaster.R.id.common_dialog_negative_btn).performClick();
        CleanTestSupport.until(driver, () -> !confirm.isShowing());
        assertEquals(1, PrefsUtil.getPref(app, "SP_LOCKSCREE_IS_OFF", 0));

        // the next day's unlock: the briefing stays closed
        PrefsUtil.putPref(app, "SP_LOCKSCREE_OPEN_NUM_DAY", "");
        // Drains the pages started so far, so the later null check sees only what tryPop starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages opened so far
        }
        LifeNewsController controller = new LifeNewsController();
        // With the off flag stored, tryPop returns null and starts no activity.
        assertNull(controller.tryPop(null));
        assertNull(shadowOf(app).getNextStartedActivity());
        PrefsUtil.putPref(app, "SP_LOCKSCREE_IS_OFF", 0);
        // Setting the flag back to 0 lets the same controller pop again, returning "LifeNews".
        assertEquals("LifeNews", controller.tryPop(null));
    }
}
