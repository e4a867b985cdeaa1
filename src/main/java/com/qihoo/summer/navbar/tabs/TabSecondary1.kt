/*
 * A white horizontal strip of tab buttons whose height is fixed at 48 dp. Child views are added by
 * other code, and each must carry its index as an Int tag. setCurrentTab walks every child and
 * styles it as active or inactive by comparing that tag with the requested position.
 */
package com.qihoo.summer.navbar.tabs

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil
import com.qihoo.summer.navbar.top.TabChangedListener

/**
 * 第二组
 */
class TabSecondary1(context: Context) : LinearLayout(context) {
    private var listener: TabChangedListener? = null
    private val tabTitles = ArrayList<String>()

    init {
        initBackground()
    }

    /**
     * super.onMeasure runs first so the children still get measured. The strip's own size is then
     * overridden: its width is the spec's size and its height is 48 dp in pixels, whatever height
     * the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = DensityUtil.dpToPx(context, 48f)
        setMeasuredDimension(widthSize, heightSize)
    }

    private fun initBackground() {
        setBackgroundColor(Color.WHITE)
    }

    fun setCurrentTab(position: Int) {
        // Out-of-range positions leave every tab unchanged. The range test uses childCount, but
        // matching below uses tags, so tags are expected to run from 0 to childCount-1.
        if (position < 0 || position >= childCount) {
            return
        }

        var i = 0
        val size = childCount
        while (i < size) {
            val tabButton = getChildAt(i)
            // A child with no Int tag makes this cast throw. A child missing the title or
            // indicator view fails when its views are styled.
            val current = tabButton.tag as Int
            val title = tabButton.findViewById<TextView>(ResourceIds.Ids.title)
            val indicator = tabButton.findViewById<View>(ResourceIds.Ids.indicator)
            // Example: with children tagged 0, 1 and 2, position 1 makes child 1 bold with its
            // indicator visible, and hides the indicators of 0 and 2.
            if (position == current) {
                title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                indicator.visibility = View.VISIBLE
            } else {
                title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                indicator.visibility = View.GONE
            }
            i++
        }
    }

    fun setOnTabChangedListener(listener: TabChangedListener) {
        this.listener = listener
    }
}
