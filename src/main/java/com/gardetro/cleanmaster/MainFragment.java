/*
 * Home screen of the cleaner, which runs a trash scan, shows the memory and permission entries,
 * and hosts an ad list. onCreate registers scanCallback with the shared IClear scanner, pulls
 * remote config, and starts a scan at once when storage permission is already held. scanCallback
 * reports scan events. onScanStart starts a 50 ms count-up loop through MainHandler, and onScanEnd
 * stops it and picks scanState: 1 means start, 2 means stop and 3 means clean. scanState drives
 * the main button text and onMainButtonAction. Clicks go through onClick to startFeature, which
 * checks AuthGuider state 24 before opening a feature with request code 4, 5 or 6, and
 * onActivityResult refreshes the matching view when that activity returns.
 */
package com.gardetro.cleanmaster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.auth.guide.AuthGuider;
import com.gardetro.b.a.h.permission.FileUtil;
import com.gardetro.cleanmaster.batterymaster.ui.ScanAppActivity;
import com.gardetro.cleanmaster.clean.trashclear.TrashClearActivity;
import com.gardetro.cleanmaster.clean.trashclear.TrashScanHelper;
import com.gardetro.cleanmaster.ui.AntivirusActivity;
import com.gardetro.cleanmaster.ui.CleanActivity;
import com.gardetro.cleanmaster.ui.MemClearActivity;
import com.gardetro.cleanmaster.ui.MemClearTwoActivity;
import com.gardetro.cleanmaster.ui.PermissionBaseActivity;
import com.gardetro.cleanmaster.ui.SettingMoreCleanActivity;
import com.gardetro.cleanmaster.ui.UnopenPermissActivity;
import com.gardetro.cleanmaster.ui.adapter.AdAdapter;
import com.gardetro.cleanmaster.utils.ChannelConfig;
import com.gardetro.cleanmaster.utils.DialogUtil;
import com.gardetro.cleanmaster.utils.InterstitialAdUtil;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.StringResolver;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.cleanmaster.utils.service.UpdateNotifService;
import com.gardetro.cleanmaster.videoclean.SmallVideoScanActivity;
import com.gardetro.cleanmaster.wxclean.wx.RealScanActivity;
import com.gardetro.device.AppInfo;
import com.gardetro.device.JsonUtils2;
import com.gardetro.device.MemInfo;
import com.gardetro.device.TimeUtils;
import com.qihoo.utils.network.QihooReporter;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;
import com.xxx.bbb.ResultSummaryInfo;
import com.xxx.bbb.i.IClear;
import com.xxx.bbb.i.trashclear.TrashCategory;
import com.xxx.bbb.i.trashclear.TrashInfo;
import com.xxx.bbb.utils.FormatUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends Fragment implements View.OnClickListener {
    public static boolean guideEnabled = true;
    public static boolean enabled = true;
    public static boolean adsEnabled = true;

    /**
     * Set to true only inside the delayed runnable that setUserVisibleHint posts, once an activity
     * is attached, so later visibility changes do not schedule the interstitial load again.
     */
    boolean autoScanStarted = false;

    /**
     * Main button state shared by updateButtonText, onMainButtonAction and startFeature: 1 is idle
     * (start scan), 2 is scanning (stop scan), 3 is a result with selected junk (start clean).
     */
    private int scanState = 1;
    /**
     * True when onCreate started a scan because storage permission was held; a later press in
     * state 1 then starts a new scan only after the scanner reports that scan finished.
     */
    public boolean firstScan = false;

    /**
     * Set by updateSizeLevel from the formatted junk size: 2 for the largest results, 1 for the
     * middle MB band, 3 otherwise or when there is nothing to clean.
     */
    private int cleanLevel = 3;
    /**
     * Set when the user presses stop and cleared in onScanStart; onScanEnd reads it on a zero
     * result to show the default view instead of the clean-end text.
     */
    public boolean cleaning = false;
    public boolean scanning = false;
    /**
     * scanDone ends the count-up loop in updateCountAnim; it is false from onScanStart until
     * onScanEnd.
     */
    private boolean scanDone;
    /**
     * junkSize is the latest total from the scanner; displaySize is the animated figure that
     * climbs toward it and is snapped to it when the scan ends.
     */
    private long junkSize, displaySize;
    /**
     * Last number and unit shown for the junk size; updateSizeText fills them and they are reset
     * to "0" whenever the result has nothing to clean.
     */
    private String cleanNumText = "0";
    private String cleanUnitText = "k";

    private AuthGuider controller;
    private ImageView settingIcon;
    private ImageView permissionIcon;// 授权图标
    private TextView numText;
    private TextView unitText;
    private TextView scanDetail;
    private TextView defaultView;
    private ProgressBar progressBar;
    private LinearLayout batteryLayout;// 进入电池管理
    private ImageView speedupIcon;
    private TextView speedupText;
    private View rootView;
    private View scanCenterView;// 扫描显示数字的view
    private RelativeLayout sdContainer;// 小视频清理入口
    private LinearLayout wxContainer;// 微信入口
    /**
     * Drives the count-up animation with message 0 and is built in initViews; it holds the
     * fragment only weakly.
     */
    private MainHandler cleanHandler;
    /**
     * Turns the permission list string from AuthGuider into the text of the delayed toast.
     */
    private StringResolver memUsageHelper;
    private RecyclerView adRecycler;// 广告视图
    private AdAdapter adAdapter;
    private TextView cleanEndText;// 清理完成提示
    private Button mainButton;
    private Context context;// 上下文
    private FrameLayout guideLayout;// 授权引导提示图
    private RelativeLayout videoNewLayout;// 看视频清理new提示
    /**
     * Updated only when a package list JSON is stored, so an earlier true result carries over to
     * later clicks if the JSON is later empty.
     */
    private boolean hasPackages = false;
    private boolean firstIntoMem;
    private RelativeLayout titleLayout;// 标题背景
    private NestedScrollView mainScroll;//滑动
    /**
     * memPercentMax is the memory percentage shown on the speedup entry and may be lowered by
     * updateMemView; memPercentNow is the latest fresh reading.
     */
    private int memPercentMax = 0, memPercentNow = 0;
    /**
     * Number of memory-clean launches since the last reset in updateMemView; nextMemCleanNum bumps
     * it and updateMemView uses it to limit how often the shown percentage changes.
     */
    private int memClickCount = 0;
    /**
     * Number of suggestion rows hidden in the last refreshPermissionViews pass; at 2 the whole
     * suggestion block is hidden.
     */
    private int doneCount = 0;//授权完成个数
    private LinearLayout suggestionLayout;//优化建议
    private RelativeLayout autoOpenLayout;//加快开机
    private RelativeLayout noticeLayout;//允许通知
    private RelativeLayout cleanLayout;
    /**
     * Shared counter of the permission icon swings in startRotateAnim; it starts at 1 and only
     * ever grows.
     */
    int animRepeatCount = 1;//动画循环次数
    private LinearLayout antivirusLayout;// 进入病毒查杀
    private int reservedCount = 0;

    /**
     * Handler created on the thread that builds the fragment and given to the scanner together
     * with scanCallback.
     */
    private Handler uiHandler = new Handler();
    private IClear clearer;
    /**
     * Built in the constructor; it shows toasts for messages with what 1 and also runs the delayed
     * interstitial load from setUserVisibleHint.
     */
    private Handler messageHandler;

    /**
     * Receives scan events: onStart resets the display, onProgressUpdate moves the progress bar,
     * the four-argument onFoundJunk stores the running total that the count-up loop chases, and
     * onAllTaskEnd logs a summary and finishes the scan UI.
     */
    private IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        @Override
        public void onStart() {
            // Cleared before the scan UI resets so the notification data shows zero while a new
            // scan runs.
            cleanNumText = "0";
            sendNotifData();
            onScanStart();
        }

        @Override
        public void onSingleTaskEnd(int totalRubbishType, long totalRubbishSize, long selectedSize) {

        }

        @Override
        public void onAllTaskEnd(boolean isAddContentError) {
            // Writes the per-category breakdown from buildScanSummary to the debug log before the
            // UI is finalised.
            Log.d("MainACtivity", buildScanSummary(clearer));
            onScanEnd();
        }

        @Override
        public void onProgressUpdate(int progress, int maxProgress, String currentScanContent) {
            // Compares raw progress with a fixed 400, not a share of maxProgress; for example,
            // with a max of 1000 the button text turns white at 401, and updateButtonText sets it
            // back to green later.
            if (progress > 400) {
                mainButton.setTextColor(Color.parseColor("#ffffff"));
            }
            progressBar.setMax(maxProgress);
            progressBar.setProgress(progress);
        }

        @Override
        public void onFoundJunk(long totalJunkSize, long selectedJunkSize, TrashInfo trashInfo) {
            // Only the total is stored here; updateCountAnim moves the shown figure toward it
            // every 50 ms, so the text lags the real total.
            junkSize = totalJunkSize;

        }

        @Override
        public void onFoundJunk(int totalRubbishType, long totalRubbishSize, long selectedSize, TrashInfo trashInfo) {

        }
    };
    /**
     * Registered on the context in onCreate for two actions and unregistered in onDestroy.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the permission action has an effect, hiding the permission icon; the ad action
            // is received but changes nothing.
            if (!action.equals(AppInfo.SHOW_AD_RECEIVER_KEY) && action.equals(AppInfo.SHOW_PERMISSION_RECEIVER_KEY)) {
                // 隐藏授权图标
                permissionIcon.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Passed as the startFrom extra to ScanAppActivity; startType picks between "full" and
     * "simple" for the same activity.
     */
    private static String startFrom = "battery_icon";
    private static String startType = "full";
    /**
     * Feature codes that startFeature branches on; TYPE_SCAN goes through the scan state machine
     * and the others open their own activities.
     */
    private static int TYPE_MEM = 0;
    private static int TYPE_BATTERY = 1;
    private static int TYPE_SCAN = 2;
    private static int TYPE_VIDEO = 3;

    /**
     * Factory that stores s under "tag" in the arguments bundle, the usual way to give a fragment
     * parameters that survive recreation.
     */
    public static MainFragment newInstance(String s) {
        MainFragment mainFragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString("tag", s);
        mainFragment.setArguments(args);
        return mainFragment;
    }
    /**
     * Builds messageHandler. It reads the context field, which is set only in onCreate, so toasts
     * rely on onCreate having run first.
     */
    public MainFragment() {
        messageHandler = new Handler() {

            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case 1:
                        // 处理显示信息
                        if(msg.obj instanceof String) {
                            String noticeMessage = (String) msg.obj;
                            // Turns the two-character sequence backslash-n into a real line break,
                            // so "a\\nb" shows as two lines.
                            noticeMessage = noticeMessage.replace("\\n", "\n");
                            Toast.makeText(context, noticeMessage, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once and used by most methods for preferences, reporting and intents.
        context = getContext();
        Activity activity = getActivity();
        // 授权
        try {
            // If AuthGuider throws, the error is only printed and controller stays null;
            // refreshPermissionViews then returns early and initViews tries to build it again.
            controller = new AuthGuider(context, false, null, null, controllerCallback, null, null);
            // 权限提示
            memUsageHelper = new StringResolver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag given here is the same tag onDestroy passes to destroy, pairing the two calls.
        clearer = TrashScanHelper.getInstance(context, "MainACtivity");
        // Registered before any scan is started below, so the first onStart of this fragment's
        // scan reaches scanCallback.
        clearer.registerCallback(scanCallback, null, uiHandler);
        // 设置清理点击次数为0
        PrefUtils.putValue(context, "SP_CLEAN_CLICK_NUM", 0);
        // When that package's data directory exists, "apk_done" is reported at most once per day:
        // for example, a stored date from yesterday is replaced with today and reported, a date
        // equal to today reports nothing, and the "0" default stores today and reports.
        if (isAppInstalled("com.belrinex.oneclickclean")) {
            String createApkDate = (String) PrefUtils.getValue(context, "SP_USER_CREATE_APK_TIME", "0");
            if (!createApkDate.equals("0")) {
                if (!TimeUtils.isSameDay(TimeUtils.today(), createApkDate)) {
                    PrefUtils.putValue(context, "SP_USER_CREATE_APK_TIME", TimeUtils.today());
                    StatsReporter.reportJsIcon(context, "apk_done");
                }
            } else {
                PrefUtils.putValue(context, "SP_USER_CREATE_APK_TIME", TimeUtils.today());
                StatsReporter.reportJsIcon(context, "apk_done");
            }
        }
        // 上报首页
        QihooReporter.reportPage(context, "homepage");
        // 注册广播
        try{
            registerScreenReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 上报清理界面
        StatsReporter.reportRecommend(getContext(), "show");
        // hasAnyDenied returns false only when none of the write-storage permissions is denied,
        // which is the case that allows an immediate scan.
        boolean has = PermissionBaseActivity.hasAnyDenied(context, AppInfo.WRITE_STORAGE_PERMISSIONS);
        if (!has) {
            // 有权限直接扫描
            startScan();
            // 上报清理点击
            StatsReporter.reportRecommend(getContext(), "start_click");
            // Records that a scan is already running so the first press of the main button in
            // state 1 does not restart it while it is still going.
            firstScan = true;
        } else {
            firstScan = false;
        }
        // 准备通知栏数据
        sendNotifData();
        // 拉取配置
        if (activity != null) {
            // Config fetches and the notification service start only run while an activity is
            // attached.
            RemoteConfigManager.fetchScanConfig(activity);
            RemoteConfigManager.fetchAutoScanConfig(activity);
            RemoteConfigManager.fetchLockScreenConfig(activity);
            RemoteConfigManager.fetchPackageList(activity);
            RemoteConfigManager.fetchCleanUpLeadPages(activity);
            // 开启通知栏服务
            activity.startService(new Intent(activity, UpdateNotifService.class));
        }
    }

    /**
     * Packs the current cleanNumText and cleanUnitText as notifCleanNum and notifCleanUnit extras;
     * callers run it after each change to those fields.
     */
    private void sendNotifData() {
        // 通知栏数据
        Intent intent = new Intent();
        intent.putExtra("notifCleanNum", cleanNumText);
        intent.putExtra("notifCleanUnit", cleanUnitText);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_clean, container, false);
        // initViews reads every view from rootView, so the layout must be inflated first.
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetNotifMessage(String message) {
        switch (message) {
            case "phoneScanMain":
                break;
            case "phoneCleanMain":
                break;
            case "memCleanDetail":
                break;
        }
    }
    public void onNotifMessage(String message) {}
    /**
     * Runs when a clean or detail screen returns and the scan is finished. It re-reads the scanner
     * total, chooses idle state 1 with the finished text when the total is zero or nothing is
     * selected, and otherwise state 3 with the new size. It then refreshes the last-clean text and
     * the notification data.
     */
    private void onScanResult() {
        junkSize = clearer.getResultInfo().size;
        displaySize = junkSize;
        if (displaySize == 0) {
            // 无垃圾
            cleanEndText.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);
            scanCenterView.setVisibility(View.GONE);
            scanState = 1;
            updateButtonText(scanState);
            cleanLevel = 3;
            cleanNumText = "0";
        } else {
            // A non-zero total with an empty clear list means junk was found but none is selected,
            // which is shown the same way as no junk.
            int size = clearer.getClearList().size();
            if (size == 0) {
                // 选中的没数据
                defaultView.setVisibility(View.GONE);
                scanCenterView.setVisibility(View.GONE);
                cleanEndText.setVisibility(View.VISIBLE);
                scanState = 1;
                updateButtonText(scanState);
                cleanLevel = 3;
                cleanNumText = "0";
            } else {
                // 有选中的，且数据不为空
                scanState = 3;
                updateButtonText(scanState);
                updateSizeText();
            }
        }
        // 更新清理时间
        updateCleanTimeText();
        sendNotifData();
    }


    /**
     * Runs when the fragment becomes visible. It refreshes the permission rows, which also reloads
     * the ad, and while autoScanStarted is false it posts the interstitial load with a 0 ms delay,
     * or 100 ms when ChannelConfig.mode is 2.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 刷新权限提示状态
            refreshPermissionViews();
            if (!autoScanStarted) {
                int start = 0;
                // The runnable checks getActivity again because the fragment may be detached by
                // the time it runs.
                if (ChannelConfig.mode == 2) {
                    start = 100;
                }
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            InterstitialAdUtil.loadInterstitial(activity);
                            autoScanStarted = true;
                        }
                    }
                }, start);
            }
        }
    }

    /**
     * Shows or hides the two suggestion rows from AuthGuider states 11 and 28. Before the user has
     * tapped a row, its preference is false and the row shows when levelForType gives 0; after a
     * tap, it shows only while the raw state is exactly 2. For example, a state of 3 shows the row
     * before a tap (level 0) but hides it after, because 3 is not 2.
     */
    private void refreshPermissionViews() {
        loadAd();
        doneCount = 0;
        // 刷新权限
        if (controller == null) return;
        // Each hidden row adds one to doneCount, which was reset to zero just above, so the block
        // check below sees only this pass.
        int autoOpenType = controller.getState(11);
        boolean mainFirstAuto = (boolean) PrefUtils.getValue(getContext(), "SP_MAIN_FIRST_AUTO", false);
        // SP_MAIN_FIRST_AUTO becomes true when the user taps this row in onClick, which switches
        // the test from the level check to the raw state check.
        if (mainFirstAuto) {
            if (autoOpenType == 2) {
                // 刷新过
                autoOpenLayout.setVisibility(View.VISIBLE);
                StatsReporter.reportRecommend(getContext(),"zqdqx_show");
            } else {
                doneCount ++;
                autoOpenLayout.setVisibility(View.GONE);
            }
        } else {
            // Level 0 from levelForType is the value callers treat as still needing the
            // permission.
            int level = levelForType(autoOpenType);
            if (level == 0) {
                autoOpenLayout.setVisibility(View.VISIBLE);
                StatsReporter.reportRecommend(getContext(),"zqdqx_show");
            } else {
                doneCount ++;
                autoOpenLayout.setVisibility(View.GONE);
            }
        }
        // 发送通知
        int pushType = controller.getState(28);
        boolean mainFirstNotice = (boolean) PrefUtils.getValue(context, "SP_MAIN_FIRST_NOTICE", false);
        if (mainFirstNotice) {
            if (pushType == 2) {
                // 刷新过
                noticeLayout.setVisibility(View.VISIBLE);
                StatsReporter.reportRecommend(getContext(), "tzqx_show");
            } else {
                doneCount ++;
                noticeLayout.setVisibility(View.GONE);
            }
        } else {
            int level = levelForType(pushType);
            if (level == 0) {
                noticeLayout.setVisibility(View.VISIBLE);
                StatsReporter.reportRecommend(getContext(), "tzqx_show");
            } else {
                doneCount ++;
                noticeLayout.setVisibility(View.GONE);
            }
        }
        // 当授权都完成了整个优化建议布局隐藏
        if (doneCount == 2) {
            // Hidden once both rows are hidden; this method never makes the block visible again.
            suggestionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cleanup runs only while an activity is still attached. It unregisters the screen receiver,
     * detaches scanCallback, releases the scanner under the tag used in onCreate, and unregisters
     * the AuthGuider receiver.
     */
    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        if (activity != null) {
            super.onDestroy();
            // A failed unregister of the screen receiver is ignored so the scanner and AuthGuider
            // cleanup below still run.
            try {
                activity.unregisterReceiver(screenReceiver);
            } catch (Exception e) {

            }
            if (clearer != null) {
                clearer.unregisterCallback(scanCallback, null);
                clearer.destroy("MainACtivity");
            }
            activity.unregisterReceiver(controller.receiver);
        }
    }
    /**
     * FormatUtils returns the size as a number string and a unit string; both are shown and also
     * kept for the notification data.
     */
    private void updateSizeText() {
        String[] formatSizeSource = FormatUtils.getFormatSizeSource(junkSize);
        numText.setText(formatSizeSource[0]);
        unitText.setText(formatSizeSource[1]);
        cleanNumText = formatSizeSource[0];
        cleanUnitText = formatSizeSource[1];
    }

    /**
     * Returns the difference that TimeUtils.formatDiff reports between today and lastCleanTime, or
     * "0" when it gives null or an empty string, so callers test a single sentinel.
     */
    private String getLastCleanTime(String lastCleanTime) {
        String today = TimeUtils.today();
        String i = TimeUtils.formatDiff(today, lastCleanTime, 1);
        if (i != null && !i.equals("")) {
            return i;
        } else {
            return "0";
        }
    }

    /**
     * A stored "0" means no clean time was ever saved; then, and when the difference is "0", the
     * fixed tip is shown, otherwise a sentence naming how long it has been since the last clean.
     */
    private void updateCleanTimeText() {
        String cleanTime = (String) PrefUtils.getValue(context, "SP_CLEAN_TIME", "0");
        if (!cleanTime.equals("0")) {
            String i = getLastCleanTime(cleanTime);
            if (i != null && !i.equals("0")) {
                defaultView.setText("已有" + i + "未进行手机清理啦~");
            } else {
                defaultView.setText(R.string.clear_sdk_clear_end_tips2);
            }
        } else {
            defaultView.setText(R.string.clear_sdk_clear_end_tips2);
        }
    }

    /**
     * Looks up and wires every view. It must run after inflation, and the order matters:
     * refreshPermissionViews and updateMemView need their views assigned first. cleanLayout is
     * assigned last, which works because the scroll listener reads it only when a scroll happens.
     */
    private void initViews() {
        // 视频清理new标识
        videoNewLayout = (RelativeLayout) rootView.findViewById(R.id.video_new_rl);
        // 判断用户有没有点击过视频清理new消失,如果点击过便一直隐藏
        boolean firstClickSmallVideoEntry = (boolean) PrefUtils.getValue(getContext(), "SP_FIRST_CLICK_VIDEO_CLEAN", false);
        // Once the user has opened video clean, startFeature stores SP_FIRST_CLICK_VIDEO_CLEAN as
        // true and the new badge stays hidden on later launches.
        if (firstClickSmallVideoEntry) {
            videoNewLayout.setVisibility(View.GONE);
        } else {
            videoNewLayout.setVisibility(View.VISIBLE);
        }
        // 电池管理入口
        batteryLayout = (LinearLayout) rootView.findViewById(R.id.battery_rl);
        batteryLayout.setOnClickListener(this);
        // 优化建议
        suggestionLayout = (LinearLayout) rootView.findViewById(R.id.optimization_suggestion_ll);
        mainScroll = (NestedScrollView) rootView.findViewById(R.id.main_scroll);
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_rl);
        // Makes the title background opaque once the scroll passes the clean layout height minus
        // the title height, and transparent above it; for example, a 600 px clean layout under a
        // 100 px title switches at 500. Both values are sent through the same dp and px round trip
        // before they are compared.
        mainScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollYpx = AppInfo.dpToPx(getContext(), scrollY);// 像素
                int scrollYdp = AppInfo.pxToDp(getContext(), scrollYpx);
                int cleanLayoutY = cleanLayout.getHeight() - titleLayout.getHeight();
                int spx = AppInfo.dpToPx(getContext(), cleanLayoutY);
                int sdp = AppInfo.pxToDp(getContext(), spx);
                if (scrollYdp > sdp) {
                    titleLayout.setBackgroundResource(R.drawable.clear_title_shape);
                } else {
                    titleLayout.setBackgroundResource(R.color.transparent);
                }
            }
        });
        // 加一开机初始化
        autoOpenLayout = (RelativeLayout) rootView.findViewById(R.id.auto_open_rl);
        // 通知
        noticeLayout = (RelativeLayout) rootView.findViewById(R.id.notice_rl);
        autoOpenLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        // 引导
        guideLayout = (FrameLayout) rootView.findViewById(R.id.fl_guide);
        permissionIcon = (ImageView) rootView.findViewById(R.id.permission_iv);
        // Starts the permission icon swing as soon as the view exists, whether the icon ends up
        // visible or not.
        startRotateAnim(permissionIcon);
        // 视频清理
        sdContainer = (RelativeLayout) rootView.findViewById(R.id.main_btn_sd_container);
        sdContainer.setOnClickListener(this);
        settingIcon = (ImageView) rootView.findViewById(R.id.setting_iv);
        settingIcon.setOnClickListener(this);
        permissionIcon.setOnClickListener(this);
        // 广告
        adRecycler = (RecyclerView) rootView.findViewById(R.id.ad_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adRecycler.setLayoutManager(linearLayoutManager);
        adRecycler.setItemAnimator(new DefaultItemAnimator());
        adAdapter = new AdAdapter(context, 0);
        adRecycler.setAdapter(adAdapter);

        // Created here rather than in onCreate, so the count-up loop has a handler only once the
        // view exists.
        cleanHandler = new MainHandler(this);
        wxContainer = (LinearLayout) rootView.findViewById(R.id.main_btn_wx_container);
        mainButton = (Button) rootView.findViewById(R.id.btn);
        defaultView = (TextView) rootView.findViewById(R.id.default_view);
        scanCenterView = rootView.findViewById(R.id.scan_center_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.btn_progress_bar);
        unitText = (TextView) rootView.findViewById(R.id.unit);
        numText = (TextView) rootView.findViewById(R.id.num);
        cleanEndText = (TextView) rootView.findViewById(R.id.clean_end);
        scanDetail = (TextView) rootView.findViewById(R.id.scan_detail);
        // 内存加速
        speedupIcon = (ImageView) rootView.findViewById(R.id.main_btn_speedup_icon);
        speedupText = (TextView) rootView.findViewById(R.id.main_btn_speedup);
        LinearLayout speedupContainer = (LinearLayout) rootView.findViewById(R.id.main_btn_speedup_container);
        speedupContainer.setOnClickListener(this);
        scanDetail.setText(R.string.clear_sdk_scan);
        scanDetail.setOnClickListener(this);
        mainButton.setOnClickListener(this);
        wxContainer.setOnClickListener(this);
        scanCenterView.setVisibility(View.GONE);
        // 刷新清理时间
        updateCleanTimeText();
        // SP_FIRST_INTO2 is false on the first launch, so the plain title is shown once;
        // updateMemView then stores true, and later launches show the memory percentage.
        firstIntoMem = (boolean) PrefUtils.getValue(context, "SP_FIRST_INTO2", false);
        updateMemView(firstIntoMem, true);
        antivirusLayout = (LinearLayout) rootView.findViewById(R.id.antivirus_ll);
        antivirusLayout.setOnClickListener(this);
        refreshPermissionViews();
        // 权限状态上报
        try {
            // Builds AuthGuider again if onCreate failed, then reports the raw states 11, 5, 28
            // and 24 and maps each through levelForType.
            if (controller == null) {
                controller = new AuthGuider(context, false, null, null, controllerCallback, null, null);
            }
            memUsageHelper = new StringResolver();
            // 加一开机初始化
            int auto = controller.getState(11);
            StatsReporter.reportQxStatus(getContext(), "11", auto + "");
            int level = levelForType(auto);
            // 桌面插件
            int permission = controller.getState(5);
            StatsReporter.reportQxStatus(getContext(), "5", permission + "");
            int permissionLevel1 = levelForType(permission);
            // 发送通知
            int push = controller.getState(28);
            StatsReporter.reportQxStatus(getContext(), "28", push + "");
            int pushLevel = levelForType(push);
            // 通知获取
            int notificationFlag = controller.getState(24);
            StatsReporter.reportQxStatus(getContext(), "24", notificationFlag + "");
            int notificationFlagLevel = levelForType(notificationFlag);
            // The icon is hidden only when none of the four states maps to level 0; otherwise it
            // is shown.
            if (level != 0 && permissionLevel1 != 0 && pushLevel != 0 && notificationFlagLevel != 0) {
                permissionIcon.setVisibility(View.GONE);
            } else {
                // The guide overlay appears only when SP_FIRST_INTO is true, and that flag is
                // cleared at once so the overlay is not shown again by later launches.
                if ((Boolean) PrefUtils.getValue(context, "SP_FIRST_INTO", false)) {
                    PrefUtils.putValue(getContext(), "SP_FIRST_INTO", false);
                    guideLayout.setVisibility(View.VISIBLE);
                }
                permissionIcon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 拦截点击,不向下层传递
        cleanLayout = (RelativeLayout) rootView.findViewById(R.id.clean_ll);
        // The empty listener makes the layout consume taps so they do not reach views behind it.
        cleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Updates the speedup entry. Without firstInto, or when MemInfo returns -1, it shows the plain
     * title in blue and marks SP_FIRST_INTO2 true. A first update resets memClickCount and shows
     * the current percentage. A later update changes the text only while memClickCount is at most
     * 1.
     */
    private void updateMemView(boolean firstInto, boolean isFirstUpdate) {
        // MemInfo returning -1 means no reading, so the method falls back to the plain title even
        // after the first launch.
        if (!firstInto || MemInfo.getUsedPercent() == -1) {
            speedupText.setText(R.string.mem_clean_title);
            speedupText.setTextColor(Color.parseColor("#2B2F37"));
            speedupIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_speedup_blue_two));
            PrefUtils.putValue(getContext(), "SP_FIRST_INTO2", true);
            return;
        }
        // A first update stores the reading as the new ceiling that later updates compare against.
        if (isFirstUpdate) {
            memClickCount = 0;
            memPercentMax = MemInfo.getUsedPercent();
            speedupText.setText("内存使用" + memPercentMax + "%");
        } else {
            // Reads a fresh percentage after a memory clean returns.
            memPercentNow = MemInfo.getUsedPercent();
            // 最多两次随机减少显示值
            if (memClickCount <= 1) {
                // A lower fresh reading is shown as is but does not replace memPercentMax, so the
                // next comparison is still against the older, higher value.
                if (memPercentNow < memPercentMax) {
                    // 当前百分数较小时直接显示
                    speedupText.setText("内存使用" + memPercentNow + "%");
                } else {
                    // A ceiling of 0 is replaced with a fresh reading before it is lowered.
                    if (memPercentMax == 0) {
                        memPercentMax = MemInfo.getUsedPercent();
                    }
                    // 随机减少1~3
                    Random random = new Random();
                    // nextInt(3) + 1 gives 1, 2 or 3; for example, a ceiling of 70 and a reading
                    // of 72 may show 68.
                    int number = random.nextInt(3) + 1;
                    memPercentMax -= number;
                    speedupText.setText("内存使用" + memPercentMax + "%");
                }
            }
        }
        speedupText.setTextColor(Color.parseColor("#FB4C35"));
        speedupIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_speedup_red_two));
    }

    /**
     * Registers one receiver on the context for both actions; onCreate wraps this call and prints
     * any failure instead of passing it on.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppInfo.SHOW_AD_RECEIVER_KEY);
        filter.addAction(AppInfo.SHOW_PERMISSION_RECEIVER_KEY);
        // 全局注册
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * On each permission change, the resolved list text is queued as a toast after 500 ms.
     */
    AuthGuider.PermissionListener controllerCallback = new AuthGuider.PermissionListener() {

        @Override
        public void onPermissionChanged(int func, int status, String strAuthList) {
            // Uses memUsageHelper, which is built in the same try block as controller in onCreate
            // and initViews.
            String s = memUsageHelper.getLocalizedString(strAuthList);
            sendDelayedMessage(s);
        }
    };


    /**
     * Recycles a Message from the pool and posts it as what 1 with the text as its obj, which is
     * the only case messageHandler handles.
     */
    private void sendDelayedMessage(String text) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = text;
        // The 500 ms delay holds the toast back until half a second after the permission change
        // arrives.
        messageHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Requests the ads for slot "main_1" and hands the loaded views to adAdapter. The failure
     * callback reports only when adInfo is not null. Click, detail click, show and close are
     * reported with the provider's platform code plus a suffix such as "_click", "_pv" or
     * "_close".
     */
    private void loadAd() {
        // 该TAG ID表示加载的主界面的广告
        AdSdk.loadAd(context, "main_1", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> list) {
                // 广告加载成功
                StatsReporter.reportHomeAd(context, "request_yes", adInfo.getCodeId());
                // Replaces the list contents with the newly loaded views; refreshPermissionViews
                // calls loadAd each time the fragment becomes visible.
                adAdapter.setViews(list);
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int errorCode, String errorMsg) {
                // 广告加载失败，{adInfo}可能为null
                if (adInfo != null) {
                    StatsReporter.reportHomeAd(context, "request_no", adInfo.getCodeId());
                }
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShowError(AdInfo adInfo, int errorCode, String errorMsg) {

            }

            @Override
            public void onAdClickError(AdInfo adInfo, int errorCode, String errorMsg) {

            }

            @Override
            public void onAdExposed(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdClick(AdInfo adInfo, View view) {
                // 广告点击回调
                StatsReporter.reportHomeAd(context, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
            }

            @Override
            public void onAdDetailClick(AdInfo adInfo, View view) {
                // 广告详情页点击回调
                StatsReporter.reportHomeAd(context, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
            }

            @Override
            public void onAdShow(AdInfo adInfo, View view) {
                // 广告曝光回调
                String id = adInfo.getCodeId();
                String provider = adInfo.getAdProvider();
                StatsReporter.reportHomeAd(context, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_pv", adInfo.getCodeId());
            }

            @Override
            public void onAdClose(AdInfo adInfo, View view) {
                StatsReporter.reportHomeAd(context, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", adInfo.getCodeId());
            }

            @Override
            public void onAdComplete(AdInfo adInfo, View view) {
            }

            @Override
            public void onAdSkip(AdInfo adInfo, View view) {
            }
        }, null);
    }

    /**
     * Dispatches by view id. Request code 4 marks screens whose return refreshes the scan result,
     * 5 the memory clean screens, and 6 every other screen that may change the memory figure.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn) {
            startFeature(TYPE_SCAN);
        } else if (id == R.id.scan_detail) {
            if (scanDetail != null) {
                String charSequence = scanDetail.getText().toString();
                String sureText = getString(R.string.clear_sdk_clear_detail) + " >";
                // The detail label plus " >" is set only by onScanEnd, so while a scan runs the
                // text does not match and the tap does nothing.
                if (charSequence.equals(sureText))
                {
                    StatsReporter.reportRecommend(context, "lookup_click");
                    Intent intentOne = new Intent(context, TrashClearActivity.class);
                    startActivityForResult(intentOne, 4);
                }
            }
        } else if (id == R.id.permission_iv) {
            // 待授权提示
            StatsReporter.reportRecommend(context, "warn_click");
            guideLayout.setVisibility(View.GONE);
            // Opens the list of permissions still missing and hides the guide overlay.
            startActivityForResult(new Intent(context, UnopenPermissActivity.class), 6);
        } else if (id == R.id.main_btn_wx_container) {
            StatsReporter.reportRecommend(context, "wxclean_click");
            startActivityForResult(new Intent(context, RealScanActivity.class),  6);
        } else if (id == R.id.main_btn_speedup_container) {
            StatsReporter.reportRecommend(context, "quick_click");
            startFeature(TYPE_MEM);
        } else if (id == R.id.battery_rl) {
            StatsReporter.reportRecommend(context, "elec_click");
            startFeature(TYPE_BATTERY);
        } else if (id == R.id.setting_iv) {
            StatsReporter.reportRecommend(context, "set_click");
            Intent intent = new Intent(context, SettingMoreCleanActivity.class);
            startActivityForResult(intent, 6);
        } else if (id == R.id.auto_open_rl) {
            // 如果是未授权的启动
            // 加一开机初始化
            try {
                // Stores that the user tapped this row, so refreshPermissionViews switches to the
                // raw state check for it; the permission screen opens only when the state still
                // maps to level 0.
                PrefUtils.putValue(context, "SP_MAIN_FIRST_AUTO", true);
                int autoOpenType = controller.getState(11);
                int level = levelForType(autoOpenType);
                // 跳转授权
                if (level == 0) {
                    controller.openPermission(11);
                    StatsReporter.reportRecommend(context, "zqdqx_click");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.notice_rl) {
            // 通知
            try {
                PrefUtils.putValue(context, "SP_MAIN_FIRST_NOTICE", true);
                int pushType = controller.getState(28);
                int level = levelForType(pushType);
                if (level == 0) {
                    StatsReporter.reportRecommend(context, "tzqx_click");
                    controller.openPermission(28);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.main_btn_sd_container) {
            StatsReporter.reportRecommend(context, "videoclean_click");
            startFeature(TYPE_VIDEO);
        } else if (id == R.id.antivirus_ll) {
            // 进入病毒查杀
            StatsReporter.reportRecommend(context, "antivirus_click");
            startActivity(new Intent(context, AntivirusActivity.class) );
        }
    }

    /**
     * Opens a feature after checking AuthGuider state 24. For a scan, the state is checked only on
     * the first click while idle; SP_FIRST_CLICK_START_SCAN is then set to false, so later clicks
     * go straight to startScanFlow. For other features, a state of 2 shows a dialog with a message
     * for that feature, whose confirm button opens permission 24; any other state opens the
     * feature.
     */
    public void startFeature(int type) {
        int notificationFlag = controller.getState(24);
        String message = "";
        if (type == TYPE_SCAN) {
            // 第一次点击弹窗扫描授权提示
            boolean firstClickStartScan = (boolean) PrefUtils.getValue(context, "SP_FIRST_CLICK_START_SCAN", true);
            // For example, on the first click in state 1 with state 24 equal to 2, only the dialog
            // appears; the next click scans because the flag is then false.
            if (firstClickStartScan) {
                if (scanState == 1) {
                    if (notificationFlag == 2) {
                        DialogUtil.showCheckSdDialog(context, "垃圾清理、一键加速等功能均受到限制，需要手动开启权限", new DialogUtil.ConfirmCallback() {
                            @Override
                            public void onConfirm(String message) {
                                try {
                                    controller.openPermission(24);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        startScanFlow();
                    }
                    // The flag is cleared whichever branch ran, so the dialog can appear at most
                    // once.
                    PrefUtils.putValue(context, "SP_FIRST_CLICK_START_SCAN", false);
                } else {
                    startScanFlow();
                }
            } else {
                startScanFlow();
            }
        } else {
            // A state of 2 blocks every feature other than scanning and offers the permission
            // dialog instead.
            if (notificationFlag == 2) {
                if (type == TYPE_MEM) {
                    message = "垃圾清理、一键加速等功能均受到限制，需要手动开启权限";
                } else if (type == TYPE_BATTERY) {
                    message = "超强省电功能受限，需手动开启权限";
                } else if (type == TYPE_VIDEO) {
                    message = "短视频清理功能受限，需要手动开启权限";
                }
                // The dialog needs an activity, so a detached fragment returns without showing
                // anything.
                if (getActivity() == null)
                    return;
                DialogUtil.showCheckSdDialog(getActivity(), message, new DialogUtil.ConfirmCallback() {
                    @Override
                    public void onConfirm(String message) {
                        try {
                            controller.openPermission(24);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                if (type == TYPE_MEM) {
                    countCleanClick();//用户点击统计
                    // SP_AUTO_CLEAN_TYPE defaults to true, which picks MemClearTwoActivity and
                    // turns off the transition animation; false picks MemClearActivity.
                    boolean flag = (boolean) PrefUtils.getValue(context, "SP_AUTO_CLEAN_TYPE", true);
                    if (flag) {
                        Intent intent = new Intent(context, MemClearTwoActivity.class);
                        // nextMemCleanNum bumps memClickCount before the activity starts, which
                        // updateMemView later relies on when the result comes back.
                        intent.putExtra("MemCleanNum", nextMemCleanNum());
                        intent.putExtra("isDialog", false);
                        startActivityForResult(intent,  5);
                        getActivity().overridePendingTransition(0,0);
                    } else {
                        Intent intent = new Intent(context, MemClearActivity.class);
                        intent.putExtra("MemCleanNum", nextMemCleanNum());
                        intent.putExtra("isDialog", false);
                        startActivityForResult(intent, 5);
                    }
                } else if (type == TYPE_BATTERY) {
                    Intent intent = new Intent(context, ScanAppActivity.class);
                    // The startType field is "full" and is not changed in this class, so "simple"
                    // is sent only if startType is changed to that value.
                    String currentType = "full";
                    if ("simple".equals(startType)) {
                        currentType = "simple";
                    }
                    intent.putExtra("startType", currentType);
                    intent.putExtra("startFrom", startFrom);
                    startActivityForResult(intent, 6);
                } else if (type == TYPE_VIDEO) {
                    // 首次点击视频清理隐藏new标识
                    PrefUtils.putValue(context, "SP_FIRST_CLICK_VIDEO_CLEAN", true);
                    videoNewLayout.setVisibility(View.GONE);
                    // The package list JSON comes from the stored preference; when it is empty,
                    // hasPackages keeps its previous value.
                    String packageListJson = (String) PrefUtils.getValue(context, "SP_PACKAGE_LIST_JSON", "");
                    if (packageListJson != null && !packageListJson.equals("")) {
                        List<String> packageList = JsonUtils2.parseList(packageListJson);
                        hasPackages = hasInstalledPackage(context, packageList);
                    }
                    // When a listed app is installed, a clean date of "0" or any day other than
                    // today opens the scan normally; the same day, and the case with no listed app
                    // installed, pass a videoNum of 0.
                    if (hasPackages) {
                        // 已安装短视频应用
                        String today = (String) PrefUtils.getValue(context, "SP_SMALL_VIDEO_CLEAN_TIME", "0");
                        if (today.equals("0")) {
                            startActivityForResult(new Intent(context, SmallVideoScanActivity.class), 6);
                        } else if (TimeUtils.isSameDay(TimeUtils.today(), today)) {
                            Intent intent = new Intent(context, SmallVideoScanActivity.class);
                            intent.putExtra("videoNum", 0);
                            startActivityForResult(intent, 6);
                        } else {
                            startActivityForResult(new Intent(context, SmallVideoScanActivity.class), 6);
                        }
                    } else {
                        // 没安装短视频
                        Intent intent = new Intent(context, SmallVideoScanActivity.class);
                        intent.putExtra("videoNum", 0);
                        startActivityForResult(intent, 6);
                    }
                }
            }
        }
    }
    // 列表中是否有已安装的应用
    public static boolean hasInstalledPackage(Context context, List<String> packages) {
        // Counts the listed packages that FileUtil reports as installed and returns true if at
        // least one is; a null or empty list gives false. The loop checks every entry and does not
        // stop at the first match.
        int count = 0;
        if (packages != null && packages.size() > 0) {
            for (String packageName :
                    packages) {
                boolean installed = FileUtil.isPackageInstalled(context, packageName);
                if (installed) {
                    ++count;
                }
            }
        }
        return count != 0;
    }
    /**
     * Runs the main button action for the current scanState and then reports a click event chosen
     * from scanState as it is after that action.
     */
    public void startScanFlow() {
        onMainButtonAction(scanState);
        switch (scanState) {
            case 1:
                StatsReporter.reportRecommend(context, "start_click");
                break;
            case 2:
                StatsReporter.reportRecommend(context, "stop_click");
                break;
            case 3:
                StatsReporter.reportRecommend(context, "clean_click");
                break;
        }
    }

    // 累计清理点击次数
    private void countCleanClick() {
        // Read, increment and write of SP_CLEAN_CLICK_NUM; onCreate resets it to 0 and
        // onActivityResult resets it in one branch.
        int cleanClickNum = (int) PrefUtils.getValue(context, "SP_CLEAN_CLICK_NUM", 0);
        cleanClickNum++;
        PrefUtils.putValue(context, "SP_CLEAN_CLICK_NUM", cleanClickNum);
    }

    /**
     * Returns 1, 2 and 3 for the first three calls, then alternates 2 and 3: a count of 4 gives 2
     * + 4 % 2 = 2, 5 gives 3, and 6 gives 2.
     */
    private int nextMemCleanNum() {
        memClickCount+=1 ;
        int next = memClickCount ;
        if (next > 3) {
            next = 2 + next % 2;
        }
        return next;
    }

    /**
     * Request 4 re-reads the scan result, but only once the scan has finished. Request 5 refreshes
     * the memory figure and, when SP_CLEAN_APK_USER is false, resets the clean click count.
     * Request 6 takes a fresh memory reading when the percentage view is active.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4)
        {
            if (clearer.isScanFinished()) {
                // 扫描完成后刷新结果
                onScanResult();
            }
        } else if (requestCode == 5) {
            // Calls updateMemView with isFirstUpdate false, so the shown value changes only while
            // memClickCount is at most 1.
            updateMemView(true, false);
            // 是否清理次数
            boolean apkUser = (boolean) PrefUtils.getValue(context, "SP_CLEAN_APK_USER", true);
            if (apkUser) {
                int cleanClickNum = (int) PrefUtils.getValue(context, "SP_CLEAN_CLICK_NUM", 0);
                if (cleanClickNum == 2) {
                    int installNum = (int) PrefUtils.getValue(context, "SP_CLEAN_APK_INSTALL_NUM", 0);
                    if (installNum == 3) {
                        return;
                    }
                    String autoCleanTime = (String) PrefUtils.getValue(context, "SP_AUTO_CLEAN_TIME", "0");
                }
            } else {
                onFirstGuide();
                // 重置清理次数
                PrefUtils.putValue(context, "SP_CLEAN_CLICK_NUM", 0);
            }
        } else if (requestCode == 6) {
            // A first update here resets memClickCount and the ceiling, so the next memory clean
            // can change the shown value again.
            if (firstIntoMem) {
                updateMemView(true, true);
            }
        }
    }

    // 判断应用数据目录是否存在
    public static boolean isAppInstalled(String pkgName) {
        // Checks for /data/data/ followed by the package name; the result is true only when File
        // reports that path exists.
        File file = new File("/data/data/" + pkgName);
        boolean b = file.exists();
        return b;
    }

    /**
     * Sets the label for states 1 to 3, all in the same green, which also undoes the white text
     * set during progress; any other state leaves the button unchanged.
     */
    private void updateButtonText(int state) {
        switch (state) {
            case 1:
                mainButton.setText(R.string.clear_sdk_start_scan);
                mainButton.setTextColor(Color.parseColor("#49C56D"));
                break;
            case 2:
                mainButton.setText(R.string.clear_sdk_stop_scan);
                mainButton.setTextColor(Color.parseColor("#49C56D"));
                break;
            case 3:
                mainButton.setText(R.string.clear_sdk_clear_start);
                mainButton.setTextColor(Color.parseColor("#49C56D"));
                break;
        }
    }

    /**
     * Applies a press of the main button. State 1 starts a scan and moves to 2. State 2 cancels
     * the scan and moves to 3 when selected junk remains, otherwise to 1. State 3 opens
     * CleanActivity when something is selected, otherwise shows a toast.
     */
    private void onMainButtonAction(int state) {
        switch (state) {
            case 1:
                // 一次性扫描授权
                if (firstScan) {
                    // When onCreate already started the first scan, a new scan starts only after
                    // that one has finished; the state still moves to 2 either way.
                    if (clearer.isScanFinished()) {
                        startScan();
                    }
                } else {
                    startScan();
                }
                scanState = 2;
                updateButtonText(scanState);
                break;
            case 2:
                cleaning = true;
                // cleaning is set before the cancel so that onScanEnd, if it runs for the stopped
                // scan, shows the default view on a zero result.
                clearer.cancelScan();
                // Only the formatted number is compared, so any selected size that formats to "0"
                // counts as nothing to clean.
                String size = FormatUtils.getFormatSizeSource(clearer.getResultInfo().selectedSize)[0];
                if (size.equals("0")) {
                    scanState = 1;
                } else {
                    scanState = 3;
                }
                updateButtonText(scanState);
                break;
            case 3:
                // The clear list holds the selected items; an empty list means the user deselected
                // everything since the scan.
                int count = clearer.getClearList().size();
                if (count == 0) {
                    Toast.makeText(context, R.string.clear_sdk_please_selected_trash, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, CleanActivity.class);
                    startActivityForResult(intent, 4);
                }
                break;
        }
    }

    /**
     * Any running clean and scan are cancelled before a new scan starts, so the callbacks report a
     * single run.
     */
    private void startScan() {
        clearer.cancelClear();
        clearer.cancelScan();
        clearer.scan();
        scanning = true;
    }

    /**
     * Builds the debug summary: a header with the total and selected sizes, then one line per
     * recognised category type in the fixed order of the switch, whatever order the list is in. A
     * repeated type keeps only its last line, and unrecognised types are left out.
     */
    private String buildScanSummary(IClear clearer) {
        ResultSummaryInfo resultInfo = clearer.getResultInfo();
        StringBuilder sb = new StringBuilder("总大小：" + FormatUtils.formatTrashSize(resultInfo.size) +
                " 勾选的：" + FormatUtils.formatTrashSize(resultInfo.selectedSize) + "\n");
        List<TrashCategory> categoryList = clearer.getCategoryList();
        String systemStr = "", cacheStr = "", adStr = "", residualStr = "", apkStr = "", bigStr = "", memStr = "";
        for (TrashCategory category : categoryList) {
            switch (category.type) {
                case 36:
                    systemStr = "\n系统垃圾:" + FormatUtils.formatTrashSize(category.selectedSize) + "/" + FormatUtils.formatTrashSize(category.size) + " 数量：" + category.count;
                    break;
                case 32:
                    cacheStr = "\n缓存垃圾:" + FormatUtils.formatTrashSize(category.selectedSize) + "/" + FormatUtils.formatTrashSize(category.size) + " 数量：" + category.count;
                    break;
                case 323:
                    adStr = "\n广告垃圾:" + FormatUtils.formatTrashSize(category.selectedSize) + "/" + FormatUtils.formatTrashSize(category.size) + " 数量：" + category.count;
                    break;
                case 33:
                    residualStr = "\n残留垃圾:" + FormatUtils.formatTrashSize(category.selectedSize) + "/" + FormatUtils.formatTrashSize(category.size) + " 数量：" + category.count;
                    break;
                case 34:
                    apkStr = "\n安装包 :" + FormatUtils.formatTrashSize(category.selectedSize) + "/" + FormatUtils.formatTrashSize(category.size) + " 数量：" + category.count;
                    break;
                case 35:
                    bigStr = "\n大文件 :" + FormatUtils.formatTrashSize(category.selectedSize) + "/" + FormatUtils.formatTrashSize(category.size) + " 数量：" + category.count;
                    break;
                case 31:
                    memStr = "\n内存垃圾 :" + FormatUtils.formatTrashSize(category.selectedSize) + "/" + FormatUtils.formatTrashSize(category.size) + " 数量：" + category.count;
                    break;
            }
        }
        // Joins the lines in a fixed order, and empty strings add nothing for categories that did
        // not appear.
        sb.append(systemStr+cacheStr+adStr+residualStr+apkStr+bigStr+memStr);
        return sb.toString();
    }

    /**
     * Holds the fragment through a WeakReference so pending loop messages do not keep it in
     * memory; once it has been collected, messages are ignored.
     */
    private static class MainHandler extends Handler {

        private final WeakReference<MainFragment> mActivity;

        MainHandler(MainFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get() returns null after the fragment has been collected, which ends the loop
            // silently.
            MainFragment activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.updateCountAnim();
            }
        }
    }

    /**
     * Moves displaySize one twentieth of the way toward junkSize and posts itself again after 50
     * ms until scanDone is true. With a junk size of 2000 it shows 100, then 195, then 285, and so
     * on. Because integer division is used, a gap below 20 adds 0, so the final figure is set by
     * onScanEnd.
     */
    private void updateCountAnim() {
        if (!scanDone) {
            displaySize += (junkSize - displaySize) / 20;
            String[] formatSizeSource = FormatUtils.getFormatSizeSource(displaySize);
            numText.setText(formatSizeSource[0]);
            unitText.setText(formatSizeSource[1]);
            // Each step posts the next one, so the loop runs only until onScanEnd removes the
            // pending message and sets scanDone.
            cleanHandler.sendEmptyMessageDelayed(0, 50);
        }
    }

    /**
     * Resets the sizes and flags, shows the progress bar and the scan view, moves to state 2, and
     * starts the count-up loop.
     */
    private void onScanStart() {
        Log.d("MainACtivity", "开始了");
        cleaning = false;
        scanDone = false;
        junkSize = 0;
        displaySize = 0;
        updateSizeText();
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
        // One immediate message 0 starts the loop, which then posts itself every 50 ms.
        cleanHandler.sendEmptyMessage(0);
        scanCenterView.setVisibility(View.VISIBLE);
        cleanEndText.setVisibility(View.GONE);
        defaultView.setVisibility(View.GONE);
        scanDetail.setText(R.string.clear_sdk_scan);
        scanState = 2;
        updateButtonText(scanState);
    }

    /**
     * Finishes the scan UI. It stops the loop, snaps the shown size to the scanner total, sets
     * cleanLevel, and picks idle state 1 when the formatted number is "0" or clean state 3
     * otherwise.
     */
    private void onScanEnd() {
        // Returns early when the host is gone or finishing, since the steps below update views and
        // may start an activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Both the removal and scanDone are needed: the removal drops the queued step and scanDone
        // stops any step that is already running.
        cleanHandler.removeMessages(0);
        scanDone = true;
        scanDetail.setText(getString(R.string.clear_sdk_clear_detail) + " >");
        progressBar.setVisibility(View.GONE);
        junkSize = clearer.getResultInfo().size;
        displaySize = junkSize;
        updateSizeText();
        String[] formatSizeSource = FormatUtils.getFormatSizeSource(displaySize);
        String nber = formatSizeSource[0];
        String nber2 = formatSizeSource[1];
        // May open CleanActivity at once when the unit is neither MB nor GB and the number is
        // above zero.
        updateSizeLevel(nber, nber2, scanDone);
        if (nber.equals("0")) {
            scanState = 1;
            // A zero result after the user pressed stop shows the default view; a zero result from
            // a full scan shows the finished text.
            if (cleaning) {
                cleaning = false;
                defaultView.setVisibility(View.VISIBLE);
                scanCenterView.setVisibility(View.GONE);
                cleanEndText.setVisibility(View.GONE);
            } else {
                defaultView.setVisibility(View.GONE);
                scanCenterView.setVisibility(View.GONE);
                cleanEndText.setVisibility(View.VISIBLE);
            }
            cleanNumText = "0";
        } else {
            scanState = 3;
        }
        updateButtonText(scanState);
        scanning = false;
        sendNotifData();
    }

    /**
     * Sets cleanLevel from the formatted size. In MB, above 500 gives 2, above 300 gives 1 and
     * anything else gives 3; for example, 350 MB gives 1. GB always gives 2. Any other unit gives
     * 3 and, when waitClean is true and the number is above 0, opens CleanActivity with request
     * code 4.
     */
    private void updateSizeLevel(String unNumber, String unUnit, boolean waitClean) {
        try {
            // The number string is passed through String.format with Locale.CHINA before parsing;
            // a parse failure is caught and leaves cleanLevel unchanged.
            float size = Float.parseFloat(String.format(Locale.CHINA, unNumber));
            if (unUnit.equals("MB")) {
                if (size > 500) {
                    cleanLevel = 2;
                } else if (size > 300) {
                    cleanLevel = 1;
                } else {
                    cleanLevel = 3;
                }
                updateCleanLevel();
            } else if (unUnit.equals("GB")) {
                cleanLevel = 2;
                updateCleanLevel();
            } else {
                cleanLevel = 3;
                updateCleanLevel();
                if (waitClean && size > 0) {
                    Intent intent = new Intent(context, CleanActivity.class);
                    startActivityForResult(intent, 4);
                }
            }
        } catch (NumberFormatException e) {
            e.getStackTrace();
        }
    }

    private void updateCleanLevel() {

    }

    private void onFirstGuide() {
    }

    /**
     * Maps a raw AuthGuider state to a level: 2, 3, 5 and 8 give 0, 6 gives 2, and everything else
     * gives 1. Callers treat 0 as needing the permission, for example showing a suggestion row or
     * the permission icon.
     */
    public static int levelForType(int type) {
        switch (type) {
            case 2:
            case 3:
            case 5:
            case 8:
                return 0;
            case 6:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Swings the icon around its centre with two linear 300 ms animations that call each other
     * when they end. Starting from a count of 1, the sequence runs the first swing three times and
     * the second swing three times, then stops at the -30 degree end. The count field is not
     * reset, so a later call on the same fragment runs only the first swing.
     */
    public void startRotateAnim(final ImageView icon) {
        // First swing: from 0 to 30 degrees, pivoting on the centre of the view.
        final RotateAnimation animation = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(300);

        // Second swing: from 30 to -30 degrees, across the rest position.
        final RotateAnimation animation1 = new RotateAnimation(30, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setInterpolator(new LinearInterpolator());
        animation1.setDuration(300);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // The count increases only here, so it counts completed first swings; the second
                // swing runs while the count is at most 4.
                animRepeatCount++;
                if (animRepeatCount <= 4) {
                    icon.startAnimation(animation1);
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // The second swing restarts the first only while the count is at most 3, which
                // ends the sequence after the third second swing.
                if (animRepeatCount <= 3) {
                    icon.startAnimation(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }
        });
        // Starts the chain; each later swing is started only from the listeners above.
        icon.startAnimation(animation);
    }
}
