package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.weather.WeatherListenerManager;
import com.gardetro.cleanmaster.chargescreen.weather.WeatherInfo;
import com.gardetro.cleanmaster.chargescreen.weather.WeatherManager;

/**
 * The weather line of the charge screen (condition, temperature, city). It shows the weather
 * WeatherManager holds and follows each new one while attached.
 */
@SuppressLint("AppCompatCustomView")
public class WeatherView extends TextView implements WeatherListenerManager.Listener {

    public WeatherView(Context context) {
        super(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the weather held now and asks for a fresh one.
     */
    public void refresh() {
        onWeatherChanged(WeatherManager.getInstance().getWeatherInfo());
        WeatherListenerManager.getInstance().refreshWeather();
    }

    @Override
    public void onWeatherChanged(WeatherInfo info) {
        if (info == null) {
            setText("");
            return;
        }
        setText(getResources().getString(R.string.charge_weather_text, info.weather, info.temperature, info.city));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WeatherListenerManager.getInstance().addListener(this);
        onWeatherChanged(WeatherManager.getInstance().getWeatherInfo());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WeatherListenerManager.getInstance().removeListener(this);
    }
}
