/*
 * A ScrollView whose height is capped at the mhsv_max_height attribute, or 320dp converted to
 * pixels when that attribute is absent. Content taller than the cap scrolls instead of growing the
 * view.
 */
package com.qihoo.summer.widgets

import com.qihoo.summer.ResourceIds
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.qihoo.summer.navbar.util.DensityUtil

class MaxHeightScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ScrollView(context, attrs, defStyleAttr) {
    private val maxHeight: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, com.qihoo.summer.ResourceIds.Styleable.MaxHeightScrollView)
        this.maxHeight = typedArray.getDimensionPixelSize(com.qihoo.summer.ResourceIds.Styleable.MaxHeightScrollView_mhsv_max_height,
                DensityUtil.dpToPx(context, 320f))
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced, so the measured height is at most maxHeight
        // whatever mode or size the parent passed; shorter content still shrinks to fit.
        val height = View.MeasureSpec.makeMeasureSpec(this.maxHeight, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, height)
    }
}
