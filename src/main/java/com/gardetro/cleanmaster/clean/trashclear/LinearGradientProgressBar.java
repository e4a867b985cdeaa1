/*
 * A horizontal bar whose filled length is progress/maxProgress of its width. The fill is drawn as
 * a left-to-right gradient from a 0x40-alpha version of the colour to the full colour. Each setter
 * clamps its input and calls invalidate, and onDraw builds a gradient sized to the current fill on
 * every draw.
 */
package com.gardetro.cleanmaster.clean.trashclear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** A thin scan progress bar filled with a gradient that ends in the given colour. */
public class LinearGradientProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int progress;
    private int color = Color.rgb(0x53, 0x5F, 0x83);

    public LinearGradientProgressBar(Context context) {
        super(context);
    }

    public LinearGradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        // At least 1, so the division in onDraw never divides by zero.
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..maxProgress, so set the maximum first; a progress above the old maximum is
        // cut down to it.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The colour as its red, green and blue parts. */
    public void setProgressColor(int[] rgb) {
        // The array must hold at least three entries, read as red, green and blue.
        color = Color.rgb(rgb[0], rgb[1], rgb[2]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The float cast keeps the division from truncating: width 300 with progress 40 of 100
        // gives 120 px.
        float end = getWidth() * (float) progress / maxProgress;
        // Nothing is drawn at zero progress, or before layout has given the view a width.
        if (end <= 0) {
            return;
        }
        // The gradient spans only the filled part, so the full colour always sits at the right end
        // of the fill.
        paint.setShader(new LinearGradient(0, 0, end, 0, Color.argb(0x40, Color.red(color),
                Color.green(color), Color.blue(color)), color, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, end, getHeight(), paint);
    }
}
