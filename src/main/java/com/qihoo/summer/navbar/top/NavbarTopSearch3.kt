/*
 * A search bar with an edit field, two configurable icons and a scan icon, all found in an
 * inflated layout. XML attributes set the hint and choose the icon images, and an icon with no
 * image attribute is hidden. Callers attach a click listener to each icon and may swap images at
 * runtime; the view holds no search logic of its own.
 */
package com.qihoo.summer.navbar.top

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.qihoo.summer.ResourceIds

class NavbarTopSearch3 : FrameLayout {
    private var searchEdit: EditText? = null
    private var icon1: ImageView? = null
    private var icon2: ImageView? = null
    private var scanIcon: ImageView? = null

    constructor(context: Context) : super(context) {
        initView(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs, 0)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        var hint: String = ""
        val container = inflate(context, ResourceIds.Layout.navbar_top_search3, null)
        addView(container)
        searchEdit = container.findViewById<View>(ResourceIds.Ids.search_edit) as EditText?
        icon1 = container.findViewById<View>(ResourceIds.Ids.icon1) as ImageView?
        icon2 = container.findViewById<View>(ResourceIds.Ids.icon2) as ImageView?
        scanIcon = container.findViewById<View>(ResourceIds.Ids.scan) as ImageView?
        if (null != attrs) {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.NavbarTopSearch3, defStyleAttr, 0)
            hint = ta.getString(ResourceIds.Styleable.NavbarTopSearch3_hint) ?: ""
            // getResourceId returns the default 0 when the attribute is absent. That is read as no
            // icon, and the view is hidden with GONE so it takes no space.
            var iconId = ta.getResourceId(ResourceIds.Styleable.NavbarTopSearch3_icon1, 0)
            if (iconId == 0) {
                icon1?.visibility = View.GONE
            } else {
                icon1?.visibility = View.VISIBLE
                icon1?.setImageResource(iconId)
            }
            iconId = ta.getResourceId(ResourceIds.Styleable.NavbarTopSearch3_icon2, 0)
            if (iconId == 0) {
                icon2?.visibility = View.GONE
            } else {
                icon2?.visibility = View.VISIBLE
                icon2?.setImageResource(iconId)
            }
            ta.recycle()
        }
        searchEdit?.hint = hint
    }


    fun setHint(hint: CharSequence) {
        searchEdit?.hint = hint
    }

    /**
     * No attribute sets the scan icon's image; this method only gives it a listener.
     */
    fun setScanOnClickListener(listener: OnClickListener) {
        scanIcon?.setOnClickListener(listener)
    }

    fun setIcon1OnClickListener(listener: OnClickListener) {
        icon1?.setOnClickListener(listener)
    }

    fun setIcon2OnClickListener(listener: OnClickListener) {
        icon2?.setOnClickListener(listener)
    }

    /**
     * Only changes the image; an icon hidden by the attribute check stays GONE.
     */
    fun setIcon1(resId: Int) {
        icon1?.setImageResource(resId)
    }

    fun setIcon1(bitmap: Bitmap) {
        icon1?.setImageBitmap(bitmap)
    }

    fun setIcon2(resId: Int) {
        icon2?.setImageResource(resId)
    }

    fun setIcon2(bitmap: Bitmap) {
        icon2?.setImageBitmap(bitmap)
    }

}
