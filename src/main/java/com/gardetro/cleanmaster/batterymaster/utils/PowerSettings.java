package com.gardetro.cleanmaster.batterymaster.utils;

import android.content.Context;
import android.os.Build;

/**
 * The system settings a save mode writes: brightness, screen timeout, haptic feedback and
 * vibration.
 */
public interface PowerSettings {
    void setBrightness(int brightness);

    void setScreenTimeout(int seconds);

    void setHapticFeedback(boolean enabled);

    void setVibrateType(int mode);

    /**
     * The device's power controller, chosen once for the hardware: the MTK one on MediaTek
     * chips, the Android 4.2+ one elsewhere.
     */
    class DeviceModeSettings {
        private static DeviceModeSettings instance;
        final BasePowerControler controler;
        private final Context context;

        private DeviceModeSettings(Context context) {
            this.context = context;
            String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
            controler = hardware.startsWith("mt")
                    ? new PowerControler_MTK_Hight_4_2(context)
                    : new PowerControlerHight_4_2(context);
        }

        public static synchronized DeviceModeSettings getInstance(Context context) {
            if (instance == null || instance.context != context.getApplicationContext()) {
                instance = new DeviceModeSettings(context.getApplicationContext());
            }
            return instance;
        }

        public int getWifiState() {
            return controler.getWifiState();
        }

        /**
         * True when mobile data is out of this app's hands: airplane mode, no ready SIM, or a
         * data state that cannot be read.
         */
        public boolean isGsmManaged() {
            return controler.isAirplaneModeOn() || !controler.isSimReady() || controler.getMobileDataState() == -1;
        }
    }
}
