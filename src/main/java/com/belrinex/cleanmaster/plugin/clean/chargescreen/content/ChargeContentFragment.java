/*
 * Builds the charging-screen content page: it inflates the layout, listens for charge-state
 * changes and screen on/off broadcasts, and loads one ad into one of two bottom containers.
 * onCreateView must run initScreenState, initViews and initContent in that order, because
 * initViews and the ad callback need rootView and the looked-up views. Visibility of the news
 * container is decided by updateByState from the static state field; this runs when the uiHandler
 * receives message 3. onEnter and onLeave refresh views and cancel queued work. onDestroyView and
 * onDestroy undo the registrations and empty the ad containers.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.content;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.SettingActivity;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.base.LazyFragment;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view.InterceptRelative;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view.MainCenterView;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view.SlideTextView;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view.TopBatteryView;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view.WeatherView;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeStateManager;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeSwitches;
import com.qihoo.common.log.LogUtils;
import com.qihoo.helper.ShareDataHelper;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChargeContentFragment extends LazyFragment implements
        View.OnClickListener, ChargeStateManager.ChargeStateListener {
    /**
     * The ad callback uses these two containers. After each successful load exactly one of them is
     * visible and holds the single ad view.
     */
    private InterceptRelative newsContainer;
    private InterceptRelative newsContainerTwo;
    private SlideTextView slideText;
    private TopBatteryView batteryView;
    private MainCenterView centerView;
    private WeatherView weatherView;
    private View rootView;
    private View settingButton;

    private PopupWindow settingPopup;

    private ScreenStateReceiver screenReceiver;

    /**
     * Set to false on onEnter, where it is also stored under "new_page" in "share_data". Set to
     * true on onLeave.
     */
    private boolean visible2 = false;

    private boolean shown = false;

    /**
     * Only initScreenState sets this back to true. Once the screen has gone off, every later
     * SCREEN_ON broadcast reloads the ad until the view is created again.
     */
    private boolean screenOn = true;
    private InterceptRelative topContainer;

    private boolean adShown = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. Messages
     * 1 and 2 go to onMessageState and message 3 runs updateByState. onLeave drops pending 3s and
     * onDestroyView drops everything.
     */
    @android.annotation.SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    onMessageState(1);
                    break;
                case 2:
                    onMessageState(2);
                    break;
                case 3:
                    updateByState();
                    break;
            }
        }

    };

    /**
     * Runs on every view creation, which also re-arms the SCREEN_ON reload check in
     * ScreenStateReceiver.
     */
    private void initScreenState() {
        ChargeStateManager.register(this);
        ChargeStateManager.init();
        screenOn = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView, which initViews depends on for every
        // findViewById.
        rootView = inflater.inflate(ResourceIds.LayoutRes2.fragment_m_content, null);

        initScreenState();
        initViews();
        initContent();
        return rootView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {

        newsContainer = (InterceptRelative) rootView.findViewById(ResourceIds.Id.charge_news_new_container);
        newsContainerTwo = (InterceptRelative) rootView.findViewById(ResourceIds.Id.charge_news_new_container_two);
        slideText = (SlideTextView) rootView.findViewById(ResourceIds.Id.to_right_slidetext);
        slideText.setSlideText("\u5411\u53f3\u6ed1\u52a8\u4ee5\u89e3\u9501");
        batteryView = (TopBatteryView) rootView
                .findViewById(ResourceIds.Id.charge_main_battery);
        weatherView = (WeatherView) rootView.findViewById(ResourceIds.Id.charge_center_weather);
        centerView = (MainCenterView) rootView
                .findViewById(ResourceIds.Id.charge_main_center);
        settingButton = rootView.findViewById(ResourceIds.Id.charge_top_setting);
        settingButton.setOnClickListener(this);

        // This listener returns false on every path, so touches on the center view still go to its
        // own handling.
        centerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != topContainer && topContainer.getChildCount() == 0) {
                    return false;
                }
                return false;
            }
        });

        // The null check keeps a recreated view from registering a second receiver. One instance
        // is registered for two filters, and the single unregisterReceiver in onDestroyView
        // removes both.
        if (null == screenReceiver) {
            screenReceiver = new ScreenStateReceiver();
            getContext().registerReceiver(screenReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_OFF));
            getContext().registerReceiver(screenReceiver,
                    new IntentFilter(Intent.ACTION_SCREEN_ON));

        }
    }

    /**
     * Sends a remote-config request, starts the ad load and reports a charge-screen event with
     * empty fields, each time the view is created.
     */
    private void initContent() {
        RemoteConfigManager.sendTestRequest(getActivity(), "");
        loadAd();
        StatsReporter.reportChargeScreen(getActivity(), "", "", "");
    }

    @Override
    public void onDestroyView() {
        // The receiver field is nulled so the next initViews registers a fresh one. Clearing the
        // handler keeps queued updateByState calls from touching the views of a torn-down layout.
        super.onDestroyView();
        ChargeStateManager.unregister(this);
        if (screenReceiver != null) {
            getContext().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        visible2 = false;
        ShareDataHelper.putBoolean("new_page", visible2, "share_data");
        shown = false;
        if (slideText != null) {
            slideText.startGlow(true);
        }

        if (weatherView != null) {
            weatherView.refresh();
        }

        if (centerView != null) {
            centerView.refreshLunarTexts();
        }

        // The pair holds a day-of-year and a count. For example, (120, 4) on day 120 records a
        // click, while (120, 3) or (119, 4) does nothing.
        Pair<Integer, Integer> showNewsPair = ChargeSwitches.getNewsUserClickPair();
        if (LogUtils.isEnabled()) {
            LogUtils.log("MPageContentFragment", "show shortcut condition:" + showNewsPair.first + "_" + showNewsPair.second);
        }
        if (showNewsPair.first == Calendar.getInstance(Locale.getDefault()).get(Calendar.DAY_OF_YEAR) && showNewsPair.second == 4) {
            ChargeSwitches.recordNewsUserClick();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        visible2 = true;
        if(uiHandler != null) {
            // Only the pending updateByState message is cancelled; messages 1 and 2 stay queued.
            uiHandler.removeMessages(3);
        }

    }

    /**
     * For states 0, 2, 3, 4, 6, 7 and 8, flag picks VISIBLE or GONE. Any other state, such as 1,
     * 5, 9 or -1, leaves the container unchanged.
     */
    public void setNewsVisible(int state, boolean flag) {

        switch (state) {
            case 0:
                if (flag) {
                    newsContainer.setVisibility(View.VISIBLE);
                } else {
                    newsContainer.setVisibility(View.GONE);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
                if (flag) {
                    newsContainer.setVisibility(View.VISIBLE);
                } else {
                    newsContainer.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Returns only the day number 1–31, as a long, for comparison with
     * ChargeSwitches.getMainpageDate(). A stored date from the same day of another month also
     * matches.
     */
    private long getDayOfMonth() {
        long timeMillis = System.currentTimeMillis();
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(timeMillis);
        return tempCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Zeroes the scroll offsets and brings back the battery view's remaining-time text before each
     * state update.
     */
    private void resetViews() {
        centerView.setScrollChanged(0.f);
        batteryView.setScrollChanged(0.f);
        batteryView.setLessTimeShow(true);
        batteryView.refresh();
    }

    /**
     * For state -1 the news container is hidden. For state 1 it is hidden regardless of the
     * switch, because setNewsVisible ignores 1. For 0, 2–9, a stored main-page date equal to
     * today's day of month lets isMainpageAdEnabled decide; otherwise the container is shown.
     * Example: state 3 with a matching date and ads disabled gives GONE. State 5 or 9 with a
     * matching date leaves it as it was. States 4 and 7 also show the battery view, with 4 in
     * compact form.
     */
    private void updateByState() {

        resetViews();
        if (state == -1) {
            newsContainer.setVisibility(View.GONE);
        } else if (state == 1) {
            if (ChargeSwitches.getMainpageDate() == getDayOfMonth()) {

                setNewsVisible(state, ChargeSwitches.isMainpageNewsEnabled());
            }

            newsContainer.setVisibility(View.GONE);


                if (null != topContainer) {
                    topContainer.setVisibility(View.VISIBLE);
                }

                // Top content is requested when topContainer is null or has no children, which
                // keeps it from being filled twice.
                if (null == topContainer || (null != topContainer && 0 == topContainer.getChildCount())) {
                    showTopContent();
                }
        } else if (state == 0 || state == 5) {

            if (ChargeSwitches.getMainpageDate() == getDayOfMonth()) {

                setNewsVisible(state, ChargeSwitches.isMainpageAdEnabled());
            } else {
                newsContainer.setVisibility(View.VISIBLE);
            }

        } else if (state == 2 || state == 3) {

            if (ChargeSwitches.getMainpageDate() == getDayOfMonth()) {

                setNewsVisible(state, ChargeSwitches.isMainpageAdEnabled());
            } else {
                newsContainer.setVisibility(View.VISIBLE);
            }

        } else if (state == 4 || state == 7) {

            if (ChargeSwitches.getMainpageDate() == getDayOfMonth()) {

                setNewsVisible(state, ChargeSwitches.isMainpageAdEnabled());
            } else {
                newsContainer.setVisibility(View.VISIBLE);
            }
            batteryView.setVisibility(View.VISIBLE);

            if (state == 4) {
                batteryView.showCompact();
            }
        } else if (state == 6) {

            if (ChargeSwitches.getMainpageDate() == getDayOfMonth()) {

                setNewsVisible(state, ChargeSwitches.isMainpageAdEnabled());
            } else {
                newsContainer.setVisibility(View.VISIBLE);
            }

        } else if (state == 8) {

            if (ChargeSwitches.getMainpageDate() == getDayOfMonth()) {

                setNewsVisible(state, ChargeSwitches.isMainpageAdEnabled());
            } else {
                newsContainer.setVisibility(View.VISIBLE);
            }

        } else if (state == 9) {

            if (ChargeSwitches.getMainpageDate() == getDayOfMonth()) {

                setNewsVisible(state, ChargeSwitches.isMainpageAdEnabled());
            } else {
                newsContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Static, so every instance shares one value, which defaults to 0. updateByState reads it when
     * message 3 arrives.
     */
    public static int state;

    public static int pendingState = -1;

    /**
     * The top setting button opens the popup. The button inside the popup dismisses it if showing,
     * reports "set" and opens SettingActivity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.Id.charge_top_setting) {
            showSettingPopup(getContext(), v);
        } else if (id == ResourceIds.Id.chargescreen_button_setting2) {
            if (null != settingPopup && settingPopup.isShowing()) {
                settingPopup.dismiss();
            }
            StatsReporter.reportChargeScreen(getActivity(), "set", "", "");
            startActivity(new Intent(getActivity(),
                    SettingActivity.class));
        }
    }

    /**
     * Each call builds a new focusable popup and replaces the settingPopup field, so only the
     * latest one can be dismissed from onClick. The ColorDrawable with color 0 is a fully
     * transparent background.
     */
    private void showSettingPopup(Context ctx, View v) {

        View root = LayoutInflater.from(ctx).inflate(ResourceIds.LayoutRes2.setting_pop, null);
        Button btn = (Button) root.findViewById(ResourceIds.Id.chargescreen_button_setting2);
        btn.setOnClickListener(this);

        settingPopup = new PopupWindow(root,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        settingPopup.setTouchable(true);
        ColorDrawable cd = new ColorDrawable(0);
        settingPopup.setBackgroundDrawable(cd);
        settingPopup.showAsDropDown(v);
    }

    /**
     * Inner, non-static class so it can read and write screenOn and call loadAd and pauseContent
     * on the owning fragment.
     */
    class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    // reload the ad once the screen has been turned off before
                    if (!screenOn) {
                        loadAd();
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // Cleared here so the next SCREEN_ON triggers a fresh ad load.
                    screenOn = false;
                    pauseContent();
                    break;
            }
        }
    }

    private void pauseContent() {
    }

    private void showTopContent() {

    }

    /**
     * Called from onDestroy, after onDestroyView, to detach any ad views still held by the two
     * containers.
     */
    private void clearViews() {
        newsContainer.removeAllViews();
        newsContainerTwo.removeAllViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearViews();
    }

    private void onMessageState(int msg) {
    }


    /**
     * Requests the "power_charge" placement. Results go to the two listener fields below, so both
     * must be initialised before this runs, which field initialisation guarantees by onCreateView.
     */
    private void loadAd() {
        AdSdk.loadAd(getActivity(), "power_charge", adLoadListener, adInteractionListener,null);
    }

    private AdLoadListener adLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(AdInfo adInfo, List<View> list) {
            // Reports "request_yes" with the ad's code id. The layout params make the ad full
            // width, content height and bottom-aligned.
            StatsReporter.reportChargeScreen(getActivity(), "request_yes", adInfo.getCodeId(), "");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Only the first view is used. A null or empty list leaves both containers untouched
            // after the report.
            if (list!=null && list.size() > 0) {
                final View adView = list.get(0);
                // An empty provider string routes the ad to the second container and any other
                // provider to the first. The other container is hidden, and removeAllViews keeps
                // at most one ad per container.
                if ("".equals(adInfo.getAdProvider())) {
                    newsContainer.setVisibility(View.GONE);
                    newsContainerTwo.setVisibility(View.VISIBLE);
                    newsContainerTwo.removeAllViews();
                    newsContainerTwo.addView(adView, params);
                } else {
                    newsContainerTwo.setVisibility(View.GONE);
                    newsContainer.setVisibility(View.VISIBLE);
                    newsContainer.removeAllViews();
                    newsContainer.addView(adView, params);
                }
            }
        }

        @Override
        public void onAdFailed(AdInfo adInfo, int i, String s) {
            // A failure with a null AdInfo is not reported.
            if (adInfo != null) {
                StatsReporter.reportChargeScreen(getActivity(), "request_no", adInfo.getCodeId(), "");
            }
        }

    };


    private AdInteractionListener adInteractionListener = new AdInteractionListener() {
        @Override
        public void onAdShow(AdInfo adInfo, View view) {
            // The stats key is the platform code as text. For example, a code of 3 gives "3" here
            // and "3_click" for both click callbacks below, so the two click kinds share one key.
            StatsReporter.reportChargeScreen(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "", adInfo.getCodeId(), "");
        }

        @Override
        public void onAdClick(AdInfo adInfo, View view) {
            StatsReporter.reportChargeScreen(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId(), "");
        }

        @Override
        public void onShowFail(AdInfo adInfo, int i, String s) {

        }

        @Override
        public void onAdCreativeClick(AdInfo adInfo, View view) {
            StatsReporter.reportChargeScreen(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId(), "");
        }

        @Override
        public void onRenderFail(AdInfo adInfo, int i, String s) {

        }

        @Override
        public void onAdDismiss(AdInfo adInfo, View view) {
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
    };

    /**
     * Both overrides feed LazyFragment, naming this page "charge_content" and marking it
     * trackable.
     */
    @Override
    protected boolean isTrackable() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "charge_content";
    }


}
