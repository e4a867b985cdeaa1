package com.gardetro.mobilesafe.common.ui.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the common UI's dialogs: a dialog in the given theme.
 */
public class CommonDialogBase extends Dialog {

    public CommonDialogBase(Context context, int themeResId) {
        super(context, themeResId);
    }
}
