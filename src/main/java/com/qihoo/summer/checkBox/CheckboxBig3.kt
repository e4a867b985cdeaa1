/*
 * Big checkbox variant whose button drawable defaults to the big type-3 selector.
 * setIconDisableMethod disables it and replaces the icon with a disable drawable.
 */
package com.qihoo.summer.checkBox

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds

/**
 *app:checkbox_icon
 *app:checkbox_text
 *app:checkbox_padding
 */
class CheckboxBig3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonCheckBox(context, attrs, defStyleAttr) {

    override fun getDefaltLeftIcon(): Int {
        return ResourceIds.Drawable2.select_cb_type3_big
    }

    override fun setIconDisableMethod(isChecked: Boolean) {
        // Unlike CheckboxBig1, this keeps the caller's checked value before the icon swap.
        super.setIconDisableMethod(isChecked)
        setLeftIconMethod(ResourceIds.Drawable2.select_cb_type2_big_disable)
    }

}
