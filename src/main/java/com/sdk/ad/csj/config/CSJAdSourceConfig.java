/*
 * Adds CSJ slot settings read from the same params Bundle that AdRequest receives. A key missing
 * from the bundle keeps the field's default, and a null bundle keeps every default.
 */
package com.sdk.ad.csj.config;

import android.os.Bundle;

import com.sdk.ad.base.config.AdRequest;

/**
 * A CSJ ad slot: the common slot settings plus CSJ's own ("splash_timeout", "reward_name",
 * "reward_amount", "reward_user_id", "orientation", "media_extra", "support_deep_link").
 */
public class CSJAdSourceConfig extends AdRequest {
    /**
     * These defaults apply when params lacks the key or is null: a splash timeout of 5000,
     * orientation 1 and deep links allowed.
     */
    private int splashTimeout = 5000;
    private String rewardName;
    private int rewardAmount;
    private String rewardUserId;
    private int orientation = 1;
    private String mediaExtra;
    private boolean supportDeepLink = true;

    public CSJAdSourceConfig(String codeId, String sceneId, Bundle params) {
        super("csj", codeId, sceneId, params);
        if (params != null) {
            splashTimeout = params.getInt("splash_timeout", splashTimeout);
            // The reward and extra fields have no default of their own, so a missing key leaves a
            // string null and the reward amount 0.
            rewardName = params.getString("reward_name");
            rewardAmount = params.getInt("reward_amount");
            rewardUserId = params.getString("reward_user_id");
            orientation = params.getInt("orientation", orientation);
            mediaExtra = params.getString("media_extra");
            supportDeepLink = params.getBoolean("support_deep_link", supportDeepLink);
        }
    }

    public int getSplashTimeout() {
        return splashTimeout;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardUserId() {
        return rewardUserId;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    /**
     * Whether the slot names an image size for the SDK.
     */
    public boolean needSetAdSize() {
        // getAdWidth and getAdHeight come from AdRequest, and both must be positive. A 640 by 0
        // slot therefore returns false, and no size is set.
        return getAdWidth() > 0 && getAdHeight() > 0;
    }
}
