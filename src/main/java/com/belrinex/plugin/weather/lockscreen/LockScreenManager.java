/*
 * Decides which lock-screen popup, if any, to show when the screen turns on or the device is
 * unlocked, and holds back other queued activities while tracked lock activities are open. A
 * single instance loads a persisted JSON config and last-pop time, then builds two
 * priority-ordered sets of strategies; popWithScreenOn and popWithUnlock walk them, passing the
 * current pop type from one strategy to the next and recording each type shown. A bit field gates
 * the unlock pass, and popWithScreenOn sets that bit, so an unlock pass proceeds only after a
 * screen-on pass or an explicit addFlag(2). Lifecycle callbacks installed by registerLifecycle
 * drop shown types when their activities are destroyed and release queued activities once the
 * tracked stack empties; reset clears the per-cycle state.
 */
package com.belrinex.plugin.weather.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.launcher.ActivityLauncher;
import com.belrinex.cleanmaster.plugin.clean.ActivityLifecycleAdapter;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.plugin.weather.deeplink.ParcelableUtils;
import com.belrinex.plugin.weather.lockscreen.accord.IdleAccord;
import com.belrinex.plugin.weather.lockscreen.accord.NetworkAccord;
import com.belrinex.plugin.weather.lockscreen.accord.PhoneStateAccord;
import com.belrinex.plugin.weather.lockscreen.controller.AutoScanController;
import com.belrinex.plugin.weather.lockscreen.controller.LifeNewsController;
import com.belrinex.plugin.weather.lockscreen.controller.PopupTask;
import com.belrinex.plugin.weather.lockscreen.controller.ScreenOnStrategy;
import com.belrinex.plugin.weather.lockscreen.controller.ZodiacController;
import com.belrinex.plugin.weather.model.LockScreenConfigPackage;
import com.belrinex.plugin.weather.workmanager.Task;
import com.belrinex.plugin.weather.workmanager.TaskScheduler;
import com.qihoo.common.log.Logger2;
import com.qihoo.helper.ShareDataHelper;
import com.qihoo.utils.AppContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

public class LockScreenManager {
    /**
     * Pop types shown in the current cycle; once non-empty, only strategies whose lock type is in
     * allowedPopTypes may still run, and it is emptied by reset or by destroying the matching
     * activities.
     */
    private final Set<String> shownPopTypes = new ArraySet<>();
    /**
     * Bit 1 makes popWithScreenOn also run the unlock strategies; bit 2 lets popWithUnlock
     * proceed.
     */
    private int flags = 0;
    private final Set<String> allowedPopTypes = new ArraySet<>();
    /**
     * Maps activity class names to pop types so destruction of one of these activities can clear
     * its type from shownPopTypes.
     */
    private final Map<String, String> activityTypes = new ArrayMap<>();
    /**
     * Names of live tracked lock activities, pushed on create and popped on destroy;
     * pendingActivities launch only while it is empty.
     */
    private final Stack<String> activityStack = new Stack<>();
    private final Queue<Class<?>> pendingActivities = new LinkedList<>();
    private final Set<String> lockActivityNames = new ArraySet<>();
    private final TreeSet<LockDataManager> unlockQueue;
    private final TreeSet<LockDataManager> screenOnQueue;
    private final AutoScanController resetStrategy;
    private String currentPopType;
    private long lastPopTime;
    private final Gson gson;
    private String currentActivityName;
    private LockScreenConfigPackage config;

