/*
 * Builds flat string maps of event parameters and sends each map under a fixed event name through
 * one private helper, which calls Analytics.onEvent with the context from AppContext. Most methods
 * put an action key first and then optional keys. Many ad methods, when action equals request_yes,
 * first send a separate ad show event through reportAdShow, so one call yields two events. The
 * Context parameters are only ever passed on to other methods here, none of which reads them.
 * Several public reportEvent overloads forward to the other methods.
 */
package com.gardetro.cleanmaster.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.gardetro.analytics.Analytics;
import com.gardetro.device.StringUtils;
import com.qihoo.helper.StatHelper;
import com.qihoo.utils.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件上报
 */
public class StatsReporter {

    /**
     * Every event in this class leaves through here. T lets the map hold any value type, though
     * all callers pass String maps.
     */
    private static <T> void reportEvent(String tag, Map<String, T> param) {
        Analytics.onEvent(AppContext.getContext(), tag, param);
    }

    /**
     * 锁屏弹窗相关事件，request_yes 时同时上报广告展示，ad_id 为空时不传
     */
    public static void reportLockPop(String action, String label) {

        // For request_yes, the ad show event goes out before this lock pop event. It uses
        // AppContext because this method takes no Context.
        if ("request_yes".equals(action)) {
            reportAdShow(AppContext.getContext(), action, label);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // When StringUtils reports the label as empty, the key is left out and the event carries
        // only action.
        if (!StringUtils.isEmpty(label)) {
            map.put("ad_id", label);
        }
        // 执行统计计算
        reportEvent("__ZS_clean_lockpop", map);
    }

    /**
     * 屏幕广告相关事件，request_yes 时同时上报广告展示
     */
    public static void reportScreenAd(Context context, String action, String label) {

        if ("request_yes".equals(action)) {
            reportAdShow(context, action, label);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Unlike reportLockPop, ad_id is always put, even when label is null or empty.
        map.put("ad_id", label);
        // 执行统计计算
        reportEvent("__ZS_clean_screenad", map);
    }

    /**
     * 弹窗广告相关事件，type 为弹窗类型，ad_id 为空时不传
     */
    public static void reportWindowAd(Context context, String action, String type, String label) {

        if ("request_yes".equals(action)) {
            reportAdShow(context, action, label);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // type is always put. Only ad_id depends on whether label is empty.
        map.put("type", type);
        if (!StringUtils.isEmpty(label)) {
            map.put("ad_id", label);
        }
        // 执行统计计算
        reportEvent("__ZS_clean_windowad", map);
    }

    public static void reportElecDonateAd(Context context, String action, String label, String adid) {

        if ("request_yes".equals(action)) {
            // The ad show event gets adid, not label. Label goes into this event's own label key.
            reportAdShow(context, action, adid);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        map.put("label", label);
        if (!StringUtils.isEmpty(adid)) {
            map.put("ad_id", adid);
        }
        // 执行统计计算
        reportEvent("__ZS_clean_elecdonead", map);
    }

    /**
     * Js 图标相关事件
     */
    public static void reportJsIcon(Context context, String action) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);

        // 执行统计计算
        reportEvent("__ZS_clean_jsicon", map);
    }

    public static void reportWxDonateAd(Context context, String action, String label) {

        if ("request_yes".equals(action)) {
            reportAdShow(context, action, label);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // As in reportScreenAd, ad_id is put without an emptiness check.
        map.put("ad_id", label);
        // 执行统计计算
        reportEvent("__ZS_clean_wxdonead", map);
    }

    public static void reportDonateAd(Context context, String action, String label) {

        if ("request_yes".equals(action)) {
            reportAdShow(context, action, label);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Same shape as reportWxDonateAd; only the event name differs.
        map.put("ad_id", label);
        // 执行统计计算
        reportEvent("__ZS_clean_donead", map);
    }

    /**
     * 主广告统计相关，request_yes 时以 main_ad_id 上报广告展示
     */
    public static void reportRecommend(Context context, String action) {

        if ("request_yes".equals(action)) {
            // With no ad id parameter, the ad show event is given the literal main_ad_id as its
            // ad_id.
            reportAdShow(context, action, "main_ad_id");
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);

        // 执行统计计算
        reportEvent("__ZS_clean_recommend", map);
    }

    /**
     * qx 相关事件，label 为空时不传
     */
    public static void reportQx(Context context, String action, String label) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        if (!StringUtils.isEmpty(label)) {
            map.put("label", label);
        }
        // 执行统计计算
        reportEvent("__ZS_clean_qx", map);
    }

    /**
     * qx 状态事件，refer 为来源
     */
    public static void reportQxStatus(Context context, String action, String refer) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Both values are put unconditionally, so a null refer ends up in the map as a null value.
        map.put("refer", refer);
        // 执行统计计算
        reportEvent("__ZS_clean_qxzt", map);
    }

    /**
     * label 各页面标识
     * <p/>
     * pagename 事件触发的页面
     */
    public static void reportPageStatus(Context context, String label, String pageName) {
        // Unlike most methods, there is no action key; the event carries only label and pagename.
        Map<String, String> map = new HashMap<String, String>();
        map.put("label", label);
        map.put("pagename", pageName);
        // 执行统计计算
        reportEvent("__ZS_clean_pagestatus", map);
    }

    /**
     * 主页广告统计
     */
    public static void reportHomeAd(Context context, String action, String adid) {

        if ("request_yes".equals(action)) {
            reportAdShow(context, action, adid);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // ad_id is put even when empty, unlike reportSpeedUpAd below.
        map.put("ad_id", adid);
        // 执行统计计算
        reportEvent("__ZS_clean_homead", map);
    }

    /**
     * 常驻通知栏相关事件
     */
    public static void reportPermanentNotification(Context context, String action) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // 执行统计计算
        reportEvent("__ZS_permanent_notification", map);
    }

    /**
     * 加速广告统计，ad_id 为空时不传
     */
    public static void reportSpeedUpAd(Context context, String action, String label) {

        if ("request_yes".equals(action)) {
            reportAdShow(context, action, label);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // For example, ("request_yes", "") sends an ad show event with only action, then this
        // event with only action.
        if (!StringUtils.isEmpty(label)) {
            map.put("ad_id", label);
        }

        // 执行统计计算
        reportEvent("__ZS_clean_jiasuad", map);
    }

    /**
     * 视频广告统计，ad_id 为空时不传
     */
    public static void reportVideoAd(Context context, String action, String label) {

        if ("request_yes".equals(action)) {
            reportAdShow(context, action, label);
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);

        // Same rule as reportSpeedUpAd; only the event name differs.
        if (!StringUtils.isEmpty(label)) {
            map.put("ad_id", label);
        }

        // 执行统计计算
        reportEvent("__ZS_clean_videoad", map);
    }

    /**
     * 状态栏相关统计
     */
    public static void reportNotificationBar(Context context, String action, String label) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // label is always put here, with no emptiness check.
        map.put("label", label);
        // 执行统计计算
        reportEvent("__ZS_clean_notificationbar", map);
    }

    /**
     * 顶部飘窗相关统计
     */
    public static void reportTopWindow(Context context, String action, String label) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        map.put("label", label);
        // 执行统计计算
        reportEvent("__ZS_clean_topwindow", map);
    }

    /**
     * 弹窗广告错误统计，type 固定为 zdsm
     */
    public static void reportWindowAdError(Context context, String action, String errortype) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Shares the event name with reportWindowAd but sends errortype instead of ad_id. type is
        // fixed, and no ad show event is sent.
        map.put("type", "zdsm");
        map.put("errortype", errortype);
        // 执行统计计算
        reportEvent("__ZS_clean_windowad", map);
    }

