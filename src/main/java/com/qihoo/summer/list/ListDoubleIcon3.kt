/*
 * A row built from the inner_common_list_double_icon3 layout. Besides its first line, second line
 * and right text, it lets callers set the right button's title and click listener, and each setter
 * does nothing when the tagged view is missing. The string-resource form of setUIRightButtonText
 * is not overridden here, so it keeps the empty base body.
 */
package com.qihoo.summer.list

import android.content.Context
import android.util.AttributeSet
import com.qihoo.summer.ResourceIds

class ListDoubleIcon3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonListRowBase(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int {
        return ResourceIds.Layout.inner_common_list_double_icon3
    }

    override fun setUIRightButtonText(text: CharSequence) {
        if (mUIRightBtn != null) {
            // toString drops any styling spans, so the button receives plain text.
            mUIRightBtn!!.setTitleText(text.toString())
        }
    }

    override fun setUIRightButtonClickListener(clickListener: OnClickListener) {
        if (mUIRightBtn != null) {
            // The listener goes to the button alone; a listener for the whole row is set through
            // setUIRowClickListener.
            mUIRightBtn!!.setOnClickListener(clickListener)
        }
    }

    override fun setUIFirstLineText(text: CharSequence) {
        if (mUIFirstLineTextView != null) {
            mUIFirstLineTextView!!.text = text
        }
    }

    override fun setUIFirstLineText(res: Int) {
        if (mUIFirstLineTextView != null) {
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
