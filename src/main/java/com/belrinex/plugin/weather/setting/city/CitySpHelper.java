/*
 * Stores the user's cities and the located city in WeatherPrefs as Gson JSON: the list under
 * "city_list" and the located city as one object under "local_city_list". Each list write reads
 * the list, changes it and rewrites it whole. SpCityBean equality compares cityCode only, so add
 * and remove find entries by code and ignore the name.
 */
package com.belrinex.plugin.weather.setting.city;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrinex.plugin.weather.sizing.WeatherPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CitySpHelper {

    /**
     * 用户添加一个城市
     */
    public static void addCity(String name, String cityCode) {
        // Puts the city at index 0. Any entry with the same code is removed first, so codes stay
        // unique and the newest entry comes first with its new name. Example: [B, C] plus C gives
        // [C, B]. A null code never equals anything, so such a city is always inserted.
        List<SpCityBean> cities = getCityList();
        if (cities == null) {
            cities = new ArrayList<>();
        }

        SpCityBean city = new SpCityBean();
        city.name = name;
        city.cityCode = cityCode;
        if (!cities.contains(city)) {
            cities.add(0, city);
        } else {
            cities.remove(city);
            cities.add(0, city);
        }
        WeatherPrefs.put("city_list", new Gson().toJson(cities));
    }

    /**
     * 用户删除城市
     */
    public static void removeCity(String name, String cityCode) {
        // Removes the first entry with the same code. A null code removes nothing, but the list is
        // still written back, and an absent stored list is written as an empty JSON array.
        List<SpCityBean> cities = getCityList();
        if (cities == null) {
            cities = new ArrayList<>();
        }

        SpCityBean city = new SpCityBean();
        city.name = name;
        city.cityCode = cityCode;
        cities.remove(city);
        WeatherPrefs.put("city_list", new Gson().toJson(cities));
    }

    /**
     * 保存定位城市
     */
    public static SpCityBean saveLocalCity(String name, String cityCode) {
        // Overwrites any stored located city and always sets locate to true.
        SpCityBean city = new SpCityBean();
        city.name = name;
        city.cityCode = cityCode;
        city.locate = true;
        WeatherPrefs.put("local_city_list", new Gson().toJson(city));
        return city;
    }


    public static void saveCityList(List<SpCityBean> cities) {
        WeatherPrefs.put("city_list", new Gson().toJson(cities));
    }

    public static @NonNull
    SpCityBean getLocalCity() {
        // Never returns null. When nothing is stored, or the JSON parses to null, a bean with a
        // null name and code is saved and returned, so callers must test getCityCode() to know
        // whether it is a real city.
        SpCityBean city = null;
        Gson gson = new Gson();
        String cityJson = (String) WeatherPrefs.get("local_city_list", "");
        if (!TextUtils.isEmpty(cityJson)) {
            city = gson.fromJson(cityJson, new TypeToken<SpCityBean>() {
            }.getType());
        }
        if (city == null) {
            city = saveLocalCity(null, null);
        }
        return city;
    }

    public static List<SpCityBean> getCityList() {
        // Returns null rather than an empty list when nothing is stored, so callers must check for
        // it.
        List<SpCityBean> cityList = null;
        Gson gson = new Gson();
        String cityJson = (String) WeatherPrefs.get("city_list", "");
        if (!TextUtils.isEmpty(cityJson)) {
            cityList = gson.fromJson(cityJson, new TypeToken<List<SpCityBean>>() {
            }.getType());
        }
        return cityList;
    }

    public static class SpCityBean implements Serializable {
        String name;
        String cityCode;
        boolean locate;

        public String getName() {
            return name;
        }

        public String getCityCode() {
            return cityCode;
        }


        public boolean isLocate() {
            return locate;
        }

        public void setLocate(boolean locate) {
            this.locate = locate;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Equal only to another SpCityBean with the same non-null cityCode. Name and locate
            // are not compared.
            if (obj instanceof SpCityBean) {
                if (cityCode != null) {
                    return cityCode.equals(((SpCityBean) obj).cityCode);
                }
                return false;
            }
            return false;
        }
    }
}
