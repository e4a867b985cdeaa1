/*
 * Wider medium preset with the same background and text colour as ButtonMiddle1 but 86 wide.
 * Unlike the other ButtonMiddle and ButtonSmall presets, it also sets icon defaults: a 12 by 12
 * icon spaced 2 from the title.
 */
package com.qihoo.summer.button

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

class ButtonMiddle3 : CommonButton {

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0){
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
    }

    override fun getBgStyle(): Int {
        return ResourceIds.Drawable2.bg_button_type1_c1
    }

    override fun getBgHeight(): Int {
        return DensityUtil.dpToPx(context, 28f)
    }

    override fun getBgWidth(): Int {
        return DensityUtil.dpToPx(context, 86f)
    }

    override fun getTextSizeMethod(): Int {
        return DensityUtil.dpToPx(context, 12f)
    }

    override fun getTextColorMethod(): Int {
        return context.resources.getColor(ResourceIds.Color2.color_c4)
    }

    /**
     * CommonButton applies this as the title's left margin; returning it replaces the base -1,
     * which otherwise leaves the margin untouched.
     */
    override fun getIconSpace(): Int {
        return DensityUtil.dpToPx(context, 2f)
    }

    /**
     * When no icon resource is given, the icon stays GONE, but this non-zero size is still written
     * to its layout params.
     */
    override fun getIconWidth(): Int {
        return DensityUtil.dpToPx(context, 12f)
    }

    override fun getIconHeight(): Int {
        return DensityUtil.dpToPx(context, 12f)
    }
}
