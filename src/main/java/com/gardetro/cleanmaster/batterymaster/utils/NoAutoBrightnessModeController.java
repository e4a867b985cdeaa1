package com.gardetro.cleanmaster.batterymaster.utils;

import com.gardetro.cleanmaster.CleanApplication;

/**
 * Mode controller for devices without a light sensor: a mode asking for automatic brightness
 * keeps the current brightness instead.
 */
public class NoAutoBrightnessModeController extends ModeController {

    @Override
    public void applyMode(Mode toApply) {
        if (toApply != null && toApply.mBR == -1) {
            toApply = new Mode(toApply);
            toApply.mBR = readBrightness(CleanApplication.getContext());
        }
        super.applyMode(toApply);
    }
}
