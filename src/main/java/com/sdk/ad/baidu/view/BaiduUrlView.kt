/*
 * Turns an external ad URL into a Baidu renderer. The URL becomes the material through
 * BaiduUrlHolder, and the WebView proxy forwards show and click events to the listener given in
 * bindAdView, along with the view from attachView. bindAdView has to run before the page reports
 * either event.
 */
package com.sdk.ad.baidu.view

import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.baidu.data.BaiduUrlHolder
import com.sdk.ad.base.proxy.webview.WebViewClientImpl.WebViewProxy

/**
 * 百度外置链接URL广告对象, 将WebView回调转发给交互监听
 *
 */
class BaiduUrlView(url: String, config: BaiduAdConfig) : BaiduBaseView(config) {

    init {
        setCallback(BaiduUrlHolder(url))
    }

    /**
     * Reports "baidu_url" so URL ads can be told apart from other Baidu ads.
     */
    override fun getAdProvider(): String = super.getAdProvider() + "_url"

    override fun getWebViewProxy(): WebViewProxy {
        return object : WebViewProxy() {

            override fun onAdShow() {
                getListener()!!.onAdShow(this@BaiduUrlView, getView())
            }

            override fun onAdClick() {
                getListener()!!.onAdClick(this@BaiduUrlView, getView())
            }
        }
    }
}
