/*
 * A Handler that updates a PowerRankView according to each message's what code. It reaches the
 * view only through a weak reference, so queued messages do not keep the view alive. When the view
 * has been collected, the message is dropped, with a log line in debug builds. On success it
 * builds a days-hours-minutes summary from the rank task's statistics time, sets it as the title
 * and refreshes the view.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gardetro.cleanmaster.batterymaster.ui.rank.PowerRankView;
import com.qihoo.common.env.DebugEnv;

import java.lang.ref.WeakReference;

public class PowerUsageHandler extends Handler {
    /**
     * Holds the view weakly; get() returns null once the view has been garbage-collected, which
     * handleMessage checks before every update.
     */
    WeakReference<PowerRankView> weakReference;

    public PowerUsageHandler(PowerRankView usageView) {
        weakReference = new WeakReference<PowerRankView>(usageView);
    }

    @Override
    public void handleMessage(Message msg) {

        PowerRankView context = null;
        if (weakReference != null) context = weakReference.get();
        if (context != null) {
            // Codes other than the three listed are ignored.
            switch (msg.what) {
                // Loading shows the spinner, 8081623 hides the spinner and logs, and 8081625 hides the spinner and
                // fills in the summary.
                case 8081624:
                    context.showLoading();
                    if (DebugEnv.isDebug())
                        Log.e("Handler", "耗电数据正在加载");
                    break;
                case 8081623:
                    context.hideLoading();
                    if (DebugEnv.isDebug())
                        Log.e("Handler", "耗电数据加载失败");
                    break;
                case 8081625:
                    context.hideLoading();
                    // The success path expects the helper and its rank task to be present.
                    PowerUsageHelper powerUsageHelper = context.getUsageHelper();
                    showUsageSummary(context, powerUsageHelper);

                    if (DebugEnv.isDebug())
                        Log.d("Handler", "耗电数据加载成功" + powerUsageHelper.getRankTask().getAllApps().size());

                    break;
            }
        } else {
            if (DebugEnv.isDebug())
                Log.e("Handler", msg.what + "WeakReference<IPowerUsageView> contextRef被回收了！！！");
        }
        // Runs for every message, whether or not the view still exists.
        super.handleMessage(msg);

    }


    private void showUsageSummary(PowerRankView context, PowerUsageHelper powerUsageHelper) {
        // The value is divided by 1000 twice. For example, 93780000000 becomes 93780, which gives
        // hTime 26 and mTime 3, then day 1 and h 2. Leftover seconds are dropped.
        long startTime = powerUsageHelper.getRankTask().getStatisticsTime() / 1000 / 1000;
        int hTime = (int) (startTime / 3600);
        int mTime = (int) ((startTime % 3600) / 60);
        int day = hTime / 24;
        int h = hTime - day * 24;
        StringBuilder builder = new StringBuilder("已统计 : ");
        // Zero parts are skipped, so a short span leaves only the prefix text.
        if (day > 0) builder.append(day + " 天 ");
        if (h > 0) builder.append(h + " 小时 ");
        if (mTime > 0) builder.append(mTime + " 分钟");
        // The title is set before refresh is called.
        context.setTitle(builder.toString());
        context.refresh();
    }

}
