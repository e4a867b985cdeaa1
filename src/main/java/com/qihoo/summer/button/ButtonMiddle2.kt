/*
 * Medium button preset with the same size as ButtonMiddle1 (56 by 28, 12 text size), but with the
 * bg_button_type1_c4 background and textColor040C12 text colour. XML attributes on the view still
 * take priority over these defaults.
 */
package com.qihoo.summer.button

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

class ButtonMiddle2 : CommonButton {

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0){
    }

    /**
     * All three constructors end here, and CommonButton reads the overrides during this super
     * call.
     */
    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
    }

    override fun getBgStyle(): Int {
        return ResourceIds.Drawable2.bg_button_type1_c4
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
        return context.resources.getColor(ResourceIds.Color2.textColor040C12)
    }
}
