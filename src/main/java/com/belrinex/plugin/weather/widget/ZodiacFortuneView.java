/*
 * A rounded card row that inflates its layout into itself and shows a coloured title beside either
 * a rating or a text value. updateContent switches between the two and fills the chosen one;
 * setBackgroundColors installs a gradient with 6 dp corners as the card background.
 */
package com.belrinex.plugin.weather.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gardetro.device.DensityUtils;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

public class ZodiacFortuneView extends ConstraintLayout {

    private TextView titleView;
    private TextView valueView;
    private RatingBar ratingBar;
    private View rightBackground;
    private final GradientDrawable backgroundDrawable;

    public ZodiacFortuneView(Context context) {
        this(context, null);
    }

    public ZodiacFortuneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZodiacFortuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews runs before backgroundDrawable is created, so the drawable is only attached
        // when setBackgroundColors is called.
        initViews();

        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(DensityUtils.dpToPx(context, 6.0F));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        inflate(getContext(), ResourceIds.LayoutRes2.view_zidiac_fortune, this);
        titleView = (TextView) findViewById(ResourceIds.Id.fortune_title);
        valueView = (TextView) findViewById(ResourceIds.Id.fortune_value);
        ratingBar = (RatingBar) findViewById(ResourceIds.Id.fortune_rating);
        rightBackground = findViewById(ResourceIds.Id.fortune_right_bg);
    }

    public void updateContent(String title, Object fortuneValue, boolean isRating, int titleColor, int rightBgResource) {
        // 更新标题
        titleView.setText(title);
        titleView.setTextColor(titleColor);

        // 切换评分或文字的显示
        ratingBar.setVisibility(isRating ? VISIBLE : GONE);
        // INVISIBLE keeps the text view's layout space while the rating shows.
        valueView.setVisibility(isRating ? INVISIBLE : VISIBLE);

        // 更新右边背景
        rightBackground.setBackgroundResource(rightBgResource);

        // 更新评分或文字
        if (isRating) {
            // fortuneValue must be an Integer when isRating is true and a String otherwise;
            // another type throws ClassCastException, and a null Integer throws on unboxing.
            ratingBar.setSelectedNumber((Integer) fortuneValue);
        } else {
            valueView.setText((String) fortuneValue);
        }
    }

    public void setBackgroundColors(int[] bgColors) {
        // The same drawable is reused, so each call replaces the gradient colours.
        backgroundDrawable.setColors(bgColors);
        this.setBackground(backgroundDrawable);
    }

}
