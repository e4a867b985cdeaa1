package com.gardetro.cleanmaster.wxclean.wx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/** A vertical layout whose content can glide to another horizontal scroll position. */
public class SmoothScrollerLayout extends LinearLayout {

    private final Scroller scroller;

    public SmoothScrollerLayout(Context context) {
        this(context, null);
    }

    public SmoothScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
    }

    /** Scrolls from fromX to toX over duration ms. */
    public void smoothScroll(int fromX, int toX, int duration) {
        scroller.startScroll(fromX, getScrollY(), toX - fromX, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
