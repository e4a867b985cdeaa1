/*
 * A GridView that measures itself to the full height of its content instead of a fixed scrolling
 * window.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,

    int heightMeasureSpec) {

        // An AT_MOST spec with a huge bound lets the grid size itself to every row. The value is
        // shifted right by two so it fits in the size bits of a MeasureSpec, whose top two bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(

        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
