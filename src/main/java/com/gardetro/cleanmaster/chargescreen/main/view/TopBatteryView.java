/*
 * Shows a horizontal battery gauge with a percentage, a charging icon, a line of rotating tips and
 * a three-step state row, and keeps them current from system battery broadcasts. The constructor
 * inflates the layout. On Lollipop and later it also seeds the level from BatteryManager. While
 * the view is attached to a window, a receiver feeds battery-changed, power-connect,
 * power-disconnect and time-tick broadcasts into handleBatteryIntent and updateBattery.
 * handleBatteryIntent writes the new level and plug type into the ChargeStateUtils preferences,
 * and updateBattery reads them back through resolveState(null) to choose which container, icons
 * and text colours to show. A scroll offset passed in from outside fades the gauge, tips and state
 * row.
 */
package com.gardetro.cleanmaster.chargescreen.main.view;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.chargescreen.utils.BatteryState;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeStateUtils;

public class TopBatteryView extends RelativeLayout implements View.OnClickListener {

    /**
     * When true, updateBattery stops after choosing the layouts and leaves the tips switcher and
     * the state row as they are.
     */
    private boolean hidden;

    private BatteryReceiver batteryReceiver;

    private BatteryInnerHorView batteryView, batteryViewDispower;
    private ImageView flashIcon;
    private TextView percentText, percentTextDispower, percentTextSecondary;
    private RelativeLayout containerLayout, containerDispowerLayout;
    private TextSwitcher animTipsSwitcher;

    /**
     * Read by updateBattery: while plugged in and true, the state row stays hidden and the gauge
     * animation params are 5, and the tips switcher is left untouched.
     */
    private boolean isCharging;

    private RelativeLayout stateLayout;
    private ImageView leftSignIcon, midIcon, rightSignIcon, rightIcon;
    private TextView leftText, midText, rightText;
    /**
     * Text colour for state-row steps that are inactive; colorEnabled below marks the active ones.
     */
    private int colorDisabled = 0xFFDEDEDE;
    private int colorEnabled = 0x77ffffff;

    /**
     * Set through setLessTimeShow; when false, updateBattery hides the tips switcher even when
     * tips are requested.
     */
    private boolean lessTimeVisible = true;

    public TopBatteryView(Context context) {
        super(context);
        batteryReceiver = new BatteryReceiver();
        initViews();
    }

    /**
     * Static, so shared by every instance; the receiver resets connectCount to 0 on each
     * power-connected broadcast.
     */
    private static int connectCount = 0;
    private static long lastUpdateTime = 0L;

