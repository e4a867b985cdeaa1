package com.belrinex.plugin.weather.model.calendar;

import com.belrinex.plugin.weather.model.BaseCachePackage;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Calendar/zodiacInfo, also kept as a cache file per sign.
 */
public class ZodiacFortuneInfoPackage extends BaseCachePackage {
    @SerializedName("data")
    private ZodiacFortuneInfo zodiacFortuneInfo;

    public ZodiacFortuneInfo getZodiacFortuneInfo() {
        return zodiacFortuneInfo;
    }
}
