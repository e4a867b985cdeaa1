package com.sdk.ad.base.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sdk.ad.base.render.AdInitCallback;

/**
 * How the ad SDK reaches its host: the contexts the ad sources and templates work with, starting
 * pages, and attaching ad views to the host's activities. AdSdk.init installs
 * {@code DefaultProxyImpl} unless the host set its own.
 */
public abstract class AdProxy {
    private static AdProxy instance;

    public static AdProxy getInstance() {
        return instance;
    }

    public static void setInstance(AdProxy proxy) {
        instance = proxy;
    }

    /**
     * The application-wide context an ad source is set up with.
     */
    public static Context getContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /**
     * The context the SDK's views inflate their layouts and read their resources with.
     */
    public static Context wrapContext(Context context) {
        return instance != null ? instance.wrapContext(context, null) : context;
    }

    public static void startActivity(Context context, Intent intent) {
        if (instance != null) {
            instance.launch(context, intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The host's application context.
     */
    public abstract Context getContext();

    /**
     * The context calls for the given ad source run with.
     */
    public abstract Context wrapContext(Context context, String adProvider);

    public Context getContext(Context context, String adProvider) {
        return wrapContext(context, adProvider);
    }

    public Context getProxyContext(Context context, String adProvider) {
        return wrapContext(context, adProvider);
    }

    protected abstract void launch(Context context, Intent intent);

    /**
     * Records that an ad source is set up and tells the caller.
     */
    public abstract void registerProvider(String adProvider, AdInitCallback callback);

    /**
     * Whether an ad source may show its own dislike dialog.
     */
    public abstract boolean canShowDislikeDialog();

    /**
     * Hands an ad view shown in the given activity to the host.
     */
    public abstract void attach(Activity activity, View adView);

    public void attachTo(Activity activity, View adView) {
        attach(activity, adView);
    }

    public void register(Activity activity, View adView) {
        attach(activity, adView);
    }
}
