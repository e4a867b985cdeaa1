/*
 * Sends device activation reports and pulls remote configuration, turning each server reply into
 * stored preferences that other components read later. Every public method builds a new parameter
 * map of package and device values and passes it to HttpRequestManager with an anonymous callback.
 * The real work happens in that callback, after the method has returned. The activation methods
 * share one map per call with the OAID helpers, so a later OAID result can resend the same
 * parameters with the id added. The weather path keeps a process-wide cache in two static fields
 * that fetchWeather and applyCachedWeather both read and write.
 */
package com.gardetro.cleanmaster.utils.remote;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bun.supplier.IdSupplier;
import com.bralemex.qlockscreen.utils.LockScreenPrefs;
import com.gardetro.analytics.Analytics;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.adsupport.OaidProvider;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeScreenPrefs;
import com.gardetro.cleanmaster.chargescreen.weather.WeatherInfo;
import com.gardetro.cleanmaster.chargescreen.weather.WeatherManager;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.gardetro.cleanmaster.utils.JsonUtil;
import com.gardetro.cleanmaster.utils.service.LongRunningService;
import com.gardetro.cleanmaster.wxclean.wx.utils.HashUtils;
import com.gardetro.device.ClipboardHelper;
import com.gardetro.device.JsonUtils2;
import com.gardetro.device.PrefsUtil;
import com.gardetro.device.StringUtils;
import com.gardetro.device.TimeUtils;
import com.gardetro.device.AppInfo;
import com.gardetro.network.HttpRequestManager;
import com.gardetro.network.ResultCallback;
import com.gardetro.network.ServiceUrls;
import com.gardetro.network.model.ActiveResponseBean;
import com.gardetro.network.model.AutoScanConfigBean;
import com.gardetro.network.model.CleanUpEndLeadPageBean;
import com.gardetro.network.model.DataResult;
import com.gardetro.network.model.LifeNewsBean;
import com.gardetro.network.model.ListResult;
import com.gardetro.network.model.ScanConfigBeanTwo;
import com.gardetro.network.model.TestBean;
import com.qihoo.base.utils.ClientInfo;
import com.qihoo.helper.ShareDataHelper;
import com.qihoo.utils.AppInfoUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder; the two weather fields near the end are its only state, and they last for
 * the whole process.
 */
public class RemoteConfigManager {

