/*
 * Draws a toggle switch as a pill-shaped background with a white circular knob. When checked, one
 * fill is used and the knob sits at the right end; when unchecked, another fill is used and the
 * knob sits at the left. setChecked stores the state and schedules a redraw only when it changes,
 * and onDraw reads it. Only the constructor used for XML inflation exists.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gardetro.device.DensityUtils;

/**
 * 自定义开关view
 */

public class CheckBoxView extends View {

    private boolean checked;

    private Paint paint;

    private PaintFlagsDrawFilter drawFilter;

    public CheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * postInvalidate queues the redraw, so this can be called from any thread.
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (checked) {
            //绘制圆角背景
            RectF bgrect = new RectF(0, 0, getWidth(), getHeight());
            // The filter adds the anti-alias flag to every paint drawn on this canvas.
            canvas.setDrawFilter(drawFilter);
            paint.setColor(Color.parseColor("#0a93db"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // A corner radius of half the height makes both ends semicircles.
            canvas.drawRoundRect(bgrect, getHeight() / 2, getHeight() / 2, paint);

            //绘制内圆
            paint.setColor(Color.WHITE);
            int padding = DensityUtils.dp2px(2.0F);
            // The knob diameter is the height minus 2dp of inset on each side. For example, height
            // 48px with 2dp = 4px gives radius 20, center y 24 and, when checked, center x of
            // width − 24.
            int radius = (getHeight() - padding * 2) / 2;
            int cx = getWidth() - padding - radius;
            int cy = padding + radius;
            canvas.drawCircle(cx, cy, radius, paint);
        } else {
            //绘制圆角背景
            RectF bgrect = new RectF(0, 0, getWidth(), getHeight());
            canvas.setDrawFilter(drawFilter);
            paint.setColor(Color.parseColor("#4472737a"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(bgrect, getHeight() / 2, getHeight() / 2, paint);

            //绘制内圆
            paint.setColor(Color.WHITE);
            int padding = DensityUtils.dp2px(2.0F);
            int radius = (getHeight() - padding * 2) / 2;
            // Unchecked mirrors the knob to the left end, so center x equals center y.
            int cx = padding + radius;
            int cy = padding + radius;
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
