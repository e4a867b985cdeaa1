package com.gardetro.cleanmaster.batterymaster.ui.modesetting;

/**
 * How a row of the custom mode screen shows its value: a choice, a slider or a switch.
 */
public enum ModeItemType {
    TYPE_MULTI_VALUE, TYPE_SEEKBAR_VALUE, TYPE_SWITCH_VALUE
}
