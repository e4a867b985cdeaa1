/*
 * Application entry point that extends CleanPluginApplication and adds setup for each process on
 * top of it. attachBaseContext lets the parent attach first, then fills the static AppConfig
 * fields and attaches the context, logger, multi-process preferences and the daemon starter.
 * onCreate runs the parent's onCreate, then compares the current process name with the package
 * name and with the daemon process name to pick one of three init paths. The main-process path
 * initializes JLibrary, analytics, the ad SDK, remote config and the lock-screen receiver, in an
 * order where later steps read what earlier ones set.
 */
package com.belrinex.cleanmaster;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.bralemex.qlockscreen.QLockScreenReceiver;
import com.bralemex.qlockscreen.manager.QLockScreenManager;
import com.gardetro.analytics.Analytics;
import com.gardetro.cleanmaster.LockScreenManager;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.adsupport.AdConfigImpl;
import com.qihoo.common.log.Logger;
import com.qihoo.prefs.MultiProcessPrefs;
import com.qihoo.utils.AppConfig;
import com.qihoo.utils.AppContext;
import com.qihoo.utils.AppInfoUtils;
import com.qihoo.utils.SharedPrefsUtil;
import com.qihoo.utils.network.DaemonStarter;
import com.sdk.ad.AdSdk;
import com.sdk.ad.GlideImageLoader;
import com.sdk.ad.base.proxy.listener.ProxyListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class App extends CleanPluginApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install comes before super so secondary dex classes are loadable while the
        // parent's attachBaseContext runs; that parent call also attaches AppContext and Logger
        // before AppConfig is filled below.
        MultiDex.install(base);
        super.attachBaseContext(base);
        // AppConfig is filled here, before onCreate runs in any process.
        initAppConfig();
        AppContext.attach(this);
        Logger.init(this);
        MultiProcessPrefs.init(this.getPackageName() + ".MultiprocessSharedPreferences");
        // The process name given here is the same literal that onCreate compares against to route
        // into initDaemonProcess.
        DaemonStarter.start(this, "com.gardetro.weatherlazy:daemon");
    }

    private void initAppConfig() {
        AppConfig.debug = false;
        AppConfig.appId = "com.gardetro.weatherwhole";
        AppConfig.buildType = "release";
        AppConfig.flavor = "weatherwhole";
        AppConfig.versionCode = 10601;
        AppConfig.versionName = "1.6.1";
    }

    @Override
    public void onCreate() {
        // Runs CleanPluginApplication.onCreate first, which does its own main-process setup before
        // the per-process routing below.
        super.onCreate();
        String packageName = getPackageName();
        String processName;
        processName = getCurrentProcessName();
        // A null process name (the lookup failed) matches neither test and falls through to
        // initOtherProcess, which does nothing.
        if (TextUtils.equals(packageName, processName)) {
            initMainProcess();
        } else if (TextUtils.equals("com.gardetro.weatherlazy:daemon", processName)) {
            initDaemonProcess();
        } else {
            initOtherProcess();
        }
    }

    private void initMainProcess() {
        // 标记隐私声明弹窗已展示
        SharedPrefsUtil.putBoolean("privacy_agreement", AppContext.getContext(),
                "KEY_AGREEMENT_HAS_SHOWED", true);
        // Failures from JLibrary.InitEntry are printed and ignored so the rest of main-process
        // setup still runs.
        try {
            JLibrary.InitEntry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Analytics is initialized before the ad SDK because initAdSdk reads getUmidString from
        // Analytics.INSTANCE.
        initAnalytics();
        initAdSdk();
        // 远程配置
        RemoteConfigManager.sendActive(this);
        RemoteConfigManager.fetchSplashConfig(this);
        RemoteConfigManager.fetchTabConfig(this);
        //锁屏简报
        LockScreenManager.getInstance(this);
        // The same receiver and filter go to QLockScreenManager and to registerReceiver;
        // ACTION_SCREEN_ON is only delivered to receivers registered at runtime, not to ones
        // declared in the manifest.
        QLockScreenReceiver unlockReceiver = new QLockScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        QLockScreenManager.getInstance().init(this, unlockReceiver, filter);
        registerReceiver(unlockReceiver, filter);
    }

    private void initOtherProcess() {

    }

    private void initDaemonProcess() {
        prepareContext(this);
    }

    public static void prepareContext(Context context) {
        // Posting through a Handler on the main looper runs the work on the main thread, whatever
        // thread calls prepareContext.
        new Handler(context.getMainLooper()).post(() -> {
            buildUpdateServiceIntent();
        });
    }
    private static void buildUpdateServiceIntent() {

        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.qihoo.appstore.plugin.manager", "com.qihoo.appstore.plugin.manager.service.UpdateService"));
    }

    public static String getCurrentProcessName() {
        try {
            // API 28+ reports the name directly; older versions read /proc/<pid>/cmdline, whose
            // NUL-padded first line is cut by trim(), e.g. "pkg:daemon\0" becomes "pkg:daemon".
            // Any exception, including a null line, returns null.
            if (android.os.Build.VERSION.SDK_INT >= 28) return android.app.Application.getProcessName();
            File file = new File("/proc/" + android.os.Process.myPid() + "/"
                    + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(
                    file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initAnalytics() {
        Analytics.INSTANCE.init(this, "weatherwhole", AppInfoUtils.getUmid(this));
    }

    /**
     * 初始化广告 SDK
     */
    private void initAdSdk() {
        // Ad source, image loader and config are set before AdSdk.init so init sees them; the
        // proxy is registered after init.
        AdSdk.setAdSource(Analytics.INSTANCE.getUmidString(this));
        AdSdk.registerImageLoader(new GlideImageLoader());
        AdSdk.setAdConfig(new AdConfigImpl(this));
        AdSdk.init(this);
        AdSdk.registerProxy(new ProxyListener() {
            @Override
            public void onEvent(@NotNull Map<String, String> map) {
                // Entries with null or empty values are dropped before forwarding, so {a=1, b=""}
                // is logged as {a=1} under the single event name below.
                Map<String, String> newMap = new HashMap<>();
                for (String key : map.keySet()) {
                    String value = map.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        newMap.put(key, value);
                    }
                }
                Analytics.INSTANCE.onEvent(App.this, "__ZS_ad_incommonuse", newMap);
            }
        });
    }

}
