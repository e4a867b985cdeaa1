/*
 * A two-line list row with a right-hand button. Besides the same text setters as the other row
 * variants, it forwards a title and a click listener to the button held in mUIRightBtn. Every
 * setter goes through a safe call, so it silently does nothing when its view is null.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qihoo.summer.R

/*
通用列表样式：按钮描述
 */
class ListDoubleText2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.inner_common_list_double_text2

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

    override fun setUIRightButtonText(text: CharSequence) {
        // The title is passed on as a String, so any styling spans on the CharSequence are
        // dropped.
        mUIRightBtn?.setTitleText(text.toString())
    }

    override fun setUIRightButtonClickListener(clickListener: View.OnClickListener) {
        mUIRightBtn?.setOnClickListener(clickListener)
    }

}
