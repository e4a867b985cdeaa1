/*
 * Turns two-finger movement into rotation steps. Each pointer change with two pointers resets the
 * baseline angle of the line through the first two pointers. Each later move reports the angle
 * change since the previous event, pivoting on the midpoint of those pointers.
 */
package com.gardetro.cleanmaster.wxclean.gesture;

import android.view.MotionEvent;

public class RotationDetector {
    private RotationListener listener;
    private float firstY, firstX, secondY, secondX;
    // slopes of the line through the first two pointers
    private float prevAngle, curAngle;

    public RotationDetector(RotationListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if(event.getPointerCount() == 2) {
                    prevAngle = calculateSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount() > 1) {
                    curAngle = calculateSlope(event);
                    // atan of a slope lies in -90..90. A slope going from 0 to 1 gives 45 degrees,
                    // while crossing vertical, from 89 to -89, gives -178 and is dropped.
                    double rotate = Math.toDegrees(Math.atan(curAngle)) - Math.toDegrees(Math.atan(prevAngle));
                    // larger jumps are ignored
                    if(Math.abs(rotate) <= 120) {
                        if(listener != null) listener.onRotate(((float) rotate), (firstX + secondX) / 2, (firstY + secondY) / 2);
                    }
                    prevAngle = curAngle;
                }
                break;
        }
    }

    private float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }
}
