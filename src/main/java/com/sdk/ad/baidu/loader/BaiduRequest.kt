/*
 * Presents a Baidu config as AdInfo, reporting the provider as "baidu" and taking scene and code
 * ids from the config.
 */
package com.sdk.ad.baidu.loader

import com.sdk.ad.baidu.config.BaiduAdConfig
import com.sdk.ad.base.render.AdInfo

/**
 * 百度广告请求具象对象
 *
 */
open class BaiduRequest(val config: BaiduAdConfig) : AdInfo {

    override fun getAdProvider(): String = "baidu"

    override fun getSceneId(): String = config.sceneId

    override fun getCodeId(): String = config.codeId
}
