package com.sdk.ad.base.render;

import com.sdk.ad.base.model.AppInfo;

import java.util.List;

/**
 * The material of one loaded ad (texts, images, app data) as the templates read it.
 * <p>
 * Ad style: "0" small image, "1" big image, "2" several images, "3" video.
 */
public interface AdDataHelper {

    String getTitle();

    String getDescription();

    String getIconUrl();

    List<String> getImageList();

    String getButtonText();

    boolean isAppAd();

    String getAdStyle();

    default String getDesc() {
        return getDescription();
    }

    default List<String> getImageUrls() {
        return getImageList();
    }

    default int getPictureWidth() {
        return 0;
    }

    default int getPictureHeight() {
        return 0;
    }

    default int getImageWidth() {
        return getPictureWidth();
    }

    default int getImageHeight() {
        return getPictureHeight();
    }

    /**
     * Shown while a video has not started: the first image.
     */
    default String getPosterUrl() {
        List<String> images = getImageList();
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    default String getAdType() {
        return getAdStyle();
    }

    default String getAdUnitId() {
        return null;
    }

    default String getAdId() {
        return getAdUnitId();
    }

    default AppInfo getAppInfo() {
        return null;
    }

    default String getAppName() {
        return null;
    }

    default String getPackageName() {
        return null;
    }

    /**
     * Name of the ad source's logo drawable, or null for none.
     */
    default String getLogoName() {
        return null;
    }

    /**
     * Width and height of the logo in pixels.
     */
    default int[] getAdSize() {
        return new int[]{0, 0};
    }

    default int[] getLogoSize() {
        return getAdSize();
    }

    /**
     * Name of the advertiser shown beside the ad tag, or null for the plain tag.
     */
    default String getSource() {
        return null;
    }

    /**
     * Page a web-view ad shows.
     */
    default String getLandingUrl() {
        return null;
    }

    default boolean isAppLandingPage() {
        return false;
    }

    /**
     * Candidate for the app-recommendation cards: any app ad.
     */
    default boolean isAppsRec() {
        return isAppAd();
    }

    /**
     * Whether a click downloads straight away instead of opening the app's detail page first.
     */
    default boolean isDirectDownload() {
        return false;
    }
}
