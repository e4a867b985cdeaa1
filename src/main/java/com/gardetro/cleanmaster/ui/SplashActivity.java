/*
 * Runs the launch screen in two modes, chosen by the stored SP_FIRST_INTO flag: before the user
 * accepts the agreement it shows an agreement screen with a start button and a spinner, and
 * afterwards it shows a splash or video ad. The flag is set only when the user ticks the box and
 * taps start. Ad callbacks, an 8000 ms handler timeout and the lifecycle methods all lead to
 * goToMain. goToMain picks the next screen from the launch intent's "tag" and "type" extras, or
 * just finishes when the intent marks a background launch. Two flags, wasStopped and adDismissed,
 * decide whether resuming should leave the screen.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.AppResources;
import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.gardetro.cleanmaster.batterymaster.ui.ScanAppActivity;
import com.gardetro.cleanmaster.keepalive.KeepAliveManager;
import com.gardetro.cleanmaster.utils.PageReporter;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.belrinex.cleanmaster.plugin.clean.utils.WeakHandler;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.cleanmaster.wxclean.wx.RealScanActivity;
import com.gardetro.device.AppInfo;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.SplashAdListener;
import com.sdk.ad.base.listener.VideoAdListener;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.util.AdLogger;

/**
 * 欢迎页
 */
public class SplashActivity extends PermissionBaseActivity implements View.OnClickListener, WeakHandler.Callback {
    private FrameLayout mainLayout;
    private FrameLayout splashContainer;
    private TextView startButton;
    private RelativeLayout adLayout;

    private CheckBox userPactCheckBox;
    private TextView userPactTextView;

    private ImageView outerCircle;
    private RelativeLayout loadingLayout;

