/*
 * A white tab strip that scrolls horizontally: a single LinearLayout inside the scroll view holds
 * the tabs as TextViews, each tagged with its Int position. setCurrentTab gives the selected title
 * the bigtitle style in bold, and every other title the cardtitle style in normal weight.
 */
package com.qihoo.summer.navbar.top

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

class NavbarTopTab3 : HorizontalScrollView {
    private val tabTitles: ArrayList<String> = ArrayList()
    private var onTabChangedListener: TabChangedListener? = null
    private var tabContainer: LinearLayout? = null


    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Fixes the height at 48dp and takes the width from the spec's size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, DensityUtil.dpToPx(context, 48f))
    }

    private fun initView() {
        setBackgroundColor(Color.WHITE)
        isHorizontalScrollBarEnabled = false
        // HorizontalScrollView accepts only one direct child, so the tabs go into this container
        // rather than into the scroll view itself.
        tabContainer = LinearLayout(context)
        // -1 is MATCH_PARENT for both width and height. The 16dp side padding keeps the first and
        // last tabs off the edges.
        tabContainer?.layoutParams = FrameLayout.LayoutParams(-1, -1)

        val padding = DensityUtil.dpToPx(tabContainer?.context!!, 16f)
        tabContainer?.setPadding(padding, 0, padding, 0)
        tabContainer?.gravity = Gravity.CENTER_VERTICAL
        addView(tabContainer)

    }


    fun setCurrentTab(position: Int) {
        // The range check counts the container's children, not the scroll view's single child.
        if (position < 0 || position >= tabContainer!!.childCount) {
            return
        }
        val tabCount = tabContainer!!.childCount
        for (index in 0 until tabCount) {
            val tabTitle = tabContainer?.getChildAt(index) as TextView
            // Every child must be a TextView tagged with an Int, or the casts throw.
            val tabviewPosition = tabTitle.tag as Int
            if (position == tabviewPosition) {
                tabTitle.setTextAppearance(context, ResourceIds.Style.bigtitle)
                tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                tabTitle.setTextAppearance(context, ResourceIds.Style.cardtitle)
                tabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }

    fun setOnTabChangedListener(listener: TabChangedListener) {
        this.onTabChangedListener = listener
    }

}
