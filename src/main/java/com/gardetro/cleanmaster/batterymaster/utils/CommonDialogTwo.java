/*
 * Builds a dialog anchored by window gravity (BOTTOM by default) with optional top and circle
 * images, a title, scrolling text or a custom view, up to two buttons, an optional checkbox row
 * and a note under the buttons. Callers fill a Builder, which stores values in DialogParams; its
 * build() creates the dialog, whose constructor inflates the layout, then applies the stored
 * values and wires the buttons and checkbox row to one shared click listener. That listener finds
 * the clicked dialog from the view tag, forwards to ButtonClickListener or toggles the checkbox,
 * then dismisses when cancelable. A global-layout listener caps the text area at a quarter of the
 * screen height.
 */
package com.gardetro.cleanmaster.batterymaster.utils;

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

import com.gardetro.cleanmaster.R;
import com.belrinex.cleanmaster.plugin.clean.batterymaster.ui.OvalShadowView;
import com.belrinex.cleanmaster.plugin.clean.batterymaster.utils.FButton;
import com.qihoo.base.utils.ClientInfo;

public class CommonDialogTwo extends Dialog {

  private RelativeLayout topImageContainer;
  private ImageView topImage;
  private OvalShadowView ovalShadow;
  private ImageView circleImage;

  private View centerSpace;
  private Button positiveButton;
  private Button negativeButton;
  private TextView titleView;
  private TextView contentView;
  private ScrollView contentScroll;
  private LinearLayout customContent;
  private LinearLayout checkboxContainer;
  private TextView checkBoxDesc;
  private ImageView checkBox;
  private View checkBoxBg;
  private boolean checked;
  private TextView btnDescView;//按钮下方说明

  /**
   * Taken from the default display's metrics in initViews; the layout listener in build caps the
   * content scroll at 25% of it.
   */
  private int screenHeight;//手机屏幕高度


  private int gravity = Gravity.BOTTOM;

  /**
   * Private, so dialogs are only made by DialogParams.build; gravity is stored before initViews
   * because applyWindowStyle reads it.
   */
  private CommonDialogTwo(Context context, int gravity) {
    super(context, R.style.bottom_in_dialog_theme);
    this.gravity = gravity;
    initViews();
  }

  private void applyWindowStyle() {
    Window wd = getWindow();
    wd.setGravity(gravity);
    wd.setWindowAnimations(R.style.bottom_in_dialog_style);
  }

  /**
   * setCanceledOnTouchOutside(false) keeps taps outside the window from dismissing it, so closing
   * goes through the buttons, back key or the cancelable click rule.
   */
  private void initViews() {
    applyWindowStyle();
    // prevent click else dismiss dialog
    setCanceledOnTouchOutside(false);
    setContentView(R.layout.common_dialog_two);
      topImageContainer = (RelativeLayout) findViewById(R.id.top_img_and_oval);
    topImage = (ImageView) findViewById(R.id.update_dialog_top_imageview);

    ovalShadow = (OvalShadowView) findViewById(R.id.oval_shadow);
    circleImage = (ImageView) findViewById(R.id.circle_on_oval_shadow);
    // Must run after the container, oval and circle lookups above, since it resizes all three.
    layoutOvalShadow();
    positiveButton = (Button) findViewById(R.id.common_dialog_positive_btn);
    centerSpace = findViewById(R.id.common_dialog_center_space);
    negativeButton = (Button) findViewById(R.id.common_dialog_negative_btn);

    titleView = (TextView) findViewById(R.id.common_dialog_title);
    contentView = (TextView) findViewById(R.id.common_dialog_content);
    btnDescView = (TextView) findViewById(R.id.common_dialog_btn_desc);
    contentScroll = (ScrollView) findViewById(R.id.common_dialog_content_scroll);
    customContent = (LinearLayout) findViewById(R.id.custom_dialog_content);
    checkboxContainer = (LinearLayout) findViewById(R.id.checkbox_container);

    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager wm = (WindowManager)getContext().getApplicationContext()
        .getSystemService(Context.WINDOW_SERVICE);

    wm.getDefaultDisplay().getMetrics(metrics);

    screenHeight = metrics.heightPixels;
    // The window is given the full display width in pixels.
    setDialogWidth(metrics.widthPixels);
  }

