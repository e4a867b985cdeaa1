package com.gardetro.mobilesafe.common.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.weatherwhole.R;

/**
 * Base of the common UI's list rows: it inflates the row's layout (getLayoutResId) and finds its
 * parts: left icon, first line, right text, right check mark, arrow and loading mark. A row's
 * layout names those parts with the common_row_* ids; a part it lacks stays null.
 */
public abstract class CommonListRowBase extends LinearLayout {
    protected ImageView leftIconView;
    protected TextView firstLineTextView;
    protected TextView rightTextView;
    protected ImageView rightSelectView;
    protected ImageView arrowView;
    protected View loadingView;

    public CommonListRowBase(Context context) {
        this(context, null);
    }

    public CommonListRowBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, getLayoutResId(), this);
        leftIconView = findViewById(R.id.common_row_leftimg);
        firstLineTextView = findViewById(R.id.common_row_title);
        rightTextView = findViewById(R.id.common_row_right_text);
        rightSelectView = findViewById(R.id.common_row_img);
        arrowView = findViewById(R.id.common_row_arrow);
        loadingView = findViewById(R.id.common_row_loading);
    }

    public abstract int getLayoutResId();

    public abstract void setUILeftImageResource(int resId);

    public abstract void setUILeftImageDrawable(Drawable drawable);

    public abstract ImageView getUILeftIcon();

    public abstract void setUILeftIconVisible(boolean visible);

    public abstract void setUIFirstLineText(CharSequence text);

    public abstract void setUIRightText(CharSequence text);

    public abstract void setUIRightChecked(boolean checked);

    public abstract void setUIRightCheckedRes(int resId);

    public abstract boolean isUIRightChecked();

    public abstract void setUIRightSelectVisible(boolean visible);

    public abstract void setUIRightSelectedListener(OnClickListener listener);

    public abstract void setUIArrowExpand(boolean expand);

    public abstract void setUIArrowVisible(boolean visible);

    public abstract void setUILoading(boolean loading);
}
