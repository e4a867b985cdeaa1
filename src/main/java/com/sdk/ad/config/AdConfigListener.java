package com.sdk.ad.config;

import com.sdk.ad.base.config.AdConfig;
import com.sdk.ad.base.config.AdRequest;

import java.util.List;

/**
 * What the host app tells the ad SDK: its registrations with the ad sources, the ad slots it
 * uses, and who it is.
 */
public interface AdConfigListener {

    List<AdConfig> getDeveloperConfigs();

    List<AdRequest> getAdRequests();

    String getPackageName();

    int getVersionCode();

    String getVersionName();

    String getChannel();

    String getDeviceUid();

    String getImei();

    boolean isDebug();
}
