/*
 * Application base whose onCreate sets the logger facade and appContext in every process. Only in
 * the process named after the package does it load the cleaning SDK, register system broadcast
 * receivers, schedule an hourly alarm, install facade delegates and start the plugin modules,
 * running initClearModule before initModules. Lifecycle callbacks keep two counts:
 * startedActivityCount for activities other than MainActivity, read through static getters, and a
 * tracked-activity count that feeds ActivityTracker. When the tracked count falls to zero, the
 * hidden activity is remembered; if that same instance starts again, SplashActivity is launched
 * with background=true. An intent listener calls SilentAudioPlayer.start2 for listed dialog
 * activities.
 */
package com.belrinex.cleanmaster.plugin.clean;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.utils.ArrayUtils;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.belrinex.audio.IntentDispatcher;
import com.belrinex.audio.SilentAudioPlayer;
import com.belrinex.cleanmaster.plugin.clean.batterymaster.utils.PreferenceStore;
import com.belrinex.cleanmaster.plugin.clean.push.PushClickReceiver;
import com.belrinex.cleanmaster.plugin.clean.receiver.WeatherNotificationService;
import com.belrinex.cleanmaster.plugin.clean.ui.AppInstallReceiver;
import com.belrinex.cleanmaster.plugin.clean.ui.ChargeScreenReceiver;
import com.belrinex.cleanmaster.plugin.clean.ui.LockScreenReceiver;
import com.gardetro.cleanmaster.ui.SplashActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.WifiStateReceiver;
import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.belrinex.cleanmaster.plugin.clean.sonic.SonicWebHelper;
import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.imageloader.ImageLoaderConfigBuilder;
import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.ImageCacheUtils;
import com.belrinex.plugin.weather.dialog.TimeTickReceiver;
import com.belrinex.plugin.weather.lockscreen.LockScreenManager;
import com.qihoo.common.log.Logger;
import com.qihoo.facade.BundleFacade;
import com.qihoo.facade.BundleTransformFacade;
import com.qihoo.facade.ConfigFacade;
import com.qihoo.facade.ListenerFacade;
import com.qihoo.facade.LoggerFacade;
import com.qihoo.facade.ModeFacade;
import com.qihoo.facade.PreferenceFacade;
import com.qihoo.facade.SessionFacade;
import com.qihoo.facade.StatsFacade;
import com.qihoo.facade.TrackerFacade;
import com.qihoo.secstore.impl.DefaultPluginFeature;
import com.qihoo.a.c.a.wrapper.AuthGuiderCallbackImpl;
import com.qihoo.a.c.a.wrapper.AuthGuiderWrapperImpl;
import com.qihoo.a.c.a.wrapper.EmptyExtraWrapper;
import com.qihoo.a.c.a.wrapper.HostWrapperImpl;
import com.qihoo.a.c.a.wrapper.LoginStateCallbackImpl;
import com.qihoo.a.c.a.wrapper.LoginWrapperImpl;
import com.qihoo.a.c.a.wrapper.StartWrapperImpl;
import com.qihoo.a.c.a.wrapper.StatWrapperImpl;
import com.qihoo.helper.AuthDispatcher;
import com.qihoo.helper.HostInfoHelper;
import com.qihoo.helper.LoginDispatcher;
import com.qihoo.helper.StatHelper;
import com.qihoo.utils.AppContext;
import com.qihoo360.replugin.CustomPlugin;
import com.qihoo360.web.repair.URLRepair;
import com.xxx.bbb.i.IFunctionManager;
import com.xxx.bbb.i.plugins.ISDKAssist;
import com.xxx.bbb.utils.ClearSDKUtils;
import com.xxx.ccc.dex.ClearModuleLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CleanPluginApplication extends MultiDexApplication {
    /**
     * Set from getApplicationContext() in onCreate in every process, so getAppContext returns null
     * before onCreate.
     */
    private static Context appContext;
    /**
     * Changed only by the lifecycle callbacks, which are registered in the main process alone; in
     * other processes it stays 0.
     */
    private static int startedActivityCount;
    /**
     * Weak reference to the latest resumed activity; the old reference is cleared before each
     * replacement.
     */
    private static WeakReference<Activity> resumedActivity;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Null until initModules runs; onTerminate checks this before unregistering.
     */
    UnlockReceiver unlockReceiver = null;
    /**
     * Static main-thread handler that ActivityTracker uses to post the splash launch.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs after super because it needs the attached base context; App has already
        // installed it with base before calling here.
        MultiDex.install(this);
        AppContext.attach(this);
        Logger.init(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String packageName = this.getPackageName();
        String processName;
        processName = CleanPluginApplication.getProcessName();
        // initSdkVersion and appContext run in every process, before the main-process check.
        initSdkVersion();
        appContext = getApplicationContext();
        // A null process name never equals the package name, so the clear module and the other
        // modules are skipped.
        if (TextUtils.equals(packageName, processName)) {
            initClearModule();
            initModules();
        }
    }

    public static String getProcessName() {
        String processName;
        try {
            // Application.getProcessName is qualified on purpose: this class declares a static
            // getProcessName() with the same signature, so an unqualified call would recurse.
            // Older versions read /proc/<pid>/cmdline and trim its NUL padding.
            if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
            File file = new File("/proc/" + android.os.Process.myPid() + "/"
                    + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(
                    file));
            processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 初始化插件应用的各模块
     */
    private void initModules() {
        // Callbacks are registered first, so activity starts from this point on are counted.
        registerActivityCallbacks();

        ImageLoader
                .getInstance()
                .init(new ImageLoaderConfigBuilder(false, this, ImageCacheUtils.getCacheDir()).build());

        WeatherNotificationService.startNotification();

        initSdkProviders();
        setupContext(this);
        initWeatherLockscreen();
        // LocalBroadcastManager delivers only broadcasts sent through it inside this process, so
        // the UNLOCK action must be sent with LocalBroadcastManager, not Context.sendBroadcast.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter("com.gardetro.clean.UNLOCK");
        unlockReceiver = new UnlockReceiver();
        localBroadcastManager.registerReceiver(unlockReceiver, filter);
        HostInfoHelper.setContext(this);
        // initWithContext is called before startServices on the same instance.
        CleanApplication cleanApplication = new CleanApplication();
        cleanApplication.initWithContext(this);
        cleanApplication.startServices();
    }

    private static void initWeatherLockscreen() {
        LockScreenManager lockScreenManager = LockScreenManager.getInstance();
        lockScreenManager.registerLifecycle();
    }

    private void initClearModule() {
        // The clear SDK environment is set up first; the receivers, web view helper, URLRepair and
        // alarm follow it.
        initClearSdkEnv();
        registerIntentListener(appContext);
        // registerReceivers registers each receiver itself and returns the filter-to-receiver map,
        // which is handed to the plugin's default binder.
        CustomPlugin.getCleanDefaulBinder().setReceivers(registerReceivers());
        SonicWebHelper.getInstance().initWebView(this);
        URLRepair.init(null);
        scheduleAlarm();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate runs only in emulated processes, not on production devices, so in normal use
        // the unlock receiver stays registered for the process lifetime.
        if (null != unlockReceiver) {
            localBroadcastManager.unregisterReceiver(unlockReceiver);
        }
    }

    /**
     * 注册各种需求监听的广播
     *
     * @return 内部注册广播记录集合, key: IntentFilter对象, value: Receiver对象
     */
    private Map<IntentFilter, BroadcastReceiver> registerReceivers() {
        // Keys are IntentFilter objects, which compare by identity, so filters that share actions
        // (SCREEN_ON is in two of them) stay separate entries; the map ends with five entries, or
        // six when the Wi-Fi receiver is added.
        Map<IntentFilter, BroadcastReceiver> map = new HashMap<>(4);

        BroadcastReceiver receiver = new AppInstallReceiver();
        IntentFilter filter = new IntentFilter();
        // The package data scheme is needed for ACTION_PACKAGE_* broadcasts to match, because they
        // carry a package: URI.
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        map.put(filter, receiver);

        //锁屏
        receiver = new LockScreenReceiver();
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        map.put(filter, receiver);

        //wifi
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            receiver = new WifiStateReceiver();
            filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            map.put(filter, receiver);
        }

        //充电
        receiver = new ChargeScreenReceiver();
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        map.put(filter, receiver);
        // PushClickReceiver supplies its own filter through createFilter().
        map.put(PushClickReceiver.createFilter(), new PushClickReceiver());

        receiver = new TimeTickReceiver();
        filter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered at runtime.
        filter.addAction(Intent.ACTION_TIME_TICK);
        map.put(filter, receiver);

        // Every entry is registered on this application before the map is returned; unregistering
        // later needs the same receiver instances held in the map.
        for (Map.Entry<IntentFilter, BroadcastReceiver> en : map.entrySet()) {
            registerReceiver(en.getValue(), en.getKey());
        }
        return map;
    }

    private static void scheduleAlarm() {
        // Scheduling is skipped quietly when no context or AlarmManager is available.
        if (AppContext.getContext() == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) AppContext.getContext()
                .getSystemService(ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // The first trigger comes about 10000 ms (10 s) from now, then repeats every 1000*60*60 =
        // 3,600,000 ms (one hour); RTC with setInexactRepeating lets the system batch the alarm
        // and does not wake a sleeping device.
        long delay = 10000;
        long internal = 1000 * 60 * 60;
        PendingIntent pendingIntent = createAlarmIntent();
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + delay, internal, pendingIntent);
    }

    private static PendingIntent createAlarmIntent() {
        Intent intent = new Intent(AppContext.getContext(), com.belrinex.plugin.weather.dialog.WeatherNoticeBootReceiver.class);
        intent.setAction("ACTION_ALARM_END_TIME");
        // Fixed request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
        // so calling scheduleAlarm again replaces the earlier alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppContext.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private void initSdkProviders() {
        // These static facade assignments run before setupContext, the weather lockscreen and
        // CleanApplication start in initModules; TrackerFacade and ListenerFacade each get a
        // dispatcher singleton after their delegate.
        ConfigFacade.delegate = new LoginWrapperImpl();
        TrackerFacade.delegate = new LoginStateCallbackImpl();
        TrackerFacade.setTracker(LoginDispatcher.getInstance());
        BundleFacade.delegate = new AuthGuiderWrapperImpl();
        ListenerFacade.delegate = new AuthGuiderCallbackImpl();
        ListenerFacade.setListener(AuthDispatcher.getInstance());
        PreferenceFacade.delegate = new PreferenceStore();
        SessionFacade.delegate = new StartWrapperImpl();
        ModeFacade.delegate = new EmptyExtraWrapper();
        BundleTransformFacade.delegate = new HostWrapperImpl();
        StatsFacade.delegate = new DefaultPluginFeature();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getStartedActivityCount() {
        return startedActivityCount;
    }

    /**
     * 0 while no activity of the app is started, i.e. the app is in the background.
     */
    public static int getState() {
        return startedActivityCount;
    }

    /**
     * 系统 Activity 生命周期回调
     */
    private void registerActivityCallbacks() {
        // trackedCount lives in this single anonymous instance, so it counts across all activities
        // of the process.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            private int trackedCount = 0;

            @Override
            public void onActivityStarted(Activity activity) {
                // sendSecondActive is called on every activity start, not only on the first.
                RemoteConfigManager.sendSecondActive(appContext);
                // MainActivity is left out of startedActivityCount, so the launcher screen alone
                // does not raise the count above 0.
                if (!"com.belrinex.cleanmaster.MainActivity".equals(activity.getClass().getName())) {
                    ++startedActivityCount;
                }
                // An activity is tracked if its name is in trackedActivityNames or it lives under
                // com.gardetro.cleanmaster.ui. This test must match the one in onActivityStopped so
                // that trackedCount returns to 0.
                if (trackedActivityNames.contains(activity.getClass().getName()) || activity.getClass().getName().startsWith("com.gardetro.cleanmaster.ui")) {
                    ++trackedCount;
                    // Example: Home on CleanActivity takes trackedCount from 1 to 0 and it is
                    // remembered; when it starts again the count goes from 0 to 1, and
                    // onActivityVisible sees the same instance and posts the splash launch.
                    activityTracker.onActivityVisible(activity, trackedCount);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (null != resumedActivity) {
                    resumedActivity.clear();
                }
                resumedActivity = new WeakReference<>(activity);
                // On resume the class name goes to StatHelper.onPageEnd; pauses go to
                // StatHelper.onPause.
                StatHelper.onPageEnd(activity.getClass().getName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StatHelper.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Uses the same MainActivity exclusion as onActivityStarted so the count can
                // return to 0.
                if (!"com.belrinex.cleanmaster.MainActivity".equals(activity.getClass().getName())) {
                    --startedActivityCount;
                }
                if (trackedActivityNames.contains(activity.getClass().getName()) || activity.getClass().getName().startsWith("com.gardetro.cleanmaster.ui")) {
                    --trackedCount;
                    activityTracker.onActivityHidden(activity, trackedCount);
                }
            }
        });
    }

    /**
     * Instance field, created when the application object is constructed, before
     * attachBaseContext.
     */
    private ActivityTracker activityTracker = new ActivityTracker();

    private static class ActivityTracker {
        @Nullable
        private WeakReference<Activity> lastBackgroundActivity;

        public void onActivityVisible(Activity activity, int trackedCount) {
            // Matches by instance identity, so a new instance of the same class does not trigger
            // the splash; the launch is posted so it runs after the current lifecycle callback
            // returns.
            if (lastBackgroundActivity != null && lastBackgroundActivity.get() == activity) {
                mainHandler.post(() -> launchSplashFromBackground(activity));
            }
            // The remembered activity is cleared on every tracked start, so only the first return
            // after going to the background launches the splash.
            if (lastBackgroundActivity != null) {
                lastBackgroundActivity.clear();
            }
        }

        private static void launchSplashFromBackground(Activity activity) {
            // Starts from the returning activity's context with no animation and background=true;
            // any Throwable from startActivity is swallowed, so the lifecycle callback does not
            // crash.
            Intent intent1 = new Intent();
            intent1.setComponent(new ComponentName(activity, SplashActivity.class));
            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent1.putExtra("background", true);
            try {
                Logger.log("CleanApplication", "resume from background, Start SplashActivity!");
                activity.startActivity(intent1);
            } catch (Throwable ignored) {
            }
        }

        public void onActivityHidden(Activity activity, int trackedCount) {

            // An activity is remembered only when the count reaches exactly 0, that is, when no
            // tracked activity is still started.
            if (trackedCount == 0) {
                // SplashActivity is never remembered, neither from the name set nor by prefix, so
                // leaving from the splash does not trigger another one. Any other class under
                // com.gardetro.cleanmaster.ui still qualifies by prefix.
                if ((trackedActivityNames.contains(activity.getClass().getName()) || activity.getClass().getName().startsWith("com.gardetro.cleanmaster.ui")) && activity.getClass() != SplashActivity.class) {
                    if (lastBackgroundActivity != null) {
                        lastBackgroundActivity.clear();
                    }
                    lastBackgroundActivity = new WeakReference<>(activity);
                }
            }
        }
    }

    /**
     * These names are exact class names. A renamed activity drops out of background detection
     * unless it matches the com.gardetro.cleanmaster.ui prefix.
     */
    private static final Set<String> trackedActivityNames = new HashSet<>(32);

    static {
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.SplashActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.MainActivity");
        trackedActivityNames.add("com.belrinex.plugin.weather.setting.city.CityManagerActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.chargescreen.pullout.PulloutSettingActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.chargescreen.SettingActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.wxclean.wx.RealScanActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.wxclean.video.VideoActivity");
        trackedActivityNames.add("com.belrinex.plugin.weather.setting.city.CityLocateActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.CleanActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.clean.trashclear.TrashClearActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.clean.trashclear.view.TrashClearWhiteListActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.SimpleWebViewActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.UnopenPermissActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.NoSleepAppActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.PowerRankActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.PowerSaveModeActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.PowerModeDetailActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.PowerSaveModeRunActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.SelectActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.NoticeSettingActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.videoclean.SmallVideoScanActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.SettingMoreActivity");
        trackedActivityNames.add("com.gardetro.cleanmaster.ui.SettingMoreActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.NewSettingActivity");
        trackedActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.LongNoticeSettingActivity");

        //游戏页面
        trackedActivityNames.add("com.edge.smallapp.view.H5GameRenderActivity");
        trackedActivityNames.add("com.edge.smallapp.view.EDGGameRenderActivity");
        trackedActivityNames.add("com.edge.smallapp.view.EDGGameRenderInIsolatedProcessActivity");
        trackedActivityNames.add("com.edge.smallapp.view.EDGGameRenderUIActivity");
        trackedActivityNames.add("com.edge.smallapp.view.EDGH5GameRenderInIsolatedProcessActivity");

        //视频页面
        trackedActivityNames.add("com.bytedance.sdk.openadsdk.activity.base.TTFullScreenExpressVideoActivity");
        trackedActivityNames.add("com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity");

        //com.gardetro.cleanmaster
        trackedActivityNames.add("com.gardetro.cleanmaster.videoclean.SmallVideoScanActivity");
        trackedActivityNames.add("com.gardetro.cleanmaster.chargescreen.SettingActivity");
        trackedActivityNames.add("com.gardetro.cleanmaster.chargescreen.pullout.PulloutSettingActivity");
        trackedActivityNames.add("com.gardetro.cleanmaster.batterymaster.ui.ScanAppActivity");
    }


    /**
     * 获取测试模式标志位
     */
    public static boolean isTestMode() {
        return false;
    }

    private void initSdkVersion() {
        // Runs in every process from onCreate; sessionTag is a literal equal to the versionName
        // that App writes to AppConfig, not read from it.
        LoggerFacade.delegate = new StatWrapperImpl();
        StatHelper.sessionTag = "1.6.1";
    }

    /**
     * 初始化清理 SDK 环境
     */
    private void initClearSdkEnv() {
        // query returns an ISDKAssist only when the app_uninstalled/switch config is "true" and
        // the requested type has ISDKAssist's class name; comparing names also matches a Class
        // from another class loader. Every other query returns null.
        ClearSDKUtils.setClearSDKEnv(new IFunctionManager() {
            @Override
            public Object query(Class<?> type) {
                if ("true".equals(ArrayUtils.getString("app_uninstalled", "switch")) && type
                        .getName().equals(ISDKAssist.class.getName())) {
                    return new ISDKAssist() {
                        @Override
                        public boolean isAppUninstalled(String pkg) {
                            // Per-package flag from the same app_uninstalled config: exactly
                            // "true" gives true, and a missing, empty or any other value gives
                            // false.
                            String value = ArrayUtils.getString("app_uninstalled", pkg);
                            if (!TextUtils.isEmpty(value)) {
                                return "true".equals(value);
                            }
                            return false;
                        }
                    };
                }

                return null;
            }
        });
        // The module is loaded after setClearSDKEnv above and is passed
        // ClearSDKUtils.sFunctionManager.
        ClearSDKUtils.setClearModule(appContext, ClearModuleLoader.load(appContext, ClearSDKUtils.sFunctionManager));
        try {
            // Exceptions from setting options are swallowed, so startup continues with the
            // module's default options.
            ClearSDKUtils.getClearModulel(appContext).setOption("video_recommend_switch", "1");
            ClearSDKUtils.getClearModulel(appContext).setOption("trashclear_scan_usecache_switch", "1");
            ClearSDKUtils.getClearModulel(appContext).setOption("repeatfile_scan_usecache_switch", "1");
        } catch (Exception e) {

        }
    }

    private void registerIntentListener(final Context context) {
        IntentDispatcher.getInstance().addListener(new ActivityIntentChecker());
    }

    private void setupContext(Context context) {
    }

    private static class ActivityIntentChecker implements IntentDispatcher.IntentListener {
        private static Set<String> dialogActivityNames = new HashSet<>();

        static {
            dialogActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.InstallActivity");
            dialogActivityNames.add("com.belrinex.cleanmaster.plugin.clean.chargescreen.ChargeScreenActivity");
            dialogActivityNames.add("com.belrinex.cleanmaster.plugin.clean.chargescreen.pullout.PulloutRemindActivity");
            dialogActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.AutoScanDialogActivity");
            dialogActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.PushActivity");
            dialogActivityNames.add("com.belrinex.cleanmaster.plugin.clean.ui.MemEnoughDialogActivity");
            dialogActivityNames.add("com.belrinex.plugin.weather.dialog.WeatherNoticeDialogActivity");
        }

        @Override
        public void onIntent(Intent intent) {
            // The target class comes from the first category that starts with activity:, with that
            // prefix removed everywhere, e.g. activity:com.x.DialogActivity gives
            // com.x.DialogActivity; otherwise it comes from the explicit component. With no
            // categories at all, className stays null and nothing happens.
            Set<String> categories = intent.getCategories();
            String className = null;
            if (categories != null) {
                boolean hasParsedCategoryActivityName = false;
                for (String category : categories) {
                    if (category.startsWith("activity:")) {
                        className = category.replace("activity:", "");
                        hasParsedCategoryActivityName = true;
                        break;
                    }
                }
                if (!hasParsedCategoryActivityName) {
                    if (intent.getComponent() != null) {
                        className = intent.getComponent().getClassName();
                    }
                }
            }
            // Only intents whose class is in dialogActivityNames call SilentAudioPlayer.start2;
            // its exceptions are printed and ignored.
            if (!TextUtils.isEmpty(className) && dialogActivityNames.contains(className)) {
                try {
                    SilentAudioPlayer.getInstance().start2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class UnlockReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again although the filter carries only this action; a matching
            // broadcast calls showKsAd on the LockScreenBriefingUtil singleton.
            if ("com.gardetro.clean.UNLOCK".equals(intent.getAction())) {
                LockScreenBriefingUtil.getInstance().showKsAd();
            }
        }
    }

}
