/*
 * Wraps a loaded GDT RewardVideoAD as an SDK renderer whose only working path is show, which plays
 * the ad through GDT once isReady holds. The view, binding, listener and lifecycle methods of
 * AdRenderer do nothing or return null or false, because the video plays in GDT's own screen. The
 * AdRequest supplies the code and scene ids reported through AdInfo.
 */
package com.sdk.ad.gdt.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdClickListener;
import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;

import java.util.List;

/**
 * A loaded GDT reward video handed to the caller, who plays it with {@code show} while it is
 * neither shown nor expired.
 */
public class RewardVideoAdWrapper implements AdRenderer, AdInfo {
    private final RewardVideoAD ad;
    private final AdRequest request;

    public RewardVideoAdWrapper(RewardVideoAD ad, AdRequest request) {
        this.ad = ad;
        this.request = request;
    }

    @Override
    public void show(Activity activity, String scene) {
        // The activity and scene are not used, and a shown or expired ad is skipped without
        // notice, so a second show call after playback does nothing.
        if (isReady()) {
            ad.showAD();
        }
    }

    @Override
    public boolean isReady() {
        // Both must hold: GDT has not yet shown the ad, and the ad is not past its expiry.
        return !ad.hasShown() && !isExpired();
    }

    @Override
    public boolean isExpired() {
        // The check uses the boot-based elapsedRealtime clock, so the expiry timestamp is read on
        // that same clock; at exact equality the ad already counts as expired.
        return SystemClock.elapsedRealtime() >= ad.getExpireTimestamp();
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public View createView(Context context, int template) {
        return null;
    }

    @Override
    public void bindAdView(Activity activity, ViewGroup container, List<View> clickViews, List<View> changeViews,
                           View closeView, AdInteractionListener interactionListener) {
    }

    @Override
    public void setAdListener(AdDownloadCallback listener) {
    }

    @Override
    public void setClickListener(View view, AdClickListener listener) {
    }

    @Override
    public AdDataHelper getMaterial() {
        return null;
    }

    @Override
    public boolean showAd(Activity activity) {
        return false;
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getCodeId() {
        return request.getCodeId();
    }

    @Override
    public String getSceneId() {
        return request.getSceneId();
    }

    @Override
    public String getAdProvider() {
        return "gdt";
    }
}
