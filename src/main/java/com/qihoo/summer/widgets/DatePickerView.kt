/*
 * Shows three year, month and day wheels that keep a selected date, viewTime, inside the range
 * from startTime to endTime. The three setters store the given Calendars, which are held and
 * changed in place rather than copied. Once all three are set, the setters clamp them and rebuild
 * every wheel list. A selection on any wheel writes into viewTime, clamps again, and rebuilds only
 * the columns below it. Each selection then reports the year, the 1-based month and the day to the
 * listener.
 */
package com.qihoo.summer.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.qihoo.summer.feedback.picker.DatePickerListener
import java.util.Calendar

class DatePickerView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val yearWheel = WheelView(context, attrs)
    private val monthWheel = WheelView(context, attrs)
    private val dayWheel = WheelView(context, attrs)

    private val yearItems: MutableList<String> = mutableListOf()
    private val monthItems: MutableList<String> = mutableListOf()
    private val dayItems: MutableList<String> = mutableListOf()

    private var startTime: Calendar? = null
    private var endTime: Calendar? = null
    private var viewTime: Calendar? = null

    init {
        // A width of 0 with weight 1 splits the row width equally among the three wheels.
        val item1 = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        addView(yearWheel, item1)
        val item2 = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        addView(monthWheel, item2)
        val item3 = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        addView(dayWheel, item3)

        yearWheel.setIsLoop(false)
        monthWheel.setIsLoop(false)
        dayWheel.setIsLoop(false)

        // Each list starts with one empty item so the wheels have data before the range is known;
        // refreshAll replaces it.
        yearItems.add("")
        monthItems.add("")
        dayItems.add("")

        yearWheel.setData(yearItems)
        monthWheel.setData(monthItems)
        dayWheel.setData(dayItems)

        yearWheel.setOnSelectListener(object : WheelView.OnWheelSelectListener {
            override fun onSelect(selected: String) {
                // The day is set to 1 before the year changes so that Feb 29 cannot roll into
                // March in a non-leap year. The saved day is then restored, capped at the month
                // length, so 29 in 2024 becomes 28 in 2023.
                val day = viewTime?.get(Calendar.DAY_OF_MONTH)
                viewTime?.set(Calendar.DAY_OF_MONTH, 1)
                viewTime?.set(Calendar.YEAR, selected.toInt())
                viewTime?.let { it.set(Calendar.DAY_OF_MONTH, minOf(day!!, it.getActualMaximum(Calendar.DAY_OF_MONTH))) }
                normalizeRange()
                updateMonths()
                updateDays()
                notifyListener()
            }
        })

        monthWheel.setOnSelectListener(object : WheelView.OnWheelSelectListener {
            override fun onSelect(selected: String) {
                val day = viewTime?.get(Calendar.DAY_OF_MONTH)
                // A scratch Calendar, set to day 1 so the month change cannot overflow, measures
                // the target month's length in viewTime's year. Moving from the 31st to April
                // first lowers the day to 30, and then the month is set.
                val c = Calendar.getInstance()
                c.set(Calendar.YEAR, viewTime!!.get(Calendar.YEAR))
                c.set(Calendar.DAY_OF_MONTH, 1)
                c.set(Calendar.MONTH, selected.toInt() - 1)
                if (day!! > c.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    viewTime?.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH))
                }
                viewTime?.set(Calendar.MONTH, selected.toInt() - 1)
                normalizeRange()
                updateDays()
                notifyListener()
            }
        })

        dayWheel.setOnSelectListener(object : WheelView.OnWheelSelectListener {
            override fun onSelect(selected: String) {
                viewTime?.set(Calendar.DAY_OF_MONTH, selected.toInt())
                normalizeRange()
                notifyListener()
            }
        })
    }

    /**
     * The setters may be called in any order; the wheels are filled only once all three times are
     * non-null.
     */
    fun setStartTime(calendar: Calendar) {
        startTime = calendar
        refreshIfReady()
    }

    fun setEndTime(calendar: Calendar) {
        endTime = calendar
        refreshIfReady()
    }

    fun setViewTime(calendar: Calendar) {
        viewTime = calendar
        refreshIfReady()
    }

    private fun refreshIfReady() {
        if (normalizeRange()) {
            refreshAll()
        }
    }

    private fun refreshAll() {
        updateYears()
        updateMonths()
        updateDays()
    }

    /**
     * Lists every year from start to end inclusive. The selected index is viewTime's offset from
     * the start year, so 2020 to 2025 with 2023 selects index 3.
     */
    private fun updateYears() {
        yearItems.clear()
        val startYear = startTime!!.get(Calendar.YEAR)
        val endYear = endTime!!.get(Calendar.YEAR)
        if (startYear <= endYear) {
            var y = startYear
            while (true) {
                yearItems.add("" + y)
                if (y == endYear) {
                    break
                }
                y++
            }
        }
        yearWheel.setData(yearItems)
        yearWheel.setSelected(viewTime!!.get(Calendar.YEAR) - startTime!!.get(Calendar.YEAR))
    }

    private fun updateMonths() {
        monthItems.clear()
        // MONTH is 0-based while the labels are 1-based. A start in May (4) with a view in July
        // (6) lists 5 to 12 and selects index 2; in other years the list begins at 1, so the raw
        // month is the index.
        var selectMonth = viewTime!!.get(Calendar.MONTH)
        if (viewTime!!.get(Calendar.YEAR) == startTime!!.get(Calendar.YEAR)) {
            val startMonth = startTime!!.get(Calendar.MONTH)
            // When start and end share a year, the list also stops at the end month.
            val lastMonth = if (viewTime!!.get(Calendar.YEAR) == endTime!!.get(Calendar.YEAR)) endTime!!.get(Calendar.MONTH) + 1 else 12
            fillRange(monthItems, startMonth + 1, lastMonth)
            selectMonth -= startMonth
        } else if (viewTime!!.get(Calendar.YEAR) == endTime!!.get(Calendar.YEAR)) {
            val endMonth = endTime!!.get(Calendar.MONTH)
            fillRange(monthItems, 1, endMonth + 1)
        } else {
            fillRange(monthItems, 1, 12)
        }
        monthWheel.setData(monthItems)
        monthWheel.setSelected(selectMonth)
    }

    private fun updateDays() {
        dayItems.clear()
        // The index subtracts the first listed day: a start on the 10th with a view on the 15th
        // gives index 5, and lists starting at 1 subtract 1.
        var selectDay = viewTime!!.get(Calendar.DAY_OF_MONTH)
        if (isSameMonth(viewTime!!, startTime!!)) {
            val startDay = startTime!!.get(Calendar.DAY_OF_MONTH)
            // The days run from the start day to the end of the start month, or to the end day.
            val lastDay = if (isSameMonth(viewTime!!, endTime!!)) endTime!!.get(Calendar.DAY_OF_MONTH) else startTime!!.getActualMaximum(Calendar.DAY_OF_MONTH)
            fillRange(dayItems, startDay, lastDay)
            selectDay -= startDay
        } else if (isSameMonth(viewTime!!, endTime!!)) {
            val endDay = endTime!!.get(Calendar.DAY_OF_MONTH)
            fillRange(dayItems, 1, endDay)
            selectDay -= 1
        } else {
            fillRange(dayItems, 1, viewTime!!.getActualMaximum(Calendar.DAY_OF_MONTH))
            selectDay -= 1
        }
        dayWheel.setData(dayItems)
        dayWheel.setSelected(selectDay)
    }

    private fun notifyListener() {
        // Calendar.MONTH is 0-based, so 1 is added before reporting.
        datePickerListener?.onDateSelected(
            viewTime!!.get(Calendar.YEAR),
            viewTime!!.get(Calendar.MONTH) + 1,
            viewTime!!.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Writes decimal labels from startInclusive to endInclusive; when start exceeds end, the list
     * ends up empty.
     */
    private fun fillRange(items: MutableList<String>, startInclusive: Int, endInclusive: Int) {
        items.clear()
        var i = startInclusive
        if (i <= endInclusive) {
            while (true) {
                items.add("" + i)
                if (i == endInclusive) {
                    break
                }
                i++
            }
        }
    }

    /**
     * Only the year and month are compared, so the day and time of day are ignored.
     */
    private fun isSameMonth(c1: Calendar, c2: Calendar): Boolean =
        c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)

    /**
     * Make sure time range is valid:
     * startTime <= viewTime <= endTime
     *
     * If invalid, move startTime and viewTime into range.
     *
     * @return true if start, end and view times are all set.
     */
    private fun normalizeRange(): Boolean {
        val start = startTime ?: return false
        val end = endTime ?: return false
        val view = viewTime ?: return false
        // The start is pulled back first and the view is clamped afterwards, so a start after the
        // end leaves all three equal to the end. before and after compare down to the millisecond.
        if (start.after(end)) {
            start.time = end.time
        }
        if (view.after(end)) {
            view.time = end.time
        }
        if (view.before(start)) {
            view.time = start.time
        }
        return true
    }

    /**
     * With no listener set, selections still update viewTime but report nothing.
     */
    private var datePickerListener: DatePickerListener? = null

    fun setDatePickerListener(listener: DatePickerListener?) {
        this.datePickerListener = listener
    }
}
