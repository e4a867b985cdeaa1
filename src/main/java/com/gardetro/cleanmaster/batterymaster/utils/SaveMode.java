package com.gardetro.cleanmaster.batterymaster.utils;

/**
 * The save mode the user picked on the power-save-mode screen. It is stored by its name and
 * turned back with convert.
 */
public enum SaveMode {
    NONE, SMART, LIMITE, DIY;

    /**
     * Gives the mode with this name, or NONE for an unknown or empty name.
     */
    public static SaveMode convert(String name) {
        for (SaveMode mode : values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return NONE;
    }
}
