/*
 * List row whose toggle control is a CommonSwitchCheckBox. The parent constructor calls
 * createCheckBox during bindViews and swaps the returned switch into the row's right-hand slot.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.content.Context;
import android.util.AttributeSet;

public class CommonListRowSwitcher extends CustomListRowCheckBox {

    public CommonListRowSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CheckableWidget createCheckBox(Context ctx) {
        return new CommonSwitchCheckBox(ctx);
    }

    @Override
    protected void bindViews(Context context) {
        super.bindViews(context);
    }

}
