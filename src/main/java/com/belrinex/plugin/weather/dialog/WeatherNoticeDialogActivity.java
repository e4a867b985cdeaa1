/*
 * Shows the weather notice as a dimmed, dialog-style activity with an ad below it. onCreate
 * inflates the layout, dims the window and fills the title, message and button text from the
 * extras set by the boot receiver. It then requests an ad, whose view is added when it loads.
 * Stats are reported on creation, on the first resume only and on each button press; the positive
 * button opens MainActivity, and both buttons close this screen.
 */
package com.belrinex.plugin.weather.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.DensityUtils;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.ad.AdRequestListener;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.belrinex.plugin.weather.widget.MaxHeightLinearLayout;
import com.qihoo.base.utils.ClientInfo;
import com.qihoo.summer.button.ButtonBig4;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;

public class WeatherNoticeDialogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bgImage;
    private TextView titleView;
    private TextView messageView;
    private ButtonBig4 positiveButton;
    private MaxHeightLinearLayout adContainer;
    private View dialogContainer;
    /**
     * Guards the show stat so it fires once per activity instance, not on every resume.
     */
    private boolean firstShow = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.dialog_weather_notice);
        // The window is set up after setContentView, and the views are looked up before bindData
        // uses them.
        setupWindow();
        initViews();
        bindData();
        loadAd();
        RemoteConfigManager.sendTestRequest(this, "");
        StatsReporter.reportCommTc("start_suc", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstShow) {
            StatsReporter.reportCommTc("show", "");
            firstShow = true;
        }

    }

    // 加半透明背景
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A value of 0.5 half-dims the content behind the window; the added flag is what turns the
        // dimming on.
        attributes.dimAmount = 0.5f;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void loadAd() {
        // Only the load callback does work; every interaction callback is empty.
        AdSdk.loadAd(this, "weather_notice", new AdRequestListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> views) {
                super.onAdLoaded(adInfo, views);
                // Only the first view is added. The max height leaves room for the dialog, the
                // status bar and a 65dp margin: a 2000px screen, an 800px dialog, density 3 (65dp
                // is 195px) and a 75px status bar give 930px.
                if (views.size() > 0) {
                    adContainer.setMaxHeight(ClientInfo.getScreenHeight(WeatherNoticeDialogActivity.this.activity) - dialogContainer.getHeight() - DensityUtils.dp2px(65.0f) - ClientInfo.getStatusBarHeight(WeatherNoticeDialogActivity.this.activity));
                    adContainer.addView(views.get(0));
                }
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int error, String description) {
                super.onAdFailed(adInfo, error, description);
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo adInfo, View view) {
            }

            @Override
            public void onAdClick(AdInfo adInfo, View view) {
            }

            @Override
            public void onLoadFailed(AdInfo adInfo, int error, String description) {

            }

            @Override
            public void onRenderFailed(AdInfo adInfo, int error, String description) {

            }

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
            public void onVideoError(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdClose(AdInfo adInfo, View view) {

            }
        }, null);

    }

    private void initViews() {
        bgImage = (ImageView) findViewById(ResourceIds.Id.image);
        titleView = (TextView) findViewById(ResourceIds.Id.title);
        messageView = (TextView) findViewById(ResourceIds.Id.message);
        positiveButton = findViewById(ResourceIds.Id.btn_positive);
        adContainer = findViewById(ResourceIds.Id.container_ad);
        ImageView closeImage = findViewById(ResourceIds.Id.ic_close);
        dialogContainer = findViewById(ResourceIds.Id.container_dialog);
        positiveButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void bindData() {
        String title = getIntent().getStringExtra("title");
        // A null or empty title falls back to a fixed default, and a missing button text becomes
        // an empty string.
        if (TextUtils.isEmpty(title)) {
            titleView.setText("天气预报提醒");
        } else {
            titleView.setText(title);
        }
        getIntent().getStringExtra("url");
        bgImage.setImageResource(ResourceIds.Drawable.weather_notice_bg);
        String massage = getIntent().getStringExtra("massage");
        messageView.setText(massage);
        // Centers the message only when getLineCount reports at most one line; longer text keeps
        // the gravity set in the layout.
        if (messageView.getLineCount() <= 1) {
            messageView.setGravity(Gravity.CENTER);
        }
        String btnTxt = getIntent().getStringExtra("btn_txt");
        if (TextUtils.isEmpty(btnTxt)) {
            positiveButton.setTitleText("");
        } else {
            positiveButton.setTitleText(btnTxt);
        }
    }

    @Override
    public void onClick(View v) {
        // The positive button opens MainActivity in a new task that returns to the home screen
        // when left, then closes the dialog; the close icon only reports the stat and closes.
        if (v.getId() == ResourceIds.Id.btn_positive) {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            startActivity(i);
            StatsReporter.reportCommTc("click", "");
            finish();
        } else if (v.getId() == ResourceIds.Id.ic_close) {
            StatsReporter.reportCommTc("close", "");
            finish();
        }
    }
}
