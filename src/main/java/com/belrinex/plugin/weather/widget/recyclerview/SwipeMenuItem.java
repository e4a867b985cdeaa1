/*
 * A chained builder for one swipe-menu button, whose package-private fields SwipeMenuLayout reads
 * when it builds the button.
 */
package com.belrinex.plugin.weather.widget.recyclerview;

import android.content.Context;
import android.support.annotation.DrawableRes;

/**
 * One button of a swipe menu: background, text, text colour and size in pixels (-1 fills).
 */
public class SwipeMenuItem {
    final Context context;
    /**
     * A drawable resource id; 0, the default, leaves the button without a background.
     */
    int background;
    String text;
    int textColor;
    /**
     * Also added to the menu's total width, which sets how far the row can be swiped.
     */
    int width;
    int height;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackground(@DrawableRes int background) {
        this.background = background;
        // Each setter returns this, so a button can be set up in a single chained expression.
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}