    /**
     * This activity is passed as the handler's callback, and onMessage treats what == 1 as the ad
     * timeout. Both the timeout message and the delayed ad-load runnable go through this handler,
     * so removeCallbacksAndMessages(null) cancels both.
     */
    private final WeakHandler handler = new WeakHandler(this);
    /**
     * Set when an ad reports loaded, cached or failed. Once it is true, onMessage skips goToMain,
     * so a late timeout does not cut a running ad short.
     */
    private boolean adLoaded;
    /**
     * Ad timeout for the post-agreement mode: 8 * 1000 = 8000 ms after showSplash queues message
     * 1. It is static, so every instance shares it.
     */
    private static int splashDelayMillis = 8 * 1000;
    /**
     * Set in onStop only after the agreement has been accepted. onResume then treats any return to
     * the screen as a reason to cancel pending work and leave.
     */
    private boolean wasStopped;
    /**
     * Taken from the "background" extra. When it is true, goToMain finishes without starting
     * another screen.
     */
    private boolean fromBackground = false;
    /**
     * tag and type come from intent extras and are null when the extras are absent; goToMain
     * checks for null before comparing.
     */
    private String tag = "";
    private String type = "";
    /**
     * Also acts as a foreground marker: onResume sets it true and onPause clears it. onAdDismissed
     * either leaves at once when it is true or sets it, so that the next onResume leaves.
     */
    private boolean adDismissed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout2.activity_splash);
        PageReporter.reportPage(this, "flashscreen");
        // findViews must bind the views before initStartButton and showSplash use them.
        findViews();
        initStartButton();
        showSplash();

        Intent intent = getIntent();
        fromBackground = intent.getBooleanExtra("background", false);
        tag = intent.getStringExtra("tag");
        type = intent.getStringExtra("type");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch into the existing instance replaces the routing extras, so goToMain follows
        // the newest launch.
        fromBackground = intent.getBooleanExtra("background", false);
        tag = intent.getStringExtra("tag");
        type = intent.getStringExtra("type");
    }

    private void showSplash() {
        // Without the agreement flag, the agreement screen and spinner are shown. The spinner's
        // delayed runnable still loads an ad after 1500 ms.
        if (!PrefUtils.getBoolean(this, "SP_FIRST_INTO")) {
            mainLayout.setVisibility(View.VISIBLE);
            startLoadingAnimation();
            adLayout.setVisibility(View.GONE);
        } else {
            mainLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);

            // Arms the timeout: if no ad reports within 8000 ms, onMessage calls goToMain.
            handler.sendEmptyMessageDelayed(1, splashDelayMillis);
            // KEY_SPLASH_TYPE defaults to "0". Only "1" selects the plain splash ad; any other
            // value selects the video ad, which falls back to the splash ad on error.
            String splashTye = (String) PrefUtils.getValue(this, "KEY_SPLASH_TYPE", "0");
            if("1".equals(splashTye)) {
                loadSplashAd();
            } else{
                loadVideoSplashAd();
            }
        }
    }

    private void loadVideoSplashAd() {
        AdSdk.loadVideoAd(this, "main_splash_video", new VideoAdListener() {
            @Override
            public void onError(AdInfo adInfo, int error, String msg) {
                AdLogger.log(msg);
                // A video failure does not set adLoaded, so the timeout from showSplash stays
                // armed while the splash ad loads.
                loadSplashAd();
            }

            @Override
            public void onAdLoaded(AdInfo adInfo) {
                AdLogger.log("");
                // Marks the ad as present so the pending timeout does nothing. The timeout message
                // itself stays queued.
                adLoaded = true;
            }

            @Override
            public void onCached(AdInfo adInfo) {
                AdLogger.log("onCached");
                adLoaded = true;
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdClose(AdInfo adInfo) {
                // Closing the video is the only video callback that leaves the screen; showing it
                // just hides the spinner.
                goToMain();
            }

            @Override
            public void onAdShow(AdInfo adInfo) {
                hideLoading();
            }

            @Override
            public void onVideoComplete(AdInfo adInfo) {

            }

            @Override
            public void onSkippedVideo(AdInfo adInfo) {

            }
        });
    }

    private void loadSplashAd() {
        // The "prepare" event is reported before requesting the "splash_1" slot, which renders
        // into splashContainer.
        StatsReporter.reportScreenAd(activity, "prepare", "");

        AdSdk.loadSplashAd(this, "splash_1", splashContainer, new SplashAdListener() {
            @Override
            public void onError(AdInfo adInfo, int error, String msg) {
                StatsReporter.reportScreenAd(activity, "request_no", adInfo.getCodeId());
                // A failed request counts as handled, so the later timeout cannot call goToMain a
                // second time; this path leaves at once.
                adLoaded = true;
                goToMain();
            }

            @Override
            public void onAdLoaded(AdInfo adInfo, View view) {

                StatsReporter.reportScreenAd(activity, "request_yes", adInfo.getCodeId());
                adLoaded = true;
                // Cancels the timeout and any runnable still pending on the handler, because the
                // ad now decides when the screen closes.
                handler.removeCallbacksAndMessages(null);
                adLayout.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAdClicked(AdInfo adInfo) {
                Log.d("SplashActivity", "onAdClicked");
                // Event names are the provider's platform code followed by a suffix such as
                // "_click", "_request_timeout" or "_close".
                StatsReporter.reportScreenAd(activity, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
            }

            @Override
            public void onTimeout(AdInfo adInfo) {
                StatsReporter.reportScreenAd(SplashActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_request_timeout", adInfo.getCodeId());
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                Log.d("SplashActivity", "");
                StatsReporter.reportScreenAd(SplashActivity.this, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", adInfo.getCodeId());
            }

            @Override
            public void onAdDismissed(AdInfo adInfo) {
                // Leaves now when the screen is in the foreground; otherwise the move is deferred
                // to onResume (see adDismissed).
                adLayout.setVisibility(View.GONE);
                if(adDismissed) {
                    goToMain();
                } else {
                    // 未处于前台时，等 onResume 再跳转
                    adDismissed = true;
                }
            }

            @Override
            public void onAdShow(AdInfo adInfo, View view) {
                // The show event name is the bare platform code. Showing the ad also removes the
                // spinner.
                StatsReporter.reportScreenAd(activity, AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "", adInfo.getCodeId());
                hideLoading();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // From here on the screen counts as not in the foreground, so an ad dismissed while paused
        // defers leaving to onResume.
        adDismissed = false;
    }

    /**
     * 跳转主页面
     */
    private void goToMain() {
        // Before the agreement is accepted there is no next screen: any ad outcome only hides the
        // spinner, and the user stays on the agreement screen.
        if (!PrefUtils.getBoolean(this, "SP_FIRST_INTO")) {
            hideLoading();
            return;
        }
        // A launch flagged as coming from the background only closes this screen, so whatever was
        // beneath it shows again.
        if (fromBackground) {
            splashContainer.removeAllViews();
            finish();
        } else {
            // "auto_scan", "wx_push" and "sd_push" each open their own screen. Any other tag,
            // including null, opens MainActivity, and a non-empty tag is passed on as its "tag"
            // extra.
            if (tag != null && tag.equals("auto_scan")) {
                startActivity(new Intent(SplashActivity.this, CleanActivity.class));
            } else if (tag != null && tag.equals("wx_push")) {

                startActivity(new Intent(SplashActivity.this, RealScanActivity.class));
            } else if (tag != null && tag.equals("sd_push")) {
                Intent intent = new Intent(SplashActivity.this, ScanAppActivity.class);
                intent.putExtra("startType", "full");
                intent.putExtra("startFrom", "battery_icon");
                startActivity(intent);
            } else {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                if (tag != null && !tag.equals("")) {
                    intent.putExtra("tag", tag);
                }
                startActivity(intent);
            }
            // Known notification types report a click for their channel. Any non-empty type, known
            // or not, also sends the remote-config request.
            if (type != null && !type.equals("")) {
                switch (type) {
                    case "wxPushClick":
                        StatsReporter.reportNotificationBar(activity, "click", "wxclean");
                        break;

                    case "sdPushClick":
                        StatsReporter.reportNotificationBar(activity, "click", "eleconsumer");
                        break;

                    case "wifiPushClick":
                        StatsReporter.reportNotificationBar(activity, "click", "wifi");
                        break;

                }

                RemoteConfigManager.sendTestRequest(this,"");
            }
            // The ad container is emptied before the activity finishes.
            splashContainer.removeAllViews();
            finish();
        }
    }


    /**
     * 开始动画
     */
    private void startLoadingAnimation() {
        // One full turn around the view's centre every 2000 ms at constant speed, repeated until
        // hideLoading clears it.
        loadingLayout.setVisibility(View.VISIBLE);
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        outerCircle.startAnimation(animation);

        // After 1500 ms, the same splash-type choice as in showSplash loads an ad, even on the
        // agreement screen. No timeout is armed on this path.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String splashTye = (String) PrefUtils.getValue(SplashActivity.this, "KEY_SPLASH_TYPE", "0");
                if ("1".equals(splashTye)) {
                    loadSplashAd();
                } else{
                    loadVideoSplashAd();
                }
            }
        }, 1500);
    }

    /**
     * 隐藏
     */
    private void hideLoading() {
        // Acts only while the loading layout is visible, so later calls from other callbacks do
        // nothing.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            outerCircle.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // Once the agreement is accepted, returning after onStop cancels the timeout and pending
        // runnable and leaves at once. This check runs before super.onResume.
        if (PrefUtils.getBoolean(SplashActivity.this,
                "SP_FIRST_INTO") && wasStopped) {
            handler.removeCallbacksAndMessages(null);
            goToMain();
        }

        super.onResume();

        // An ad dismissed while paused leaves adDismissed true, so resuming completes the deferred
        // move. isFinishing stops a second goToMain when the check above has already finished the
        // activity.
        if(adDismissed && !isFinishing()) {
            goToMain();
        }

        // Marks the screen as in the foreground for onAdDismissed.
        adDismissed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Counted only after acceptance, so leaving the agreement screen and coming back does not
        // trigger goToMain.
        if (PrefUtils.getBoolean(SplashActivity.this,
                "SP_FIRST_INTO")) {
            wasStopped = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot fire after destruction.
        handler.removeMessages(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back and home key codes, so they never reach the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initStartButton() {
        startButton.setOnClickListener(this);
        // Runs from onCreate on every launch, whichever mode follows.
        KeepAliveManager.startCoreService(2);
    }

    private void findViews() {
        mainLayout = findViewById(AppResources.id2.main_ll);
        startButton = findViewById(AppResources.id2.start_btn);
        splashContainer = findViewById(AppResources.id2.splash_container);
        adLayout = findViewById(AppResources.id2.ad_rl);

        userPactCheckBox = findViewById(AppResources.id2.user_pact_cb);
        userPactTextView = findViewById(AppResources.id2.user_pact_tv);

        outerCircle = findViewById(AppResources.id2.outer_circle);
        loadingLayout = findViewById(AppResources.id2.loading);

        // The agreement text carries link spans, and LinkMovementMethod makes them respond to
        // taps.
        userPactTextView.setText(buildPactText());
        userPactTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id2.start_btn) {
            // The box must be ticked. The flag is saved before leaving, so later launches take the
            // ad path in showSplash.
            if (userPactCheckBox.isChecked()) {
                PrefUtils.putBoolean(SplashActivity.this, "SP_FIRST_INTO", true);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            } else {
                Toast.makeText(SplashActivity.this, AppResources.string2.user_noagree_pact, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Only the timeout message counts, and only while no ad has reported loaded, cached or
        // failed.
        if (msg.what == 1 && !adLoaded) {
            goToMain();
        }
    }

    private SpannableString buildPactText() {
        if ("weatherwhole".equals("helper")) {
            SpannableString ret = new SpannableString(getString(AppResources.string2.pact));
            ret.setSpan(new URLSpan("http://service.provider.example/permit_cleanhelper"), 6, 14,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, 14, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            ret.setSpan(new URLSpan("http://service.provider.example/shield_cleanhelper"), 15, 21,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.setSpan(new ForegroundColorSpan(Color.parseColor("")), 15, 21, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            return ret;
        } else if ("weatherwhole".equals("assistant")) {
            SpannableString ret = new SpannableString(getString(AppResources.string2.pact));
            ret.setSpan(new URLSpan("http://service.provider.example/permit_cleanassistant"), 6, 14,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, 14, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);

            ret.setSpan(new URLSpan("http://service.provider.example/shield_cleanassistant"), 15, 21,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.setSpan(new ForegroundColorSpan(Color.parseColor("")), 15, 21, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            return ret;
        } else {
            // Spans use fixed character offsets into the pact string: 6 to 14 covers eight
            // characters and 15 to 21 covers six. The string must therefore be at least 21
            // characters long, or setSpan throws.
            SpannableString ret = new SpannableString(getString(AppResources.string2.pact));
            ret.setSpan(new URLSpan("http://service.provider.example/permit"), 6, 14,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.setSpan(new ForegroundColorSpan(getResources().getColor(com.gardetro.cleanmaster.R.color.splash_pact_link)), 6, 14,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ret.setSpan(new URLSpan("http://service.provider.example/shield"), 15, 21,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ret.setSpan(new ForegroundColorSpan(getResources().getColor(com.gardetro.cleanmaster.R.color.splash_pact_link)), 15, 21, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            return ret;
        }
    }
}
