/*
 * Builds a vertical, horizontally centred item: an icon, a single-line title, and optionally a
 * five-star rating bar and a single-line grey subtitle. All settings are read from styled
 * attributes once, in the constructor: the icon drawable and size (80 by 48dp by default), the
 * title text, and two flags. The rating bar is shown by default and the subtitle is hidden by
 * default. A child is created only when its flag is set, so the two setters act only on children
 * that exist and otherwise do nothing. The flags are read only at construction.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.widget.IndicatorRatingBar;

/**
 * <p>日历星座详情页面中每项运势
 *
 */
public class CalendarFortuneItemView extends LinearLayout {
    
    private ImageView iconView;
    private TextView titleView;
    /**
     * Null when the rating_bar_visible attribute is false; setStars checks for this.
     */
    @Nullable
    private IndicatorRatingBar ratingBar;
    /**
     * Null unless the subtitle_visible attribute is true; setSubTitle checks for this.
     */
    @Nullable
    private TextView subTitleView;
    
    /**
     * Copied from the attributes in initAttributes and used only to build the children in that
     * same call.
     */
    private Drawable icon;
    private int iconWidth;
    private int iconHeight;
    private String title;
    private boolean ratingBarVisible = true;
    private boolean subTitleVisible = false;
    
    public CalendarFortuneItemView(Context context) {
        this(context, null);
    }
    
    public CalendarFortuneItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Both shorter constructors come here with null attrs and style 0, and then every value falls
     * back to the defaults written in initAttributes.
     */
    public CalendarFortuneItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs, defStyleAttr);
    }
    
    /** 初始化样式属性 */
    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Resolves attributes against the theme with defStyleAttr and no default style resource;
        // with null attrs every getter returns its fallback.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                ResourceIds.StyleableRes.CalendarFortuneItemView, defStyleAttr, 0);
        try {
            this.icon = a.getDrawable(ResourceIds.StyleableRes.CalendarFortuneItemView_icon_src);
            // The fallbacks of 80 and 48 go through AppInfo.dpToPx; an attribute given in any
            // dimension unit replaces them, rounded to whole pixels by getDimensionPixelSize.
            this.iconWidth = a.getDimensionPixelSize(
                    ResourceIds.StyleableRes.CalendarFortuneItemView_icon_width,
                    AppInfo.dpToPx(context, 80));
            this.iconHeight = a.getDimensionPixelSize(
                    ResourceIds.StyleableRes.CalendarFortuneItemView_icon_height,
                    AppInfo.dpToPx(context, 48));
            this.title = a.getString(ResourceIds.StyleableRes.CalendarFortuneItemView_title);
            this.ratingBarVisible = a.getBoolean(
                    ResourceIds.StyleableRes.CalendarFortuneItemView_rating_bar_visible, true);
            this.subTitleVisible = a.getBoolean(
                    ResourceIds.StyleableRes.CalendarFortuneItemView_subtitle_visible, false);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a getter throws.
            a.recycle();
        }
    
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setOrientation(LinearLayout.VERTICAL);
    
        // Children are added in the order icon, title, rating bar, subtitle, each one after the
        // icon with a 4dp top margin.
        this.iconView = new AppCompatImageView(context);
        this.iconView.setImageDrawable(icon);
        LinearLayout.LayoutParams iconParams =
                new LinearLayout.LayoutParams(iconWidth, iconHeight);
        this.addView(iconView, iconParams);
    
        this.titleView = new AppCompatTextView(context);
        // The title stays on one line and ends with an ellipsis when it is too long.
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        this.titleView.setText(this.title);
        this.titleView.setTextColor(ContextCompat.getColor(context,
                ResourceIds.ColorRes2.black_2b2f37));
        LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = AppInfo.dpToPx(context, 4f);
        this.addView(titleView, titleParams);
    
        if (ratingBarVisible) {
            this.ratingBar = new IndicatorRatingBar(context);
            // Caps the bar at five stars; how setStars treats larger values is up to
            // IndicatorRatingBar.
            this.ratingBar.setMaxStars(5);
            LinearLayout.LayoutParams ratingParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            ratingParams.topMargin = AppInfo.dpToPx(context, 4f);
            this.addView(this.ratingBar, ratingParams);
        }
        
        if (subTitleVisible) {
            this.subTitleView = new AppCompatTextView(context);
            this.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            this.subTitleView.setTextColor(ContextCompat.getColor(context,
                    ResourceIds.ColorRes2.calendar_default_grey_primary));
            this.subTitleView.setMaxLines(1);
            this.subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams subTitleParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            subTitleParams.topMargin = AppInfo.dpToPx(context, 4f);
            this.addView(this.subTitleView, subTitleParams);
        }
    }
    
    /** 设置子标题 */
    public void setSubTitle(CharSequence title) {
        // Does nothing when the subtitle was not created.
        if (subTitleView != null) {
            this.subTitleView.setText(title);
        }
    }
    
    /** 设置星星数量 */
    public void setStars(int stars) {
        // Does nothing when the rating bar was turned off by attribute.
        if (this.ratingBar != null) {
            this.ratingBar.setStars(stars);
        }
    }
}
