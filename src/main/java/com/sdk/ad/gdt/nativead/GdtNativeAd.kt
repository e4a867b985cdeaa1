/*
 * Adapts the wrapped NativeUnifiedADData to the AdDataHelper interface read by the renderer. Text,
 * images and sizes pass straight through. App metadata is pulled by reflection and by parsing an
 * internal object's toString text, then cached in appInfo. The button label, app name, package
 * name and landing page flag all go through getAppInfo.
 */
package com.sdk.ad.gdt.nativead

import android.text.TextUtils
import com.qihoo.secstore.res.ResourceIds
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.NativeUnifiedADDataAdapter
import com.sdk.ad.base.SdkConfig
import com.sdk.ad.base.model.AppInfo
import com.sdk.ad.base.utils.AppUtils
import com.sdk.ad.base.util.ContextHolder
import com.sdk.ad.base.util.DisplayUtils
import com.qihoo.common.log.Logger2
import com.sdk.ad.base.utils.PowerSettings
import com.sdk.ad.base.render.AdDataHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

class GdtNativeAd(private val adData: NativeUnifiedADData) : AdDataHelper {

    /**
     * Filled only by a successful getAppInfo call; while parsing fails it stays null, so later
     * calls repeat the reflection.
     */
    private var appInfo: AppInfo? = null

    override fun getTitle(): String = adData.title

    override fun getDescription(): String = adData.desc

    /**
     * Falls back to the main image when the icon URL is null or empty.
     */
    override fun getIconUrl(): String = if (!adData.iconUrl.isNullOrEmpty()) adData.iconUrl else adData.imgUrl

    /**
     * Never returns an empty list: a null or empty imgList becomes a one-item list of imgUrl.
     */
    override fun getImageList(): List<String> = if (adData.imgList.isNullOrEmpty()) listOf<String>(adData.imgUrl) else adData.imgList

    override fun getButtonText(): String {
        Logger2.log(getAppName() + " appStatus " + adData.appStatus)
        // Non-app ads always get the browse label. For app ads an installed package wins over
        // appStatus; otherwise appStatus picks the label, with 4 showing progress (45 becomes
        // "45%") and unknown codes falling back to browse.
        if (!adData.isAppAd) {
            return ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_browse)
        } else if (AppUtils.isInstalled(getPackageName())) {
            return ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_open)
        } else {
            val appStatus = adData.appStatus
            return when (appStatus) {
                0 -> ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_download)
                1 -> ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_open)
                2 -> ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_update)
                4 -> adData.progress.toString() + "%"
                32 -> ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_continue)
                8 -> ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_complete)
                16 -> ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_error)
                else -> ContextHolder.getContext().resources.getString(ResourceIds.StringIds.btn_text_browse)
            }
        }
    }

    override fun isAppAd(): Boolean = adData.isAppAd

    override fun getPictureWidth(): Int = adData.pictureWidth

    override fun getPictureHeight(): Int = adData.pictureHeight

    override fun getAppInfo(): AppInfo? {
        if (appInfo != null) return appInfo
        if (adData.isAppAd) {
            // Missing keys become empty strings, and appLandingPage becomes 0, through optString
            // and optInt.
            parseAppInfoJson().let {
                if (it != null) {
                    if (SdkConfig.debug) Logger2.log("[GdtNativeAd|getAppInfoData] AppInfoJson = $it")
                    val packageName = it.optString("packageName")
                    val appName = it.optString("appName")
                    val iconUrl = it.optString("iconUrl")
                    val appLandingPage = it.optInt("appLandingPage")
                    appInfo = AppInfo(packageName, appName, iconUrl, appLandingPage)
                    return appInfo
                }
            }
        }
        return null
    }

    override fun getAdStyle(): String? {
        // Pattern types 1, 3 and 4 map to style "1", type 2 maps to "3", and anything else maps to
        // null.
        return when (adData.adPatternType) {
            1,
            3,
            4 -> "1"
            2 -> "3"
            else -> null
        }
    }

    override fun getAdSize(): IntArray = intArrayOf(DisplayUtils.dpToPx(35f), DisplayUtils.dpToPx(11f))

    // Reads the app info by reflection from the SDK's internal ad object and its toString() output
    private fun parseAppInfoJson(): JSONObject? {
        val adDataAdapter = adData as NativeUnifiedADDataAdapter
        val c = PowerSettings.getFieldValue(adDataAdapter.adData, "c")
        if (c != null) {
            val R = PowerSettings.getFieldValue(c, "R") as JSONObject
            // The landing page flag comes from the JSON in field R, not from the toString text,
            // and is added to the result as appLandingPage.
            val appLandingPage = R.optInt("app_landing_page")
            val cToString = c.toString()
            val tagPT = Pattern.compile("AppInfo\\{([^}])*\\}")
            val matcherPT = tagPT.matcher(cToString)
            var info: String? = null
            //只找第一个
            if (matcherPT.find()) {
                // Example: AppInfo{packageName='a.b', appName='X'} becomes
                // "packageName='a.b',appName='X'" after the prefix, spaces and braces are
                // stripped; splitting on commas, removing quotes and splitting on '=' then gives
                // packageName=a.b and appName=X.
                val originStr: String = matcherPT.group()
                info = originStr.replace("AppInfo", "")
                info = info.replace(" ".toRegex(), "")
            }
            if (!TextUtils.isEmpty(info)) {
                info = info!!.replace("{", "").replace("}", "")
                val infos = info.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (infos.isNotEmpty()) {
                    val appInfoJson = JSONObject()
                    for (s in infos) {
                        val kvStrings = s.replace("'", "").split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // An entry with an empty value, like appName='', splits to one part
                        // because trailing empties are dropped, so it is skipped.
                        if (kvStrings.size > 1) {
                            try {
                                appInfoJson.put(kvStrings[0], kvStrings[1])
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    appInfoJson.put("appLandingPage", appLandingPage)
                    return appInfoJson
                }
            }
        }
        return null
    }

    override fun getAdUnitId(): String = ""

    /**
     * Both accessors return null, not an empty string, when app info is missing or the parsed
     * value is empty.
     */
    override fun getAppName(): String? = if (getAppInfo() != null && !getAppInfo()?.appName.isNullOrEmpty()) getAppInfo()?.appName else null

    override fun getPackageName(): String? = if (getAppInfo() != null && !getAppInfo()?.packageName.isNullOrEmpty()) getAppInfo()?.packageName else null

    override fun getLogoName(): String? = "gdt_ad_logo"

    /**
     * True only when parsed app info exists and its landing page flag equals 1.
     */
    override fun isAppLandingPage(): Boolean = getAppInfo() != null && getAppInfo()?.appLandingPage == 1
}
