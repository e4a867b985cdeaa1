/*
 * Holds a maximum width and height in pixels. Both come from the MaxSize styleable attributes when
 * an AttributeSet is given and otherwise default to half the screen size.
 */
package com.belrinex.plugin.weather.sizing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.qihoo.base.utils.ClientInfo;
public class MaxSize {

    private int maxHeight;
    private int maxWidth;

    public void init(Context context, AttributeSet set) {
        // On a 1080×1920 screen the defaults are 540 and 960 px. Each one applies when its
        // attribute is missing or no AttributeSet is given.
        int defaultWidth = ClientInfo.getScreenWidth(context) / 2;
        int defaultHeight = ClientInfo.getScreenHeight(context) / 2;
        if (set != null) {
            TypedArray a = context.obtainStyledAttributes(set, ResourceIds.StyleableRes.MaxSize);
            maxWidth = a.getDimensionPixelSize(ResourceIds.StyleableRes.MaxSize_maxSize_maxWidth, defaultWidth);
            maxHeight = a.getDimensionPixelSize(ResourceIds.StyleableRes.MaxSize_maxSize_maxHeight, defaultHeight);
            // The TypedArray must be recycled once both values are read.
            a.recycle();
        } else {
            maxWidth = defaultWidth;
            maxHeight = defaultHeight;
        }
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

}
