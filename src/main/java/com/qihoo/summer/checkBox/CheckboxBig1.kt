/*
 * Big checkbox variant. Its button drawable defaults to the big type-1 selector.
 * setIconDisableMethod forces it unchecked, disables it and swaps in a disable drawable.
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
class CheckboxBig1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonCheckBox(context, attrs, defStyleAttr) {
    override fun getDefaltLeftIcon(): Int {
        return ResourceIds.Drawable2.select_cb_type1_big
    }

    override fun setIconDisableMethod(isChecked: Boolean) {
        // Passes false whatever the argument, so a disabled box always shows unchecked.
        super.setIconDisableMethod(false)
        setLeftIconMethod(ResourceIds.Drawable2.select_cb_type1_big_disable)
    }
}
