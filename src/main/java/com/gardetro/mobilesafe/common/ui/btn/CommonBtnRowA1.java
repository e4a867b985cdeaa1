/*
 * A one-button row view: it names its layout through getLayoutResId and routes each left-button
 * setter straight to the inherited leftButton, with style changes handed to the inherited
 * applyStyle.
 */
package com.gardetro.mobilesafe.common.ui.btn;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;

import com.gardetro.mobilesafe.common.ui.InnerResources;
import com.gardetro.mobilesafe.common.ui.base.CommonBtnBase;

public class CommonBtnRowA1 extends CommonBtnBase {

    public CommonBtnRowA1(Context context) {
        super(context);
    }

    public CommonBtnRowA1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return InnerResources.LayoutRes2.inner_common_btn_row_a1;
    }

    @Override
    public void setUILeftButtonText(CharSequence text) {
        leftButton.setText(text);
    }

    @Override
    public void setUILeftButtonText(@StringRes int resId) {
        leftButton.setText(resId);
    }

    @Override
    public void setUILeftBtnStyle(int style) {
        applyStyle(leftButton, style);
    }

    @Override
    public void setUILeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    @Override
    public void setUILeftButtonEnabled(boolean enabled) {
        leftButton.setEnabled(enabled);
    }

    @Override
    public void setUIBackGroundColor(int colorResId) {
        // The argument is a color resource id, not a color value; getColor resolves it first, so
        // an ARGB int passed here is looked up as an id and normally throws
        // Resources.NotFoundException.
        setBackgroundColor(getResources().getColor(colorResId));
    }
}
