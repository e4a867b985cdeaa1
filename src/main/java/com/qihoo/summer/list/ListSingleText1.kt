/*
 * A single-line text row with text on the right. It supplies its layout resource and forwards
 * first-line and right-side text, given as a resource id or a CharSequence, to the inherited
 * views. Each forward is a safe call that is skipped when the view is null.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.R

/*
通用列表样式：纯文字+文字
 */
class ListSingleText1 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.inner_common_list_single_text1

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
}
