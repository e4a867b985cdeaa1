/*
 * A TextView that can paint itself with a solid rounded-rectangle background of a given color
 * resource, replacing its padding at the same time.
 */
package com.gardetro.mobilesafe.common.ui.textview;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;

/**
 * 支持圆角
 */
public class CommonRoundTextView extends TextView {

    public CommonRoundTextView(Context context) {
        super(context);
    }

    public CommonRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundedBackground(@ColorRes int colorRes, int roundPad){
        // Fixed padding of 5dp left and right and 2dp top and bottom, converted to pixels,
        // overwrites any padding set before.
        int left = ActivityHelper.dipToPx(getContext(), 5);
        int top = ActivityHelper.dipToPx(getContext(), 2);
        setPadding(left, top, left, top);
        // Eight values give an x and y radius for each of the four corners; roundPad is used as
        // pixels without conversion, and the null arguments mean no inner cut-out.
        ShapeDrawable sd = new ShapeDrawable(new RoundRectShape(new float[]{roundPad, roundPad, roundPad, roundPad, roundPad,
                roundPad, roundPad, roundPad}, null, null));
        sd.getPaint().setColor(getResources().getColor(colorRes));
        setBackgroundDrawable(sd);
    }
}