    /**
     * Inflates the layout into this view and caches the children. updateLevel runs midway and
     * writes only to the gauges and percent texts found before it, skipping null fields such as
     * percentTextSecondary, which is not looked up here.
     */
    private void initViews() {
        inflate(getContext(), AppResources.LayoutRes2.charge_top_battery, this);
        containerLayout = (RelativeLayout) findViewById(AppResources.IdRes2.top_battery_container);
        containerDispowerLayout = (RelativeLayout) findViewById(AppResources.IdRes2.top_battery_container_dispower);
        batteryView = (BatteryInnerHorView) findViewById(AppResources.IdRes2.charge_top_battery);
        batteryViewDispower = (BatteryInnerHorView) findViewById(AppResources.IdRes2.charge_top_battery_dispower);
        flashIcon = (ImageView) findViewById(AppResources.IdRes2.charge_top_battery_flash);
        percentText = (TextView) findViewById(AppResources.IdRes2.charge_top_battery_percent);
        percentTextDispower = (TextView) findViewById(AppResources.IdRes2.charge_top_battery_percent_dispower);
        // BATTERY_PROPERTY_CAPACITY needs API 21, so older devices keep the layout's default level
        // until a battery-changed broadcast arrives; any failure is swallowed and leaves the level
        // unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                BatteryManager bm = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
                if (bm != null) {
                    int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    updateLevel(level);
                }
            } catch (Exception e) {
            }
        }
        animTipsSwitcher = (TextSwitcher) findViewById(AppResources.IdRes2.top_battery_anim_tips);
        // Builds the two TextViews the switcher alternates between: single line, 14sp,
        // semi-transparent white, ellipsized at the end.
        animTipsSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(getContext());
                tv.setSingleLine();
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#99FFFFFF"));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                return tv;
            }
        });

        stateLayout = (RelativeLayout) findViewById(AppResources.IdRes2.top_battery_state);
        leftSignIcon = (ImageView) findViewById(AppResources.IdRes2.battery_fuhao_left);
        midIcon = (ImageView) findViewById(AppResources.IdRes2.battery_mid_icon);
        midText = (TextView) findViewById(AppResources.IdRes2.battery_mid_text);
        rightSignIcon = (ImageView) findViewById(AppResources.IdRes2.battery_fuhao_right);
        rightIcon = (ImageView) findViewById(AppResources.IdRes2.battery_right_icon);
        rightText = (TextView) findViewById(AppResources.IdRes2.battery_right_text);
        leftText = (TextView) findViewById(AppResources.IdRes2.battery_left_text);
    }

    /**
     * Stores the flag and refreshes at once, so passing false hides the tips switcher immediately
     * when not charging and not hidden.
     */
    public void setLessTimeShow(boolean visible) {
        lessTimeVisible = visible;
        updateBattery(visible);
    }

    /**
     * Fades the gauge containers, tips and state row together with alpha 1 − 3 × offset, so an
     * offset of 0.2 gives 0.4 and alpha reaches 0 at offset 1/3.
     */
    public void setScrollChanged(float offSet) {
        setTopBatterShow(offSet);
        animTipsSwitcher.setAlpha(1f - offSet * 3);
        stateLayout.setAlpha(1f - offSet * 3);
    }

    /**
     * Fades only the two gauge containers and leaves the tips and state row as they are.
     */
    public void setTopBatterShow(float offSet) {
        containerLayout.setAlpha(1f - offSet * 3);
        containerDispowerLayout.setAlpha(1f - offSet * 3);
    }

    /**
     * One of the two containers is shown and the other is gone; updateBattery picks between them
     * by plug type.
     */
    public void showDispowerLayout() {
        containerLayout.setVisibility(GONE);
        containerDispowerLayout.setVisibility(VISIBLE);
    }

    public void showNormalLayout() {
        containerLayout.setVisibility(VISIBLE);
        containerDispowerLayout.setVisibility(GONE);
    }

    /**
     * Builds the remaining-time text from the stored level, plug type and status, and maps the
     * "--" that getRemainText returns for statuses other than 1 to 4 to an empty string.
     */
    private String getLessTime() {
        BatteryState bs = ChargeStateUtils.resolveState(null);
        int state = ChargeStateUtils.getChargeStatus();
        String lessTime = ChargeStateUtils.getRemainText(bs, state, 0);
        if (!"--".equals(lessTime)) {
            return lessTime;
        }
        return "";
    }

    private boolean flagV = true;
    /**
     * Has no message cases; onDetachedFromWindow clears anything posted to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return;
            }
        }
    };

    /**
     * Refreshes from the stored battery state rather than from a broadcast, so handleBatteryIntent
     * must run first for new values to show. The layout choice always runs. The tips and state row
     * are skipped when hidden is set, and the state row is also skipped when tips are off while
     * not charging.
     */
    private void updateBattery(boolean showTips) {
        BatteryState bState = ChargeStateUtils.resolveState(null);
        // plug type 0 means the device runs on battery
        if (bState.plugType != 0) {
            // Plugged in: the state row shows only when isCharging is false, and the gauge
            // animation params are 5 while charging and 25 otherwise.
            stateLayout.setVisibility((isCharging ? GONE : VISIBLE));
            flashIcon.setVisibility(VISIBLE);
            showNormalLayout();
            batteryView.setAnimParams(isCharging ? 5 : 25, isCharging ? 5 : 25);
        } else {
            flashIcon.setVisibility(GONE);
            stateLayout.setVisibility(GONE);
            showDispowerLayout();
            batteryView.setAnimParams(5, 5);
        }
        if (hidden) {
            return;
        }
        if (animTipsSwitcher != null) {
            // While charging, the switcher is left as it was.
            if (!isCharging) {
                if (showTips && lessTimeVisible) {
                    String lessTime = ChargeStateUtils.getRemainText(bState, ChargeStateUtils.getChargeStatus(),
                            0);
                    // A "--" means the current status has no estimate, so both the switcher and
                    // the flash icon are hidden.
                    if (!"--".equals(lessTime)) {
                        animTipsSwitcher.setCurrentText(lessTime);
                        if (animTipsSwitcher.getVisibility() != VISIBLE) {
                            animTipsSwitcher.setVisibility(VISIBLE);
                        }
                    } else {
                        animTipsSwitcher.setVisibility(GONE);
                        flashIcon.setVisibility(GONE);
                    }
                } else {
                    // With tips off, the method returns here, so the state row below is not
                    // refreshed.
                    animTipsSwitcher.setVisibility(GONE);
                    return;
                }
            }
        }
        // Three bands by level: 81–99 marks the middle step inactive, 100 marks the middle and
        // right steps inactive, and 80 or below marks both active; the left text stays inactive in
        // every band. Charge mode is 1 below 95 and 0 from 95 up, e.g. level 90 gives mode 1 and
        // level 97 gives mode 0.
        if (stateLayout != null && stateLayout.getVisibility() == VISIBLE) {
            int battery = bState.level;
            if (battery > 80 && battery < 100) {
                midIcon.setImageResource(AppResources.DrawableRes2.battery_mid_disable);
                rightIcon.setImageResource(AppResources.DrawableRes2.battery_right_able);
                midText.setTextColor(colorDisabled);
                rightText.setTextColor(colorEnabled);
                leftText.setTextColor(colorDisabled);
                rightSignIcon.setImageResource(AppResources.DrawableRes2.battery_fuhao_able);
                if (battery >= 95) {
                    batteryView.setChargeMode(0);
                } else {
                    batteryView.setChargeMode(1);
                }
            } else if (battery >= 100) {
                midIcon.setImageResource(AppResources.DrawableRes2.battery_mid_disable);
                rightIcon.setImageResource(AppResources.DrawableRes2.battery_right_disable);
                rightSignIcon.setImageResource(AppResources.DrawableRes2.battery_fuhao_disable);
                midText.setTextColor(colorDisabled);
                rightText.setTextColor(colorDisabled);
                leftText.setTextColor(colorDisabled);
                batteryView.setChargeMode(0);
            } else if (battery <= 80) {
                midIcon.setImageResource(AppResources.DrawableRes2.battery_mid_able);
                rightIcon.setImageResource(AppResources.DrawableRes2.battery_right_able);
                midText.setTextColor(colorEnabled);
                rightText.setTextColor(colorEnabled);
                leftText.setTextColor(colorDisabled);
                rightSignIcon.setImageResource(AppResources.DrawableRes2.battery_fuhao_able);
                batteryView.setChargeMode(1);
            }
        }

    }

    @Override
    public void onClick(View view) {
        ChargeStateUtils.isChargingActive();
    }

    /**
     * Active only between attach and detach. Each case first updates stored state or the flash
     * icon, then calls updateBattery; power-disconnect passes false, which hides the tips switcher
     * when not charging.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    handleBatteryIntent(intent);
                    updateBattery(true);
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    if (flashIcon != null) {
                        flashIcon.setVisibility(VISIBLE);
                    }
                    connectCount = 0;
                    updateBattery(true);
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    if (flashIcon != null) {
                        flashIcon.setVisibility(GONE);
                    }
                    updateBattery(false);
                    break;
                // Once a minute, re-derives the charge status from the stored level and plug type,
                // which lets the trickle timer advance at full charge.
                case Intent.ACTION_TIME_TICK:
                    ChargeStateUtils.updateChargeState(ChargeStateUtils.resolveState(null), 0);
                    updateBattery(true);
                    break;
            }
        }
    }

    /**
     * Converts the raw level to a percent using scale, e.g. level 45 of scale 50 gives 90; a
     * missing or zero scale counts as 1. The percent goes to the views, then it is clamped to
     * 0–100 and stored with the plug type, and updateChargeState recomputes the status, which can
     * play the full alert. Extras default to 0, so a missing plug type reads as on battery.
     */
    private void handleBatteryIntent(Intent intent) {
        try {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            int plugType = intent.getIntExtra("plugged", 0);
            BatteryState bState = new BatteryState();
            scale = scale > 0 ? scale : 1;
            updateLevel(level * 100 / scale);
            bState.level = level * 100 / scale;
            if (bState.level > 100) {
                bState.level = 100;
            }
            if (bState.level < 0) {
                bState.level = 0;
            }
            bState.plugType = plugType;
            bState = ChargeStateUtils.resolveState(bState);
            ChargeStateUtils.setBatteryLevel(bState.level);
            ChargeStateUtils.updateChargeState(bState, 0);
        } catch (Throwable e) {
        }
    }

    /**
     * Clamps to 0–100 and writes to both gauges and to every percent text that exists;
     * percentTextSecondary gets the number without a percent sign.
     */
    private void updateLevel(int level) {
        if (level > 100) {
            level = 100;
        } else if (level < 0) {
            level = 0;
        }
        if (batteryView != null) {
            batteryView.setLevel(level);
        }
        if (batteryViewDispower != null) {
            batteryViewDispower.setLevel(level);
        }
        if (percentTextSecondary != null) {
            percentTextSecondary.setText(level + "");
        }
        if (percentText != null) {
            percentText.setText(level + "%");
        }
        if (percentTextDispower != null) {
            percentTextDispower.setText(level + "%");
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at once;
     * ACTION_TIME_TICK can only be received by a receiver registered at runtime like this.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);

        getContext().registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(batteryReceiver);
        handler.removeCallbacksAndMessages(null);
    }

}
