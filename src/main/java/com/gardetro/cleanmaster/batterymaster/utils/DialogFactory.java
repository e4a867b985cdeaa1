package com.gardetro.cleanmaster.batterymaster.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain dialog without a title for the mode setting choices; its content is set by the caller.
 */
public class DialogFactory extends Dialog {

    public DialogFactory(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
