/*
 * Shows a centred row of star images in which the first stars of maxStars are active, each
 * star_size square (12 dp by default). setStars and setMaxStars store the value and rebuild every
 * child image, skipping the rebuild when the value is unchanged unless the row is still empty.
 */
package com.gardetro.cleanmaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.device.AppInfo;

public class IndicatorRatingBar extends LinearLayout {

    /**
     * Default of five stars is used until setMaxStars changes it; stars starts at 0.
     */
    private int maxStars = 5;
    private int stars;
    private int starSize;

    public IndicatorRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public IndicatorRatingBar(Context context) {
        this(context, null);
    }

    public IndicatorRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        //设置居中
        setGravity(Gravity.NO_GRAVITY);
        setGravity(Gravity.CENTER);

        TypedArray ta = context.obtainStyledAttributes(
                attrs,
                AppResources.StyleableRes2.IndicatorRatingBar,
                defStyleAttr,
                0);
        try {
            // Read once at construction; changing it requires a new view, because rebuildStars
            // reuses this value.
            starSize = ta.getDimensionPixelSize(AppResources.StyleableRes2.IndicatorRatingBar_star_size, AppInfo.dpToPx(context, 12.0F));
        } finally {
            ta.recycle();
        }
    }

    public void setStars(int stars) {
        // The empty-row check makes the first call draw even when the value equals the default,
        // for example setStars(0) on a fresh bar.
        if (this.stars != stars || getChildCount() == 0) {
            this.stars = stars;
            rebuildStars(this.stars, this.maxStars);
        }

    }

    public void setMaxStars(int maxStars) {
        if (this.maxStars != maxStars || getChildCount() == 0) {
            this.maxStars = maxStars;
            rebuildStars(this.stars, this.maxStars);
        }
    }

    /**
     * Removes all children and adds maxStars images. Indices below stars are active, so stars 3 of
     * 5 gives indices 0 to 2 active and 3 to 4 inactive. stars above maxStars shows all active,
     * and a negative value shows none.
     */
    private void rebuildStars(int stars, int maxStars) {
        removeAllViews();
        for (int i = 0; i < maxStars; i++) {
            ImageView starView = new AppCompatImageView(getContext());
            if (i < stars) {
                starView.setImageResource(AppResources.DrawableRes2.ic_rating_start_active);
            } else {
                starView.setImageResource(AppResources.DrawableRes2.ic_rating_start_inactive);
            }
            addView(starView, new LayoutParams(starSize, starSize));
        }
    }
}
