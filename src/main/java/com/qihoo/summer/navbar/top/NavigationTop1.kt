/*
 * A top navigation bar with a back icon, a title and three optional action icons. All three
 * constructors end in initView. It inflates the layout, applies the title and icon images from XML
 * attributes, hides each icon whose attribute is absent, and only then adds the layout to this
 * view. After construction, setters replace the title or the icon images and attach click
 * listeners, including one for the back icon.
 */
package com.qihoo.summer.navbar.top

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qihoo.summer.ResourceIds

class NavigationTop1 : FrameLayout {
    private var titleView: TextView? = null
    private var icon1: ImageView? = null
    private var icon2: ImageView? = null
    private var icon3: ImageView? = null
    private var backIcon: ImageView? = null

    constructor(context: Context) : super(context) {
        initView(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs, 0)
    }

    /**
     * The only constructor that passes a defStyleAttr through, which lets a theme attribute supply
     * default values.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs, defStyleAttr)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflated with no parent, so the root's layout params from XML are dropped and the later
        // addView applies this FrameLayout's defaults.
        val container = inflate(context, ResourceIds.Layout.navigation_top1, null)
        backIcon = container.findViewById(ResourceIds.Ids.icon_back)
        titleView = container.findViewById<View>(ResourceIds.Ids.tv_title) as TextView?
        icon1 = container.findViewById<View>(ResourceIds.Ids.icon_1) as ImageView?
        icon2 = container.findViewById<View>(ResourceIds.Ids.icon_2) as ImageView?
        icon3 = container.findViewById<View>(ResourceIds.Ids.icon_3) as ImageView?
        if (null != attrs) {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.NavigationTop1, defStyleAttr, 0)
            // getText returns null when the title attribute is absent.
            titleView?.text = ta.getText(ResourceIds.Styleable.NavigationTop1_title)

            // One variable is reused for all three icon ids. Each absent id (0) hides its icon
            // with GONE, so setting only icon2 in XML leaves icon1 and icon3 out of the layout.
            var icon1Id = ta.getResourceId(ResourceIds.Styleable.NavigationTop1_icon1, 0)
            if (icon1Id == 0) {
                icon1?.visibility = View.GONE
            } else {
                icon1?.visibility = View.VISIBLE
                icon1?.setImageResource(icon1Id)
            }

            icon1Id = ta.getResourceId(ResourceIds.Styleable.NavigationTop1_icon2, 0)
            if (icon1Id == 0) {
                icon2?.visibility = View.GONE
            } else {
                icon2?.visibility = View.VISIBLE
                icon2?.setImageResource(icon1Id)
            }

            icon1Id = ta.getResourceId(ResourceIds.Styleable.NavigationTop1_icon3, 0)
            if (icon1Id == 0) {
                icon3?.visibility = View.GONE
            } else {
                icon3?.visibility = View.VISIBLE
                icon3?.setImageResource(icon1Id)
            }

            ta.recycle()
        }
        // Added after configuration, so the layout joins the hierarchy with its title and icons
        // already set.
        addView(container)
    }

    fun setTitle(title: CharSequence) {
        titleView?.text = title
    }


    /**
     * Changes only the image; an icon hidden at construction stays GONE.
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


    fun setIcon3(resId: Int) {
        icon3?.setImageResource(resId)
    }

    fun setIcon3(bitmap: Bitmap) {
        icon3?.setImageBitmap(bitmap);
    }

    fun setIcon1OnClickListener(listener: OnClickListener) {
        icon1?.setOnClickListener(listener)
    }

    fun setIcon2OnClickListener(listener: OnClickListener) {
        icon2?.setOnClickListener(listener)
    }

    fun setIcon3OnClickListener(listener: OnClickListener) {
        icon3?.setOnClickListener(listener)
    }

    /**
     * No attribute sets the back icon's image; this listener is its only setter.
     */
    fun setBackOnClickListener(listener: OnClickListener) {
        backIcon?.setOnClickListener(listener)
    }

}
