/*
 * Holds one process-wide set of string tags, read from resources, for the parts of a list row: the
 * root, the left image, the two text lines, the progress view, the right text and button, the
 * switch and the arrow. getRowTag builds the set on its first call and returns the same instance
 * afterwards.
 */
package com.qihoo.summer.list

import android.content.Context
import com.qihoo.summer.R

object ViewTAG {
    /**
     * Null until the first getRowTag call; after that it is never reset.
     */
    private var rowTag: ROW_TAG? = null

    // Lazily creates the shared row tags on first use
    fun getRowTag(context: Context): ROW_TAG {
        // Later calls ignore their Context, so they get the strings resolved from the first
        // caller's Context, even after something like a locale change.
        if (rowTag == null) {
            rowTag = ROW_TAG(context)
        }
        // The cast is needed because a mutable property cannot be smart-cast after the null check.
        return rowTag as ROW_TAG
    }

    /**
     * Only the resolved strings are stored, not the Context itself, since the constructor
     * parameter is not kept as a property.
     */
    class ROW_TAG(context: Context) {
        var root = ""
            private set
        var leftImage = ""
            private set
        var firstText = ""
            private set
        var secondText = ""
            private set
        var progressView = ""
            private set
        var rightText = ""
            private set
        var rightButton = ""
            private set
        var selectView = ""
            private set
        var arrowView = ""
            private set

        /**
         * The empty-string initializers are always overwritten here, and the private setters keep
         * the values read-only outside this class.
         */
        init {

            root = context.getString(R.string.inner_row_root)
            leftImage = context.getString(R.string.inner_row_left_image)
            firstText = context.getString(R.string.inner_row_first_text)
            secondText = context.getString(R.string.inner_row_second_text)
            progressView = context.getString(R.string.inner_row_progress_view)
            rightText = context.getString(R.string.inner_row_right_text)
            rightButton = context.getString(R.string.inner_row_right_btn)
            selectView = context.getString(R.string.inner_row_select_view)
            arrowView = context.getString(R.string.inner_row_arrow_view)
        }
    }
}
