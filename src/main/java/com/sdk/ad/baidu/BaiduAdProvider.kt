/*
 * Wires the Baidu SDK into the shared ad framework: init stores the app key in a companion field,
 * hands it to the Baidu AdView and registers this provider with AdProxy under "baidu". loadAd then
 * picks a path by position type: type 2 goes through the Baidu native feed loader with results
 * sent through BaiduFeedListener, and type 8 builds a source URL from the stored key and hands it
 * to BaiduAdLoader. init has to run with a config before a type 8 load, or the URL is built with a
 * null key. Any other position type matches no branch and nothing is reported to the callback.
 */
package com.sdk.ad.baidu

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.baidu.mobads.AdView
import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.baidu.loader.BaiduAdLoader
import com.sdk.ad.baidu.loader.BaiduFeedListener
import com.sdk.ad.baidu.source.BaiduSourceUrl
import com.sdk.ad.base.config.AdConfig
import com.sdk.ad.base.config.AdRequest
import com.sdk.ad.base.listener.AdInteractionListener
import com.sdk.ad.base.listener.AdLoadCallback
import com.sdk.ad.base.listener.AdLoadListener
import com.sdk.ad.base.listener.InterstitialAdListener
import com.sdk.ad.base.listener.RewardVideoAdListener
import com.sdk.ad.base.listener.RewardVideoRequestListener
import com.sdk.ad.base.listener.SplashAdListener
import com.sdk.ad.base.listener.VideoAdListener
import com.sdk.ad.base.proxy.AdProxy
import com.sdk.ad.base.render.AdInitCallback
import com.sdk.ad.base.render.AdProvider

/**
 * 百度广告的接入层<br/>
 * 负责接管目标SDK的广告调用入口
 *
 */
class BaiduAdProvider : AdProvider {

    override fun init(context: Context?, config: AdConfig?, callback: AdInitCallback?) {
        // With a null config nothing is stored or registered, so the provider stays unknown to
        // AdProxy.
        if (null != config) {
            appKey = config.appKey
            AdView.setAppSid(context, config.appKey)
            AdProxy.getInstance().registerProvider("baidu", callback)
        }
    }

    override fun loadSplashAd(context: Context?, config: AdRequest?, group: ViewGroup?, listener: SplashAdListener?) {
        TODO("not implemented")
    }

    override fun loadRewardVideoAd(activity: Activity?, config: AdRequest?, listener: RewardVideoAdListener?) {
        TODO("not implemented")
    }

    override fun requestRewardVideoAd(
        activity: Activity?,
        config: AdRequest?,
        listener: RewardVideoRequestListener?
    ) {
        TODO("not implemented")
    }

    override fun loadInterstitialAd(activity: Activity?, config: AdRequest?, listener: InterstitialAdListener?) {
        TODO("Not yet implemented")
    }

    override fun loadVideoAd(activity: Activity?, config: AdRequest?, listener: VideoAdListener?) {
        TODO("Not yet implemented")
    }

    override fun loadAd(context: Context?, config: AdRequest, callback: AdLoadCallback) {
        // The context comes from the proxy under the same "baidu" key used at registration in
        // init.
        val style = AdProxy.getInstance().getProxyContext(context, "baidu")
        val id = config.codeId
        when {
            config.adPosType == 2 -> {
                // The request is cast to BaiduAdConfig and passed with the callback, so feed
                // results reach the caller through BaiduFeedListener.
                val adLoader = com.baidu.mobad.feeds.BaiduNative(style, id, BaiduFeedListener(callback, config as BaiduAdConfig))
                adLoader.makeRequest(
                    com.baidu.mobad.feeds.RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1).build()
                )
            }
            config.adPosType == 8 -> {
                // appKey is the value saved by the last init call with a non-null config, or null
                // if there was none.
                val url = BaiduSourceUrl.buildSourceUrl(appKey, id)
                BaiduAdLoader(callback, config as BaiduAdConfig).load(url)
            }
        }
    }

    override fun loadAd(
        context: Context?,
        config: AdRequest?,
        loadListener: AdLoadListener?,
        interactionListener: AdInteractionListener?
    ) {
        // Not Yet Implemented
    }

    override fun getAdRenderType(config: AdRequest?): Int {
        val posType = config!!.adPosType
        return 1
    }

    companion object {

        /**
         * Shared by every provider instance; written only by init and read by loadAd.
         */
        private var appKey: String? = null
    }
}
