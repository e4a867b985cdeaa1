package com.gardetro.cleanmaster.batterymaster.ui.modesetting;

/**
 * A row with an on/off switch.
 */
public class SwitchItem extends ModeItem {
    public boolean checked;
}