    /**
     * Posts an activation report to the "weatherwhole" upload URL and returns at once. Any
     * exception while building the map is swallowed by the outer catch, and then no request is
     * sent at all.
     */
    public static void sendActive(final Context context) {
        try {
            // Final because the same map object is captured by the OAID lambda and later passed to
            // sendActiveWithOaid, which adds oaid to it and sends it again.
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", context.getPackageName());
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", "7890");
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());
            map.put("umid", Analytics.INSTANCE.getUmidString(context));
            // Inner try so that a failure hashing the Android ID drops only that one parameter,
            // not the whole report.
            try {
                map.put("android_id", HashUtils.hash(AppInfo.getAndroidId(context)));
            } catch (Exception ignored) {
            }
            // The default-IMEI sentinel is sent as null instead of being hashed, and any other
            // value is lowercased first so one IMEI always gives the same hash. A null IMEI makes
            // toLowerCase throw, and the outer catch then drops the report.
            String imei = AppInfo.getDeviceImei(context);
            map.put("", ("360_DEFAULT_IMEI".equals(imei)) ? null : HashUtils.hash(imei.toLowerCase()));

            // The returned value, if non-empty, goes into this request. The lambda passes any
            // result reported through the callback to sendActiveWithOaid, which sends a request of
            // its own.
            String value = OaidProvider.getOaid(context, (success, idSupplier) -> {
                sendActiveWithOaid(map, success, idSupplier);
            });
            if (!TextUtils.isEmpty(value)) {
                map.put("oaid", value);
            }
            Log.e("sendActive", "imei :" + map.get("") + "");
            Log.e("sendActive", "oaid :" + map.get("oaid") + "");
            // The map is sent as it stands here, so oaid is included only if getOaid returned it
            // directly.
            HttpRequestManager.request(ServiceUrls.getUploadUrl("weatherwhole"),
                    new HttpRequestManager.ResponseCallback<ActiveResponseBean>() {
                        @Override
                        public void onError(Request call, Exception e) {
                            Log.e("sendActive", e.getMessage());
                        }

                        @Override
                        public void onSuccess(ActiveResponseBean response) {
                            Log.e("sendActive", "success");
                            // The time is saved only when umid is non-empty, so a report sent
                            // without it leaves preference_key_last_sendactive unchanged.
                            if (!TextUtils.isEmpty(map.get("umid"))) {
                                PrefsUtil.putPrefAppContext("preference_key_last_sendactive",
                                        System.currentTimeMillis());
                            }
                        }
                    }, map);
        } catch (Exception e) {
            // no code
        }
    }

    /**
     * Callback target for the OAID lookup. It does nothing without a supplier and ignores the
     * success flag. Otherwise it writes the supplier's OAID into the shared map, replacing any
     * earlier oaid, and posts the whole map again to the same upload URL.
     */
    private static void sendActiveWithOaid(final HashMap map, boolean success, IdSupplier idSupplier) {
        if (idSupplier != null) {
            map.put("oaid", idSupplier.getOAID());
            HttpRequestManager.request(ServiceUrls.getUploadUrl("weatherwhole"),
                    new HttpRequestManager.ResponseCallback<ActiveResponseBean>() {
                        @Override
                        public void onError(Request call, Exception e) {
                            Log.e("sendActive", "onError in oaid");
                        }

                        @Override
                        public void onSuccess(ActiveResponseBean response) {
                            if (!TextUtils.isEmpty((String) map.get("umid"))) {
                                PrefsUtil.putPrefAppContext("preference_key_last_sendactive",
                                        System.currentTimeMillis());
                            }
                        }
                    }, map);
        }
    }

    /**
     * Same report as sendActive, but sent to the active URL and limited to once per calendar day:
     * if the stored time falls on today, the method returns. The time is stored only after a
     * successful send with a non-empty umid, so a failure or a missing umid lets a later call try
     * again the same day. Example: a success at 09:00 stores that time, a call at 18:00 returns,
     * and a call after midnight sends.
     */
    public static void sendSecondActive(final Context context) {
        // The default 0 is the epoch, which is never today, so the first run always sends.
        if (TimeUtils.isSameDay((long) PrefsUtil.getPref(context, "preference_key_last_sendactive2", (long) 0), System.currentTimeMillis()))
            return;
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", context.getPackageName());
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", "7890");
            map.put("", AppInfoUtils.getAppInfo(context));
            // Here umid comes from UMConfigure directly, while sendActive takes it from Analytics.
            map.put("umid", UMConfigure.getUMIDString(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());
            try {
                map.put("android_id", HashUtils.hash(AppInfo.getAndroidId(context)));
            } catch (Exception ignored) {
            }
            String imei = AppInfo.getDeviceImei(context);
            map.put("", ("360_DEFAULT_IMEI".equals(imei)) ? null : HashUtils.hash(imei.toLowerCase()));

            // Same two-path OAID handling as sendActive, routed to the daily variant so that its
            // success updates preference_key_last_sendactive2.
            String value = OaidProvider.getOaid(context, (success, idSupplier) -> {
                sendSecondActiveWithOaid(map, success, idSupplier);
            });
            if (!TextUtils.isEmpty(value)) {
                map.put("oaid", value);
            }

            // On failure this only logs and leaves the daily gate unset, so the next call retries.
            HttpRequestManager.request(ServiceUrls.getActiveUrl(),
                    new HttpRequestManager.ResponseCallback<ActiveResponseBean>() {
                        @Override
                        public void onError(Request call, Exception e) {
                            Log.e("sendActive2", e.getMessage());
                        }

                        @Override
                        public void onSuccess(ActiveResponseBean response) {
                            Log.e("sendActive", "success");
                            if (!TextUtils.isEmpty((String) map.get("umid"))) {
                                PrefsUtil.putPrefAppContext("preference_key_last_sendactive2",
                                        System.currentTimeMillis());
                            }
                        }
                    }, map);
        } catch (Exception e) {
            // no code
        }
    }

    /**
     * Daily version of sendActiveWithOaid: adds the OAID to the shared map, posts it to the active
     * URL and, on success with a umid, updates the daily gate.
     */
    private static void sendSecondActiveWithOaid(final HashMap map, boolean success, IdSupplier idSupplier) {
        if (idSupplier != null) {
            map.put("oaid", idSupplier.getOAID());
            HttpRequestManager.request(ServiceUrls.getActiveUrl(),
                    new HttpRequestManager.ResponseCallback<ActiveResponseBean>() {
                        @Override
                        public void onError(Request call, Exception e) {
                            Log.e("sendActive2", "onError in oaid");
                        }

                        @Override
                        public void onSuccess(ActiveResponseBean response) {
                            if (!TextUtils.isEmpty((String) map.get("umid"))) {
                                PrefsUtil.putPrefAppContext("preference_key_last_sendactive2",
                                        System.currentTimeMillis());
                            }
                        }
                    }, map);
        }
    }

    /**
     * Sends the device parameters plus the caller's newChannel to the update URL and only logs the
     * parsed reply; nothing is stored, and exceptions are printed.
     */
    public static void sendTestRequest(final Context context, final String newChannel) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", context.getPackageName());
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", newChannel);
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());
            HttpRequestManager.request(ServiceUrls.getUpdateUrl(),
                    new HttpRequestManager.ResponseCallback<ListResult<TestBean>>() {
                        @Override
                        public void onError(Request call, Exception e) {
                            Log.e("http-->", e.getMessage());
                        }

                        @Override
                        public void onSuccess(ListResult<TestBean> response) {
                            Log.i("TestBean", JsonUtil.toJson(response));

                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pulls the cleaning switch, cache threshold and push settings, then makes sure the first
     * automatic scan time is set and starts LongRunningService. pname is a fixed package string,
     * not context.getPackageName(). The service is started on error too, so starting it does not
     * depend on the server answering.
     */
    public static void fetchScanConfig(final Context context) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", "com.gardetro.cleanmaster");
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", "3050");
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());

            // All configuration fetches in this class use requestConfig, while the activation and
            // test calls use request.
            HttpRequestManager.requestConfig(ServiceUrls.getClearToolUrl(),
                    new HttpRequestManager.ResponseCallback<DataResult<ScanConfigBeanTwo>>() {
                        @Override
                        public void onError(Request call, Exception e) {
                            // SP_NEXT_SCAN_TIME is only set here when it is still 0, and an
                            // existing non-zero value is kept. Example: a first run at time T
                            // stores T + 86,400,000 ms, which is one day later.
                            long autoScanTime = (long) PrefsUtil.getPref(context, "SP_NEXT_SCAN_TIME", (long) 0);
                            if (autoScanTime == 0) {
                                long nextTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                                PrefsUtil.putPref(context, "SP_NEXT_SCAN_TIME", nextTime);
                            }
                            // Runs on every error. For a service that is already running,
                            // startService delivers another start request instead of creating a
                            // second instance.
                            Intent intent = new Intent(context, LongRunningService.class);
                            context.startService(intent);
                        }

                        @Override
                        public void onSuccess(DataResult<ScanConfigBeanTwo> response) {
                            // Everything below, including the scan-time setup and the service
                            // start, runs only for a non-null response. A null data still reaches
                            // the scheduling step.
                            if (response != null) {
                                ScanConfigBeanTwo data = response.getData();
                                if (data != null) {
                                    //专清缓存开关
                                    List<ScanConfigBeanTwo.FormBean> form = data.getForm();
                                    if (form != null) {
                                        // Only the first form entry is read, so the list must not
                                        // be empty. Values other than "1" and "2" leave
                                        // SP_AUTO_CLEAN_TYPE as it was.
                                        String form_type = form.get(0).getForm_type();
                                        if (form_type.equals("1")) { //1：表示关闭
                                            PrefsUtil.putPref(context, "SP_AUTO_CLEAN_TYPE",
                                                    false);
                                        } else if (form_type.equals("2")) {//2：表示打开
                                            PrefsUtil.putPref(context, "SP_AUTO_CLEAN_TYPE",
                                                    true);
                                        }
                                    }
                                    //缓存阀值
                                    List<ScanConfigBeanTwo.PopupBean> popup = data.getPopup();
                                    if (popup != null) {
                                        if (popup.get(0).getInternal_storage_config() != null){
                                            // The threshold arrives as two parts joined by an
                                            // underscore and must contain one. "500_2000" stores
                                            // "500" as CONFIG1 and "2000" as CONFIG2; a value
                                            // without "_" has no second part and throws on
                                            // split[1].
                                            String[] split = popup.get(0).getInternal_storage_config().split("_");
                                            if (split != null){
                                                PrefsUtil.putPref(context, "SP_INTERNAL_STORAGE_CONFIG1",
                                                        split[0]);
                                                PrefsUtil.putPref(context, "SP_INTERNAL_STORAGE_CONFIG2",
                                                        split[1]);
                                            }
                                        }
                                    }
                                    //Push配置
                                    List<ScanConfigBeanTwo.PushBean> push = data.getPush();
                                    if (push != null) {
                                        // Only the first push entry is used. Start, end and
                                        // threshold are copied as given, while top_timing becomes
                                        // a boolean and any other value keeps the stored flag.
                                        ScanConfigBeanTwo.PushBean pushBean = push.get(0);
                                        if (pushBean != null){
                                            String start = pushBean.getStart();
                                            String end = pushBean.getEnd();
                                            int threshold = pushBean.getThreshold();
                                            String top_timing = pushBean.getTop_timing();
                                            PrefsUtil.putPref(context, "SP_PUSH_START_TIME",
                                                    start);
                                            PrefsUtil.putPref(context, "SP_PUSH_END_TIME",
                                                    end);
                                            PrefsUtil.putPref(context, "SP_PUSH_SCAN_NUM",
                                                    threshold);
                                            if (top_timing.equals("1")){//1:闲时前台
                                                PrefsUtil.putPref(context, "SP_PUSH_SHOW_ISHOME",
                                                        false);
                                            }else if (top_timing.equals("2")){//2：闲时后台
                                                PrefsUtil.putPref(context, "SP_PUSH_SHOW_ISHOME",
                                                        true);
                                            }
                                        }
                                    }
                                }
                                // Same first-run setup as in onError, with the chosen time logged
                                // in readable form.
                                long autoScanTime = (long) PrefsUtil.getPref(context, "SP_NEXT_SCAN_TIME", (long) 0);
                                if (autoScanTime == 0) {
                                    long nextTime = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                                    Log.d("LongTimeText"
                                            , "net:" + TimeUtils.formatTime(nextTime));
                                    PrefsUtil.putPref(context, "SP_NEXT_SCAN_TIME", nextTime);
                                }
                                Intent intent = new Intent(context, LongRunningService.class);
                                context.startService(intent);
                            }
                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the garbage-scan popup time window from the data URL and stores its start and end.
     * Errors are ignored and the earlier values stay.
     */
    public static void fetchAutoScanConfig(final Context context) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", "com.gardetro.cleanmaster");
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", "3050");
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());
            HttpRequestManager.requestConfig(ServiceUrls.getDataUrl(),
                    new HttpRequestManager.ResponseCallback<ListResult<AutoScanConfigBean>>() {
                        @Override
                        public void onError(Request call, Exception e) {
                        }

                        @Override
                        public void onSuccess(ListResult<AutoScanConfigBean> response) {
                            if (response != null) {
                                List<AutoScanConfigBean> data = response.getData();
                                if (data != null) {
                                    // Only the first config entry is read, and an empty list makes
                                    // get(0) throw.
                                    AutoScanConfigBean configBean = data.get(0);
                                    if (configBean != null) {
                                        AutoScanConfigBean.GarbageScanPopupBean garbageScanPopupBean = configBean.getGarbage_scan_popup();
                                        if (garbageScanPopupBean != null) {
                                            String start_time = garbageScanPopupBean.getStart_time();
                                            String end_time = garbageScanPopupBean.getEnd_time();
                                            // Both ends are written together or not at all, so a
                                            // blank bound from the server never leaves a
                                            // half-updated window.
                                            if (!StringUtils.isBlank(start_time) && !StringUtils.isBlank(end_time)) {
                                                PrefsUtil.putPref(context, "SP_AUTO_SCAN_START_TIME",
                                                        start_time);
                                                PrefsUtil.putPref(context, "SP_AUTO_SCAN_END_TIME",
                                                        end_time);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 后台参数設置
     *
     * @param context
     */
    public static void fetchLockScreenConfig(final Context context) {
        // Stores the lock-screen open window and its off flag from the switch URL; errors leave
        // the stored values untouched.
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", "com.gardetro.cleanmaster");
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", "3050");
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());

            HttpRequestManager.requestConfig(ServiceUrls.getSwitchUrl(),
                    new HttpRequestManager.ResponseCallback<DataResult<LifeNewsBean>>() {
                        @Override
                        public void onError(Request call, Exception e) {
                        }

                        @Override
                        public void onSuccess(DataResult<LifeNewsBean> response) {
                            if (response != null) {
                                LifeNewsBean data = response.getData();
                                if (data != null) {
                                    String start = data.getStart();
                                    String end = data.getEnd();
                                    data.getShow_max();
                                    int is_off = data.getIs_off();

                                    // start and end are checked separately, so one can change
                                    // while the other keeps its old value. is_off is an int and is
                                    // written whenever data is present, including 0.
                                    if (start != null)
                                        PrefsUtil.putPref(context,
                                                "SP_LOCKSCREE_OPEN_START_TIME", start);
                                    if (end != null)

                                        PrefsUtil.putPref(context,
                                                "SP_LOCKSCREE_OPEN_END_TIME", end);

                                    PrefsUtil.putPref(context, "SP_LOCKSCREE_IS_OFF", is_off);
                                }
                            }
                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     *
     * 后台参数設置,具体应用包名
     *
     * @param context
     */

    public static void fetchPackageList(final Context context) {

        // Replaces the stored package list with the server's list, written as one JSON string
        // under SP_PACKAGE_LIST_JSON. A null or empty list leaves the previous value, so an empty
        // reply never clears it.
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", "com.gardetro.cleanmaster");
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", "3050");
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());
            HttpRequestManager.requestConfig(ServiceUrls.getVideoAppsUrl(),
                    new HttpRequestManager.ResponseCallback<ListResult<String>>() {
                        @Override
                        public void onError(Request call, Exception e) {
                        }

                        @Override
                        public void onSuccess(ListResult<String> response) {
                            if (response != null) {
                                List<String> data = response.getData();
                                if (data != null && data.size() > 0) {
                                    // Written as a single string preference, so readers must parse
                                    // the JSON array back into a list.
                                    String jsonString = JsonUtils2.toJsonString(data);
                                    PrefsUtil.putPref(context, "SP_PACKAGE_LIST_JSON", jsonString);
                                }
                            }
                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 后台参数設置-结果页配置
     * @param context
     */
    public static void fetchCleanUpLeadPages(final Context context) {
        // Maps each entry's result_page code "0" to "4" onto its own SP_CLEANUP_RESULT_JUMP_n key,
        // which holds that entry's lead_page. Other codes, empty codes and empty lead pages are
        // skipped, and when two entries share a code the later one wins. Example: [{result_page
        // "2", lead_page "x"}] stores "x" under SP_CLEANUP_RESULT_JUMP_2 and leaves the other four
        // keys alone.
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", "com.gardetro.cleanmaster");
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", "3050");
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());
            HttpRequestManager.requestConfig(ServiceUrls.getResultPageConfUrl(),
                    new HttpRequestManager.ResponseCallback<ListResult<CleanUpEndLeadPageBean>>() {
                        @Override
                        public void onError(Request call, Exception e) {
                        }

                        @Override
                        public void onSuccess(ListResult<CleanUpEndLeadPageBean> response) {
                            if (response != null) {
                                List<CleanUpEndLeadPageBean> data = response.getData();
                                if (data != null && data.size() > 0){
                                    for (int i = 0; i < data.size(); i++) {
                                        CleanUpEndLeadPageBean cleanUpEndLeadPageBean = data.get(i);
                                        String result_page = cleanUpEndLeadPageBean.getResult_page();
                                        if (cleanUpEndLeadPageBean != null && result_page != null){
                                            if (!result_page.equals("")) {
                                                String lead_page = data.get(i).getLead_page();
                                                if (lead_page != null && !lead_page.equals("")) {
                                                    if (result_page.equals("0")) {
                                                        PrefsUtil.putPref(context, "SP_CLEANUP_RESULT_JUMP_0", lead_page);
                                                    } else if (result_page.equals("1")) {
                                                        PrefsUtil.putPref(context, "SP_CLEANUP_RESULT_JUMP_1", lead_page);
                                                    } else if (result_page.equals("2")) {
                                                        PrefsUtil.putPref(context, "SP_CLEANUP_RESULT_JUMP_2", lead_page);
                                                    } else if (result_page.equals("3")) {
                                                        PrefsUtil.putPref(context, "SP_CLEANUP_RESULT_JUMP_3", lead_page);
                                                    } else if (result_page.equals("4")) {
                                                        PrefsUtil.putPref(context, "SP_CLEANUP_RESULT_JUMP_4", lead_page);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Sends the same kind of update-URL request as sendTestRequest and passes the parsed list to
     * resultCallback. On error only a log line is written and resultCallback is never called, so a
     * caller waiting on it gets nothing for failures.
     */
    public static void fetchTestBeans(final PermissionBaseActivity context, final ResultCallback<ListResult<TestBean>> resultCallback) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pname", context.getPackageName());
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", "3050");
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());

            HttpRequestManager.request(ServiceUrls.getUpdateUrl(),
                    new HttpRequestManager.ResponseCallback<ListResult<TestBean>>() {
                        @Override
                        public void onError(Request call, Exception e) {
                            Log.e("http-->", e.getMessage());
                        }

                        @Override
                        public void onSuccess(ListResult<TestBean> response) {
                            Log.i("TestBean", JsonUtil.toJson(response));
                            if (resultCallback != null) {
                                resultCallback.onResult(response);
                            }
                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the popup configuration and writes eight integer settings, two cloud switches, a
     * clipboard item and three LockScreenPrefs strings. A failed or unusable reply does not keep
     * the old integers: they are reset to 0. The two lock counts go to LockScreenPrefs and the
     * other integers to app preferences.
     */
    public static void fetchSplashConfig(final Context context) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pkg", context.getPackageName());
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());
            map.put("", ClientInfo.getClientId());
            map.put("", ClientInfo.getClientChannel());
            map.put("", ClientInfo.getClientKey());

            HttpRequestManager.request(ServiceUrls.getPopConfUrl(),
                    new HttpRequestManager.ResponseCallback<String>() {
                        @Override
                        public void onError(Request call, Exception e) {

                        }

                        @Override
                        public void onSuccess(String response) {
                            // configs and prefNames are parallel arrays, and values is sized from
                            // configs. Adding a setting means adding it to both named arrays at
                            // the same index. values is a new int array, so every default is 0.
                            String[] configs = new String[]{"constellation_interval", "constellation_times", "lock_day_times",
                                    "lock_interval", "morning_times", "splash_ad_type", "video_day_times", "video_interval"};
                            String[] prefNames = new String[]{"", "", "", "",
                                    "", "", "",
                                    ""};
                            int[] values = new int[configs.length];

                            boolean isSuccess = false;
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A missing errno reads as -1, so only an explicit 0 counts as
                                    // success.
                                    int errno = jsonObject.optInt("errno", -1);
                                    if (errno == 0) {
                                        JSONObject object = jsonObject.optJSONObject("data");
                                        if (object != null) {
                                            for (int i = 0; i < configs.length; i++) {
                                                String config = configs[i];
                                                // A key missing from data falls back to values[i],
                                                // which is 0, not to the stored value, so the reply
                                                // resets that setting.
                                                int value = object.optInt(config, values[i]);
                                                // splash_ad_type is stored as a string, so 2 becomes
                                                // "2" under KEY_SPLASH_TYPE; every other setting
                                                // stays an int.
                                                if (config.equals("splash_ad_type")) {
                                                    PrefsUtil.putPrefAppContext("KEY_SPLASH_TYPE", "" + value);
                                                } else {
                                                    if (config.equals("lock_day_times")
                                                            || config.equals("lock_interval")) {
                                                        LockScreenPrefs.putValue(prefNames[i], value);
                                                    } else {
                                                        PrefsUtil.putPrefAppContext(prefNames[i], value);
                                                    }
                                                }
                                            }

                                            // Missing switch fields fall back to PrefsUtil's own
                                            // defaults, not to false.
                                            PrefsUtil.putPrefAppContext("SP_PULL_OUT_SWITCH_CLOUD"
                                                    , object.optBoolean("could_pullmind_onoff", PrefsUtil.DEFAULT_PULL_OUT_SWITCH));
                                            PrefsUtil.putPrefAppContext("SP_CHARGE_SCREEN_SWITCH_CLOUD"
                                                    , object.optBoolean("could_charging_onoff", PrefsUtil.DEFAULT_CHARGE_SCREEN_SWITCH));

                                            // A non-empty SP_CLIPBOARD_ITEM is put on the system
                                            // clipboard through the application context; an empty
                                            // or missing one leaves the clipboard alone.
                                            String clipboard = object.optString("SP_CLIPBOARD_ITEM", "");
                                            if (!TextUtils.isEmpty(clipboard)) {
                                                ClipboardHelper.copyToClipboard(CleanApplication.getContext(), clipboard);
                                            }

                                            // These three strings are written whenever data is
                                            // present, so a reply without them replaces earlier
                                            // values with the literal defaults.
                                            String baiduChannelId = object.optString("baidu_channel_id", "1024");
                                            String baiduAppId = object.optString("baidu_app_id", "");
                                            String baiduScid = object.optString("baidu_scid", "BAIDU_SCID_PLACEHOLDER");
                                            LockScreenPrefs.putValue("baidu_channel_id", baiduChannelId);
                                            LockScreenPrefs.putValue("baidu_app_id", baiduAppId);
                                            LockScreenPrefs.putValue("baidu_scid", baiduScid);

                                            // Set only after all the writes above. In this block
                                            // only new JSONObject can throw JSONException, so a
                                            // JSON error means nothing was written before the
                                            // fallback runs.
                                            isSuccess = true;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Fallback for an empty body, bad JSON, a non-zero errno or missing
                            // data. It writes the zero defaults to the same places, so
                            // KEY_SPLASH_TYPE becomes "0". The cloud switches, clipboard and
                            // LockScreenPrefs strings are not touched on this path.
                            if (!isSuccess) {
                                for (int i = 0; i < configs.length; i++) {
                                    if (configs[i].equals("splash_ad_type")) {
                                        PrefsUtil.putPrefAppContext("KEY_SPLASH_TYPE", "" + values[i]);
                                    } else {
                                        if (configs[i].equals("lock_day_times")
                                                || configs[i].equals("lock_interval")) {
                                            LockScreenPrefs.putValue(prefNames[i], values[i]);
                                        } else {
                                            PrefsUtil.putPrefAppContext(prefNames[i], values[i]);
                                        }
                                    }
                                }
                            }
                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Caches the tab configuration. On errno 0 the whole data object is stored as a JSON string
     * under KEY_TAB_CONF for later parsing; any other result keeps the previous string.
     */
    public static void fetchTabConfig(final Context context) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pkg", context.getPackageName());
            map.put("", AppInfo.getImei(context));
            map.put("", AppInfo.getVersionCode(context));
            map.put("", AppInfo.getVersionName(context));
            map.put("", AppInfoUtils.getAppInfo(context));
            map.put("", AppInfo.getSdkVersion());
            map.put("os_version", AppInfo.getSdkVersionText());
            map.put("", AppInfo.getScreenSize());
            map.put("", AppInfo.getAndroidIdText());
            map.put("", AppInfo.getModel());
            map.put("", AppInfo.getManufacturer());
            map.put("", ClientInfo.getClientId());
            map.put("", ClientInfo.getClientChannel());
            map.put("", ClientInfo.getClientChannelFor(context));

            HttpRequestManager.request(ServiceUrls.getFunConfUrl(),
                    new HttpRequestManager.ResponseCallback<String>() {
                        @Override
                        public void onError(Request call, Exception e) {

                        }

                        @Override
                        public void onSuccess(String response) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int errno = jsonObject.optInt("errno", -1);
                                    if (errno == 0) {
                                        JSONObject object = jsonObject.optJSONObject("data");
                                        if (object != null) {
                                            PrefsUtil.putPrefAppContext("KEY_TAB_CONF", object.toString());
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, map);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Last weather reply, loaded from ShareDataHelper when the class is first used, so a reply
     * from an earlier process is available before any request.
     */
    private static String cachedWeatherJson = ShareDataHelper.getString("KEY_LAST_REQUEST_WEATHER", "");
    /**
     * Start time of the last weather request in this process. Starting at 0 means the first
     * fetchWeather of each process goes to the network.
     */
    private static long lastWeatherRequestTime = 0;

    /**
     * Called by fetchChargeScreenConfig after a non-empty reply has been handled.
     */
    public interface ConfigCallback  {
        void callback();
    }

    /**
     * Fetches charge-screen settings and copies them into ChargeScreenPrefs. Unlike the other
     * fetches, nothing catches exceptions while building the map, so they reach the caller.
     * configCallback runs after any non-empty reply, even one whose JSON failed to parse, but not
     * on error or an empty body.
     */
    public static void fetchChargeScreenConfig(final Context context, final ConfigCallback configCallback) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("", AppInfo.getImei(context));
        map.put("", AppInfo.getVersionCode(context));
        map.put("", AppInfo.getSdkVersion());
        map.put("", AppInfo.getModel());
        map.put("", ClientInfo.getClientKey());
        // The reply arrives as a raw string and is parsed here, so a body that is not JSON only
        // ends up in the catch.
        HttpRequestManager.request(ServiceUrls.getAppStoreUpdateUrl(), new HttpRequestManager.ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                Log.e("chargeCloudConfig", e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                if(!TextUtils.isEmpty(response)){
                    try {
                        JSONObject json = new JSONObject(response);
                        // getJSONObject throws when "config" is missing, so nothing below is
                        // written, but the callback still runs. optInt fields that are absent from
                        // config read as 0.
                        JSONObject config = json.getJSONObject("config");
                        int msg_flow_switch = config.optInt("msg_flow_switch");
                        int in_charge_style = config.optInt("in_charge_style");
                        int charge_complete_style = config.optInt("charge_complete_style");
                        int show_button_percent = config.optInt("show_button_percent");
                        int per_request_time = config.optInt("per_request_time");
                        int pb_page_type = config.optInt("pb_page_type");
                        int style1_day_show_num = config.optInt("style1_day_show_num");
                        int up_style_show_num = config.optInt("up_style_show_num");
                        int show_guide = config.optInt("show_guide");
                        String news_sub_scene = config.optString("news_sub_scene");
                        int autoRefresh = config.optInt("auto_refresh");

                        ChargeScreenPrefs.putValue("msg_flow_switch", msg_flow_switch);
                        ChargeScreenPrefs.putValue("in_charge_style", in_charge_style);
                        ChargeScreenPrefs.putValue("charge_complete_style", charge_complete_style);
                        ChargeScreenPrefs.putValue("show_button_percent", show_button_percent);
                        ChargeScreenPrefs.putValue("per_request_time", per_request_time);
                        ChargeScreenPrefs.putValue("pb_page_type", pb_page_type);
                        // A zero or missing daily show count is stored as 999 instead of 0; for
                        // example, a missing style1_day_show_num gives 999.
                        ChargeScreenPrefs.putValue("style1_day_show_num", style1_day_show_num == 0 ? 999 : style1_day_show_num);
                        ChargeScreenPrefs.putValue("up_style_show_num", up_style_show_num == 0 ? 999 : up_style_show_num);
                        ChargeScreenPrefs.putValue("show_guide", show_guide);
                        ChargeScreenPrefs.putValue("news_sub_scene", news_sub_scene);
                        ChargeScreenPrefs.putValue("auto_refresh", autoRefresh);

                        // Saved under NEWS_VIDEO_SHOW_SWITCH, a key name that differs from the
                        // server field flow_video_switch.
                        int flow_video_switch = config.optInt("flow_video_switch");
                        ChargeScreenPrefs.putValue("NEWS_VIDEO_SHOW_SWITCH", flow_video_switch);

                        int content_news_style = config.optInt("content_news_style");
                        ChargeScreenPrefs.putValue("content_news_style", content_news_style);
                        int news_content_switch = config.optInt("news_content_switch");
                        ChargeScreenPrefs.putValue("news_content_switch", news_content_switch);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(configCallback != null){
                        configCallback.callback();
                    }
                }
            }
        }, map);
    }

    /**
     * Uses the cached weather when a reply is held and the last request started under 10 minutes
     * ago; otherwise it requests again, and an empty cache always requests. The time is stamped
     * before sending, so a failed request also delays retries by 10 minutes while an older cached
     * reply exists. Example: a request at 12:00, a call at 12:05 reuses the cache, and a call at
     * 12:11 requests again.
     */
    public static void fetchWeather(final Context context) {
        if (!TextUtils.isEmpty(RemoteConfigManager.cachedWeatherJson)
                && System.currentTimeMillis() - lastWeatherRequestTime < 10 * 60 * 1000) {
            applyCachedWeather();
            return;
        }
        lastWeatherRequestTime = System.currentTimeMillis();
        final HashMap<String, String> map = new HashMap<>();
        map.put("", AppInfo.getImei(context));
        map.put("", AppInfo.getVersionCode(context));
        map.put("", AppInfo.getSdkVersion());
        map.put("", AppInfo.getModel());
        map.put("", ClientInfo.getClientKey());
        // Errors are only logged and leave both the cache and the timestamp as they were set.
        HttpRequestManager.request(ServiceUrls.getWeatherUrl(), new HttpRequestManager.ResponseCallback<String>() {
            @Override
            public void onError(Request call, Exception e) {
                Log.e("", "onError: ", e);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("", "onResponse: [weather]" + response);
                // The raw reply is cached and saved before parsing, so a body that cannot be
                // parsed replaces the previous good one and is reused until the next request.
                RemoteConfigManager.cachedWeatherJson = response;
                ShareDataHelper.putString("KEY_LAST_REQUEST_WEATHER", RemoteConfigManager.cachedWeatherJson);
                RemoteConfigManager.applyCachedWeather();
            }
        }, map);
    }

    /**
     * Parses the cached JSON into a new WeatherInfo and installs it in WeatherManager. An empty
     * cache or bad JSON leaves the installed weather unchanged.
     */
    private static void applyCachedWeather() {
        if(!TextUtils.isEmpty(RemoteConfigManager.cachedWeatherJson)){
            try {
                WeatherInfo weatherInfo = new WeatherInfo();
                weatherInfo.parse(new JSONObject(RemoteConfigManager.cachedWeatherJson));
                WeatherManager.getInstance().setWeatherInfo(weatherInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
