/*
 * Watches vertical drags passing through onInterceptTouchEvent and reports them to an optional
 * ScrollListener without taking the gesture, because it always returns the superclass result. The
 * baseline resets on down, up and cancel.
 */
package com.gardetro.cleanmaster.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class InterceptFrameLayout extends FrameLayout {
    /**
     * Platform scaled touch slop, the minimum vertical distance counted as a scroll.
     */
    private int touchSlop;
    private float lastX;
    private float lastY;

    private ScrollListener scrollListener;

    public InterceptFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public InterceptFrameLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext())
                .getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Down, up and cancel all reset the baseline, so each gesture is measured from its
                // own start.
                lastY = event.getY();
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:

                float rawY = event.getY();
                // Only the vertical offset counts. Once it exceeds the slop it is reported and the
                // baseline moves, so with a slop of 8 a 20 px drag is reported as 20 after the
                // move that crosses 8. Direction is lost by Math.abs.
                int deltaY = (int) Math.abs(rawY - lastY);
                boolean isScrolled = deltaY > touchSlop;
                if (isScrolled) {
                    lastY = rawY;
                    if (scrollListener != null) {
                        scrollListener.onScrolled(deltaY);
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives the absolute vertical distance in pixels, always greater than the touch slop.
     */
    public interface ScrollListener {
        void onScrolled(int delta);
    }
}
