package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.view.View;

/**
 * A view with a checked state (the switches of the settings rows).
 */
public interface CheckableWidget {

    boolean isChecked();

    void setChecked(boolean checked);

    void toggle();

    void setOnCheckedChangedListener(CheckedChangeListener listener);

    interface CheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }
}
