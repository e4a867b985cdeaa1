package com.sdk.ad;

import android.os.Bundle;
import android.text.TextUtils;

import com.sdk.ad.base.config.AdConfig;
import com.sdk.ad.csj.config.CSJAdAppConfig;
import com.sdk.ad.searchad.config.SearchAdAppConfig;

/**
 * Builds the app's registration with an ad source from what the host hands over. The source is
 * told by the settings: an app key that is a web address is the search ad service, a Bundle with
 * CSJ's player settings is CSJ, anything else is GDT, which needs only its app key.
 */
public class AdConfigFactory {

    public static AdConfig create(String appKey, String appName, String channel,
                                  boolean debug, boolean supportMultiProcess, Bundle extra) {
        if (extra == null) {
            extra = new Bundle();
        }
        if (!TextUtils.isEmpty(appKey) && (appKey.startsWith("http://") || appKey.startsWith("https://"))) {
            return new SearchAdAppConfig(appKey, appName, channel, debug);
        }
        if (extra.containsKey("use_texture_view")) {
            return new CSJAdAppConfig(appKey, appName, debug, supportMultiProcess, extra);
        }
        return new AdConfig("gdt", appKey, appName, debug);
    }
}
