/*
 * Reads the device's current power-related settings into a Mode, writes a Mode back through
 * SettingsWriter, and stores or loads modes as strings under keys in ShareDataHelper.
 * readCurrentMode combines the readers below and turns each raw setting into the Mode's field
 * form: brightness as a 0–100 percent or -1 for automatic, timeout in seconds, radios as on or
 * off. The light-sensor check runs once in the constructor and decides whether automatic
 * brightness can ever be reported.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import com.gardetro.cleanmaster.CleanApplication;
import com.qihoo.common.Assertions;
import com.qihoo.helper.ShareDataHelper;

import java.util.List;

public class ModeController {

    private boolean lightSensorPresent;

    public ModeController() {
        this.lightSensorPresent = checkLightSensor(CleanApplication.getContext());
    }

    public Mode readCurrentMode(Context context){

        Mode mode = new Mode();

        mode.mNAME = "now";
        mode.mKEY = "mode.now";

        if (isAutoBrightness(context)) {
            // -1 marks automatic brightness
            mode.mBR = -1;
        } else {
            mode.mBR = readBrightness(context);
            if(Assertions.Logger2.isEnabled()) {
                Log.v("BaseModeControler", " get realtime brightness " + mode.mBR);
            }
        }
        mode.mSCTimer = readScreenOffTimeout(context);
        mode.mVB = readVibrateSetting(context);
        int wifiState = PowerSettings.DeviceModeSettings.getInstance(CleanApplication.getContext()).getWifiState();
        // Enabling counts as on, as does turning on for Bluetooth, so a radio that is starting up
        // is saved as enabled.
        mode.mWIFI =  wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING;
        int btState = readBluetoothState(context);
        mode.mBT = btState == BluetoothAdapter.STATE_ON || btState == BluetoothAdapter.STATE_TURNING_ON;
        mode.mGSM = TelephonyUtils.isGsmEnabled(CleanApplication.getContext());
        mode.mSYNC = isMasterSyncEnabled();
        // A missing haptic setting reads as -1 and so maps to false.
        mode.mFB = readHapticFeedback(context) == 1;

        return mode;
    }

    public void applyMode(Mode toApply){
        if(toApply == null) {
            if(Assertions.Logger2.isEnabled()) {
                Log.e("BaseModeControler", "the mode will be applyed is null, so return!");
            }
            return;
        }
        // GSM is written only when DeviceModeSettings does not manage it. Every other field is
        // always applied, in this order.
        SettingsWriter settings = SettingsWriter.Holder.getInstance(CleanApplication.getContext());
        if (!PowerSettings.DeviceModeSettings.getInstance(CleanApplication.getContext()).isGsmManaged()) {
            settings.setGsmEnabled(toApply.mGSM);
        }
        settings.setBrightness(toApply.mBR);
        settings.setScreenOffTimeout(toApply.mSCTimer);
        settings.setVibrateSetting(toApply.mVB);
        settings.setHapticFeedback(toApply.mFB);
        settings.setWifiEnabled(toApply.mWIFI);
        settings.setBluetoothEnabled(toApply.mBT);
        settings.setSyncEnabled(toApply.mSYNC);
    }

    public void saveMode(String key, String extra){
    if(Assertions.Logger2.isEnabled()) {
        Log.v("BaseModeControler", " saveMode " + key + ", data = " + extra);
    }
    ShareDataHelper.putString(key, extra);
    }

    /**
     * The two built-in keys return fixed ;;-separated definitions without touching storage. Other
     * keys read the stored string, with an empty default when nothing was saved. key must be
     * non-null.
     */
    public Mode loadMode(String key) {
        if (key.equals("mode.balance")) {
            return Mode.parseFromString("50;;30;;1;;false;;false;;true;;false;;false;;balance;;mode.balance");
        }
        else if (key.equals("mode.limit")) {
            return Mode.parseFromString("25;;15;;2;;false;;false;;false;;false;;false;;limit;;mode.limit");
        }
        else {
            String extra = ShareDataHelper.getString(key, "");
            if (extra == null) {
                return null;
            } else {
                return Mode.parseFromString(extra);
            }
        }
    }

    /**
     * 亮度转换成一个百分比.(0-100)
     */
    public int readBrightness(Context context) {
        return computeBrightnessPercent(context);
    }

    /**
     * 实时计算亮度的百分比
     */
    private int computeBrightnessPercent(Context context) {
        // Raw brightness 0–255, or 0 when the setting is absent, is rounded up to a percent: 128
        // gives ceil(50.2) = 51, 1 gives 1, and 255 gives 100.
        int brightness = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0);
        return (int) Math.ceil(brightness * 100.0f / 255.0f);
    }

    public boolean isAutoBrightness(Context context) {
        // Without a light sensor automatic brightness is always reported off, so readCurrentMode
        // stores the manual percent instead.
        if (!lightSensorPresent){
            return false;
        }
        boolean autoBrightness = false;
        try {
            autoBrightness = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            if(Assertions.Logger2.isEnabled()) {
                Log.d("BaseModeControler", "ignore brightness errs", e);
            }
        }
        return autoBrightness;
    }

    /**
     * 获取当前画面锁定时间。单位:秒
     */
    public int readScreenOffTimeout(Context context) {
        // Milliseconds become whole seconds by integer division: 30000 gives 30, and a missing
        // setting (-1) gives 0.
        int lockScreenTimeout = Settings.System.getInt(context.getContentResolver(),"screen_off_timeout", -1);
        return lockScreenTimeout/1000;
    }

    /**
     * 获取当前振动(铃声)设置。
     *
     * @see android.media.AudioManager#VIBRATE_SETTING_OFF
     * @see android.media.AudioManager#VIBRATE_SETTING_ON
     * @see android.media.AudioManager#VIBRATE_SETTING_ONLY_SILENT
     */
    public int readVibrateSetting(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 系统Vibrate类型:
        // 震动
        // 静音
        int currentSystemVibrateType = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
        if (Assertions.Logger2.isEnabled()) {
		/*
		 * VIBRATE_SETTING_OFF = 0
		 *
		 * VIBRATE_SETTING_ON = 1
		 *
		 * VIBRATE_SETTING_ONLY_SILENT = 2
		 *
		 */
            Log.d("BaseModeControler", "System Vibrate Type: " + currentSystemVibrateType);
        }
        return currentSystemVibrateType;
    }

    public int readBluetoothState(Context context) {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Integer.MIN_VALUE marks a device with no adapter. It matches neither on state, so
        // readCurrentMode stores Bluetooth as off.
        int bluetoothState = Integer.MIN_VALUE;
        if (bluetooth != null) {
            bluetoothState = bluetooth.getState();
        } else {
            if(Assertions.Logger2.isEnabled()) {
                Log.d("BaseModeControler", "not support bluetooth");
            }
        }
        return bluetoothState;
    }

    public boolean isMasterSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    public int readHapticFeedback(Context context) {
        int hapticFeedback = -1;
        try {
            hapticFeedback = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);
        } catch (Settings.SettingNotFoundException e1) {
            if(Assertions.Logger2.isEnabled()) {
                Log.w("BaseModeControler", "[Catched] Err", e1);
            }
        }
        return hapticFeedback;
    }

    public boolean checkLightSensor(Context context) {
        List<Sensor> sensorList = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getSensorList(Sensor.TYPE_LIGHT);
        // True only for a non-null, non-empty sensor list.
        return (sensorList == null || sensorList.size() <= 0)?false:true;
    }

    public boolean hasLightSensor() {
        return lightSensorPresent;
    }

}
