/*
 * Checkbox whose button drawable defaults to the small type-1 selector. All attribute handling and
 * setters come from CommonCheckBox unchanged.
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
class CheckboxSmall1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonCheckBox(context, attrs, defStyleAttr) {
    override fun getDefaltLeftIcon(): Int {
        return ResourceIds.Drawable2.select_cb_type1_small
    }
}
