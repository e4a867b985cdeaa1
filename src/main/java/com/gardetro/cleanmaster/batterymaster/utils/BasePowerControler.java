/*
 * Reads and switches power-related device features through Android system services and the
 * Settings provider: Wi‑Fi, Bluetooth, mobile data, auto-sync, brightness, screen timeout,
 * vibration and haptic feedback, plus GPS, airplane-mode and SIM checks. The Wi‑Fi, Bluetooth,
 * mobile-data and auto-sync toggles first read the current state and return early when it already
 * matches the request, so only real changes reach the service. Every Settings.System read and
 * write goes through putSystemInt and getSystemInt, which swallow failures and fall back to a
 * default. The light-sensor check runs once in the constructor and gates both automatic-brightness
 * helpers. setMobileDataEnabled relies on isAirplaneModeOn, isSimReady and getMobileDataState
 * before it reaches the hidden connectivity service by reflection.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.qihoo.common.log.Logger2;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class BasePowerControler implements PowerToggles, PowerSettings {
    protected static final String TAG = "BasePowerControler";
    protected Context context;
    /**
     * Filled once by the constructor; when false, automatic-brightness mode is never read or
     * written, so the brightness logic treats the device as manual-only.
     */
    protected boolean hasLightSensor = false;

    public BasePowerControler(Context context) {
        this.context = context;
        // The field and the private method share a name; the call with parentheses resolves to the
        // method, so the sensor list is queried once per instance.
        this.hasLightSensor = hasLightSensor();
    }

    /**
     * 设置wifi enabled
     *
     * @param enabled
     */
    @Override
    public boolean setWifiEnabled(boolean enabled) {
        if (Logger2.isLogEnabled()) {
            Log.v(TAG, " set wifi state ");
        }
        Context appContext = context.getApplicationContext();
        WifiManager wifiMgr = (WifiManager) appContext
                .getSystemService(Context.WIFI_SERVICE);
        // A missing Wi‑Fi service returns true, the same as "nothing to do", so a true result does
        // not prove Wi‑Fi is in the requested state.
        if (wifiMgr == null) {
            if (Logger2.isLogEnabled()) {
                Log.e(TAG, " not support wifidevice ");
            }
            return true;
        }

        // Stays UNKNOWN if the query throws, so neither early return below matches and the request
        // goes straight to setWifiEnabled.
        int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
        try {
            wifiState = wifiMgr.getWifiState();
        } catch (Exception e) {
            if (Logger2.isLogEnabled()) {
                Log.e(TAG, "setWifiState  wifiMgr.getWifiState() Exception ", e);
            }
        }

        // Transitional states count as already done, e.g. enabling while the state is ENABLING
        // returns true without a second platform call.
        if (enabled
                && (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING)) {
            return true;
        }

        if (!enabled
                && (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING)) {
            return true;
        }

        return wifiMgr.setWifiEnabled(enabled);
    }

    /**
     * 获得WIFI的状态
     *
     * @return WifiManager.WIFI_STATE_*
     */
    @Override
    public int getWifiState() {
        Context appContext = context.getApplicationContext();
        WifiManager wifiMgr = (WifiManager) appContext
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr == null) {
            if (Logger2.isLogEnabled()) {
                Log.d(TAG, "not support WiFi");
            }
            return WifiManager.WIFI_STATE_UNKNOWN;
        }

        // UNKNOWN is returned both when there is no Wi‑Fi service and when the state query throws.
        int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
        try {
            wifiState = wifiMgr.getWifiState();
        } catch (Exception e) {
            if (Logger2.isLogEnabled()) {
                Log.e(TAG, "getWifiState  wifiMgr.getWifiState() Exception ", e);
            }
        }
        return wifiState;
    }

    /**
     * 返回GPS状态
     *
     * @return
     */
    @Override
    public boolean isGpsEnabled() {
        return (Settings.Secure.isLocationProviderEnabled(
                context.getContentResolver(),
                LocationManager.GPS_PROVIDER));
    }

    /**
     * 设置振铃的同时是否震动提醒
     *
     * @param mode
     */
    @Override
    public void setVibrateType(int mode) {
        if (Logger2.isLogEnabled()) {
            Log.e(TAG, " set vibrate type " + mode);
        }

        // Writes 1 for every mode except VIBRATE_SETTING_OFF, so both ON and ONLY_SILENT become 1;
        // this happens before the AudioManager calls, and a SecurityException from those calls is
        // ignored, leaving the setting written.
        putSystemInt("vibrate_when_ringing",
                (mode != AudioManager.VIBRATE_SETTING_OFF ? 1 : 0));
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, mode);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, mode);
        } catch (SecurityException e) {
        }
    }

    /**
     * @param enabled 设置打开关闭蓝牙
     */
    @Override
    public boolean setBluetoothEnabled(boolean enabled) {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter means no Bluetooth hardware; like the Wi‑Fi case this reports
        // true.
        if (adapter == null) {
            if (Logger2.isLogEnabled()) {
                Log.v(TAG, " not support bluetooth ");
            }
            // not support
            return true;
        }

        final int bt = adapter.getState();
        if (Logger2.isLogEnabled()) {
            Log.d(TAG, String.format("enableBluetooth: %s, bt state=%d",
                    enabled, bt));
        }

        // ignore the same request
        if (enabled
                && (bt == BluetoothAdapter.STATE_ON || bt == BluetoothAdapter.STATE_TURNING_ON)) {
            return true;
        }

        if (!enabled
                && (bt == BluetoothAdapter.STATE_OFF || bt == BluetoothAdapter.STATE_TURNING_OFF)) {
            return true;
        }

        // The adapter call only starts an asynchronous change; true means the request was
        // accepted, not that the radio has finished switching.
        if (enabled) {
            return adapter.enable();
        } else {
            return adapter.disable();
        }
    }

    @Override
    public int getMobileDataState() {
        // Returns 1 for on, 0 for off and -1 when neither source answers: the Secure "mobile_data"
        // value first, then the hidden getMobileDataEnabled method called by reflection.
        try {
            return Settings.Secure.getInt(context.getContentResolver(),
                    "mobile_data");
        } catch (Settings.SettingNotFoundException e) {
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Method m = null;
        try {
            m = ConnectivityManager.class.getDeclaredMethod(
                    "getMobileDataEnabled", (Class[]) null);
            m.setAccessible(true);
            if ((Boolean) m.invoke(cm, (Object[]) null)) {
                return 1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            if (Logger2.isLogEnabled()) {
                Log.e(TAG, " mobile date notsupported ");
            }
        }
        // -1 makes setMobileDataEnabled give up and return false.
        return -1;
    }

    /**
     * 设置打开关闭移动网络
     *
     * @param enabled
     */
    @Override
    public boolean setMobileDataEnabled(boolean enabled) {
        if (Logger2.isLogEnabled()) {
            Log.v(TAG, " set mobile datastate ");
        }
        // Guards run in order: airplane mode, SIM not ready, or unknown data state each return
        // false; a matching state returns true without touching the service.
        if (isAirplaneModeOn()) {
            return false;
        }

        if (!isSimReady()) {
            return false;
        }

        int mds = getMobileDataState();
        if (mds == -1) {
            return false;
        }

        if (enabled && mds == 1) {
            if (Logger2.isLogEnabled()) {

                Log.d(TAG, "Mobile Data is already ON");
            }
            return true;
        }

        if (!enabled && mds == 0) {
            if (Logger2.isLogEnabled()) {
                Log.d(TAG, "Mobile Data is already OFF");
            }
            return true;
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Reads the private mService field of the ConnectivityManager and invokes its
            // setMobileDataEnabled(boolean); any reflection failure prints a stack trace and falls
            // through to false, and true only means the invoke did not throw.
            Class<?> cmClass = Class.forName(cm.getClass().getName());
            Field iConnectivityManagerField = cmClass
                    .getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(cm);
            Class<?> iConnectivityManagerClass = Class
                    .forName(iConnectivityManager.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 同步
     *
     * @param enabled
     */
    @Override
    public void setAutoSyncEnabled(boolean enabled) {
        if (Logger2.isLogEnabled()) {
            Log.d(TAG, "enableAutoSync, " + enabled);
        }

        // ignore the same request
        if (enabled && ContentResolver.getMasterSyncAutomatically()) {
            if (Logger2.isLogEnabled()) {
                Log.d(TAG, "auto sync is already ON");
            }
            return;
        }
        if (!enabled && (!ContentResolver.getMasterSyncAutomatically())) {
            if (Logger2.isLogEnabled()) {
                Log.d(TAG, "auto sync is already OFF");
            }
            return;
        }

        // Any exception from the sync switch is dropped, and the method returns nothing, so a
        // refused change is invisible to the caller.
        try {
            ContentResolver.setMasterSyncAutomatically(enabled);
        } catch (Exception e) {
        }
    }

    /**
     * 是否有亮度传感器
     *
     * @return
     */
    private boolean hasLightSensor() {
        SensorManager sm = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_LIGHT);
        // One sensor of type TYPE_LIGHT is enough; a null or empty list means no automatic
        // brightness.
        return sensors != null && sensors.size() > 0;
    }

    /**
     * 自动亮度模式
     *
     * @param auto
     */
    private void setAutoBrightnessMode(boolean auto) {
        if (!hasLightSensor) {
            return;
        }

        putSystemInt("screen_brightness_mode",
                (auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
    }

    /**
     * 查询是否开启飞行模式
     *
     * @return
     */
    @Override
    public boolean isAirplaneModeOn() {
        // Reads the Settings.Global key through the Settings.System helper; a missing value or a
        // failed read defaults to 0, which counts as off.
        return getSystemInt(Settings.Global.AIRPLANE_MODE_ON,
                0) != 0;
    }

    private boolean isAutoBrightnessOn() {
        if (!hasLightSensor) {
            return false;
        }

        // Without a light sensor this reports false even if the stored mode is automatic, so
        // setBrightness never turns auto mode off on such devices.
        return getSystemInt("screen_brightness_mode",
                0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * 设置手机亮度
     *
     * @param system_brightness -1 自动调节亮度 范围1-100
     */
    @Override
    public void setBrightness(int system_brightness) {
        // -1 switches to automatic mode and writes no level; any other value first leaves
        // automatic mode, then stores a level.
        if (system_brightness == -1) {
            if (!isAutoBrightnessOn()) {
                setAutoBrightnessMode(true);
            }
        } else {
            if (isAutoBrightnessOn()) {
                setAutoBrightnessMode(false);
            }
            // Integer scaling from 1–100 to the 0–255 settings range: 50 gives 50*255/100 = 127,
            // 100 gives 255 and 1 gives 2.
            int brightness = system_brightness * 255 / 100;
            if (Logger2.isLogEnabled()) {
                Log.d(TAG, "set brightness: " + brightness);
            }

            putSystemInt("screen_brightness", brightness);
        }
    }

    /**
     * 更换屏幕显示的时间
     *
     * @param seconds
     */
    @Override
    public void setScreenTimeout(int seconds) {
        // The setting is in milliseconds, so 30 seconds is stored as 30000.
        putSystemInt("screen_off_timeout",
                seconds * 1000);
    }

    /**
     * 声音控制，震动反馈控制
     *
     * @param enabled
     */
    @Override
    public void setHapticFeedback(boolean enabled) {
        putSystemInt("haptic_feedback_enabled",
                (enabled ? 1 : 0));
    }

    @Override
    public boolean isSimReady() {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Absent, unknown, PIN- or PUK-locked and network-locked SIMs return false; every other
        // state, such as READY, counts as ready.
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                return false;
        }
        return true;
    }

    /**
     * Catches Throwable, such as the SecurityException raised when the app may not write system
     * settings, so a failed write only prints a stack trace.
     */
    private void putSystemInt(String key, int value) {
        try {
            Settings.System.putInt(context.getContentResolver(),
                    key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure returns defaultValue, the same value used when the key is missing.
     */
    private int getSystemInt(String key, int defaultValue) {
        try {
            return Settings.System.getInt(context.getContentResolver(),
                    key, defaultValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
