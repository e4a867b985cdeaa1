/*
 * Builds, in code, a vertical, horizontally centred column from styled attributes: an icon of
 * configurable size, a one-line title, and optionally a five-star IndicatorRatingBar and a
 * one-line grey subtitle. All constructors reach initAttributes, which reads every attribute first
 * and then adds the children in that fixed order with 4 dp top margins. Whether the rating bar and
 * subtitle exist is decided once at construction, and setStars and setSubTitle do nothing for a
 * part that was not created.
 */
package com.gardetro.cleanmaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.device.AppInfo;

public class CalendarFortuneItemView extends LinearLayout {
    private Drawable iconDrawable;
    private int iconHeight;
    private int iconWidth;
    private String title;
    private boolean ratingBarVisible;
    private boolean subtitleVisible;

    private ImageView iconView;
    private TextView titleView;
    /**
     * Null unless rating_bar_visible is true at construction.
     */
    @Nullable
    private IndicatorRatingBar ratingBar;
    /**
     * Null unless subtitle_visible is true at construction.
     */
    @Nullable
    private TextView subtitleView;

    public CalendarFortuneItemView(Context context) {
        this(context, null);
    }

    public CalendarFortuneItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarFortuneItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Resolves the attributes through the theme so theme defaults apply; the finally block
        // recycles the TypedArray even if a read throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, AppResources.StyleableRes2.CalendarFortuneItemView, defStyleAttr, 0);
        try {
            iconDrawable = ta.getDrawable(AppResources.StyleableRes2.CalendarFortuneItemView_icon_src);
            // Without explicit sizes the icon is 80 dp wide and 48 dp high.
            iconWidth = ta.getDimensionPixelSize(AppResources.StyleableRes2.CalendarFortuneItemView_icon_width, AppInfo.dpToPx(context, 80.0F));
            iconHeight = ta.getDimensionPixelSize(AppResources.StyleableRes2.CalendarFortuneItemView_icon_height, AppInfo.dpToPx(context, 48.0F));
            title = ta.getString(AppResources.StyleableRes2.CalendarFortuneItemView_title);
            // By default the rating bar is shown and the subtitle is hidden.
            ratingBarVisible = ta.getBoolean(AppResources.StyleableRes2.CalendarFortuneItemView_rating_bar_visible, true);
            subtitleVisible = ta.getBoolean(AppResources.StyleableRes2.CalendarFortuneItemView_subtitle_visible, false);
        } finally {
            ta.recycle();
        }

        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);

        iconView = new AppCompatImageView(context);
        // If icon_src is absent the drawable is null, leaving an empty image slot of the
        // configured size.
        iconView.setImageDrawable(iconDrawable);

        {
            LayoutParams params = new LayoutParams(iconWidth, iconHeight);
            addView(iconView, params);
        }

        titleView = new AppCompatTextView(context);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(14);
        titleView.setText(title);
        titleView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes2.black_2b2f37));

        {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = AppInfo.dpToPx(context, 4.0F);
            addView(titleView, params);
        }

        if (ratingBarVisible) {
            ratingBar = new IndicatorRatingBar(context);
            // setMaxStars on a bar with no children forces a rebuild, so five inactive stars
            // appear before any setStars call.
            ratingBar.setMaxStars(5);

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = AppInfo.dpToPx(context, 4.0F);
            addView(ratingBar, params);
        }

        if (subtitleVisible) {
            subtitleView = new AppCompatTextView(context);
            subtitleView.setTextSize(14);
            subtitleView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes2.calendar_default_grey_primary));
            subtitleView.setMaxLines(1);
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = AppInfo.dpToPx(context, 4.0F);
            addView(subtitleView, params);

        }
    }

    /**
     * Takes effect only when subtitle_visible was true; otherwise the text is discarded.
     */
    public void setSubTitle(CharSequence title) {
        if (subtitleView != null) {
            subtitleView.setText(title);
        }
    }

    /**
     * Forwarded to the rating bar, and ignored when the bar was disabled.
     */
    public void setStars(int stars) {
        if (ratingBar != null) {
            ratingBar.setStars(stars);
        }
    }
}
