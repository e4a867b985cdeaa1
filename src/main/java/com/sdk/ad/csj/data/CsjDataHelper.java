/*
 * Adapts a CSJ TTNativeAd to AdDataHelper. Title, description and button text pass straight
 * through. The icon and images become URL strings, and the first image gives the picture size.
 * CSJ's interaction type and image mode become the app-ad flag and the templates' ad style. The
 * interface defaults, such as getPosterUrl and getImageWidth, build on these results.
 */
package com.sdk.ad.csj.data;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sdk.ad.base.render.AdDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The material of a CSJ native ad, read by the templates.
 */
public class CsjDataHelper implements AdDataHelper {
    private final TTNativeAd ad;

    public CsjDataHelper(TTNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        TTImage icon = ad.getIcon();
        // An ad without an icon gives null instead of throwing.
        return icon != null ? icon.getImageUrl() : null;
    }

    @Override
    public List<String> getImageList() {
        // A new list is built on every call. It is empty, not null, when the ad has no images, so
        // getPosterUrl's empty check covers that case.
        List<String> urls = new ArrayList<>();
        if (ad.getImageList() != null) {
            for (TTImage image : ad.getImageList()) {
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }

    @Override
    public int getPictureWidth() {
        // Only the first image counts. Images of 690x388 and 228x150 report a width of 690, and no
        // images report 0.
        return ad.getImageList() == null || ad.getImageList().isEmpty() ? 0 : ad.getImageList().get(0).getWidth();
    }

    @Override
    public int getPictureHeight() {
        return ad.getImageList() == null || ad.getImageList().isEmpty() ? 0 : ad.getImageList().get(0).getHeight();
    }

    @Override
    public String getButtonText() {
        return ad.getButtonText();
    }

    /**
     * Download ads (interaction type 4) are app ads.
     */
    @Override
    public boolean isAppAd() {
        return ad.getInteractionType() == 4;
    }

    /**
     * CSJ image modes 2 small, 3 large, 4 group, 5 video, as the templates' ad styles.
     */
    @Override
    public String getAdStyle() {
        switch (ad.getImageMode()) {
            case 2:
                return "0";
            case 3:
                return "1";
            case 4:
                return "2";
            case 5:
                return "3";
            default:
                // Any other image mode has no template style and gives null.
                return null;
        }
    }
}
