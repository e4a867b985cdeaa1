package com.bralemex.qlockscreen.view.checkbox;

import android.view.View;

/**
 * A view with an on/off state that tells a listener when the user toggles it.
 */
public interface CheckableView {

    interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    void setChecked(boolean checked);

    boolean isChecked();

    void toggle();

    void setOnCheckedChangedListener(OnCheckedChangeListener listener);
}
