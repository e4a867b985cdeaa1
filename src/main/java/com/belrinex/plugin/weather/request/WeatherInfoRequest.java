/*
 * Adapts the weather cache to the network call type: execute sends no request and wraps whatever
 * WeatherCache.readWeatherInfo returns for the city code in a successful Response.
 */
package com.belrinex.plugin.weather.request;

import com.gardetro.network2.call.AbstractCall;
import com.belrinex.plugin.weather.model.WeatherInfoPackage;
import com.belrinex.plugin.weather.model.WeatherCache;

import java.io.IOException;

import retrofit2.Response;

/**
 * 查询天气
 */
public class WeatherInfoRequest extends AbstractCall<WeatherInfoPackage> {

    private String cityCode;

    public WeatherInfoRequest(String cityCode) {
        super();
        this.cityCode = cityCode;
    }

    @Override
    public Response<WeatherInfoPackage> execute() throws IOException {
        return Response.success(WeatherCache.readWeatherInfo(cityCode));
    }

    @Override
    public WeatherInfoRequest clone() {
        return new WeatherInfoRequest(cityCode);
    }
}
