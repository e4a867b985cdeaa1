/*
 * A two-line row with a switch on the right. Its text setters mirror the other variants, and the
 * switch is driven through mUISelectedView, which takes both its checked state and its change
 * listener.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.qihoo.summer.R

/*
通用列表样式：开关
 */
class ListDoubleText5 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.inner_common_list_double_text5

    override fun setUIFirstLineText(text: CharSequence) {
        mUIFirstLineTextView?.setText(text)
    }

    override fun setUIFirstLineText(res: Int) {
        mUIFirstLineTextView?.setText(res)
    }

    override fun setUISecondLineText(res: Int) {
        mUISecondLineTextView?.setText(res)
    }

    override fun setUISecondLineText(text: CharSequence) {
        mUISecondLineTextView?.setText(text)
    }

    override fun setUIRightText(res: Int) {
        mUIRightTextView?.setText(res)
    }

    override fun setUIRightText(text: CharSequence) {
        mUIRightTextView?.setText(text)
    }

    /**
     * Throws NullPointerException when mUISelectedView is null, whereas the listener setter below
     * just skips a null view.
     */
    fun setUIRightSwitchBtnType(type: Boolean) {
        mUISelectedView!!.isChecked = type
    }

    override fun setUIRightSwitchChangeListener(clickListener: CompoundButton.OnCheckedChangeListener) {
        mUISelectedView?.setOnCheckedChangeListener(clickListener)
    }
}
