package com.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.adsupport.AdConfigImpl;
import com.gardetro.weatherwhole.R;
import com.qq.e.ads.nativ.NativeUnifiedADDataAdapter;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.listener.SplashAdListener;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.gdt.binder.GdtAdDataBinder;
import com.sdk.ad.gdt.config.GdtAdParams;
import com.sdk.ad.page.AdDetailActivity;
import com.sdk.ad.view.AdViewFactory;
import com.sdk.ad.view.template.AdViewTemplate1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad layer as the screens use it, set up with the app's own ad configuration (AdConfigImpl)
 * and served by the ad network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Proxy events arrive as "event scene", and an empty scene leaves a trailing space, as in
     * "request ". Listener callbacks add their own wording. JUnit makes a new test instance per
     * test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // As App.initAdSdk does at the start.
        Application app = RuntimeEnvironment.getApplication();
        AdSdk.registerImageLoader(new GlideImageLoader());
        AdSdk.setAdConfig(new AdConfigImpl(app));
        AdSdk.init(app);
        AdSdk.registerProxy(event -> events.add(event.get("event") + " " + event.get("scene")));
        // The activity is taken through create, start and resume, so the container sits in a
        // resumed window when ads are added to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashAdIsShownInTheContainerAndDismissedAfterItsCountdown() {
        AdSdk.loadSplashAd(activity, "splash_1", container, new SplashAdListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, View view) {
                events.add("loaded " + adInfo.getCodeId() + " " + adInfo.getAdProvider());
            }

            @Override
            public void onAdDismissed(AdInfo adInfo) {
                events.add("dismissed");
            }
        });
        run(100);
        assertTrue(events.toString(), events.contains("loaded splash_1 csj"));
        assertTrue(events.contains("show splash_1"));
        assertEquals(1, container.getChildCount());
        assertFalse(events.contains("dismissed"));
        // The countdown must not end within the first 100 ms but must be over after 3100 ms in
        // total, so this second step covers the rest of it.
        run(3000);
        assertTrue(events.contains("dismissed"));
    }

    @Test
    public void sceneWithoutSlotIdFailsAfterOneRetry() {
        // An empty scene gives no slot id, so each attempt reports request and then return_no. The
        // expected list shows exactly one retry, followed by a single onAdFailed.
        AdSdk.loadAd(activity, "", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> views) {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int code, String msg) {
                events.add("failed");
            }
        }, null, null);
        run(500);
        assertEquals("[request , return_no , request , return_no , failed]", events.toString());
    }

    @Test
    public void nativeAdRendersInItsTemplateAndReportsClicks() {
        AdSdk.loadAd(activity, "weather_main", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> views) {
                container.addView(views.get(0));
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdExposure(AdInfo adInfo, View view) {
                events.add("shown " + adInfo.getCodeId());
            }

            @Override
            public void onAdClicked(AdInfo adInfo, View view) {
                events.add("clicked " + adInfo.getCodeId());
            }
        }, null);
        run(500);
        View ad = container.getChildAt(0);
        assertTrue(ad instanceof AdViewTemplate1);
        TextView title = ad.findViewById(R.id.ad_layout_1_title);
        assertEquals("weather_main", title.getText().toString());
        assertTrue(events.toString(), events.contains("shown weather_main"));
        ad.findViewById(R.id.item_layout).performClick();
        assertTrue(events.toString(), events.contains("clicked weather_main"));
    }

    @Test
    public void iconOfAnAppAdOpensItsDetailPage() {
        // The same extras go into the request and into the GDT ad's params, so the factory and the
        // binder see one set of card settings.
        Bundle extra = new Bundle();
        extra.putInt("ad_pos_type", 0);
        extra.putInt("card_type", 4);
        extra.putBoolean("apps_rec", true);
        AdRequest request = AdConfigManager.getInstance().createAdRequest("", "apps", "", extra);
        GdtAdDataBinder appAd = new GdtAdDataBinder(new NativeUnifiedADDataAdapter("app_slot", true),
                new GdtAdParams("app_slot", "apps", extra));
        // The listener overrides nothing, so this test checks only what the click itself starts,
        // not any callback.
        View card = AdViewFactory.createAdViews(activity, request, Collections.singletonList(appAd),
                new AdInteractionListener() {
                }).get(0);
        container.addView(card);
        // The container is measured and laid out at 480 pixels wide and up to 800 high before the
        // icon is clicked.
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        container.layout(0, 0, 480, 800);

        card.findViewById(R.id.app_icon).performClick();
        // The icon click must have started an activity. Its intent then builds AdDetailActivity,
        // which must stay open and show the ad's slot id as the app name.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        Activity detail = Robolectric.buildActivity(AdDetailActivity.class, started).setup().get();
        assertFalse(detail.isFinishing());
        assertEquals("app_slot", ((TextView) detail.findViewById(R.id.app_name)).getText().toString());
    }
}
