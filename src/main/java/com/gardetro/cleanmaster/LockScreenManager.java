/*
 * Lazily creates one lock-screen SDK wrapper per process. The constructor fills a config builder
 * with device identifiers and fixed switches, and hooks SDK events into StatsReporter. It then
 * builds the config and initializes the SDK. The builder is kept so that updateOaid can change
 * only the OAID, rebuild, and initialize the SDK again with every other setting unchanged.
 */
package com.gardetro.cleanmaster;

import android.content.Context;

import com.bralemex.qlockscreen.api.ILockScreenSDK;
import com.bralemex.qlockscreen.api.LockScreenConfig;
import com.bralemex.qlockscreen.api.LockScreenSDK;
import com.gardetro.cleanmaster.adsupport.OaidProvider;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.AppInfo;

import java.util.Map;

public class LockScreenManager {
    private static LockScreenManager instance;
    private ILockScreenSDK lockScreenSdk;
    private LockScreenConfig config;
    private LockScreenConfig.Builder configBuilder;

    private LockScreenManager(Context context) {
        lockScreenSdk = LockScreenSDK.getInstance();
        configBuilder = new LockScreenConfig.Builder(context)
                .setDebug(false)
                .setImei(AppInfo.getImeiOrNull(context))
                .setOaid(OaidProvider.getOaid(context, null))
                .setLockScreenSwitch(true)
                .setAutoOpenAfterWeek(true)
                .setBaiDuSourceAppId("YOUR_BAIDU_APP_ID")
                .setBaiDuSourceChannelId("YOUR_BAIDU_CHANNEL_ID")
                .setBaiDuScid("YOUR_BAIDU_SCID")
                .setIReportEventListener((context1, eventId, params) -> reportEvent(context1, eventId, params));
        config = configBuilder.build();
        lockScreenSdk.init(config);
    }

    /**
     * Only the event id reaches StatsReporter; the params map is not forwarded.
     */
    private static void reportEvent(Context context, String eventId, Map params) {
        StatsReporter.reportQLockScreen(context, eventId);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance. Only the first caller's
     * context is used; contexts passed later are ignored.
     */
    public static synchronized LockScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenManager(context);
        }
        return instance;
    }

    public void updateOaid(String oaid) {
        configBuilder.setOaid(oaid);
        config = configBuilder.build();
        lockScreenSdk.init(config);
    }
}
