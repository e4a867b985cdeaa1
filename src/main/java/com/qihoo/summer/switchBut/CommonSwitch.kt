/*
 * A clickable Switch that chooses its thumb and track drawables from XML attributes at
 * construction, falling back to the ids returned by getThumbId and getTrackId. It then applies a
 * fixed text appearance. Subclasses change only those two getters to give their own defaults, and
 * the three open setters change the drawables or enabled state afterwards.
 */
package com.qihoo.summer.switchBut

import com.qihoo.summer.ResourceIds
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

open class CommonSwitch @JvmOverloads
        constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Switch(context, attrs, defStyleAttr) {


    @SuppressLint("NewApi")
    private fun initAttributes(context: Context, set: AttributeSet?) {
        isClickable = true
        val obtainStyledAttributes =
            context.obtainStyledAttributes(
                set,
                com.qihoo.summer.ResourceIds.Styleable.CommonSwitch
            )
        // getResourceId returns the fallback when the attribute is absent; the base fallback of 0
        // fails the > 0 check, so the Switch keeps its own thumb.
        val thumbId = obtainStyledAttributes.getResourceId(
            com.qihoo.summer.ResourceIds.Styleable.CommonSwitch_switch_thumb,
            getThumbId()
        )
        if (thumbId > 0) {
            this.setThumbResource(thumbId)
        }
        // The track follows the same rule as the thumb: with no attribute and a 0 fallback,
        // setTrackResource is skipped.
        val trackId = obtainStyledAttributes.getResourceId(
            com.qihoo.summer.ResourceIds.Styleable.CommonSwitch_switch_track,
            getTrackId()
        )
        if (trackId > 0) {
            this.setTrackResource(trackId)
        }

        obtainStyledAttributes.recycle()
        this.setTextAppearance(com.qihoo.summer.ResourceIds.Style.switch_custom)
    }

    /**
     * 设置顶视图
     */
    @SuppressLint("NewApi")
    open fun setThumbMethod(iconId: Int) {
        this.setThumbResource(iconId)
    }

    /**
     * 使能开关
     *
     * @param isDisable 是否可用
     */
    open fun setIsDisable(isDisable: Boolean) {
        // The argument is assigned to isEnabled unchanged, so passing true leaves the switch
        // enabled.
        this.isEnabled = isDisable
    }

    /**
     * 设置底视图
     */
    @SuppressLint("NewApi")
    open fun setTrackMethod(iconId: Int) {
        this.setTrackResource(iconId)
    }

    open fun getThumbId() = 0
    open fun getTrackId() = 0

    // The open getters are called from this constructor, before a subclass's own initializers have
    // run, so overrides must return values that do not depend on subclass fields.
    init {
        initAttributes(context, attrs)

    }
}
