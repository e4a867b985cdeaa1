package com.gardetro.cleanmaster.batterymaster.utils;

import com.gardetro.device.SensorUtil;

/**
 * controller manager
 *
 */
public class ModeControllerFactory {
    private static ModeControllerFactory instance;

    /**
     * Returns controller factory instance
     */
    public static synchronized ModeControllerFactory getInstance() {
        if (instance == null){
            instance = new ModeControllerFactory();
        }
        return instance;
    }

    public String getControllerName(){
        // The name must match the string in createController exactly, spelling included.
        return  (SensorUtil.hasLightSensor() !=  true) ? "controler_autobr_none" : "controler_default";
    }

    /**
     * Creates required mode controller instance
     *
     * @param type Type of mode controller
     * @return Mode Controller
     */
    public ModeController createController(String type){
        // Any other type, null included, gives the default ModeController.
        return "controler_autobr_none".equals(type) ? new NoAutoBrightnessModeController() : new ModeController();
    }
}
