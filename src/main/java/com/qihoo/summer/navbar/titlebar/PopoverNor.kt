/*
 * A frame that inflates popover_nor as its only child and keeps references to a left icon, a right
 * icon and a title. Setters update those views when the layout provides them, and the two getters
 * expose the icon views.
 */
package com.qihoo.summer.navbar.titlebar

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qihoo.summer.ResourceIds

class PopoverNor(context: Context) : FrameLayout(context) {
    private var leftIcon: ImageView? = null
    private var rightIcon: ImageView? = null
    private var titleView: TextView? = null

    init {
        initViews()
    }

    // 获取到视图界面，获取控件，得到控件
    private fun initViews() {
        val view = View.inflate(
                getContext(),
                ResourceIds.Layout.popover_nor,
                null
        )
        addView(view)

        // Each lookup may give null if the layout lacks that id. The matching setter then does
        // nothing and the getter returns null.
        leftIcon = view.findViewById<View>(ResourceIds.Ids.iv_left_icon) as ImageView?
        rightIcon = view.findViewById<View>(ResourceIds.Ids.iv_right_icon) as ImageView?
        titleView = view.findViewById<View>(ResourceIds.Ids.tv_title) as TextView?
    }

    fun setLeftIcon(resId: Int) {
        if (null != leftIcon) {
            leftIcon!!.setImageResource(resId)
        }
    }

    /**
     * Returns the same ImageView that setLeftIcon updates.
     */
    val leftView: View?
        get() = leftIcon

    fun setRightIcon(resId: Int) {
        if (null != rightIcon) {
            rightIcon!!.setImageResource(resId)
        }
    }

    val rightView: View?
        get() = rightIcon

    fun setTitle(title: String) {
        if (null != titleView) {
            titleView!!.text = title
        }
    }

}
