/*
 * Requests ads from the provider the request names and turns the results into calls on the
 * caller's load listener, retrying through inherited machinery on failure. getAdRenderType picks
 * the path. Type 1 yields renderers that are built into views here with AdViewFactory. Other types
 * return provider-built views, plus interaction events that are relayed to stateWrapper. For
 * app-recommendation requests, loadAppsData polls repeatedly and collects deduplicated app and
 * other ads in two lists shared across passes, then hands one list to the type-1 callback.
 * Request, result, show and click events go to AdEventReporter tagged with requestCount.
 */
package com.sdk.ad.request;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sdk.ad.AdManager;
import com.sdk.ad.base.SdkConfig;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadCallback;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.proxy.report.AdEventReporter;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.render.AdProvider;
import com.sdk.ad.base.render.AdRenderer;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.view.AdViewFactory;

import java.util.ArrayList;
import java.util.List;

public class AdRequestWrapper2 extends AdRequestWrapper {
    /**
     * The caller's load listener. Each delivery checks it for null, so with a null listener
     * results are dropped.
     */
    private AdLoadListener callback;
    /**
     * Attached to every renderer of a successful type-1 load; when null, that step is skipped.
     */
    private AdDownloadCallback appsCallback;
    /**
     * The interaction wrapper, kept with its concrete type so interaction events can be forwarded
     * to it.
     */
    private AdStateWrapper stateWrapper;

    public AdRequestWrapper2(Context context, String scene, AdLoadListener callback, AdInteractionListener listener, AdDownloadCallback appsCallback) {
        super(context, scene, new AdStateWrapper(listener));
        this.callback = callback;
        this.appsCallback = appsCallback;
        // Taken from the inherited listenerBase field rather than a local, because the wrapper is
        // only created inside the super() argument.
        this.stateWrapper = (AdStateWrapper) this.listenerBase;
    }

    /**
     * Forwards an error to the load listener with a null ad; with no listener the error is
     * dropped.
     */
    @Override
    protected void onError(int code, String msg) {
        if (callback != null) {
            callback.onAdError(null, code, msg);
        }
    }

