/*
 * Builds one list row: a subclass names the layout, and the base inflates it into this vertical
 * LinearLayout, finds the row's views by the tags from ViewTAG.getRowTag, and adds a
 * CommonListRowDivider under it. Attributes from the CommonListItem styleable fill the texts, the
 * right button title, the switch state and the icon once, during construction. After that, callers
 * change the row through the setUI* methods. In this class most of those methods have empty
 * bodies, so they only take effect in a subclass that overrides them; the divider and row click
 * setters work on every row.
 */
package com.qihoo.summer.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qihoo.summer.NotSupportMethodException
import com.qihoo.summer.ResourceIds
import com.qihoo.summer.button.CommonButton
import com.qihoo.summer.navbar.util.DensityUtil
import com.qihoo.summer.switchBut.CommonSwitch

abstract class CommonListRowBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Each view reference stays null when the inflated layout has no view with the matching tag,
     * so the code checks each one for null before use.
     */
    protected var mUIFirstLineTextView: TextView? = null
    protected var mUISecondLineTextView: TextView? = null
    protected var mUIRightTextView: TextView? = null
    protected var mUIRightBtn: CommonButton? = null
    protected var mUISelectedView: CommonSwitch? = null
    protected var mUIProgressView: CommonProgressView? = null
    protected var mUIIconImageView: ImageView? = null
    protected var mUIArrowView: ImageView? = null
    /**
     * Row body that gets the row click listener and supplies the divider's inset and background;
     * the layout must contain it, because initView dereferences it with !!.
     */
    private var muiContentLayout: LinearLayout? = null
    private var muiDivider: CommonListRowDivider? = null

    /**
     * This runs from the base constructor before any subclass property is initialized, so
     * getLayoutResId overrides must not depend on subclass state.
     */
    init {
        initView(context, attrs)
    }

    @SuppressLint("Recycle")
    fun initView(context: Context, attrs: AttributeSet?) {
        // Vertical, so the divider added after the inflated layout stacks below the row content.
        orientation = VERTICAL
        // When a root is given, View.inflate attaches the layout to this view and returns this
        // view, so itemView and this are the same and every lookup below searches one tree.
        val itemView = View.inflate(context, getLayoutResId(), this)
        val viewTag = ViewTAG.getRowTag(context)
        muiContentLayout = itemView.findViewWithTag(viewTag.root)
        mUIFirstLineTextView = itemView.findViewWithTag(viewTag.firstText)
        mUIRightTextView = itemView.findViewWithTag(viewTag.rightText)
        mUISecondLineTextView = findViewWithTag(viewTag.secondText)
        mUIRightBtn = findViewWithTag(viewTag.rightButton)
        mUISelectedView = findViewWithTag(viewTag.selectView)
        mUIProgressView = findViewWithTag(viewTag.progressView)
        mUIIconImageView = findViewWithTag(viewTag.leftImage)
        mUIArrowView = findViewWithTag(viewTag.arrowView)

        //divider
        muiDivider =
            CommonListRowDivider(getContext())
        // The divider's left inset equals the content's left padding, so 16 px of padding makes
        // the line start at x = 16, and the content background is handed over to be painted in
        // that gap.
        muiDivider!!.setInsetDrawable(muiContentLayout!!.paddingLeft, muiContentLayout!!.background)
        addView(muiDivider, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Any attribute missing from the XML gives null or the stated default; the array is
        // recycled at the end of this method.
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CommonListItem)

        //first line text
        mUIFirstLineTextView?.let {
            it.text =
                typedArray.getString(ResourceIds.Styleable.CommonListItem_ui_first_text)
        }

        //right text
        mUIRightTextView?.let {
            it.text =
                typedArray.getString(ResourceIds.Styleable.CommonListItem_ui_right_text)
        }

        //second line text
        mUISecondLineTextView?.let {
            it.text =
                typedArray.getString(ResourceIds.Styleable.CommonListItem_ui_second_text)
        }
        //right button text
        if (mUIRightBtn != null) {
            val btnText =
                typedArray.getString(ResourceIds.Styleable.CommonListItem_ui_right_btn_text)
            // Only a title given in XML replaces the button text that comes from the layout.
            if (btnText != null) {
                mUIRightBtn!!.setTitleText(btnText)
                mUIRightBtn!!.callOnClick()
            }
        }
        if (mUISelectedView != null) {
            // When the attribute is absent the switch starts unchecked.
            val isSelect = typedArray.getBoolean(
                ResourceIds.Styleable.CommonListItem_ui_switch_select,
                false
            )
            mUISelectedView!!.setChecked(isSelect)
        }

        //设置进度
        if (mUIProgressView != null) {
            // Sets the track colour to c5 and the progress colour to c1 with 8 dp corners; a
            // stroke colour of 0 means no outline is drawn.
            mUIProgressView!!.setCornerBackground(
                ResourceIds.Color2.color_c5,
                ResourceIds.Color2.color_c1,
                DensityUtil.dpToPx(context, 8f), 0
            )
            // Every progress view starts at 60 of 100, which CommonProgressView stores as level
            // 6000.
            mUIProgressView!!.setUiProgress(60)
        }

        //icon
        mUIIconImageView?.let {
            // Null when the attribute is absent, which leaves the icon view empty.
            val icon =
                typedArray.getDrawable(ResourceIds.Styleable.CommonListItem_ui_icon)
            it.setImageDrawable(icon)
        }
        typedArray.recycle()
    }

    //layout file id
    abstract fun getLayoutResId(): Int

    /**
     * Like the other setters marked this way, this body is empty: on a row whose subclass does not
     * override it, the call does nothing and throws nothing.
     */
    @Throws(NotSupportMethodException::class)
    open fun setUIRightButtonText(text: CharSequence) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightButtonText(res: Int) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIFirstLineText(text: CharSequence) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIFirstLineText(res: Int) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIFirstLineTextColor(color: Int) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightText(text: CharSequence) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightText(res: Int) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightTextColor(color: Int) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUISecondLineText(text: CharSequence) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUISecondLineText(res: Int) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUISecondLineTextColor(color: Int) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIThirdLineText(text: CharSequence) {
    }

    /**
     * A later setUIDividerType call that changes the type to anything but TYPE_NONE makes the
     * divider visible again, and TYPE_NONE hides it regardless of this flag.
     */
    open fun setUIDividerVisible(isVisible: Boolean) {
        muiDivider!!.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    open fun setUIDividerType(type: CommonListRowDivider.DIVIDER_TYPE) {
        muiDivider!!.setDividerType(type)
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightSelectedListener(clickListener: OnClickListener) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightSwitchChangeListener(clickListener: CompoundButton.OnCheckedChangeListener) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightButtonEnable(enable: Boolean) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightArrowShow(enable: Boolean) {
    }

    @Throws(NotSupportMethodException::class)
    open fun setUIRightButtonClickListener(clickListener: OnClickListener) {
    }

    /**
     * Only the content layout gets the listener, so taps on the 1 px divider below it do not
     * trigger it.
     */
    fun setUIRowClickListener(clickListener: OnClickListener) {
        muiContentLayout?.setOnClickListener(clickListener)
    }
}
