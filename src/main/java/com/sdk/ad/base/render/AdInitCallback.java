package com.sdk.ad.base.render;

/**
 * Told when an ad source has been set up.
 */
public interface AdInitCallback {

    void onInitFinished(String adProvider);
}
