/*
 * Converts dp to whole pixels with the display density, and returns 0 if reading the density
 * throws.
 */
package com.qihoo.summer.navbar.util

import android.content.Context

object DensityUtil {

    fun dpToPx(context: Context, dp: Float): Int {
        val density: Float
        try {
            density = context.resources.displayMetrics.density
        } catch (e: Exception) {

            return 0
        }

        // Adding 0.5 rounds positive values: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (dp * density + 0.5f).toInt()
    }
}
