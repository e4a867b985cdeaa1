/*
 * A horizontal, vertically centred row built by inflating charge_common_list_row1 into itself. The
 * constructor looks up the title, summary and right-side views once and keeps them in protected
 * fields for subclasses.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;

/**
 * A settings row: title and summary on the left, a widget on the right (common_ll_right).
 */
public class CommonListRow1 extends LinearLayout {
    protected TextView titleView;
    protected TextView summaryView;
    protected View rightCheckView;

    public CommonListRow1(Context context) {
        this(context, null);
    }

    public CommonListRow1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates with this as root and attaches the result, so the findViewById lookups below
        // search the row's own children; they must come after this call.
        inflate(context, R.layout.charge_common_list_row1, this);
        titleView = (TextView) findViewById(R.id.common_tv_title);
        summaryView = (TextView) findViewById(R.id.common_tv_summary);
        rightCheckView = findViewById(R.id.common_right_view);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Resource-id overload; the TextView resolves the string itself.
     */
    public void setTitleText(int resId) {
        titleView.setText(resId);
    }
}
