/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: only the
 * members the app calls. Each request gets one plain ad built from its slot (example.ads.PlainAd);
 * a slot without a code id gets the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import example.ads.PlainAd;

class PlainAdNative implements TTAdNative {
    static final int ERROR_EMPTY_CODE_ID = 40004;

    private final Context context;

    PlainAdNative(Context context) {
        this.context = context;
    }

    /** Runs the load later on the main thread, or reports the error of a slot without code id. */
    private boolean refused(AdSlot slot, final ErrorTarget target) {
        if (!PlainAd.refuses(slot.codeId)) {
            return false;
        }
        PlainAd.post(new Runnable() {
            @Override
            public void run() {
                target.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
            }
        });
        return true;
    }

    private interface ErrorTarget {
        void onError(int code, String message);
    }

    /**
     * The timeout argument is ignored here, and the ad arrives on a posted main-thread task. The
     * CSJ SDK instead reports a timeout when a splash load takes longer than that many
     * milliseconds.
     */
    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        if (refused(slot, listener::onError)) {
            return;
        }
        PlainAd.post(() -> listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId)));
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        PlainAd.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot.codeId));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        PlainAd.post(() -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId));
            listener.onFullScreenVideoCached();
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        PlainAd.post(() -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.codeId, slot.rewardName, slot.rewardAmount));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        PlainAd.post(() -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new PlainNativeAd(slot.codeId));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        if (refused(slot, listener::onError)) {
            return;
        }
        PlainAd.post(() -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new PlainNativeAd(slot.codeId));
            }
            listener.onFeedAdLoad(ads);
        });
    }
}
