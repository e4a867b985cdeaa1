/*
 * Draws the current percentage as white 14 sp text over a ProgressBar. The overridden setProgress
 * refreshes the label before delegating, and onDraw places the label relative to the filled width.
 */
package com.gardetro.cleanmaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.device.AppInfo;

import java.math.BigDecimal;

public class TextProgressBar extends ProgressBar
{
    private String text;
    private Paint paint;



    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(AppInfo.spToPx(CleanApplication.getContext(), 14.0F));
        paint.setAntiAlias(true);
    }


    @Override
    public synchronized void setProgress(int progress) {
        // The label is updated before super.setProgress, so a redraw triggered by the progress
        // change reads the new text.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Rect rect = new Rect();
        paint.getTextBounds(this.text, 0, this.text.length(), rect);
        double dd= getWidth();
        double by = dd/100;
        // The baseline y centres the text bounds vertically in the view.
        int y = (getHeight() / 2) - rect.centerY();

        // For progress 0 to 5 the label sits at the left edge.
        if(getProgress() >= 0 && getProgress() <= 5)
        {
            canvas.drawText(this.text, 0, y, this.paint);
        }
        else
        {
            // Pixel x of the progress edge, width / 100 * progress rounded half up; for a width of
            // 400 and progress 50 this gives 200.
            double width = by * getProgress();
            BigDecimal bd = new BigDecimal(width);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            String size=bd.toString();
            if(getProgress() > 5 && getProgress() <= 100)
            {
                // Subtracts twice the bounds centre, roughly the text width, so the label ends
                // near the progress edge.
                int distace=Integer.valueOf(size) - (rect.centerX()*2);
                canvas.drawText(this.text, distace, y, this.paint);
            }
            else
            { int distace = Integer.valueOf(size)- (rect.centerX() * this.text.length());
                // Above 100 the offset is the bounds centre times the character count.
                canvas.drawText(this.text, distace, y,
                        this.paint);
            }
        }
    }
    /**
     * Formats the label as the number followed by a percent sign, for example 42 gives "42%".
     */
    private void setText(int progress)
    {
        this.text = String.valueOf(progress) + "%";
    }
}
