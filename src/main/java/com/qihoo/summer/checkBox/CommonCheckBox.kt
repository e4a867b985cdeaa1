/*
 * Base checkbox view that reads icon, text, text size, text color and left padding from styled XML
 * attributes at construction. Where an attribute is absent it falls back to the overridable
 * default getters. Subclasses change their look only by overriding those getters. The set…Method
 * functions change the same properties at runtime, and sizes and padding are raw pixels on both
 * paths.
 */
package com.qihoo.summer.checkBox

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CheckBox
import com.qihoo.summer.ResourceIds

open class CommonCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CheckBox
(context, attrs, defStyleAttr) {
    // This runs inside the superclass constructor, so overrides of the default getters must not
    // read subclass properties, which are not yet initialized.
    init {
        applyAttributes(context, attrs)
    }

    @SuppressLint("Recycle")
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        isClickable = true
        gravity = Gravity.CENTER_VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CommonCheckBox)
        //icon
        val iconResource = typedArray.getResourceId(ResourceIds.Styleable.CommonCheckBox_checkbox_icon, getDefaltLeftIcon())
        // A 0 result means the attribute is absent and there is no default icon, so the theme's
        // button drawable stays.
        if (iconResource > 0) {
            setButtonDrawable(iconResource)
        }

        //text
        val text = typedArray.getString(ResourceIds.Styleable.CommonCheckBox_checkbox_text)
        if (!TextUtils.isEmpty(text)) {
            setText(text)
        }
        //textsize
        val textSize = typedArray.getDimensionPixelOffset(ResourceIds.Styleable.CommonCheckBox_checkbox_text_size, getDefaltTextSize())
        if (textSize != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        //textColor
        val textColor = typedArray.getColor(ResourceIds.Styleable.CommonCheckBox_checkbox_text_color, getDefalutTextColor())
        // 0 is the fallback's "no color" value, so the inherited text color is kept.
        if (textColor != 0) {
            setTextColor(textColor)
        }
        //paddingLeft
        val paddingLeft = typedArray.getDimensionPixelOffset(ResourceIds.Styleable.CommonCheckBox_checkbox_padding, getDefalutIconSpace())
        // -1 means no padding was requested. Any other value also sets top, right and bottom
        // padding to 0.
        if (paddingLeft != -1) {
            setPadding(paddingLeft, 0, 0, 0)
        }
        // Returns the TypedArray for reuse, so no attribute reads may come after this.
        typedArray.recycle()
    }

    open fun setTextMethod(content: String) {

        text = content
    }

    open fun setLeftIconMethod(leftIcon: Int) {
        setButtonDrawable(leftIcon)
    }

    // Sets the checked state before disabling, so overrides that call super only need to swap the
    // icon.
    open fun setIconDisableMethod(isChecked: Boolean) {
        setChecked(isChecked)
        isEnabled = false

    }

    open fun setTextColorMethod(textColor: Int) {
        setTextColor(textColor)
    }

    // Takes pixels, matching the XML text size path.
    open fun setTextSizeMethod(textSize: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    }

    open fun setIconSpace(leftPadding:Int){
        setPadding(leftPadding,0,0,0)
    }

    open fun getDefaltLeftIcon(): Int {
        return 0
    }

    open fun getDefaltTextSize(): Int {
        return 0
    }

    open fun getDefalutIconSpace(): Int {
        return -1
    }

    open fun getDefalutTextColor(): Int {
        return 0
    }

}
