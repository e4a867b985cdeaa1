/*
 * Result screen that plays a short dot and progress animation, shows an ad list and offers links
 * to power-save mode, app freezing and the power ranking. onCreate lays out the views, forces the
 * battery saver setting on, starts the animation and registers a receiver that closes the screen
 * on a finish broadcast. Each onResume requests an ad for the "save_power" slot. On API 26 and
 * above it also moves on to ScanAppActivity when the user returns with usage-stats permission
 * granted. returnFromSettings, set by PermissionDialogListener, carries that state from the dialog
 * to the resume.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.prefs.BatteryPrefs;
import com.gardetro.cleanmaster.batterymaster.utils.BatterySaveSettings;
import com.gardetro.cleanmaster.batterymaster.utils.CommonDialogTwo;
import com.gardetro.cleanmaster.batterymaster.utils.UsageStatsHelper;
import com.gardetro.cleanmaster.ui.adapter.AdAdapter;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.AppInfo;
import com.qihoo.helper.StatHelper;
import com.qihoo.utils.network.TelephonyUtils;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;

/**
 * 完成后的页面
 */
public class NoSleepAppActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView dotImageView1, dotImageView2;
    private MyProgressBar progressBar;
    private ChargeAnimator chargeAnimator = new ChargeAnimator();
    private View killAppLayout, freezeAppLayout, powerRankLayout;
    private TextView savedPowerText;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecyclerView adRecyclerView;
    private AdAdapter adAdapter;
    private View topBackWrapper;
    private ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        enableBatterySaver();
        // The animator needs the dot images and progress bar that initViews has just looked up, so
        // this order must stay.
        chargeAnimator.loadAnimation(NoSleepAppActivity.this);
        chargeAnimator.start();
        // Registration failures are only logged; onDestroy tolerates a receiver that was never
        // registered.
        try {
            registerCloseReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, so each return to the screen loads the ads again.
        loadAd();
        boolean hasPermission = UsageStatsHelper.hasUsageStatsPermission(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && returnFromSettings && hasPermission) {
            Intent scanIntent = new Intent(this, ScanAppActivity.class);
            startActivity(scanIntent);
            finish();
        }
        // Cleared on every resume, so only the first resume after the flag is set can trigger the
        // redirect.
        returnFromSettings = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a dialog that is still showing keeps its window from outliving the activity.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.cancel();
        }
        try {
            // Wrapped because unregistering a receiver that failed to register throws
            // IllegalArgumentException.
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_no_sleep_app_new);
        StatsReporter.reportElecDonateAd(this, "0_show", "mrshouye", null);
        TelephonyUtils.reportEvent(this, "sdmrshouyecresult");
        adRecyclerView = (RecyclerView) findViewById(R.id.ad_rv);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        adRecyclerView.setLayoutManager(layoutManager);
        // 设置动画
        adRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Created here but attached to the RecyclerView only once an ad returns views.
        adAdapter = new AdAdapter(this, 2);

        topBackWrapper = findViewById(R.id.common_top_back_btn_wraper_layout);
        backImageView = (ImageView) findViewById(R.id.common_imageview_back);
        backImageView.setOnClickListener(this);

        dotImageView1 = (ImageView) findViewById(R.id.finish_charge_background_dot_img1);
        dotImageView2 = (ImageView) findViewById(R.id.finish_charge_background_dot_img2);
        progressBar = (MyProgressBar) findViewById(R.id.charge_progressBar_when_finish);
        killAppLayout = findViewById(R.id.battery_save_pattern_killapp_text_layout);
        freezeAppLayout = findViewById(R.id.battery_save_pattern_freeze_text_layout);
        powerRankLayout = findViewById(R.id.battery_power_rank_layout);

        killAppLayout.setOnClickListener(this);
        freezeAppLayout.setOnClickListener(this);
        powerRankLayout.setOnClickListener(this);

        savedPowerText = (TextView) findViewById(R.id.text_below_progress1);
        long minute = BatteryPrefs.getTotalSaveTime();
        // With zero minutes the layout's default text stays.
        if(minute != 0){
            savedPowerText.setText("已累计省电" + formatDuration(minute));
        }
    }

    private void loadAd() {
        AdSdk.loadAd(this, "save_power", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo ad, List<View> views) {
                StatsReporter.reportElecDonateAd(NoSleepAppActivity.this, "request_yes", "mrshouye", ad.getCodeId());
                // A null or empty view list leaves the list without an adapter.
                if (views != null && views.size() > 0) {
                    adRecyclerView.setAdapter(adAdapter);
                    adAdapter.setAdViews(views);
                }
            }

            @Override
            public void onAdFailed(AdInfo ad, int adCount, String listJsonSting) {
                // The failure callback may pass a null ad, in which case nothing is reported.
                if (ad != null) {
                    StatsReporter.reportElecDonateAd(NoSleepAppActivity.this, "request_no", "mrshouye", ad.getCodeId());
                }
            }
        }, new AdInteractionListener() {

            @Override
            public void onAdShow(AdInfo adInfo, View view) {
                // Event names combine the provider's platform code with a suffix: _pv here, _click
                // and _close below.
                StatsReporter.reportElecDonateAd(NoSleepAppActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_pv", "mrshouye", adInfo.getCodeId());
            }

            @Override
            public void onAdClick(AdInfo adInfo, View view) {
                StatsReporter.reportElecDonateAd(NoSleepAppActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", "mrshouye", adInfo.getCodeId());
            }

            @Override
            public void onAdCreativeClick(AdInfo adInfo, View view) {
                // Creative clicks are reported under the same _click event as plain clicks.
                StatsReporter.reportElecDonateAd(NoSleepAppActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", "mrshouye", adInfo.getCodeId());
            }

            @Override
            public void onAdClose(AdInfo adInfo, View view) {
                StatsReporter.reportElecDonateAd(NoSleepAppActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", "mrshouye", adInfo.getCodeId());
            }

            @Override
            public void onAdSkip(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdComplete(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdTimeOver(AdInfo adInfo, View view) {

            }
            @Override
            public void onAdError(AdInfo adInfo, int adCount, String listJsonSting) {

            }

            @Override
            public void onRenderFail(AdInfo adInfo, int adCount, String listJsonSting) {

            }
        }, null);
    }

    private void enableBatterySaver() {
        //需要保证每次进来都是开着的
        BatterySaveSettings.setEnabled(true);
    }

    private class ChargeAnimator {
        private Animation animation;

        /**
         * Must run before start, which uses the loaded animation.
         */
        public void loadAnimation(Context context) {
            animation = AnimationUtils.loadAnimation(context, R.anim.charge_star_disappear);
        }

        /**
         * 召唤动画
         */
        public void start() {
            // Both dots share one Animation instance and keep its final state afterwards.
            animation.setFillAfter(true);
            dotImageView1.startAnimation(animation);
            dotImageView2.startAnimation(animation);
            // Example: the bar starts at 0, so this first call sets 1 directly. 300 ms later the
            // call with 100 finds no previous timestamp, so it animates 99 steps over 1000 ms,
            // about 10 ms each.
            progressBar.setProgressBySmoothly(1);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgressBySmoothly(100);
                }
            }, 300);
        }

    }

    private String formatDuration(long minute) {
        // Float division followed by truncation gives whole hours for non-negative input: 135
        // gives 2 and "2小时15分", while 45 gives 0 and "45分钟".
        long hour = (long) (minute / 60f);
        if (hour > 0) {
            return hour + "小时" + (minute - hour * 60) + "分";
        }
        return minute + "分钟";
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; in initViews only the back image and the three
        // option layouts register this listener.
        int id = v.getId();
        if (id == R.id.common_imageview_back) {
            finish();
        } else if (id == R.id.battery_save_pattern_killapp_text_layout) {
            StatsReporter.reportElecDonateAd(NoSleepAppActivity.this, "shengdian_click", "mrshouye", null);
            openPowerSaveMode();
        } else if (id == R.id.battery_save_pattern_freeze_text_layout) {
            freezeApps();
        } else if (id == R.id.battery_power_rank_layout) {
            StatsReporter.reportElecDonateAd(NoSleepAppActivity.this, "paihang_click", "mrshouye", null);
            openPowerRank();
        } else if (id == R.id.news_bottom) {

        } else if (id == R.id.btn_enter) {
        }
    }

    private void openPowerSaveMode() {
        Intent intent = new Intent(this, PowerSaveModeActivity.class);
        startActivity(intent);
    }

    /**
     * 冻结app
     */
    private void freezeApps() {
        // Stores a guide count of 4 before the freeze screen is opened.
        BatteryPrefs.setFreezeGuidCount(4);
        createShortcut();
    }

    private void openPowerRank() {
        Intent intent = new Intent(this, PowerRankActivity.class);
        // Restricts the intent to this app's own package.
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

    private void createShortcut() {
        // Implicit action narrowed to CleanApplication.packageName. NEW_TASK is set, and the extra
        // KEY_TARGET_FRAGMENT carries "freeze_app" to the receiving screen.
        Intent intent = new Intent("com.gardetro.as.launcher.shortcut.MYSOFT");
        intent.setPackage(CleanApplication.packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TARGET_FRAGMENT", "freeze_app");
        intent.putExtras(bundle);
        startActivity(intent);
        StatHelper.onEvent("electric", "freeze");
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets other code close this screen by sending the finish-ad broadcast.
            if (intent.getAction().equals(AppInfo.FINISH_AD_RECEIVER_KEY)) {
                finish();
            }
        }
    };

    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppInfo.FINISH_AD_RECEIVER_KEY);
        registerReceiver(closeReceiver, filter);
    }

    private CommonDialogTwo confirmDialog;
    /**
     * Package-private so that PermissionDialogListener can set it; onResume reads it and then
     * clears it.
     */
    boolean returnFromSettings = false;
}
