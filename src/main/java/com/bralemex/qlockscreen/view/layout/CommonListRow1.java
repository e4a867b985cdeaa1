/*
 * Inflates the shared row layout into itself and keeps its title, summary and right-hand views for
 * subclasses.
 */
package com.bralemex.qlockscreen.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.weatherwhole.R;

/**
 * A settings row: title and summary on the left, a view on the right that subclasses may
 * replace.
 */
public class CommonListRow1 extends LinearLayout {
    protected TextView titleView;
    protected TextView summaryView;
    protected View rightView;

    public CommonListRow1(Context context) {
        // Rows built in code get no XML attributes.
        this(context, null);
    }

    public CommonListRow1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes this LinearLayout the parent of the layout's children, so
        // findViewById on it finds them right after.
        LayoutInflater.from(context).inflate(R.layout.qlockscreen_common_list_row, this, true);
        titleView = (TextView) findViewById(R.id.common_tv_title);
        summaryView = (TextView) findViewById(R.id.common_tv_summary);
        rightView = findViewById(R.id.common_iv_right);
    }
}
