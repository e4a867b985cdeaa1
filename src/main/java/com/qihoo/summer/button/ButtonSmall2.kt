/*
 * Small 48 by 24 preset with the bg_button_type3_c1 background, color_c1 text colour and 12 text
 * size. CommonButton falls back to these only where the XML leaves the attribute unset.
 */
package com.qihoo.summer.button

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

class ButtonSmall2 : CommonButton {

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0){
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
    }

    override fun getBgStyle(): Int {
        return ResourceIds.Drawable2.bg_button_type3_c1
    }

    override fun getBgHeight(): Int {
        return DensityUtil.dpToPx(context, 24f)
    }

    override fun getBgWidth(): Int {
        return DensityUtil.dpToPx(context, 48f)
    }

    override fun getTextSizeMethod(): Int {
        return DensityUtil.dpToPx(context, 12f)
    }

    /**
     * The colour is resolved to an int here, and CommonButton skips setting it if the result is 0.
     */
    override fun getTextColorMethod(): Int {
        return context.resources.getColor(ResourceIds.Color2.color_c1)
    }
}
