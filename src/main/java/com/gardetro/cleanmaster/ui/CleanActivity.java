/*
 * Drives the result screen shown after a cleanup, boost, battery, video or antivirus action.
 * handleIntent turns the "statKey" extra into cleanType 0–5, which picks the title, a follow-up
 * promotion (resultType, read from preferences), the ad slot and every stats event. The screen
 * then counts the cleaned amount down to zero through UpdateHandler messages, shows the final text
 * and collapses the top panel, after which resetLayout recomputes the scroll distance for
 * CleanScrollView. Each onResume loads a banner ad and rebuilds a WebView in adLayout from a home
 * URL; its client keeps early redirects inside and sends later taps, tel/sms and other schemes
 * elsewhere. Tapping the promotion view opens the screen chosen by resultType and closes this one.
 */
package com.gardetro.cleanmaster.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralemex.qlockscreen.ResourceIds;
import com.bralemex.qlockscreen.api.LockScreenSDK;
import com.bralemex.qlockscreen.common.AppContextHolder;
import com.bralemex.qlockscreen.common.ConfigFlags;
import com.bralemex.qlockscreen.common.DebugFlags;
import com.bralemex.qlockscreen.common.DensityUtils;
import com.bralemex.qlockscreen.common.HomeUrlProvider;
import com.bralemex.qlockscreen.common.LockScreenStats;
import com.qihoo.common.log.Logger;
import com.bralemex.qlockscreen.ui.BaiduWebActivity;
import com.gardetro.cleanmaster.MainFragment;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.batterymaster.ui.ScanAppActivity;
import com.gardetro.cleanmaster.clean.trashclear.TrashScanHelper;
import com.gardetro.cleanmaster.utils.NetworkUtils;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.RewardAdHelper;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.videoclean.SmallVideoScanActivity;
import com.gardetro.cleanmaster.view.CleanScrollView;
import com.gardetro.cleanmaster.wxclean.wx.RealScanActivity;
import com.gardetro.device.AppInfo;
import com.gardetro.device.JsonUtils2;
import com.gardetro.device.StringUtils;
import com.gardetro.device.TimeUtils;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;
import com.xxx.bbb.i.IClear;
import com.xxx.bbb.utils.FormatUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity whose state is set once from the launching intent and then read by the click, ad and
 * countdown code; cleanType must be set before loadAd runs in onResume, which holds because
 * onCreate calls handleIntent through bindViews.
 */
