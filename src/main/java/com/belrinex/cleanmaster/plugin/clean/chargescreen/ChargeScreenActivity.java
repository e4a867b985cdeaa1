/*
 * Shows a full-screen pager over the lock screen while charging and tracks its launches in static
 * and stored state. onCreate sets window flags before the base onCreate, records start times and
 * guide state in preferences, and builds the pager. It then registers a broadcast receiver, picks
 * a day or night background and schedules a self-relaunch check. Selecting page 0 may run a
 * once-a-day config task and then finishes the activity; a finish broadcast also closes it.
 * onPause and onResume write the static paused flag, and onDestroy drops pending handler work and
 * the receiver.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.indicator.IndicatorView;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.pager.ChargePagerAdapter;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeConfig;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeInit;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeStats;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeSwitches;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeUtils;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.PermissionHelper;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.PrefsProvider;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.PrefsStore;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.TopActivityUtils;
import com.belrinex.cleanmaster.plugin.clean.utils.TimeUtils;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.qihoo.common.log.Logger2;
import java.util.Calendar;

/**
 * 充电锁屏主界面
 */
public class ChargeScreenActivity extends BaseChargeActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "ChargeScreenActivity";
    /**
     * Incremented on every onCreate and never reset here, so it counts instances created in this
     * process, including ones started by the delayed relaunch.
     */
    public static int createCount = 0;
    private ViewPager viewPager;
    /**
     * 充电锁屏界面适配器
     */
    private ChargePagerAdapter pagerAdapter;
    private ImageView backgroundView;
    /**
     * Built when the activity is constructed, so it posts to that thread's looper; onDestroy
     * clears all its callbacks, cancelling both the 5 s relaunch check and the 1 s permission
     * check.
     */
    private Handler handler = new Handler();
    /**
     * Static, so it is shared by every instance: onPause sets it, onResume clears it, and the
     * receiver reads it.
     */
    public static boolean paused;
    /**
     * Key under which onCreate stores the creation time through PrefsUtil.
     */
    private final String SP_CHARGE_SCREEN_TIME = "SP_CHARGE_SCREEN_TIME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createCount++;
        // Window features must be requested before content is set, so this runs before
        // super.onCreate and before setLayout inflates the view.
        setupWindow();
        super.onCreate(savedInstanceState);
        PrefsUtil.putPref(this, SP_CHARGE_SCREEN_TIME, TimeUtils.now());
        ChargeInit.init();
        // Start state is recorded before the layout exists; startChargeComponents must follow
        // setLayout because it looks up views in the inflated layout.
        initStartState();
        setLayout();
        startChargeComponents();
    }

    private void initStartState() {
        recordStartTimes();
    }

    /**
     * 设置全屏
     */
    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fetching the decor view installs it, so the KitKat branch below can add a view to it.
        getWindow().getDecorView();
        // Colour 0 is fully transparent ARGB, so the window itself paints nothing behind the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //-----------窗口设置-----------
        params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // Together these flags show the window above the keyguard, dismiss a non-secure keyguard
        // and hide the status bar.
        params.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        // API 21 and up colour the status bar directly; API 19–20 make it translucent and add a
        // black view of status-bar height to the decor view; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上设置状态栏颜色
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加状态栏高度的背景
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
            View statusBarView = new View(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this));
            statusBarView.setBackgroundColor(Color.parseColor("#000000"));
            contentView.addView(statusBarView, layoutParams);
        }
    }

    /**
     * getIdentifier returns 0 when the platform dimension is missing, so the height stays 0 and
     * the KitKat status-bar view gets zero height.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void recordStartTimes() {
        SharedPreferences prefs = PrefsProvider.getPrefs(CleanPluginApplication.getAppContext());
        // Only the presence of the key matters, not its value: when it is absent or prefs are
        // null, the launch counts as coming from the guide, so the open flag and guide flag are
        // set.
        boolean isAutoStarted = (prefs != null && prefs.contains("chargescreen_open")) ? true : false;
        if (!isAutoStarted) {
            if (Logger2.isLoggable()) {
                Logger2.debug(TAG, "通过引导打开了充电锁屏插件");
            }
            ChargeUtils.setChargeScreenOpen(this, true);
            // 通过引导启动
            ChargeUtils.setGuideOpened(true);
        }
        // Alive time and show time both get the current wall-clock millis.
        PrefsStore.putLong2("chargescreen_plugin_key_alive_time", System.currentTimeMillis());
        PrefsStore.putLong2("chargescreen_plugin_key_show_time", System.currentTimeMillis());
    }

    /**
     * 初始化界面
     */
    private void setLayout() {
        setContentView(ResourceIds.LayoutRes2.chargeactivity);
        setupViewPager();
    }

    /**
     * Runs from setLayout, onResume and the remote config callback, so each step is guarded: pager
     * and adapter are created once, the indicator is rebound every call, and the count is forced
     * to 3 only while it differs.
     */
    private void setupViewPager() {
        if (viewPager == null) {
            viewPager = findViewById(ResourceIds.Id.charge_ex_viewpager_p1);
            viewPager.addOnPageChangeListener(this);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(0);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ChargePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }

        //设置指示器
        IndicatorView indicatorView = findViewById(ResourceIds.Id.indicator_view);
        indicatorView.setViewPager(viewPager);
        // Once the count is 3, later calls stop here; the first call that sets it moves the pager
        // from page 0 to page 1, leaving page 0 to the left as the page that closes the screen.
        if (pagerAdapter.getCount() == 3) {
            return;
        }
        pagerAdapter.setCount(3);
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(1);
        }
    }

    private void startChargeComponents() {
        registerScreenReceiver();
        updateBackground();
        ChargeStats.onScreenShown();
        ChargeScreenActivity chargeScreenActivity = this;
        // When the remote charge-screen config arrives, pager setup reruns through the captured
        // activity reference.
        RemoteConfigManager.fetchChargeScreenConfig(this, () -> chargeScreenActivity.setupViewPager());
        // Five seconds after start, unless finishing or TopActivityUtils allows the current top
        // activity, this activity is started again; exceptions from the check are swallowed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ChargeScreenActivity.this.isFinishing())
                        return;
                    if (TopActivityUtils.isTopActivityAllowed(ChargeScreenActivity.this))
                        return;

                    Intent intent = new Intent(ChargeScreenActivity.this, ChargeScreenActivity.class);
                    startActivity(intent);
                    if (Logger2.isLoggable()) {
                        Logger2.info(TAG, "======restart ChargeScreenActivity...");
                    }
                } catch (Exception e) {
                }
            }
        }, 5000);
    }

    /**
     * Calendar.getInstance uses the default time zone; the result is 0–23.
     */
    private int getCurrentHour() {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public void updateBackground() {
        // Day runs from 06:00 to 18:59: hour 18 gives the white background, hour 19 or 5 the black
        // one.
        boolean isDayTime = getCurrentHour() >= 6 && getCurrentHour() < 19;

        backgroundView = (ImageView) findViewById(ResourceIds.Id.chargescreen_imageview_background);

        int bg = isDayTime ? ResourceIds.Drawable2.white_day_background : ResourceIds.Drawable2.black_day_background;

        backgroundView.setImageResource(bg);

        View maskView = findViewById(ResourceIds.Id.chargescreen_black_mask);
        int apiVersion = ChargeUtils.getSdkInt();
        // View.setAlpha exists from API 11, so only those versions set the mask to 42% opacity.
        if (apiVersion >= 11) {
            //11及以上遮罩透明度为42%
            maskView.setAlpha(0.42f);
        }
    }

    /**
     * Registration failures are ignored, leaving the activity without the finish broadcast.
     */
    public void registerScreenReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("chargescreen_action_finish_screen");
            filter.addAction("chargescreen_action_check_is_alive");
            filter.addAction("chargescreen_action_open_weather");
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(screenReceiver, filter);
        } catch (Throwable e) {

        }
    }

    /**
     * Back is consumed without calling super, so it never closes the screen; selecting page 0 or
     * the finish broadcast does.
     */
    @Override
    public void onBackPressed() {
    }

    public void unregisterScreenReceiver() {
        try {
            unregisterReceiver(screenReceiver);
        } catch (Throwable t) {

        }
    }

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A switch on a null String would throw, so actionless intents return first.
            if (intent.getAction() == null)
                return;
            try {
                switch (intent.getAction()) {
                    case "chargescreen_action_finish_screen":
                        finish();
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        if (paused)
                            return;
                        break;
                }
            } catch (Throwable t) {
            }
        }
    };

    @Override
    public void onPageSelected(int position) {
        // Page 0 closes the screen; before that, if the config is ready and not busy, its task
        // runs at most once per stored day.
        if (position == 0) {

            if (ChargeConfig.ready) {
                if (!ChargeConfig.busy) {
                    ChargeConfig.ChargeConfigTask task = ChargeConfig.getInstance().getTask();
                    if (task != null) {
                        long time = ChargeUtils.getCurrentDay();
                        // Example: a stored day equal to today skips the task; any other value
                        // runs it and then saves today.
                        if (time != ChargeSwitches.getLastTaskDay()) {
                            task.execute();
                            ChargeSwitches.setLastTaskDay(time);
                        }
                    }
                }
            }
            finish();
        } else if (position > 1) {
            if (findViewById(ResourceIds.Id.charge_cpt_big_container) != null) {
                findViewById(ResourceIds.Id.charge_cpt_big_container).setVisibility(View.GONE);
            } else {
                View containerView = new View(this);
                containerView.setId(ResourceIds.Id.charge_cpt_big_container);
                containerView.setVisibility(View.GONE);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                viewGroup.addView(containerView);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns pager setup so the page count and indicator are in place after returning to the
        // screen.
        setupViewPager();
        paused = false;
        // One second after resume, coarse location is requested if not yet granted; the callback
        // only logs the Boolean result.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PermissionHelper.getInstance().arePermissionsGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    new PermissionHelper.PermissionRequest().setCallback(new ValueCallback() {
                        @Override
                        public void onReceiveValue(Object o) {
                            onResult((Boolean) o);
                        }

                        public void onResult(Boolean value) {
                            if (Logger2.isLoggable()) {
                                Logger2.debug(TAG, "onResume.onReceiveValue.value = " + value);
                            }
                        }
                    }).request(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }
        }, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        // Clears the background image, cancels every pending handler callback so neither delayed
        // task runs against a destroyed activity, and unregisters the receiver before
        // super.onDestroy.
        if (backgroundView != null) {
            backgroundView.setImageBitmap(null);
        }
        handler.removeCallbacksAndMessages(null);
        unregisterScreenReceiver();
        super.onDestroy();
    }

}
