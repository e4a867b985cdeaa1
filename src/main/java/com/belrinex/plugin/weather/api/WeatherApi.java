/*
 * Declares the weather service endpoints as a Retrofit interface. Each method maps to a path
 * relative to the base URL of the Retrofit instance that builds it, and returns a Call that the
 * caller must execute or enqueue before any request is sent. GET methods pass their arguments as
 * query parameters, while the live-report switch posts form fields.
 */
package com.belrinex.plugin.weather.api;

import com.belrinex.plugin.weather.model.BaseNetData;
import com.belrinex.plugin.weather.model.LocationPackage;
import com.belrinex.plugin.weather.model.MultiWeatherInfo;
import com.belrinex.plugin.weather.model.WeatherInfoPackage;
import com.belrinex.plugin.weather.model.HotCityList;
import com.belrinex.plugin.weather.model.calendar.CalendarInfoPackage;
import com.belrinex.plugin.weather.model.calendar.ZodiacFortuneInfoPackage;
import com.belrinex.plugin.weather.model.CityDetail;
import com.belrinex.plugin.weather.model.dialog.WeatherNoticeData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 天气接口Api
 */
public interface WeatherApi {

    /**
     * 获取用户天气信息
     *
     * @param locationCityCode 城市编码
     */
    @GET("WeatherForApps/weatherInfo")
    Call<WeatherInfoPackage> getWeatherInfo(@Query("city_code") String locationCityCode);

    /**
     * 直播预报开关
     *
     * @param switchParam 是否关闭
     */
    @FormUrlEncoded
    @POST("LiveReport/setSwitch")
    Call<BaseNetData> setLiveReportSwitch(@Field("m2") String m2Param, @Field("off") int switchParam);

    /**
     * 获取所在城市
     */
    @GET("WeatherForApps/getLocation")
    Call<LocationPackage> getLocation(@Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * 黄历
     */
    @GET("Calendar/info")
    Call<CalendarInfoPackage> getCalendarInfo(@Query("year") String year, @Query("month") String month, @Query("day") String day);


    /**
     * 运势
     */
    @GET("Calendar/zodiacInfo")
    Call<ZodiacFortuneInfoPackage> getZodiacInfo(@Query("zodiac") String zodiacName);

    /**
     * 搜索城市
     */
    @GET("WeatherForApps/searchCity")
    Call<CityDetail> searchCity(@Query("search") String search);


    /**
     * Fetches weather for several cities in one request; all codes travel together in the single
     * city_codes query parameter.
     */
    @GET("WeatherForApps/weatherInfoMulti")
    Call<MultiWeatherInfo> getWeatherInfoMulti(@Query("city_codes") String cityCodes);

    /**
     * 天气预报弹窗
     */
    @GET("WeatherForApps/WeatherForecast")
    Call<WeatherNoticeData> getWeatherForecast();


    /**
     * Has no parameters, so every call sends the same request and the whole list comes from the
     * response body.
     */
    @GET("WeatherForApps/getHotCity")
    Call<HotCityList> getHotCity();
}
