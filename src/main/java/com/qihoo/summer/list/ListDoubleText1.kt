/*
 * Supplies this row variant's layout resource and routes first-line, second-line and right-side
 * text to the matching views held by CommonListRowBase. Each text setter has a resource-id
 * overload and a CharSequence overload, and each uses a safe call, so a null view makes the call
 * do nothing.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.R

/*
通用列表样式：双行文字
 */
class ListDoubleText1 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.inner_common_list_double_text1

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
}
