package com.gardetro.cleanmaster.wxclean.wx.scaner;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * The WeChat scan screen's colour: it moves from one colour to another as the found size grows
 * toward a bound. The colour name "clear" stands for the colour shown now.
 */
class ProgressColorHelper {

    private int current;

    void init() {
        current = Color.parseColor("#e96c06");
    }

    void applyColor(int color) {
        current = color;
    }

    /** Paints the background and the button text with the blend for value of max; returns it. */
    int blendColor(View background, String from, String to, long value, int max, Button button) {
        int start = "clear".equals(from) ? current : Color.parseColor(from);
        int end = "clear".equals(to) ? current : Color.parseColor(to);
        float f = max <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) value / max));
        int color = Color.rgb(
                (int) (Color.red(start) + (Color.red(end) - Color.red(start)) * f),
                (int) (Color.green(start) + (Color.green(end) - Color.green(start)) * f),
                (int) (Color.blue(start) + (Color.blue(end) - Color.blue(start)) * f));
        background.setBackgroundColor(color);
        if (button != null) {
            button.setTextColor(color);
        }
        return color;
    }
}
