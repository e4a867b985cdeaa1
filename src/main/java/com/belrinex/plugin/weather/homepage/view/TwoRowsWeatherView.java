/*
 * Builds its views in code: a date label above a horizontal row holding the weather name, a 20dp
 * icon and the temperature text. bind fills them from one Recent2Days entry. It loads the icon
 * through Glide from the path that CityWeatherFragment.getWeatherImage returns.
 */
package com.belrinex.plugin.weather.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.homepage.CityWeatherFragment;
import com.belrinex.plugin.weather.model.WeatherInfo;
import com.gardetro.device.AppInfo;

import java.util.List;

/**
 * Today's or tomorrow's card: the day's name on the first row, its weather, icon and temperature
 * range on the second.
 */
public class TwoRowsWeatherView extends LinearLayout {
    private final TextView dateView;
    private final TextView weatherView;
    private final ImageView iconView;
    private final TextView temperatureView;

    public TwoRowsWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int black = getResources().getColor(ResourceIds.ColorRes2.weather_text_black);
        dateView = new TextView(context);
        dateView.setTextColor(black);
        addView(dateView);
        LinearLayout row = new LinearLayout(context);
        weatherView = new TextView(context);
        weatherView.setTextColor(black);
        iconView = new ImageView(context);
        temperatureView = new TextView(context);
        temperatureView.setTextColor(black);
        int size = AppInfo.dpToPx(context, 20);
        row.addView(weatherView);
        row.addView(iconView, new LayoutParams(size, size));
        row.addView(temperatureView);
        addView(row);
    }

    public void bind(WeatherInfo.Recent2Days day) {
        List<String> date = day.getDate2();
        // The first entry of date2 is the day's name; a null or empty list shows nothing.
        dateView.setText(date == null || date.isEmpty() ? "" : date.get(0));
        weatherView.setText(day.getWeatherName());
        WeatherInfo.TemperatureRange range = day.getTemperatureRange();
        // With no temperature range, the temperature text keeps whatever it had.
        if (range != null) {
            String symbol = range.getTemperatureSymbol() == null ? "" : range.getTemperatureSymbol();
            // The night value comes first, then the day value, then the symbol. E.g. night 12, day
            // 20 and symbol "°" give "12/20°"; a null symbol adds nothing.
            temperatureView.setText(range.getNight() + "/" + range.getDay() + symbol);
        }
        String icon = CityWeatherFragment.getWeatherImage(day.getWeatherName(), 2, day.getIcon());
        // A null or empty image path loads nothing.
        if (icon != null && !icon.isEmpty()) {
            Glide.with(getContext()).load(icon).into(iconView);
        }
    }
}
