/*
 * Holds one snapshot of host and device details as public string, flag and number fields.
 * parseFrom fills them from a JSON object, and HostInfoHelper either uses that result or sets the
 * fields directly when no JSON is available.
 */
package com.qihoo.helper;

import org.json.JSONObject;

public class ClientInfo {

    public String versionCode;
    public String versionName;
    public String imei;
    public String imei2;
    public String model;
    public String brand;
    public String reservedInfo;
    public String channel;
    public String extraTag;
    public String apkChannel;
    public String cpu;
    public String screenSize;
    public String deviceProperty;
    public String deviceDetail;
    public boolean reservedFlag;
    public boolean extraFlag;
    public boolean testHost;
    public String deviceExtra;
    public String pid;
    public double deviceMetric;
    public String svnRelativeUrl;
    public String svnRevision;
    public String buildTaskId;
    public String buildId;
    public String packageName;
    public String status;
    public String androidId;
    public String apkName;
    public String authGuideStatus;

    /**
     * Returns true for any non-null object, even one with none of the keys, so true only means
     * that parsing ran. For a missing key optString yields an empty string, optBoolean yields
     * false and optDouble yields NaN, so every string field set here ends up non-null.
     */
    public boolean parseFrom(JSONObject json) {
        if (json != null) {
            // Several JSON keys differ from the field names: pkgName fills packageName, status2
            // fills status, isTestHost fills testHost and authGuideRomAdaptedStatus fills
            // authGuideStatus.
            packageName = json.optString("pkgName");
            versionCode = json.optString("version_code");
            versionName = json.optString("version_name");
            imei = json.optString("imei");
            imei2 = json.optString("imei2");
            model = json.optString("model");
            brand = json.optString("brand");
            reservedInfo = json.optString("");
            channel = json.optString("channel");
            extraTag = json.optString("");
            apkChannel = json.optString("apkChannel");
            cpu = json.optString("cpu");
            deviceProperty = json.optString("");
            deviceDetail = json.optString("");
            screenSize = json.optString("screenSize");
            reservedFlag = json.optBoolean("");
            extraFlag = json.optBoolean("");
            testHost = json.optBoolean("isTestHost");
            status = json.optString("status2");
            deviceExtra = json.optString("");
            pid = json.optString("pid");
            deviceMetric = json.optDouble("");
            androidId = json.optString("androidId");
            buildId = json.optString("buildId");
            authGuideStatus = json.optString("authGuideRomAdaptedStatus");
            svnRelativeUrl = json.optString("svnRelativeUrl");
            svnRevision = json.optString("svnRevision");
            buildTaskId = json.optString("buildTaskId");
            apkName = json.optString("apkName");
            return true;
        }
        return false;
    }
}
