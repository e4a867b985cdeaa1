/*
 * Builds Android views for loaded ad renderers by choosing template classes. createAdViews picks
 * one of three paths. App recommendation builds a single combined view from all renderers. Web
 * view uses only the first renderer. Otherwise each renderer gets its own view, with renderers
 * skipped when AdViewCache reports them as duplicates of views it already holds. createAdView
 * chooses a template from the material's ad style and then the request's card type, tags the view
 * with its material, and adds it to AdViewCache. The cache therefore grows with every view built
 * and feeds later duplicate checks. Rendering exceptions are logged and produce null, and callers
 * drop null views.
 */
package com.sdk.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.cache.AdViewCache;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.view.template.AdBigImageTemplate2;
import com.sdk.ad.view.template.AdBigImageTemplate3;
import com.sdk.ad.view.template.AdBigImageTemplate5;
import com.sdk.ad.view.template.AdBigImageTemplate6;
import com.sdk.ad.view.template.AdViewTemplate1;
import com.sdk.ad.view.template.AdWebviewTemplate;
import com.sdk.ad.view.template.AppsRecTemplate4;
import com.sdk.ad.view.template.AppsRecTemplate8;
import com.sdk.ad.view.template.MultipleImgTemplate2;
import com.sdk.ad.view.template.SmallImgTemplate2;
import com.sdk.ad.view.template.TemplateTags;
import com.sdk.ad.view.template.VideoTemplate2;
import com.sdk.ad.view.template.VideoTemplate3;
import com.sdk.ad.view.template.VideoTemplate5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdViewFactory {
    /**
     * Optional custom templates keyed by ad style. They are consulted only in the default branch
     * of createBigImgView, and getRenderer returns null while the map is null.
     */
    private static Map<String, ViewRenderer> renderers;

    public static List<View> createAdViews(Context context,
                                           final AdRequest adConfigureParams,
                                           List<AdRenderer> adRenderers,
                                           final AdInteractionListener listener) {
        // Null or empty input returns null rather than an empty list, so callers must handle null.
        if (adRenderers == null || adRenderers.size() <= 0) {
            return null;
        }

        List<View> resourceList = new ArrayList<>();

        // 应用推荐
        if (adConfigureParams.isAppsRec()) {
            View view = createAppsRecView(context, adConfigureParams, adRenderers, listener);
            if (view != null) {
                resourceList.add(view);
            }
            return resourceList;
        }

        if (adConfigureParams.isWebiVew()) {
            // Only the first renderer is used here; any others in the list are ignored.
            View view = createWebView(context, adConfigureParams, adRenderers.get(0), listener);
            resourceList.add(view);
            return resourceList;
        }

        // Duplicate filtering applies only when filtering is requested and the cache already holds
        // views. With an empty cache, every renderer is rendered.
        if (adConfigureParams.getFilterDuplication()) {
            final List<View> viewList = AdViewCache.getInstance().getCachedViews();
            if (viewList != null && viewList.size() > 0) {
                resourceList.addAll(createFilteredViews(context, adConfigureParams, adRenderers, listener, viewList));
            } else {
                resourceList.addAll(createAllViews(context, adConfigureParams, adRenderers, listener));
            }
        } else {
            resourceList.addAll(createAllViews(context, adConfigureParams, adRenderers, listener));
        }

        return resourceList;
    }

    private static View createWebView(Context context,
                                      final AdRequest adConfigureParams,
                                      final AdRenderer adRenderer,
                                      final AdInteractionListener listener) {
        return new AdWebviewTemplate(context, adConfigureParams, adRenderer, listener);
    }

    /**
     * 创建所有广告
     */
    private static List<View> createAllViews(Context context,
                                             final AdRequest adConfigureParams,
                                             final List<AdRenderer> adRenderers,
                                             final AdInteractionListener listener) {
        List<View> resourceList = new ArrayList<>();
        // Views that fail to build are skipped, so the list can be shorter than the renderer list.
        for (int i = 0; i < adRenderers.size(); i++) {
            View view = createAdView(context, adConfigureParams, adRenderers.get(i), listener);
            if (view != null) {
                resourceList.add(view);
            }
        }
        return resourceList;
    }

    private static View createAppsRecView(Context context,
                                          final AdRequest adConfigureParams,
                                          final List<AdRenderer> adRenderers,
                                          final AdInteractionListener listener) {
        View view;
        try {
            // Only card types 8 and 4 are supported. Any other type throws inside the try, is
            // logged, and yields null.
            switch (adConfigureParams.getCardType()) {
                case 8:
                    view = new AppsRecTemplate8(context, adConfigureParams, adRenderers, listener);
                    break;
                case 4:
                    view = new AppsRecTemplate4(context, adConfigureParams, adRenderers, listener);
                    break;
                default:
                    throw new RuntimeException("不支持的渲染类型");
            }
        } catch (Exception e) {
            view = null;
            Logger2.log("广告渲染错误!", e);
        }
        return view;
    }

    public static View createAdView(Context context,
                                    final AdRequest adConfigureParams,
                                    final AdRenderer adRenderer,
                                    final AdInteractionListener listener) {
        // This call is outside the try, so the renderer must supply a non-null material.
        String adStyle = adRenderer.getMaterial().getAdStyle();
        if (SdkConfig.debug) {
            Logger2.log("[AdViewFactory|createAdView]" + "adStyle:" + adStyle);
        }
        View view = null;
        // A null or empty style returns null without logging anything.
        if (adStyle != null && !TextUtils.isEmpty(adStyle)) {
            try {
                // Style "1" maps to big image, "2" to multiple images, "3" to video and "0" to
                // small image. Any other value throws, is logged, and leaves view null.
                switch (adStyle) {
                    case "1":
                        view = createBigImgView(context, adConfigureParams, adRenderer, listener);
                        break;
                    case "2":
                        view = createMultiImgView(context, adConfigureParams, adRenderer, listener);
                        break;
                    case "3":
                        view = createVideoView(context, adConfigureParams, adRenderer, listener);
                        break;
                    case "0":
                        view = createSmallImgView(context, adConfigureParams, adRenderer, listener);
                        break;
                    default:
                        throw new RuntimeException("不支持的渲染类型");
                }
                // Only views that were built get the material tag and go into the cache. These
                // cached views are what createFilteredViews later compares new materials against.
                if (view != null) {
                    view.setTag(TemplateTags.id.view_info, adRenderer.getMaterial());
                    AdViewCache.getInstance().add(view);
                }
            } catch (Exception e) {
                Logger2.log("广告渲染错误!", e);
            }
        }

        return view;
    }

    private static ViewRenderer getRenderer(final String type) {
        return renderers == null ? null : renderers.get(type);
    }

    private static View createSmallImgView(Context context,
                                           final AdRequest adConfigureParams,
                                           final AdRenderer adRenderer,
                                           final AdInteractionListener listener) {
        // A null renderer yields no view; createMultiImgView and createBigImgView apply the same
        // check.
        if (adRenderer == null) {
            return null;
        }

        return new SmallImgTemplate2(context, adRenderer, listener);

    }

    private static View createBigImgView(Context context,
                                         final AdRequest adConfigureParams,
                                         final AdRenderer adRenderer,
                                         final AdInteractionListener listener) {
        if (adRenderer == null) {
            return null;
        }

        // Card types 2, 5, 6 and 3 have fixed templates; every other type falls to the default
        // branch.
        switch (adConfigureParams.getCardType()) {
            case 2:
                return new AdBigImageTemplate2(context, adRenderer, listener);
            case 5:
                return new AdBigImageTemplate5(context, adRenderer, listener);
            case 6:
                return new AdBigImageTemplate6(context, adRenderer, listener);
            case 3:
                return new AdBigImageTemplate3(context, adRenderer, listener);
            default:
                // 默认的模板
                ViewRenderer defaultRenderer = getRenderer(adRenderer.getMaterial().getAdStyle());
                View tmpView = null;
                if (defaultRenderer != null && defaultRenderer.getCardType() == adConfigureParams.getCardType()) {
                    tmpView = defaultRenderer.createView(context, adRenderer, listener);
                }
                // AdViewTemplate1 covers both a missing or mismatched renderer and a renderer that
                // returns null.
                if (tmpView == null) {
                    tmpView = new AdViewTemplate1(context, adRenderer, listener);
                }
                return tmpView;
        }

    }

    private static View createMultiImgView(Context context,
                                           final AdRequest adConfigureParams,
                                           final AdRenderer adRenderer,
                                           final AdInteractionListener listener) {
        if (adRenderer == null) {
            return null;
        }

        return new MultipleImgTemplate2(context, adRenderer, listener);
    }

    private static View createVideoView(Context context,
                                        final AdRequest adConfigureParams,
                                        final AdRenderer adRenderer,
                                        final AdInteractionListener listener) {

        // Card types 3 and 5 get their own templates; 2 and every other type use VideoTemplate2.
        switch (adConfigureParams.getCardType()) {
            case 3:
                return new VideoTemplate3(context, adRenderer, listener);
            case 5:
                return new VideoTemplate5(context, adRenderer, listener);
            case 2:
            default:
                return new VideoTemplate2(context, adRenderer, listener);
        }
    }

    /**
     * 生成过滤重复后的广告
     */
    private static List<View> createFilteredViews(Context context,
                                                  final AdRequest adConfigureParams,
                                                  final List<AdRenderer> adRenderers,
                                                  final AdInteractionListener listener,
                                                  final List<View> viewList) {
        List<View> resourceList = new ArrayList<>();
        for (int i = 0; i < adRenderers.size(); i++) {
            AdRenderer adRenderer = adRenderers.get(i);
            // Null renderers and renderers without material are skipped, because the duplicate
            // check and createAdView both need the material.
            if (adRenderer == null || adRenderer.getMaterial() == null) {
                continue;
            }

            boolean filter = false;
            // A renderer is dropped if it duplicates any cached view within the request's buffer
            // duration. The scan stops at the first match.
            for (View view : viewList) {
                if (AdViewCache.getInstance().isDuplicate(view, adRenderer.getMaterial(), adConfigureParams.getBufferDuration())) {
                    filter = true;
                    break;
                }
            }

            if (!filter) {
                // The view built here is also added to AdViewCache inside createAdView.
                View itemView = createAdView(context, adConfigureParams, adRenderers.get(i), listener);
                if (itemView != null) {
                    resourceList.add(itemView);
                }
            }

        }

        return resourceList;
    }

    /**
     * Pluggable template for the default big-image branch. It is used only when getCardType equals
     * the request's card type, and returning null from createView falls back to AdViewTemplate1.
     */
    public interface ViewRenderer {
        /**
         * 获取类型
         */
        int getCardType();

        /**
         * 创建view
         */
        View createView(Context context,
                        AdRenderer adRenderer,
                        AdInteractionListener listener);
    }
}
