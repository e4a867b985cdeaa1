/*
 * Supplies the ad SDK, through the AdConfigListener callbacks, with ad-source configurations, a
 * list of ad slot requests with their size and type parameters, and identity data about this
 * install. The configs and requests are built again from scratch on each call, so nothing is
 * cached between calls. The identity getters read the stored Context each time. The debug flag and
 * the version values are fixed constants.
 */
package com.gardetro.cleanmaster.adsupport;

import android.content.Context;
import android.os.Bundle;

import com.gardetro.device.AppInfo;
import com.qihoo.utils.AppInfoUtils;
import com.sdk.ad.AdConfigFactory;
import com.sdk.ad.AdConfigManager;
import com.sdk.ad.api.AdConfigListener;
import com.sdk.ad.base.model.AdConfig;
import com.sdk.ad.base.model.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class AdConfigImpl implements AdConfigListener {

    /**
     * Kept for the object's lifetime and used by the package name, channel, device id and Android
     * id lookups below.
     */
    private Context context;

    public AdConfigImpl(Context context) {
        this.context = context;
    }

    @Override
    public List<AdConfig> getAdConfigs() {
        List<AdConfig> list = new ArrayList<>();
        // Option flags that only the first config receives; the second and third configs each get
        // their own empty Bundle.
        Bundle b = new Bundle();
        b.putBoolean("use_texture_view", true);
        b.putBoolean("allow_show_notify", true);
        b.putBoolean("allow_showpage_screenlock",false);
        b.putBoolean("support_multi_process",false);

        AdConfig config;
        String channel ;
        if("weatherwhole".equals("helper")){
            channel = "";
        }else if("weatherwhole".equals("assistant")){
            channel = "";
        }else{
            channel = "";
        }

        // All three configs get the same channel value. A null from the factory is skipped, so the
        // returned list holds anywhere from zero to three configs.
        config = AdConfigFactory.create("", "", channel,false,false,b);
        if (config != null) {
            list.add(config);
        }

        config = AdConfigFactory.create("", "", channel,false,false,new Bundle());
        if (config != null) {
            list.add(config);
        }

        config = AdConfigFactory.create("", "", channel,false,false,new Bundle());
        if (config != null) {
            list.add(config);
        }
        return list;
    }

    @Override
    public List<AdRequest> getAdRequests() {
        // Each createRequest call names a slot and passes a Bundle of display parameters. The list
        // keeps code order, with 22 requests in all.
        List<AdRequest> list = new ArrayList<>();

        Bundle params1 = new Bundle();
        params1.putInt("ad_width", 1080);
        params1.putInt("ad_height", 1920);
        params1.putInt("splash_timeout", 5000);
        // Full-screen 1080 by 1920 splash slot, and the only request given a splash_timeout
        // (5000).
        list.add(AdConfigManager.getInstance().createRequest("","splash_1","",params1));


        Bundle params2 = new Bundle();
        params2.putInt("ad_width", 600);
        params2.putInt("ad_height", 257);
        params2.putInt("ad_pos_type", 3);
        // The same params2 instance is passed to every request from here through calendar_pop, so
        // all of them share the 600 by 257 size and ad_pos_type 3.
        list.add(AdConfigManager.getInstance().createRequest("","main_1","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","clean_result","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","antivirus_result","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","wx_clean","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","save_power","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","onekey_speed","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","uninstall_popup","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","lowmem_pop","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","install_pop","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","video_clean","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","power_charge","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","dispower_charge","",params2));
        list.add(AdConfigManager.getInstance().createRequest("","calendar_pop","",params2));

        // The three rewarded slots each use a separate Bundle, but the contents are identical:
        // 1080 by 1920, reward_amount 3 and ad_pos_type 5.
        Bundle params3 = new Bundle();
        params3.putInt("ad_width", 1080);
        params3.putInt("ad_height", 1920);
        params3.putInt("reward_amount", 3);
        params3.putInt("ad_pos_type", 5);
        list.add(AdConfigManager.getInstance().createRequest("","back_reward","",params3));

        Bundle params4 = new Bundle();
        params4.putInt("ad_width", 1080);
        params4.putInt("ad_height", 1920);
        params4.putInt("reward_amount", 3);
        params4.putInt("ad_pos_type", 5);
        list.add(AdConfigManager.getInstance().createRequest("","unlock_video","",params4));

        Bundle params5 = new Bundle();
        params5.putInt("ad_width", 1080);
        params5.putInt("ad_height", 1920);
        params5.putInt("reward_amount", 3);
        params5.putInt("ad_pos_type", 5);
        list.add(AdConfigManager.getInstance().createRequest("","still_video","",params5));

        // The feed and interstitial slots differ only in ad_pos_type (3 versus 7). Both ask for a
        // single 400 by 300 ad through ad_count.
        Bundle params6 = new Bundle();
        params6.putInt("ad_pos_type", 3);
        params6.putInt("ad_width",400);
        params6.putInt("ad_height",300);
        params6.putInt("ad_count",1);
        list.add(AdConfigManager.getInstance().createRequest("","clean_result_feed","",params6));

        Bundle params7 = new Bundle();
        params7.putInt("ad_pos_type", 7);
        params7.putInt("ad_width",400);
        params7.putInt("ad_height",300);
        params7.putInt("ad_count",1);
        list.add(AdConfigManager.getInstance().createRequest("","main_interstitial","",params7));

        // Only a size is given here, with no ad_pos_type key.
        Bundle params8 = new Bundle();
        params8.putInt("ad_width",500);
        params8.putInt("ad_height",500);
        list.add(AdConfigManager.getInstance().createRequest("","main_splash_video","",params8));

        return list;
    }


    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public String getChannel() {
        return AppInfoUtils.getChannel(context);
    }

    @Override
    public String getDeviceId() {
        return AppInfo.getDeviceId(context);
    }

    @Override
    public String getAndroidId() {
        return AppInfo.getAndroidId(context);
    }

    @Override
    public boolean isDebugMode() {
        // Fixed to false rather than derived from the build.
        return false;
    }

    /**
     * The version code and name are hard-coded rather than read from the installed package, so
     * they change only when this code is edited.
     */
    @Override
    public int getVersionCode() {
        return 176;
    }

    @Override
    public String getVersionName() {
        return "1.7.6";
    }
}
