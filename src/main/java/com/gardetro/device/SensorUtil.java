package com.gardetro.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.qihoo.utils.AppContext;

/** The device's sensors. */
public final class SensorUtil {

    private SensorUtil() {
    }

    public static boolean hasLightSensor() {
        Context context = AppContext.getContext();
        SensorManager sm = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }
}
