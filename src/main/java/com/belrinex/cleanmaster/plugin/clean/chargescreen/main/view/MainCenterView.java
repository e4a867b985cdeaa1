/*
 * Shows time, date and weather in the middle of the charge screen, kept in two copies: a main
 * layout for when power is plugged in and a disp layout for when it is not, plus a top layout
 * shown once the panel is expanded. While attached, a broadcast receiver for battery, power and
 * minute-tick events decides which copy is visible, and a weather listener keeps the latest
 * WeatherInfo. setScrollChanged turns a scroll progress into zero-length animations that shrink
 * and move the time and date texts. Each step starts from the end values saved by the previous
 * one.
 */
package com.belrinex.cleanmaster.plugin.clean.chargescreen.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.BatteryChargeHelper;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.BatteryInfo;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.ChargeUtils;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.utils.TimeText;
import com.gardetro.cleanmaster.chargescreen.weather.WeatherInfo;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.weather.WeatherListenerManager;
import com.qihoo.base.utils.ClientInfo;
import com.qihoo.utils.AppContext;

public class MainCenterView extends RelativeLayout implements View.OnClickListener, WeatherListenerManager.Listener {
    private RelativeLayout mainLayout, dispLayout, topLayout;
    private TextView timeText, lunarText, lunarExtLeftText, lunarExtRightText,
            lunarDispText, timeDispText, lunarExtLeftDispText, lunarExtRightDispText,
            timeTopText, lunarTopText, lunarExtRightTopText;
    private View lunarExtView, lunarExtDispView, lunarExtTopView;
    private WeatherView weatherView;
    private WeatherView weatherDispView;
    private WeatherInfo weatherInfo;
    private Context context;
    /**
     * End translation and scale of the last time-text animation, used as the start of the next
     * one; all start at 0.
     */
    private float animX, animY, animScaleD;
    /**
     * The same chained end values for the date-text animation.
     */
    private float dispTranslateX, dispTranslateY, dispScale;
    /**
     * Set only by animateBottomMove (true once progress reaches 0.1); refreshLunarTexts and
     * updateTopLayout read it.
     */
    private boolean isExpand = false;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so it only gets
     * events while the view is in a window.
     */
    private BatteryReceiver batteryReceiver = new BatteryReceiver();

    public MainCenterView(Context context) {
        super(context);

        this.context = context;

        initViews();
    }

    public Context getmContext() {
        return context;
    }

