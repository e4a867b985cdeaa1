/*
 * Shows the memory clean result text in a short-lived window and closes itself on a timer. The
 * text and source flags come from the intent that MemClearActivity builds, and a missing intent or
 * empty text closes the window at once. When opened from a dialog, it reveals a deep-clean panel
 * after one second; tapping the panel opens SplashActivity, and the window closes three seconds
 * after the panel appears. Otherwise the window closes after two seconds. Every close goes through
 * the overridden finish, and onDestroy cancels the timers.
 */
package com.gardetro.cleanmaster.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetro.analytics.Analytics;
import com.gardetro.cleanmaster.R;
import com.gardetro.cleanmaster.utils.StatsReporter;

import java.util.HashMap;

/**
 * 内存清理结果悬浮窗口
 */
public class MemClearFloatWindow extends PermissionBaseActivity {

    private RelativeLayout closeView;
    private RelativeLayout upLayout;
    private RelativeLayout downLayout;
    private TextView upText;
    private ImageView downIcon;
    private TextView downText;

    /**
     * Set to -1 only when there is no intent, which makes onCreate finish immediately.
     */
    private int flag = 0;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lifetime of the window in milliseconds when it is not opened from a dialog; set to 2000 in
     * onCreate.
     */
    private long displayMs;

    private boolean fromApk;
    private boolean fromMemDialog;

    private boolean fromDialog = false;

    private AnimationDrawable arrowAnimation;

    private Boolean deepEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(0);
        setContentView(R.layout.mem_clear_float_window);
        closeView = findViewById(R.id.viewClose);
        upLayout = findViewById(R.id.relative_layout_up);
        downLayout = findViewById(R.id.relative_layout_down);
        upText = findViewById(R.id.text_view_up);
        downIcon = findViewById(R.id.image_view_down);
        downText = findViewById(R.id.text_view_down);
        // The arrow view's background must be an AnimationDrawable, or this cast throws.
        arrowAnimation = (AnimationDrawable) findViewById(R.id.image_view_down_arrow).getBackground();


        Intent intent = getIntent();
        String str = null;
        if (intent != null) {
            str = intent.getStringExtra("key_content_str");
        }
        if (intent != null) {
            flag = intent.getIntExtra("key_flag", 0);
        } else {
            flag = -1;
        }
        if (intent != null) {
            fromDialog = intent.getBooleanExtra("is_dialog", false);
        }
        if (intent != null) {
            fromApk = intent.getBooleanExtra("is_apk", false);
        }
        if (intent != null) {
            fromMemDialog = intent.getBooleanExtra("is_memdialog", false);
        }
        // Returning right after finish skips the timers and listeners, so nothing is posted for a
        // window that never shows content; for example, an empty or missing text ends here.
        if (TextUtils.isEmpty(str) || flag == -1) {
            finish();
            return;
        }
        deepEnabled = false;

        // The text is parsed as HTML, so any markup in the passed string is rendered as styling.
        upText.setText(Html.fromHtml(str));
        displayMs = 2000;

        // The deep-clean panel starts hidden, and only the dialog path below shows it.
        downLayout.setVisibility(View.GONE);

        // Dialog path: the panel appears after 1 s and the window closes 3 s later, about 4 s in
        // total. Other paths close after displayMs.
        if (fromDialog) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    StatsReporter.reportPermanentNotification(activity, "deepwin_show");
                    downLayout.setVisibility(View.VISIBLE);
                    if (arrowAnimation != null) {
                        arrowAnimation.start();
                    }
                    // This delay runs on the same handler, so the removeCallbacksAndMessages
                    // call in onDestroy cancels it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            finish();
                        }
                    }, 3000);
                }
            }, 1000);
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, displayMs);
        }

        downLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Statistics go to exactly one channel, checked in order: APK source first, then
                // the memory dialog, then the notification channel.
                if (fromApk) {
                    StatsReporter.reportJsIcon(MemClearFloatWindow.this,"icon_deepclick");
                }else if (fromMemDialog) {
                    HashMap<String,Object> statsMap = new HashMap<>();
                    statsMap.put("action", "deepclean_click");
                    statsMap.put("type", "jiasu");
                    Analytics.INSTANCE.onEvent(activity, "__ZS_clean_windowad", statsMap);
                }else {
                    StatsReporter.reportPermanentNotification(activity, "deepwin_click");
                }

                Intent mIntent = new Intent();
                mIntent.setClass(activity, SplashActivity.class);
                startActivity(mIntent);

                finish();


            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the arrow animation and drops any pending show or close runnables, so none of them
        // runs after destruction.
        if (arrowAnimation != null) {
            arrowAnimation.stop();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the window right away, and the key is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