    /**
     * Runs one request pass: it reports the request, resolves the provider from
     * request.getAdProvider(), and picks a path from getAdRenderType. Both paths share one failure
     * rule: report return_no, then either give up through the load listener once isMaxRetry()
     * holds, or post retry() to the handler.
     */
    @Override
    protected void requestAdImpl(final AdRequest request) {
        if (SdkConfig.debug) {
            Logger2.log("[AdRequestWrapper|requestAdImpl]request:" + requestId
                    + ", scene:" + scene + ",config:" + request);
        }
        AdEventReporter.report("request", request,
                this.requestCount);
        AdProvider ap = AdManager.getInstance().getAdImpl(
                request.getAdProvider());
        // A render type of 1 means the provider hands back renderers for this class to turn into
        // views; any other value means the provider returns finished views.
        int type = ap.getAdRenderType(request);
        if (type == 1) {
            // This local shadows the callback field, which is why the load listener is reached as
            // AdRequestWrapper2.this.callback inside it.
            AdLoadCallback callback = new AdLoadCallback() {
                @Override
                public void onAdError(AdInfo ad, int code, String msg) {
                    if (SdkConfig.debug) {
                        Logger2.log("[AdRequestWrapper|requestAdImpl]data error, code:" + code + ",msg:" + msg + "request:" + requestId + ", scene:"
                                        + scene + ",config:" + request);
                    }
                    AdEventReporter.report("return_no",
                            request, requestCount);
                    if (isMaxRetry()) {
                        if (SdkConfig.debug) {
                            Logger2.log("[AdRequestWrapper|requestAdImpl]data error, reach max retry count!");
                        }
                        if (AdRequestWrapper2.this.callback != null) {
                            AdRequestWrapper2.this.callback.onAdError(ad, code, msg);
                        }
                    } else {
                        if (SdkConfig.debug) {
                            Logger2.log("[AdRequestWrapper|requestAdImpl]data error, retry...");
                        }
                        // Posting defers retry() until the provider's callback has returned,
                        // instead of starting a new request from inside it.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                retry();
                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded(AdInfo ad, List<AdRenderer> list) {
                    // onSuccess() runs before views are built, so it is called even when rendering
                    // then fails and the listener receives error -1.
                    onSuccess();
                    if (AdRequestWrapper2.this.callback != null) {
                        // Views are built only when a load listener exists, and they are given
                        // stateWrapper as their listener.
                        List<View> views = AdViewFactory.createAdViews(context,
                                request, list, stateWrapper);
                        // A null or empty view list ends the load as a render failure; the early
                        // return also skips attaching appsCallback below.
                        if (views == null || views.size() == 0) {
                            AdEventReporter.report(
                                    "return_no", request,
                                    requestCount);
                            AdRequestWrapper2.this.callback.onAdError(ad, -1,
                                    "广告模板渲染失败!");
                            return;
                        } else {
                            AdEventReporter.report(
                                    "return_yes", request,
                                    requestCount);
                            AdRequestWrapper2.this.callback.onAdLoaded(ad,
                                    views);
                        }
                    }

                    // Runs whether or not a load listener exists, so the download callback is
                    // attached even when no views were built.
                    if (appsCallback != null && list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setAdListener(appsCallback);
                        }
                    }
                }
            };
            // App-recommendation requests go through loadAppsData with two new lists that live
            // across that call's recursive passes; the callback above then receives the combined
            // list.
            if (request.isAppsRec()) {
                final List<AdRenderer> appsAdList = new ArrayList<>();
                final List<AdRenderer> openAds = new ArrayList<>();
                loadAppsData(ap, request, appsAdList, openAds, callback);
            } else {
                ap.loadAd(context, request, callback);
            }

        } else {
            // Covers providers that render their own views: load results are reported and relayed
            // to the load listener, and interaction events are relayed to stateWrapper.
            ap.loadAd(context, request, new AdLoadListener() {
                @Override
                public void onAdLoaded(AdInfo ad, List<View> views) {
                    AdEventReporter.report("return_yes",
                            request, requestCount);
                    // Here return_yes is reported before onSuccess(), and views go straight to the
                    // listener with no emptiness check.
                    onSuccess();
                    if (AdRequestWrapper2.this.callback != null) {
                        AdRequestWrapper2.this.callback.onAdLoaded(ad, views);
                    }
                }

                @Override
                public void onAdError(AdInfo ad, int code, String msg) {
                    if (SdkConfig.debug) {
                        Logger2.log("[AdRequestWrapper|requestAdImpl]view error, code:" + code + ",msg:" + msg + "request:" + requestId + ", scene:"
                                        + scene + ",config:" + request);
                    }
                    AdEventReporter.report("return_no",
                            request, requestCount);
                    if (isMaxRetry()) {
                        if (SdkConfig.debug) {
                            Logger2.log("[AdRequestWrapper|requestAdImpl]view error, reach max retry count!");
                        }
                        if (AdRequestWrapper2.this.callback != null) {
                            AdRequestWrapper2.this.callback.onAdError(ad, code, msg);
                        }
                    } else {
                        if (SdkConfig.debug) {
                            Logger2.log("[AdRequestWrapper|requestAdImpl]view error, retry...");
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                retry();
                            }
                        });
                    }
                }
            }, new AdInteractionListener() {
                // Interaction-side errors are only logged and forwarded; unlike load errors, they
                // send no report and never retry.
                @Override
                public void onAdError(AdInfo ad, int code, String msg) {
                    if (SdkConfig.debug) {
                        Logger2.log("[AdRequestWrapper|requestAdImpl]IAdStateListener view error, code:" + code + ",msg:" + msg + "request:" + requestId
                                        + ", scene:" + scene + ",config:" + request);
                    }
                    if (stateWrapper != null) {
                        stateWrapper.onAdError(ad, code, msg);
                    }
                }

                @Override
                public void onAdShow(AdInfo ad, View view) {
                    AdEventReporter.report("show", request,
                            requestCount);
                    if (stateWrapper != null) {
                        stateWrapper.onAdShow(ad, view);
                    }
                }

                // onAdClick, onAdCreativeClick, onAdButtonClick and onAdIconClick all report the
                // same click event, so each of them counts as a click.
                @Override
                public void onAdClick(AdInfo ad, View view) {
                    AdEventReporter.report("click",
                            request, requestCount);
                    if (stateWrapper != null) {
                        stateWrapper.onAdClick(ad, view);
                    }
                }

                @Override
                public void onAdCreativeClick(AdInfo ad, View view) {
                    AdEventReporter.report("click",
                            request, requestCount);
                    if (stateWrapper != null) {
                        stateWrapper.onAdCreativeClick(ad, view);
                    }
                }

                // Render failure, dismiss and close are forwarded without any report event.
                @Override
                public void onAdRenderFail(AdInfo ad, int code, String msg) {
                    if (stateWrapper != null) {
                        stateWrapper.onAdRenderFail(ad, code, msg);
                    }
                }

                @Override
                public void onAdDismiss(AdInfo ad, View view) {
                    if (stateWrapper != null) {
                        stateWrapper.onAdDismiss(ad, view);
                    }
                }

                @Override
                public void onAdClose(AdInfo ad, View view) {
                    if (stateWrapper != null) {
                        stateWrapper.onAdClose(ad, view);
                    }
                }

                @Override
                public void onAdButtonClick(AdInfo ad, View view) {
                    AdEventReporter.report("click",
                            request, requestCount);
                    if (stateWrapper != null) {
                        stateWrapper.onAdButtonClick(ad, view);
                    }
                }

                @Override
                public void onAdIconClick(AdInfo ad, View view) {
                    AdEventReporter.report("click",
                            request, requestCount);
                    if (stateWrapper != null) {
                        stateWrapper.onAdIconClick(ad, view);
                    }
                }

            });
        }
    }

    /**
     * 拉取应用推荐广告数据
     * appsCount:应用推荐广告列表
     * openAds:公开广告列表
     */
    private void loadAppsData(final AdProvider ap, final AdRequest request, final List<AdRenderer> appsCount, final List<AdRenderer> openAds, final AdLoadCallback loadCallback) {
        // Recursive passes do not go through requestAdImpl, so this report stands in for its
        // request event whenever requestCount is above 1.
        if (requestCount > 1) {
            // 轮询第二次开始上报
            AdEventReporter.report("request",
                    request, this.requestCount);
        }
        ap.loadAd(context, request, new AdLoadCallback() {
            @Override
            public void onAdError(final AdInfo ad, int code, String msg) {
                AdEventReporter.report("return_no",
                        request, requestCount);
                if (loadCallback != null) {
                    if (appsCount.size() > 0) {
                        loadCallback.onAdLoaded(ad, appsCount);
                    } else {
                        loadCallback.onAdError(ad, -1, "没有广告数据!");
                    }
                }
            }

            @Override
            public void onAdLoaded(final AdInfo ad, final List<AdRenderer> list) {
                // Each renderer is sorted into one of the two shared lists. A null or empty list
                // adds nothing but still falls through to the count check below, so an empty pass
                // can trigger another poll.
                if (list != null && list.size() > 0) {
                    for (AdRenderer adRender : list) {
                        // 过滤视频广告类型
                        if (TextUtils.equals(adRender.getMaterial().getAdType(), "3")) {
                            if (SdkConfig.debug) {
                                Logger2.log("[AdRequestWrapper|loadAdAppsData] 过滤视频类广告");
                            }
                            continue;
                        }
                        // App ads and other ads use different duplicate rules: app ads match on
                        // title or on a non-empty package name, others match on ad id.
                        if (adRender.getMaterial().isAppsRec()) {
                            // 如果是应用推荐广告
                            boolean bSame = false;
                            for (AdRenderer ap : appsCount) {
                                String title = adRender.getMaterial().getTitle();
                                String title1 = ap.getMaterial().getTitle();
                                String pkgName = adRender.getMaterial().getPackageName();
                                String pn = ap.getMaterial().getPackageName();
                                // TextUtils.equals treats two null titles as equal, so two app ads
                                // without titles count as duplicates; package names only match
                                // when the new one is non-empty.
                                if (TextUtils.equals(title, title1) || (!TextUtils.isEmpty(pkgName) && TextUtils.equals(pkgName, pn))) {
                                    bSame = true;
                                    break;
                                }
                            }
                            if (!bSame) {
                                // Only the first of any matching renderers is kept, whether it
                                // arrived in this pass or an earlier one.
                                appsCount.add(adRender);
                            }
                        } else {
                            // 如果是公开的广告，上面已经过滤了视频广告
                            boolean bSame = false;
                            for (AdRenderer adRenderList : openAds) {
                                if (TextUtils.equals(adRender.getMaterial().getAdId(),
                                        adRenderList.getMaterial().getAdId())) {
                                    bSame = true;
                                    break;
                                }
                            }
                            if (!bSame) {
                                openAds.add(adRender);
                            }
                        }
                    }
                }

                if (SdkConfig.debug) {
                    Logger2.log("[AdRequestWrapper|loadAdAppsData] mRequestAppsCount = " + requestCount + ", adList size = " + (list == null ? 0 : list.size()) + "openAds size = " + openAds.size());
                }

                // Sets the polling target to getMinAdShowCount() when it is positive, otherwise
                // getAdCount(). For example, min 0 with adCount 4 gives 4, and min 2 with adCount
                // 4 gives 2.
                final int showMinCount = request.getMinAdShowCount() > 0 ? request.getMinAdShowCount() : request.getAdCount();
                // Polls again only while app ads fall short and one more pass stays within
                // maxRequestCount. For example, requestCount 2 with maxRequestCount 3 allows a
                // third pass; requestCount 3 does not.
                if (appsCount.size() < showMinCount && requestCount + 1 <= maxRequestCount) {
                    // Incremented before the report, so return_yes is tagged with the pass just
                    // finished (requestCount - 1) and the next pass sees the new count.
                    requestCount++;
                    AdEventReporter.report("return_yes",
                            request, requestCount - 1);
                    // 尝试再次拉取广告
                    loadAppsData(ap, request, appsCount, openAds, loadCallback);
                } else {
                    // 应用推荐广告不足时用公开广告补足
                    if (!request.isOnlyApp() && appsCount.size() < request.getAdCount()) {
                        // 真实需要公开数据的个数
                        int count = request.getAdCount() - appsCount.size();
                        // 如果剩余的数据不够，就取剩余的数量
                        if (openAds.size() <= count) {
                            // Caps the fill at what is available. For example, adCount 4 with 1
                            // app ad needs 3, but with only 2 open ads count becomes 2.
                            count = openAds.size();
                        }
                        // Open ads are appended after the app ads in the order first seen, and
                        // they also stay in openAds; nothing is appended when isOnlyApp() is set.
                        appsCount.addAll(openAds.subList(0, count));
                    }

                    if (SdkConfig.debug) {
                        Logger2.log("[AdRequestWrapper|loadAdAppsData] apps rec size = " + appsCount.size() + ", openAds size = " + openAds.size());
                    }

                    if (loadCallback != null) {
                        // 判断最后得到的数据是否大于等于getMinAdShowCount(),
                        // 如果不够就直接过滤掉
                        if (appsCount.size() > 0 && appsCount.size() >= request.getMinAdShowCount()) {
                            // Delivery also needs at least getMinAdShowCount() entries after the
                            // fill. For example, min 3 with 2 entries gives error -1 even though
                            // data exists.
                            loadCallback.onAdLoaded(ad, appsCount);
                        } else {
                            loadCallback.onAdError(ad, -1, "没有广告数据!");
                        }
                    }
                }
            }
        });
    }
}
