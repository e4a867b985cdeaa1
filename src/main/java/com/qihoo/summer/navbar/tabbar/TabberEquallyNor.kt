/*
 * Lays its children out horizontally as tabs: every added child gets a click handler that selects
 * it by its current index and notifies the listener when the selection changes.
 */
package com.qihoo.summer.navbar.tabbar

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.qihoo.summer.navbar.OnItemClickListener

class TabberEquallyNor(context: Context) : LinearLayout(context) {
    private var itemClickListener: OnItemClickListener? = null

    init {
        initView()
    }

    private fun initView() {
        orientation = HORIZONTAL
    }

    private var currentTab = -1

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // The index is looked up at click time, so adding or removing children shifts positions
        // while currentTab keeps its old number; this also replaces any click listener the child
        // already had.
        child?.setOnClickListener { setCurrentTab(indexOfChild(it)) }
    }

    private fun setCurrentTab(position: Int) {
        if (position == currentTab) {
            return
        }
        currentTab = position
        val count = childCount
        for (i in 0 until count) {
            getChildAt(i).isSelected = position == i
        }

        itemClickListener?.let {
            it.onItemClick(position)
        }
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }
}
