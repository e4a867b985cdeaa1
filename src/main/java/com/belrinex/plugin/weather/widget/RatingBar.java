package com.belrinex.plugin.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zodiac popup's rating: n of ten stars lit (the fortune score doubled).
 */
public class RatingBar extends IndicatorRatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxStars(10);
    }

    public void setSelectedNumber(Integer number) {
        setStars(number == null ? 0 : number);
    }
}
