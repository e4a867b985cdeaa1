/*
 * A battery widget for the charging screen that shows the battery level, whether the device is
 * plugged in, an estimated time and which charge stage the level is in. Once attached, its inner
 * receiver gets battery, power and minute-tick broadcasts. It stores each new reading in
 * BatteryChargeHelper and then calls updateState, which reads that stored info back to choose what
 * to show. updateLevel writes the clamped percentage into both the charging and the unplugged
 * containers, so whichever one is visible is current. showCompact and showFull switch between a
 * small and a large layout, and setScrollChanged fades the view as it scrolls away.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gardetro.device.DensityUtils;
import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.BatteryChargeHelper;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.BatteryInfo;

/**
 * 描述：充电锁屏中的电池信息View
 *
 */
public class TopBatteryView extends RelativeLayout implements View.OnClickListener {
    /**
     * The receiver is created with the view. It is registered in onAttachedToWindow and
     * unregistered in onDetachedFromWindow, so attach and detach must come in pairs, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private TopBatteryReceiver batteryReceiver = new TopBatteryReceiver();
    private RelativeLayout containerLayout;
    private RelativeLayout dispowerContainer;
    private BatteryInnerHorView topBatteryInner;
    private BatteryInnerHorView dispowerInner;
    private ImageView flashIcon;

    private TextView lessTimeText;
    private TextView percentText;
    private TextView dispowerPercentText;
    private TextSwitcher animTips;

    private RelativeLayout stateLayout;
    private ImageView leftSignIcon;
    private ImageView midIcon;
    private TextView midText;
    private ImageView rightSignIcon;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView leftText;

    private static long lastUpdateTime = 0;
    /**
     * Static, so shared by every instance of this view; a power-connected broadcast resets it to
     * 0.
     */
    private static int chargeCount = 0;
    /**
     * When true, updateState still swaps the containers and the flash icon but returns before the
     * tip text and the charge-stage icons.
     */
    private boolean paused;
    private boolean compact;// 是否紧凑状态展示

    private int normalColor = 0xffdedede;// 正常情况下的颜色
    private int highlightColor = 0x77ffffff;// 高亮情况下的颜色

    /**
     * When false, updateState hides the remaining-time tip in full mode and returns before the
     * stage icons are updated.
     */
    private boolean lessTimeEnabled = true;
    private boolean showTips = true;


