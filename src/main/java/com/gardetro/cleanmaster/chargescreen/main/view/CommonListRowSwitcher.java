/*
 * A list row checkbox whose toggle is a CommonSwitchCheckBox, supplied through the createCheckBox
 * hook of CustomListRowCheckBox.
 */
package com.gardetro.cleanmaster.chargescreen.main.view;

import android.content.Context;
import android.util.AttributeSet;

public class CommonListRowSwitcher extends CustomListRowCheckBox {
    public CommonListRowSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CheckableToggle createCheckBox(Context context) {
        return new CommonSwitchCheckBox(context);
    }

    @Override
    protected void initViews(Context context) {
        // Adds no setup beyond the parent's.
        super.initViews(context);
    }
}
