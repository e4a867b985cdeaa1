package com.sdk.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.common.log.Logger2;
import com.sdk.ad.baidu.config.BaiduAdConfig;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.config.AdConfigListener;
import com.sdk.ad.csj.config.CSJAdSourceConfig;
import com.sdk.ad.gdt.config.GdtAdParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the ad configuration the host supplies through its {@link AdConfigListener}: the
 * registrations with the ad sources and the ad slots, looked up by the scene name the screens
 * ask for.
 */
public class AdConfigManager {
    private static AdConfigManager instance;

    private final List<AdConfigListener> listeners = new ArrayList<>();
    private List<AdConfig> adConfigs;
    private final Map<String, AdRequest> requests = new HashMap<>();

    private AdConfigManager() {
    }

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public void addListener(AdConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The registrations with the ad sources: those set last, else what the hosts supply.
     */
    public List<AdConfig> getAdConfigs() {
        if (adConfigs != null) {
            return adConfigs;
        }
        List<AdConfig> list = new ArrayList<>();
        for (AdConfigListener listener : listeners) {
            List<AdConfig> configs = listener.getDeveloperConfigs();
            if (configs != null) {
                list.addAll(configs);
            }
        }
        return list;
    }

    public void setAdConfigs(List<AdConfig> configs) {
        this.adConfigs = configs;
    }

    /**
     * Debug logging is on when a host asks for it.
     */
    public void init(Context context) {
        for (AdConfigListener listener : listeners) {
            if (listener.isDebug()) {
                SdkConfig.debug = true;
            }
        }
    }

    /**
     * Reads the hosts' ad slots; a slot replaces an earlier one of the same scene.
     */
    public void loadConfigs() {
        requests.clear();
        for (AdConfigListener listener : listeners) {
            List<AdRequest> list = listener.getAdRequests();
            if (list == null) {
                continue;
            }
            for (AdRequest request : list) {
                if (request != null) {
                    requests.put(request.getSceneId(), request);
                }
            }
        }
        if (SdkConfig.debug) {
            Logger2.log("[AdConfigManager|loadConfigs]scenes:" + requests.keySet());
        }
    }

    /**
     * The slot the screens ask for under this scene, or null when none is configured.
     */
    public AdRequest getAdRequest(String sceneId) {
        return sceneId == null ? null : requests.get(sceneId);
    }

    /**
     * A slot of the app registered under {@code appId}: the host names the slot by the scene the
     * screens ask for it with, and the slot is served by the source the app id is registered
     * with (the first registration when none matches).
     */
    public AdRequest createAdRequest(String appId, String codeId, String appName, Bundle extra) {
        String provider = null;
        for (AdConfig config : getAdConfigs()) {
            if (provider == null || TextUtils.equals(config.getAppKey(), appId)) {
                provider = config.getAdProvider();
                if (TextUtils.equals(config.getAppKey(), appId)) {
                    break;
                }
            }
        }
        AdRequest request;
        if ("csj".equals(provider)) {
            request = new CSJAdSourceConfig(codeId, codeId, extra);
        } else if ("gdt".equals(provider)) {
            request = new GdtAdParams(codeId, codeId, extra);
        } else if ("baidu".equals(provider)) {
            request = new BaiduAdConfig(codeId, codeId, extra);
        } else {
            request = new AdRequest(provider, codeId, codeId, extra);
        }
        request.setDisplayFlags(extra);
        return request;
    }

    /**
     * Parameters the search ad service takes with every request: the app, its version, channel
     * and device, as a query string.
     */
    public String getSearchConfig(Context context) {
        Uri.Builder builder = new Uri.Builder();
        if (!listeners.isEmpty()) {
            AdConfigListener host = listeners.get(0);
            builder.appendQueryParameter("pkg", host.getPackageName())
                    .appendQueryParameter("ver", String.valueOf(host.getVersionCode()))
                    .appendQueryParameter("ch", host.getChannel())
                    .appendQueryParameter("uid", host.getDeviceUid());
        } else if (context != null) {
            builder.appendQueryParameter("pkg", context.getPackageName());
        }
        return builder.build().toString();
    }
}
