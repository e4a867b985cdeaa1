package com.qihoo.summer.feedback.picker

/**
 * Told the date a date picker shows whenever the user turns one of its wheels; the month is
 * 1-based.
 */
interface DatePickerListener {
    fun onDateSelected(year: Int, month: Int, day: Int)
}
