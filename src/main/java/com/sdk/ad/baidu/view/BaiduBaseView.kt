/*
 * Base renderer for self-rendered Baidu ads, which doubles as their AdInfo. Most renderer hooks do
 * nothing here. It keeps three pieces of state set from outside: the view from attachView, the
 * interaction listener from bindAdView, and the material set by subclasses through setCallback.
 * Subclasses read the view and listener back through the protected getters, so both must be
 * supplied before a subclass forwards events. Readiness and the video flag are taken straight from
 * boolean fields of the config.
 */
package com.sdk.ad.baidu.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.base.listener.AdClickListener
import com.sdk.ad.base.listener.AdDownloadCallback
import com.sdk.ad.base.listener.AdInteractionListener
import com.sdk.ad.base.render.AdDataHelper
import com.sdk.ad.base.render.AdInfo
import com.sdk.ad.base.render.AdRenderer

/**
 * 百度广告自渲染对象的基类
 *
 */
open class BaiduBaseView(val config: BaiduAdConfig) : AdRenderer, AdInfo {

    /**
     * Null until attachView is called; getView returns whatever was last attached.
     */
    private var view: View? = null
    /**
     * Null until bindAdView runs, so getListener can return null.
     */
    private var listener: AdInteractionListener? = null
    /**
     * Returned by getMaterial; it stays null unless a subclass calls setCallback.
     */
    private var callback: AdDataHelper? = null

    protected fun getView(): View? = view
    protected fun getListener(): AdInteractionListener? = listener
    protected fun setCallback(callback: AdDataHelper?) {
        this.callback = callback
    }

    override fun createView(context: Context?, offset: Int): View? {
        return null
    }

    override fun setClickListener(view: View?, listener: AdClickListener?) {
    }

    override fun setAdListener(listener: AdDownloadCallback?) {
    }

    override fun isReady(): Boolean = config.isDarkMode

    override fun showAd(activity: Activity?): Boolean = false

    override fun bindAdView(
        activity: Activity?,
        parentView: ViewGroup?,
        clickableViewList: MutableList<View>?,
        creativeViewList: MutableList<View>?,
        closedView: View?,
        listener: AdInteractionListener?
    ) {
        // Only the listener is kept; the parent, the clickable and creative view lists, and the
        // closed view are not stored.
        this.listener = listener
    }

    override fun pause() {
    }

    override fun resume() {
    }

    override fun attachView(view: View?) {
        this.view = view
    }

    override fun getMaterial(): AdDataHelper? = callback

    /**
     * Never reports expiry, so callers see the ad as valid for as long as they hold it.
     */
    override fun isExpired(): Boolean = false

    override fun destroy() {
    }

    override fun getAdProvider(): String = "baidu"

    override fun getSceneId(): String = config.sceneId

    override fun getCodeId(): String = config.codeId

    override fun isVideo(): Boolean = config.isLimitImgHeight
}