  private void layoutOvalShadow() {
    Context context = getContext();
    // The oval is one eighteenth of the screen width: a 1080 px wide screen gives a 60 px oval.
    int ovalHeight = ClientInfo.getScreenWidth(context) / 18;
    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ClientInfo.getScreenWidth(context), ovalHeight);
    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    ovalShadow.setLayoutParams(rlp);


    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleImage.getLayoutParams();
    // The circle is pulled up by the oval height plus two fifths of the circle dimension: with a
    // 60 px oval and a 100 px circle the margin is -(60 + 40) = -100.
    layoutParams.topMargin = (int) -(ovalHeight +
        context.getResources().getDimension(R.dimen.common_dialog_circle_height) * 2.0f / 5.0f);

    circleImage.setLayoutParams(layoutParams);


    RelativeLayout.LayoutParams topImgContainerlayoutParams = (RelativeLayout.LayoutParams) topImageContainer.getLayoutParams();
    // The container is as tall as that overlap, 100 px in the example; setTopImage later replaces
    // this with the fixed top-image height.
    topImgContainerlayoutParams.height = -layoutParams.topMargin;
    topImageContainer.setLayoutParams(topImgContainerlayoutParams);

  }

  private void setDialogWidth(int width) {
    Window wd = getWindow();
    WindowManager.LayoutParams lp = wd.getAttributes();
    lp.width = width;// 窗口的宽度
    wd.setAttributes(lp);
  }

  public void setBtnDesc(String btnDesc) {
    // Shown only for non-empty text; otherwise the view keeps the visibility the layout gave it.
    if(btnDescView != null && !TextUtils.isEmpty(btnDesc)){
      btnDescView.setVisibility(View.VISIBLE);
      btnDescView.setText(btnDesc);
    }
  }

  /**
   * A custom view replaces the scrolling text: the scroll is hidden and the custom container
   * shown; null does nothing, so build can call this unconditionally.
   */
  public void addCustomView(View customView) {
    if (customView == null) {
      return;
    }

    if (contentScroll != null) {
      contentScroll.setVisibility(View.GONE);
    }

    if (customContent != null) {
      customContent.setVisibility(View.VISIBLE);
      customContent.addView(customView);
    }
  }


  private void setTopImage(int resId) {
    topImage.setImageResource(resId);
    topImage.setVisibility(View.VISIBLE);

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImageContainer.getLayoutParams();

    layoutParams.height = (int)getContext().getResources().getDimension(R.dimen.common_dialog_top_img_height);

    topImageContainer.setLayoutParams(layoutParams);
  }

  private void setCircleImage(int resId) {
    circleImage.setImageResource(resId);
  }

  /**
   * The checkbox views are looked up only here, so updateCheckBox needs this to have run first;
   * the listener passed in by build is the shared one, which relies on the container's tag.
   */
  public void setCheckbox(View.OnClickListener click, String betterMessage, boolean isChecked) {
    if (checkboxContainer != null) {
      checkboxContainer.setVisibility(View.VISIBLE);

      checkBox = (ImageView) checkboxContainer
          .findViewById(R.id.checkbox);
      checkBoxBg = checkboxContainer.findViewById(R.id.check_box_bg);
      checkBoxDesc = (TextView) checkboxContainer
          .findViewById(R.id.checkbox_desc);

      checked = isChecked;
      checkBoxDesc.setText(betterMessage);
      updateCheckBox();

      checkboxContainer.setOnClickListener(click);
    }

  }

  /**
   * Unchecked uses INVISIBLE rather than GONE, so the background keeps its space and the row does
   * not shift when toggled.
   */
  public void updateCheckBox() {
    if (checked) {
      checkBox.setImageResource(R.drawable.cb_yes_day);
      checkBoxBg.setVisibility(View.VISIBLE);
    } else {
      checkBox.setImageResource(R.drawable.cb_no);
      checkBoxBg.setVisibility(View.INVISIBLE);
    }
  }

  public TextView getBtnDescView() {
    return btnDescView;
  }

  public static interface OnCheckChangedListener {
    void onCheckedChanged(int id, boolean checked);
  }

  public static interface ButtonClickListener {

    void onPositiveClick(DialogInterface dialog);

    void onNegativeClick(DialogInterface dialog);
  }

  /**
   * Each setter writes into one DialogParams and returns this for chaining; build can be called
   * again, and each call creates a new dialog from the same stored values.
   */
  public static final class Builder {

    private final DialogParams params;

    public Builder(Context context) {
      params = new DialogParams(context);
    }

    public CommonDialogTwo build() {
      return params.build();
    }

    /**
     * 标题
     *
     * @param title
     * @return
     */
    public Builder setTitle(String title) {
      params.title = title;
      return this;
    }

    /**
     * dialog中的内容信息
     *
     * @param content
     * @return
     */
    public Builder setContent(CharSequence content) {
      params.content = content;
      return this;
    }

    /**
     * 确定按钮上的信息
     *
     * @param text
     * @return
     */
    public Builder setPositiveText(String text) {
      params.positiveText = text;
      return this;
    }

    /**
     * 取消按钮上的信息
     *
     * @param text
     * @return
     */
    public Builder setNegativeText(String text) {
      params.negativeText = text;
      return this;
    }

    /**
     * 按钮点击操作监听
     *
     * @param listener
     * @return
     */
    public Builder setActionListener(ButtonClickListener listener) {
      params.actionListener = listener;
      return this;
    }

    /**
     * 点击后是否关闭对话框
     *
     * @param cancelable
     * @return
     */
    public Builder setCancelable(boolean cancelable) {
      // Read only by the shared click listener to decide whether to dismiss after a click; it is
      // not passed to Dialog.setCancelable.
      params.cancelable = cancelable;
      return this;
    }

  }

  private static final class DialogParams {

    private final Context context;

    /**
     * -1 means no resource was given, so build leaves the image from the layout.
     */
    private int iconRes = -1;
    private int circleIconRes = -1;

    private int titleColor;
    private String title;
    private CharSequence content;
    private boolean hidePositive;
    private boolean hideNegative;
    private String positiveText;
    private String negativeText;
    /**
     * Colors are applied only when greater than zero; the default -1 keeps the layout's colors.
     */
    private int positiveColor = -1;
    private int negativeColor = -1;
    private ButtonClickListener actionListener;

    private View customView;

    private String checkText;
    private boolean checked;
    private OnCheckChangedListener checkListener;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean cancelable = true;
    private String btnDesc;//按钮下的说明,默认隐藏,有内容显示

    private int gravity = Gravity.BOTTOM;
    /**
     * -1 leaves the content text gravity from the layout.
     */
    private int contentGravity = -1;

    /**
     * Holds the most recently built dialog; the click listener uses the view tag instead, so older
     * dialogs still get their own dismiss.
     */
    private CommonDialogTwo dialog;

    private DialogParams(Context context) {
      this.context = context;
    }

    private CommonDialogTwo build() {
      // Each build creates a new dialog and replaces the field. Each dialog's clickable views carry
      // it as their tag, so clickListener acts on the dialog that was clicked.
      final CommonDialogTwo dialog = new CommonDialogTwo(context, gravity);
      this.dialog = dialog;
      // The tags let the one shared clickListener know which dialog a click belongs to.
      dialog.positiveButton.setTag(dialog);
      dialog.negativeButton.setTag(dialog);
      if (dialog.checkboxContainer != null) {
        dialog.checkboxContainer.setTag(dialog);
      }

      //顶端图片
      if (iconRes != -1) {
        dialog.setTopImage(iconRes);
      }

      //圆形图片
      if(circleIconRes != -1) {
        dialog.setCircleImage(circleIconRes);
      }

      // Hiding either button also hides the center spacer, so a single visible button has no gap
      // beside it.
      if (hidePositive) {
        dialog.positiveButton.setVisibility(View.GONE);
        dialog.centerSpace.setVisibility(View.GONE);
      } else {
        dialog.positiveButton.setVisibility(View.VISIBLE);
        dialog.positiveButton.setText(positiveText);
        dialog.positiveButton.setOnClickListener(clickListener);
      }

      if (hideNegative) {
        dialog.negativeButton.setVisibility(View.GONE);
        dialog.centerSpace.setVisibility(View.GONE);
      } else {
        dialog.negativeButton.setVisibility(View.VISIBLE);
        dialog.negativeButton.setText(negativeText);
        dialog.negativeButton.setOnClickListener(clickListener);

        // set color
        if (positiveColor > 0 && dialog.negativeButton instanceof FButton) {
          ((FButton) dialog.negativeButton).setButtonColor(positiveColor);
        }

        if (negativeColor > 0) {
          dialog.negativeButton.setTextColor(negativeColor);
        }
      }

      // The checkbox row appears only when check text is set; otherwise it is hidden.
      if (!TextUtils.isEmpty(checkText)) {
        dialog.setCheckbox(clickListener, checkText, checked);
      } else {
        dialog.checkboxContainer.setVisibility(View.GONE);
      }

      dialog.setOnCancelListener(cancelListener);
      // The text is set even when a custom view is added; it is then simply inside the hidden
      // scroll.
      dialog.contentView.setText(content);
      if (contentGravity != -1) {
        dialog.contentView.setGravity(contentGravity);
      }

      dialog.addCustomView(customView);

      // Runs on every layout pass and is never removed; a measured height of 0 (before the first
      // measure) is ignored, e.g. on a 1920 px screen content 600 px tall fixes the scroll at 480
      // px, while 300 px content keeps WRAP_CONTENT.
      dialog.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          int contentHeight = dialog.contentView.getMeasuredHeight();

          if (contentHeight != 0) {
            //如果大于屏幕的25%,做处理,如果不够就不处理,一直包到内容
            if (contentHeight > (dialog.screenHeight * 0.25)) {
              ViewGroup.LayoutParams contentScrollLayoutParams = dialog.contentScroll.getLayoutParams();
              int cappedHeight = (int) (dialog.screenHeight * 0.25);
              // Comparing before assigning avoids calling setLayoutParams, and so requesting
              // another layout, on every pass.
              if (contentScrollLayoutParams.height != cappedHeight) {
                contentScrollLayoutParams.height = cappedHeight;
                dialog.contentScroll.setLayoutParams(contentScrollLayoutParams);
              }
            } else {
              ViewGroup.LayoutParams contentScrollLayoutParams = dialog.contentScroll.getLayoutParams();
              if (contentScrollLayoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                contentScrollLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.contentScroll.setLayoutParams(contentScrollLayoutParams);
              }
            }
          }
        }
      });

      dialog.titleView.setText(title);
      // 0 means no color was given and the layout's title color is kept.
      if (titleColor != 0) {
        dialog.titleView.setTextColor(titleColor);
      }

      dialog.setBtnDesc(btnDesc);
      return dialog;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The tag set in build gives the dialog that owns the clicked view.
        CommonDialogTwo dialog = (CommonDialogTwo) view.getTag();
        int id = view.getId();
        if (id == R.id.common_dialog_positive_btn) {
          if (actionListener != null) {
            actionListener.onPositiveClick(dialog);
          }
        } else if (id == R.id.common_dialog_negative_btn) {
          if (actionListener != null) {
            actionListener.onNegativeClick(dialog);
          }
        } else if (id == R.id.checkbox_container) {
          // Toggling happens only when a check listener exists; the flipped value lives in the
          // shared params, is reported with id 0, and is then copied into the dialog before
          // redrawing.
          if (checkListener != null) {
            checked = !checked;
            checkListener.onCheckedChanged(0, checked);
            dialog.checked = checked;
            dialog.updateCheckBox();
          }
        }

        // Applies after every click, checkbox included, so a cancelable dialog closes even when
        // only the checkbox was tapped.
        if (cancelable)
          dialog.dismiss();
      }
    };
  }
}
