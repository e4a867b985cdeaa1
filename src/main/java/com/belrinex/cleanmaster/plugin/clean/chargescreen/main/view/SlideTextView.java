/*
 * Draws its own string, set by setSlideText, centred at 14 dp on top of the normal TextView
 * drawing. startGlow(true) switches the drawing to a radial gradient that widens with every frame.
 * While the glow lasts, each draw schedules another redraw 100 ms later through RefreshHandler
 * until a 1500 ms timer turns the glow off. Detaching drops all pending messages and resets the
 * glow flags.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetro.device.AppInfo;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class SlideTextView extends TextView {
    private final Context context;
    private final Paint glowPaint;
    private final Paint textPaint;
    private  String text = "";
    private boolean isGlowing = false;
    /**
     * Steps by 3 each glowing frame and wraps within 0..100; scrollDirection 1 counts down, any
     * other value counts up.
     */
    private int translateIndex = 0;
    private RadialGradient radialGradient = null;
    private long frameCount = 0;
    private int scrollDirection = 0;
    /**
     * Grows while glowing and is reset to 0 by the first plain draw.
     */
    private int gradientRadius = 0;
    private boolean isClicking = false;
    /**
     * The handler is a static class holding only a weak reference, so queued messages do not keep
     * the view alive.
     */
    private RefreshHandler handler = new RefreshHandler(this);


    public SlideTextView(Context context) {
        super(context);
        this.context = context;
        glowPaint = new Paint();
        textPaint = new Paint();
        initView();
    }

    public SlideTextView(Context context,AttributeSet set) {
        super(context,set);
        this.context = context;
        glowPaint = new Paint();
        textPaint = new Paint();
        initView();
    }

    public void initView(){
        this.setLayoutParams(new  ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // Needed so onDraw runs and the custom text is painted.
        setWillNotDraw(false);
        setClickable(false);
    }

    public SlideTextView setSlideText(String text){
        this.text = text;
        return this;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        try{
            int fontSize = AppInfo.dpToPx(context, 14.0F);
            int R = getWidth();
            // Integer halves and thirds give the baseline: height 48 with a 42 px font gives 24 +
            // 14 = 38.
            float centerHeight = getHeight() / 2 + (fontSize * 1 / 3);
            int white = Color.argb(235, 245, 245, 245);
            int gray = Color.argb(180, 60, 60, 60);
            if(isGlowing){
                glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The radius is capped at the width before it grows by width/30, so it peaks just
                // above the width: width 300 grows by 10 per frame and tops out at 310.
                if (gradientRadius > getWidth()){
                    gradientRadius = getWidth();
                }
                gradientRadius += getWidth() / 30;
                radialGradient = new RadialGradient(getWidth() / 2  , getHeight() / 2, gradientRadius,white,gray , Shader.TileMode.CLAMP);
                glowPaint.setShader(radialGradient);
                glowPaint.setAlpha(150);
                glowPaint.setTextSize(fontSize);
                // Centred by the drawn text width that the paint measures.
                canvas.drawText(text,(R - glowPaint.measureText(text)) / 2, centerHeight, glowPaint);
                // Clearing any queued redraw first keeps at most one pending, so redraws come
                // about every 100 ms; once the glow is off, no draw posts another and the loop
                // stops.
                handler.removeMessages(2);
                if ( scrollDirection == 1){
                    translateIndex -= 3;
                    if ( translateIndex < 0 ) translateIndex = 100;
                }else{
                    translateIndex += 3;
                    if ( translateIndex > 100 ) translateIndex = 0;
                }
                handler.sendEmptyMessageDelayed(2, 100);
                long currentTimeMillis = System.currentTimeMillis();
                if(frameCount == 0){
                    frameCount = currentTimeMillis;
                }else{
                    frameCount = currentTimeMillis;
                }
            }else{
                gradientRadius = 0;
                textPaint.setColor(white);
                textPaint.setTextSize(fontSize);
                textPaint.setAlpha(150);
                canvas.drawText(text,(R - textPaint.measureText(text)) / 2 , centerHeight, textPaint);
            }

        } catch (Throwable ignored) {

        }

    }

    public void startGlow(boolean flag){
        // While a glow is running, every further call is ignored, including startGlow(false),
        // until the 1500 ms timer or a detach from the window ends it.
        if (isClicking) return;
        this.isGlowing = flag;
        invalidate();
        if(isGlowing){
            isClicking = true;
            // Posted on the same handler, so removeCallbacksAndMessages in onDetachedFromWindow
            // also cancels this timer.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isClicking = false;
                    startGlow(false);

                }
            }, 1500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null){
            // Dropping every queued redraw and the pending glow timer here, then clearing both
            // flags, means a reattached view starts without a glow.
            handler.removeCallbacksAndMessages(null);
        }
        isClicking = false;
        isGlowing = false;
    }

    private static class RefreshHandler extends Handler {
        WeakReference<SlideTextView> viewRef;
        public RefreshHandler(SlideTextView view){
            viewRef = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            try {
                SlideTextView view = viewRef.get();
                if (view == null){
                    return;
                }
            switch (msg.what) {
                // What 0 and 1 do here is what startGlow does to the flag, but 1 does not trigger
                // a redraw, so the glow stays on screen until the next draw.
                case 0: {
                    view.isGlowing = true;
                    view.invalidate();
                    break;
                }
                case 1: {
                    view.isGlowing = false;
                    break;
                }
                case 2: {
                    view.invalidate();
                    break;
                }
            }
            } catch (Throwable ignored) {

            }
        }
    }
}
