/*
 * Stand-in for the haibin calendarview library (not served): the row of weekday names above the
 * month grid. An app subclass inflates its own layout.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
    }
}
