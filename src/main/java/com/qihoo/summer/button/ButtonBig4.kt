package com.qihoo.summer.button

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

/**
 * Big preset of the type3_c4 family: 220 by 40 dp with 16 dp color_c4 text and room for a 16 dp
 * icon 4 dp before the text. There is no default icon; setIconMethod shows one. Tag attributes
 * override each value.
 */
class ButtonBig4 : CommonButton {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getBgStyle(): Int {
        return ResourceIds.Drawable2.bg_button_type3_c4
    }

    override fun getBgHeight(): Int {
        return DensityUtil.dpToPx(context, 40f)
    }

    override fun getBgWidth(): Int {
        return DensityUtil.dpToPx(context, 220f)
    }

    override fun getTextSizeMethod(): Int {
        return DensityUtil.dpToPx(context, 16f)
    }

    override fun getTextColorMethod(): Int {
        return context.resources.getColor(ResourceIds.Color2.color_c4)
    }

    override fun getIconSpace(): Int {
        return DensityUtil.dpToPx(context, 4f)
    }

    override fun getIconWidth(): Int {
        return DensityUtil.dpToPx(context, 16f)
    }

    override fun getIconHeight(): Int {
        return DensityUtil.dpToPx(context, 16f)
    }
}
