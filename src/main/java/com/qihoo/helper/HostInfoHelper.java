/*
 * Supplies host and device details to the rest of the helper package, building them once and
 * caching the result in a static field. getClientInfo first asks BundleTransformFacade for a host
 * result holding JSON and parses it into a ClientInfo. When the facade returns null, it fills the
 * ClientInfo from DeviceInfoUtils using the context given to setContext. The single-value getters
 * all go through getClientInfo and return an empty string while nothing is cached.
 */
package com.qihoo.helper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.facade.BundleTransformFacade;

import org.json.JSONObject;

public class HostInfoHelper {

    /**
     * Read only by the local branch of getClientInfo, so setContext must run before the first call
     * there. That object is cached even when context is null, and its fields then stay null.
     */
    private static Context context;
    private static ClientInfo clientInfo;

    public static ClientInfo getClientInfo() {
        // Once clientInfo is non-null it is returned unchanged, so a later host result or
        // setContext has no effect. A failed parse leaves it null, so the next call asks the
        // facade again.
        if (clientInfo == null) {
            Bundle extras = new Bundle();
            extras = BundleTransformFacade.transform(extras);
            if (extras != null) {
                try {
                    // A missing KEY_HOST_RESULT or text that is not valid JSON makes the
                    // constructor throw; the exception is swallowed and the method returns null.
                    JSONObject json = new JSONObject(extras.getString("KEY_HOST_RESULT"));
                    Log.d("HOME_PAGE_TEST", "HostInfoHelper getClientInfo jsonObject:" + json);
                    ClientInfo clientInfos = new ClientInfo();
                    boolean valid = clientInfos.parseFrom(json);
                    if (valid) {
                        clientInfo = clientInfos;
                    }
                } catch (Exception e) {
                }
            } else {
                // no host result: collect the info locally
                clientInfo = new ClientInfo();
                if (context != null) {
                    // Width and height are joined by an underscore, so a 1080 by 2340 screen gives
                    // "1080_2340".
                    clientInfo.screenSize = com.qihoo.util.DeviceInfoUtils.getScreenWidth(context) + "_" + com.qihoo.util.DeviceInfoUtils.getScreenHeight(context);
                    clientInfo.deviceProperty = com.qihoo.util.DeviceInfoUtils.getDeviceProperty();
                    clientInfo.deviceDetail = com.qihoo.util.DeviceInfoUtils.getDeviceDetail();
                    clientInfo.androidId = com.qihoo.util.DeviceInfoUtils.getAndroidId(context);
                    clientInfo.apkChannel = com.qihoo.util.DeviceInfoUtils.getChannel(context, true);
                    clientInfo.apkName = context.getPackageName();
                    clientInfo.brand = com.qihoo.util.DeviceInfoUtils.getBrand();
                    clientInfo.buildId = com.qihoo.util.DeviceInfoUtils.getBuildId();
                    // buildTaskId and buildId both come from getBuildId, and channel and
                    // apkChannel both come from getChannel(context, true), so each pair holds the
                    // same value.
                    clientInfo.buildTaskId = com.qihoo.util.DeviceInfoUtils.getBuildId();
                    clientInfo.channel = com.qihoo.util.DeviceInfoUtils.getChannel(context, true);
                    clientInfo.cpu = com.qihoo.util.DeviceInfoUtils.getCpu(context);
                    clientInfo.imei = com.qihoo.util.DeviceInfoUtils.getImei(context);
                    clientInfo.imei2 = com.qihoo.util.DeviceInfoUtils.getImei2(context);
                    clientInfo.deviceMetric = com.qihoo.util.DeviceInfoUtils.getDeviceMetric(context);
                    clientInfo.model = com.qihoo.util.DeviceInfoUtils.getModel();
                    clientInfo.pid = com.qihoo.util.DeviceInfoUtils.getPid();
                    clientInfo.packageName = context.getPackageName();
                    clientInfo.status = com.qihoo.util.DeviceInfoUtils.getStatus(context);
                    // On this branch versionCode is always empty and versionName always "1.0";
                    // only the JSON path reads them from data.
                    clientInfo.versionCode = "";
                    clientInfo.versionName = "1.0";
                    clientInfo.deviceExtra = com.qihoo.util.DeviceInfoUtils.getDeviceExtra();
                }
            }
        }
        return clientInfo;
    }

    public static String getVersionCode() {
        ClientInfo vCode = getClientInfo();
        return vCode != null ? vCode.versionCode : "";
    }

    public static String getVersionName() {
        ClientInfo vName = getClientInfo();
        return vName != null ? vName.versionName : "";
    }

    public static String getImei() {
        ClientInfo imei = getClientInfo();
        return imei != null ? imei.imei : "";
    }

    public static String getImei2() {
        ClientInfo imei2 = getClientInfo();
        return imei2 != null ? imei2.imei2 : "";
    }

    public static String getBrand() {
        ClientInfo brand = getClientInfo();
        return brand != null ? brand.brand : "";
    }

    public static String getChannel() {
        ClientInfo channel = getClientInfo();
        return channel != null ? channel.channel : "";
    }

    public static String getApkChannel() {
        ClientInfo apkChannel = getClientInfo();
        return apkChannel != null ? apkChannel.apkChannel : "";
    }

    public static String getExtraTag() {
        // The local branch never sets extraTag, so this returns null rather than "" when the cache
        // was built there.
        ClientInfo extraTag = getClientInfo();
        return extraTag != null ? extraTag.extraTag : "";
    }

    public static String getCpu() {
        ClientInfo cpu = getClientInfo();
        return cpu != null ? cpu.cpu : "";
    }

    public static String getScreenSize() {
        ClientInfo screenSize = getClientInfo();
        return screenSize != null ? screenSize.screenSize : "";
    }

    public static String getAndroidId() {
        ClientInfo clientInfo = getClientInfo();
        return clientInfo != null ? clientInfo.androidId : "";
    }

    public static void setContext(Context cxt) {
        context = cxt;
    }
}
