/*
 * Chains of default methods route each reported event through every alias of its kind until it
 * reaches an empty method, so a screen works whichever alias it overrides. An override that does
 * not call the interface's default stops the event there, and later names in that chain no longer
 * receive it. Each chain ends in its own empty method, and no two chains share one. Methods
 * outside the chains are empty, and only a direct call reaches them.
 */
package com.sdk.ad.base.listener;

import android.view.View;

import com.sdk.ad.base.render.AdInfo;

/**
 * Interaction events of a shown ad (exposure, clicks, close, failures, video progress).
 * <p>
 * The SDK reports each event under its first name (onAdShow, onAdClick, onAdCreativeClick,
 * onAdButtonClick, onAdIconClick, onAdClose, onAdDismiss, onAdError, onAdRenderFail). The screens
 * implement an event under one of its other names; each name hands the event on to the next one of
 * its kind, so the name a screen overrides receives it. Events nobody reports do nothing.
 */
public interface AdInteractionListener {

    // show
    default void onAdShow(AdInfo adInfo, View view) {
        // Exposure passes onAdExposed and ends at the empty onAdExposure, so overriding any of the
        // three names catches it.
        onAdExposed(adInfo, view);
    }

    default void onAdExposed(AdInfo adInfo, View view) {
        onAdExposure(adInfo, view);
    }

    // click
    default void onAdClick(AdInfo adInfo, View view) {
        // Every click kind ends here. Plain, icon, item, button and creative clicks all pass
        // through onAdClick before the empty onAdClicked, so overriding onAdClick catches all of
        // them.
        onAdClicked(adInfo, view);
    }

    // creative click
    default void onAdCreativeClick(AdInfo adInfo, View view) {
        // A creative click walks seven aliases, from onAdCreativeClicked to onAdClickComplete,
        // then joins the plain click path at onAdClick. An override anywhere on that walk sees
        // creative and button clicks but not plain ones.
        onAdCreativeClicked(adInfo, view);
    }

    default void onAdCreativeClicked(AdInfo adInfo, View view) {
        onCreativeClick(adInfo, view);
    }

    default void onCreativeClick(AdInfo adInfo, View view) {
        onAdClickBody(adInfo, view);
    }

    default void onAdClickBody(AdInfo adInfo, View view) {
        onAdActionClick(adInfo, view);
    }

    default void onAdActionClick(AdInfo adInfo, View view) {
        onAdDetailClick(adInfo, view);
    }

    default void onAdDetailClick(AdInfo adInfo, View view) {
        onPreciseClick(adInfo, view);
    }

    default void onPreciseClick(AdInfo adInfo, View view) {
        onAdClickComplete(adInfo, view);
    }

    /**
     * This call does not loop, because onAdClick goes on to onAdClicked and never calls back into
     * the creative names.
     */
    default void onAdClickComplete(AdInfo adInfo, View view) {
        onAdClick(adInfo, view);
    }

    // button click
    default void onAdButtonClick(AdInfo adInfo, View view) {
        // Button clicks are treated as creative clicks, so they take the whole creative path.
        onAdCreativeClick(adInfo, view);
    }

    // icon click
    default void onAdIconClick(AdInfo adInfo, View view) {
        onAdClick(adInfo, view);
    }

    // item click
    default void onItemClick(AdInfo adInfo, View view) {
        // Item clicks count as icon clicks, and both end as plain clicks.
        onAdIconClick(adInfo, view);
    }

    // close
    default void onAdClose(AdInfo adInfo, View view) {
        onAdClosed(adInfo, view);
    }

    default void onAdClosed(AdInfo adInfo, View view) {
        // A close ends at the empty onAdDismiss, so onAdClose, onAdClosed and onAdDismiss are
        // three ways to hear the same close.
        onAdDismiss(adInfo, view);
    }

    // error
    default void onAdError(AdInfo adInfo, int code, String msg) {
        // Errors pass five aliases and end at onVideoError(AdInfo, int, String). They never reach
        // the View overload of that name, so overriding onVideoError(AdInfo, View) does not
        // receive them.
        onLoadFailed(adInfo, code, msg);
    }

    default void onLoadFailed(AdInfo adInfo, int code, String msg) {
        onAdShowError(adInfo, code, msg);
    }

    default void onAdShowError(AdInfo adInfo, int code, String msg) {
        onAdShowFailed(adInfo, code, msg);
    }

    default void onAdShowFailed(AdInfo adInfo, int code, String msg) {
        onShowError(adInfo, code, msg);
    }

