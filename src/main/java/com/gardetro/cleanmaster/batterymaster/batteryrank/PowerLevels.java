package com.gardetro.cleanmaster.batterymaster.batteryrank;

/**
 * Power use level of an app from its whole percent of the apps' use: 1 (lowest) to 5 (highest).
 */
public class PowerLevels {

    public static int getLevel(int percent) {
        if (percent < 5) {
            return 1;
        } else if (percent < 10) {
            return 2;
        } else if (percent < 20) {
            return 3;
        } else if (percent < 40) {
            return 4;
        }
        return 5;
    }
}
