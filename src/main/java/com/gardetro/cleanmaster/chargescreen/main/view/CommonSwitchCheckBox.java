/*
 * Draws a switch-style check box as a fixed 40×20 dp view: when checked, a teal filled circle at
 * the right end with a line to its left; when unchecked, a grey ring at the left end with a
 * lighter line to its right. A click on the view goes through toggle, which flips the state,
 * schedules a redraw and notifies the registered listener, while setChecked changes the state
 * silently.
 */
package com.gardetro.cleanmaster.chargescreen.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import com.gardetro.device.AppInfo;

/**
 * 自绘的选择框.
 */
public final class CommonSwitchCheckBox extends View implements View.OnClickListener, CheckableToggle
{
    protected Paint paint;
    protected PaintFlagsDrawFilter drawFilter;  //抗锯齿
    protected boolean checked;
    private CheckableToggle.OnCheckedChangedListener listener;

    protected int strokeWidth;

    public CommonSwitchCheckBox(Context context) 
    {
        super(context);
        init();
    }

    private void init()
    {
        setOnClickListener(this);

        paint = new Paint();
        // Anti-aliasing is set both here and through drawFilter on the canvas in onDraw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        strokeWidth = AppInfo.dpToPx(getContext(), 2.0F);
    }
    
    /**
     * Unlike toggle, this never calls the listener, so state set by code raises no change event.
     */
    public void setChecked(boolean c)
    {
        if (checked == c)
            return;

        checked = c;
        postInvalidate();
    }
    
    /**
     * The measure specs are ignored, so the view is always 40×20 dp whatever its parent offers.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = AppInfo.dpToPx(getContext(),40);
        int height = AppInfo.dpToPx(getContext(),20);
        setMeasuredDimension(width, height);
    }

    public boolean isChecked()
    {
        return checked;
    }

    /**
     * Only path that notifies the listener; it fires even if the state was just set to the same
     * value by setChecked.
     */
    public void toggle()
    {
        checked = !checked;
        postInvalidate();
        if (listener != null)
            listener.onCheckedChanged(this, checked);
    }
    public void setOnCheckedChangedListener(CheckableToggle.OnCheckedChangedListener listener)
    {
        this.listener = listener;
    }
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        postInvalidate();
    }
    public void onClick(View view)
    {
        if (view == this)
            toggle();
    }
    @Override
    protected void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);

        int mw = getWidth();
        int mh = getHeight();
        if (checked)
        {
            canvas.setDrawFilter(drawFilter);
            paint.setColor(Color.parseColor("#1ec2b6"));
            paint.setStyle(Paint.Style.FILL);// 设置填满
            paint.setAntiAlias(true);
            // Circle touches the right edge: for an 80×40 px view its centre is (60,20) with
            // radius 20, and the line below runs from x 0 to 40.
            canvas.drawCircle(mw - mh / 2, mh / 2, mh / 2,paint);

            paint.setStrokeWidth(strokeWidth);
            canvas.drawLine(0, mh/2, mw - mh, mh/2, paint); //横线
        }
        else
        {
            canvas.setDrawFilter(drawFilter);
            paint.setColor(Color.parseColor("#999999"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            //画圆圈
            int centerX = strokeWidth/2 + (mh /2 - strokeWidth/2);
            canvas.drawCircle(centerX,centerX, mh /2 - strokeWidth/2,paint ); //挖空

            paint.setColor(Color.parseColor("#CCCCCC"));
            // Line starts at the ring's right edge (40 in the example) and runs to the view's
            // right edge.
            canvas.drawLine(centerX*2,mh/2,mw, mh/2,paint);
        }
    }
}
