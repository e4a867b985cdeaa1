/*
 * Turns touches on a separate view into a swipe-to-close gesture for this layout. onTouch records
 * the press point and starts a drag once the vertical move passes the system touch slop. During
 * the drag it moves the layout up with the finger, never down. On release it either tells the
 * finish listener, when dragged up more than a third of the height, or snaps back and reports a
 * click when the press stayed still. No touch is seen until setTouchView has been called.
 */
package com.gardetro.cleanmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The top banner's layout: swiping it up past a third of its height closes it, a tap on it is
 * reported as a click. Touches are watched on the view set with setTouchView.
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }

    public interface OnMyClickListener {
        void onClick(View v);
    }

    private final int touchSlop;
    private OnSlidingFinishListener finishListener;
    private OnMyClickListener clickListener;
    private float downX;
    private float downY;
    /**
     * True from the moment the vertical move exceeds touchSlop until release or cancel; it is what
     * separates a drag from a tap.
     */
    private boolean dragging;

    public SildingFinishLayout(Context context) {
        this(context, null);
    }

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchView(View view) {
        view.setOnTouchListener(this);
    }

    public void setOnSildingFinishListener(OnSlidingFinishListener listener) {
        finishListener = listener;
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Returning true on down claims the gesture, so the later move and up events come
                // to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // only upwards: the banner leaves through the top
                    setTranslationY(Math.min(0f, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                float moved = event.getRawY() - downY;
                // Example: with a 300 px layout, an upward move of more than 100 px closes it. The
                // translation is not reset on this branch, so the layout stays where the finger
                // left it.
                if (dragging && -moved > getHeight() / 3f) {
                    if (finishListener != null) {
                        finishListener.onSlidingFinish();
                    }
                } else {
                    setTranslationY(0f);
                    if (!dragging && Math.abs(event.getRawX() - downX) <= touchSlop && clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setTranslationY(0f);
                dragging = false;
                return true;
            default:
                return false;
        }
    }
}
