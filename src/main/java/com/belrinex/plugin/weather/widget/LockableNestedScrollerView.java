/*
 * A NestedScrollView whose touch scrolling can be switched off: while the flag set through
 * setScrollerEnable is false, both touch handling and interception return false, so drags neither
 * scroll this view nor are taken from its children.
 */
package com.belrinex.plugin.weather.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockableNestedScrollerView extends NestedScrollView {

    private boolean scrollerEnabled = true;

    public LockableNestedScrollerView(@NonNull Context context) {
        super(context);
    }

    public LockableNestedScrollerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollerEnable(boolean enable) {
        scrollerEnabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollerEnabled) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves the gesture with the children instead of claiming it for
        // scrolling.
        if (!scrollerEnabled) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
