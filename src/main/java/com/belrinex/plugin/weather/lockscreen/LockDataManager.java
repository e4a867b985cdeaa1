package com.belrinex.plugin.weather.lockscreen;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.qihoo.common.log.Logger2;
public abstract class LockDataManager {

    public String resolveText(String content){
        if (isOverrideEnabled()){
            return getOverrideValue();
        }
        return content;
    }

    protected abstract boolean isOverrideEnabled();
    protected abstract String getOverrideValue();
    public abstract int getVersion();

    public void saveData(String data){
        Logger2.log("LockDataManager","this is "+getOverrideValue()+"-----aVoid: "+data);
        StatsReporter.reportWeatherAvoid(getOverrideValue(),data);
    }

}
