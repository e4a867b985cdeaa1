/*
 * Builds a top navigation bar as a FrameLayout that inflates a layout holding a back icon, a title
 * and a text button, and wraps that inflated view as its single child. Title and button text are
 * read from XML attributes when attrs is given, and the setters can replace them later. The
 * setters and click setters act only on the views found during inflation.
 */
package com.qihoo.summer.navbar.top

import com.qihoo.summer.ResourceIds
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class NavigationTop2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Each view field stays null if the inflated layout has no view with the matching id, so every
     * setter uses a safe call and then does nothing.
     */
    private var backIcon: ImageView? = null
    private var titleView: TextView? = null
    private var buttonView: TextView? = null

    init {
        initViews(attrs, defStyle)
    }

    private fun initViews(attrs: AttributeSet?, defStyle: Int) {

        // Inflating with a null root returns the layout's root unattached, which is why addView
        // must run at the end of initViews.
        val view =
            inflate(context, com.qihoo.summer.ResourceIds.Layout.navigation_top2, null)

        backIcon = view.findViewById(com.qihoo.summer.ResourceIds.Ids.icon_back)
        titleView = view.findViewById(com.qihoo.summer.ResourceIds.Ids.tv_title)
        buttonView = view.findViewById(com.qihoo.summer.ResourceIds.Ids.button)
        // When attrs is non-null but an attribute is absent, getText returns null, so that text is
        // cleared rather than kept from the layout.
        attrs?.let {
            context.obtainStyledAttributes(
                attrs,
                com.qihoo.summer.ResourceIds.Styleable.NavigationTop2,
                defStyle,
                0
            ).run {
                titleView?.text =
                    getText(com.qihoo.summer.ResourceIds.Styleable.NavigationTop2_title)
                buttonView?.text =
                    getText(com.qihoo.summer.ResourceIds.Styleable.NavigationTop2_buttonText)
                recycle()
            }
        }
        addView(view)
    }

    fun setTitle(title: CharSequence) {
        titleView?.text = title
    }

    fun setButtonText(title: CharSequence) {
        buttonView?.text = title
    }

    fun setBackOnClickListener(listener: View.OnClickListener) {
        backIcon?.setOnClickListener(listener)
    }

    fun setButtonOnClickListener(listener: View.OnClickListener) {
        buttonView?.setOnClickListener(listener)
    }
}