    private LockScreenManager() {
        initAllowedPopTypes();
        initActivityTypes();
        initLockActivityNames();
        String json = ShareDataHelper.getString("LOCK_DATA", "");
        gson = new Gson();
        // An empty or missing stored string leaves config null, which DataPresentCheck and
        // PopTypeCheck report as not satisfied.
        config = gson.fromJson(json, LockScreenConfigPackage.class);
        // Defaults to 0 when no pop has been recorded, so the interval check passes on first use.
        lastPopTime = ShareDataHelper.getLong("LAST_POP_STAMP", 0L, "");
        PopTypeCheck popCharge = new PopTypeCheck("2");
        PopTypeCheck popUnlock = new PopTypeCheck("1");

        List<AccordCondition> conditions = new ArrayList<>();
        conditions.add(new IdleAccord());
        NetworkAccord networkCheck = new NetworkAccord();
        conditions.add(networkCheck);
        conditions.add(new DataPresentCheck());
        conditions.add(new IntervalCheck());
        conditions.add(popCharge);
        conditions.add(new EdgeConfigCheck());
        conditions.add(new PhoneStateAccord());

        // The unlock list copies the screen-on list in the same order, drops the network check and
        // puts the pop-type "1" check where the "2" check was.
        final List<AccordCondition> unlockConditions = new ArrayList<>(conditions);
        unlockConditions.remove(networkCheck);
        unlockConditions.set(unlockConditions.indexOf(popCharge), popUnlock);

        // Higher priority sorts first; equal priorities compare as 0, so a TreeSet keeps only the
        // first strategy added with a given priority.
        Comparator<LockDataManager> comparator = (l, r) -> compareByPriority(l, r);
        screenOnQueue = new TreeSet<>(comparator);
        screenOnQueue.add(new ScreenOnStrategy());
        screenOnQueue.add(new PopupTask.PopStrategyBuilder("2")
                .setPriority(30)
                .setLockType("ScreenOn")
                .setConditions(conditions)
                .build());

        unlockQueue = new TreeSet<>(comparator);
        resetStrategy = new AutoScanController();
        unlockQueue.add(resetStrategy);
        unlockQueue.add(new LifeNewsController());
        unlockQueue.add(new PopupTask.PopStrategyBuilder("1")
                .setPriority(0)
                .setLockType("Unlock")
                .setConditions(unlockConditions)
                .build());
    }

    private static int compareByPriority(LockDataManager l, LockDataManager r) {
        // Example: 30 against 0 gives 0 - 30 = -30, so the priority-30 strategy comes first.
        return r.getPriority() - l.getPriority();
    }

    /**
     * Passes only when config has a first data bean whose config list is non-empty, the entry
     * launchPopup later removes.
     */
    private class DataPresentCheck extends AccordCondition {
        @Override
        protected boolean isSatisfied() {
            if (config != null) {
                List<LockScreenConfigPackage.DataBean> data = config.getData();
                if (data != null && data.size() > 0) {
                    LockScreenConfigPackage.DataBean bean = data.get(0);
                    if (bean != null) {
                        List<LockScreenConfigPackage.DataBean.ConfigBean> configs = bean.getConfig();
                        return configs != null && configs.size() > 0;
                    }
                }
            }
            return false;
        }

        @Override
        protected String getTypeCode() {
            return "3";
        }
    }

    private class IntervalCheck extends AccordCondition {
        @Override
        protected boolean isSatisfied() {
            // Interval is in minutes; an interval of 30 needs 30 * 60 * 1000 = 1,800,000 ms since
            // the last pop.
            return System.currentTimeMillis() - lastPopTime >= config.getData().get(0).getInterval() * 60 * 1000;
        }

        @Override
        protected String getTypeCode() {
            return "4";
        }
    }

    private class PopTypeCheck extends AccordCondition {
        private final String popType;

        private PopTypeCheck(String popType) {
            this.popType = popType;
        }

