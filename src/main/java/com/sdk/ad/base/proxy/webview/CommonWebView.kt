/*
 * A WebView that keeps a swipe to itself until the page hits a horizontal edge. On each touch down
 * it finds the nearest scrollable ancestor and stops it from intercepting, so the page scrolls
 * first. When an overscroll is clamped on the x axis, it lifts that block so an ancestor such as a
 * ViewPager can take the gesture.
 */
package com.sdk.ad.base.proxy.webview

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.ScrollView

/**
 * 所有WebView的接管, 以解决常见的页面内滑动交互问题
 */
class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    @RequiresApi(Build.VERSION_CODES.FROYO)
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The block is set once per gesture, at the first finger down, and the event then reaches
        // the WebView as usual.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val scrollableParent = findScrollableParent(this)
            if (null != scrollableParent) {
                // 当WebView子View接受事件“分发事件”, 父控件禁止拦截,解决滑冲突
                scrollableParent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // Only a horizontal edge releases the ancestor; a vertical clamp leaves interception
        // blocked for the rest of the gesture.
        if (clampedX) {
            val scrollableParent = findScrollableParent(this)
            if (null != scrollableParent) {
                // 到达边界后父控件可以拦截事件
                scrollableParent.requestDisallowInterceptTouchEvent(false)
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * 递归查找可以滑动的parent
     */
    private fun findScrollableParent(view: View): ViewParent? {
        // Walks up the tree and returns the first parent of a listed scrolling type, recursing
        // through other View parents. If the walk reaches a parent that is not a View, such as the
        // hierarchy's root, that parent itself is returned. It returns null only when a view has
        // no parent.
        val parent = view.parent ?: return null
        when {
            parent is ViewPager -> return parent
            parent is AbsListView -> return parent
            parent is ScrollView -> return parent
            parent is HorizontalScrollView -> return parent
            parent is GridView -> return parent
            parent is View -> return findScrollableParent(parent)
        }
        return parent
    }
}
