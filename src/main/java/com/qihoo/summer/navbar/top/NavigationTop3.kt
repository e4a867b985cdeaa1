/*
 * Builds the same kind of top bar as NavigationTop2, but the button is a ButtonSmall2 whose label
 * is set through setTitleText as a plain String. It inflates its own layout and finds the back
 * icon, title and button by the same ids. It reuses the NavigationTop2 styleable, so the same
 * title and buttonText XML attributes configure both bars.
 */
package com.qihoo.summer.navbar.top

import com.qihoo.summer.ResourceIds
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.qihoo.summer.button.ButtonSmall2

class NavigationTop3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var backIcon: ImageView? = null
    private var titleView: TextView? = null
    private var buttonView: ButtonSmall2? = null

    init {
        initViews(attrs, defStyleAttr)
    }

    private fun initViews(attrs: AttributeSet?, defStyle: Int) {

        val view =
            inflate(context, com.qihoo.summer.ResourceIds.Layout.navigation_top3, null)

        backIcon = view.findViewById(com.qihoo.summer.ResourceIds.Ids.icon_back)
        titleView = view.findViewById(com.qihoo.summer.ResourceIds.Ids.tv_title)
        buttonView = view.findViewById(com.qihoo.summer.ResourceIds.Ids.button)
        attrs?.let {
            // The NavigationTop2 styleable is read here, so this bar has no attribute set of its
            // own.
            context.obtainStyledAttributes(
                attrs,
                com.qihoo.summer.ResourceIds.Styleable.NavigationTop2,
                defStyle,
                0
            ).run {
                titleView?.text =
                    getText(com.qihoo.summer.ResourceIds.Styleable.NavigationTop2_title)
                // Unlike the title, a missing buttonText attribute leaves the button untouched,
                // because setTitleText runs only for non-null text; toString drops any styling
                // spans.
                getText(com.qihoo.summer.ResourceIds.Styleable.NavigationTop2_buttonText)?.let {
                    buttonView?.setTitleText(it.toString())
                }
                recycle()
            }
        }
        addView(view)
    }

    fun setTitle(title: CharSequence) {
        titleView?.text = title
    }

    fun setButtonText(title: CharSequence) {
        // The label is flattened to a String, so spans in the passed CharSequence are lost.
        buttonView?.setTitleText(title.toString())
    }

    fun setBackOnClickListener(listener: View.OnClickListener) {
        backIcon?.setOnClickListener(listener)
    }

    fun setButtonOnClickListener(listener: View.OnClickListener) {
        buttonView?.setOnClickListener(listener)
    }
}
