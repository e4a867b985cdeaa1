/*
 * Defines what an ad network adapter offers: setup from an AdConfig with an optional callback, and
 * a separate load call for each ad format, each reporting back through its own listener type.
 * Formats shown full screen take an Activity, the splash call also takes the container to draw
 * into, and getAdRenderType gives callers a rendering path for a request.
 */
package com.sdk.ad.base.render;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.ad.base.config.AdConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.listener.InterstitialAdListener;
import com.sdk.ad.base.listener.RewardVideoAdListener;
import com.sdk.ad.base.listener.RewardVideoRequestListener;
import com.sdk.ad.base.listener.SplashAdListener;
import com.sdk.ad.base.listener.VideoAdListener;

/**
 * @description: 广告提供者
 */
public interface AdProvider {

    int getAdRenderType(@NonNull AdRequest adRequest);

    void init(@NonNull Context context, @NonNull AdConfig adConfig, @Nullable AdInitCallback initCallback);

    /**
     * This overload splits results between a load listener and an optional interaction listener,
     * while the next one delivers them through a single callback.
     */
    void loadAd(@NonNull Context context, @NonNull AdRequest adRequest, @NonNull AdLoadListener adListener, @Nullable AdInteractionListener adInteractionListener);

    void loadAd(@NonNull Context context, @NonNull AdRequest adRequest, @NonNull AdLoadCallback adLoadCallback);

    void loadSplashAd(@NonNull Context context, @NonNull AdRequest adRequest, @NonNull ViewGroup container, @NonNull SplashAdListener adListener);

    void loadInterstitialAd(@NonNull Activity activity, @NonNull AdRequest adRequest, @NonNull InterstitialAdListener adListener);

    void loadRewardVideoAd(@NonNull Activity activity, @NonNull AdRequest adRequest, @NonNull RewardVideoAdListener adListener);

    void loadVideoAd(@NonNull Activity activity, @NonNull AdRequest adRequest, @NonNull VideoAdListener adListener);

    /**
     * Unlike loadRewardVideoAd, this call accepts a null listener.
     */
    void requestRewardVideoAd(@NonNull Activity activity, @NonNull AdRequest adRequest, @Nullable RewardVideoRequestListener listener);

}
