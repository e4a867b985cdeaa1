/*
 * Shows a horizontal progress bar as this view's background. setCornerBackground must run first:
 * it builds a rounded ShapeDrawable in the progress colour and wraps it in RoundProgressDrawable,
 * a ClipDrawable that shows only the left part given by its level. setUiProgress turns a
 * percentage into that level. Each level change redraws an optional full-width track under the
 * clipped part and an optional outline over it.
 */
package com.qihoo.summer.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.navbar.util.DensityUtil

class CommonProgressView : View {
    private var progressDrawable: RoundProgressDrawable? = null
    private var progress = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Sets a rounded background that clips to the current progress.
     *
     * @param fillColor color resource of the filled track, 0 for none
     * @param bgColor color resource of the progress part
     * @param radius corner radius in pixels
     * @param strokeColor color resource of the outline, 0 for none
     */
    fun setCornerBackground(
        fillColor: Int,
        bgColor: Int,
        radius: Int,
        strokeColor: Int
    ) {
        // Eight values, an x and a y radius for each of the four corners, all equal.
        val outerR = floatArrayOf(
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat(),
            radius.toFloat()
        )
        // With no inset and no inner radii, the shape is a solid rounded rectangle.
        val rr = RoundRectShape(outerR, null, null)
        val drawable = ShapeDrawable(rr)
        // If bgColor cannot be resolved as a colour resource, the progress part falls back to c4.
        try {
            drawable.paint.color = resources.getColor(bgColor)
        } catch (e: Exception) {
            drawable.paint.color = resources.getColor(ResourceIds.Color2.color_c4)
        }
        // LEFT gravity with HORIZONTAL clipping makes the shown part grow from the left edge as
        // the level rises.
        progressDrawable = RoundProgressDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
        progressDrawable!!.setColors(fillColor, radius, strokeColor)
        setBackgroundDrawable(progressDrawable)
    }

    fun setUiProgress(progress: Int) {
        // Values outside 0 to 100 are ignored and the last level stays.
        if (progress > 100 || progress < 0) {
            return
        }
        // ClipDrawable levels run from 0 to 10000, so 60 becomes 6000 and shows 60% of the width;
        // progressDrawable is null until setCornerBackground has run.
        progressDrawable!!.level = progress * 100
        this.progress = progress * 100
    }

    /**
     * Returns the stored level, not the percentage: after setUiProgress(60) this gives 6000.
     */
    fun getUiProgress(): Int {
        return progress
    }

    /**
     * Inner so that it can reach the outer view's resources and context.
     */
    private inner class RoundProgressDrawable(
        drawable: Drawable,
        gravity: Int,
        orientation: Int
    ) : ClipDrawable(drawable, gravity, orientation) {
        private var cornerRadius = 0
        private var fillColor = 0
        private var strokeColor = 0
        private val fillPaint: Paint
        private val strokePaint: Paint
        private val fillRect =
            RectF()
        private var strokeRect =
            RectF()
        private val strokeWidth: Int
        private val strokeInset: Int
        private var boundsWidth = 0
        private var boundsHeight = 0

        /**
         * The rectangles are rebuilt from the new size with their origin at 0,0, whatever the
         * offset of the bounds.
         */
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            boundsWidth = bounds.width()
            boundsHeight = bounds.height()
            fillRect.top = 0f
            fillRect.left = fillRect.top
            fillRect.right = boundsWidth.toFloat()
            fillRect.bottom = boundsHeight.toFloat()
            strokeRect = fillRect
            strokeRect.inset(strokeInset.toFloat(), strokeInset.toFloat())
        }

        fun setColors(fillColor: Int, radius: Int, strokeColor: Int) {
            // The track's corner radius is the given radius divided by 1.5, so 24 px gives 16.
            cornerRadius = (radius.toFloat() / 1.5f).toInt()
            this.fillColor = fillColor
            this@RoundProgressDrawable.strokeColor = strokeColor
            // A resource id of 0 means no fill, and the paint is left transparent.
            fillPaint.color = if (hasFill()) resources.getColor(fillColor) else Color.TRANSPARENT
            strokePaint.color =
                (if (hasStroke()) resources.getColor(strokeColor) else Color.TRANSPARENT)
        }

        private fun hasFill(): Boolean {
            return fillColor != 0
        }

        private fun hasStroke(): Boolean {
            return strokeColor != 0
        }

        /**
         * Order matters: the track is drawn first, then the clipped progress shape from super.draw
         * on top, then the outline over both.
         */
        override fun draw(canvas: Canvas) {
            if (hasFill()) {
                canvas.drawRoundRect(
                    fillRect, cornerRadius.toFloat(),
                    cornerRadius.toFloat(), fillPaint
                )
            }
            super.draw(canvas)
            if (hasStroke()) {
                canvas.drawRoundRect(
                    strokeRect,
                    cornerRadius.toFloat(),
                    cornerRadius.toFloat(),
                    strokePaint
                )
            }
        }

        override fun onLevelChange(level: Int): Boolean {
            // Requests a redraw so that a setUiProgress call shows at once, and keeps the
            // ClipDrawable return value.
            invalidateSelf()
            return super.onLevelChange(level)
        }

        init {
            fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            fillPaint.style = Paint.Style.FILL_AND_STROKE
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            strokePaint.style = Paint.Style.STROKE
            strokeWidth = DensityUtil.dpToPx(getContext(), 1f)
            // Integer division, so a 3 px stroke gives an inset of 0 and a 4 px stroke an inset of
            // 1.
            strokeInset = strokeWidth / 4
            strokePaint.strokeWidth = strokeWidth.toFloat()
        }
    }
}
