/*
 * A two-line row that adds a progress view and a right-hand button to the usual text setters. The
 * text, button-title and listener calls use safe calls and do nothing on a null view, while
 * setUIProgress requires the progress view to be present.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qihoo.summer.R

/*
通用列表样式：进度条+按钮
 */
class ListDoubleText3 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int = R.layout.inner_common_list_double_text3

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
        // toString() keeps only the plain characters, so any spans on the text are lost.
        mUIRightBtn?.setTitleText(text.toString())
    }

    override fun setUIRightButtonClickListener(clickListener: View.OnClickListener) {
        mUIRightBtn?.setOnClickListener(clickListener)
    }


    /**
     * Unlike the other setters, this one throws NullPointerException if mUIProgressView is null.
     * The value is passed through unchanged, with no range check here.
     */
    fun setUIProgress(progress: Int) {
        mUIProgressView!!.setUiProgress(progress)
    }
}
