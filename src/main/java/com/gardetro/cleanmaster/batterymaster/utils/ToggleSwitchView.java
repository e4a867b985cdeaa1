/*
 * Draws an on/off switch with Paint alone: a pill-shaped track whose corner radius is half the
 * height, then a white circle inset by 2 dp. setChecked stores the state and asks for a redraw
 * only when the state changes. onDraw picks the track color and the side of the knob from that
 * state.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gardetro.device.DensityUtils;
import com.gardetro.device.SensorUtil;

/**
 * 气泡开关自定义控件，画了一个圆形气泡，没有用图片
 */

public class ToggleSwitchView extends View {

    private Paint paint;
    private boolean checked;
    private Context context;
    private PaintFlagsDrawFilter drawFilter;

    public ToggleSwitchView(Context context) {
        this(context, null);
    }

    public ToggleSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        // The filter turns on antialiasing and bitmap filtering for the canvas each time onDraw
        // runs.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    /**
     * Automatic brightness needs a light sensor.
     */
    public static boolean isAutoBrightnessSupported() {
        return SensorUtil.hasLightSensor();
    }

    public void setChecked(boolean checked) {
        if(this.checked != checked){
            this.checked = checked;
            // postInvalidate may be called from a non-UI thread, and setting the same value again
            // causes no redraw.
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 背景
        if (checked) {
            RectF rectf = new RectF(0, 0, getWidth(), getHeight());
            canvas.setDrawFilter(drawFilter);
            paint.setColor(Color.parseColor("#0a93db"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // getHeight() / 2 is integer division, so an odd height rounds the corner radius down
            // by half a pixel.
            canvas.drawRoundRect(rectf, getHeight() / 2, getHeight() / 2, paint);
        } else {
            RectF rectf = new RectF(0, 0, getWidth(), getHeight());
            canvas.setDrawFilter(drawFilter);
            paint.setColor(Color.parseColor("#4472737a"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(rectf, getHeight() / 2, getHeight() / 2, paint);
        }

        // 气泡
        if (checked) {
            paint.setColor(Color.WHITE);
            int margin = DensityUtils.dpToPx(context, 2.0F);
            // The knob fills the height minus both margins, e.g. height 60 px and margin 6 px give
            // radius 24 centred at y 30. Checked puts the centre at width minus 30 and unchecked
            // at x 30.
            int radius = (getHeight() - margin * 2) / 2;
            int circleX = getWidth() - margin - radius;
            int circleY = margin + radius;
            canvas.drawCircle(circleX, circleY, radius, paint);
        } else {
            paint.setColor(Color.WHITE);
            int margin = DensityUtils.dpToPx(context, 2.0F);
            int radius = (getHeight() - margin * 2) / 2;
            int circleX = margin + radius;
            int circleY = margin + radius;
            canvas.drawCircle(circleX, circleY, radius, paint);
        }
    }
}
