/*
 * Holds process-wide state in static fields (application context, package name, cleaning flag) and
 * starts background services. initWithContext must run before startServices, because the
 * keep-alive and image loader setup read the stored context. Keep-alive casts that context to
 * Application, so the context passed in must be the Application object itself. startServices also
 * registers this instance with the process lifecycle owner and configures the global ImageLoader.
 */
package com.gardetro.cleanmaster;

import android.app.Application;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gardetro.cleanmaster.keepalive.KeepAliveManager;
import com.gardetro.cleanmaster.wxclean.wx.image.ImageOptions;
import com.gardetro.cleanmaster.wxclean.wx.utils.WxImageUtils;
import com.gardetro.cleanmaster.wxclean.wx.utils.WxUtils;
import com.qihoo.utils.AppContext;

public class CleanApplication implements LifecycleObserver {

    public static String packageName;
    private final String lifecycleTag = "clearApplication";
    private boolean initialized = false;
    private static Context appContext;
    private static boolean cleanRunning = false;
    public static boolean flagEnabled;
    private static boolean wxCleanEnabled = false;

    private static int counter = 0;

    public void initWithContext(Context context) {

        // Kept in a static so getContext() can serve it to code that has no context reference; it
        // stays null until this method runs.
        appContext = context;
        AppContext.init(appContext);
        WxUtils.init(appContext);
        packageName = context.getPackageName();
    }

    public void startServices() {
        startKeepAlive();
        registerLifecycleAndAds();
    }

    private void registerLifecycleAndAds() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        ImageLoader.getInstance().init(new ImageOptions(false, appContext, WxImageUtils.getDefault()).build());
    }

    private void startKeepAlive() {
        KeepAliveManager.init((Application) appContext, KeepAliveManager.DEFAULT_INTERVAL_MS);
    }

    public static Context getContext() {
        return appContext;
    }

    public static int getCounter() {
        return counter;
    }

    /**
     * Returns the value just stored, which is always the argument.
     */
    public static boolean setCleanRunning(boolean cleanRunning) {
        CleanApplication.cleanRunning = cleanRunning;
        return CleanApplication.cleanRunning;
    }
}
