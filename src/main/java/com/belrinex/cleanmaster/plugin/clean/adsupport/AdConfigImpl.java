/*
 * Supplies an ad SDK with this app's ad setup through the AdConfigListener callbacks: a list of
 * developer configs, a list of ad requests (one per placement name), and app and device identity
 * values. getDeveloperConfigs builds three configs through AdConfigFactory and keeps only the
 * non-null ones. getAdRequests builds every request through the AdConfigManager singleton and
 * groups placements that share one Bundle of size and type settings. The stored Context is the
 * only state; the package-name, channel, device-uid and IMEI getters read through it, while the
 * version and debug getters return constants.
 */
package com.belrinex.cleanmaster.plugin.clean.adsupport;

import android.content.Context;
import android.os.Bundle;

import com.gardetro.device.AppInfo;
import com.qihoo.utils.AppInfoUtils;
import com.sdk.ad.AdConfigFactory;
import com.sdk.ad.AdConfigManager;
import com.sdk.ad.config.AdConfigListener;
import com.sdk.ad.base.config.AdConfig;
import com.sdk.ad.base.config.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class AdConfigImpl implements AdConfigListener {
    /**
     * Kept for the object's whole life and passed to every identity lookup below.
     */
    private Context context;

    public AdConfigImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<AdConfig> getDeveloperConfigs() {
        // Each of the three blocks below appends at most one config, so the list ends with zero to
        // three entries.
        List<AdConfig> sdkAdDeveloperConfigList = new ArrayList<>();
        AdConfig sdkAdDeveloperConfig;
        Bundle extraBundle;
        {
            String kuaiShouTestAppId = "";
            String kuaiShouTestAppName = "";
            String channelId = "";
            if ("weatherwhole".equals("pocket")) {
                channelId = "";
            }
            // Only the first config gets these four boolean flags, all set to false; the other two
            // configs get an empty Bundle.
            extraBundle = new Bundle();
            extraBundle.putBoolean("use_texture_view", false);
            extraBundle.putBoolean("allow_show_notify", false);
            extraBundle.putBoolean("allow_showpage_screenlock", false);
            extraBundle.putBoolean("support_multi_process", false);
            sdkAdDeveloperConfig = AdConfigFactory.create(kuaiShouTestAppId, kuaiShouTestAppName, channelId, false, false, extraBundle);
            // The result is checked for null before it is added, so a failed create drops that
            // config and the list simply holds fewer entries.
            if (sdkAdDeveloperConfig != null) {
                sdkAdDeveloperConfigList.add(sdkAdDeveloperConfig);
            }
        }

        {
            String pangleTestAppId = "";
            String pangleTestAppName = "";
            String channelId = "";
            if ("weatherwhole".equals("pocket")) {
                channelId = "";
            }
            sdkAdDeveloperConfig = AdConfigFactory.create(pangleTestAppId, pangleTestAppName, channelId, false, false, new Bundle());
            if (sdkAdDeveloperConfig != null) {
                sdkAdDeveloperConfigList.add(sdkAdDeveloperConfig);
            }
        }

        {
            String gdtTestAppId = "";
            String gdtTestAppName = "";
            String channelId = "";
            if ("weatherwhole".equals("pocket")) {
                channelId = "";
            }
            sdkAdDeveloperConfig = AdConfigFactory.create(gdtTestAppId, gdtTestAppName, channelId, false, false, new Bundle());
            if (sdkAdDeveloperConfig != null) {
                sdkAdDeveloperConfigList.add(sdkAdDeveloperConfig);
            }
        }

        return sdkAdDeveloperConfigList;
    }

    @Override
    public List<AdRequest> getAdRequests() {
        // Requests are appended in block order, so the list order follows the grouping below.
        List<AdRequest> list = new ArrayList<>();
        String appId = "";
        String appName = "";
        Bundle extraBundle;
        /**==================== 开屏广告 Start =================================*/
        extraBundle = new Bundle();
        // Splash placement uses a 1080 by 1920 size and a splash_timeout of 5000.
        extraBundle.putInt("ad_width", 1080);
        extraBundle.putInt("ad_height", 1920);
        extraBundle.putInt("splash_timeout", 5000);
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "splash_1", appName, extraBundle));
        /**==================== 开屏广告 End =================================*/

        /**==================== Banner广告 Start =================================*/
        extraBundle = new Bundle();
        // A single Bundle of 600 by 257 with ad_pos_type 3 is passed to every banner placement
        // from main_1 through weather_notice.
        extraBundle.putInt("ad_width", 600);
        extraBundle.putInt("ad_height", 257);
        extraBundle.putInt("ad_pos_type", 3);
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "main_1", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "main_calendar", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "clean_result", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "antivirus_result", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "wx_clean", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "save_power", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "onekey_speed", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "uninstall_popup", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "lowmem_pop", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "install_pop", appName, extraBundle));

        list.add(AdConfigManager.getInstance().createAdRequest(appId, "", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "", appName, extraBundle));

        list.add(AdConfigManager.getInstance().createAdRequest(appId, "video_clean", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "power_charge", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "dispower_charge", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "calendar_pop", appName, extraBundle));
        // The same Bundle is changed here, so the three requests created after this line get
        // ad_pos_type 0 and keep the 600 by 257 size.
        extraBundle.putInt("ad_pos_type", 0);
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "weather_main", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "back_reward", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "weather_notice", appName, extraBundle));
        /**==================== Banner广告 End =================================*/

        /**==================== 全屏视频广告 Start =================================*/
        extraBundle = new Bundle();
        extraBundle.putInt("ad_width", 1080);
        extraBundle.putInt("ad_height", 1920);
        extraBundle.putInt("reward_amount", 3);//激励视频完整播放后奖励的额度
        extraBundle.putInt("ad_pos_type", 5);
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "unlock_video", appName, extraBundle));
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "still_video", appName, extraBundle));
        /**==================== 全屏视频广告 End =================================*/

        /**==================== 信息流广告 Start =================================*/
        extraBundle = new Bundle();
        // Feed settings are 400 by 300 with ad_count 1 and ad_pos_type 3.
        extraBundle.putInt("ad_pos_type", 3);
        extraBundle.putInt("ad_width", 400);
        extraBundle.putInt("ad_height", 300);
        extraBundle.putInt("ad_count", 1);
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "clean_result_feed", appName, extraBundle));
        /**==================== 信息流广告 End =================================*/

        /**==================== 插屏广告 Start =================================*/
        extraBundle = new Bundle();
        // Same size and count as the feed block; only ad_pos_type differs, at 7.
        extraBundle.putInt("ad_pos_type", 7);
        extraBundle.putInt("ad_width", 400);
        extraBundle.putInt("ad_height", 300);
        extraBundle.putInt("ad_count", 1);
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "main_interstitial", appName, extraBundle));
        /**==================== 插屏广告 End =================================*/

        /**==================== 开屏视频广告 Start ===============================*/
        extraBundle = new Bundle();
        // Sets only a 500 by 500 size, with no ad_pos_type.
        extraBundle.putInt("ad_width", 500);
        extraBundle.putInt("ad_height", 500);
        list.add(AdConfigManager.getInstance().createAdRequest(appId, "main_splash_video", appName, extraBundle));
        /**==================== 开屏视频广告 End ================================*/

        return list;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public int getVersionCode() {
        // Returned as a literal instead of being read from the installed package, so it must be
        // edited by hand alongside getVersionName.
        return 10601;
    }

    @Override
    public String getVersionName() {
        return "1.6.1";
    }

    @Override
    public String getChannel() {
        // The channel, device uid and IMEI each come from a helper that is given the stored
        // Context.
        return AppInfoUtils.getChannel(context);
    }

    @Override
    public String getDeviceUid() {
        return AppInfo.getDeviceUid(context);
    }

    @Override
    public String getImei() {
        return AppInfo.getImei(context);
    }

    @Override
    public boolean isDebug() {
        // Always reports non-debug to the SDK.
        return false;
    }
}
