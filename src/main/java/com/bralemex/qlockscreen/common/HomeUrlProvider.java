/*
 * Assembles the feed address anew on every call, so ids newly stored in preferences, or a new
 * config, take effect on the next page load.
 */
package com.bralemex.qlockscreen.common;

import android.text.TextUtils;

import com.bralemex.qlockscreen.api.LockScreenConfig;
import com.bralemex.qlockscreen.api.LockScreenSDK;
import com.bralemex.qlockscreen.utils.LockScreenPrefs;
import com.gardetro.network.ServiceUrls;

/**
 * Builds the address of the news feed page: cpu.baidu.com/CHANNEL/APP?scid=SCID, with the ids the
 * host fetched from its server (pop_conf), else the ones it configured.
 */
public class HomeUrlProvider {
    private static final HomeUrlProvider INSTANCE = new HomeUrlProvider();

    public static HomeUrlProvider getInstance() {
        return INSTANCE;
    }

    public String getHomeUrl() {
        LockScreenConfig config = LockScreenSDK.getInstance().getConfig();
        String channelId = id("baidu_channel_id", config == null ? null : config.baiDuSourceChannelId);
        String appId = id("baidu_app_id", config == null ? null : config.baiDuSourceAppId);
        String scid = id("baidu_scid", config == null ? null : config.baiDuScid);
        return ServiceUrls.resolve("https://cpu.baidu.com/" + channelId + "/" + appId + "?scid=" + scid);
    }

    /**
     * A non-empty fetched value from LockScreenPrefs wins, else the configured value, else an
     * empty string. With nothing fetched, channel c1, app a1 and scid s1 give the path /c1/a1 and
     * the query scid=s1.
     */
    private static String id(String key, String configured) {
        String fetched = LockScreenPrefs.getString(key, null);
        if (!TextUtils.isEmpty(fetched)) {
            return fetched;
        }
        return configured == null ? "" : configured;
    }
}
