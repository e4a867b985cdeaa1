package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;

/**
 * Title bar of the setting pages: a back button that leaves the page, and the page title.
 */
public class CommonTitleBar extends LinearLayout {
    private final TextView titleView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48dp converted to pixels, used as both the width and the height of the back button.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        ImageView back = new ImageView(context);
        back.setId(R.id.common_title_back);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setImageResource(R.drawable.common_toobar_icon_back_layer);
        back.setContentDescription(getResources().getString(R.string.common_title_back));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the view was created with an Activity context; with any other
                // context the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
        addView(back, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(getResources().getColor(R.color.charge_title_text));
        titleView.setSingleLine();
        // Width 0 with weight 1 lets the title fill all the space left after the back button.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
