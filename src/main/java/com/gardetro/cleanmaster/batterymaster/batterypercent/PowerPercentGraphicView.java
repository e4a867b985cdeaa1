/*
 * Draws a line chart from the lists given to setChartData and a text line from setSummary; each
 * setter stores its state and calls invalidate so onDraw repaints. onDraw keeps a margin of one
 * and a half text sizes on each side, writes the summary at the top, draws horizontal grid lines
 * from 0 up to maxValue at every step, then joins one point per value, spread evenly across the
 * width, with each point's label centred under it.
 */
package com.gardetro.cleanmaster.batterymaster.batterypercent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of the percent used per hour, with the hours below and a summary line on top.
 */
public class PowerPercentGraphicView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private List<String> labels = new ArrayList<>();
    private List<Double> values = new ArrayList<>();
    /**
     * These defaults are also what setChartData falls back to for a value of zero or less, so
     * onDraw never divides by a zero maxValue or loops on a zero step.
     */
    private float maxValue = 9;
    private float step = 1;
    private String summary = "";

    public PowerPercentGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        gridPaint.setColor(0x33FFFFFF);
    }

    /**
     * @param maxValue top of the value axis
     * @param minValue lowest value shown (the axis still starts at 0)
     * @param step     value between two grid lines
     */
    public void setChartData(List<String> labels, List<Double> values, float maxValue, float minValue, float step) {
        // The lists are copied, so later changes to the caller's lists do not change what is
        // drawn.
        this.labels = new ArrayList<>(labels);
        this.values = new ArrayList<>(values);
        this.maxValue = maxValue > 0 ? maxValue : 9;
        this.step = step > 0 ? step : 1;
        invalidate();
    }

    public void setSummary(String level, String time, String hours) {
        summary = time + "  " + level + "  " + hours + "h";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, at density 2 the text size is 22 px and the margin 33 px, so the plot runs
        // from y 33 to height minus 33 and is width minus 66 wide.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float left = textHeight;
        float top = textHeight;
        float bottom = getHeight() - textHeight;
        float width = getWidth() - 2 * left;
        canvas.drawText(summary, left, textPaint.getTextSize(), textPaint);
        // With maxValue 9 and step 1 this draws ten lines, at values 0 to 9, the last one at y
        // equal to top.
        for (float v = 0; v <= maxValue; v += step) {
            float y = bottom - (bottom - top) * v / maxValue;
            canvas.drawLine(left, y, left + width, y, gridPaint);
        }
        int count = values.size();
        if (count == 0) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            // A single value is placed in the middle, because spreading by count - 1 would divide
            // by zero.
            float x = count == 1 ? left + width / 2 : left + width * i / (count - 1);
            // Values above maxValue are drawn at maxValue, so a value of 12 with a maxValue of 9
            // sits on the top grid line instead of above the plot.
            float y = bottom - (bottom - top) * (float) Math.min(values.get(i), maxValue) / maxValue;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // There may be fewer labels than values; points past the end of the labels get none,
            // and each label's baseline is 2 px above the bottom edge.
            if (i < labels.size()) {
                canvas.drawText(labels.get(i), x - textPaint.measureText(labels.get(i)) / 2, getHeight() - 2, textPaint);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
