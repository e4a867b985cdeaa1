/*
 * Bottom-anchored dialog made of a header (an oval shadow band and a circle image), a title,
 * scrollable text or a custom view, up to two buttons and an optional checkbox row. It is built
 * only through Builder, which fills a Params object. Params.build creates the dialog, whose
 * constructor inflates the layout and sizes the header, then applies each setting and wires one
 * shared click listener. That listener finds the dialog from each view's tag, reports clicks to
 * ButtonListener or CheckListener, and can dismiss the dialog. A layout listener caps the text
 * scroll area at a quarter of the screen height.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.OvalShadowView;
import com.qihoo.common.utils.ScreenUtils;

public class CommonDialogTwo extends Dialog {

    /**
     * Screen height in pixels, read in initViews and used to cap the content scroll area.
     */
    private int screenHeight;
    private int gravity = Gravity.BOTTOM;

    private TextView buttonDescView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView topImage;
    private ImageView circleImage;
    private View centerSpace;
    private TextView titleView;
    private TextView contentView;
    private ScrollView contentScroll;
    private RelativeLayout contentLayout;
    private OvalShadowView ovalShadow;
    private LinearLayout customContent;
    private LinearLayout checkBoxContainer;
    private ImageView checkBox;
    private View checkBoxBg;
    private TextView checkBoxDesc;
    /**
     * Checkbox state shown by updateCheckBox; the click listener copies it from Params after each
     * toggle.
     */
    private boolean checked;

    /**
     * Instances come only from Params.build, which reads the view fields right after construction,
     * so initViews has to run here.
     */
    private CommonDialogTwo(Context context, int gravity) {
        super(context, ResourceIds.Style.bottom_in_dialog_theme);
        this.gravity = gravity;
        initViews();
    }

    private void applyWindowStyle() {
        Window window = getWindow();
        window.setGravity(gravity);
        window.setWindowAnimations(ResourceIds.Style.bottom_in_dialog_style);
    }

    private void initViews() {
        // Gravity and animation are applied to the window before the content is set.
        applyWindowStyle();
        // 防止点击边框外
        setCanceledOnTouchOutside(false);

        setContentView(ResourceIds.LayoutRes2.common_dialog_two);
        contentLayout = (RelativeLayout) findViewById(ResourceIds.Id.top_img_and_oval);
        topImage = (ImageView) findViewById(ResourceIds.Id.update_dialog_top_imageview);
        ovalShadow = (OvalShadowView) findViewById(ResourceIds.Id.oval_shadow);
        circleImage = (ImageView) findViewById(ResourceIds.Id.circle_on_oval_shadow);
        // Runs after the three header views it resizes have been found.
        adjustLayout();
        positiveButton = (Button) findViewById(ResourceIds.Id.common_dialog_positive_btn);
        centerSpace = findViewById(ResourceIds.Id.common_dialog_center_space);
        negativeButton = (Button) (findViewById(ResourceIds.Id.common_dialog_negative_btn));
        titleView = (TextView) findViewById(ResourceIds.Id.common_dialog_title);
        contentView = (TextView) findViewById(ResourceIds.Id.common_dialog_content);
        buttonDescView = (TextView) findViewById(ResourceIds.Id.common_dialog_btn_desc);
        contentScroll = (ScrollView) findViewById(ResourceIds.Id.common_dialog_content_scroll);
        customContent = (LinearLayout) findViewById(ResourceIds.Id.custom_dialog_content);
        checkBoxContainer = (LinearLayout) findViewById(ResourceIds.Id.checkbox_container);


        // The window is made as wide as the display in pixels, and the display height is kept for
        // the content cap.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        screenHeight = dm.heightPixels;
        setWindowWidth(dm.widthPixels);
    }

    private void adjustLayout() {
        Context context = getContext();
        // The oval band is the full screen width and 1/18 of it tall, pinned to the bottom of
        // contentLayout. The circle image is pulled up by a negative top margin equal to the band
        // height plus two fifths of the circle dimension, and contentLayout is made exactly that
        // tall. For example, width 1080 gives a 60px band; a 100px circle then gives a margin of
        // −100 and a 100px header.
        int shadowHeight = ScreenUtils.getScreenWidth(context) / 18;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(context),
                shadowHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ovalShadow.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) circleImage.getLayoutParams();
        lp1.topMargin = (int) (-(shadowHeight + context.getResources().
                                                                   getDimension(ResourceIds.Dimen.common_dialog_circle_height) *
                                                                   2 / 5));
        circleImage.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Negating the negative margin gives the positive header height.
        lp.height = -lp1.topMargin;
        contentLayout.setLayoutParams(lp);
    }

    private void setWindowWidth(int width) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
    }

    public void setButtonDesc(String text) {
        // Only non-empty text shows the description; empty or null text leaves its visibility as
        // it was.
        if (buttonDescView != null) {
            if (!TextUtils.isEmpty(text)) {
                buttonDescView.setVisibility(View.VISIBLE);
                buttonDescView.setText(text);
            }
        }
    }

    /**
     * Null is ignored. Otherwise the text scroll area is hidden and the view is appended, so
     * repeated calls stack views.
     */
    public void setCustomContent(View customContent) {
        if (customContent == null) {
            return;
        }
        if (contentScroll != null) {
            contentScroll.setVisibility(View.GONE);
        }

        if (this.customContent != null) {
            this.customContent.setVisibility(View.VISIBLE);
            this.customContent.addView(customContent);
        }
    }

    /**
     * Replaces the header height computed in adjustLayout with the top-image dimension.
     */
    private void setTopImage(final int resourceId) {
        topImage.setImageResource(resourceId);
        topImage.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = (int) getContext().getResources().getDimension(ResourceIds.Dimen.common_dialog_top_img_height);
        contentLayout.setLayoutParams(lp);
    }

    /**
     * Looks up the checkbox sub-views, so it must run before updateCheckBox. The given listener
     * handles clicks on the whole row.
     */
    public void setCheckBox(View.OnClickListener listener, String text, boolean checked) {
        if (checkBoxContainer != null) {
            checkBoxContainer.setVisibility(View.VISIBLE);
            checkBox = (ImageView) checkBoxContainer.findViewById(ResourceIds.Id.checkbox);
            checkBoxBg = checkBoxContainer.findViewById(ResourceIds.Id.check_box_bg);
            checkBoxDesc = (TextView) checkBoxContainer.findViewById(ResourceIds.Id.checkbox_desc);
            this.checked = checked;
            checkBoxDesc.setText(text);
            updateCheckBox();
            checkBoxContainer.setOnClickListener(listener);
        }
    }

    /**
     * Checked shows the checked icon and the background; unchecked shows the other icon and makes
     * the background invisible while it still takes space.
     */
    public void updateCheckBox() {
        if (checked) {
            checkBox.setImageResource(ResourceIds.Drawable2.cb_yes_day);
            checkBoxBg.setVisibility(View.VISIBLE);
        } else {
            checkBox.setImageResource(ResourceIds.Drawable2.cb_no);
            checkBoxBg.setVisibility(View.INVISIBLE);
        }
    }

    private void setCircleImage(final int resourceId) {
        circleImage.setImageResource(resourceId);
    }

    /**
     * Builder exposes only the title, button texts, button listener and auto-dismiss; every other
     * Params field keeps its default. Each create call builds a new dialog from the same Params.
     */
    public static final class Builder {
        private final Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        public CommonDialogTwo create() {
            return params.build();
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setPositiveText(String text) {
            params.positiveText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            params.negativeText = text;
            return this;
        }

        public Builder setButtonListener(ButtonListener listener) {
            params.buttonListener = listener;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            params.autoDismiss = autoDismiss;
            return this;
        }
    }

    private static final class Params {

        /**
         * -1 means no image override, so the header images stay as laid out.
         */
        private int topImageRes = -1;
        private int circleImageRes = -1;
        private String title;
        private String message;
        private String positiveText;
        private boolean positiveHidden;
        private String negativeText;
        private boolean negativeHidden;
        private ButtonListener buttonListener;
        private CheckListener checkListener;
        private boolean checked;
        private String checkBoxText;
        private int positiveColor = -1;
        private int negativeColor = -1;
        private int gravity = Gravity.BOTTOM;
        private CharSequence content;
        private int titleColor;
        private OnCancelListener cancelListener;
        /**
         * Holds the most recently built dialog.
         */
        private CommonDialogTwo dialog;
        private View customView;
        private boolean autoDismiss = true;
        private int textGravity = -1;

        private final Context context;

        private Params(Context context) {
            this.context = context;
        }

        private CommonDialogTwo build() {
            // dialog is stored before any wiring. Each dialog's clickable views carry it as
            // their tag, so clickListener reports the dialog that was clicked.
            final CommonDialogTwo dialog = new CommonDialogTwo(context, gravity);
            this.dialog = dialog;
            dialog.positiveButton.setTag(dialog);
            dialog.negativeButton.setTag(dialog);
            dialog.checkBoxContainer.setTag(dialog);
            if (topImageRes != -1) {
                dialog.setTopImage(topImageRes);
            }
            if (circleImageRes != -1) {
                dialog.setCircleImage(circleImageRes);
            }
            // Hiding either button also hides the center spacer between them.
            if (positiveHidden) {
                dialog.positiveButton.setVisibility(View.GONE);
                dialog.centerSpace.setVisibility(View.GONE);
            } else {
                dialog.positiveButton.setVisibility(View.VISIBLE);
                dialog.positiveButton.setText(positiveText);
                dialog.positiveButton.setOnClickListener(clickListener);
            }

            if (negativeHidden) {
                dialog.negativeButton.setVisibility(View.GONE);
                dialog.centerSpace.setVisibility(View.GONE);
            } else {
                dialog.negativeButton.setVisibility(View.VISIBLE);
                dialog.negativeButton.setText(negativeText);
                dialog.negativeButton.setOnClickListener(clickListener);
                if (positiveColor > 0 && dialog.negativeButton instanceof FButton) {
                    ((FButton) dialog.negativeButton).setButtonColor(positiveColor);
                }
                if (negativeColor > 0) {
                    dialog.negativeButton.setTextColor(negativeColor);
                }
            }
            // The checkbox row shows only when its text is non-empty; its clicks go through
            // clickListener.
            if (!TextUtils.isEmpty(checkBoxText)) {
                dialog.setCheckBox(clickListener, checkBoxText, checked);
            } else {
                dialog.checkBoxContainer.setVisibility(View.GONE);
            }
            dialog.setOnCancelListener(cancelListener);
            dialog.contentView.setText(content);
            if (textGravity != -1) {
                dialog.contentView.setGravity(textGravity);
            }
            dialog.setButtonDesc(message);
            // After each layout pass, measures the text and sizes the scroll area; a measured
            // height of 0 is skipped. Each branch changes the layout params only when they differ,
            // because setLayoutParams requests another layout that fires this listener again. With
            // a screen height of 2000 the cap is 500, so 640px of text scrolls within 500px while
            // 300px of text wraps.
            dialog.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = dialog.contentView.getMeasuredHeight();
                    // 内容高度超过屏幕高度的1/4时限制滚动区域高度
                    if (height != 0) {
                        if (height > 0.25 * dialog.screenHeight) {
                            ViewGroup.LayoutParams lp = dialog.contentScroll.getLayoutParams();
                            int cappedHeight = (int) (0.25 * dialog.screenHeight);
                            if (lp.height != cappedHeight) {
                                lp.height = cappedHeight;
                                dialog.contentScroll.setLayoutParams(lp);
                            }
                        } else {
                            ViewGroup.LayoutParams lp = dialog.contentScroll.getLayoutParams();
                            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                dialog.contentScroll.setLayoutParams(lp);
                            }
                        }
                    }
                }
            });
            dialog.titleView.setText(title);
            if (titleColor != 0) {
                dialog.titleView.setTextColor(titleColor);
            }
            dialog.setCustomContent(customView);
            return dialog;
        }

        /**
         * Shared by both buttons and the checkbox row of every dialog this Params builds; the
         * dialog comes from the view tag set in build. A checkbox click flips Params.checked,
         * reports it with id 0, copies it to the dialog and redraws, but only when a CheckListener
         * is set. With autoDismiss on, any of these clicks, a checkbox toggle included, dismisses
         * the dialog after the callback.
         */
        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogTwo dialog = (CommonDialogTwo) v.getTag();
                int id = v.getId();
                if (id == ResourceIds.Id.common_dialog_positive_btn) {
                    if (buttonListener != null) {
                        buttonListener.onPositiveClick(dialog);
                    }
                } else if (id == ResourceIds.Id.common_dialog_negative_btn) {
                    if (buttonListener != null) {
                        buttonListener.onNegativeClick(dialog);
                    }
                } else if (id == ResourceIds.Id.checkbox_container) {
                    if (checkListener != null) {
                        checked = !checked;// 做一次自动状态改变
                        checkListener.onCheckedChanged(0, checked);
                        dialog.checked = checked;
                        dialog.updateCheckBox();
                    }
                }
                if (autoDismiss) {
                    dialog.dismiss();
                }
            }

        };
    }

    public interface ButtonListener {
        /**
         * Receives the dialog whose button was clicked.
         */
        void onPositiveClick(DialogInterface dialog);

        void onNegativeClick(DialogInterface dialog);
    }

    public interface CheckListener {
        void onCheckedChanged(int id, boolean isChecked);
    }
}
