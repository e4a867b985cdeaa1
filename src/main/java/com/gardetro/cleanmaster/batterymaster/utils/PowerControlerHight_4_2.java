package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Power controller for Android 4.2 and later, where airplane mode and mobile data live in the
 * global settings.
 */
public class PowerControlerHight_4_2 extends BasePowerControler {

    public PowerControlerHight_4_2(Context context) {
        super(context);
    }

    @Override
    public boolean isAirplaneModeOn() {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    @Override
    public int getMobileDataState() {
        try {
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data");
        } catch (Settings.SettingNotFoundException e) {
            return super.getMobileDataState();
        }
    }
}
