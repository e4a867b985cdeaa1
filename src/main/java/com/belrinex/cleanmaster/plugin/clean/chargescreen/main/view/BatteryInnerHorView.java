/*
 * Draws a rounded battery bar. The setters clamp or convert their input, store it and invalidate.
 * onDraw then paints a track, an outline, and a fill whose width is the level's share of the inner
 * area. Charge state 1 picks the charging colour; any other value picks the idle colour.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrinex.cleanmaster.plugin.clean.R;

/**
 * The horizontal battery of the charge screen: a light outline filled to the battery level, green
 * while charging (charge state 1) and white otherwise. The size params are the corner radii in dp.
 */
public class BatteryInnerHorView extends View {
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw so onDraw allocates nothing; it is reset at the start of each onDraw.
     */
    private final RectF rect = new RectF();
    private int level;
    private int chargeState;
    private float radiusX;
    private float radiusY;

    public BatteryInnerHorView(Context context) {
        this(context, null);
    }

    public BatteryInnerHorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // 2dp in pixels. onDraw uses this width to keep the stroke inside the view and to inset
        // the fill.
        outlinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(getResources().getColor(R.color.charge_battery_idle));
        fillPaint.setStyle(Paint.Style.FILL);
        setSizeParams(5, 5);
    }

    public void setLevel(int level) {
        // Clamped to 0..100 so the fill never runs past the inner rectangle or below empty; for
        // example, 130 becomes 100 and -5 becomes 0.
        this.level = Math.max(0, Math.min(100, level));
        invalidate();
    }

    public void setChargeState(int state) {
        this.chargeState = state;
        invalidate();
    }

    public void setSizeParams(int radiusXDp, int radiusYDp) {
        float density = getResources().getDisplayMetrics().density;
        // Stored in pixels. onDraw caps both at half the rectangle height, so short bars get fully
        // round ends without overlapping arcs.
        radiusX = radiusXDp * density;
        radiusY = radiusYDp * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = outlinePaint.getStrokeWidth();
        // A stroke is centred on its path, so insetting by half the stroke keeps the whole outline
        // inside the view bounds.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        float rx = Math.min(radiusX, rect.height() / 2);
        float ry = Math.min(radiusY, rect.height() / 2);
        fillPaint.setColor(getResources().getColor(R.color.charge_battery_track));
        canvas.drawRoundRect(rect, rx, ry, fillPaint);
        canvas.drawRoundRect(rect, rx, ry, outlinePaint);
        fillPaint.setColor(getResources().getColor(chargeState == 1 ? R.color.charge_battery_charging : R.color.charge_battery_idle));
        // Inset by a full stroke so the fill sits inside the outline.
        rect.inset(stroke, stroke);
        // The fill width is the inner width scaled by the level; for example, an inner width of
        // 200px at level 40 gives an 80px fill from the left edge.
        rect.right = rect.left + rect.width() * level / 100f;
        canvas.drawRoundRect(rect, rx, ry, fillPaint);
    }
}
