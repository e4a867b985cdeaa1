/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import example.ads.PlainAd;

/** A reward video: plays once over the activity; playing it to the end earns the reward. */
public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;
    private boolean complete;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (PlainAd.refuses(posId)) {
            PlainAd.post(() -> listener.onError(AdError.noPosId()));
            return;
        }
        PlainAd.post(() -> {
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** Until when (elapsed realtime) the loaded video may be shown. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        if (shown || !(context instanceof Activity)) {
            return;
        }
        shown = true;
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = PlainAd.player((Activity) context, posId, v -> listener.onADClick(), v -> {
            dialog[0].dismiss();
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        PlainAd.postDelayed(() -> {
            if (dialog[0].isShowing() && !complete) {
                complete = true;
                listener.onVideoComplete();
                listener.onReward();
            }
        }, PlainAd.PLAY_MILLIS);
    }
}