public class CleanActivity extends PermissionBaseActivity implements View.OnClickListener {
    private ImageView arrowIcon, endIcon;
    private Context appContext;
    private RelativeLayout scanCenterView, jumpView, backToCleanLayout;
    private TextView unitText, numText, bigSuccessText, littleSuccessText, buttonText, titleText, descText, titleView, backToCleanButton;
    /**
     * totalSize is the starting value of the countdown and the amount named in the final text;
     * remainingSize is the value currently on screen, lowered by updateCountdown until it reaches
     * zero. For cleanType 4, totalSize holds the video count, not a byte size.
     */
    private long totalSize, remainingSize;
    private int videoNum;
    private UpdateHandler updateHandler;
    /**
     * cleanType: 0 default trash clean, 1 "wx_clean", 2 "sd_clean", 3 "auto_clean", 4
     * "video_clean", 5 "antivirus". resultType 0–4 is set by setResultView and selects the screen
     * onClick opens.
     */
    private int cleanType = 0, resultType = 0;
    /**
     * Boxed so that null means "not a wx_clean launch"; only cleanType 1 assigns it, and
     * showFinalResult shows retry text when it is 0.
     */
    private Long clearSize = null;
    private IClear trashCleaner;
    private LinearLayout backLayout, cleanLayout;
    private FrameLayout bannerContainer, adLayout, bannerNoAd;
    private CleanScrollView scrollView;
    /**
     * canReportAd throttles impression stats and is set back to true from a Timer thread.
     * pageLoaded turns true on the first onPageFinished and is not reset by reloadWebView, so
     * later WebViews in the same activity count as loaded from their start.
     */
    private boolean isDialog, canReportAd = true, pageLoaded = false;
    private String successText;
    private WebView webView;
    /**
     * Time just after a page load was requested; shouldOverrideUrlLoading compares against it to
     * tell redirects from taps.
     */
    private long webStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_clean);
        // Runs on the main looper 500 ms after creation; it is posted before the views are bound,
        // but runs after onCreate has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RewardAdHelper.showBackRewardAd(CleanActivity.this);
            }
        }, 500);
        // bindViews must run before bindClickListeners, because it assigns backLayout and
        // jumpView; reversing the order would throw a NullPointerException. bindViews also runs
        // handleIntent, which starts the countdown.
        bindViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so coming back to this screen requests a fresh ad and throws
        // away the old WebView together with its back history.
        loadAd();
        reloadWebView();
        // One-shot flag: it is cleared before the storage permission request, so one stored true
        // causes only one request even if onResume runs again.
        boolean isCheckPermission = (boolean) PrefUtils.get(this, "SP_CHECK_PERMISSION", false);
        if (isCheckPermission) {
            PrefUtils.put(activity, "SP_CHECK_PERMISSION", false);
            ensurePermissions(AppInfo.WRITE_STORAGE_PERMISSIONS);
        }
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        jumpView.setOnClickListener(this);
    }

    /**
     * Order matters: appContext and updateHandler are assigned before handleIntent, which needs
     * trashCleaner and posts countdown messages through updateHandler; handleIntent comes last
     * because it writes to the text and image views found above.
     */
    private void bindViews() {
        bannerContainer = findViewById(R.id.banner_container);
        adLayout = findViewById(R.id.ad_layout);
        bannerNoAd = findViewById(R.id.banner_no_ad);
        backLayout = findViewById(R.id.back_ll);
        appContext = this.getApplicationContext();
        updateHandler = new UpdateHandler(this);
        cleanLayout = findViewById(R.id.clean_ll);
        titleView = findViewById(R.id.clean_end_title);
        scanCenterView = findViewById(R.id.scan_center_view);
        unitText = findViewById(R.id.unit);
        numText = findViewById(R.id.num);
        bigSuccessText = findViewById(R.id.tv_big_clean_success);
        littleSuccessText = findViewById(R.id.tv_little_clean_success);
        endIcon = findViewById(R.id.clean_end_icon);
        jumpView = findViewById(R.id.Rel_JumpView);
        buttonText = findViewById(R.id.tv_btn_name);
        titleText = findViewById(R.id.clean_end_tv_title);
        descText = findViewById(R.id.clean_end_tv_desc);
        arrowIcon = findViewById(R.id.img_icon_up);
        scrollView = findViewById(R.id.scrollView);
        backToCleanButton = findViewById(R.id.back_to_clean_bt);
        backToCleanButton.setOnClickListener(this);
        backToCleanLayout = findViewById(R.id.back_to_clean_rl);
        // Only the default (trash clean) branch of handleIntent uses this helper.
        trashCleaner = TrashScanHelper.getInstance(appContext, "CleanActivity111");
        handleIntent();
    }

    /**
     * Maps the "statKey" extra to cleanType and sets totalSize; a missing or unknown key takes the
     * trash-clean branch. Afterwards it sets the title and promotion, starts the countdown and
     * reports a page or ad "show" event.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        String key = intent.getStringExtra("statKey");
        if (key != null && key.equals("wx_clean")) {
            cleanType = 1;
            // getLongExtra falls back to 0 when the extra is absent, so a wx_clean launch without
            // "clearSize" ends with the retry text instead of a size.
            clearSize = intent.getLongExtra("clearSize", 0L);
            totalSize = clearSize;
        } else if (key != null && key.equals("sd_clean")) {
            // The key "sd_clean" maps to type 2, whose title and ad slot belong to battery saving;
            // nothing is counted down.
            cleanType = 2;
            totalSize = 0L;
        } else if (key != null && key.equals("auto_clean")) {
            cleanType = 3;
            successText = intent.getStringExtra("successText");
            isDialog = intent.getBooleanExtra("isDialog", false);
            totalSize = 0L;
        } else if (key != null && key.equals("video_clean")) {
            cleanType = 4;
            // Records today's date under SP_SMALL_VIDEO_CLEAN_TIME; launchNextPage later compares
            // it with today to decide which extras to pass to the video scan screen.
            videoNum = intent.getIntExtra("videoNum", 0);
            PrefUtils.put(activity, "SP_SMALL_VIDEO_CLEAN_TIME", TimeUtils.today());
            totalSize = videoNum;
        } else if (key != null && key.equals("antivirus")) {
            cleanType = 5;
            // remainingSize is overwritten by remainingSize = totalSize below, and this branch
            // leaves totalSize at its field default of 0, so the antivirus countdown ends at once.
            remainingSize = 0L;
        } else {
            cleanType = 0;
            // Reads the selected size first and then starts clear() on the same helper, so the
            // figure shown is what was selected for cleaning.
            totalSize = trashCleaner.getResultInfo().selectedSize;
            trashCleaner.clear();
            PrefUtils.put(activity, "SP_CLEAN_TIME", TimeUtils.today());
        }
        // Sets title and promotion before the first countdown frame so the screen is complete when
        // the numbers start moving.
        applyTitleForType();
        remainingSize = totalSize;
        // The first step runs synchronously. With totalSize 0 the step is max(1, 0) = 1, remaining
        // goes to -1, is clamped to 0 and showFinalResult runs right away.
        updateCountdown();
        // Types 2 and 5 both fall to the last branch and report the same page name; type 5 reports
        // no ad "show" event.
        if (cleanType == 1) {
            StatsReporter.reportWxDonateAd(this, "show", null);
            NetworkUtils.reportPage(this, "wxqlresult");
        } else if (cleanType == 0) {
            StatsReporter.reportDonateAd(this, "show", null);
            NetworkUtils.reportPage(this, "cleanresult");
        } else if (cleanType == 3) {
            StatsReporter.reportSpeedUpAd(this, "show", null);
        } else if (cleanType == 4) {
            StatsReporter.reportVideoAd(this, "show", null);
        } else {
            NetworkUtils.reportPage(this, "sdzhinengcresult");
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from adLayout, stopped and destroyed before super.onDestroy, and
        // the field is nulled so later null checks skip it.
        if (webView != null) {
            adLayout.removeView(webView);
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each cleanType reads its own preference key with its own default jump type: 0→"1", 1→"2",
     * 2→"3", 3→"4", 4→"0", 5→"5". For example, a trash clean with no stored value shows promotion
     * "1" and sets resultType 1. A cleanType outside 0–5 sets no title and leaves resultType 0.
     */
    private void applyTitleForType() {
        switch (cleanType) {
            case 0:
                titleView.setText(R.string.garbage_cleaning);
                String clean_jump_type0 = (String) PrefUtils.get(activity, "SP_CLEANUP_RESULT_JUMP_0", "1");
                setResultView(clean_jump_type0);
                break;
            case 1:
                titleView.setText(R.string.scan_title);
                String clean_jump_type1 = (String) PrefUtils.get(activity, "SP_CLEANUP_RESULT_JUMP_1", "2");
                setResultView(clean_jump_type1);
                break;
            case 2:
                titleView.setText("超级省电");
                String clean_jump_type2 = (String) PrefUtils.get(activity, "SP_CLEANUP_RESULT_JUMP_2", "3");
                setResultView(clean_jump_type2);
                break;
            case 3:
                titleView.setText("手机加速");
                String clean_jump_type3 = (String) PrefUtils.get(activity, "SP_CLEANUP_RESULT_JUMP_3", "4");
                setResultView(clean_jump_type3);
                break;
            case 4:
                titleView.setText("短视频清理");
                String clean_jump_type4 = (String) PrefUtils.get(activity, "SP_CLEANUP_RESULT_JUMP_4", "0");
                setResultView(clean_jump_type4);
                break;
            case 5:
                titleView.setText("病毒查杀");
                String clean_jump_type5 = (String) PrefUtils.get(activity, "SP_CLEANUP_RESULT_JUMP_5", "5");
                setResultView(clean_jump_type5);
                break;
        }
    }

    /**
     * Turns the jump-type string into resultType, fills the icon, button, title and description of
     * the promotion panel and reports a "moreclean_show" event whose feature label matches the
     * panel and whose suffix matches cleanType. cleanType 5 gets the panel but no event. An
     * unrecognised string changes nothing, so resultType stays 0 and the panel keeps its layout
     * contents.
     */
    private void setResultView(String jumpType) {
        switch (jumpType) {
            case "0":
            case "5":
                // "0" and "5" share resultType 0, whose click in onClick only finishes this screen
                // or, when isDialog is set, opens the main screen first.
                resultType = 0;
                endIcon.setImageDrawable(getResources().getDrawable(R.drawable.clean_end_phone));
                buttonText.setText("立即清理");
                titleText.setText("手机清理");
                descText.setText("深度清理，让手机更快");
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "deepclean", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "deepclean", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "deepclean", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "deepclean", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "deepclean", "__ZS_clean_videoad");
                }
                break;
            case "1":
                resultType = 1;
                endIcon.setImageDrawable(getResources().getDrawable(R.drawable.clean_end_wx));
                buttonText.setText("立即清理");
                titleText.setText("微信清理");
                descText.setText("微信卡慢，清理一下");
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "wxclean", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "wxclean", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "wxclean", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "wxclean", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "wxclean", "__ZS_clean_videoad");
                }
                break;
            case "2":
                resultType = 2;
                endIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_super_battery));
                buttonText.setText("开启省电");
                titleText.setText("超强省电");
                descText.setText("消灭吸电虫，延长待机时间");
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "shengdian", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "shengdian", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "shengdian", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "shengdian", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "shengdian", "__ZS_clean_videoad");
                }
                break;
            case "3":
                resultType = 3;
                endIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_mem_cleanup));
                buttonText.setText("一键加速");
                titleText.setText("内存加速");
                descText.setText("毫秒级加速，告别手机卡慢");
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "upclean", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "upclean", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "upclean", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "upclean", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "upclean", "__ZS_clean_videoad");
                }
                break;
            case "4":
                resultType = 4;
                endIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_video_cleanup));
                buttonText.setText("立即清理");
                titleText.setText("视频专清");
                descText.setText("短视频专清，释放更多内存");
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "videoclean", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "videoclean", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "videoclean", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "videoclean", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_show", "videoclean", "__ZS_clean_videoad");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the ad slot name from cleanType, with "clean_result" as the fallback, and registers
     * load and interaction listeners; each listener reports stats under the same per-type reporter
     * used elsewhere, and type 5 reports none of them.
     */
    private void loadAd() {
        String item = "clean_result";
        if (cleanType == 1) {
            item = "wx_clean";
        } else if (cleanType == 0) {
            item = "clean_result";
        } else if (cleanType == 2) {
            item = "save_power";
        } else if (cleanType == 3) {
            item = "onekey_speed";
        } else if (cleanType == 4) {
            item = "video_clean";
        } else if (cleanType == 5) {
            item = "antivirus_result";
        }
        AdSdk.loadAd(CleanActivity.this, item, new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> list) {
                // Every ad callback that can change the banner height calls resetLayout, so the
                // scroll distance is measured again 500 ms later.
                resetLayout();
                if (cleanType == 1) {
                    StatsReporter.reportWxDonateAd(CleanActivity.this, "request_yes", adInfo.getCodeId());
                } else if (cleanType == 0) {
                    StatsReporter.reportDonateAd(CleanActivity.this, "request_yes", adInfo.getCodeId());
                } else if (cleanType == 2) {
                    StatsReporter.reportElecDonateAd(CleanActivity.this, "request_yes", "zhineng", adInfo.getCodeId());
                } else if (cleanType == 3) {
                    StatsReporter.reportSpeedUpAd(CleanActivity.this, "request_yes", adInfo.getCodeId());
                } else if (cleanType == 4) {
                    StatsReporter.reportVideoAd(CleanActivity.this, "request_yes", adInfo.getCodeId());
                }
                // A null or empty view list still gets the "request_yes" stat, but the banner
                // container keeps whatever it already held.
                if (list == null || list.size() <= 0) {
                    return;
                }
                // Clearing first keeps at most one banner in the container when onResume loads ads
                // repeatedly.
                bannerContainer.removeAllViews();
                bannerContainer.addView(list.get(0));
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int i, String s) {
                resetLayout();
                // adInfo is checked for null only here; the other callbacks call adInfo methods
                // without a check.
                if (adInfo != null) {
                    if (cleanType == 1) {
                        StatsReporter.reportWxDonateAd(CleanActivity.this, "request_no", adInfo.getCodeId());
                    } else if (cleanType == 0) {
                        StatsReporter.reportDonateAd(CleanActivity.this, "request_no", adInfo.getCodeId());
                    } else if (cleanType == 2) {
                        StatsReporter.reportElecDonateAd(CleanActivity.this, "request_no", "zhineng", adInfo.getCodeId());
                    } else if (cleanType == 3) {
                        StatsReporter.reportSpeedUpAd(CleanActivity.this, "request_no", adInfo.getCodeId());
                    } else if (cleanType == 4) {
                        StatsReporter.reportVideoAd(CleanActivity.this, "request_no", adInfo.getCodeId());
                    }
                }
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo adInfo, View view) {
                resetLayout();
                // Impressions are reported at most once every two seconds
                if (canReportAd) {
                    if (cleanType == 1) {
                        // The event name is the provider code from AppInfo plus "_pv"; the same
                        // pattern with "_click" and "_close" is used by the callbacks below.
                        StatsReporter.reportWxDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_pv", adInfo.getCodeId());
                    } else if (cleanType == 0) {
                        StatsReporter.reportDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_pv", adInfo.getCodeId());
                    } else if (cleanType == 2) {
                        StatsReporter.reportElecDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_pv", "zhineng", adInfo.getCodeId());
                    } else if (cleanType == 3) {
                        StatsReporter.reportSpeedUpAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_pv", adInfo.getCodeId());
                    } else if (cleanType == 4) {
                        StatsReporter.reportVideoAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_pv", adInfo.getCodeId());
                    }
                    // The flag goes back to true on the Timer's own thread after 2000 ms; each
                    // impression that gets through creates a new Timer.
                    canReportAd = false;
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            canReportAd = true;
                        }
                    }, 2000L);
                }
            }

            @Override
            public void onAdClick(AdInfo adInfo, View view) {
                // Clicks are not throttled; each one is reported.
                if (cleanType == 1) {
                    StatsReporter.reportWxDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                } else if (cleanType == 0) {
                    StatsReporter.reportDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                } else if (cleanType == 2) {
                    StatsReporter.reportElecDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", "zhineng", adInfo.getCodeId());
                } else if (cleanType == 3) {
                    StatsReporter.reportSpeedUpAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                } else if (cleanType == 4) {
                    StatsReporter.reportVideoAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                }
            }

            @Override
            public void onAdCreativeClick(AdInfo adInfo, View view) {
                // Creative clicks report the same "_click" event as plain clicks, so the two
                // cannot be told apart in the stats.
                if (cleanType == 1) {
                    StatsReporter.reportWxDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                } else if (cleanType == 0) {
                    StatsReporter.reportDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                } else if (cleanType == 2) {
                    StatsReporter.reportElecDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", "zhineng", adInfo.getCodeId());
                } else if (cleanType == 3) {
                    StatsReporter.reportSpeedUpAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                } else if (cleanType == 4) {
                    StatsReporter.reportVideoAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                }
            }

            @Override
            public void onAdClose(AdInfo adInfo, View view) {
                if (cleanType == 1) {
                    StatsReporter.reportWxDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", adInfo.getCodeId());
                } else if (cleanType == 0) {
                    StatsReporter.reportDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", adInfo.getCodeId());
                } else if (cleanType == 2) {
                    StatsReporter.reportElecDonateAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", "zhineng", adInfo.getCodeId());
                } else if (cleanType == 3) {
                    StatsReporter.reportSpeedUpAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", adInfo.getCodeId());
                } else if (cleanType == 4) {
                    StatsReporter.reportVideoAd(CleanActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", adInfo.getCodeId());
                }
            }

            // Skip, video, show-error and render-failure callbacks do nothing on this screen.
            @Override
            public void onAdSkip(AdInfo adInfo, View view) {
            }

            @Override
            public void onVideoStart(AdInfo adInfo, View view) {

            }

            @Override
            public void onVideoComplete(AdInfo adInfo, View view) {
            }

            @Override
            public void onAdShowError(AdInfo adInfo, int code, String message) {

            }

            @Override
            public void onRenderFail(AdInfo adInfo, int code, String message) {
            }
        }, null);
    }

    /**
     * Back first walks the WebView history; the activity closes only when the WebView is gone or
     * has no page to go back to.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The measurement is posted 500 ms later so the views have their post-layout heights. Distance
     * = panel + promotion + banner heights + 21 dp; e.g. 600 + 200 + 300 px plus 21 dp at density
     * 3 (63 px) gives 1163 px. The "back to clean" bar is registered with the scroll view and
     * hidden on every call.
     */
    private void resetLayout() {
        updateHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int height = cleanLayout.getHeight() + jumpView.getHeight() + bannerContainer.getHeight() + AppInfo.dpToPx(CleanActivity.this, 21.0F);
                scrollView.setDistance(height);
            }
        }, 500);
        scrollView.setView(backToCleanLayout);
        if (backToCleanLayout.getVisibility() == View.VISIBLE) {
            backToCleanLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.back_ll) {
            finish();
        } else if (id == R.id.Rel_JumpView) {
            // Battery-saving results send the FINISH_AD_RECEIVER_KEY broadcast before navigating,
            // whatever resultType is chosen.
            if (cleanType == 2) {
                Intent _Intent = new Intent();
                _Intent.setAction(AppInfo.FINISH_AD_RECEIVER_KEY);
                sendBroadcast(_Intent);
            }

            // Both paths finish this screen; only a launch with isDialog true opens the main
            // screen first.
            if (resultType == 0) {
                if (isDialog) {
                    startActivity(new Intent(this, com.belrinex.cleanmaster.plugin.clean.ui.MainActivity.class));
                    finish();
                } else {
                    finish();
                }
            } else if (resultType == 1) {
                startActivity(new Intent(this, RealScanActivity.class));
                finish();
            } else if (resultType == 2) {
                Intent intent = new Intent(this, ScanAppActivity.class);
                intent.putExtra("startType", "full");
                intent.putExtra("startFrom", "battery_icon");
                startActivity(intent);
                finish();
            } else if (resultType == 3) {
                // SP_AUTO_CLEAN_TYPE, true by default, chooses between the two memory-clean
                // screens; both get MemCleanNum 1 and no transition animation.
                boolean isTypeUp = (boolean) PrefUtils.get(this, "SP_AUTO_CLEAN_TYPE", true);
                if (isTypeUp) {
                    Intent intent = new Intent(this, MemClearTwoActivity.class);
                    intent.putExtra("MemCleanNum", 1);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Intent intent = new Intent(this, MemClearActivity.class);
                    intent.putExtra("MemCleanNum", 1);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
                finish();
            } else if (resultType == 4) {
                // launchNextPage starts the video scan screen and calls finish itself.
                launchNextPage(this);
            }
            // finish() only schedules closing, so the click stat and flag below still run with the
            // current resultType.
            reportButtonClick();
            AppInfo.sEnabled = true;
        } else if (id == R.id.back_to_clean_bt) {
            // Jumps the scroll view back to the top and hides the bar until resetLayout or the
            // scroll view shows it again.
            scrollView.scrollTo(0, 0);
            backToCleanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the "moreclean_show" events from setResultView with "moreclean_click", using the
     * same feature labels and cleanType suffixes; cleanType 5 reports nothing.
     */
    private void reportButtonClick() {
        switch (resultType) {
            case 0:
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "deepclean", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "deepclean", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "deepclean", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "deepclean", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "deepclean", "__ZS_clean_videoad");
                }
                break;
            case 1:
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "wxclean", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "wxclean", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "wxclean", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "wxclean", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "wxclean", "__ZS_clean_videoad");
                }
                break;
            case 2:
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "shengdian", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "shengdian", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "shengdian", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "shengdian", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "shengdian", "__ZS_clean_videoad");
                }
                break;
            case 3:
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "upclean", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "upclean", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "upclean", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "upclean", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "upclean", "__ZS_clean_videoad");
                }
                break;
            case 4:
                if (cleanType == 0) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "videoclean", "__ZS_clean_donead");
                } else if (cleanType == 1) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "videoclean", "__ZS_clean_wxdonead");
                } else if (cleanType == 2) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "videoclean", "__ZS_clean_elecdonead");
                } else if (cleanType == 3) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "videoclean", "__ZS_clean_jiasuad");
                } else if (cleanType == 4) {
                    StatsReporter.reportCustomEvent(this, "moreclean_click", "videoclean", "__ZS_clean_videoad");
                }
                break;
            default:
                break;
        }
    }

    // Counts the displayed size down to zero in steps of 1/20 (at least 1), one step every 50 ms
    private void updateCountdown() {
        // Integer division sets the step: totalSize 1000 gives steps of 50, so about 20 ticks or
        // one second; totalSize 7 gives 7/20 = 0, raised to 1, so 7 ticks. Any total of at least
        // 20 finishes in about 20 ticks.
        remainingSize -= Math.max(1L, totalSize / 20);
        if (remainingSize <= 0) {
            remainingSize = 0;
            showFinalResult();
        } else {
            // Message 1 comes back through UpdateHandler, which calls this method again, forming
            // the loop until zero.
            updateHandler.sendEmptyMessageDelayed(1, 50);
        }
        // The text is set after the branch, so the last frame shows the clamped value 0 formatted
        // as number and unit.
        String[] temp = FormatUtils.getFormatSizeSource(remainingSize);
        numText.setText(temp[0]);
        unitText.setText(temp[1]);
    }

    /**
     * Hides the counting view, shows the large result text chosen by cleanType and one second
     * later collapses the top panel to half height.
     */
    private void showFinalResult() {
        scanCenterView.setVisibility(View.GONE);
        bigSuccessText.setVisibility(View.VISIBLE);
        switch (cleanType) {
            case 0:
                bigSuccessText.setText(getString(R.string.clear_sdk_clear_end, FormatUtils.formatTrashSize(totalSize)));
                littleSuccessText.setText(getString(R.string.clear_sdk_clear_end, FormatUtils.formatTrashSize(totalSize)));
                break;
            case 1:
                // The retry text appears only when a wx_clean launch gave clearSize 0; any other
                // value shows the formatted totalSize.
                if (null != clearSize && clearSize == 0) {
                    bigSuccessText.setText(R.string.scan_retry_txt);
                    littleSuccessText.setText(R.string.scan_retry_txt);
                } else {
                    bigSuccessText.setText(getString(R.string.clear_sdk_clear_end, FormatUtils.formatTrashSize(totalSize)));
                    littleSuccessText.setText(getString(R.string.clear_sdk_clear_end, FormatUtils.formatTrashSize(totalSize)));
                }
                break;
            case 2:
                bigSuccessText.setText(R.string.power_retry_txt);
                littleSuccessText.setText(R.string.power_retry_txt);
                break;
            case 3:
                // An empty or missing "successText" extra falls back to the string resource.
                if (!StringUtils.isEmpty(successText)) {
                    bigSuccessText.setText(successText);
                    littleSuccessText.setText(successText);
                } else {
                    bigSuccessText.setText(R.string.auto_retry_txt_two);
                    littleSuccessText.setText(R.string.auto_retry_txt_two);
                }
                break;
            case 4:
                // With no videos the no-video text is shown; otherwise totalSize, which holds the
                // video count, is formatted as a size.
                if (videoNum == 0) {
                    bigSuccessText.setText(R.string.video_no_txt);
                    littleSuccessText.setText(R.string.video_no_txt);
                } else {
                    bigSuccessText.setText(getString(R.string.video_clear_end, FormatUtils.formatTrashSize(totalSize)));
                    littleSuccessText.setText(getString(R.string.video_clear_end, FormatUtils.formatTrashSize(totalSize)));
                }
                break;
            case 5:
                bigSuccessText.setText(R.string.no_virus);
                littleSuccessText.setText(R.string.no_virus);
                break;
            default:
                bigSuccessText.setText(R.string.video_no_txt);
                littleSuccessText.setText(R.string.video_no_txt);
                break;
        }
        // The height is read when the runnable runs, one second later, after the panel has been
        // laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateCollapse(cleanLayout, cleanLayout.getHeight(),
                        cleanLayout.getHeight() / 2, bigSuccessText, littleSuccessText, arrowIcon);
            }
        }, 1000);
    }

    /**
     * Animates the height of view from startHeight to endHeight; each frame also hides hideView
     * and shows showView and showIcon. A null view or a negative height returns without animating.
     */
    public void animateCollapse(final View view, int startHeight, int endHeight, final View hideView, final View showView, final View showIcon) {
        if (view == null || startHeight < 0 || endHeight < 0) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Changing layout params on each frame makes the parent re-measure, so the views
                // below move up with the panel.
                layoutParams.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
                hideView.setVisibility(View.GONE);
                showView.setVisibility(View.VISIBLE);
                showIcon.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("CleanDetailActivity", "start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d("CleanDetailActivity", "end");
                // Once the panel has its collapsed height, the arrow plays its animation and
                // resetLayout measures the scroll distance again from the new height.
                playArrowAnimation();
                resetLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("CleanDetailActivity", "cancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d("CleanDetailActivity", "repeat");
            }
        });
    }

    private void playArrowAnimation() {
        // The cast assumes the up_anim resource has a set as its root element.
        final AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.up_anim);
        arrowIcon.startAnimation(animationSet);
    }

    /**
     * Holds the activity only through a WeakReference, so countdown messages still queued after
     * the activity is gone find null and stop. It is created on the main thread in bindViews, so
     * messages run there.
     */
    private static class UpdateHandler extends Handler {
        private final WeakReference<CleanActivity> activityRef;

        UpdateHandler(CleanActivity cleanDetailActivity) {
            activityRef = new WeakReference<>(cleanDetailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CleanActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only message 1 is handled; any other code is ignored.
            if (msg.what == 1) {
                activity.updateCountdown();
            }
        }
    }


    /**
     * Opens the video scan screen and finishes this one. With no stored package list, or none of
     * the listed packages installed, it passes videoNum 0. Otherwise, with no recorded clean date
     * ("0") or a date from another day it passes no extra, and with a clean recorded today it
     * passes videoNum 0.
     */
    public void launchNextPage(Context context) {
        boolean isAddPackage = false;
        String packageListJson = (String) PrefUtils.get(context, "SP_PACKAGE_LIST_JSON", "");
        // An empty string is the stored default, meaning no list has been saved.
        if (packageListJson != null && !packageListJson.equals("")) {
            isAddPackage = MainFragment.hasInstalledPackage(context, JsonUtils2.parsePackages(packageListJson));
        }
        if (isAddPackage) {
            String isShowToday = (String) PrefUtils.get(context, "SP_SMALL_VIDEO_CLEAN_TIME", "0");
            if (isShowToday.equals("0")) {
                Intent intent = new Intent(context, SmallVideoScanActivity.class);
                startActivity(intent);
            } else {
                String newfirstInTime = TimeUtils.today();
                if (TimeUtils.isSameDay(newfirstInTime, isShowToday)) {
                    Intent intent = new Intent(context, SmallVideoScanActivity.class);
                    intent.putExtra("videoNum", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SmallVideoScanActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(context, SmallVideoScanActivity.class);
            intent.putExtra("videoNum", 0);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Does nothing until bindViews has set adLayout. It clears adLayout, fully tears down any old
     * WebView and builds a new one for the current home URL, so each call starts a fresh page load
     * and an empty history.
     */
    public void reloadWebView() {
        if (adLayout != null) {
            Logger.d("CleanActivity111", "[showBaiDuWebView]");
            adLayout.removeAllViews();
            if (webView != null) {
                webView.stopLoading();
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            String url = HomeUrlProvider.getInstance().getHomeUrl();
            loadWebPage(url);
        }

    }

    private void loadWebPage(String url) {
        try {
            // Creating a WebView can throw at runtime; in that case the field stays null from the
            // teardown above and the null checks in onBackPressed and onDestroy skip it.
            webView = new WebView(this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The WebView and adLayout both get screen height minus 40 dp; e.g. a 2340 px screen at
        // density 3 gives 2340 − 120 = 2220 px.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppInfo.getScreenHeight(this) - DensityUtils.dpToPx(this, 40.0F));
        webView.setLayoutParams(layoutParams);
        adLayout.getLayoutParams().height = AppInfo.getScreenHeight(this) - DensityUtils.dpToPx(this, 40.0F);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                try {
                    if (DebugFlags.enabled) {
                        Logger.d("QLockScreen", "Cookies present = " + (CookieManager.getInstance().getCookie(url) != null));
                    }
                    if (url.startsWith("http") || url.startsWith("https")) {
                        Logger.d("QLockScreen", "baidu shouldOverrideUrlLoading url=" + url);
                        long totalTime = System.currentTimeMillis() - webStartTime;
                        // Loads shortly after page start are redirects and stay in this WebView; later ones are user clicks
                        if (Math.abs(totalTime) > 800 && pageLoaded) {
                            Logger.d("CleanActivity111", "currentTime:" + System.currentTimeMillis() + "startTime:" + webStartTime + " totalTime:" + totalTime);
                            LockScreenStats.report("qlockscreen_002");
                            // With homeClickEnabled the URL goes to the callback in the SDK
                            // config, and nothing happens if none is set; otherwise it opens in
                            // BaiduWebActivity.
                            if (ConfigFlags.homeClickEnabled) {
                                //自己处理
                                if (LockScreenSDK.getInstance().getConfig().homeWebViewClick != null) {
                                    LockScreenSDK.getInstance().getConfig().homeWebViewClick.shouldOverrideUrlLoading(view, url);
                                }
                            } else {
                                BaiduWebActivity.start(view.getContext(), url);
                            }
                        } else {
                            // Early loads, or any load before the first page finishes, are
                            // reloaded in this same WebView.
                            view.loadUrl(url);
                        }
                    } else if (url.startsWith("tel:") || url.startsWith("sms:")) {
                        Logger.d("CleanActivity111", "[shouldOverrideUrlLoading] tel or sms url=" + url);
                        // tel: and sms: links go to the platform's handler through an ACTION_VIEW
                        // intent.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        Logger.d("CleanActivity111", "[shouldOverrideUrlLoading] deeplink :" + url);
                        // Other schemes are parsed as intent URIs. The component and selector are
                        // cleared and CATEGORY_BROWSABLE is added, so only activities that accept
                        // browsable links can match; the action is forced to VIEW.
                        Intent intent = Intent.parseUri(url, 0);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // startActivity runs only when at least one activity resolves, so an
                        // unhandled scheme is dropped instead of raising
                        // ActivityNotFoundException.
                        if (resolveInfos != null && resolveInfos.size() > 0) {
                            activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    return true;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.d("CleanActivity111", "[onPageStarted] url=" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d("CleanActivity111", "[onPageFinished] url=" + url);
                // The "qlockscreen_001" stat is sent once per activity instance, on the first
                // finished page of the first WebView.
                if (!pageLoaded) {
                    pageLoaded = true;
                    LockScreenStats.report("qlockscreen_001");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger.d("CleanActivity111", "[onReceivedError] errorCode=" + errorCode + ",desc=" + description + ",failingUrl=" + failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new VideoChromeClient());
        WebSettings webSettings = webView.getSettings();
        // Mixed-content mode only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        Logger.d("QLockScreen", "创建新的WebView");
        webView.loadUrl(url);
        adLayout.addView(webView);
        // The timestamp is taken after loadUrl and addView, and the 800 ms redirect window in
        // shouldOverrideUrlLoading is measured from here.
        webStartTime = System.currentTimeMillis();
    }

    /**
     * Supplies the placeholder image shown before an HTML video plays, decoded from the resources
     * held by AppContextHolder; if decoding throws, it falls back to the default poster of
     * WebChromeClient.
     */
    public class VideoChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                Bitmap defVideo = BitmapFactory.decodeResource(AppContextHolder.getInstance().getResources(),
                        ResourceIds.DrawableIds.qlockscreen_newssdk_newswebview_video_default_img);
                return defVideo;
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }
    }
}
