/*
 * Wraps a RelativeLayout so that it reports taps on the whole area to a custom click listener and,
 * depending on a stored preference, steals drag gestures from its children. On each touch-down it
 * reads the "click_area" preference and records where the touch began; it reads
 * ChargeContentFragment.displayMode each time a later event arrives. Together these values choose
 * what counts as a click and whether movement is intercepted.
 */
package com.gardetro.cleanmaster.chargescreen.main.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.gardetro.cleanmaster.chargescreen.fragment.ChargeContentFragment;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeScreenPrefs;

public class InterceptRelative extends RelativeLayout {

    private float downX, downY;
    private OnClickListener clickListener;
    private int touchMode;

    public InterceptRelative(Context context) {
        super(context);
    }

    public void setCustomClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The preference is read anew on every gesture, so a change takes effect on the
                // next touch.
                touchMode = ChargeScreenPrefs.getInt("click_area");
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // With touchMode 1, outside display modes 1 and 4, any release counts as a click
                // however far the finger moved; otherwise the finger must stay within 20 px on
                // both axes.
                if(touchMode == 1
                        && ChargeContentFragment.displayMode != 1
                        && ChargeContentFragment.displayMode != 4)
                {
                    if (clickListener != null)
                        clickListener.onClick(this);
                }
                else if (Math.abs(ev.getX() - downX) < 20
                        && Math.abs(ev.getY() - downY) < 20)
                {
                    if (clickListener != null)
                        clickListener.onClick(this);
                }
                // Once a MOVE has been intercepted, Android sends later events to onTouchEvent, so
                // a drag intercepted in touchMode 2 never reaches this UP and fires no click.
                downX = downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Display modes 1 and 4 leave the decision to RelativeLayout.
                if (ChargeContentFragment.displayMode == 1
                        || ChargeContentFragment.displayMode == 4)
                {}
                else if (touchMode == 1)
                {
                    return false;
                }
                else if (touchMode == 2){
                    // Steals the gesture once it moves 20 px or more on either axis: a down at
                    // (100,100) then a move to (125,105) gives dx 25, so it is intercepted.
                    return Math.abs(ev.getX() - downX) >= 20
                            ||Math.abs(ev.getY() - downY) >= 20;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downX = downY = 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
