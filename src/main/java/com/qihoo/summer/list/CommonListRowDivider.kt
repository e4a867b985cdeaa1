/*
 * Draws a 1 px tall horizontal line under a list row in one of the styles chosen by DIVIDER_TYPE.
 * The owner sets the insets and an optional background drawable with setInsetDrawable. onDraw then
 * paints that drawable at the left and a rectangle whose span depends on the type. TYPE_NONE hides
 * the view instead of drawing.
 */
package com.qihoo.summer.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.qihoo.summer.ResourceIds

class CommonListRowDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var insertDrawable: Drawable? = null
    private var paint: Paint? = null
    private var color = 0
    private var leftInset = 0
    private var rightInset = 0
    private var dividerType: DIVIDER_TYPE? = null

    init {
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint!!.style = Paint.Style.FILL
        // Default look: colour c5 and TYPE_MARGIN_LEFT.
        setDividerColor(this.resources.getColor(ResourceIds.Color2.color_c5))
        setDividerType(DIVIDER_TYPE.TYPE_MARGIN_LEFT)
    }

    fun setDividerColor(newColor: Int) {
        // Setting the same colour again skips the redraw.
        if (newColor != color) {
            color = newColor
            invalidate()
        }
    }

    fun setInsetDrawable(inset: Int, mDivider: Drawable?) {
        leftInset = inset
        // Both insets take the same value, and only CENTER uses the right one.
        rightInset = inset
        if (mDivider == null) {
            insertDrawable = null
        } else {
            insertDrawable = mDivider.mutate()
            // Bounds of inset by inset place the drawable at the left edge, under the gap before
            // the line.
            insertDrawable!!.setBounds(0, 0, leftInset, rightInset)
        }
        invalidate()
    }

    fun setDividerType(type: DIVIDER_TYPE) {
        if (type != dividerType) {
            // TYPE_NONE hides the view and any other type shows it, which overrides any earlier
            // setVisibility call.
            visibility =
                if (type == DIVIDER_TYPE.TYPE_NONE) View.GONE else View.VISIBLE
            dividerType = type
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint!!.color = color
        if (dividerType == DIVIDER_TYPE.TYPE_MARGIN_LEFT) {
            if (insertDrawable != null) {
                insertDrawable!!.draw(canvas)
            }
            // With a width of 1080 and an inset of 48, this line covers x 48 to 1080; the CENTER
            // line below stops at 1032.
            canvas.drawRect(
                leftInset.toFloat(), 0f, width.toFloat(), 1f,
                paint!!
            )
        } else if (dividerType == DIVIDER_TYPE.TYPE_FULL) {
            canvas.drawRect(0f, 0f, width.toFloat(), 1f, paint!!)
        } else if (dividerType == DIVIDER_TYPE.CENTER) {
            if (insertDrawable != null) {
                insertDrawable!!.draw(canvas)
            }
            canvas.drawRect(
                leftInset.toFloat(), 0f, (width - rightInset).toFloat(), 1f,
                paint!!
            )
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The height is forced to exactly 1 px whatever the parent asks, and the width follows the
        // parent's spec.
        super.onMeasure(
            widthSpec,
            MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY)
        )
    }

    enum class DIVIDER_TYPE {
        TYPE_MARGIN_LEFT, CENTER, TYPE_FULL, TYPE_NONE
    }
}
