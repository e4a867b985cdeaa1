/*
 * Shows one forecast day as a single 44 dp row: weekday, date, day/night temperature, a weather
 * icon, a condition text and an air-quality icon. Every constructor inflates the row layout into
 * this view and looks up the child views once. bindWeather then fills them from a
 * WeatherInfo.Recent, and setEmphasized switches the four text views between bold black and
 * regular grey.
 */
package com.belrinex.plugin.weather.homepage.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.homepage.CityWeatherFragment;
import com.belrinex.plugin.weather.model.WeatherInfo;

import java.util.List;

class SingleLineWeatherView extends ConstraintLayout {

    private TextView weekOfDayView;
    private TextView dateView;
    private TextView temperatureView;
    private ImageView weatherIconView;
    private TextView weatherChangeView;
    private ImageView airQualityIconView;

    public SingleLineWeatherView(Context context) {
        this(context, null);
    }

    public SingleLineWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs once per instance.
     */
    public SingleLineWeatherView(Context context, AttributeSet attrs, int defAttrs) {
        super(context, attrs, defAttrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, ResourceIds.LayoutRes2.layout_single_line_weather, this);

        // Replaces any layout params set so far, fixing the width to match the parent and the
        // height to 44 dp converted to pixels with the app-wide context.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, AppInfo.dpToPx(CleanPluginApplication.getAppContext(), 44.0F)));

        weekOfDayView = (TextView) findViewById(ResourceIds.Id.week_of_day);
        dateView = (TextView) findViewById(ResourceIds.Id.date);
        temperatureView = (TextView) findViewById(ResourceIds.Id.temperature);
        weatherIconView = (ImageView) findViewById(ResourceIds.Id.weather_icon);
        weatherChangeView = (TextView) findViewById(ResourceIds.Id.weather_change);
        airQualityIconView = (ImageView) findViewById(ResourceIds.Id.weather_air_quality_icon);

        // Marks the condition text selected, which TextView requires before marquee scrolling will
        // run.
        weatherChangeView.setSelected(true);
    }

    /**
     * Fills only the fields whose data is present; views for absent parts keep their previous
     * content.
     */
    public void bindWeather(@NonNull WeatherInfo.Recent weather) {
        List<String> date = weather.getDate();//日期
        if (weather.getDay() != null && weather.getNight() != null) {
            WeatherInfo.Recent.DayBean day = weather.getDay();//白天数据
            WeatherInfo.Recent.NightBean night = weather.getNight();//夜晚数据
            String nightName = night.getWeather_name();//晚上天气
            String weatherName = day.getWeather_name();//白天天气
            // Resolves the icon from the day's condition name and icon field; an empty result
            // leaves the image view as it was.
            String weatherIcon = CityWeatherFragment.getWeatherImage(weatherName, 2, day.getIcon());
            if (!TextUtils.isEmpty(weatherIcon)){
                Glide.with(this).load(weatherIcon).into(weatherIconView);
            }

            //如果晚上和白天天气一致
            if (TextUtils.equals(weatherName, nightName)) {
                // TextUtils.equals also treats two null names as equal; otherwise the text joins
                // the day name, 转, then the night name.
                weatherChangeView.setText(weatherName);
            } else {
                //天气变化
                weatherChangeView.setText(weatherName + "转" + nightName);
            }
            //温度
            if (day != null && night != null) {
                // Shown as day/night, for example 25 and 18 give 25/18.
                temperatureView.setText(String.format("%s/%s", day.getTemperature(), night.getTemperature()));
            }
        }

        // The air icon is handled apart from the day/night data, so it still loads when either of
        // those is missing.
        WeatherInfo.Recent.AirBean airBean = weather.getAir();
        if (airBean != null){
            String air = airBean.getIcon();
            if (!TextUtils.isEmpty(air)) {
                Glide.with(this).load(air).into(airQualityIconView);
            }
        }


        //如果日期列表返回的有数据
        if (date != null) {
            //如果数据有2个或者以上则显示日期和星期
            if (date.size() >= 2) {
                // The first element goes to the weekday view and the second to the date view; any
                // extra elements are ignored.
                weekOfDayView.setText(date.get(0));
                dateView.setText(date.get(1));
            } else if (date.size() >= 1) {//如果至少包含星期
                weekOfDayView.setText(date.get(0));
            } else {
                // An empty list writes the literal text null into both views, while a null list
                // leaves them unchanged.
                weekOfDayView.setText("null");
                dateView.setText("null");
            }
        }
    }

    /**
     * Only the four text views change; the two icon views keep their look.
     */
    public void setEmphasized(boolean emphasized) {
        if (emphasized) {
            weekOfDayView.setTypeface(Typeface.DEFAULT_BOLD);
            dateView.setTypeface(Typeface.DEFAULT_BOLD);
            temperatureView.setTypeface(Typeface.DEFAULT_BOLD);
            weatherChangeView.setTypeface(Typeface.DEFAULT_BOLD);

            weekOfDayView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.weather_text_black));
            dateView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.weather_text_black));
            temperatureView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.weather_text_black));
            weatherChangeView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.weather_text_black));
        } else {
            weekOfDayView.setTypeface(Typeface.DEFAULT);
            dateView.setTypeface(Typeface.DEFAULT);
            temperatureView.setTypeface(Typeface.DEFAULT);
            weatherChangeView.setTypeface(Typeface.DEFAULT);

            weekOfDayView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.calendar_default_grey_primary));
            dateView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.calendar_default_grey_primary));
            temperatureView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.calendar_default_grey_primary));
            weatherChangeView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.calendar_default_grey_primary));
        }
    }
}
