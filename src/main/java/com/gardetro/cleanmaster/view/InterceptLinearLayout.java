/*
 * Lets a LinearLayout, placed as a child of a WebView, take drags in one direction chosen by mode.
 * onInterceptTouchEvent compares the distances from downX and downY to decide whether to take a
 * move. Once it takes it, onTouchEvent scrolls the parent WebView by the finger offset. When the
 * parent is a WebView, the vertical path casts getTag() to Integer, so an Integer tag must be set.
 */
package com.gardetro.cleanmaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.gardetro.cleanmaster.AppResources;

/**
 * 拦截滑动事件，并限制父 WebView 的滚动范围
 */

public class InterceptLinearLayout extends LinearLayout {
    /**
     * Platform scaled touch slop, used as the threshold on the axis that is not being intercepted.
     */
    private int touchSlop;
    /**
     * Baseline recorded on down, up and cancel, moved forward during moves, and read by
     * onTouchEvent.
     */
    private float downY;
    private float downX;


    /**
     * 0:不拦截
     * 1:水平拦截
     * 2:垂直拦截
     */

    public int interceptMode = 0;

    public InterceptLinearLayout(Context context) {
        this(context, null);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        touchSlop = ViewConfiguration.get(getContext())
                .getScaledTouchSlop();
    }


    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, AppResources.StyleableRes2.DisableIntecept);
        // Reads the mode attribute, defaulting to 0 so the view behaves like a plain LinearLayout.
        interceptMode = array.getInt(AppResources.StyleableRes2.DisableIntecept_inteceptMode, 0);
        array.recycle();
    }

    public void setMode(int mode) {
        interceptMode = mode;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Without a parent there is nothing to scroll, so default handling applies.
        if (getParent() == null) {
            return super.onInterceptTouchEvent(event);
        }
        if (interceptMode == 0) {
            return super.onInterceptTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = event.getY();
                    downX = event.getX();

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example with mode 1 and a slop of 8: a move of dx 5, dy 2 is taken (5 > 0
                    // and 5 > 2), while dx 3, dy 10 passes to super because the vertical test wins
                    // and the mode is not 2.
                    boolean disHorizontal = false;
                    boolean disVer = false;
                    float rawX = event.getX();
                    int deltaX = (int) Math.abs(rawX - downX);
                    //如果只能水平拦截则像素为0 否则为控件scroll像素 默认为平滑像素
                    disHorizontal = deltaX > (interceptMode == 1 ? 0 : touchSlop);

                    float rawY = event.getY();
                    int deltaY = (int) Math.abs(rawY - downY);
                    //如果只能垂直拦截则像素为0 否则为控件scroll像素 默认为平滑像素
                    disVer = deltaY > (interceptMode == 2 ? 0 : touchSlop);

                    //够成水平滑动
                    if (disHorizontal) {
                        //x轴的滑动大于y轴时，水平拦截模式下拦截事件 否则按原事件传递
                        if (deltaX > deltaY) {
                            if (interceptMode == 1) {
                                return true;
                            } else {
                                return super.onInterceptTouchEvent(event);
                            }
                        }
                        // When horizontal movement is not dominant, the baseline still moves once
                        // past the slop, so later moves are compared against the newer position.
                        if (deltaX > touchSlop) {
                            downX = rawX;
                        }
                    }
                    //够成垂直滑动
                    if (disVer) {
                        //y轴的滑动大于x轴时，垂直拦截模式下拦截事件 否则按原事件传递
                        if (deltaY > deltaX) {
                            if (interceptMode == 2) {
                                return true;
                            } else {
                                return super.onInterceptTouchEvent(event);
                            }
                        }
                        // Same rebasing on the vertical axis.
                        if (deltaY > touchSlop) {
                            downY = rawY;
                        }
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int newY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Offsets are measured from the baseline last set in onInterceptTouchEvent; this
            // method does not update it.
            float deltaX = x - downX;
            float deltaY = newY - downY;
            // Taken as 0 when the parent is not a WebView.
            int scrollY = getParent() instanceof WebView ? ((WebView) getParent()).getScrollY() : 0;
            // The vertical path runs in mode 2, or on any upward finger move in any mode;
            // horizontal scrolling is considered only when neither holds.
            if ((interceptMode == 2 && scrollY >= 0) || deltaY < 0) {
                // When the WebView is already at the top and the finger moves down, the event goes
                // to default handling.
                if (scrollY == 0 && deltaY > 0) {
                    return super.onTouchEvent(event);
                }
                if (getParent() instanceof WebView) {
                    // Scrolls only while this view's y is at or beyond the Integer tag. It moves
                    // by -deltaY but clamps at the top: with scrollY 30 and deltaY 50, 30 - 50 < 0
                    // gives scrollBy(0, -30), which lands on 0.
                    if (getY() >= ((Integer) getTag())) {
                        Log.d("InterceptLinearLayout", "onTouchEvent: " + deltaY + "," + getY() + "," + getTag() + "," + scrollY);
                        ((WebView) getParent()).scrollBy(0, (int) ((scrollY - deltaY<0 ) ? -scrollY : -deltaY));
                    }
                }
            } else if (interceptMode == 1) {
                // Horizontal mode scrolls the parent opposite to the finger by the horizontal
                // offset.
                if (getParent() instanceof WebView) {
                    ((WebView) getParent()).scrollBy(-(int) (deltaX), 0);
                }
            }
        }
        // The result always comes from the superclass, whichever path ran.
        return super.onTouchEvent(event);
    }

}
