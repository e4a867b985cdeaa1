/*
 * Small button preset with the look of ButtonMiddle1 at a smaller size: a 48 by 24 background with
 * 12 text size, bg_button_type1_c1 and color_c4. XML attributes override each default.
 */
package com.qihoo.summer.button

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

class ButtonSmall1 : CommonButton {

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0){
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
    }

    override fun getBgStyle(): Int {
        return ResourceIds.Drawable2.bg_button_type1_c1
    }

    /**
     * CommonButton applies both width and height to the inner background layout, not to this view
     * itself.
     */
    override fun getBgHeight(): Int {
        return DensityUtil.dpToPx(context, 24f)
    }

    override fun getBgWidth(): Int {
        return DensityUtil.dpToPx(context, 48f)
    }

    override fun getTextSizeMethod(): Int {
        return DensityUtil.dpToPx(context, 12f)
    }

    override fun getTextColorMethod(): Int {
        return context.resources.getColor(ResourceIds.Color2.color_c4)
    }
}
