package com.sdk.ad.base.render;

/**
 * Identity of one ad as handed to the app's callbacks: the slot (code) id it was loaded for, the
 * scene the app asked for and the ad source that served it.
 */
public interface AdInfo {

    String getCodeId();

    String getSceneId();

    String getAdProvider();
}
