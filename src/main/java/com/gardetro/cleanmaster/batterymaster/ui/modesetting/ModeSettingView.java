package com.gardetro.cleanmaster.batterymaster.ui.modesetting;

import java.util.ArrayList;

/**
 * The custom mode screen as its item builder fills it.
 */
public interface ModeSettingView {
    void setContentLayout(int layoutResId);

    void showItems(ArrayList<ModeItem> items);

    void finishActivity();
}
