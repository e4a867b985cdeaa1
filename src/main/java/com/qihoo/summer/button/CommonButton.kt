/*
 * Base class for the preset buttons: a RelativeLayout that inflates an inner background layout
 * holding an icon and a title, then styles them once in its constructor. Each style value is read
 * from the view's XML attributes, with the result of an open getter as the fallback. Subclasses
 * therefore supply defaults by overriding the getters, and XML still overrides them. A resulting
 * 0, or -1 for the spacing, keeps the inflated layout's value, except that a zero icon hides the
 * icon. After construction, the setters change the title, icon, colour and enabled state directly.
 */
package com.qihoo.summer.button

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.qihoo.summer.ResourceIds

open class CommonButton : RelativeLayout {

    /**
     * These three views are found in the inflated layout, and every later styling step and setter
     * goes through them.
     */
    private var bgLayout: RelativeLayout? = null
    private var iconView: ImageView? = null
    private var titleView: TextView? = null

    constructor(context: Context):this(context, null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet? ,defStyleAttr: Int):super(context,attrs,defStyleAttr){

        // This runs during construction, so subclass getter overrides execute before any subclass
        // constructor body.
        applyAttributes(context,attrs)
    }

    @SuppressLint("ResourceType")
    private fun applyAttributes(context: Context, Attrs :AttributeSet?) {

        // Inflating with this view as root adds the layout's content to the button and returns the
        // button, so findViewById searches the new children.
        val view = LayoutInflater.from(context).inflate(ResourceIds.Layout.item_common_button,this)

        bgLayout = view.findViewById(ResourceIds.Ids.item_common_button_rl)
        iconView = view.findViewById(ResourceIds.Ids.item_common_button_iv)
        titleView = view.findViewById(ResourceIds.Ids.item_common_button_tv)


        val typedArray = context.obtainStyledAttributes(Attrs, ResourceIds.Styleable.CommonButton)

        val bgRes = typedArray.getResourceId(ResourceIds.Styleable.CommonButton_bg_content,getBgStyle())

        if (bgRes > 0)
            bgLayout!!.setBackgroundResource(bgRes)

        // With no icon attribute and the base getDefalutIcon of 0, the icon ends up GONE.
        var iconRes = typedArray.getResourceId(ResourceIds.Styleable.CommonButton_icon,getDefalutIcon())

        if (iconRes > 0){
            iconView!!.setImageResource(iconRes)
        }else{
            iconView!!.visibility = View.GONE
        }

        val text = typedArray.getString(ResourceIds.Styleable.CommonButton_title)

        if (!TextUtils.isEmpty(text)){
            titleView!!.text = text
        }

        val width = typedArray.getDimensionPixelSize(ResourceIds.Styleable.CommonButton_icon_width,getIconWidth())

        val height = typedArray.getDimensionPixelSize(ResourceIds.Styleable.CommonButton_icon_height,getIconHeight())

        // For example, ButtonMiddle3 gives 12 by 12, so both sizes are set, while the base 0 by 0
        // leaves the layout's own icon size.
        if (width != 0 || height != 0){
            val params = iconView!!.layoutParams
            params.width = width
            params.height = height

            iconView!!.layoutParams = params
        }


        val bgWidth = typedArray.getDimensionPixelSize(ResourceIds.Styleable.CommonButton_bg_width,getBgWidth())

        val bgHeight = typedArray.getDimensionPixelSize(ResourceIds.Styleable.CommonButton_bg_height,getBgHeight())

        if (bgWidth != 0 || bgHeight != 0){

            val params = bgLayout!!.layoutParams

            params.width = bgWidth

            params.height = bgHeight

            bgLayout!!.layoutParams = params
        }

        val padding  = typedArray.getDimensionPixelOffset(ResourceIds.Styleable.CommonButton_icon_title_padding,getIconSpace())

        // -1 is the base getIconSpace sentinel meaning "skip"; a value of 0 is still applied and
        // clears the margin.
        if (padding != -1){


            val textParams = titleView!!.layoutParams as ViewGroup.MarginLayoutParams

            textParams.leftMargin = padding
            titleView!!.layoutParams = textParams


        }

        val textSize  = typedArray.getDimensionPixelOffset(ResourceIds.Styleable.CommonButton_title_size,getTextSizeMethod())

        textSize?.let {
            if (it != 0){
                titleView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX,it.toFloat())
            }
        }

            val textColor = typedArray.getColor(ResourceIds.Styleable.CommonButton_title_color,getTextColorMethod())

        // When both the XML attribute and getTextColorMethod give 0, the inflated text colour is
        // kept.
        if (textColor != 0){

            titleView!!.setTextColor(textColor)
        }


        // The TypedArray must be released after the last read, so no attribute is read past this
        // point.
        typedArray.recycle()

    }

    /**
     * This also makes the title visible; if the layout had no title view, nothing happens.
     */
    open fun setTitleText(content: String){

        titleView?.run {

            this.text = content

            visibility = View.VISIBLE
        }
    }

    open fun setIconMethod(icon: Int){

        iconView?.run {

            this.setImageResource(icon)
            visibility = View.VISIBLE
        }

    }

    open fun setTitleColor(color: Int){

        // This takes a colour resource id, unlike the packed colour int that getTextColorMethod
        // returns.
        titleView!!.setTextColor(context.resources.getColor(color))
    }

    open fun setIsClick(mIsClick: Boolean){

        // This changes only this view's enabled flag; the children keep their own.
        this.isEnabled = mIsClick
    }

    open fun getBgStyle(): Int = 0

    /**
     * 宽
     * */
    open fun getBgWidth(): Int = 0

    /**
     * 高
     * */
    open fun getBgHeight(): Int = 0

    /**
     * 默认图标
     * */
    open fun getDefalutIcon(): Int = 0

    /**
     * 图标宽
     * */
    open fun getIconWidth(): Int = 0

    /**
     * 图标高
     * */
    open fun getIconHeight(): Int = 0

    /**
     * 图标和文字间距
     * */
    open fun getIconSpace(): Int = -1

    /**
     * 文字大小
     * */
    open fun getTextSizeMethod(): Int = 0


    /**
     * 文字默认颜色
     * */
    open fun getTextColorMethod(): Int = 0

}