    default void onShowError(AdInfo adInfo, int code, String msg) {
        onShowFail(adInfo, code, msg);
    }

    default void onShowFail(AdInfo adInfo, int code, String msg) {
        onVideoError(adInfo, code, msg);
    }

    // render failure
    default void onAdRenderFail(AdInfo adInfo, int code, String msg) {
        // Render failures take their own chain through onAdFailed and onAdClickError to
        // onAdClickFailed. Reported errors never enter it, so overriding onAdFailed catches render
        // failures only.
        onAdRenderFailed(adInfo, code, msg);
    }

    default void onAdRenderFailed(AdInfo adInfo, int code, String msg) {
        onRenderFail(adInfo, code, msg);
    }

    default void onRenderFail(AdInfo adInfo, int code, String msg) {
        onRenderFailed(adInfo, code, msg);
    }

    default void onRenderFailed(AdInfo adInfo, int code, String msg) {
        onRenderError(adInfo, code, msg);
    }

    default void onRenderError(AdInfo adInfo, int code, String msg) {
        onAdFailed(adInfo, code, msg);
    }

    default void onAdFailed(AdInfo adInfo, int code, String msg) {
        onAdClickError(adInfo, code, msg);
    }

    default void onAdClickError(AdInfo adInfo, int code, String msg) {
        onAdClickFailed(adInfo, code, msg);
    }

    // skip
    default void onAdSkip(AdInfo adInfo, View view) {
        // A skip ends at onSkipped after passing onAdSkipped.
        onAdSkipped(adInfo, view);
    }

    default void onAdSkipped(AdInfo adInfo, View view) {
        onSkipped(adInfo, view);
    }

    // video start
    default void onVideoStart(AdInfo adInfo, View view) {
        onAdVideoStart(adInfo, view);
    }

    // video end
    default void onVideoComplete(AdInfo adInfo, View view) {
        // Video end passes three aliases before reaching the empty onAdCompleted.
        onAdVideoComplete(adInfo, view);
    }

    default void onAdVideoComplete(AdInfo adInfo, View view) {
        onAdVideoEnd(adInfo, view);
    }

    default void onAdVideoEnd(AdInfo adInfo, View view) {
        onAdComplete(adInfo, view);
    }

    default void onAdComplete(AdInfo adInfo, View view) {
        onAdCompleted(adInfo, view);
    }

    // video pause
    default void onVideoPause(AdInfo adInfo, View view) {
        // A pause ends at onAdPaused after passing onVideoPaused.
        onVideoPaused(adInfo, view);
    }

    default void onVideoPaused(AdInfo adInfo, View view) {
        onAdPaused(adInfo, view);
    }

    default void onAdExposure(AdInfo adInfo, View view) {
    }

    default void onAdClicked(AdInfo adInfo, View view) {
    }

    default void onAdDismiss(AdInfo adInfo, View view) {
    }

    default void onVideoError(AdInfo adInfo, int code, String msg) {
    }

    default void onAdClickFailed(AdInfo adInfo, int code, String msg) {
    }

    default void onSkipped(AdInfo adInfo, View view) {
    }

    default void onAdVideoStart(AdInfo adInfo, View view) {
    }

    default void onAdCompleted(AdInfo adInfo, View view) {
    }

    default void onAdPaused(AdInfo adInfo, View view) {
    }

    /**
     * No chain reaches the methods from here down; they fire only when a caller invokes them
     * directly.
     */
    default void onAdTimeOver(AdInfo adInfo, View view) {
    }

    default void onAdReady(AdInfo adInfo, View view) {
    }

    default void onAdRendered(AdInfo adInfo, View view) {
    }

    default void onRenderSuccess(AdInfo adInfo, View view) {
    }

    default void onAdReward(AdInfo adInfo, View view) {
    }

    default void onVideoLoad(AdInfo adInfo, View view) {
    }

    /**
     * This overload is separate from the error chain's end above, and nothing in the chains calls
     * it.
     */
    default void onVideoError(AdInfo adInfo, View view) {
    }

    default void onDownloadStart(AdInfo adInfo, View view) {
    }

    default void onDownloadFinish(AdInfo adInfo, View view) {
    }

    default void onInstallFinish(AdInfo adInfo, View view) {
    }

    /**
     * The user chose a reason in a dislike dialog; the ad is closed right after through onAdClose.
     */
    default void onDislikeSelected(AdInfo adInfo, int position, String reason) {
    }
}
