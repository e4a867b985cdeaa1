/*
 * Builds a four-tab bar over the tabber_equally_add layout. Slot 3 is looked up but left out, and
 * slots 1, 2, 4 and 5 fill parallel lists of tabs, icons, texts and red dots that share indices. A
 * click selects that tab and, when the selection changed, reports its list index to the listener.
 * Each click handler captures its loop index directly, so no view tags are involved.
 */
package com.qihoo.summer.navbar.tabbar

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qihoo.summer.ResourceIds.Ids
import com.qihoo.summer.ResourceIds.Layout
import com.qihoo.summer.navbar.OnItemClickListener

class TabberEquallyAdd(context: Context) : FrameLayout(context) {
    private var itemClickListener: OnItemClickListener? = null
    private val tabs = ArrayList<View>()
    private val tabIcons = ArrayList<ImageView>()
    private val tabTexts = ArrayList<TextView>()
    private val tabRedDots = ArrayList<View>()

    init {
        initView()
    }

    /**
     * This is declared after the init block, so it is set to -1 only after initView has run, and
     * initView must not read or write it.
     */
    private var currentTab = -1

    private fun initView() {

        // Passing this as the root attaches the layout to this view and returns this view itself.
        val contentView: View = inflate(context, Layout.tabber_equally_add, this)

        val rlTabLayout1: RelativeLayout = contentView.findViewById(Ids.rl_tab_layout_1)
        val rlTabLayout2: RelativeLayout = contentView.findViewById(Ids.rl_tab_layout_2)
        val rlTabLayout3: RelativeLayout = contentView.findViewById(Ids.rl_tab_layout_3)
        val rlTabLayout4: RelativeLayout = contentView.findViewById(Ids.rl_tab_layout_4)
        val rlTabLayout5: RelativeLayout = contentView.findViewById(Ids.rl_tab_layout_5)
        tabs.add(rlTabLayout1)
        tabs.add(rlTabLayout2)
        // 中间是添加 跳过
        tabs.add(rlTabLayout4)
        tabs.add(rlTabLayout5)
        // Each lambda captures its own i, so list position 2 is slot 4 and position 3 is slot 5,
        // and the views get no tags.
        for (i in tabs.indices) {
            tabs[i].setOnClickListener { setCurrentTab(i) }
        }

        val ivTabIcon1: ImageView = contentView.findViewById(Ids.iv_tab_icon_1)
        val ivTabIcon2: ImageView = contentView.findViewById(Ids.iv_tab_icon_2)
        val ivTabIcon4: ImageView = contentView.findViewById(Ids.iv_tab_icon_4)
        val ivTabIcon5: ImageView = contentView.findViewById(Ids.iv_tab_icon_5)
        tabIcons.add(ivTabIcon1)
        tabIcons.add(ivTabIcon2)
        // 中间是添加 跳过
        tabIcons.add(ivTabIcon4)
        tabIcons.add(ivTabIcon5)

        val ivTabText1: TextView = contentView.findViewById(Ids.tv_tab_text_1)
        val ivTabText2: TextView = contentView.findViewById(Ids.tv_tab_text_2)
        val ivTabText4: TextView = contentView.findViewById(Ids.tv_tab_text_4)
        val ivTabText5: TextView = contentView.findViewById(Ids.tv_tab_text_5)
        tabTexts.add(ivTabText1)
        tabTexts.add(ivTabText2)
        // 中间是添加 跳过
        tabTexts.add(ivTabText4)
        tabTexts.add(ivTabText5)

        val ivTabRedDot1: ImageView = contentView.findViewById(Ids.iv_tab_red_dot_1)
        val ivTabRedDot2: ImageView = contentView.findViewById(Ids.iv_tab_red_dot_2)
        val ivTabRedDot4: ImageView = contentView.findViewById(Ids.iv_tab_red_dot_4)
        val ivTabRedDot5: ImageView = contentView.findViewById(Ids.iv_tab_red_dot_5)
        tabRedDots.add(ivTabRedDot1)
        tabRedDots.add(ivTabRedDot2)
        // 中间是添加 跳过
        tabRedDots.add(ivTabRedDot4)
        tabRedDots.add(ivTabRedDot5)
    }

    /**
     * The early return keeps a repeated click on the selected tab from notifying the listener
     * again.
     */
    private fun setCurrentTab(position: Int) {
        if (position == currentTab) {
            return
        }
        currentTab = position
        val count = tabs.size
        for (i in 0 until count) {
            // This leaves exactly one tab selected when position is 0 to 3; for example, selecting
            // 1 clears 0, 2 and 3.
            tabs[i].isSelected = position == i
        }

        itemClickListener?.let {
            it.onItemClick(position)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }
}
