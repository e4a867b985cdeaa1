/*
 * Shows a dialog-style screen that plays a timed scanning animation, then swaps to a result panel
 * for the junk size passed in the "Size" extra, with a banner ad loaded alongside. onCreate builds
 * the scan views, which start the looping line animation, the progress timer and the ad request.
 * It then reads the size and builds the result views, so the size is set before the result text is
 * computed. A timer thread drives the progress and, when it finishes, swaps the panels on the UI
 * thread. Every exit goes through closeScan, and stats events are reported for show, clean, cancel
 * and ad actions.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.CleanApplication;
import com.gardetro.cleanmaster.utils.NetworkUtils;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.cleanmaster.view.TextProgressBar;
import com.gardetro.device.AppInfo;
import com.gardetro.device.TimeUtils;
import com.gardetro.mobilesafe.common.ui.helper.ActivityHelper;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;
import com.xxx.bbb.utils.FormatUtils;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AutoScanDialogActivity extends PermissionBaseActivity {

    /**
     * Only one of the two panels is visible at a time: scanProgressView while the timer runs,
     * scanResultView afterwards. The ad click handlers read scanProgressView's visibility to tell
     * which phase is active.
     */
    private RelativeLayout scanProgressView;
    private RelativeLayout scanResultView;
    private ImageView scanImg;
    private ImageView scanLineImg;
    private TextProgressBar scanProgressBar;
    private ImageView scanCloseImg;
    /**
     * Cancelled in three places: when the scan completes, from the close button, and in onDestroy,
     * so ticks stop once the screen goes away.
     */
    private Timer progressTimer;
    /**
     * Taken from the launching intent's "Size" extra, or 0 when it is absent. It feeds both texts
     * on the result panel.
     */
    private long trashSize;
    private RelativeLayout bannerContainer;


    Animation scanDownAnim;
    Animation scanUpAnim;
    /**
     * Incremented on the timer thread once per tick. Reaching 101 ends the scan.
     */
    int progress = 0;
    /**
     * Public flag that other code can read. This class only sets it, to true, in onResume.
     */
    public static boolean isVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 turns off the window's enter and exit animations, so the dialog appears
        // without a transition.
        getWindow().setWindowAnimations(0);


        setContentView(AppResources.LayoutRes2.activity_auto_scan_dialog);
        ActivityHelper.setup(this);
        CleanApplication.setCleanRunning(true);
        initScanViews();
        // Read after initScanViews but before initResultViews, which formats this value.
        trashSize = getIntent().getLongExtra("Size", 0);
        StatsReporter.reportWindowAd(activity, "show", "", null);
        NetworkUtils.recordAutoScan(this, "");
        initResultViews();

    }

    private void initScanViews() {
        scanProgressView = (RelativeLayout) findViewById(AppResources.IdRes2.autoScanView1);
        scanResultView = (RelativeLayout) findViewById(AppResources.IdRes2.autoScanView2);
        scanImg = (ImageView) findViewById(AppResources.IdRes2.dialog_AutoScan_Img);
        scanLineImg = (ImageView) findViewById(AppResources.IdRes2.dialog_AutoScan_line_Img);
        scanProgressBar = (TextProgressBar) findViewById(AppResources.IdRes2.Scan_progress_bar);
        scanCloseImg = (ImageView) findViewById(AppResources.IdRes2.dialog_AutoScan_Img_Close);

        startLineAnimation();

        scanProgressBar.setMax(100);
        progressTimer = new Timer();
        // Fires at once and then every 20 ms. At one step per tick, the bar goes from 0 to 100 in
        // 101 ticks, about 2 seconds.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                scanProgressBar.setProgress(progress++);
                // After the tick that sets 100, progress becomes 101, so the timer cancels itself.
                // The panel swap is posted with runOnUiThread because view visibility must change
                // on the UI thread.
                if (progress > 100) {
                    progressTimer.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scanProgressView.setVisibility(View.GONE);
                            scanResultView.setVisibility(View.VISIBLE);
                            // Records the completion time under SP_AUTO_SCAN_TIME.
                            PrefUtils.putValue(activity, "SP_AUTO_SCAN_TIME", TimeUtils.getNowTime());
                            StatsReporter.reportWindowAd(activity, "show", "", null);
                        }
                    });
                }
            }
        }, 0, 20);

        scanCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the timer so it cannot post the panel swap after the screen has finished.
                if(progressTimer!=null){
                    progressTimer.cancel();
                }
                StatsReporter.reportWindowAd(activity, "cancel_click", "", null);
                closeScan();
            }
        });

        // The ad is requested while the scan is still running, so it may arrive in either phase.
        loadBannerAd();

    }

    private void initResultViews() {
        LinearLayout closeLayout = (LinearLayout) findViewById(AppResources.IdRes2.Linear_view_close);
        TextView trashSizeView = (TextView) findViewById(AppResources.IdRes2.dialog_AutoScan_Num2);
        TextView descView = (TextView) findViewById(AppResources.IdRes2.dialog_AutoScan_Desc2);
        TextView cleanButton = (TextView) findViewById(AppResources.IdRes2.dialog_Auto_Scan_CleanTv2);
        ImageView closeButton = (ImageView) findViewById(AppResources.IdRes2.dialog_AutoScan_Img_Close2);


        String aaa = FormatUtils.formatTrashSize(trashSize) + "";
        trashSizeView.setText(aaa + "");
        int junkSize = 0;
        // Element [0] holds the number text and element [1] the unit. The number is parsed for the
        // description below; if it is not a valid float, a random value from 0 to 899 is used
        // instead.
        String[] formatSizeSource = FormatUtils.getFormatSizeSource(trashSize);
        String trashSizeStr = formatSizeSource[0];
        String unit = formatSizeSource[1];
        float trashTemp = 0;
        try {
            trashTemp = Float.parseFloat(trashSizeStr);
        } catch (NumberFormatException e) {
            trashTemp = new Random().nextInt(900);
        }
        // The branch depends on the unit's hash and text. The first branch gives a random 90–99.
        // The second uses the linear formula when 1 < trashTemp < 900 (e.g. 100 gives rint(35.609)
        // = 36) and a random 90–99 otherwise. Any other unit gives a random 10–20.
        int unitHash = unit.hashCode();
        if (unitHash == 2267 && unit.equals("")) {
            junkSize = (int) (90 + Math.random() * 10);
        } else if (unitHash == 2453 && unit.equals("")) {
            if (trashTemp > 1 && trashTemp < 900) {
                junkSize = (int) Math.rint(0.07129 * trashTemp + 28.48);
            } else {
                junkSize = (int) (90 + Math.random() * 10);
            }
        } else {
            junkSize = (int) (10 + Math.random() * 11);
        }

        // The markup wraps junkSize in a coloured bold font tag.
        descView.setText(Html.fromHtml("垃圾大小超过<font color=\"#FC6653\"><b>" + junkSize + ""));

        // The clean button and a tap on the result panel act the same way. Each reports
        // clean_click, sends the remote request, opens SplashActivity tagged "auto_scan", then
        // finishes this screen.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportWindowAd(activity, "clean_click", "", null);
                RemoteConfigManager.sendTestRequest(AutoScanDialogActivity.this, "");
                Intent homeIntent = new Intent(AutoScanDialogActivity.this, SplashActivity.class);
                homeIntent.putExtra("tag", "auto_scan");
                startActivity(homeIntent);
                closeScan();
            }
        });

        // Both close controls on the result panel report cancel_click and finish.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportWindowAd(activity, "cancel_click", "", null);
                closeScan();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportWindowAd(activity, "cancel_click", "", null);
                closeScan();
            }
        });

        scanResultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportWindowAd(activity, "clean_click", "", null);
                RemoteConfigManager.sendTestRequest(AutoScanDialogActivity.this, "");
                Intent homeIntent = new Intent(AutoScanDialogActivity.this, SplashActivity.class);
                homeIntent.putExtra("tag", "auto_scan");
                startActivity(homeIntent);

                closeScan();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the default handler, so it does not close the screen; only the
        // close and clean controls do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The single exit point used by every close and clean action.
     */
    private void closeScan() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a screen destroyed mid-scan, when the timer would otherwise keep ticking.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the banner when the screen is paused. The null check covers a pause before
        // loadBannerAd has assigned the container.
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private void startLineAnimation() {
        // Two 500 ms linear translations move the scan line from the top of its parent to the
        // bottom and back. Each animation's end listener starts the other, giving an endless
        // back-and-forth. Fill-after holds the line at its end position in between.
        scanDownAnim = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
         scanUpAnim = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        scanUpAnim.setRepeatMode(Animation.RESTART);
        scanUpAnim.setInterpolator(new LinearInterpolator());
        scanUpAnim.setDuration(500);
        scanUpAnim.setFillEnabled(true);
        scanUpAnim.setFillAfter(true);
        scanUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanLineImg.startAnimation(scanDownAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scanDownAnim.setRepeatMode(Animation.RESTART);
        scanDownAnim.setInterpolator(new LinearInterpolator());
        scanDownAnim.setDuration(500);
        scanDownAnim.setFillEnabled(true);
        scanDownAnim.setFillAfter(true);
        scanDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scanLineImg.startAnimation(scanUpAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scanLineImg.startAnimation(scanDownAnim);
    }

    private void loadBannerAd() {
        bannerContainer = (RelativeLayout) findViewById(AppResources.IdRes2.banner_container);
        // 联网状态
        if (!NetworkUtils.isNetworkConnected(CleanApplication.getContext())) {
            bannerContainer.setVisibility(View.GONE);
        }

        AdSdk.loadAd(this, "", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> list) {
                StatsReporter.reportWindowAd(activity, "request_yes", "", adInfo.getCodeId());
                // Only the first returned view is added to the container.
                if (list != null && list.size() > 0) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    bannerContainer.addView(list.get(0));
                }

            }

            @Override
            public void onAdFailed(AdInfo adInfo, int i, String s) {
                // A failure without an AdInfo is not reported and leaves the container as it is.
                if (adInfo != null) {
                    StatsReporter.reportWindowAd(activity, "request_no", "", adInfo.getCodeId());
                    bannerContainer.setVisibility(View.GONE);
                }

            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo adInfo, View view) {
                // The event name is the provider's platform code.
                StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "", "", adInfo.getCodeId());
            }

            @Override
            public void onAdShowFailed(AdInfo adInfo, int i, String s) {
            }

            @Override
            public void onAdClick(AdInfo adInfo, View view) {
                // Both phases report the same click event, but after the scan finishes the remote
                // request is also sent. The banner is hidden after any click.
                if (scanProgressView.getVisibility() == View.GONE) {
                    RemoteConfigManager.sendTestRequest(AutoScanDialogActivity.this, "");
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", "", adInfo.getCodeId());
                } else {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", "", adInfo.getCodeId());
                }
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClickBody(AdInfo adInfo, View view) {
                if (scanProgressView.getVisibility() == View.GONE) {
                    RemoteConfigManager.sendTestRequest(AutoScanDialogActivity.this, "");
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", "", adInfo.getCodeId());
                } else {
                    StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", "", adInfo.getCodeId());
                }
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClickFailed(AdInfo adInfo, int i, String s) {

            }

            @Override
            public void onAdClose(AdInfo adInfo, View view) {
                StatsReporter.reportWindowAd(activity, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", "", adInfo.getCodeId());
                // Removes only the closed ad's view. The container's visibility is left unchanged.
                bannerContainer.removeView(view);
            }

            @Override
            public void onAdReady(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdSkip(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdComplete(AdInfo adInfo, View view) {

            }
        }, null);
    }
}