        @Override
        protected boolean isSatisfied() {
            // Any missing level of the config chain throws and is treated as a mismatch rather
            // than propagated.
            try {
                return TextUtils.equals(config.getData().get(0).getConfig().get(0).getPopType(), popType);
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected String getTypeCode() {
            return "8";
        }
    }

    private class EdgeConfigCheck extends AccordCondition {
        // Drops the first config entry unless it targets an "edge" page; never passes.
        @Override
        protected boolean isSatisfied() {
            try {
                // A null gotoX or empty list throws and lands in the catch, also returning false.
                if (!config.getData().get(0).getConfig().get(0).getGotoX().startsWith("edge")) {
                    config.getData().get(0).getConfig().remove(0);
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected String getTypeCode() {
            return "9";
        }
    }

    private void initAllowedPopTypes() {
        allowedPopTypes.add("QLock");
        allowedPopTypes.add("LifeNews");
        allowedPopTypes.add("ChargeLock");
    }

    private void initActivityTypes() {
        activityTypes.put("com.bralemex.qlockscreen.QLockScreenActivity", "QLock");
        activityTypes.put("com.belrinex.cleanmaster.plugin.clean.chargescreen.ChargeScreenActivity",
                "ChargeLock");
        activityTypes.put("com.belrinex.cleanmaster.plugin.clean.lifenews.activity.LocalLifeNewsActivity",
                "LifeNews");
        activityTypes.put("com.gardetro.cleanmaster.ui.AutoScanDialogActivity", "AutoScan");
        activityTypes.put("com.belrinex.plugin.weather.lockscreen.ScreenOnActivity", "ScreenOn");
        activityTypes.put("com.belrinex.plugin.weather.lockscreen.UnlockActivity", "Unlock");
    }

    public static LockScreenManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void registerLifecycle() {
        Application application = (Application) CleanPluginApplication.getAppContext();
        // Installed on the application, so it sees every activity of the process.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String activityName = activity.getClass().getName();
                if (lockActivityNames.contains(activityName)) {
                    activityStack.push(activityName);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivityName = activity.getClass().getName();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clears the name only if the stopped activity is still the one recorded, since
                // the next activity may start before the previous one stops.
                if (TextUtils.equals(currentActivityName, activity.getClass().getName())) {
                    currentActivityName = null;
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                String activityName = activity.getClass().getName();
                if (activityTypes.containsKey(activityName)) {
                    String type = activityTypes.get(activityName);
                    if (TextUtils.equals(type, currentPopType)) currentPopType = null;
                    shownPopTypes.remove(type);
                }
                if (lockActivityNames.contains(activity.getClass().getName())) {
                    // Every tracked name pushed in onActivityCreated is popped here, which keeps
                    // the stack depth equal to the number of live tracked activities.
                    activityStack.pop();
                    popPendingActivity();
                }
            }
        });

        // Runs onWorkTick every 4 * 60 * 60 * 1000 = 14,400,000 ms, that is four hours.
        Task task = new Task()
                .setTag("LockScreen")
                .setInterval(4 * 60 * 60 * 1000)
                .setAction(this::onWorkTick);
        TaskScheduler.getInstance().register(task);
    }

    public boolean popWithUnlock() {
        synchronized (this) {
            try {
                if (!isUnlockFlagSet()) return false;
                // Iterates in descending priority; tryPop receives the type left by earlier
                // strategies and its return, even null, replaces currentPopType.
                for (LockDataManager d : unlockQueue) {
                    if (shownPopTypes.isEmpty() || allowedPopTypes.contains(d.getLockType())) {
                        currentPopType = d.tryPop(currentPopType);
                        if (currentPopType != null) {
                            shownPopTypes.add(currentPopType);
                        }
                    } else {
                        d.onSkipped(currentPopType);
                    }
                }
                // True when any strategy recorded a pop type in this or an earlier pass since the
                // last reset.
                return !shownPopTypes.isEmpty();
            } finally {
                Logger2.debug("LockDataManager", "popWithUnlock: " + currentPopType);
            }
        }
    }

    public boolean popWithScreenOn(Bundle arguments) {
        synchronized (this) {
            try {
                // A bundle whose "pop" flag is absent or false counts QLock as already shown, so
                // later strategies are limited to allowed lock types; a null bundle skips this.
                if (arguments != null && !arguments.getBoolean("pop", false)) {
                    currentPopType = "QLock";
                    shownPopTypes.add(currentPopType);
                }
                // Sets the unlock bit so a following popWithUnlock call is allowed.
                addFlag(2);
                // Unlock strategies are merged in temporarily and removed again after the loop, so
                // screenOnQueue returns to its own members.
                if (isScreenOnFlagSet()) screenOnQueue.addAll(unlockQueue);
                for (LockDataManager d : screenOnQueue) {
                    if (shownPopTypes.isEmpty() || allowedPopTypes.contains(d.getLockType())) {
                        currentPopType = d.tryPop(currentPopType);
                        if (currentPopType != null) {
                            shownPopTypes.add(currentPopType);
                        }
                    } else {
                        d.onSkipped(currentPopType);
                    }
                }
                screenOnQueue.removeAll(unlockQueue);
                return !shownPopTypes.isEmpty();
            } finally {
                Logger2.debug("LockDataManager", "popWithScreenOn: " + currentPopType);
            }
        }
    }

    public void launchPopup(String popType) {
        // Takes and removes the first config entry, so each pop consumes one entry; the list must
        // be non-empty or this throws.
        LockScreenConfigPackage.DataBean.ConfigBean bean =
                config.getData().get(0).getConfig().remove(0);
        if (bean == null) {
            ReportHelper.reportPopFailed(popType, "3");
            return;
        }
        // The timestamp is persisted before launch so IntervalCheck measures from this pop even
        // after a restart.
        lastPopTime = System.currentTimeMillis();
        ShareDataHelper.putLong("LAST_POP_STAMP", lastPopTime, "");
        Intent intent = new Intent();
        intent.putExtra("DATA", ParcelableUtils.wrap(bean));
        // Pop type "1" opens UnlockActivity; any other value, including null, opens
        // ScreenOnActivity.
        Class<? extends Activity> activityClass = TextUtils.equals(popType, "1") ?
                UnlockActivity.class : ScreenOnActivity.class;
        intent.setClass(AppContext.get(), activityClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivityLauncher.INSTANCE.launchActivity(CleanPluginApplication.getAppContext(), intent, 2131099648);
        // Saves the config without the consumed entry so it is not offered again after a restart.
        ShareDataHelper.putString("LOCK_DATA", gson.toJson(config));
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void removeFlag(int flag) {
        flags &= ~flag;
    }

    public boolean isScreenOnFlagSet() {
        // Checks bit 1, the bit that makes popWithScreenOn merge in the unlock strategies.
        return (flags & 1) == 1;
    }

    public boolean isUnlockFlagSet() {
        // Checks bit 2, the bit popWithScreenOn sets.
        return (flags & 2) == 2;
    }

    private void onWorkTick() {
    }

    public void reset() {
        flags = 0;
        currentPopType = null;
        shownPopTypes.clear();
        // Leaves flags at 0, so popWithUnlock returns false until a screen-on pass or addFlag(2)
        // sets bit 2 again.
        resetStrategy.checkAutoScan();
    }

    private void initLockActivityNames() {
        lockActivityNames.add("com.gardetro.cleanmaster.ui.AutoScanDialogActivity");
        lockActivityNames.add("com.belrinex.plugin.weather.dialog.WeatherNoticeDialogActivity");
        lockActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.InstallActivity");
        lockActivityNames.add("com.belrinex.cleanmaster.plugin.clean.chargescreen.pullout.PulloutRemindActivity");
    }

    public void enqueueLockPopup() {
        ZodiacController controller = new ZodiacController();
        List<AccordCondition> conditions = new ArrayList<>();
        conditions.add(new AccordCondition() {
            @Override
            protected boolean isSatisfied() {
                // Passes when no activity of this process is started or the one in front is a
                // tracked lock activity.
                return currentActivityName == null || lockActivityNames.contains(currentActivityName);
            }

            @Override
            protected String getTypeCode() {
                return "";
            }
        });
        controller.setControllers(conditions);
        if (controller.tryPop(null) != null) {
            // The dialog is queued rather than started so it waits behind any open lock activity.
            pendingActivities.offer(controller.getDialogClass());
            popPendingActivity();
        }
    }

    private void popPendingActivity() {
        // Launches one queued activity at a time; the rest wait for the next tracked activity to
        // be destroyed.
        if (activityStack.empty() && !pendingActivities.isEmpty()) {
            startActivity(pendingActivities.poll(), null);
            StatsReporter.reportCalendarPop("arrive");
        }
    }

    private void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(AppContext.get(), cls);
        if (bundle != null) intent.putExtras(bundle);
        // Unlike launchPopup, this omits FLAG_ACTIVITY_NO_HISTORY.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ActivityLauncher.INSTANCE.launchActivity(CleanPluginApplication.getAppContext(), intent, 2131099648);
    }

    private static class SingletonHolder {
        /**
         * Class initialization runs once, on the first getInstance call, which builds the manager
         * lazily.
         */
        static final LockScreenManager INSTANCE = new LockScreenManager();
    }
}
