package com.gardetro.cleanmaster.batterymaster.ui.modesetting;

/**
 * A row with a number value and the text it is shown as.
 */
public class ValueItem extends ModeItem {
    public int value;
    public String valueText;
}
