/*
 * A single-line row with a switch on the right, matching ListDoubleText5 without the second line.
 * Text goes to the inherited text views, while the switch's checked state and change listener go
 * to mUISelectedView.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import com.qihoo.summer.R

/*
通用列表样式：开关
 */
class ListSingleText3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.inner_common_list_single_text3

    override fun setUIFirstLineText(text: CharSequence) {
        mUIFirstLineTextView?.setText(text)
    }

    override fun setUIFirstLineText(res: Int) {
        mUIFirstLineTextView?.setText(res)
    }

    override fun setUIRightText(res: Int) {
        mUIRightTextView?.setText(res)
    }

    override fun setUIRightText(text: CharSequence) {
        mUIRightTextView?.setText(text)
    }

    /**
     * Throws NullPointerException if mUISelectedView is null, whereas the listener setter below
     * skips a null view.
     */
    fun setUIRightSwitchBtnType(type: Boolean) {
        mUISelectedView!!.isChecked = type
    }

    override fun setUIRightSwitchChangeListener(clickListener: CompoundButton.OnCheckedChangeListener) {
        mUISelectedView?.setOnCheckedChangeListener(clickListener)
    }
}
