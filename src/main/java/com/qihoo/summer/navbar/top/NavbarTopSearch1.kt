/*
 * A search bar view that inflates a layout holding an edit field and a clear icon, reads an
 * optional hint from XML, and reports to an OnSearchListener. Typing flows through a TextWatcher
 * that shows or hides the clear icon, keeps the cursor at the end and forwards each change through
 * onTextChanged2. Pressing done, search or Enter calls search, which rewrites the field and then
 * calls onSearch. Tapping the clear icon goes through the same watcher, so listeners see it as an
 * ordinary text change.
 */
package com.qihoo.summer.navbar.top

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.qihoo.summer.ResourceIds

class NavbarTopSearch1 : FrameLayout {
    private var searchEdit: EditText? = null

    private var clearIcon: ImageView? = null
    /**
     * Optional; while it is null, text changes and searches only update the field.
     */
    private var onSearchListener: OnSearchListener? = null

    constructor(context: Context) : super(context) {
        initView(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs, 0)
    }

    /**
     * Callbacks for a submitted word and for every text change, including changes made by
     * setSearchContent and by the clear icon.
     */
    interface OnSearchListener {

        fun onSearch(searchWord: String)
        fun onTextChanged2(s: CharSequence, start: Int, before: Int, count: Int)

    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        var searchHint: String = ""
        val container = inflate(context, ResourceIds.Layout.navbar_top_search1, null)
        addView(container)
        searchEdit = container.findViewById<View>(ResourceIds.Ids.search_edit) as EditText?

        if (null != attrs) {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.NavbarTopSearch1, defStyleAttr, 0)
            // A missing hint attribute, or no attributes at all, leaves the hint as an empty
            // string.
            searchHint = ta.getString(ResourceIds.Styleable.NavbarTopSearch1_hint) ?: ""
            ta.recycle()
        }
        searchEdit?.hint = searchHint
        searchEdit?.setOnEditorActionListener(object : OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // IME_NULL covers Enter from a hardware keyboard. Returning true marks the action
                // as consumed, and any other action falls through to the default handling.
                if (EditorInfo.IME_ACTION_DONE == actionId
                        || EditorInfo.IME_ACTION_SEARCH == actionId
                        || EditorInfo.IME_NULL == actionId) {
                    search(getSearchContent())
                    return true
                }
                return false
            }
        })
        searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (TextUtils.isEmpty(s.toString())) {
                    clearIcon?.visibility = View.INVISIBLE
                } else {
                    clearIcon?.visibility = View.VISIBLE
                }

                // Moves the cursor to the end after each change, so after setText("abc") the
                // cursor sits at 3. The step is skipped when the field is empty.
                if (!TextUtils.isEmpty(searchEdit?.text)) {
                    searchEdit?.setSelection(searchEdit!!.text.length)
                }
                onSearchListener?.onTextChanged2(s, start, before, count)
            }

        })

        clearIcon = container.findViewById<View>(ResourceIds.Ids.search_clear) as ImageView?
        clearIcon?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                searchEdit?.setText("")
            }

        })


    }

    /**
     * Needs search_edit to exist in the layout; otherwise the !! throws.
     */
    fun getSearchContent(): String {
        return searchEdit!!.text.toString()
    }

    fun search(searchWord: String) {
        // Writing the word first fires the TextWatcher, so onTextChanged2 runs before onSearch.
        setSearchContent(searchWord)
        if (onSearchListener != null) {
            onSearchListener?.onSearch(searchWord)
        }
    }

    fun setSearchContent(searchWord: String) {
        searchEdit?.setText(searchWord)
    }

    fun setOnSearchListener(onSearchListener: OnSearchListener) {
        this.onSearchListener = onSearchListener
    }

    fun setHint(hint: CharSequence) {
        searchEdit?.setHint(hint)
    }
}
