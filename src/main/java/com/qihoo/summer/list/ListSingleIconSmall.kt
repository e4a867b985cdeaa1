/*
 * A single-line row with a small leading image. Besides the first-line and right-side text
 * setters, it can show or hide a right-hand arrow. The text setters use safe calls, but the arrow
 * toggle does not.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qihoo.summer.R

/*
通用列表样式：小头像
 */
class ListSingleIconSmall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.inner_common_list_single_icon_small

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
     * Hiding uses GONE rather than INVISIBLE, so the arrow frees its space in the row. Either
     * branch throws NullPointerException if mUIArrowView is null.
     */
    override fun setUIRightArrowShow(enable: Boolean) {
        if (enable) {
            mUIArrowView!!.visibility = View.VISIBLE
        } else {
            mUIArrowView!!.visibility = View.GONE
        }
    }
}
