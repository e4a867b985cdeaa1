/*
 * Decides whether the lock screen may pop up the automatic trash-scan dialog, and separately
 * cancels a finished scan that selected nothing. Both paths share the TrashScanHelper held in
 * cleanHelper and the last-scan time stored in preferences. isOverrideEnabled goes through
 * shouldShow, which stops if a scan was recorded today and otherwise tries to launch
 * AutoScanDialogActivity. checkAutoScan must pass the notice preference, the time window and the
 * same once-a-day check before it may cancel.
 */
package com.belrinex.plugin.weather.lockscreen.controller;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gardetro.cleanmaster.ui.AutoScanDialogActivity;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.gardetro.launcher.ActivityLauncher;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.gardetro.cleanmaster.clean.trashclear.TrashScanHelper;
import com.belrinex.cleanmaster.plugin.clean.utils.TimeUtils;
import com.belrinex.plugin.weather.lockscreen.LockDataManager;
import com.qihoo.base.utils.ClientInfo;
import com.qihoo.utils.AppContext;
import com.xxx.bbb.ResultSummaryInfo;
import com.xxx.bbb.i.IClear;

public class AutoScanController extends LockDataManager {

    /**
     * Shared scan helper whose status, finished flag and result summary drive both the cancel and
     * show decisions.
     */
    private IClear cleanHelper = TrashScanHelper.getInstance(CleanPluginApplication.getAppContext(), "LockScreeReceiver");

    @Override
    protected boolean isOverrideEnabled() {
        return shouldShow(AppContext.getContext());
    }

    public void checkAutoScan() {
        // The notice preference defaults to true, so this path stays active until the setting is
        // stored as false.
        boolean rubbishNotice = (boolean) PrefsUtil.getPref(CleanPluginApplication.getAppContext(), "SP_NOTICE_RUBBISH", true);
        if (!rubbishNotice) {
            return;
        }
        if (!isInScanTimeWindow()) {
            return;
        }
        if (hasScannedToday()) {
            return;
        }
        cancelEmptyScan();
    }

    /**
     * 判断是否在扫描时间窗内
     */
    private boolean isInScanTimeWindow() {
        //校验开始和结束扫描时间
        String now = TimeUtils.formatNow("HH:mm:ss");
        String start = (String) PrefsUtil.getPref(CleanPluginApplication.getAppContext(), "SP_AUTO_SCAN_START_TIME", "11:00:00");
        String end = (String) PrefsUtil.getPref(CleanPluginApplication.getAppContext(), "SP_AUTO_SCAN_END_TIME", "24:00:00");
        // Times are compared as HH:mm:ss strings; without stored values the window defaults to
        // 11:00:00 through 24:00:00.
        return TimeUtils.isTimeBetween(now, start, end);
    }

    /**
     * 取消垃圾扫描
     */
    private void cancelEmptyScan() {
        Log.e("jdoe", "mAllCleanHelper.getStatus() = " + cleanHelper.getStatus());
        // Status 0 while the scan is still unfinished leaves the helper untouched.
        if (cleanHelper.getStatus() == 0 && !cleanHelper.isScanFinished()) {
            return;
        }
        if (cleanHelper.isScanFinished()) {
            ResultSummaryInfo resultSummaryInfo = cleanHelper.getResultInfo();
            long size = resultSummaryInfo.size;
            // Only a finished scan whose selectedSize is 0 is cancelled; any nonzero selection
            // keeps the result for the dialog.
            if (resultSummaryInfo.selectedSize == 0) {
                cleanHelper.cancelScan();
            }
        }
    }

    private boolean hasScannedToday() {
        //判断今天是否已经扫过
        String lastScanTime = (String) PrefsUtil.getPref(CleanPluginApplication.getAppContext(), "SP_AUTO_SCAN_TIME", "0");
        // The default "0" marks that no scan time has been stored, so only a real stored time is
        // compared with today's date.
        if (!"0".equals(lastScanTime)) {
            if (TimeUtils.isSameDay(TimeUtils.now(), lastScanTime)) {
                //今天扫过了
                return true;
            }
        }
        return false;
    }

    /**
     * 该类是否显示
     *
     * @param context 上下文
     * @return true显示，否则不显示
     */
    private boolean shouldShow(Context context) {
        if (hasScannedToday()) {
            return false;
        }
        return showAutoScanDialog(context);
    }

    private boolean isCallActive() {
        TelephonyManager tm = (TelephonyManager) CleanPluginApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and off-hook both differ from CALL_STATE_IDLE, so either counts as an active
        // call.
        return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * 显示自动扫描的Dialog
     *
     * @return true 显示了，否则没显示
     */
    private boolean showAutoScanDialog(Context context) {
        if (cleanHelper.isScanFinished()) {
            StatsReporter.reportEvent(context, "listen_zdsm", "zdsm", null);
            ResultSummaryInfo resultSummaryInfo = cleanHelper.getResultInfo();
            if (resultSummaryInfo.selectedSize != 0) {
                // All four gates must pass: more than 1,800,000 ms (30 minutes) since boot, no
                // started activities, not restricted, and no call in progress.
                if (SystemClock.elapsedRealtime() > 30 * 60 * 1000 && CleanPluginApplication.getStartedActivityCount() == 0 && !ClientInfo.isRestricted(context) && !isCallActive()) {
                    Intent startIntent = new Intent(context, AutoScanDialogActivity.class);
                    int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION;
                    startIntent.setFlags(flags);
                    startIntent.putExtra("Size", resultSummaryInfo.size);
                    ActivityLauncher.INSTANCE.launchActivity(context, startIntent, 2131099648);
                    // isVisible is read right after the launch request; false reports reason 3,
                    // while true is reset so the next attempt starts from false.
                    if (!AutoScanDialogActivity.isVisible) {
                        StatsReporter.reportValue(context, "show_no", "3");
                    } else {
                        AutoScanDialogActivity.isVisible = false;
                    }
                    return true;
                } else {
                    // Only the started-activity and active-call failures report a reason here;
                    // short uptime or a restricted client reports nothing.
                    if (CleanPluginApplication.getStartedActivityCount() > 0) {
                        StatsReporter.reportValue(context, "show_no", "5");
                    }
                    if (isCallActive()) {
                        StatsReporter.reportValue(context, "show_no", "4");
                    }
                }
            }
        } else {
            StatsReporter.reportValue(context, "show_no", "1");
        }
        return false;
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    protected String getLockType() {
        return "AutoScan";
    }
}
