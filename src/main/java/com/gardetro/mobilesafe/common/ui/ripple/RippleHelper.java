package com.gardetro.mobilesafe.common.ui.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a ripple for a view: on each press a translucent circle grows from the touch point until
 * it covers the view, then disappears. A click that comes while the ripple grows is held back and
 * performed on the view when the ripple ends.
 */
public class RippleHelper {

    private static final long RIPPLE_DURATION = 300;
    private static final int RIPPLE_COLOR = 0x1A000000;

    private final View view;
    private final Paint paint;
    private final ValueAnimator animator;

    private float centerX;
    private float centerY;
    private float maxRadius;
    private float radius;
    private boolean clickPending;

    public RippleHelper(View view) {
        this.view = view;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(RIPPLE_COLOR);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(RIPPLE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = maxRadius * (Float) animation.getAnimatedValue();
                RippleHelper.this.view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                radius = 0;
                RippleHelper.this.view.invalidate();
                // The animator no longer runs here, so the view's performClick goes through.
                if (clickPending) {
                    clickPending = false;
                    RippleHelper.this.view.performClick();
                }
            }
        });
    }

    /**
     * A press starts a new ripple at the touch point; other events leave the ripple running.
     */
    public void handleTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            animator.cancel();
            centerX = event.getX();
            centerY = event.getY();
            // Far enough to reach the farthest corner of the view.
            float dx = Math.max(centerX, view.getWidth() - centerX);
            float dy = Math.max(centerY, view.getHeight() - centerY);
            maxRadius = (float) Math.hypot(dx, dy);
            animator.start();
        }
    }

    public void draw(Canvas canvas) {
        if (radius > 0) {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public boolean shouldDelayClick() {
        return animator.isRunning();
    }

    /**
     * Holds the click until the ripple ends; clicks held during one ripple make one click.
     */
    public void performDelayedClick() {
        clickPending = true;
    }
}
