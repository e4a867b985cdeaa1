/*
 * Draws one line of text centred in the view, either as flat translucent text or, while sliding,
 * filled with a radial gradient whose radius grows each frame. startSlide(true) turns sliding on
 * for 1500 ms; during that time each onDraw posts message 2 to SlideHandler 100 ms later, and
 * handling it invalidates the view, which drives the next frame. Detaching clears pending messages
 * and callbacks and resets both flags, ending the frame loop.
 */
package com.gardetro.cleanmaster.chargescreen.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetro.device.AppInfo;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class SlideTextView extends TextView {

    /**
     * Starts empty so onDraw has a string to measure before setSlideText is called.
     */
    private String text = "";
    private boolean sliding = false;
    private int offset = 0;
    private RadialGradient gradient = null;
    private long lastFrameTime = 0L;
    private int direction = 0;
    private int radius = 0;
    /**
     * True for the 1500 ms after startSlide(true); blocks further startSlide calls until the
     * delayed reset runs.
     */
    private boolean animating = false;

    private final Paint fillPaint;
    private final Paint strokePaint;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the view.
     */
    private SlideHandler handler = new SlideHandler(this);
    private final Context context;

    public SlideTextView(final Context _context) {
        super(_context);
        context = _context;
        fillPaint = new Paint();
        strokePaint = new Paint();
        initView();
    }

    public void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setWillNotDraw(false);
        setClickable(false);
    }

    /**
     * Returns this for chaining and does not invalidate, so new text appears on the next draw.
     */
    public SlideTextView setSlideText(final String _text) {
        text = _text;
        return this;
    }

    @Override
    public void onDraw(final Canvas _canvas) {
        super.onDraw(_canvas);
        try {
            int textSize = AppInfo.dpToPx(context, 14.0F);
            int x = getWidth();
            // Integer arithmetic sets the baseline a third of the text size below centre, e.g.
            // height 60 and text size 42 give 30 + 14 = 44.
            float posY = getHeight() / 2 + textSize * 1 / 3;
            int start = Color.argb(235, 245, 245, 245);
            int end = Color.argb(180, 60, 60, 60);

            if (sliding) {
                fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The radius grows by width/30 per frame; with width 300 it goes 10, 20, ... 310,
                // then is cut to 300 and raised again to 310, so it stays near the width.
                if (radius > getWidth()) {
                    radius = getWidth();
                }
                radius = radius + (getWidth() / 30);
                gradient = new RadialGradient(getWidth() / 2, getHeight() / 2, radius, start, end,
                        Shader.TileMode.CLAMP);
                fillPaint.setShader(gradient);
                fillPaint.setAlpha(150);
                fillPaint.setTextSize(textSize);
                // Centers by measuring the drawn text width with the paint.
                _canvas.drawText(text, (x - fillPaint.measureText(text)) / 2, posY, fillPaint);
                // Removing before sending keeps at most one pending redraw message, however often
                // onDraw runs.
                handler.removeMessages(2);
                if (direction == 1) {
                    // Offset moves by 3 per frame and wraps within 0..100 in either direction.
                    offset -= 3;
                    if (offset < 0) {
                        offset = 100;
                    }
                } else {
                    offset += 3;
                    if (offset > 100) {
                        offset = 0;
                    }
                }
                handler.sendEmptyMessageDelayed(2, 50 * 2);
                final long currentTime = System.currentTimeMillis();
                if (lastFrameTime == 0) {
                    lastFrameTime = currentTime;
                } else {
                    lastFrameTime = currentTime;
                }
            } else {
                // Resetting the radius makes the next slide start its gradient again from the
                // centre.
                radius = 0;
                strokePaint.setColor(start);
                strokePaint.setTextSize(textSize);
                // Replaces the 235 alpha from the start colour with 150.
                strokePaint.setAlpha(150);
                _canvas.drawText(text, (x - strokePaint.measureText(text)) / 2, posY, strokePaint);
            }

        } catch (Throwable e) {
        }
    }

    /**
     * Calls made while a slide is running are ignored; startSlide(false) at other times just stops
     * sliding and redraws.
     */
    public void startSlide(final boolean _sliding) {
        if (animating) {
            return;
        }
        sliding = _sliding;
        invalidate();
        if (_sliding) {
            animating = true;
            // Ends the slide after 1500 ms, clearing animating first so the recursive
            // startSlide(false) is not ignored.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    animating = false;
                    startSlide(false);
                }
            }, 1500L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // A null token removes every pending message and posted runnable, including the 1500
            // ms reset.
            handler.removeCallbacksAndMessages(null);
        }
        animating = false;
        sliding = false;
    }

    private static class SlideHandler extends Handler {

        /**
         * A weak reference lets the view be collected even while messages are still queued;
         * handleMessage then returns without action.
         */
        WeakReference<SlideTextView> viewRef;

        public SlideHandler(SlideTextView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message _msg) {
            try {
                SlideTextView view = viewRef.get();
                if (view == null) {
                    return;
                }
                // Code 0 turns sliding on and redraws, 1 turns it off without redrawing, and 2
                // only redraws, which sustains the frame loop.
                switch (_msg.what) {
                    case 0:
                        view.sliding = true;
                        view.invalidate();
                        break;
                    case 1:
                        view.sliding = false;
                        break;
                    case 2:
                        view.invalidate();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
            }

        }
    }
}
