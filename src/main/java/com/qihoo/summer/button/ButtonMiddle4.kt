/*
 * Medium 56 by 28 preset with 12 text size and color_c4 text, differing from ButtonMiddle1 only in
 * its bg_button_type3_c4 background. XML attributes override each default.
 */
package com.qihoo.summer.button

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

class ButtonMiddle4 : CommonButton {

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0){
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
    }

    /**
     * CommonButton uses this as the fallback for the bg_content attribute and sets it as the inner
     * background only when it is above zero.
     */
    override fun getBgStyle(): Int {
        return ResourceIds.Drawable2.bg_button_type3_c4
    }

    override fun getBgHeight(): Int {
        return DensityUtil.dpToPx(context, 28f)
    }

    override fun getBgWidth(): Int {
        return DensityUtil.dpToPx(context, 56f)
    }

    override fun getTextSizeMethod(): Int {
        return DensityUtil.dpToPx(context, 12f)
    }

    override fun getTextColorMethod(): Int {
        return context.resources.getColor(ResourceIds.Color2.color_c4)
    }
}