    public MainCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initViews();
    }

    private void initViews() {
        final LayoutInflater factory = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this view, so every later lookup
        // finds children of this view.
        final View view = factory.inflate(ResourceIds.LayoutRes2.charge_main_center_view, this);

        mainLayout = view.findViewById(ResourceIds.Id.main_center_re);
        topLayout = view.findViewById(ResourceIds.Id.main_center_topmove);
        dispLayout = view.findViewById(ResourceIds.Id.main_center_re_dispower);
        lunarText = view.findViewById(ResourceIds.Id.charge_center_lunar);
        lunarDispText = view.findViewById(ResourceIds.Id.charge_center_lunar_dispower);
        lunarTopText = view.findViewById(ResourceIds.Id.charge_center_lunar_topmove);
        timeText = view.findViewById(ResourceIds.Id.charge_center_time);
        timeDispText = view.findViewById(ResourceIds.Id.charge_center_time_dispower);
        timeTopText = view.findViewById(ResourceIds.Id.charge_center_time_topmove);
        weatherView = view.findViewById(ResourceIds.Id.charge_center_weather);
        weatherView.setOnClickListener(this);
        weatherDispView = view.findViewById(ResourceIds.Id.charge_center_weather_dispower);
        lunarExtView = view.findViewById(ResourceIds.Id.charge_center_lunar_ext);
        lunarExtDispView = view.findViewById(ResourceIds.Id.charge_center_lunar_ext_dispower);
        lunarExtTopView = view.findViewById(ResourceIds.Id.charge_center_lunar_ext_topmove);
        lunarExtLeftText = view.findViewById(ResourceIds.Id.charge_center_lunar_extl);
        lunarExtLeftDispText = view.findViewById(ResourceIds.Id.charge_center_lunar_extl_dispower);
        lunarExtRightText = view.findViewById(ResourceIds.Id.charge_center_lunar_extr);
        lunarExtRightDispText = view.findViewById(ResourceIds.Id.charge_center_lunar_extr_dispower);

        // Runs once the views are found, so the first date text matches how the extension views
        // were inflated.
        refreshLunarTexts();

        lunarText.setOnClickListener(this);
        timeText.setOnClickListener(this);
    }

    //隐藏扩展区
    public void hideLunarExt() {
        lunarExtView.setVisibility(GONE);
        lunarExtDispView.setVisibility(GONE);
        lunarExtTopView.setVisibility(GONE);
    }

    //显示主界面
    public void showMain() {

        dispLayout.setVisibility(GONE);
        mainLayout.setVisibility(VISIBLE);
    }

    //从电池状态更新信息
    private void updateFromBattery() {
        // A plugType other than 0 means a power source is connected, so the main copy is shown; 0
        // means on battery and shows the disp copy.
        BatteryInfo info = BatteryChargeHelper.ensureBatteryInfo(null);
        if (info.plugType != 0) {
            showMain();
        } else {
            showDisp();
        }

    }

    //显示未充电界面
    public void showDisp() {
        dispLayout.setVisibility(VISIBLE);
        mainLayout.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // taps on the date and time do nothing; only the weather view reacts
        if (id != ResourceIds.Id.charge_center_lunar && id != ResourceIds.Id.charge_center_time
                && id == ResourceIds.Id.charge_center_weather) {
            // On screens 480 dp wide or narrower, tapping the weather does nothing.
            if (ClientInfo.getWidthDp(AppContext.getContext()) <= 480) {
                return;
            }

            // Until a weather update has arrived there is nothing to expand, so only a toast is
            // shown.
            if (weatherInfo == null) {
                Toast.makeText(getContext(), "天气:无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }

            if (lunarExtView != null) {
                // Toggles only the main extension row, then refreshes the date texts so their
                // length matches the new visibility.
                lunarExtView.setVisibility(lunarExtView.getVisibility() == VISIBLE ? GONE : VISIBLE);
                refreshLunarTexts();
            }
        }
    }

    //刷新日期文字
    public void refreshLunarTexts() {
        // Each of the three copies follows the same rule: with its extension row visible it shows
        // the short date and the extension text; otherwise it shows the full date only when not
        // expanded and the screen is wider than 480 dp. Example: at 400 dp with the row hidden,
        // the short date is shown.
        if (lunarText != null && lunarExtView != null) {
            if (lunarExtView.getVisibility() == View.VISIBLE) {
                lunarText.setText(TimeText.getShortDateText());
                if(lunarExtLeftText != null){
                    lunarExtLeftText.setText(TimeText.getLunarExtText());
                }
            } else {
                if (!isExpand && ClientInfo.getWidthDp(AppContext.getContext()) > 480) {
                    lunarText.setText(TimeText.getFullDateText());
                } else {
                    lunarText.setText(TimeText.getShortDateText());
                }
            }
        }
        if (lunarDispText != null && lunarExtDispView != null) {
            if (lunarExtDispView.getVisibility() == View.VISIBLE) {
                lunarDispText.setText(TimeText.getShortDateText());
                if(lunarExtLeftDispText != null){
                    lunarExtLeftDispText.setText(TimeText.getLunarExtText());
                }
            } else {
                if (!isExpand && ClientInfo.getWidthDp(AppContext.getContext()) > 480) {
                    lunarDispText.setText(TimeText.getFullDateText());
                } else {
                    lunarDispText.setText(TimeText.getShortDateText());
                }
            }
        }
        if (lunarTopText != null && lunarExtTopView != null) {
            if (lunarExtTopView.getVisibility() == View.VISIBLE) {
                lunarTopText.setText(TimeText.getShortDateText());
                if(lunarExtRightTopText != null){
                    lunarExtRightTopText.setText(TimeText.getLunarExtText());
                }
            } else {
                // The top copy has no short-date fallback, so in the other cases its text is left
                // as it was.
                if (!isExpand && ClientInfo.getWidthDp(AppContext.getContext()) > 480) {
                    lunarTopText.setText(TimeText.getFullDateText());
                }
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
        // code like this, so the plugged or unplugged layout is checked again every minute.
        getContext().registerReceiver(batteryReceiver, filter);

        WeatherListenerManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        WeatherListenerManager.getInstance().removeListener(this);
        // Must pair with the registration in onAttachedToWindow; unregistering a receiver that is
        // not registered throws.
        getContext().unregisterReceiver(batteryReceiver);
    }

    public void setScrollChanged(float p) {
        // Weather fades three times faster than the scroll: p = 0.2 gives alpha 0.4, and at p =
        // 1/3 it is fully transparent.
        weatherView.setAlpha(1.0f - 3 * p);
        weatherDispView.setAlpha(1.0f - 3 * p);

        // Both animate steps hide the time and date texts; updateTopLayout runs last and shows
        // them again unless the panel ended up expanded.
        hideLunarExt();
        animateTopMove(p);
        animateBottomMove(p);
        updateTopLayout();
    }

    private void updateTopLayout() {
        // Expanded: the top layout takes over and the main texts stay hidden by the animations.
        // Collapsed: the texts come back and the top layout is removed.
        if (isExpanded()) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeDispText.setVisibility(View.VISIBLE);
            lunarText.setVisibility(View.VISIBLE);
            lunarDispText.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
        }
    }


    private void animateTopMove(float p) {

        // Progress is clamped to 0..1 before it is used for scale and offsets.
        if (p > 1F){
            p = 1F;
        }else if(p < 0f){
            p = 0f;
        }
        float fromScale = animScaleD;
        float scaleFloat = Float.valueOf(1F - p);

        // Scale is 1 - p with a floor of 0.4, and is forced to 0.4 above p = 0.9.
        if (scaleFloat < 0.4 || p > 0.9) {
            scaleFloat = 0.4f;
        }

        float taranX = ChargeUtils.convertDpToPx(getContext(), 18);

        // At p = 0.5 the time text moves 9 dp right and 41.5 dp up, scaled to 0.5.
        float torgetX = p * taranX;
        float torgetY = p * -ChargeUtils.convertDpToPx(getContext(), 83);


        AnimationSet set = new AnimationSet(true);
        // Zero duration with fillAfter makes the text jump to the target and stay there, so each
        // scroll step is applied at once.
        set.setDuration(0);
        set.setFillAfter(true);
        // The pivot is the view's own top-left corner, so the text shrinks toward that corner.
        Animation scaleAnimation = new ScaleAnimation(fromScale, scaleFloat, fromScale,
                scaleFloat, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);

        set.addAnimation(scaleAnimation);

        Animation translate = new TranslateAnimation(animX, torgetX, animY, torgetY);
        set.addAnimation(translate);
        // One animation set drives both time copies, so they stay in step whichever layout is
        // visible.
        timeText.startAnimation(set);
        timeDispText.startAnimation(set);

        timeText.setVisibility(View.GONE);
        timeDispText.setVisibility(View.GONE);

        // Saved so the next call starts from where this one ended.
        animX = torgetX;
        animY = torgetY;
        animScaleD = scaleFloat;
    }


    private void animateBottomMove(float p) {
        if (p > 1F){
            p = 1F;
        }else if(p < 0f){
            p = 0f;
        }

        float scaleFloat = Float.valueOf(1 - p);

        // The date shrinks less: floor 0.8, so p = 0.15 gives 0.85 and p = 0.3 is raised to 0.8.
        if (scaleFloat < 0.8 || p > 0.9) {
            scaleFloat = 0.8f;
        }

        float taranX = ChargeUtils.convertDpToPx(getContext(), 70);

        float torgetX = p * taranX;
        // At p = 0.5 the date text moves 35 dp right and 68 dp up.
        float torgetY = -ChargeUtils.convertDpToPx(getContext(), 136) * p;

        AnimationSet set = new AnimationSet(true);
        set.setDuration(0);
        set.setFillAfter(true);
        Animation scaleAnimation = new ScaleAnimation(dispScale, scaleFloat, dispScale,
                scaleFloat, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        set.addAnimation(scaleAnimation);


        Animation translate = new TranslateAnimation(dispTranslateX, torgetX, dispTranslateY, torgetY);
        set.addAnimation(translate);
        lunarText.startAnimation(set);
        lunarDispText.startAnimation(set);

        lunarText.setVisibility(View.GONE);
        lunarDispText.setVisibility(View.GONE);

        dispTranslateX = torgetX;
        dispTranslateY = torgetY;
        dispScale = scaleFloat;

        // 0.1 is the collapse threshold: below it the panel counts as collapsed and shows the full
        // date; from 0.1 up it counts as expanded with the short date.
        if(p < 0.1){
            isExpand = false;
            lunarText.setText(TimeText.getFullDateText());
            lunarDispText.setText(TimeText.getFullDateText());
        }else{
            isExpand = true;
            lunarText.setText(TimeText.getShortDateText());
            lunarDispText.setText(TimeText.getShortDateText());
        }
    }

    @Override
    public void onWeatherChanged(WeatherInfo info) {
        // Only whether this is null is used, by onClick.
        weatherInfo = info;
    }

    public boolean isExpanded() {
        return isExpand;
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    // The helper is updated from the intent first, so updateFromBattery reads the
                    // new plug state; the other actions only re-read what the helper already has.
                    MainCenterView.this.handleBatteryIntent(intent);
                    updateFromBattery();
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    updateFromBattery();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    updateFromBattery();
                    break;
                case Intent.ACTION_TIME_TICK:
                    updateFromBattery();
                    break;
            }
        }
    }

    private void handleBatteryIntent(Intent intent) {

        try {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);

            int plugType = intent.getIntExtra("plugged", 0);

            BatteryInfo batInfo = new BatteryInfo();
            // Turns the raw level into a percentage; a missing or zero scale is treated as 1.
            // Example: level 50 of scale 200 gives 25; level 5 with scale 0 gives 500, clamped to
            // 100 below.
            batInfo.level = level * 100 / (scale > 0 ? scale : 1);
            if (batInfo.level > 100) {
                batInfo.level = 100;
            }
            if (batInfo.level < 0){
                batInfo.level = 0;
            }

            batInfo.plugType = plugType;
            batInfo = BatteryChargeHelper.ensureBatteryInfo(batInfo);
            BatteryChargeHelper.setBatteryLevel(batInfo.level);
            // Any failure while reading the intent or updating the helper is swallowed, so the
            // helper keeps its previous state.
            BatteryChargeHelper.updateChargeStatus(batInfo, 0);
        } catch (Throwable ex) {

        }

    }
}
