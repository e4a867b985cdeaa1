/*
 * Caps the height this LinearLayout may take. MaxSize reads the limit from the attributes at
 * construction, setMaxHeight changes it and asks for a new layout, and onMeasure rewrites the
 * parent's height spec before LinearLayout measures with it.
 */
package com.belrinex.plugin.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belrinex.plugin.weather.sizing.MaxSize;

/**
 * A LinearLayout that never grows taller than its maximum height (by default half the screen,
 * or the maxSize_maxHeight attribute).
 */
public class MaxHeightLinearLayout extends LinearLayout {
    private final MaxSize maxSize = new MaxSize();

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize.init(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        maxSize.setMaxHeight(maxHeight);
        // Without a new layout pass the new cap would apply only at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // An unbounded spec, or a bound above the cap, is replaced; a smaller bound is kept. With
        // a cap of 960: EXACTLY 1500 becomes AT_MOST 960, EXACTLY 500 stays as it is.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || height > maxSize.getMaxHeight()) {
            // AT_MOST lets short content stay short; Math.max keeps a negative cap from producing
            // a negative size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxSize.getMaxHeight()), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
