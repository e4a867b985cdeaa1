/*
 * Decides, each time the end-time alarm broadcast arrives, whether to show the weather notice
 * dialog. It first applies limits stored in prefs: an allowed hour range and a minimum gap since
 * the last dialog. It then fetches the notice asynchronously, and the response, or the body of a
 * failed response, refreshes those stored limits for later broadcasts. The dialog starts only for
 * code 0 when the notice and plugin checks allow it, and starting it records the show time that
 * the gap checks read.
 */
package com.belrinex.plugin.weather.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.gardetro.network2.NetApiException;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.utils.DateTimeUtil;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.model.dialog.WeatherNoticeData;
import com.qihoo.base.utils.ClientInfo;
import com.qihoo.common.log.Logger2;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 天气通知的广播接收者
 */
public class WeatherNoticeBootReceiver extends BroadcastReceiver {

    private static final String TAG = "WeatherNoticeBootReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger2.log(TAG, "onReceive");
        // Broadcasts with any other action are ignored.
        if ("ACTION_ALARM_END_TIME".equals(intent.getAction())) {
            Logger2.log(TAG, "ACTION_ALARM_END_TIME");
            int startHour = (int) PrefsUtil.getPref(context, "KEY_TIME_RANGE_START", 0);
            int endHour = (int) PrefsUtil.getPref(context, "KEY_TIME_RANGE_END", 0);
            Calendar calendar = Calendar.getInstance();
            // An hour of 0 means no range is configured, so a range starting at midnight also
            // turns the check off. Example with start 8 and end 22: at 22:30 HOUR_OF_DAY is 22,
            // which is not above 22, so the broadcast passes; at 23:00 or 7:59 it is dropped.
            boolean isHasConfig = startHour != 0 && endHour != 0;
            boolean isOutRange = calendar.get(Calendar.HOUR_OF_DAY) > endHour || calendar.get(Calendar.HOUR_OF_DAY) < startHour;
            if (isHasConfig && isOutRange) {
                return;
            }
            // -1 means no dialog has been shown yet and skips the gap check; the gap stays 0 until
            // a response stores one.
            long lastTime = (long) PrefsUtil.getPref(context, "KEY_LAST_DIALOG_SHOW_TIME", -1l);
            int hour = (int) PrefsUtil.getPref(context, "KEY_TIME_GAP", 0);
            if (lastTime != -1 && !DateTimeUtil.isOverHour(TAG, lastTime, hour)) {
                return;
            }
            // enqueue sends the request off this thread, so the callbacks arrive after onReceive
            // has returned.
            WeatherCache.getInstance().fetchWeatherNotice().enqueue(new Callback<WeatherNoticeData>() {
                        /**
                         * Invoked for a received HTTP response.
                         */
                        @Override
                        public void onResponse(Call<WeatherNoticeData> call, Response<WeatherNoticeData> response) {
                            WeatherNoticeData data = response.body();
                            if (data != null && data.notice != null) {
                                // Limits are saved before the code check, so even a non-zero code
                                // updates the gap and range used by the next broadcast.
                                PrefsUtil.putPref(context, "KEY_TIME_GAP", data.notice.timeGap);
                                if (data.notice.timeRange != null) {
                                    PrefsUtil.putPref(context, "KEY_TIME_RANGE_START", data.notice.timeRange.start);
                                    PrefsUtil.putPref(context, "KEY_TIME_RANGE_END", data.notice.timeRange.end);
                                }
                                if (data.code == 0) {
                                    // The gap is checked again with the fresh server value, which
                                    // can be stricter or looser than the stored one checked before
                                    // the request.
                                    long lastTime = (long) PrefsUtil.getPref(context, "KEY_LAST_DIALOG_SHOW_TIME", -1l);
                                    if (lastTime != -1 && !DateTimeUtil.isOverHour(TAG, lastTime, data.notice.timeGap)) {
                                        StatsReporter.reportCommTc("time_not", "");
                                        return;
                                    }
                                    Logger2.log(TAG, !ClientInfo.isNoticeBlocked(context) + "," + ClientInfo.isNoticeEnabled() + "," + (CleanPluginApplication.getState() == 0) + "," + (ClientInfo.getNoticeSwitch() == 1));
                                    // All four conditions must hold: notices not blocked for this
                                    // context, notices enabled, plugin state 0 and a notice switch
                                    // of 1. Each outcome reports its own stat.
                                    if (!ClientInfo.isNoticeBlocked(context) && ClientInfo.isNoticeEnabled() && CleanPluginApplication.getState() == 0 && ClientInfo.getNoticeSwitch() == 1) {
                                        StatsReporter.reportCommTc("start", "");
                                        startNoticeDialog(data, context);
                                    } else {
                                        StatsReporter.reportCommTc("condition_not", "");
                                    }
                                }
                            }
                        }

                        /**
                         * Invoked when a network exception occurred talking to the server or when an unexpected exception
                         * occurred creating the request or processing the response.
                         */
                        @Override
                        public void onFailure(Call<WeatherNoticeData> call, Throwable throwable) {
                            // An API error can still carry a notice body. It is parsed with Gson
                            // only to refresh the stored limits, never to show the dialog, and any
                            // parse failure is logged and dropped.
                            if (throwable instanceof NetApiException) {
                                try {
                                    String errInfo = ((NetApiException) throwable).getOriBodyContent();
                                    WeatherNoticeData data = new Gson().fromJson(errInfo, WeatherNoticeData.class);
                                    if (data != null && data.notice != null) {
                                        PrefsUtil.putPref(context, "KEY_TIME_GAP", data.notice.timeGap);
                                        if (data.notice.timeRange != null) {
                                            PrefsUtil.putPref(context, "KEY_TIME_RANGE_START", data.notice.timeRange.start);
                                            PrefsUtil.putPref(context, "KEY_TIME_RANGE_END", data.notice.timeRange.end);
                                        }
                                    }
                                } catch (Throwable tr) {
                                    Logger2.log(TAG, tr.getMessage());
                                }
                            }
                            Logger2.log(TAG, throwable.getMessage());
                        }
                    }

            );
        }
    }

    /**
     * The extra keys, including "massage", match those read by
     * WeatherNoticeDialogActivity.bindData. NEW_TASK with CLEAR_TASK starts the dialog in a fresh
     * task, and the show time is saved after startActivity so both gap checks measure from this
     * point.
     */
    private void startNoticeDialog(WeatherNoticeData data, Context context) {
        Intent intent = new Intent(context, WeatherNoticeDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("massage", data.notice.message);
        intent.putExtra("url", data.notice.url);
        intent.putExtra("btn_txt", data.notice.btnText);
        intent.putExtra("title", data.notice.title);
        context.startActivity(intent);
        PrefsUtil.putPref(context, "KEY_LAST_DIALOG_SHOW_TIME", System.currentTimeMillis());
    }
}
