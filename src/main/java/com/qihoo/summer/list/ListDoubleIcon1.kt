/*
 * A row built from the inner_common_list_double_icon1 layout that lets callers change its first
 * line, second line and right text, from a CharSequence or a string resource. Each setter does
 * nothing when the layout has no view with the matching tag. The other setUI* calls keep the empty
 * bodies of CommonListRowBase.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds

/**
 * 标题+带文字
 */
class ListDoubleIcon1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    /**
     * Called from the base constructor, before this class is initialized, so it returns a
     * constant.
     */
    override fun getLayoutResId(): Int {
        return ResourceIds.Layout.inner_common_list_double_icon1
    }

    override fun setUIFirstLineText(text: CharSequence) {
        if (mUIFirstLineTextView != null) {
            mUIFirstLineTextView!!.text = text
        }
    }

    override fun setUIFirstLineText(res: Int) {
        if (mUIFirstLineTextView != null) {
            // setText with an Int treats it as a string resource id and throws if no such string
            // exists.
            mUIFirstLineTextView!!.setText(res)
        }
    }

    override fun setUIRightText(text: CharSequence) {
        if (mUIRightTextView != null) {
            mUIRightTextView!!.text = text
        }
    }

    override fun setUIRightText(res: Int) {
        if (mUIRightTextView != null) {
            mUIRightTextView!!.setText(res)
        }
    }

    override fun setUISecondLineText(text: CharSequence) {
        if (mUISecondLineTextView != null) {
            mUISecondLineTextView!!.text = text
        }
    }

    override fun setUISecondLineText(res: Int) {
        if (mUISecondLineTextView != null) {
            mUISecondLineTextView!!.setText(res)
        }
    }

}
