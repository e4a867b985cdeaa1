/*
 * A CommonSwitch whose default thumb and track are the big switch drawables, used whenever the XML
 * gives no switch_thumb or switch_track attribute.
 */
package com.qihoo.summer.switchBut

import com.qihoo.summer.ResourceIds
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

class Sketch2 @SuppressLint("NewApi") @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CommonSwitch(context, attrs, defStyleAttr) {
    // Returns a constant because CommonSwitch calls it from its constructor, before this class is
    // initialized.
    override fun getThumbId(): Int {
        return com.qihoo.summer.ResourceIds.Drawable2.switch_thumb_big
    }

    override fun getTrackId(): Int {
        return com.qihoo.summer.ResourceIds.Drawable2.switch_track_big
    }
}
