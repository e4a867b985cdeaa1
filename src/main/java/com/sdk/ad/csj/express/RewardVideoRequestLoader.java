/*
 * Loads a CSJ reward video that the caller plays itself. On load, the interaction events are wired
 * to RewardVideoRequestListener, and the caller gets onAdLoaded and onAdCached with a Renderer.
 * When CSJ reports the video cached, the same Renderer arrives again through onAdReady. Calling
 * show on the Renderer plays the video, and the shown event marks it used up. The listener may be
 * null, and every forward checks for that.
 */
package com.sdk.ad.csj.express;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sdk.ad.base.listener.AdClickListener;
import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.RewardVideoRequestListener;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.csj.config.CSJAdSourceConfig;

import java.util.List;

/**
 * Loads a CSJ reward video for a caller that shows it itself: once cached, the caller gets a
 * renderer whose {@code show} plays it.
 */
public class RewardVideoRequestLoader implements TTAdNative.RewardVideoAdListener, AdInfo {
    private final CSJAdSourceConfig config;
    private final RewardVideoRequestListener listener;
    /**
     * Created in onRewardVideoAdLoad. The onAdShow callback writes its shown flag, so this one
     * object both plays the video and records that it has played.
     */
    private Renderer renderer;

    public RewardVideoRequestLoader(Activity activity, CSJAdSourceConfig config, RewardVideoRequestListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onAdFailed(this, code, message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Built before the interaction listener is registered, because onAdShow writes
        // renderer.shown.
        renderer = new Renderer(ad);
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Marked used before the host hears of the show, so isReady and isExpired already
                // reflect it inside onAdShown.
                renderer.shown = true;
                if (listener != null) {
                    listener.onAdShown(RewardVideoRequestLoader.this);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                if (listener != null) {
                    listener.onAdClicked(RewardVideoRequestLoader.this);
                }
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onAdClosed(RewardVideoRequestLoader.this);
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoComplete(RewardVideoRequestLoader.this);
                }
            }

            @Override
            public void onRewardVerify(boolean verify, int amount, String name) {
                if (listener != null) {
                    listener.onRewardVerify(RewardVideoRequestLoader.this, verify);
                }
            }

            @Override
            public void onSkippedVideo() {
                if (listener != null) {
                    listener.onAdSkipped(RewardVideoRequestLoader.this);
                }
            }
        });
        // Both calls fire on load, before CSJ reports the video cached. onAdReady comes later from
        // onRewardVideoCached with the same renderer.
        if (listener != null) {
            listener.onAdLoaded(this);
            listener.onAdCached(this, renderer);
        }
    }

    @Override
    public void onRewardVideoCached() {
        // A null renderer means the load callback has not arrived yet, so nothing is reported.
        if (listener != null && renderer != null) {
            listener.onAdReady(this, renderer);
        }
    }

    @Override
    public String getCodeId() {
        return config.getCodeId();
    }

    @Override
    public String getSceneId() {
        return config.getSceneId();
    }

    @Override
    public String getAdProvider() {
        return "csj";
    }

    /**
     * The loaded video: played once over the activity it is shown in.
     */
    private static class Renderer implements AdRenderer {
        private final TTRewardVideoAd ad;
        /**
         * Becomes true when CSJ reports the video shown, and never goes back. That makes the
         * renderer single-use: isReady becomes false and isExpired true.
         */
        private boolean shown;

        Renderer(TTRewardVideoAd ad) {
            this.ad = ad;
        }

        @Override
        public void show(Activity activity, String scene) {
            // Plays only while not yet marked shown and only into an activity that is not
            // finishing. The scene argument is not used.
            if (!shown && activity != null && !activity.isFinishing()) {
                ad.showRewardVideoAd(activity);
            }
        }

        @Override
        public boolean isReady() {
            return !shown;
        }

        @Override
        public boolean isExpired() {
            return shown;
        }

        @Override
        public boolean isVideo() {
            return true;
        }

        @Override
        public View createView(Context context, int template) {
            // This renderer has no template view. createView returns null, and the binding,
            // listener and lifecycle methods below do nothing.
            return null;
        }

        @Override
        public void bindAdView(Activity activity, ViewGroup container, List<View> clickViews,
                               List<View> changeViews, View closeView, AdInteractionListener interactionListener) {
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
            // showAd returns false and plays nothing; the video plays only through show.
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
    }
}
