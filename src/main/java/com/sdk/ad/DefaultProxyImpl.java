package com.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdInitCallback;
import com.sdk.ad.base.util.ContextHolder;

/**
 * The proxy for an SDK running inside the app itself: the app's own contexts and activities are
 * used as they are, and the ad sources' own dialogs are not shown (the SDK closes disliked ads
 * itself).
 */
public class DefaultProxyImpl extends AdProxy {
    @Override
    public Context getContext() {
        return ContextHolder.getContext();
    }

    @Override
    public Context wrapContext(Context context, String adProvider) {
        return context;
    }

    @Override
    protected void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public void registerProvider(String adProvider, AdInitCallback callback) {
        Logger2.log("[DefaultProxyImpl|registerProvider]" + adProvider);
        if (callback != null) {
            callback.onInitFinished(adProvider);
        }
    }

    @Override
    public boolean canShowDislikeDialog() {
        return false;
    }

    @Override
    public void attach(Activity activity, View adView) {
        // The view already lives in the app's own activity: nothing to hand over.
        Logger2.log("[DefaultProxyImpl|attach]" + adView + " in " + activity);
    }
}
