/*
 * Shows a short-lived top push banner in one of three variants, chosen by the PushId extra (1001,
 * 1002 or 1003), with PushStr inserted into its text. A Timer counts a progress bar down from
 * 1000, one step every 5 ms, and closes the page when the count goes negative. Tapping the sliding
 * layout reports the click, opens SplashActivity with a tag for that variant, cancels the push and
 * closes. Sliding away, tapping the content area and pausing all close the page too. Every close
 * goes through finish(), which cancels the timer.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.utils.PrefUtils;
import com.belrinex.cleanmaster.plugin.clean.utils.PushNotifier;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.cleanmaster.view.SildingFinishLayout;
import com.gardetro.device.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PushActivity extends PermissionBaseActivity {
    /**
     * Remaining countdown steps. The Timer's background thread decrements it after onCreate sets
     * it to 1000.
     */
    int progress = 0;
    private SildingFinishLayout slidingLayout;
    private Timer timer;
    private int pushId;
    private String pushText;
    private ProgressBar progressBar;
    private LinearLayout pushLayout;
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(0);
        setContentView(AppResources.LayoutRes2.activity_push_clean);
        initViews();
        setupSlidingFinish();

        // A java.util.Timer runs its tasks on its own background thread, not on the UI thread.
        timer = new Timer();
        progressBar.setMax(1000);
        progress = 1000;
        // 进度条倒计时，走完后关闭页面
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                progressBar.setProgress(progress--);
                if (progress < 0) {
                    timer.cancel();
                    closeActivity();
                }
            }
        }, 0, 5);

        // Records when this push was shown and clears the pending-push flag and id, so that
        // pending entry counts as consumed.
        PrefUtils.put(activity, "SP_NOW_PUSH_VIEW_TIME", TimeUtils.currentTime());
        PrefUtils.put(activity, "SP_NEWEST_PUSH_VIEW_ISHAVE", false);
        PrefUtils.put(activity, "SP_NEWEST_PUSH_VIEW_ID", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cancelled in finish(). Calling Timer.cancel again has no further effect, so both
        // calls are harmless.
        if (timer != null)
            timer.cancel();
    }

    private void initViews() {
        Intent intent = this.getIntent();
        // With no intent the id falls back to 0. That skips the variant setup below, and a later
        // tap only cancels and closes.
        pushId = intent != null ? intent.getIntExtra("PushId", 0) : 0;
        // If the extra is missing, getStringExtra returns null, which the string concatenation
        // below renders as the text "null".
        pushText = intent != null ? intent.getStringExtra("PushStr") : "";
        pushLayout = (LinearLayout) findViewById(AppResources.IdRes2.push_activity_view);
        contentLayout = (LinearLayout) findViewById(AppResources.IdRes2.push_linear_view);
        progressBar = (ProgressBar) findViewById(AppResources.IdRes2.push_title_progress);
        slidingLayout = (SildingFinishLayout) findViewById(AppResources.IdRes2.sildingFinishLayout);
        // The sliding layout is its own touch target, so swipes anywhere on it are tracked.
        slidingLayout.setTouchView(slidingLayout);

        LinearLayout wifiView = (LinearLayout) findViewById(AppResources.IdRes2.push_wifi_view);
        LinearLayout wxView = (LinearLayout) findViewById(AppResources.IdRes2.push_wx_view);
        LinearLayout sdView = (LinearLayout) findViewById(AppResources.IdRes2.push_sd_view);

        TextView wxDescText = (TextView) findViewById(AppResources.IdRes2.wx_push_desc);
        TextView wifiTitleText = (TextView) findViewById(AppResources.IdRes2.wifi_push_title);
        TextView sdTitleText = (TextView) findViewById(AppResources.IdRes2.sd_push_title);
        // Only the three known ids change visibility. Any other non-zero id leaves all three
        // panels as the layout defines them.
        if (pushId != 0)
            switch (pushId) {
                case 1001: {
                    wifiView.setVisibility(View.VISIBLE);
                    wxView.setVisibility(View.GONE);
                    sdView.setVisibility(View.GONE);
                    // pushText is concatenated into the HTML before parsing, so it renders with
                    // the bold coloured styling.
                    wifiTitleText.setText(Html.fromHtml("已安全连接<font color=\"#3C7EFB\"><b>" + pushText + "</b></font>"));
                    StatsReporter.reportTopWindow(activity, "show", "wifi");
                    break;
                }
                case 1002: {
                    wxView.setVisibility(View.VISIBLE);
                    sdView.setVisibility(View.GONE);
                    wifiView.setVisibility(View.GONE);
                    wxDescText.setText(Html.fromHtml("发现<font color=\"#FC6653\"><b>" + pushText + ""));
                    StatsReporter.reportTopWindow(activity, "show", "wxclean");
                    break;
                }
                case 1003: {
                    sdView.setVisibility(View.VISIBLE);
                    wxView.setVisibility(View.GONE);
                    wifiView.setVisibility(View.GONE);
                    sdTitleText.setText(Html.fromHtml("发现<font color=\"#FC6653\"><b>" + pushText + ""));
                    StatsReporter.reportTopWindow(activity, "show", "eleconsumer");
                    break;
                }
            }

        slidingLayout.setOnMyClickListener(new SildingFinishLayout.OnMyClickListener() {
            @Override
            public void onClick(View v) {
                // Each known id sends two reports and starts SplashActivity. 1001 sends no tag,
                // 1002 sends "wx_push" and 1003 sends "sd_push". Unknown ids skip straight to the
                // shared steps after the switch.
                switch (pushId) {
                    case 1001: {
                        StatsReporter.reportTopWindow(activity, "click", "wifi");
                        StatsReporter.reportNotificationBar(activity, "close_top", "wifi");
                        Intent intent = new Intent(PushActivity.this, SplashActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 1002: {
                        StatsReporter.reportTopWindow(activity, "click", "wxclean");
                        StatsReporter.reportNotificationBar(activity, "close_top", "wxclean");
                        Intent intent = new Intent(PushActivity.this, SplashActivity.class);
                        intent.putExtra("tag", "wx_push");
                        startActivity(intent);
                        break;
                    }
                    case 1003: {
                        StatsReporter.reportTopWindow(activity, "click", "eleconsumer");
                        StatsReporter.reportNotificationBar(activity, "close_top", "eleconsumer");
                        Intent intent = new Intent(PushActivity.this, SplashActivity.class);
                        intent.putExtra("tag", "sd_push");
                        startActivity(intent);
                        break;
                    }
                }
                RemoteConfigManager.sendTestRequest(PushActivity.this, "");
                // Runs for every id, including unmatched ones, passing this push's id and a source
                // label.
                PushNotifier.getInstance().cancelPush(
                        PushActivity.this, pushId, "pushActivity");
                closeActivity();
            }
        });

        // A tap on the content area closes the page without reporting or launching anything.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();

            }
        });


    }

    /**
     * Shared close path used by the timer, the banner tap and onPause.
     */
    private void closeActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any loss of foreground, including the launch of SplashActivity, closes the banner.
        closeActivity();
    }

    private void setupSlidingFinish() {
        slidingLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSlidingFinishListener() {
            @Override
            public void onSlidingFinish() {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        if (timer != null)
            timer.cancel();
    }
}
