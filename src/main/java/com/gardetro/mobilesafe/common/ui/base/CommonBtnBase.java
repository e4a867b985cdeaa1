package com.gardetro.mobilesafe.common.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.weatherwhole.R;

/**
 * Base of the common UI's button rows: it inflates the row's layout (getLayoutResId) and finds its
 * left button by the common_btn_left id; a layout without it leaves leftButton null.
 */
public abstract class CommonBtnBase extends LinearLayout {

    /** Blue background, white text. */
    public static final int BTN_STYLE_BLUE = 1;
    /** Red background, white text. */
    public static final int BTN_STYLE_RED = 2;

    protected TextView leftButton;

    public CommonBtnBase(Context context) {
        this(context, null);
    }

    public CommonBtnBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutResId(), this);
        leftButton = findViewById(R.id.common_btn_left);
    }

    /**
     * Gives the button the background and text color of the style; any other value leaves the
     * button as it is.
     */
    protected void applyStyle(TextView button, int style) {
        switch (style) {
            case BTN_STYLE_BLUE:
                button.setBackgroundResource(R.drawable.blue_btn_bg_shape);
                button.setTextColor(Color.WHITE);
                break;
            case BTN_STYLE_RED:
                button.setBackgroundResource(R.drawable.red_btn_bg_shape);
                button.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    public abstract int getLayoutResId();

    public abstract void setUILeftButtonText(CharSequence text);

    public abstract void setUILeftButtonText(@StringRes int resId);

    public abstract void setUILeftBtnStyle(int style);

    public abstract void setUILeftButtonClickListener(OnClickListener listener);

    public abstract void setUILeftButtonEnabled(boolean enabled);

    public abstract void setUIBackGroundColor(int colorResId);
}
