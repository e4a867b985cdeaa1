/*
 * Builds the notice dialog frame: a title bar with an optional close control, a body that
 * subclasses fill, and a bar of left and right buttons. The constructor applies the dialog theme,
 * allows cancelling by an outside touch, calls initViews to inflate the layout and cache its
 * views, and then applies the blue title and gray-left, blue-right button defaults. Style setters
 * change only the views their case touches, so views hidden by one style stay hidden when another
 * style is applied. The close, left and right controls share one dismissing listener until a
 * caller replaces it.
 */
package com.gardetro.mobilesafe.common.ui.dialog;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.mobilesafe.common.ui.InnerResources;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;
import com.gardetro.mobilesafe.common.ui.base.CommonDialogBase;
import com.qihoo.summer.NotSupportMethodException;

public class CommonDialogNoticeBase extends CommonDialogBase {

    private LinearLayout rootContainer;
    private RelativeLayout titleLayout;
    protected TextView titleText;
    protected View closeButton;
    protected TextView remindText;
    protected TextView leftButton;
    protected View buttonDivider;
    protected TextView rightButton;
    protected TextView singleButton;
    private LinearLayout buttonContainer;

    /**
     * Pixel sizes computed in initViews from dp values through ActivityHelper.dipToPx, so they
     * vary with screen density; subclasses can read them only after super.initViews().
     */
    protected int smallPadding;
    protected int padding;
    protected int largePadding;
    protected int horizontalMargin;

    /**
     * Consumed by setButtonStyle; the SINGLE styles hide the left button and divider and color the
     * right one, and NONE hides the whole button bar.
     */
    public static enum ButtonStyle {
        BTN_STYLE_TYPE_LEFT_GRAY_RIGHT_BLUE,
        BTN_STYLE_TYPE_LEFT_BLUE_RIGHT_GRAY,
        BTN_STYLE_TYPE_SINGLE_GRAY,
        BTN_STYLE_TYPE_SINGLE_BLUE,
        BTN_STYLE_TYPE_NONE
    }

    /**
     * Consumed by setTitleStyle; the CLOSABLE styles show the close control, and NONE hides the
     * whole title bar.
     */
    public static enum TitleStyle {
        TITLE_STYLE_TYPE_BLUE_CLOSABLE,
        TITLE_STYLE_TYPE_RED_CLOSABLE,
        TITLE_STYLE_TYPE_BLUE,
        TITLE_STYLE_TYPE_RED,
        TITLE_STYLE_TYPE_NONE
    }

