/*
 * A charge-screen page showing battery, weather, a center view, a slide-to-unlock text and a
 * settings button. When its view is created, it registers with ChargeManager, refreshes it, and
 * registers one receiver for screen on and off broadcasts. An ad is requested only when the screen
 * turns on after it has gone off at least once since creation. The loaded ad view goes into one of
 * two containers depending on the ad provider string. The settings button opens a popup whose
 * button starts SettingActivity. onDestroyView undoes the ChargeManager and receiver registrations
 * and clears the handler.
 */
package com.gardetro.cleanmaster.chargescreen.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.chargescreen.SettingActivity;
import com.gardetro.cleanmaster.chargescreen.base.BaseFragment;
import com.gardetro.cleanmaster.chargescreen.main.view.InterceptRelative;
import com.gardetro.cleanmaster.chargescreen.main.view.MainCenterView;
import com.gardetro.cleanmaster.chargescreen.main.view.SlideTextView;
import com.gardetro.cleanmaster.chargescreen.main.view.TopBatteryView;
import com.gardetro.cleanmaster.chargescreen.main.view.WeatherView;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeManager;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeSettings;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.AppInfo;
import com.qihoo.base.Assertions.Logger2;
import com.qihoo.helper.ShareDataHelper;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChargeContentFragment extends BaseFragment implements View.OnClickListener, ChargeManager.ChargeListener {

    /**
     * Held on the class rather than an instance. SettingActivity reads it: a value of 1 sends the
     * news-row toggle to the news setting, and any other value sends it to the ad setting.
     */
    public static int displayMode = 0;
    public static int lastShowDay = -1;
    private ScreenStateReceiver screenReceiver;
    private InterceptRelative newsContainerOne;
    private InterceptRelative newsContainerTwo;
    private InterceptRelative newsContainerTwoHidden;
    private TopBatteryView batteryView;
    private WeatherView weatherView;
    private MainCenterView centerView;
    private SlideTextView slideText;
    private View contentView;
    private PopupWindow settingPopup;
    /**
     * Set true in initData and false on a screen-off broadcast. Nothing here sets it back to true,
     * so after one screen-off, every later screen-on loads an ad.
     */
    private boolean screenOn;
    private boolean adShown = false;
    /**
     * Written as false in onEnterPage and as true in onLeavePage. Only the onEnterPage value is
     * also saved under "new_page".
     */
    private boolean visible ;
    private View settingButton;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. initData runs before initViews so that screenOn
        // is already true when the screen receiver is registered.
        contentView = inflater.inflate(AppResources.LayoutRes2.fragment_m_content, null);
        initData();
        initViews();
        reportPageShown();
        return contentView;
    }

    private void initData() {
        ChargeManager.register(this);
        ChargeManager.refresh();
        screenOn = true;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        newsContainerTwoHidden = (InterceptRelative) contentView.findViewById(AppResources.IdRes2.charge_news_new_container);
        newsContainerTwo = (InterceptRelative) contentView.findViewById(AppResources.IdRes2.charge_news_new_container_two);
        slideText = (SlideTextView) contentView.findViewById(AppResources.IdRes2.to_right_slidetext);
        // The slide view receives a fixed text string.
        slideText.setSlideText("\u5411\u53f3\u6ed1\u52a8\u89e3\u9501");

        batteryView = (TopBatteryView) contentView.findViewById(AppResources.IdRes2.charge_main_battery);
        weatherView = (WeatherView) contentView.findViewById(AppResources.IdRes2.charge_center_weather);
        centerView = (MainCenterView) contentView.findViewById(AppResources.IdRes2.charge_main_center);

        settingButton = contentView.findViewById(AppResources.IdRes2.charge_top_setting);
        settingButton.setOnClickListener(this);


        // Every path returns false, so touches on the center view always go on to its normal
        // handling.
        centerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (newsContainerOne != null && newsContainerOne.getChildCount() == 0) {
                    return false;
                }
                return false;
            }
        });

        // A single receiver is registered under two filters, so it gets both screen-off and
        // screen-on broadcasts. The null check stops a second registration while the first is
        // live.
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
            getContext().registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            getContext().registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        }
    }

    private void reportPageShown() {
        RemoteConfigManager.sendTestRequest(getActivity(), "");
        // Message 4 can be removed again by onPause before it is handled.
        handler.sendEmptyMessage(4);
        StatsReporter.reportChargeScreen(getActivity(), "", "", "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each registration from creation is undone here, and the receiver field is nulled so a
        // later initViews can register again.
        ChargeManager.unregister(this);
        if (screenReceiver != null) {
            getContext().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (handler != null) {
            // A null token removes every pending message and callback on this handler, not just
            // messages 3 and 4.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 从自身界面出来时，在该方法中.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(4);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        visible = false;
        ShareDataHelper.putBoolean("new_page", visible, "share_data");


        adShown = false;
        // The view fields are checked for null because only initViews assigns them.
        if (slideText != null) {
            slideText.startSlide(true);
        }

        if (weatherView != null) {
            weatherView.refreshWeather();
        }
        if (centerView != null) {
            centerView.refreshLunarTexts();
        }

        Pair<Integer, Integer> pair = ChargeSettings.getNewsClickInfo();
        if (Logger2.isDebug()) {
            Logger2.debug("MPageContentFragment", "show shortcut condition:" + pair.first + "_" + pair.second);
        }
        // The stored day is compared with today's day of year, 1 to 366. For example, a pair of
        // (45, 4) checked on day 45 leads to recordNewsClick. On any other day, or with a count
        // other than 4, nothing is recorded.
        if (pair.first == Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_YEAR)) {
            if (pair.second == 4) {
                ChargeSettings.recordNewsClick();
            }
        }

    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        visible = true;
        if (handler != null) {
            // Only message 3 is removed here. Message 4 is cleared in onPause.
            handler.removeMessages(3);
        }
    }

    @Override
    protected boolean isStatEnabled() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "charge_content";
    }

    private void onScreenOff() {
    }

    private void loadAd() {
        // Requests an ad for the "power_charge" slot. A loaded ad replaces whatever the chosen
        // container held. An empty view list returns after the success event has already been
        // reported.
        AdSdk.loadAd(getActivity(), "power_charge", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> views) {
                StatsReporter.reportChargeScreen(getActivity(), "request_yes", adInfo.getCodeId(), "");
                // The ad is full width, takes its own height, and sits at the bottom of its
                // container.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (views != null && views.size() > 0) {
                    String sourceString = adInfo.getAdProvider();
                    // An empty provider string shows the ad in newsContainerTwo. Any other
                    // provider uses the other container. The unused container is set to GONE, so
                    // only one ad is on screen.
                    if (sourceString.equals("")) {
                        newsContainerTwoHidden.setVisibility(View.GONE);
                        newsContainerTwo.setVisibility(View.VISIBLE);


                        newsContainerTwo.removeAllViews();
                        newsContainerTwo.addView(views.get(0), layoutParams);

                    } else {
                        newsContainerTwo.setVisibility(View.GONE);
                        newsContainerTwoHidden.setVisibility(View.VISIBLE);

                        newsContainerTwoHidden.removeAllViews();
                        newsContainerTwoHidden.addView(views.get(0), layoutParams);
                    }
                } else {
                    return;
                }
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int i, String s) {
                // The failure event is reported only when adInfo is non-null, since the event
                // needs its code id.
                if (adInfo != null) {
                    StatsReporter.reportChargeScreen(getActivity(), "request_no", adInfo.getCodeId(), "");
                }
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo adInfo, View view) {
                // The event name is the provider's numeric platform code. For example, code 3
                // gives "3" here and "3_click" for either click callback below.
                StatsReporter.reportChargeScreen(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "", adInfo.getCodeId(), "");
            }

            @Override
            public void onAdClick(AdInfo adInfo, View view) {
                StatsReporter.reportChargeScreen(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId(), "");
            }

            @Override
            public void onCreativeClick(AdInfo adInfo, View view) {
                StatsReporter.reportChargeScreen(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId(), "");
            }

            @Override
            public void onShowError(AdInfo adInfo, int i, String s) {

            }

            @Override
            public void onRenderError(AdInfo adInfo, int i, String s) {
            }

            @Override
            public void onPreciseClick(AdInfo adInfo, View view) {
            }

            @Override
            public void onDownloadStart(AdInfo adInfo, View view) {
            }

            @Override
            public void onDownloadFinish(AdInfo adInfo, View view) {
            }

            @Override
            public void onInstallFinish(AdInfo adInfo, View view) {
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        // The fragment listens to both the top settings button and the popup's button. The first
        // opens the popup, and the second leads to SettingActivity.
        int clickId = v.getId();
        if (clickId == AppResources.IdRes2.charge_top_setting) {
            showSettingPopup(getContext(), v);
        } else if (clickId == AppResources.IdRes2.chargescreen_button_setting2) {
            // The popup is dismissed first so it does not stay over the page when SettingActivity
            // opens.
            if (settingPopup != null && settingPopup.isShowing()) {
                settingPopup.dismiss();
            }
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        }
    }

    private void showSettingPopup(Context context, View anchor) {
        // These local names hide the fragment fields of the same name and refer only to the
        // popup's own layout. Each call builds a new popup, and settingPopup keeps only the latest
        // one.
        View contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.setting_pop, null);
        Button settingButton = (Button) contentView.findViewById(AppResources.IdRes2.chargescreen_button_setting2);
        settingButton.setOnClickListener(this);
        // The focusable flag, together with the transparent background set below, lets the popup
        // close on back or on a touch outside it.
        settingPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        settingPopup.setTouchable(true);
        settingPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingPopup.showAsDropDown(anchor);
    }


    private void clearNewsViews() {
        newsContainerTwoHidden.removeAllViews();
        newsContainerTwo.removeAllViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both ad containers are emptied when the fragment is destroyed.
        clearNewsViews();
    }

    class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    // Ads are only requested after the screen was turned off since creation
                    if (!screenOn) {
                        loadAd();
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // screenOn is cleared first, so the next screen-on broadcast is the one that
                    // loads an ad.
                    screenOn = false;
                    onScreenOff();
                    break;
            }
        }
    }
}
