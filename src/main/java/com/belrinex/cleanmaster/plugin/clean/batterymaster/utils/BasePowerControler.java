/*
 * Answers device-state queries through system services and settings: mobile data state, airplane
 * mode and SIM readiness. The constructor checks once for a light sensor and keeps the answer in
 * the protected field sensorAvailable.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.qihoo.common.utils.DebugUtils;

import java.lang.reflect.Method;
import java.util.List;

public class BasePowerControler implements PowerControl {
    protected static final String TAG = "BasePowerControler";
    protected Context context;
    protected boolean sensorAvailable = false;

    public BasePowerControler(Context context) {

        this.context = context;
        sensorAvailable = hasSensor();
    }

    @Override
    public int getMobileDataState() {
        try {
            return Settings.Secure.getInt(this.context.getContentResolver(), "mobile_data");
        } catch (Settings.SettingNotFoundException notFound) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            try {
                Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", new Class[0]);
                method.setAccessible(true);
                return ((Boolean) method.invoke(connectivityManager, new Object[0])).booleanValue() ? 1 : 0;
            } catch (Exception e) {
                if (DebugUtils.isDebug()) {
                    Log.e(TAG, " mobile date notsupported ");
                }

                return -1;
            }
        }
    }

    /**
     * True only when the light-sensor list is non-empty; a null list counts as no sensor.
     */
    private boolean hasSensor() {
        SensorManager sensorManager= (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList=sensorManager.getSensorList(Sensor.TYPE_LIGHT);
        if (sensorList==null||sensorList.size()<=0){
            return false;
        }
        return true;
    }

    @Override
    public boolean isAirplaneModeOn() {
        // Any non-zero value counts as on. A missing setting or a thrown error gives the default
        // 0, so the result is false.
        return getSystemInt("airplane_mode_on", 0) != 0;
    }

    private int getSystemInt(String name, int defaultValue) {
        try {
            return Settings.System.getInt(this.context.getContentResolver(), name, defaultValue);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    @Override
    public boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // The listed SIM states mean not ready; every other state, including READY, returns true.
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return false;
        }

        return true;
    }
}
