/*
 * A title bar that inflates a layout with a title TextView and left and right icons. When
 * attributes are given, it fills the title and the icon images from them; callers then set the
 * title and the icon click listeners.
 */
package com.qihoo.summer.navbar.top

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qihoo.summer.ResourceIds

class NavbarTopTitle1 : FrameLayout {

    private var titleView: TextView? = null
    private var leftIcon: ImageView? = null
    private var rightIcon: ImageView? = null

    constructor(context: Context) : super(context) {
        initView(null)
    }

    private fun initView(attrs: AttributeSet?) {
        val container = inflate(context, ResourceIds.Layout.navbar_top_title1, null)
        addView(container)
        titleView = container.findViewById<View>(ResourceIds.Ids.title) as TextView?
        leftIcon = container.findViewById<View>(ResourceIds.Ids.icon_left) as ImageView?
        rightIcon = container.findViewById<View>(ResourceIds.Ids.icon_right) as ImageView?

        if (null != attrs) {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.NavbarTopTitle1)
            // A missing title attribute yields null, which is replaced by an empty string.
            titleView?.text = ta.getText(ResourceIds.Styleable.NavbarTopTitle1_title) ?: ""
            // When an icon attribute is absent, the default 0 is passed straight to
            // setImageResource.
            leftIcon?.setImageResource(ta.getResourceId(ResourceIds.Styleable.NavbarTopTitle1_leftIcon, 0))
            rightIcon?.setImageResource(ta.getResourceId(ResourceIds.Styleable.NavbarTopTitle1_rightIcon, 0))
            ta.recycle()
        }


    }

    fun setLeftIconOnClickListener(listener: OnClickListener) {
        leftIcon?.setOnClickListener(listener)
    }

    fun setRightIconOnClickListener(listener: OnClickListener) {
        rightIcon?.setOnClickListener(listener)
    }

    /**
     * Replaces any title taken from the attributes.
     */
    fun setTitle(title: CharSequence) {
        titleView?.text = title
    }

}
