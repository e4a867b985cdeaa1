/*
 * A bottom-anchored panel shown over the lock screen after the charger is pulled out. It shows the
 * battery capacity, kept live by a battery receiver, and an estimated remaining time. It stores
 * the unplug time in prefs, loads an ad into its container and reports stats for the ad's load,
 * show and click events. The back key does nothing, so the panel is left through the close button
 * or by opening the settings page. The destroyed flag and isFinishing() stop the ad load and the
 * receiver from touching views once the activity is ending.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.pullout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.device.PrefsUtil;
import com.gardetro.launcher.ActivityLauncher;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseActivity;
import com.belrinex.cleanmaster.plugin.clean.utils.TimeUtils;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;
import java.util.Locale;

/**
 * 拔出提醒
 */
public class PulloutRemindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static, and incremented on each onCreate of any instance.
     */
    public static int createCount = 0;

    private View closeButton;
    private View settingButton;
    private View adView;
    private ViewGroup adContainer;
    private TextView capacityText;

    /**
     * Fixed per instance, in [-1, 1) hours, so the estimate stays the same for the life of this
     * activity.
     */
    private double randomOffset = Math.random() * 2 - 1;

    private PulloutBatteryReceiver batteryReceiver = new PulloutBatteryReceiver();

    /**
     * Last "level" extra from a battery broadcast; getBatteryLevel uses it only below API 21.
     */
    private int batteryLevel = 0;

    /**
     * Set in onDestroy and checked by loadAd and the receiver, so callbacks arriving afterwards
     * are ignored.
     */
    private boolean destroyed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which initViews calls, or
        // Android throws; the window flags and zero-length transition are also applied before the
        // content is built.
        createCount++;
        if (Logger2.isEnabled()) {
            Logger2.log("PulloutRemind", "PulloutRemindActivity onCreate");
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityLauncher.INSTANCE.removeActivityName(this.getClass().getName());
        /**设置Activity的进入退出动画*/
        overridePendingTransition(0, 0);
        applyWindowFlags();
        super.onCreate(savedInstanceState);
        registerBatteryReceiver();
        destroyed = false;
        initViews();
    }


    private void initViews() {
        setContentView(ResourceIds.LayoutRes2.activity_pullout_remind);
        // 显示图层
        findViewById(android.R.id.content).setVisibility(View.VISIBLE);
        closeButton = findViewById(ResourceIds.Id.iv_close);
        settingButton = findViewById(ResourceIds.Id.iv_setting);
        adContainer = (ViewGroup) findViewById(ResourceIds.Id.rl_pulloutad_root);
        capacityText = (TextView) findViewById(ResourceIds.Id.tv_remaining_capacity);
        // The initial value comes from getBatteryLevel; afterwards the receiver overwrites it with
        // the raw broadcast level.
        updateCapacityText(getBatteryLevel());

        // 显示剩余时间
        TextView remainTime = (TextView) findViewById(ResourceIds.Id.tv_remaining_time);
        // The remaining-time tip is built once here and is not updated by later battery
        // broadcasts.
        String remaining = this.getString(ResourceIds.StringRes2.pullout_remain_time_tip, buildRemainTimeTip());
        remainTime.setText(remaining);
        closeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        findViewById(ResourceIds.Id.iv_shengdian).setOnClickListener(this);
        RemoteConfigManager.sendTestRequest(this, "");
        // 用户拔电时间
        PrefsUtil.putPref(this, "SP_PULL_OUT_TIME", TimeUtils.currentTime());

        // Runs after adContainer has been found, so showAd can add to it when the load completes.
        loadAd();

        // 统计
        StatsReporter.reportChargeSuccess(this, "", "", "");
    }

    /**
     * When an existing instance receives a new intent, its content is hidden; only initViews,
     * called from onCreate, sets it visible.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Logger2.isEnabled()) {
            Logger2.log("PulloutRemind", "onNewIntent");
        }
        View hintView = findViewById(android.R.id.content);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    private void closeActivity() {
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock-screen flags are applied again on each resume.
        applyWindowFlags();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 构建增加剩余时间提示字符串
     */
    private String buildRemainTimeTip() {
        // At 10 or less the low tip is used and at 90 or more the high tip. In between, hours =
        // level * 0.5109 + 0.144 + randomOffset, split into whole hours and minutes: at level 50
        // with an offset of 0 this gives 25.689, so hour 25 and minute (0.689 * 60) = 41.
        int level = getBatteryLevel();
        String content = "";
        if (level <= 10) {
            content = getString(ResourceIds.StringRes2.pullout_low_tip);
        } else if (level >= 90) {
            content = getString(ResourceIds.StringRes2.pullout_high_tip);
        } else {
            double remainTime = level * 0.5109 + 0.144;
            remainTime += randomOffset;
            int hour = (int) remainTime;
            int minute = (int) ((remainTime - hour) * 60);
            content = String.format(Locale.getDefault(), "", hour, minute);
        }
        return content;
    }

    /**
     * On API 21+ the value comes from BatteryManager's capacity property, otherwise from the last
     * broadcast stored in batteryLevel.
     */
    private int getBatteryLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            return batteryLevel;
        }
    }

    // 加载广告
    private void loadAd() {
        if (destroyed || isFinishing()) {
            return;
        }
        if (Logger2.isEnabled()) {
            Logger2.log("PulloutRemind", "start loadAd");
        }
        // Loads placement "dispower_charge". On success the first returned view is shown and a
        // "request_yes" event is reported, and on failure "request_no" is reported. Show, click
        // and action-click events are reported per ad platform, and both kinds of click report the
        // same "_click" key.
        AdSdk.loadAd(this, "dispower_charge", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> list) {
                if (adInfo != null) {
                    showAd(list.get(0));
                    // 统计
                    StatsReporter.reportChargeSuccess(PulloutRemindActivity.this, "request_yes", adInfo.getCodeId(), "");
                }
            }

            @Override
            public void onAdLoadFailed(AdInfo adInfo, int errorCode, String errorMsg) {
                if (adInfo != null) {
                    // 统计
                    StatsReporter.reportChargeSuccess(PulloutRemindActivity.this, "request_no", adInfo.getCodeId(), "");
                }
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo adInfo, View adView) {
                // 统计
                StatsReporter.reportChargeSuccess(PulloutRemindActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "", adInfo.getCodeId(), "");
            }

            @Override
            public void onAdClick(AdInfo adInfo, View adView) {
                // 统计
                StatsReporter.reportChargeSuccess(PulloutRemindActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId(), "");
            }

            @Override
            public void onAdActionClick(AdInfo adInfo, View adView) {
                // 统计
                StatsReporter.reportChargeSuccess(PulloutRemindActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId(), "");
            }

            @Override
            public void onAdShowError(AdInfo adInfo, int errorCode, String errorMsg) {

            }

            @Override
            public void onAdClickError(AdInfo adInfo, int errorCode, String errorMsg) {
            }

            @Override
            public void onAdExposure(AdInfo adInfo, View mAdView) {

            }

            @Override
            public void onAdDismiss(AdInfo adInfo, View adView) {

            }

            @Override
            public void onAdSkip(AdInfo adInfo, View adView) {

            }

            @Override
            public void onAdComplete(AdInfo adInfo, View adView) {

            }
        },null);
    }

    /**
     * The decor view's layout is changed only once it is attached, since updateViewLayout needs a
     * view already added to the window manager. Bottom-center gravity, full width and wrap-content
     * height make the activity a panel along the bottom of the screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View decorView = getWindow().getDecorView();
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) decorView.getLayoutParams();
        ((WindowManager.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        ((WindowManager.LayoutParams) layoutParams).width= WindowManager.LayoutParams.MATCH_PARENT;
        ((WindowManager.LayoutParams) layoutParams).height= WindowManager.LayoutParams.WRAP_CONTENT;
        getWindowManager().updateViewLayout(decorView, layoutParams);
    }
    /**
     * The flags are ORed in so existing window flags are kept: the activity shows over the lock
     * screen and asks for the keyguard to be dismissed.
     */
    private void applyWindowFlags() {
        Window w = getWindow();
        if (w != null) {
            WindowManager.LayoutParams attrs = w.getAttributes();
            attrs.flags  |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            attrs.flags  |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
            getWindow().setAttributes(attrs);
        }
    }
    @Override
    public void onClick(View v) {
        // Close finishes the activity; settings reports a "set" event and opens
        // PulloutSettingActivity on top of it.
        int id = v.getId();
        if (id == ResourceIds.Id.iv_close) {
            closeActivity();
        } else if (id == ResourceIds.Id.iv_setting) {
            StatsReporter.reportChargeSuccess(this, "set", "", "");
            Intent intent = new Intent(this, PulloutSettingActivity.class);
            startActivity(intent);
        } else if (id == ResourceIds.Id.iv_shengdian) {

        }
    }

    /**
     * Existing children are removed first so the container holds one ad at a time; any exception
     * is logged only when logging is enabled.
     */
    public void showAd(View adView) {
        try {
            adContainer.removeAllViews();
            this.adView = adView;
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adContainer.addView(this.adView, rlp);
        } catch (Exception e) {
            if (Logger2.isEnabled()) {
                Logger2.logError("PulloutRemind", "onAdLoadSuccess error:" + Log.getStackTraceString(e));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBatteryReceiver();
        destroyed = true;
    }

    public void registerBatteryReceiver() {
        if (Logger2.isEnabled()) {
            Logger2.log("PulloutRemind", "registerBatter");
        }
        IntentFilter intentFilter = createBatteryFilter();
        registerReceiver(batteryReceiver, intentFilter);

    }

    /**
     * The field is set to null after unregistering, so a second call does nothing instead of
     * throwing IllegalArgumentException.
     */
    public void unregisterBatteryReceiver() {
        if (Logger2.isEnabled()) {
            Logger2.log("PulloutRemind", "unregisterBatter");
        }
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /**
     * 拦截返回键
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * The receiver stops updating once the activity is destroyed or finishing; the "level" extra
     * defaults to -1 when missing.
     */
    private class PulloutBatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (destroyed || isFinishing()) {
                return;
            }
            if (intent == null) {
                return;
            }
            if (Intent.ACTION_BATTERY_CHANGED.equalsIgnoreCase(intent.getAction())) {
                // The raw level is shown without dividing by "scale", so it equals a percentage
                // only when scale is 100.
                batteryLevel = intent.getIntExtra("level", -1);
                updateCapacityText(batteryLevel);
                if (Logger2.isEnabled()) {
                    Logger2.log("PulloutRemind", "mBatteryLevel:" + batteryLevel);
                }
            }
        }
    }

    private IntentFilter createBatteryFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        return intentFilter;
    }

    /**
     * Formats level into the capacity string resource; the null check covers calls made before
     * initViews has found the view.
     */
    private void updateCapacityText(int level) {
        if (capacityText != null) {
            capacityText.setText(this.getString(ResourceIds.StringRes2.pullout_capacity_tip, level));
        }
    }
}
