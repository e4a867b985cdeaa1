package com.gardetro.cleanmaster.batterymaster.ui.modesetting;

/**
 * One row of the custom mode screen.
 */
public class ModeItem {
    public String title;
    public ModeItemType type;
    public ModeItemContentType contentType;
}
