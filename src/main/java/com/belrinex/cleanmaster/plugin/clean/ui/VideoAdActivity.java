/*
 * Loads and shows a rewarded video ad for the scene named in the launching intent's "scene" extra.
 * The activity finishes itself when the ad fails or is closed. Showing and errors are reported to
 * StatsReporter under that scene.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.belrinex.cleanmaster.plugin.clean.R;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.RewardVideoAdListener;
import com.sdk.ad.base.render.AdInfo;

public class VideoAdActivity extends Activity {
    /**
     * Static, so the value is shared by every instance; it keeps an earlier launch's value only
     * when getIntent returns null.
     */
    private static String scene;
    private static String TAG = "VideoAdActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_ad);
        Intent intent = getIntent();
        if (intent != null) {
            scene = intent.getStringExtra("scene");

        }
        loadAd();
    }

    public void loadAd() {
        // With a null or empty scene, no ad is requested and the activity stays open on its
        // layout.
        if (!TextUtils.isEmpty(scene)) {
            AdSdk.loadRewardVideoAd(this, scene, new RewardVideoAdListener() {
                @Override
                public void onAdLoaded(AdInfo adInfo) {

                }

                @Override
                public void onError(AdInfo adInfo, int i, String s) {
                    // Reports the failure under the scene and closes the activity, so the user is
                    // not left on an empty screen.
                    StatsReporter.reportRewardVideo(VideoAdActivity.this, scene, "onError");
                    finish();
                }

                @Override
                public void onAdShow(AdInfo adInfo) {
                    // A show is reported with an empty action string, unlike the "onError" action
                    // used for failures.
                    StatsReporter.reportRewardVideo(VideoAdActivity.this, scene, "");
                }

                @Override
                public void onRewardVerify(AdInfo adInfo, boolean b) {

                }

                @Override
                public void onAdClose(AdInfo adInfo) {
                    // Closing the ad also closes this activity.
                    finish();
                }

                @Override
                public void onAdClick(AdInfo adInfo) {

                }

                @Override
                public void onVideoComplete(AdInfo adInfo) {

                }

                @Override
                public void onSkippedVideo(AdInfo adInfo) {

                }
            });
        }
    }
}
