/*
 * A popup list whose rows each carry a radio icon. It marks one row as chosen and reports taps by
 * index. Rows are rebuilt from the stored items in every showAsDropDown call, before the window is
 * shown. A tap stores the index in selectedIndex, closes the window, then calls the listener.
 * Later builds read selectedIndex to decide which icon is selected. showAtLocation clears the
 * anchor, so it reuses the last built content instead of rebuilding.
 */
package com.qihoo.summer.navbar.titlebar

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.OnItemClickListener
import com.qihoo.summer.navbar.util.DensityUtil

/**
 * 带单选标记的下拉列表弹窗，并响应选中事件
 */
open class DropDownBoxSelect(context: Context) : PopupWindow(context) {
    /**
     * Set once in setup and used by buildContent for resources, dimensions and the inflater.
     */
    private var context: Context? = null
    private var inflater: LayoutInflater? = null
    private var items: Array<String>? = null
    private var anchorView: View? = null
    private var listener: OnItemClickListener? = null
    /**
     * -1 until the first tap. While it is -1, the radio mark falls back to defaultIndex.
     */
    private var selectedIndex = -1
    private var autoDismiss: Boolean = true
    /**
     * -1 means buildContent uses the common_popwindow_min_width dimension for each row.
     */
    private var minWidth = -1
    /**
     * Only chooses the title's alignment rule in each row. The default START left-aligns it.
     */
    private var ellipsize = TextUtils.TruncateAt.START
    private var defaultIndex = 1


    init {
        setup(context, null)
    }

    // 接受数据，并且处理交互逻辑
    private fun setup(context: Context?, items: Array<String>?) {
        isFocusable = true
        // Touches outside the focusable popup dismiss it. Clipping is off so the window may extend
        // beyond the screen bounds.
        isOutsideTouchable = true
        setClippingEnabled(false)
        if (context != null) {
            setBackgroundDrawable(context.resources.getDrawable(ResourceIds.Drawable2.common_popwindow_bg))
        }
        this.context = context
        this.items = items
        // The context cannot be null here, since init always supplies the constructor's context.
        inflater = this.context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun showAsDropDown(anchor: View) {
        // buildContent refuses to build without an anchor, so the anchor is stored first. The rows
        // and height must exist before super positions the window.
        anchorView = anchor
        buildContent()
        super.showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        anchorView = anchor
        buildContent()
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        // A null anchor makes buildContent return early. The popup shows whatever the last
        // drop-down build produced.
        anchorView = null
        buildContent()
        super.showAtLocation(parent, gravity, x, y)
    }

    private fun buildContent() {
        // 根据上下文{默认为整个屏幕}把list add到pop上？
        if (items != null) {
            val len = items!!.size
            // Empty or missing items leave the earlier rows and height in place.
            if (len == 0 || context == null) {
                return
            }
            if (anchorView == null) {
                return
            }

            val ctx = context!!
            var listView: LinearLayout?
            if (contentView == null) {
                val listViewParam = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                listView = LinearLayout(ctx)
                val padding = ctx.resources.getDimensionPixelSize(ResourceIds.Dimen.common_popwindow_tb_margin)
                listView.setPadding(0, padding, 0, ctx.resources.getDimensionPixelSize(ResourceIds.Dimen.common_popwindow_tb_margin))
                listView.layoutParams = listViewParam
                listView.orientation = LinearLayout.VERTICAL
                contentView = listView
            } else {
                listView = contentView as LinearLayout?
            }
            listView?.removeAllViews()

            // 计算弹窗高度
            var extdWidth = DensityUtil.dpToPx(ctx, 10f)
            var height = 0
            val BtnHeight = ctx.resources.getDimensionPixelSize(ResourceIds.Dimen.common_popwindow_item_height)
            // The height starts with 10 dp plus twice the top/bottom margin, and each row then
            // adds the item height. Example: 20 + 16 + 2 × 48 = 132 px for two rows.
            extdWidth += ctx.resources.getDimensionPixelSize(ResourceIds.Dimen.common_popwindow_tb_margin) * 2
            height += extdWidth
            // 默认宽度的值
            var btnWidth = minWidth
            if (btnWidth == -1) {
                btnWidth = ctx.resources.getDimensionPixelSize(ResourceIds.Dimen.common_popwindow_min_width)
            }
            // One LayoutParams instance gives every row the same fixed width and height.
            val childParam = ViewGroup.LayoutParams(btnWidth, BtnHeight)
            for (i in 0 until len) {
                val v = inflater!!.inflate(ResourceIds.Layout.drop_down_box_select, null)
                val btn = v.findViewById<TextView>(ResourceIds.Ids.common_row_title)
                // The radio icon whose selected state marks the chosen row.
                val btnIcon = v.findViewById<ImageView>(ResourceIds.Ids.radio_btn_row_title)

                // drop_down_box_select must place the title inside a RelativeLayout, or this cast
                // throws.
                val btnLayoutParams = btn.layoutParams as RelativeLayout.LayoutParams
                when (ellipsize) {
                    TextUtils.TruncateAt.MIDDLE -> btnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    TextUtils.TruncateAt.END -> btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    TextUtils.TruncateAt.START -> btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    else -> btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                }
                btn.layoutParams = btnLayoutParams
                btn.text = items!![i]
                btn.contentDescription = items!![i]

                // Rows are inflated fresh on each show, so only the chosen row's radio icon is
                // marked, or defaultIndex's before any choice; it starts at 1, the second row.
                if ((if (selectedIndex >= 0) selectedIndex else defaultIndex) == i) {
                    btnIcon.isSelected = true
                }

                val b = i
                v.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Example: with items A, B and C and no tap yet, B is marked. Tapping C
                        // stores 2, so the next show marks C.
                        selectedIndex = b
                        // Dismissal comes before the callback, so the listener runs after the
                        // window is closed.
                        dismiss()
                        if (listener != null) {
                            listener!!.onItemClick(b)
                        }
                    }
                })
                listView!!.addView(v, childParam)
                height += BtnHeight
            }
            // The width wraps the rows, and the height is the summed pixel value.
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            setHeight(height)
        }
    }

    fun setItems(items: Array<String>) {
        // Takes effect only when the popup is next shown with an anchor.
        this.items = items
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }


}
