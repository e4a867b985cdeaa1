/*
 * Base for lock-screen data sources: tryPop replaces the given content with the subclass's lock
 * type when its override is enabled, and onSkipped logs a skipped item and reports it under that
 * type.
 */
package com.belrinex.plugin.weather.lockscreen;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.qihoo.common.log.Logger2;
public abstract class LockDataManager {

    public String tryPop(String content){
        if (isOverrideEnabled()){
            return getLockType();
        }
        return content;
    }

    protected abstract boolean isOverrideEnabled();
    protected abstract String getLockType();
    public abstract int getPriority();

    public void onSkipped(String data){
        Logger2.log("LockDataManager","this is "+getLockType()+"-----aVoid: "+data);
        StatsReporter.reportWeatherAvoid(getLockType(),data);
    }

}