    /**
     * Default handler for the close, left and right controls; replacing a button's listener drops
     * it, so the new listener must call dismiss() if the dialog should close.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public CommonDialogNoticeBase(Context context) {
        super(context, InnerResources.StyleRes2.common_dialog);
        setCanceledOnTouchOutside(true);
        // initViews is overridable and runs from this constructor, so a subclass override executes
        // before that subclass's own field initializers and constructor body.
        initViews();

        // Defaults are applied after initViews because both setters need the cached views; a later
        // call by the owner can override them.
        setTitleStyle(TitleStyle.TITLE_STYLE_TYPE_BLUE);
        setButtonStyle(ButtonStyle.BTN_STYLE_TYPE_LEFT_GRAY_RIGHT_BLUE);
    }

    public void initViews() {
        setContentView(InnerResources.LayoutRes2.inner_common_dialog_notice_base);

        rootContainer = (LinearLayout) findViewById(InnerResources.IdRes2.common_dialog_root);

        titleLayout = (RelativeLayout) findViewById(InnerResources.IdRes2.common_dialog_title);
        titleText = (TextView) findViewById(InnerResources.IdRes2.common_dialog_title_text);
        closeButton = findViewById(InnerResources.IdRes2.common_dialog_title_right_top_close);
        closeButton.setOnClickListener(dismissListener);

        remindText = (TextView) findViewById(InnerResources.IdRes2.common_dialog_remind_row);

        buttonContainer = (LinearLayout) findViewById(InnerResources.IdRes2.common_dialog_button);
        leftButton = (TextView) findViewById(InnerResources.IdRes2.common_dialog_button_left);
        leftButton.setOnClickListener(dismissListener);

        buttonDivider = findViewById(InnerResources.IdRes2.common_dialog_button_center_divider);

        rightButton = (TextView) findViewById(InnerResources.IdRes2.common_dialog_button_right);
        rightButton.setOnClickListener(dismissListener);

        // The single-button styles reuse the right button, so setRightButtonText and
        // setRightButtonClickListener also drive the single button.
        singleButton = rightButton;

        smallPadding = ActivityHelper.dipToPx(getContext(), 13.0F);
        padding = ActivityHelper.dipToPx(getContext(), 16.0F);
        horizontalMargin = ActivityHelper.dipToPx(getContext(), 20.0F);
        largePadding = ActivityHelper.dipToPx(getContext(), 24.0F);
    }

    public void addDetailView(@NonNull View contentView) {
        // Index 1 places the view after the root's first child, and each later call lands above
        // earlier ones: adding A then B gives the order first child, B, A.
        rootContainer.addView(contentView, 1);
    }

    public void addContentLayout(@LayoutRes int contentViewResId) {
        // With a null parent, the inflated layout's own root layout_ attributes are not applied;
        // addView then gives it the container's default layout params.
        View contentView = getLayoutInflater().inflate(contentViewResId, null);
        rootContainer.addView(contentView, 1);
    }

    public void setTitleStyle(TitleStyle titleStyle) {
        // A null titleStyle throws NullPointerException at the switch. No case hides the close
        // control or reshows a hidden title bar; setTitleVisible brings the bar back.
        switch (titleStyle) {
            case TITLE_STYLE_TYPE_BLUE:
                titleText.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_title_text_color_blue));
                break;
            case TITLE_STYLE_TYPE_RED:
                titleText.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_title_text_color_red));
                break;
            case TITLE_STYLE_TYPE_BLUE_CLOSABLE:
                closeButton.setVisibility(View.VISIBLE);
                titleText.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_title_text_color_blue));
                break;
            case TITLE_STYLE_TYPE_RED_CLOSABLE:
                closeButton.setVisibility(View.VISIBLE);
                titleText.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_title_text_color_red));
                break;
            case TITLE_STYLE_TYPE_NONE:
                titleLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void setButtonStyle(ButtonStyle buttonStyle) {
        // Example: SINGLE_GRAY hides the left button and divider, and a later LEFT_GRAY_RIGHT_BLUE
        // only recolors, leaving both hidden until setLeftButtonHidden(false).
        switch (buttonStyle) {
            case BTN_STYLE_TYPE_LEFT_GRAY_RIGHT_BLUE:
                leftButton.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_button_text_color_gray));
                rightButton.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_title_text_color_blue));
                break;
            case BTN_STYLE_TYPE_LEFT_BLUE_RIGHT_GRAY:
                leftButton.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_title_text_color_blue));
                rightButton.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_button_text_color_gray));
                break;
            case BTN_STYLE_TYPE_SINGLE_GRAY:
                leftButton.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
                singleButton.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_button_text_color_gray));
                break;
            case BTN_STYLE_TYPE_SINGLE_BLUE:
                leftButton.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
                singleButton.setTextColor(getContext().getResources().getColor(InnerResources.ColorRes2.inner_common_dialog_base_title_text_color_blue));
                break;
            case BTN_STYLE_TYPE_NONE:
                buttonContainer.setVisibility(View.GONE);
                break;
        }
    }

    public void setTitleText(@StringRes int titleRes) {
        // Resolves the string resource once and delegates, so the title keeps that text even if
        // resources later change.
        setTitleText(getContext().getString(titleRes));
    }

    public void setTitleText(@NonNull CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        titleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftButtonText(@StringRes int textRes) {
        setLeftButtonText(getContext().getString(textRes));
    }

    public void setLeftButtonText(@NonNull CharSequence text) {
        leftButton.setText(text);
    }

    public void setRightButtonText(@StringRes int textRes) {
        setRightButtonText(getContext().getString(textRes));
    }

    public void setRightButtonText(@NonNull CharSequence text) {
        rightButton.setText(text);
    }

    public void setLeftButtonHidden(boolean hidden) {
        // Both hide setters write the shared divider, so its visibility follows whichever was
        // called last: hiding the left button and then showing the right one makes the divider
        // visible again.
        leftButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        buttonDivider.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setRightButtonHidden(boolean hidden) {
        rightButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        buttonDivider.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void setLeftButtonColor(@ColorRes int colorRes) {
        // Takes a color resource id, resolved through getColor, not an ARGB value.
        leftButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setRightButtonColor(@ColorRes int colorRes) {
        rightButton.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setUnsupportedTextRes(@StringRes int stringRes) throws NotSupportMethodException {

    }

    public void setUnsupportedText(@NonNull CharSequence text) throws NotSupportMethodException {

    }
}
