/*
 * Hosts a tab menu: the constructor inflates the menu layout into this FrameLayout and keeps its
 * left tab container. setCurrentTab walks every child of that container and matches each child's
 * Int tag against the requested position. The match gets bold text, the color_c4 background and
 * color_c1 text; all other children get normal text, the color_c5 background and color_c2 text.
 * Only the matching position is passed to the listener, and currentTab keeps the same position
 * from being restyled and reported twice.
 */
package com.qihoo.summer.navbar.menu

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.qihoo.summer.ResourceIds.Attr
import com.qihoo.summer.ResourceIds.Ids
import com.qihoo.summer.ResourceIds.Layout
import com.qihoo.summer.navbar.OnItemClickListener

class Menu_01(context: Context) : FrameLayout(context) {

    val fragmentContentId get() = Ids.fl_content

    private var tabContainer: LinearLayout? = null

    private var itemClickListener: OnItemClickListener? = null

    /**
     * -1 means no tab is selected yet, so the first call with any position gets past the early
     * return.
     */
    private var currentTab = -1

    private val titles = ArrayList<String>()

    init {
        initView()
    }

    private fun initView() {
        //加载tabbar 布局文件
        val contentView: View = inflate(context, Layout.menu_01, null)
        // Inflating with a null root drops the layout attributes of the inflated root, so addView
        // gives it default layout parameters.
        addView(contentView)

        tabContainer = contentView.findViewById(Ids.ll_left_tab)
    }

    private fun setCurrentTab(position: Int) {
        if (position == currentTab) {
            return
        }
        currentTab = position

        val count = tabContainer!!.childCount
        for (i in 0 until count) {
            val view = tabContainer!!.getChildAt(i)
            // Every child of the container must carry an Int tag, or this cast throws.
            val tag = view.tag as Int
            val outValue = TypedValue()
            val tabText = view.findViewById<TextView>(Ids.tab_text)
            if (position == tag) {

                tabText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                context.theme.resolveAttribute(Attr.color_c4, outValue, true)
                view.setBackgroundColor(resources.getColor(outValue.resourceId))

                context.theme.resolveAttribute(Attr.color_c1, outValue, true)
                tabText.setTextColor(resources.getColor(outValue.resourceId))

                // If no child carries the requested tag, currentTab still changes but no callback
                // fires.
                if (itemClickListener != null) {
                   itemClickListener!!.onItemClick(position)
                }
            } else {

                tabText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

                context.theme.resolveAttribute(Attr.color_c5, outValue, true)
                view.setBackgroundColor(resources.getColor(outValue.resourceId))

                context.theme.resolveAttribute(Attr.color_c2, outValue, true)
                tabText.setTextColor(resources.getColor(outValue.resourceId))
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }
}