    // 消息处理器
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        // Messages of every kind fall to the empty default branch; the handler's queue is cleared
        // in onDetachedFromWindow.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    public TopBatteryView(Context context) {
        super(context);
        initViews();
    }

    public TopBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the layout into this view itself, so each later findViewById looks only inside this
     * widget; views are looked up before the first updateLevel call so that it can fill them.
     */
    private void initViews() {
        inflate(getContext(), ResourceIds.LayoutRes2.charge_top_battery, this);

        containerLayout = (RelativeLayout) findViewById(ResourceIds.Id.top_battery_container);
        dispowerContainer = (RelativeLayout) findViewById(ResourceIds.Id.top_battery_container_dispower);
        topBatteryInner = (BatteryInnerHorView) findViewById(ResourceIds.Id.charge_top_battery);
        dispowerInner = (BatteryInnerHorView) findViewById(ResourceIds.Id.charge_top_battery_dispower);
        flashIcon = (ImageView) findViewById(ResourceIds.Id.charge_top_battery_flash);
        percentText = (TextView) findViewById(ResourceIds.Id.charge_top_battery_percent);
        dispowerPercentText = (TextView) findViewById(ResourceIds.Id.charge_top_battery_percent_dispower);

        // On API 21+ the capacity is read straight from BatteryManager so a percentage shows
        // before the first battery broadcast arrives; any exception is swallowed and the texts
        // keep their layout defaults, and a negative value is clamped to 0 by updateLevel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                BatteryManager mBatteryManager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
                if (mBatteryManager != null) {
                    int propertyValue = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    updateLevel(propertyValue);
                }
            } catch (Exception e) {
            }
        }

        animTips = (TextSwitcher) findViewById(ResourceIds.Id.top_battery_anim_tips);
        // The factory builds the two TextViews that the TextSwitcher swaps between; they are
        // single-line and ellipsized at the end, so a long time text is cut short instead of
        // wrapping.
        animTips.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setSingleLine();
                tv.setTextSize(14);
                tv.setTextColor(getResources().getColor(R.color.charge_tips_text));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return tv;
            }
        });

        stateLayout = (RelativeLayout) findViewById(ResourceIds.Id.top_battery_state);
        leftSignIcon = (ImageView) findViewById(ResourceIds.Id.battery_fuhao_left);
        midIcon = (ImageView) findViewById(ResourceIds.Id.battery_mid_icon);
        midText = (TextView) findViewById(ResourceIds.Id.battery_mid_text);
        rightSignIcon = (ImageView) findViewById(ResourceIds.Id.battery_fuhao_right);
        rightIcon = (ImageView) findViewById(ResourceIds.Id.battery_right_icon);
        rightText = (TextView) findViewById(ResourceIds.Id.battery_right_text);
        leftText = (TextView) findViewById(ResourceIds.Id.battery_left_text);
    }

    /**
     * compact is set before updateState so that call hides the state row and sizes the inner
     * battery at 5x5. The tip is hidden here because updateState skips animTips in compact mode.
     * addRule(CENTER_HORIZONTAL, 0) removes the centering so the 18dp left margin places the
     * container.
     */
    public void showCompact() {
        compact = true;
        updateState(true);
        animTips.setVisibility(GONE);
        LayoutParams lp = (LayoutParams) containerLayout.getLayoutParams();
        lp.addRule(CENTER_HORIZONTAL, 0);
        lp.leftMargin = DensityUtils.dp(18);
        lp.topMargin = DensityUtils.dp(85);
        lp.height = DensityUtils.dp(24);
        lp.width = DensityUtils.dp(50);
        containerLayout.setLayoutParams(lp);
        percentText.setTextSize(12);
    }

    /**
     * Sets compact to false before updateState so the state row and the 25x25 inner size come
     * back; updateState also shows the tip again if a time text exists and lessTimeEnabled is
     * true.
     */
    public void showFull() {
        compact = false;
        updateState(true);
        LayoutParams lp = (LayoutParams) containerLayout.getLayoutParams();
        lp.addRule(CENTER_HORIZONTAL);
        lp.leftMargin = DensityUtils.dp(103);
        lp.topMargin = DensityUtils.dp(115);
        lp.height = DensityUtils.dp(64);
        lp.width = DensityUtils.dp(154);
        containerLayout.setLayoutParams(lp);
        percentText.setTextSize(24);
    }

    /**
     * Shows the stored battery state again (level, charge stage and remaining time).
     */
    public void refresh() {
        updateState(true);
    }

    /**
     * The flag is also passed as play, so false hides the tip at once and skips the stage-icon
     * update.
     */
    public void setLessTimeShow(boolean show) {
        lessTimeEnabled = show;
        updateState(show);
    }

    /**
     * Alpha is 1 - 3 * progress: progress 0 gives 1, 0.2 gives 0.4, and it reaches 0 at progress
     * 1/3.
     */
    public void setScrollChanged(float progress) {
        setTopBatterShow(progress);
        animTips.setAlpha(1.0f - progress * 3);
        stateLayout.setAlpha(1.0f - progress * 3);
    }

    public void setTopBatterShow(float progress) {
        containerLayout.setAlpha(1.0f - progress * 3);
        dispowerContainer.setAlpha(1.0f - progress * 3);
    }

    /**
     * Exactly one of the two containers is visible after this call or showMainContainer.
     */
    public void showDispower() {
        containerLayout.setVisibility(GONE);
        dispowerContainer.setVisibility(VISIBLE);
    }

    public void showMainContainer() {
        containerLayout.setVisibility(VISIBLE);
        dispowerContainer.setVisibility(GONE);
    }

    /**
     * A result of "--" from BatteryChargeHelper means there is no estimate, so it is turned into
     * an empty string.
     */
    private String getLessTime() {
        BatteryInfo mInfo = BatteryChargeHelper.ensureBatteryInfo(null);
        int status = BatteryChargeHelper.getChargeStatus();
        String time = BatteryChargeHelper.getRemainingTimeText(mInfo, status, 0);
        if (!"--".equals(time)) {
            return time;
        } else {
            return "";
        }
    }

    /**
     * plugType other than 0 counts as plugged in: the charging container and the flash icon show,
     * and the state row shows only in full mode. With no power the unplugged container shows
     * instead. play false or lessTimeEnabled false hides the tip and returns early, so the stage
     * icons keep their last state. A "--" time also hides the flash icon, even while plugged in.
     */
    private void updateState(boolean play) {
        BatteryInfo mInfo = BatteryChargeHelper.ensureBatteryInfo(null);
        if (mInfo.plugType != 0) {
            stateLayout.setVisibility(compact ? GONE : VISIBLE);
            flashIcon.setVisibility(VISIBLE);
            showMainContainer();
            topBatteryInner.setSizeParams(compact ? 5 : 25, compact ? 5 : 25);
        } else {
            flashIcon.setVisibility(GONE);
            stateLayout.setVisibility(GONE);
            showDispower();
            topBatteryInner.setSizeParams(5, 5);
        }
        if (paused) {
            return;
        }
        if (animTips != null && !compact) {
            if (!play || !lessTimeEnabled) {
                animTips.setVisibility(GONE);
                return;
            } else {
                int status = BatteryChargeHelper.getChargeStatus();
                String time = BatteryChargeHelper.getRemainingTimeText(mInfo, status, 0);
                if (!"--".equals(time)) {
                    animTips.setCurrentText(time);
                    if (animTips.getVisibility() != View.VISIBLE) {
                        animTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    animTips.setVisibility(View.GONE);
                    flashIcon.setVisibility(View.GONE);
                }
            }
        }

        if (stateLayout != null && stateLayout.getVisibility() == View.VISIBLE) {
            // The three branches cover every integer level. At 80 or less the middle and right
            // stages are highlighted with charge state 1. From 81 to 99 only the right stage is
            // lit, with state 1 below 95 and state 0 from 95. At 100 or more nothing is lit and
            // the state is 0. Example: level 96 takes the first branch and calls
            // setChargeState(0).
            if (mInfo.level > 80 && mInfo.level < 100) {
                midIcon.setImageResource(ResourceIds.Drawable2.battery_mid_disable);
                rightIcon.setImageResource(ResourceIds.Drawable2.battery_right_able);
                midText.setTextColor(normalColor);
                rightText.setTextColor(highlightColor);
                leftText.setTextColor(normalColor);
                rightSignIcon.setImageResource(ResourceIds.Drawable2.battery_fuhao_able);

                if (mInfo.level >= 95) {
                    topBatteryInner.setChargeState(0);
                } else {
                    topBatteryInner.setChargeState(1);
                }

            } else if (mInfo.level >= 100) {
                midIcon.setImageResource(ResourceIds.Drawable2.battery_mid_disable);
                rightIcon.setImageResource(ResourceIds.Drawable2.battery_right_disable);
                rightSignIcon.setImageResource(ResourceIds.Drawable2.battery_fuhao_disable);
                midText.setTextColor(normalColor);
                rightText.setTextColor(normalColor);
                leftText.setTextColor(normalColor);

                topBatteryInner.setChargeState(0);

            } else if (mInfo.level <= 80) {
                midIcon.setImageResource(ResourceIds.Drawable2.battery_mid_able);
                rightIcon.setImageResource(ResourceIds.Drawable2.battery_right_able);
                midText.setTextColor(highlightColor);
                rightText.setTextColor(highlightColor);
                leftText.setTextColor(normalColor);
                rightSignIcon.setImageResource(ResourceIds.Drawable2.battery_fuhao_able);

                topBatteryInner.setChargeState(1);
            }
        }
    }

    @Override
    public void onClick(View view) {
        BatteryChargeHelper.isCharging();
    }

    private class TopBatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            switch (intent.getAction()) {
                // The new reading must be stored first, because updateState reads its info back
                // from BatteryChargeHelper.
                case Intent.ACTION_BATTERY_CHANGED:
                    handleBatteryIntent(intent);
                    updateState(true);
                    break;
                // The flash icon is shown at once; updateState may then change it based on the
                // stored plugType and time text.
                case Intent.ACTION_POWER_CONNECTED:
                    if (flashIcon != null) {
                        flashIcon.setVisibility(VISIBLE);
                    }
                    chargeCount = 0;
                    updateState(true);
                    break;
                // play false hides the remaining-time tip and stops updateState before the stage
                // icons.
                case Intent.ACTION_POWER_DISCONNECTED:
                    if (flashIcon != null) {
                        flashIcon.setVisibility(GONE);
                    }
                    updateState(false);
                    break;
                // Sent once a minute. The charge status is recomputed so the remaining-time text
                // moves on without a battery broadcast; this case then falls through into default,
                // which only breaks.
                case Intent.ACTION_TIME_TICK:
                    BatteryChargeHelper.updateChargeStatus(BatteryChargeHelper.ensureBatteryInfo(null), 0);
                    updateState(true);
                default:
                    break;
            }
        }
    }

    /**
     * The percentage is level * 100 / scale, with a divisor of 1 when scale is 0 or less: level 45
     * and scale 50 give 90. updateLevel gets the unclamped value but clamps it itself, and the
     * clamp below is for the info stored in BatteryChargeHelper. A plugged value of 0 means no
     * power source. Any Throwable is swallowed, so the stored info keeps its earlier values.
     */
    private void handleBatteryIntent(Intent battery) {
        try {
            int level = battery.getIntExtra("level", 0);
            int scale = battery.getIntExtra("scale", 0);
            int extra = battery.getIntExtra("plugged", 0);
            BatteryInfo info = new BatteryInfo();
            info.level = ((level * 100) / ((scale > 0) ? scale : 1));
            updateLevel(info.level);

            if (info.level > 100) {
                info.level = 100;
            }
            if (info.level < 0) {
                info.level = 0;
            }
            info.plugType = extra;
            BatteryInfo mnInfo = BatteryChargeHelper.ensureBatteryInfo(info);
            BatteryChargeHelper.setBatteryLevel(mnInfo.level);
            BatteryChargeHelper.updateChargeStatus(mnInfo, 0);
        } catch (Throwable e) {
        }
    }

    /**
     * Clamps to 0..100 and writes the same value to both containers, so switching between them
     * never shows a stale number: 130 shows as "100%" and -5 as "0%".
     */
    private void updateLevel(int level) {
        if (level > 100) {
            level = 100;
        } else if (level < 0) {
            level = 0;
        }
        if (topBatteryInner != null) {
            topBatteryInner.setLevel(level);
        }

        if (dispowerInner != null) {
            dispowerInner.setLevel(level);
        }
        if (lessTimeText != null) {
            lessTimeText.setText(level + "");
        }
        if (percentText != null) {
            percentText.setText(level + "%");
        }
        if (dispowerPercentText != null) {
            dispowerPercentText.setText(level + "%");
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so its last value is delivered to the receiver right after
     * registering and updateState runs soon after the view is attached. ACTION_TIME_TICK can only
     * be received by a receiver registered at runtime like this.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        getContext().registerReceiver(batteryReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removes any queued handler messages, so none run after the view leaves the window.
        getContext().unregisterReceiver(batteryReceiver);
        uiHandler.removeCallbacksAndMessages(null);
    }
}
