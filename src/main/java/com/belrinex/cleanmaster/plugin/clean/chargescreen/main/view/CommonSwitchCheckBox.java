/*
 * Draws a fixed 40dp by 20dp switch that flips on click and reports its new state to one
 * registered listener. setChecked redraws only on a real change and never notifies. toggle,
 * reached from a click, flips the state and then calls the listener, so programmatic changes stay
 * silent. When checked, onDraw paints a filled teal knob on the right with a line to its left.
 * When unchecked, it paints an outlined grey knob on the left with a lighter line to its right.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import com.gardetro.device.AppInfo;

public final class CommonSwitchCheckBox extends View implements View.OnClickListener, CheckableWidget {

    protected boolean checked;
    protected Paint paint;
    protected int strokeWidth;
    protected PaintFlagsDrawFilter drawFilter;

    public CommonSwitchCheckBox(Context context) {
        super(context);

        initPaints();
    }

    private void initPaints() {
        setOnClickListener(this);
        paint = new Paint();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        // This 2dp width is used both for line thickness and for the unchecked knob's outline.
        strokeWidth = AppInfo.dpToPx(getContext(), 2);
    }


    @Override
    public void setChecked(boolean checked) {
        // 仅在状态发生更替时，需要更新视图
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;

        // 更新视图
        CommonSwitchCheckBox.this.postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //固定尺寸高度20dp，宽度40dp
        this.setMeasuredDimension(AppInfo.dpToPx(getContext(), 40), AppInfo.dpToPx(getContext(), 20));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);

        // toggle always changes the state, so the listener fires on every call and receives the
        // already-updated value.
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void setOnCheckedChangedListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    private CheckedChangeListener checkedChangeListener;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        postInvalidate();
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            toggle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取宽度
        int width = getWidth();
        //获取高度
        int height = getHeight();

        if (checked) { //如果开启状态
            // 抗锯齿
            canvas.setDrawFilter(drawFilter);
            // 填充色
            paint.setColor(Color.parseColor("#1ec2b6"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            //画右圆点
            canvas.drawCircle(width - height / 2, height / 2, height / 2, paint);
            // The width is set after the filled circle because drawLine uses stroke width even in
            // FILL style. With width 80px and height 40px, the knob is centred at (60,20) with
            // radius 20, and the line runs from x 0 to 40.
            paint.setStrokeWidth(strokeWidth);
            //画线
            canvas.drawLine(0.0f, height / 2, width - height, height / 2, paint);

        } else {
            //抗锯齿效果
            canvas.setDrawFilter(drawFilter);
            paint.setColor(Color.parseColor("#999999"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            // Assume height 40px and strokeWidth 4px. The knob centre is then 2+(20-2)=20 with
            // radius 18, so the outline's outer edge just touches the top, left and bottom
            // borders.
            paint.setStrokeWidth(strokeWidth);
            //画左圆点
            canvas.drawCircle(strokeWidth / 2 + (height / 2 - strokeWidth / 2), strokeWidth / 2 + (height / 2 - strokeWidth / 2), (height / 2 - strokeWidth / 2), paint);

            paint.setColor(Color.parseColor("#CCCCCC"));
            // The line starts at twice the knob centre, 40px in that example, which is the knob's
            // right edge. It runs to the full width.
            canvas.drawLine((strokeWidth / 2 + (height / 2 - strokeWidth / 2)) * 2, height / 2, width, height / 2, paint);//线
        }
    }

}
