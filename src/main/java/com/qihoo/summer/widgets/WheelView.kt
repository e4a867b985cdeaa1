package com.qihoo.summer.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical wheel of text items; the middle row is the selection. Dragging turns the wheel one
 * item per item height, and on release the listener hears the new selection if it changed. With
 * loop on, the items repeat past either end.
 */
class WheelView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    interface OnWheelSelectListener {
        fun onSelect(selected: String)
    }

    private var items: List<String> = emptyList()
    private var loop = true
    private var selectedIndex = 0
    private var touchStartIndex = 0
    private var offsetY = 0f
    private var lastY = 0f
    private var listener: OnWheelSelectListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val itemHeight: Float
        get() = resources.displayMetrics.density * 40f
    private val textSize: Float
        get() = resources.displayMetrics.density * 16f

    fun setData(data: List<String>) {
        items = ArrayList(data)
        selectedIndex = if (items.isEmpty()) 0 else selectedIndex.coerceIn(0, items.size - 1)
        offsetY = 0f
        invalidate()
    }

    fun setIsLoop(isLoop: Boolean) {
        loop = isLoop
        invalidate()
    }

    fun setOnSelectListener(listener: OnWheelSelectListener) {
        this.listener = listener
    }

    /** Selects the item at the index, kept inside the list. */
    fun setSelected(index: Int) {
        if (items.isNotEmpty()) {
            selectedIndex = index.coerceIn(0, items.size - 1)
            offsetY = 0f
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize((itemHeight * VISIBLE_ITEMS).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val half = VISIBLE_ITEMS / 2 + 1
        for (i in -half..half) {
            val index = indexAt(selectedIndex + i) ?: continue
            val y = centerY + i * itemHeight + offsetY
            val distance = Math.min(Math.abs(y - centerY) / itemHeight, 2f)
            paint.textSize = textSize * (1f - distance * 0.15f)
            paint.color = if (distance < 0.5f) SELECTED_COLOR else NORMAL_COLOR
            canvas.drawText(items[index], width / 2f, y - (paint.descent() + paint.ascent()) / 2f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                touchStartIndex = selectedIndex
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                offsetY += event.y - lastY
                lastY = event.y
                // dragging down brings the earlier items to the middle
                while (offsetY > itemHeight / 2 && indexAt(selectedIndex - 1) != null) {
                    selectedIndex = indexAt(selectedIndex - 1)!!
                    offsetY -= itemHeight
                }
                while (offsetY < -itemHeight / 2 && indexAt(selectedIndex + 1) != null) {
                    selectedIndex = indexAt(selectedIndex + 1)!!
                    offsetY += itemHeight
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                offsetY = 0f
                invalidate()
                if (selectedIndex != touchStartIndex && items.isNotEmpty()) {
                    listener?.onSelect(items[selectedIndex])
                }
            }
        }
        return true
    }

    /** The list index shown at a wheel position, or null past an end when not looping. */
    private fun indexAt(position: Int): Int? {
        val n = items.size
        return when {
            n == 0 -> null
            loop -> ((position % n) + n) % n
            position in 0 until n -> position
            else -> null
        }
    }

    private companion object {
        const val VISIBLE_ITEMS = 5
        val SELECTED_COLOR = Color.parseColor("#FF29283C")
        val NORMAL_COLOR = Color.parseColor("#FFA7A7AE")
    }
}