    /**
     * 锁屏弹窗错误统计
     */
    public static void reportLockPopError(Context context, String action, String errortype) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Shares the event name with reportLockPop; the errortype key sets these apart from
        // ordinary lock pop events.
        map.put("errortype", errortype);
        // 执行统计计算
        reportEvent("__ZS_clean_lockpop", map);
    }

    /**
     * 外部自定义事件，tag 为事件名
     */
    public static void reportCustomEvent(Context context, String action, String label, String tag) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        map.put("label", label);
        // 执行统计计算
        reportEvent(tag, map);
    }

    /**
     * 更多相关事件，label 为空时不传
     */
    public static void reportMore(Context context, String action, String label) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // TextUtils.isEmpty is true for both null and "", so either one drops the label key.
        if (!TextUtils.isEmpty(label)) {
            map.put("label", label);
        }
        // 执行统计计算
        reportEvent("__ZS_clean_more", map);
    }

    /**
     * 充电页面相关事件，action 为 error 时上报 errorcode
     */
    public static void reportChargeScreen(Context context, String action, String adid, String code) {
        if ("request_yes".equals(action)) {
            reportAdShow(context, action, adid);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Uses TextUtils rather than StringUtils, so null and "" both leave ad_id out.
        if (!TextUtils.isEmpty(adid)) {
            map.put("ad_id", adid);
        }
        // Requires a non-null action, since equals is called on it. Only the action error adds
        // errorcode; for example, ("error", "", "42") sends action=error and errorcode=42 with no
        // ad_id.
        if (action.equals("error")) {
            map.put("errorcode", code);
        }
        // 执行统计计算
        reportEvent("__ZS_clean_chargescreen", map);
    }

    /**
     * 充电成功相关事件，action 为 error 时上报 errorcode
     */
    public static void reportChargeSuccess(Context context, String action, String adid, String code) {
        if ("request_yes".equals(action)) {
            reportAdShow(context, action, adid);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        if (!TextUtils.isEmpty(adid)) {
            map.put("ad_id", adid);
        }
        // Same rules as reportChargeScreen, under a different event name.
        if (action.equals("error")) {
            map.put("errorcode", code);
        }
        // 执行统计计算
        reportEvent("__ZS_clean_charge_sus", map);
    }

    /**
     * 广告展示统计，ad_id 为空时不传
     */
    public static void reportAdShow(Context context, String action, String label) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Called by the ad methods above with request_yes as the action, and directly by other
        // callers with any action.
        if (!StringUtils.isEmpty(label)) {
            map.put("ad_id", label);
        }
        // 执行统计计算
        reportEvent("__umeng_clean_ad_show", map);
    }

    /**
     * qlockscreen 相关事件
     */
    public static void reportQLockScreen(Context context, String action) {
        Map<String, String> map = new HashMap<String, String>();
        // Shares its event name with reportRewardAdShow below.
        map.put("action", action);
        // 执行统计计算
        reportEvent("__ZS_clean_qlockscreen", map);

    }

    public static void reportRewardAdShow(Context context, String adId) {
        Map<String, String> map = new HashMap<String, String>();
        // The action is fixed, and the ad id goes under the key sence. The event name is the same
        // as reportQLockScreen's, so the two are told apart only by their keys.
        map.put("action", "rewardAdShow");
        map.put("sence", adId);
        // 执行统计计算
        reportEvent("__ZS_clean_qlockscreen", map);
    }

    /**
     * 日历相关统计，label 为空时不传
     */
    public static void reportWeatherCalendar(String action, @Nullable String label) {
        // Sized for two entries: action plus the optional label.
        Map<String, String> data = new ArrayMap<>(2);
        data.put("action", action);
        if (!TextUtils.isEmpty(label)) {
            data.put("label", label);
        }
        reportEvent("__ZS_weather_calendar", data);

    }

    /**
     * 天气相关统计，label 为空时不传
     */
    public static void reportWeatherWeather(String action, @Nullable String label) {
        Map<String, String> data = new ArrayMap<>(2);
        data.put("action", action);
        if (!TextUtils.isEmpty(label)) {
            data.put("label", label);
        }
        // Same pattern as reportWeatherCalendar under a different event name.
        reportEvent("__ZS_weather_weather", data);
    }

    /**
     * 广告通用统计 curpage 当前页面 prepage 上一个页面 ad_scene 广告资源位 ad_id 广告id ad_source 广告来源
     */
    public static void reportCommAd(String action, String adId, String adScene, String adSource) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        map.put("ad_id", adId);
        // curpage and prepage are read from StatHelper at the moment of reporting, so they reflect
        // whatever pages it holds then.
        map.put("curpage", StatHelper.getCurPage());
        map.put("prepage", StatHelper.getPrePage());
        map.put("ad_scene", adScene);
        map.put("ad_source", adSource);
        // 执行统计计算
        reportEvent("comm_ad_all", map);
    }

    /**
     * 避开相关统计，action 固定为 avoid
     */
    public static void reportWeatherAvoid(String cur, String target) {
        // The ArrayMap takes its default size and grows to hold the three entries.
        Map<String, String> data = new ArrayMap<>();
        data.put("action", "avoid");
        data.put("cur", cur);
        data.put("target", target);
        reportEvent("__ZS_weather_avoid", data);
    }

    /**
     * 天气首页相关统计
     */
    public static void reportWeatherHomepage(String action) {
        Map<String, String> data = new ArrayMap<>(2);
        data.put("action", action);
        // Only action is sent; the size of two leaves room for one more key.
        reportEvent("__ZS_weather_homepage", data);
    }

    /**
     * 天气设置相关统计
     */
    public static void reportWeatherSet(String action) {
        Map<String, String> data = new ArrayMap<>(2);
        data.put("action", action);
        reportEvent("__ZS_weather_set", data);
    }

    /**
     * 日历弹窗相关统计
     */
    public static void reportCalendarPop(String action) {
        Map<String, String> data = new ArrayMap<>(2);
        data.put("action", action);
        // Same single-key pattern as reportWeatherSet.
        reportEvent("__ZS_calendar_pop", data);
    }

    /**
     * 激励视频
     */
    public static void reportRewardVideo(Context context, String showCountOrGetGoldCount, String type) {
        Map<String, String> map = new HashMap<String, String>();
        // The action value is the caller's count string, not a fixed action name.
        map.put("action", showCountOrGetGoldCount);
        map.put("type", type);
        reportEvent("__ZS_reward_video", map);
    }

    public static void reportCalendarFunctionSuccess() {
        // The null label is dropped by reportWeatherCalendar's TextUtils check, so only action is
        // sent.
        reportWeatherCalendar("calendar_function_success", null);
    }

    /**
     * 锁屏弹出统计 scid 和 from 一并上报
     */
    public static void reportLockPopup(String action, String scid, int isWin) {
        Map<String, String> data = new ArrayMap<>();
        data.put("action", action);
        // isWin is sent as its decimal string under from; for example, 1 becomes "1".
        data.put("from", isWin + "");
        data.put("scid", scid);
        reportEvent("lock_popup", data);
    }

    /**
     * 城市天气广告统计
     */
    public static void reportCityWeatherAd(Context context, String action, String adid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        map.put("ad_id", adid);
        // Unlike most ad methods, this sends no ad show event, even for request_yes.
        reportEvent("__ZS_clean_city_weather_ad", map);
    }

    /**
     * 弹窗通用统计
     */
    public static void reportCommTc(String action, String title) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Page values are taken from StatHelper at call time, as in reportCommAd.
        map.put("curpage", StatHelper.getCurPage());
        map.put("prepage", StatHelper.getPrePage());
        map.put("title", title);
        reportEvent("comm_tc_all", map);
    }

    /**
     * 页面展示统计
     */
    public static void reportPageShow(String action) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        reportEvent("page_show", map);
    }

    /**
     * 包名相关统计，partOfName 为空时不传
     */
    public static void reportUpPackagesName(String action, String partOfName1, String partOfName2) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Each part is added only if non-empty, so the map holds from one to three keys.
        if (!StringUtils.isEmpty(partOfName1)) {
            map.put("partOfName1", partOfName1);
        }
        if (!StringUtils.isEmpty(partOfName2)) {
            map.put("partOfName2", partOfName2);
        }
        reportEvent("__ZS_clean_uppackagesName", map);
    }

    /**
     * 接收事件统计
     */
    public static void reportReceiveAction(String action) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        reportEvent("receive_action", map);
    }

    /**
     * 无天气数据统计，where 为空时不传
     */
    public static void reportNoWeather(String action, String where) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // With an empty where, only action is sent.
        if (!StringUtils.isEmpty(where)) {
            map.put("where", where);
        }
        reportEvent("__ZS_clean_noweather", map);
    }

    /**
     * 通用事件统计，label 为空时不传
     */
    public static void reportEvent(String action, String label) {
        // Overloads of reportEvent are told apart by their parameter types. This one takes two
        // Strings; the private one takes a Map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        if (!StringUtils.isEmpty(label)) {
            map.put("label", label);
        }
        reportEvent("__ZS_clean_event", map);
    }

    public static void reportEvent(Context context, String action) {
        // The cast selects the (String, String) overload, because a bare null would match both it
        // and the private Map overload. The null label is then left out of the map.
        reportEvent(action, (String) null);
    }

    /**
     * 通用数值统计
     */
    public static void reportValue(Context context, String action, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action);
        // Same event name as reportEvent(action, label), but with a value key instead of label.
        map.put("value", value);
        reportEvent("__ZS_clean_event", map);
    }

    /** A window event under the name reportEvent: the same as reportWindowAd. */
    public static void reportEvent(Context context, String action, String type, String label) {
        reportWindowAd(context, action, type, label);
    }

    /** An ad request event under the name reportEvent: the same as reportCommAd. */
    public static void reportEvent(String action, String adId, String adScene, String adSource) {
        reportCommAd(action, adId, adScene, adSource);
    }
}
