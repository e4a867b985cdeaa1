/*
 * Inflates its own layout into itself and keeps the back button, title, action button and shadow,
 * which screens restyle through the setters. Taps on the two buttons go to ToolbarBase, which
 * passes the tapped view's id to the registered listener, if there is one.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.R;

/**
 * Title bar of the inner screens: a back button on the left, a title in the middle, an action on
 * the right and a shadow line below.
 */
public class SecondaryToolbar extends ToolbarBase implements View.OnClickListener {
    private final ImageView leftView;
    private final TextView titleView;
    private final ImageView rightView;
    private final View shadowView;

    public SecondaryToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root has to come before the findViewById calls, which would
        // otherwise find nothing.
        inflate(context, R.layout.p_secondary_toolbar, this);
        leftView = (ImageView) findViewById(R.id.btn_left);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        rightView = (ImageView) findViewById(R.id.btn_right);
        shadowView = findViewById(R.id.toolbar_shadow);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this listener, so the id is R.id.btn_left or R.id.btn_right.
        notifyClick(v.getId());
    }

    public void setLeftViewBackground(int resId) {
        leftView.setBackgroundResource(resId);
    }

    public void setTitleViewText(String text) {
        titleView.setText(text);
    }

    public void setTitleViewVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setRightViewVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setShadowEnabled(boolean enabled) {
        // Uses GONE rather than INVISIBLE, so a hidden shadow takes up no space.
        shadowView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
