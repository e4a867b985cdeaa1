/*
 * Builds a notice dialog on CommonDialogNoticeBase whose body is either a text view made on demand
 * or views and layouts the caller adds. Each setter forwards to a base-class method: OK and
 * positive calls reach the right button, cancel and negative calls the left one, so
 * setBtnOkListener and setPositiveButtonListener set the same listener and the later call wins.
 * Content text lives in one lazily built view, so repeated text setters change that view instead
 * of adding new ones.
 */
package com.gardetro.mobilesafe.common.ui.dialog;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

/**
 * Notice dialog whose content is a text, or a custom view. The OK button is the right one and
 * the cancel button the left one; the positive/negative names are the same two buttons.
 */
public class CommonDialogTextA1 extends CommonDialogNoticeBase {

    /**
     * Null until the first setContentText; from then on the single view that holds the content
     * text.
     */
    private TextView contentText;

    public CommonDialogTextA1(Context context) {
        super(context);
    }

    public CommonDialogTextA1(Context context, TitleStyle titleStyle, ButtonStyle buttonStyle) {
        super(context);
        setTitleStyle(titleStyle);
        setButtonStyle(buttonStyle);
    }

    /**
     * Creates and adds the text view on the first call only, padded by padding left and right and
     * smallPadding top and bottom; later calls return the same view, so the text shows once
     * however often it is set.
     */
    private TextView contentText() {
        if (contentText == null) {
            contentText = new TextView(getContext());
            contentText.setPadding(padding, smallPadding, padding, smallPadding);
            addDetailView(contentText);
        }
        return contentText;
    }

    public void setContentText(@StringRes int textRes) {
        contentText().setText(textRes);
    }

    public void setContentText(CharSequence text) {
        contentText().setText(text);
    }

    public void setCustomContent(View view) {
        addDetailView(view);
    }

    public void setCustomContentLayout(@LayoutRes int layoutRes) {
        addContentLayout(layoutRes);
    }

    public void setTitleRes(@StringRes int titleRes) {
        setTitleText(titleRes);
    }

    public void setBtnOkText(@StringRes int textRes) {
        setRightButtonText(textRes);
    }

    public void setBtnOkTextColor(@ColorRes int colorRes) {
        setRightButtonColor(colorRes);
    }

    public void setBtnOkListener(View.OnClickListener listener) {
        setRightButtonClickListener(listener);
    }

    public void setBtnCancelText(@StringRes int textRes) {
        setLeftButtonText(textRes);
    }

    public void setBtnCancelTextColor(@ColorRes int colorRes) {
        setLeftButtonColor(colorRes);
    }

    public void setBtnCancelListener(View.OnClickListener listener) {
        setLeftButtonClickListener(listener);
    }

    public void setPositiveButtonText(CharSequence text) {
        setRightButtonText(text);
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        setRightButtonClickListener(listener);
    }

    public void setNegativeButtonText(CharSequence text) {
        setLeftButtonText(text);
    }

    public void setNegativeButtonListener(View.OnClickListener listener) {
        setLeftButtonClickListener(listener);
    }
}
