/*
 * A single-line row with a large leading image. It supplies its layout resource and routes
 * first-line and right-side text, in both overloads, to views held by the base class. Each call
 * goes through a safe call that does nothing on a null view.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.R

/*
通用列表样式：大头像
 */
class ListSingleIconBig @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.inner_common_list_single_icon_big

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
