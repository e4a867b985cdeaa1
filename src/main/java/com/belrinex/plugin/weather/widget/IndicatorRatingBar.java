/*
 * Shows a rating as a line of star icons out of a maximum, which defaults to five. The
 * constructors only read the star size, defaulting to 12dp, so nothing is drawn until setStars or
 * setMaxStars is called. Each setter rebuilds every child through renderStars unless its value is
 * unchanged and stars already exist.
 */
package com.belrinex.plugin.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

public class IndicatorRatingBar extends LinearLayout {
	private int starSize;
	private int stars;
	private int maxStars = 5;

	public IndicatorRatingBar(Context context) {
		this(context, null);
	}

	public IndicatorRatingBar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initAttributes(context, attrs, defStyleAttr);
	}

	/**
	 * The XML and defStyle constructors both end here; only the star size is read from the
	 * IndicatorRatingBar attributes.
	 */
	private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		setGravity(Gravity.NO_GRAVITY);
		// Only this second call takes effect, centering the stars on both axes.
		setGravity(Gravity.CENTER);

		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.styleable.IndicatorRatingBar, defStyleAttr, 0);
		try {
			starSize = a.getDimensionPixelSize(ResourceIds.styleable.IndicatorRatingBar_star_size, AppInfo.dpToPx(context, 12.0F));
		} finally {
			// recycle runs in finally so the TypedArray is released even if reading the dimension
			// throws.
			a.recycle();
		}
	}

	public void setStars(int stars) {
		// The child-count check makes the first call draw even when the value equals the default.
		if (this.stars == stars && getChildCount() != 0) {
			return;
		}
		this.stars = stars;

		renderStars(this.stars, maxStars);
	}

	public void setMaxStars(int maxStars) {
		if (this.maxStars == maxStars && getChildCount() != 0) {
			return;
		}
		this.maxStars = maxStars;

		renderStars(stars, this.maxStars);
	}

	private void renderStars(int stars, int maxStars) {
		removeAllViews();
		// For example, stars 3 with maxStars 5 gives three active and two inactive icons; a stars
		// value at or above the maximum makes every icon active.
		for (int i = 0; i < maxStars; i++) {
			ImageView imageView = new AppCompatImageView(getContext());
			if (i < stars) {
				imageView.setImageResource(ResourceIds.drawable.ic_rating_start_active);
			} else {
				imageView.setImageResource(ResourceIds.drawable.ic_rating_start_inactive);
			}
			// Each star is a square, starSize pixels on each side.
			addView(imageView, new LayoutParams(starSize, starSize));
		}
	}
}
