/*
 * A white horizontal tab row whose children are tab views, each carrying its position as an Int
 * tag, a title TextView and an indicator. setCurrentTab restyles every child, making the selected
 * title bold and showing only that tab's indicator.
 */
package com.qihoo.summer.navbar.top

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

class NavbarTopTab1 : LinearLayout {
    private val tabTitles: ArrayList<String> = ArrayList()
    private var onTabChangedListener: TabChangedListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Height is fixed at 48dp whatever the parent asks, and width takes the spec's size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, DensityUtil.dpToPx(context, 48f))
    }

    private fun initView() {
        setBackgroundColor(Color.WHITE)
    }

    fun setCurrentTab(position: Int) {
        // Positions outside 0 until childCount are ignored; with three tabs, for example, 3 does
        // nothing.
        if (position < 0 || position >= childCount) {
            return
        }
        val tabCount = childCount;
        for (index in 0 until tabCount) {
            val tabView = getChildAt(index)
            // Matching uses the tag, not the child index; a child without an Int tag throws here.
            val tabviewPosition = tabView.tag as Int
            val title = tabView.findViewById<TextView>(ResourceIds.Ids.title)
            val indicator = tabView.findViewById<View>(ResourceIds.Ids.indicator)
            if (position == tabviewPosition) {
                title.setTextAppearance(context, ResourceIds.Style.titlebar)
                // Set after setTextAppearance so the style's own typeface cannot override the
                // weight.
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                indicator.visibility = View.VISIBLE
            } else {
                title.setTextAppearance(context, ResourceIds.Style.cardtitle)
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                indicator.visibility = View.GONE
            }
        }
    }

    fun setOnTabChangedListener(listener: TabChangedListener) {
        this.onTabChangedListener = listener
    }

}
