/*
 * Shows the result screen of a battery scan. Apps passed in through the intent are split into a
 * recommended grid and a not-recommended grid, and the user picks which ones to put to sleep while
 * a progress ring and caption estimate the time saved. onCreate builds the views, fills adviseList
 * and unadviseList from the "scan_apps" extra, and then lets refreshViews bind both grids. Item
 * clicks go through toggleAppSelection, which updates the shared counters current_save_time,
 * select_save_time and selectCount. The one-key button collects the selected and unselected apps,
 * and onAccessibilityGranted hands them to a background sleep task. Each onResume reloads the ad
 * list and checks whether an app opened from its kill button has stopped.
 */
package com.gardetro.cleanmaster.batterymaster.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.batterymaster.batterypercent.BatteryPercentManager;
import com.gardetro.cleanmaster.batterymaster.batterypercent.PowerPercentGraphicView;
import com.gardetro.cleanmaster.batterymaster.prefs.BatteryPrefs;
import com.gardetro.cleanmaster.batterymaster.utils.AppScanner;
import com.gardetro.cleanmaster.batterymaster.utils.AppSleepUtils;
import com.gardetro.cleanmaster.batterymaster.utils.ModeTool;
import com.gardetro.cleanmaster.batterymaster.utils.ScanAppInfo;
import com.gardetro.cleanmaster.batterymaster.utils.SelectAppInfo;
import com.gardetro.cleanmaster.ui.adapter.AdAdapter;
import com.gardetro.cleanmaster.utils.NetworkUtils;
import com.gardetro.cleanmaster.utils.RewardAdHelper;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.AppInfo;
import com.gardetro.device.DensityUtils;
import com.qihoo.utils.AppContext;
import com.qihoo.utils.RandomUtils;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends BaseAccessibilityActivity implements View.OnClickListener {

    /**
     * Main-looper handler for the delayed ring animations; the back button of the empty-list state
     * clears its queued callbacks before finishing.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 逻辑
    private float current_save_time = 0, totalSaveTime = 0, select_save_time = 0; //累积预计节省时间
    /**
     * The adapters are created over these same instances before loadScanApps fills them, and
     * bindGrid is handed them again, so each grid shows whatever these lists hold.
     */
    private ArrayList<SelectAppInfo> adviseList = new ArrayList<>(); //建议应用列表
    private ArrayList<SelectAppInfo> unadviseList = new ArrayList<>();//不建议 应用列表
    private AppListAdapter adviseAdapter, unadviseAdapter;


    /**
     * selectCount is recounted from both lists in refreshViews, then moved up or down by one per
     * toggle; it picks the caption and fills the button label.
     */
    private int selectCount, allCount;


    // 建议应用列表
    private GridView adviseGridView, unadviseGridView;
    private Button onekeyOptButton;

    //传递过来的列表
    private ArrayList<ScanAppInfo> scanAppList;

    private View topBackLayout;       //顶部回退
    private ImageView backImage;      //返回按钮
    private ImageView batterySettingImage;
    private TextView freezeEntryText;
    private View freezeGuideLayout;
    private View freezeEntryTranslateView;

    /*顶部圆环动画*/
    private ImageView chargeDot1, chargeDot2;
    /**
     * Ring value set immediately by updateProgress or smoothly by scheduleProgressUpdate and
     * refreshViews.
     */
    private MyProgressBar chargeProgressBar;
    private TextView chargeProgressBelowText;
    /*充电布局 开始*/
    private RelativeLayout includeAdviseLayout;
    private View adviseSleepLayout, unadviseSleepLayout; //主布局
    private TextView adviseSleepTitle, unadviseSleepTitle;
    private ImageView adviseSleepFold, unadviseSleepUnfold;
    private View batterySaveKillAppLayout;           //杀应用省电模式
    private View batterySaveFreezeLayout;            //冰冻应用省电模式
    private View powerRankLayout;                    //电池排行榜
    private View chargeWrapLayout;
    private RelativeLayout unadviseWrapLayout;       //不建议应用整个包裹布局


    private View powerPercentChartLayout;
    private PowerPercentGraphicView powerPercentGraphicView;
    private TextView powerPercentLeftText, powerPercentHourText, powerPercentMinuteText;

    /**
     * Found by id in initViews and possibly null; it is reloaded after startTransitService drops
     * an app.
     */
    private BatteryTrendFragment batteryTrendFragment;

    // 一键关闭选中的应用
    private ArrayList<SelectAppInfo> selectedApps;
    /**
     * Rebuilt on each one-key press, read by onAccessibilityGranted, and nulled in onDestroy.
     */
    private ArrayList<SelectAppInfo> unselectedApps;


    private AnimationHelper animHelper = new AnimationHelper();

    // 预判是否可允许的标识
    private boolean selectable = true;

    private ModeTool modeTool;
    /**
     * Read once in updatePowerChart to decide between the battery chart and the plain charge ring.
     */
    private List<String> batteryTimeLabels;
    private List<Double> batteryLevels;

    /**
     * Kept so a new one-key run can cancel the previous task before starting another.
     */
    private AppSleepUtils.SleepTask cleanTask;

    /*广告*/
    private RecyclerView adRecyclerView;
    private AdAdapter adAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_optimize_select);

        // 延迟500毫秒
        Handler mhander = new Handler();
        // Posted through a handler on the current thread's looper, so the reward ad call runs half
        // a second after onCreate returns rather than during it.
        mhander.postDelayed(new Runnable() {
            @Override
            public void run() {
                RewardAdHelper.showBackRewardAd(SelectActivity.this);
            }
        }, 500);

        selectable = true;
        NetworkUtils.onEvent(this, "sdshouyecresult");
        // initViews must come first: it creates the adapters over the still-empty lists and finds
        // the dot views that the animation helper starts next.
        initViews();

        // Animations must be loaded before startDisappear, which uses these fields directly.
        animHelper.loadAnimations(this);
        animHelper.startDisappear();//初始化一开始加载的动画

        // Fills adviseList and unadviseList in place, so the adapters created above see the data
        // once refreshViews binds them.
        loadScanApps();//加载扫描应用

        refreshViews();

        initHook();

        // showAccessibilityDialog only registers finishReceiver; any exception is printed and
        // creation continues.
        try {
            showAccessibilityDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // dismissConfirmDialog requests the ad list on every resume. startTransitService then
        // checks whether an app whose details screen was opened from a kill button is no longer
        // running.
        dismissConfirmDialog();
        startTransitService();
    }


    /**
     * Registers finishReceiver for the finish-ad broadcast so that broadcast closes this screen;
     * onDestroy unregisters it.
     */
    private void showAccessibilityDialog() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppInfo.FINISH_AD_RECEIVER_KEY);
        registerReceiver(finishReceiver, filter);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, so the check repeats the filter's rule before
            // finishing.
            if (intent.getAction().equals(AppInfo.FINISH_AD_RECEIVER_KEY)) {
                finish();
            }
        }
    };


    /**
     * Set by the kill button only after the app-details screen starts; startTransitService
     * consumes it and clears it on the next resume.
     */
    private SelectAppInfo pendingApp; //点击了 杀应用的，但是还没有回来

    /**
     * Runs from onResume. If the pending app's process is gone, the app leaves whichever list
     * holds it and its time leaves the totals. Its scan entry goes too, so refreshViews sees the
     * smaller list. In every case pendingApp is cleared, so the check happens once per visit.
     */
    private void startTransitService() {
        if (pendingApp != null) {
            boolean shown = AppScanner.getInstance().isProcessRunning(pendingApp.pkgName);
            if (!shown) {
                // The non-short-circuit | makes both removes run, and totals change only when one
                // list held the app. adjustProgress runs before totalSaveTime drops, so its cap
                // uses the old total: with total 30 and a selected 8-minute app, the cap is 10 and
                // current_save_time falls by 8.
                if (adviseList.remove(pendingApp) | unadviseList.remove(pendingApp)) {
                    if (pendingApp.selectStatus) {
                        adjustProgress(1, pendingApp.powerSaveTime);
                        select_save_time -= pendingApp.powerSaveTime;
                    }
                    totalSaveTime -= pendingApp.powerSaveTime;
                }
                if (scanAppList != null) {
                    // Breaking right after the remove stops iteration over a list that was just
                    // modified, which would otherwise throw ConcurrentModificationException on the
                    // next step.
                    for (ScanAppInfo scan : scanAppList) {
                        if (scan.pkgName != null && scan.pkgName.equals(pendingApp.pkgName)) {
                            scanAppList.remove(scan);
                            break;
                        }
                    }
                }

                // 刷新布局
                refreshViews();
                if (batteryTrendFragment != null) {
                    batteryTrendFragment.loadTrend();

                }
            }
            pendingApp = null;
        }

    }

    @Override
    protected void onDestroy() {
        // onDestroy runs even when registration in onCreate failed; in that case
        // unregisterReceiver throws IllegalArgumentException, so the call is wrapped.
        super.onDestroy();
        scanAppList = null;
        selectedApps = null;
        unselectedApps = null;
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Exceptions from restoring saved view state are swallowed, so a failed restore leaves the
        // views as onCreate built them.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }


    /**
     * Requests the "save_power" ad placement. On load it attaches adAdapter to the recycler view
     * and passes it the returned views. The load, failure, show, click and dismiss callbacks each
     * report a stats event tagged "shouye" with the ad's code id.
     */
    private void dismissConfirmDialog() {
        AdSdk.loadAd(SelectActivity.this, "save_power", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo bean, List<View> views) {
                StatsReporter.reportElecDonateAd(SelectActivity.this, "request_yes", "shouye", bean.getCodeId());
                // The adapter is attached only here, so the recycler view stays empty until an ad
                // arrives.
                adRecyclerView.setAdapter(adAdapter);
                adAdapter.setAdViews(views);
            }

            @Override
            public void onAdFailed(AdInfo bean, int errorCode, String message) {
                // Failure is reported only when an ad info object came back, since the code id is
                // read from it.
                if (bean != null) {
                    StatsReporter.reportElecDonateAd(SelectActivity.this, "request_no", "shouye", bean.getCodeId());
                }
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo bean, View view) {
                StatsReporter.reportElecDonateAd(SelectActivity.this, AppInfo.getAdProviderName(bean.getAdProvider()) + "_pv", "shouye", bean.getCodeId());
            }

            @Override
            public void onRenderFail(AdInfo bean, int errorCode, String message) {

            }

            @Override
            public void onAdClick(AdInfo bean, View view) {
                StatsReporter.reportElecDonateAd(SelectActivity.this, AppInfo.getAdProviderName(bean.getAdProvider()) + "_click", "shouye", bean.getCodeId());
            }

            @Override
            public void onShowFail(AdInfo bean, int errorCode, String message) {

            }

            @Override
            public void onAdCreativeClick(AdInfo bean, View view) {
                StatsReporter.reportElecDonateAd(SelectActivity.this, AppInfo.getAdProviderName(bean.getAdProvider()) + "_click", "shouye", bean.getCodeId());
            }

            @Override
            public void onAdDismiss(AdInfo bean, View view) {
                StatsReporter.reportElecDonateAd(SelectActivity.this, AppInfo.getAdProviderName(bean.getAdProvider()) + "_close", "shouye", bean.getCodeId());
            }

            @Override
            public void onVideoStart(AdInfo bean, View view) {
            }

            @Override
            public void onVideoComplete(AdInfo bean, View view) {

            }

            @Override
            public void onAdSkip(AdInfo bean, View view) {

            }
        }, null);
    }

    // 初始化控件
    private void initViews() {
        // Finds every view, wires click listeners and creates both grid adapters over the field
        // lists, which are still empty at this point. It ends by choosing between the charge ring
        // and the battery chart.
        StatsReporter.reportElecDonateAd(this, "1_show", "shouye", null);
        adRecyclerView = (RecyclerView) findViewById(AppResources.IdRes2.ad_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adRecyclerView.setLayoutManager(layoutManager);
        adRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Built now, but set on the recycler view only after an ad loads in dismissConfirmDialog.
        adAdapter = new AdAdapter(this, 1);


        batteryTrendFragment = (BatteryTrendFragment) getSupportFragmentManager().findFragmentById(AppResources.IdRes2.power_rank_fragment);


        // 顶部返回
        topBackLayout = findViewById(AppResources.IdRes2.common_top_back_btn_wraper_layout);
        backImage = (ImageView) findViewById(AppResources.IdRes2.common_imageview_back);

        backImage.setOnClickListener(this);

        batterySettingImage = (ImageView) findViewById(AppResources.IdRes2.battery_setting_img);

        batterySettingImage.setOnClickListener(this);

        freezeEntryText = (TextView) findViewById(AppResources.IdRes2.freeze_entry);
        freezeEntryText.setOnClickListener(this);
        freezeGuideLayout = findViewById(AppResources.IdRes2.freeze_guide_layout);
        freezeGuideLayout.setOnClickListener(this);
        freezeEntryTranslateView = findViewById(AppResources.IdRes2.freeze_entry_translate);
        freezeEntryTranslateView.setOnClickListener(this);


        //圆环动画
        chargeDot1 = (ImageView) findViewById(AppResources.IdRes2.charge_background_dot_img1);
        chargeDot2 = (ImageView) findViewById(AppResources.IdRes2.charge_background_dot_img2);
        //可以动的圆环
        chargeProgressBar = (MyProgressBar) findViewById(AppResources.IdRes2.charge_progressBar);
        chargeProgressBelowText = (TextView) findViewById(AppResources.IdRes2.charge_progressBar_below_text);


        // 充电状态下的布局
        adviseSleepLayout = findViewById(AppResources.IdRes2.advise_app_sleep_wrap_layout);
        unadviseSleepLayout = findViewById(AppResources.IdRes2.unadvise_app_sleep_wrap_layout);
        adviseSleepFold = (ImageView) findViewById(AppResources.IdRes2.advise_sleep_fold);
        unadviseSleepUnfold = (ImageView) findViewById(AppResources.IdRes2.unadvise_sleep_unfold);

        adviseSleepFold.setOnClickListener(this);
        unadviseSleepUnfold.setOnClickListener(this);

        includeAdviseLayout = (RelativeLayout) findViewById(AppResources.IdRes2.include_advise_app);
        // Declared as GridView but cast to MyGridView, so the layout must use that class for these
        // ids.
        adviseGridView = (MyGridView) findViewById(AppResources.IdRes2.advise_app_sleep_gridview);
        unadviseGridView = (MyGridView) findViewById(AppResources.IdRes2.unadvise_app_sleep_gridview);

        // 各种省电模式
        batterySaveKillAppLayout = findViewById(AppResources.IdRes2.battery_save_pattern_killapp_text_layout);
        batterySaveFreezeLayout = findViewById(AppResources.IdRes2.battery_save_pattern_freeze_text_layout);
        powerRankLayout = findViewById(AppResources.IdRes2.battery_power_rank_layout);

        batterySaveKillAppLayout.setOnClickListener(this);
        batterySaveFreezeLayout.setOnClickListener(this);
        powerRankLayout.setOnClickListener(this);


        adviseSleepTitle = (TextView) findViewById(AppResources.IdRes2.advise_sleep_title2);
        unadviseSleepTitle = (TextView) findViewById(AppResources.IdRes2.unadvise_sleep_title2);
        onekeyOptButton = (Button) findViewById(AppResources.IdRes2.onekey_opt_btn);
        onekeyOptButton.setOnClickListener(this);
        //应用睡眠的适配器！
        adviseAdapter = new AppListAdapter(this, AppResources.LayoutRes2.item_advise_app_layout, adviseList);
        adviseGridView.setAdapter(adviseAdapter);
        adviseGridView.setOnItemClickListener(new AdviseItemClickListener());

        unadviseAdapter = new AppListAdapter(this, AppResources.LayoutRes2.item_advise_app_layout, unadviseList);
        unadviseGridView.setAdapter(unadviseAdapter);
        unadviseGridView.setOnItemClickListener(new UnadviseItemClickListener());

        //不建议应用
        unadviseWrapLayout = (RelativeLayout) findViewById(AppResources.IdRes2.unadvise_sleep_wrap_layout);

        // The freeze guide and freeze entry start hidden, though onClick still handles their ids.
        freezeGuideLayout.setVisibility(View.GONE);

        freezeEntryText.setVisibility(View.GONE);

        // 电池趋势图
        updatePowerChart();
    }

    private void updatePowerChart() {
        modeTool = new ModeTool(AppContext.getContext());
        chargeWrapLayout = findViewById(AppResources.IdRes2.charge_wrap_layout);
        powerPercentChartLayout = findViewById(AppResources.IdRes2.power_percent_chart_wrap_layout);
        powerPercentGraphicView = (PowerPercentGraphicView) findViewById(AppResources.IdRes2.line_graphic);
        powerPercentLeftText = (TextView) findViewById(AppResources.IdRes2.power_percent_left_text);
        powerPercentHourText = (TextView) findViewById(AppResources.IdRes2.power_percent_hour);
        powerPercentMinuteText = (TextView) findViewById(AppResources.IdRes2.power_percent_minite);

        // The plain charge ring is shown when either history list is null or empty, or when the
        // manager reports no data; otherwise the line chart and the remaining-time texts replace
        // it.
        batteryTimeLabels = BatteryPercentManager.getInstance().getTimeLabels();
        batteryLevels = BatteryPercentManager.getInstance().getLevels();

        if (batteryTimeLabels == null || batteryTimeLabels.size() <= 0 || batteryLevels == null || batteryLevels.size() <= 0
                || !BatteryPercentManager.getInstance().hasData()) {
            chargeWrapLayout.setVisibility(View.VISIBLE);
            powerPercentChartLayout.setVisibility(View.GONE);
            powerPercentGraphicView.setVisibility(View.GONE);
        } else {
            //处理一下最大的数据
            Double maxValue = BatteryPercentManager.getInstance().getMaxLevel();
            Double minValue = BatteryPercentManager.getInstance().getMinLevel();
            // The chart's vertical range is nine steps of size z. Maxima up to 6 keep z at 1 and
            // the range at 9. Above that, z is max/6 rounded up: a max of 20 gives z 4 and a range
            // of 36.
            Double matrixValue = 9d;

            Double z = 1d;
            if (maxValue > 6) {
                z = Math.ceil(maxValue / 6);
                matrixValue = z * 9;
            }
            powerPercentGraphicView.setChartData(batteryTimeLabels, batteryLevels, matrixValue.floatValue(), minValue.floatValue(), z.floatValue());

            String batterylevel = BatteryPercentManager.getInstance().getBatteryLevel();
            String batterytime = BatteryPercentManager.getInstance().getBatteryTime();
            String timeValue = BatteryPercentManager.getInstance().getTimeValue();
            powerPercentGraphicView.setSummary(batterylevel, batterytime, timeValue);

            // The remaining time is split by 60 into the hour and minute texts, so 135 gives "2"
            // and "15".
            long time = modeTool.getRemainingTime();
            String leftText = getString(AppResources.StringRes2.power_percent_left_text1);
            String hourT = String.valueOf(time / 60);
            String minT = String.valueOf(time % 60);

            powerPercentLeftText.setText(leftText);
            powerPercentHourText.setText(hourT);
            powerPercentMinuteText.setText(minT);

            chargeWrapLayout.setVisibility(View.GONE);
            powerPercentChartLayout.setVisibility(View.VISIBLE);
            powerPercentGraphicView.setVisibility(View.VISIBLE);

        }
    }

    // 加载扫描应用
    private void loadScanApps() {
        // getExtras() is dereferenced directly, so this screen must be started with an extras
        // bundle. An absent or empty "scan_apps" list leaves both lists empty and every counter at
        // zero.
        scanAppList = getIntent().getExtras().getParcelableArrayList("scan_apps");
        if (scanAppList != null && scanAppList.size() != 0) {
            List<String> hiddenAppPkgs = AppSleepUtils.getHiddenAppPackages();
            // 将扫描的应用添加至建议界面
            for (ScanAppInfo scanApp : scanAppList) {
                // This package is skipped here and again in bindGrid, so it never appears in
                // either grid.
                if ("com.belrinex.oneclickclean".equals(scanApp.pkgName)) { //剔除不需要展示的应用
                    continue;
                }
                SelectAppInfo info = new SelectAppInfo();
                info.appName = scanApp.appName;
                info.pkgName = scanApp.pkgName;
                // The estimated saving is random, nextInt(10) plus 3, and is drawn anew each time
                // the screen is created.
                info.powerSaveTime = RandomUtils.nextInt(10) + 3;
                //根据隐藏名单 和普通名单 来做分类
                if (hiddenAppPkgs != null && hiddenAppPkgs.contains(scanApp.pkgName)) {
                    info.selectStatus = false;//不建议关闭
                    unadviseList.add(info);
                } else {
                    info.selectStatus = true;
                    adviseList.add(info);
                    select_save_time += info.powerSaveTime;
                }
                totalSaveTime += info.powerSaveTime;
            }
            // The ring counter starts at the full selected sum. For example, recommended apps of 5
            // and 7 plus a hidden one of 4 give select 12, total 16 and current 12.
            current_save_time = select_save_time;
        }
    }

    /**
     * Rebuilds the summary from the lists. With no scan apps it hides the grids and the button,
     * rewires the button to finish, and animates the ring from 1 to 100 after 500 ms. Otherwise it
     * recounts selected apps, sets caption, label and grids, and schedules the ring to climb from
     * 1 to its computed value.
     */
    @SuppressLint("StringFormatMatches")
    private void refreshViews() {
        onekeyOptButton.setVisibility(View.VISIBLE);//显示点击按钮！！！
        if (scanAppList == null || scanAppList.size() == 0) {
            includeAdviseLayout.setVisibility(View.GONE);
            chargeProgressBar.setProgressBySmoothly(1);
            chargeProgressBelowText.setText(AppContext.getContext().getString(AppResources.StringRes2.select_sleep_app_below_text3));
            onekeyOptButton.setVisibility(View.GONE);
            // The button is hidden here but still relabelled, and given a listener that replaces
            // the activity's own onClick and clears queued handler work before finishing.
            onekeyOptButton.setText(AppContext.getContext().getString(AppResources.StringRes2.back));
            onekeyOptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainHandler.removeCallbacksAndMessages(null);
                    finish();
                }
            });
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chargeProgressBar.setProgressBySmoothly(100);
                }
            }, 500);

        } else {
            includeAdviseLayout.setVisibility(View.VISIBLE);
            chargeProgressBar.setProgressBySmoothly(1);

            // 设置文本
            selectCount = 0;
            for (SelectAppInfo info : adviseList) {
                if (info.selectStatus) selectCount++;
            }
            for (SelectAppInfo info : unadviseList) {
                if (info.selectStatus) selectCount++;
            }
            allCount = adviseList.size() + unadviseList.size();


            // Both branches schedule the same ring update; only the caption differs, and the
            // selected case formats select_save_time through buildTimeText.
            if (selectCount == 0) {
                chargeProgressBelowText.setText(AppContext.getContext().getString(AppResources.StringRes2.select_sleep_app_below_text3));
                scheduleProgressUpdate(500);
            } else {
                chargeProgressBelowText.setText(buildTimeText(AppContext.getContext().getString(AppResources.StringRes2.select_sleep_app_below_text1), (int) select_save_time));
                scheduleProgressUpdate(500);
            }

            if (!selectable) {
                onekeyOptButton.setVisibility(View.GONE);
            }
            onekeyOptButton.setText(AppContext.getContext().getString(AppResources.StringRes2.one_key_sleep_btn) + "(" + selectCount + ")");
            // 绑定数据对象
            adviseAdapter.bindGrid(adviseList, adviseSleepLayout, adviseGridView);
            unadviseAdapter.bindGrid(unadviseList, unadviseSleepLayout, unadviseGridView);

            adviseSleepTitle.setText(Html.fromHtml(AppContext.getContext().getString(AppResources.StringRes2.sleep_app_title2, adviseList.size())));
            // The not-recommended wrapper shows only when that list has entries, and its grid body
            // always starts collapsed below.
            if (unadviseList.size() > 0) {
                unadviseSleepTitle.setText(Html.fromHtml(AppContext.getContext().getString(AppResources.StringRes2.unsleep_app_title2, unadviseList.size())));
                unadviseWrapLayout.setVisibility(View.VISIBLE);
            } else {
                unadviseWrapLayout.setVisibility(View.GONE);
            }

            // Both branches set the same fold icon; only the grid's visibility depends on whether
            // the list is empty.
            if (adviseList.size() > 0) {
                adviseSleepLayout.setVisibility(View.VISIBLE);
                adviseSleepFold.setImageResource(AppResources.DrawableRes2.advise_app_fold);
            } else {
                adviseSleepLayout.setVisibility(View.GONE);
                adviseSleepFold.setImageResource(AppResources.DrawableRes2.advise_app_fold);
            }
            //默认情况下  不建议关闭的都不显示
            unadviseSleepLayout.setVisibility(View.GONE);
            unadviseSleepUnfold.setImageResource(AppResources.DrawableRes2.advise_app_unfold);

        }
    }

    @Override
    public void onBackPressed() {
        // A visible freeze guide consumes one back press and is hidden; only the next press leaves
        // the screen.
        if (freezeGuideLayout != null && freezeGuideLayout.getVisibility() == View.VISIBLE) {
            freezeGuideLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The two fold icons toggle their grid body and swap between the
        // fold and unfold drawables. The other ids start the one-key flow, close the screen, or
        // open the freeze, power-save and power-rank screens, some after a stats event.
        int currentId = v.getId();
        if (currentId == AppResources.IdRes2.advise_sleep_fold) {  //建议应用睡眠布局标题布局
            // 改变显隐藏，改变图标状态
            if (adviseSleepLayout.getVisibility() != View.VISIBLE) {
                adviseSleepLayout.setVisibility(View.VISIBLE);
                ((ImageView) v).setImageResource(AppResources.DrawableRes2.advise_app_fold);
            } else {
                adviseSleepLayout.setVisibility(View.GONE);
                ((ImageView) v).setImageResource(AppResources.DrawableRes2.advise_app_unfold);
            }

        } else if (currentId == AppResources.IdRes2.unadvise_sleep_unfold) {//充电状态下 不建议应用睡眠布局标题布局
            // 改变显隐藏，改变图标状态
            if (unadviseSleepLayout.getVisibility() != View.VISIBLE) {
                unadviseSleepLayout.setVisibility(View.VISIBLE);
                ((ImageView) v).setImageResource(AppResources.DrawableRes2.advise_app_fold);

            } else {
                unadviseSleepLayout.setVisibility(View.GONE);
                ((ImageView) v).setImageResource(AppResources.DrawableRes2.advise_app_unfold);
            }

        } else if (currentId == AppResources.IdRes2.onekey_opt_btn) {
            startOneKeySleep();

        } else if (currentId == AppResources.IdRes2.common_imageview_back) {
            finish(); //充电和非充电状态下

        } else if (currentId == AppResources.IdRes2.battery_setting_img) {

        } else if (currentId == AppResources.IdRes2.freeze_entry) {
            // Every freeze path calls setFreezeGuidCount(4) before opening the freeze shortcut.
            BatteryPrefs.setFreezeGuidCount(4);
            openFreezeShortcut();
        } else if (currentId == AppResources.IdRes2.freeze_guide_layout) {
            freezeGuideLayout.setVisibility(View.GONE);
        } else if (currentId == AppResources.IdRes2.freeze_entry_translate) {
            BatteryPrefs.setFreezeGuidCount(4);
            openFreezeShortcut();
            freezeGuideLayout.setVisibility(View.GONE);
        } else if (currentId == AppResources.IdRes2.battery_save_pattern_killapp_text_layout) {  //杀应用省电模式
            StatsReporter.reportElecDonateAd(this, "shengdian_click", "shouye", null);
            openPowerSaveMode();

        } else if (currentId == AppResources.IdRes2.battery_save_pattern_freeze_text_layout) {
            openFreezeMode();

        } else if (currentId == AppResources.IdRes2.battery_power_rank_layout) {
            StatsReporter.reportElecDonateAd(this, "paihang_click", "shouye", null);
            openPowerRank();

        }
    }

    private void openPowerSaveMode() {
        Intent it = new Intent(this, PowerSaveModeActivity.class);
        startActivity(it);
    }

    private void openFreezeMode() {
        BatteryPrefs.setFreezeGuidCount(4);
        openFreezeShortcut();
    }

    private void openPowerRank() {
        Intent it = new Intent(this, PowerRankActivity.class);
        it.setPackage(getPackageName());
        startActivity(it);
    }

    /**
     * Sends a custom action restricted by setPackage to the application's package name, with
     * FLAG_ACTIVITY_NEW_TASK and a bundle naming the "freeze_app" target fragment.
     */
    private void openFreezeShortcut() {
        Intent shortcut = new Intent("com.gardetro.as.launcher.shortcut.MYSOFT");
        shortcut.setPackage(CleanApplication.packageName);
        shortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle data = new Bundle();
        data.putString("KEY_TARGET_FRAGMENT", "freeze_app");
        shortcut.putExtras(data);
        startActivity(shortcut);
    }


    // 点击一键省电
    private void startOneKeySleep() {
        // Splits both lists by selectStatus, so a selected not-recommended app is included. With
        // nothing selected only a toast shows. Otherwise the base class's onResultReceived is
        // called, and the task itself starts from onAccessibilityGranted, which reads the two
        // lists built here.
        selectedApps = new ArrayList<SelectAppInfo>();
        unselectedApps = new ArrayList<SelectAppInfo>();

        for (SelectAppInfo info : adviseList) {
            if (info.selectStatus) {
                selectedApps.add(info);
            } else {
                unselectedApps.add(info);
            }
        }

        for (SelectAppInfo info : unadviseList) {
            if (info.selectStatus) {
                selectedApps.add(info);
            } else {
                unselectedApps.add(info);
            }
        }

        if (selectedApps.size() == 0) {
            Toast.makeText(AppContext.getContext(), AppContext.getContext().getString(AppResources.StringRes2.no_sleep_app_tip), Toast.LENGTH_SHORT).show();
        } else {
            super.onResultReceived(new Object());
        }
    }

    @Override
    protected void onAccessibilityGranted(Object o) {
        // Does nothing unless a one-key press has built both lists; onDestroy nulls them.
        if (selectedApps != null && unselectedApps != null) {
            startCleanTask(selectedApps, unselectedApps);
        }
    }


    private void startCleanTask(ArrayList<SelectAppInfo> selectedApps, ArrayList<SelectAppInfo> unselectedApps) {
        // cancel(true) is called on any previous task before the field is replaced, so it always
        // refers to the task started last.
        if (cleanTask != null)
            cleanTask.cancel(true);
        cleanTask = new AppSleepUtils.SleepTask(selectedApps, unselectedApps);
        cleanTask.execute();
    }

    /**
     * Flips the clicked app's selectStatus before calling toggleAppSelection, which reads the new
     * value to choose icon, animation and counter direction. The row's tag is the ViewHolder set
     * in getView.
     */
    public class AdviseItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectable) {
                ViewHolder holder = (ViewHolder) view.getTag();
                SelectAppInfo appInfo = (SelectAppInfo) parent.getItemAtPosition(position);
                appInfo.selectStatus = !appInfo.selectStatus;
                toggleAppSelection(appInfo, holder.selectIconView);
            }

        }
    }

    /**
     * Same as the recommended listener, plus a toast when an unselected app is being added to the
     * close list; the toast check runs before the flip.
     */
    public class UnadviseItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectable) {
                ViewHolder holder = (ViewHolder) view.getTag();
                SelectAppInfo appInfo = (SelectAppInfo) parent.getItemAtPosition(position);
                if (!appInfo.selectStatus) {
                    Toast.makeText(AppContext.getContext(), "已将" + appInfo.appName + "添加至关闭列表", Toast.LENGTH_SHORT).show();
                }
                appInfo.selectStatus = !appInfo.selectStatus;
                toggleAppSelection(appInfo, holder.selectIconView);
            }

        }
    }

    // 选中应用
    private void toggleAppSelection(SelectAppInfo info, ImageView selectIcon) {
        // 改变状态
        if (info.selectStatus) {
            // The ring counter moves before updateProgress reads it, so the ring jumps to the new
            // value; caption minutes and selectCount follow. With total 16 and current 12, adding
            // a 4-minute app gives current 16 and a ring of 80.
            selectIcon.setImageResource(AppResources.DrawableRes2.item_app_select);
            animHelper.startZoomIn();
            adjustProgress(0, info.powerSaveTime);
            updateProgress();
            select_save_time += info.powerSaveTime;
            selectCount++;
        } else { //未选择
            // Mirrors the selected branch with the same cap, since totalSaveTime does not change
            // during toggles, so selecting and then unselecting an app returns the ring to where
            // it began.
            selectIcon.setImageResource(AppResources.DrawableRes2.item_app_unselect);
            animHelper.startZoomOut();
            adjustProgress(1, info.powerSaveTime);
            updateProgress();
            select_save_time -= info.powerSaveTime;
            selectCount--;
        }

        // When adviseList has apps, the caption is text1 with the saved time, or text2 once
        // nothing is selected. When it is empty, the caption is text4 with the time, or text3.
        if (adviseList.size() != 0) {
            if (selectCount > 0) {
                chargeProgressBelowText.setText(buildTimeText(AppContext.getContext().getString(AppResources.StringRes2.select_sleep_app_below_text1), (int) select_save_time));
            } else {
                chargeProgressBelowText.setText(AppContext.getContext().getString(AppResources.StringRes2.select_sleep_app_below_text2));
            }

        } else {
            if (selectCount > 0) {
                chargeProgressBelowText.setText(buildTimeText(AppContext.getContext().getString(AppResources.StringRes2.select_sleep_app_below_text4), (int) select_save_time));
            } else {
                chargeProgressBelowText.setText(AppContext.getContext().getString(AppResources.StringRes2.select_sleep_app_below_text3));
            }
        }
        onekeyOptButton.setText(AppContext.getContext().getString(AppResources.StringRes2.one_key_sleep_btn) + "(" + selectCount + ")"); //一键省电
    }

    /**
     * Moves current_save_time by the given minutes, capped at a third of totalSaveTime. Op 0 adds,
     * 1 subtracts and any other value does nothing. With a total of 30, a 12-minute app moves it
     * by 10 while select_save_time moves by 12.
     */
    private void adjustProgress(int i, float minutes) {
        float allowed = totalSaveTime * 20.0F / 60.0F;
        float aCurrentMin = minutes > allowed ? allowed : minutes;
        switch (i) {
            case 0:
                current_save_time += aCurrentMin;
                break;
            case 1:
                current_save_time -= aCurrentMin;
                break;
            default:
                break;
        }
    }


    private void updateProgress() {
        if (chargeProgressBar != null) {
            // Ring value is 20 plus current_save_time's share of totalSaveTime scaled to 60, so
            // current equal to total gives 80 and zero gives 20; 12 of 16 gives 65. It is set at
            // once, unlike in scheduleProgressUpdate.
            int progress = (int) (current_save_time * 60.0F / totalSaveTime + 20.0F);
            chargeProgressBar.setProgress(progress);
        }
    }

    private void scheduleProgressUpdate(long delayMs) {
        // Same formula as updateProgress, but posted on mainHandler after delayMs and applied with
        // the smooth setter, so refreshViews can start the ring at 1 and let it climb.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chargeProgressBar != null) {
                    float progress = current_save_time * 60.0F / totalSaveTime + 20.0F;
                    chargeProgressBar.setProgressBySmoothly((int) progress);
                }
            }
        }, delayMs);
    }

    private Spanned buildTimeText(String text, int minutes) {
        // Appends the minutes after text as a highlighted font span: whole hours alone, hours plus
        // remaining minutes, or minutes alone under an hour. 135 gives 2 hours 15 minutes, 120
        // gives 2 hours and 45 gives 45 minutes.
        int hour = (int) (minutes / 60f);
        if (hour > 0) {
            int min = minutes - 60 * hour;
            if (min == 0) { // X小时
                return Html.fromHtml(text
                        + "<font color=\"#FEF83E\">"
                        + hour
                        + "小时"
                        + "</font>");
            } else { // X小时X分钟
                return Html.fromHtml(text
                        + "<font color=\"#FEF83E\">"
                        + hour
                        + "小时"
                        + min
                        + "分钟"
                        + "</font>");
            }
        } else {
            return Html.fromHtml(text
                    + "<font color=\"#FEF83E\">"
                    + minutes
                    + "分钟"
                    + "</font>");
        }
    }

    /**
     * Backs one grid with a list of SelectAppInfo. Rows are recycled through ViewHolder tags, and
     * the adapter itself handles each row's kill button. bindGrid replaces the list and sizes the
     * grid so all apps sit in one horizontal row.
     */
    public class AppListAdapter extends BaseAdapter implements View.OnClickListener {
        private LayoutInflater inflater;
        private int itemLayoutRes;
        private List<SelectAppInfo> appList;

        public AppListAdapter(Context context, int itemLayoutRes, List<SelectAppInfo> appList) {
            this.inflater = LayoutInflater.from(context);
            this.itemLayoutRes = itemLayoutRes;
            this.appList = appList;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new row is inflated without a parent and its child views are cached in a
            // ViewHolder tag; recycled rows reuse that holder, which the item click listeners also
            // read.
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutRes, null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(AppResources.IdRes2.item_app_icon);
                holder.selectIconView = (ImageView) convertView.findViewById(AppResources.IdRes2.item_app_select_icon);
                holder.nameView = (TextView) convertView.findViewById(AppResources.IdRes2.item_app_select_name);
                holder.killButton = (TextView) convertView.findViewById(AppResources.IdRes2.item_app_kill_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SelectAppInfo apkInfo = (SelectAppInfo) getItem(position);
            if (apkInfo != null) {
                Drawable icon;
                try {
                    // The icon is looked up by package name; a package that cannot be found falls
                    // back to the default icon.
                    icon = getPackageManager().getApplicationIcon(apkInfo.pkgName);
                    holder.iconView.setImageDrawable(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    holder.iconView.setImageResource(AppResources.DrawableRes2.default_app_icon);
                }

                if (selectable) {
                    holder.selectIconView.setVisibility(View.VISIBLE);
                } else {
                    holder.selectIconView.setVisibility(View.GONE);
                }

                // 设置选中状态
                if (apkInfo.selectStatus) {
                    holder.selectIconView.setImageResource(AppResources.DrawableRes2.item_app_select);
                } else {
                    holder.selectIconView.setImageResource(AppResources.DrawableRes2.item_app_unselect);
                }

                // 设置应用名
                if (!TextUtils.isEmpty(apkInfo.appName)) {
                    holder.nameView.setText(apkInfo.appName);
                } else {
                    holder.nameView.setText("未知");
                }

                // The app is stored under the button's own id as tag key, so onClick reads it back
                // with getTag(v.getId()) and the row's holder tag stays untouched.
                holder.killButton.setTag(holder.killButton.getId(), apkInfo);
                holder.killButton.setOnClickListener(this);
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == AppResources.IdRes2.item_app_kill_btn) {
                StatsReporter.reportElecDonateAd(SelectActivity.this, "stop_click", "shouye", null);
                SelectAppInfo app = (SelectAppInfo) v.getTag(v.getId());
                try {
                    Intent it = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    it.setData(Uri.parse("package:" + app.pkgName));
                    startActivity(it);
                    pendingApp = app;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * An empty list hides the grid and leaves appList as it was. Otherwise the filtered
         * package is removed in place, which also changes the caller's list, and the grid gets one
         * column per app. Width is 97 dp per app (85 dp column plus 12 dp spacing) plus 24 dp on
         * each side, so 3 apps give 339 dp before pixel conversion.
         */
        public void bindGrid(List<SelectAppInfo> list, View attachTo, GridView gridView) {
            // 绑定对象
            if (list == null || list.size() <= 0) {
                gridView.setVisibility(View.GONE);
                return;
            }
            //根据返回应用名称剔除app
            for (int i = 0; i < list.size(); i++) { //剔除不需要展示的应用
                if (list.get(i).pkgName.equals("com.belrinex.oneclickclean")) {
                    list.remove(i);
                    // Stepping i back after a remove re-checks the element that shifted into slot
                    // i, so adjacent matches are not skipped.
                    i--;
                }
            }
            this.appList = list;

            gridView.setNumColumns(appList.size());
            notifyDataSetChanged();

            LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(AppContext.getContext(), 97) * appList.size() + DensityUtils.dip2px(AppContext.getContext(), 24) * 2, LinearLayout.LayoutParams.WRAP_CONTENT);

            gridView.setLayoutParams(gridViewParams);
            gridView.setColumnWidth(DensityUtils.dip2px(AppContext.getContext(), 85));
            gridView.setHorizontalSpacing(DensityUtils.dip2px(AppContext.getContext(), 12));
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setNumColumns(appList.size());
        }
    }

    /**
     * Cached child views of one grid row, stored as that row's tag.
     */
    static class ViewHolder {
        public ImageView iconView;
        public ImageView selectIconView;
        public TextView nameView;
        public TextView killButton;
    }

    private void initHook() {
    }

    /**
     * Holds three animations that are loaded once and played on both background dots. Each start
     * reuses one Animation object on both views, and fillAfter keeps the dots in their end state.
     * loadAnimations must run before any start method.
     */
    private class AnimationHelper {
        private Animation disappearAnim;
        private Animation zoomOutAnim;
        private Animation zoomInAnim;

        public void loadAnimations(Context context) {
            disappearAnim = AnimationUtils.loadAnimation(context, AppResources.AnimRes2.charge_star_disappear);
            zoomOutAnim = AnimationUtils.loadAnimation(context, AppResources.AnimRes2.charge_star_zoomout);
            zoomInAnim = AnimationUtils.loadAnimation(context, AppResources.AnimRes2.charge_star_zoomin);
        }

        public void startDisappear() {
            // The disappear animation waits 500 ms, runs for 1500 ms and then holds its final
            // frame.
            disappearAnim.setStartOffset(500);
            disappearAnim.setDuration(1500);
            disappearAnim.setFillAfter(true);
            chargeDot1.startAnimation(disappearAnim);
            chargeDot2.startAnimation(disappearAnim);
        }

        public void startZoomIn() {
            zoomInAnim.setFillAfter(true);
            chargeDot1.startAnimation(zoomInAnim);
            chargeDot2.startAnimation(zoomInAnim);
        }

        public void startZoomOut() {
            zoomOutAnim.setFillAfter(true);
            chargeDot1.startAnimation(zoomOutAnim);
            chargeDot2.startAnimation(zoomOutAnim);
        }
    }

}
