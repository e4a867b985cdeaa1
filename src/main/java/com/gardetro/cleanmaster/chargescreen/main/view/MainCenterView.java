/*
 * Shows the charge screen's centre block (time, date text and weather) in three inflated layouts:
 * a normal one while the charger is plugged, a dispower one while it is not, and a topmove one
 * shown once the screen has scrolled far. A receiver registered while the view is attached listens
 * for battery, power and minute-tick broadcasts, stores the computed battery level through
 * ChargeStateUtils and picks the normal or dispower layout again. The host reports scroll progress
 * through setScrollChanged, which fades the weather views, computes scale and offsets for the time
 * and date rows, sets scrolledFar and then switches visibility from it. refreshLunarTexts reads
 * scrolledFar and the extension rows' visibility to choose short or long date text.
 */
package com.gardetro.cleanmaster.chargescreen.main.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.AppResources;
import com.gardetro.cleanmaster.chargescreen.utils.BatteryState;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeStateUtils;
import com.gardetro.cleanmaster.chargescreen.utils.ChargeUtils;
import com.gardetro.cleanmaster.chargescreen.utils.DateTextUtils;
import com.gardetro.cleanmaster.chargescreen.weather.WeatherInfo;
import com.gardetro.cleanmaster.chargescreen.weather.WeatherManager;
import com.qihoo.common.display.DisplayUtils;
import com.qihoo.utils.AppContext;

public class MainCenterView extends RelativeLayout implements View.OnClickListener,
        WeatherManager.WeatherListener {
    private TextView lunarText, timeText, lunarDispowerText, timeDispowerText, lunarTopmoveText, timeTopmoveText;
    private WeatherInfo weatherInfo;
    private WeatherView weatherView, weatherDispowerView;
    /**
     * Set in animateLower once scroll progress reaches 0.1, then read by updateViewVisibility and
     * refreshLunarTexts to show the topmove layout and short date text.
     */
    private boolean scrolledFar = false;
    private View lunarExtView, lunarExtDispowerView,lunarExtTopmoveView;
    private TextView lunarExtLeftText, lunarExtRightText, lunarExtLeftDispowerText,
            lunarExtRightDispowerText,lunarExtRightTopmoveText;
    /**
     * Scale and offsets from the previous animateUpper call, used as the from-values of the next
     * one so each step starts where the last ended; all begin at 0.
     */
    private float upperTranslateX, upperTranslateY, upperScale;
    /**
     * Same role as the upper values, kept by animateLower for the date row.
     */
    private float lowerTranslateX, lowerTranslateY, lowerScale;
    /**
     * Created once and reused, so the same instance registered on attach is the one unregistered
     * on detach.
     */
    private ChargeStateReceiver chargeReceiver = new ChargeStateReceiver();
    private RelativeLayout dispowerLayout,normalLayout,topmoveLayout;
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public MainCenterView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }
    /**
     * Inflates into this view itself, which is why the findViewById lookups below resolve the
     * layout's children.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(AppResources.LayoutRes2.charge_main_center_view, this);
        {
            normalLayout = (RelativeLayout) findViewById(AppResources.IdRes2.main_center_re);
            topmoveLayout = (RelativeLayout) findViewById(AppResources.IdRes2.main_center_topmove);
            dispowerLayout = (RelativeLayout) findViewById(AppResources.IdRes2.main_center_re_dispower);
            lunarText = (TextView) findViewById(AppResources.IdRes2.charge_center_lunar);
            lunarDispowerText = (TextView) findViewById(AppResources.IdRes2.charge_center_lunar_dispower);
            lunarTopmoveText = (TextView) findViewById(AppResources.IdRes2.charge_center_lunar_topmove);
            timeText = (TextView) findViewById(AppResources.IdRes2.charge_center_time);
            timeDispowerText = (TextView) findViewById(AppResources.IdRes2.charge_center_time_dispower);
            timeTopmoveText = (TextView) findViewById(AppResources.IdRes2.charge_center_time_topmove);
            weatherView = (WeatherView) findViewById(AppResources.IdRes2.charge_center_weather);
            weatherView.setOnClickListener(this);
            weatherDispowerView = (WeatherView) findViewById(AppResources.IdRes2.charge_center_weather_dispower);
            lunarExtView = findViewById(AppResources.IdRes2.charge_center_lunar_ext);
            lunarExtDispowerView = findViewById(AppResources.IdRes2.charge_center_lunar_ext_dispower);
            lunarExtTopmoveView = findViewById(AppResources.IdRes2.charge_center_lunar_ext_topmove);
            lunarExtLeftText = (TextView) findViewById(AppResources.IdRes2.charge_center_lunar_extl);
            lunarExtLeftDispowerText = (TextView) findViewById(AppResources.IdRes2.charge_center_lunar_extl_dispower);
            lunarExtRightText = (TextView) findViewById(AppResources.IdRes2.charge_center_lunar_extr);
            lunarExtRightDispowerText = (TextView) findViewById(AppResources.IdRes2.charge_center_lunar_extr_dispower);
            // Runs after every lookup because it reads both the text views and the extension rows'
            // visibility as set in the layout.
            refreshLunarTexts();
        }
        lunarText.setOnClickListener(this);
        timeText.setOnClickListener(this);
    }

    public void hideLunarExtViews() {
        lunarExtView.setVisibility(View.GONE);
        lunarExtDispowerView.setVisibility(View.GONE);
        lunarExtTopmoveView.setVisibility(View.GONE);
    }

    public void showNormalLayout() {
        dispowerLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Asks ChargeStateUtils.resolveState with null for the current state; any nonzero plugged
     * value selects the normal layout, zero selects the dispower one.
     */
    private void updateLayoutByCharge() {
        if (ChargeStateUtils.resolveState(null).plugged != 0) {
            showNormalLayout();
        } else {
            showDispowerLayout();
        }
    }

    public void showDispowerLayout() {
        dispowerLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes2.charge_center_lunar || id == AppResources.IdRes2.charge_center_time) {
        } else if (id == AppResources.IdRes2.charge_center_weather) {
            //480p以下不显示
            if (DisplayUtils.getScreenWidth(AppContext.getContext()) <= 480) {
                return;
            }
            // A weather tap toggles the lunar extension row; if WeatherManager holds no data yet,
            // a short toast is shown instead and nothing toggles.
            weatherInfo = WeatherManager.getInstance().getWeatherInfo();
            if (weatherInfo == null) {
                Toast.makeText(getContext(), "天气:无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (lunarExtView != null) {
                lunarExtView.setVisibility(lunarExtView.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
                // Needed after the toggle so lunarText switches to the short form while the row is
                // visible, or back to the form chosen by width and scroll when hidden.
                refreshLunarTexts();
            }
        }
    }

    /**
     * Each of the three blocks works the same way: a visible extension row gets the short date
     * plus the extended text beside it; otherwise the long date is used unless scrolled far or the
     * screen is at most 480 wide, e.g. width 720 and not scrolled gives the long text, width 480
     * the short one.
     */
    public void refreshLunarTexts() {
        if (lunarText != null && lunarExtView != null) {
            if (lunarExtView.getVisibility() == View.VISIBLE) {
                lunarText.setText(DateTextUtils.getShortDateText());
                if (lunarExtLeftText != null) {
                    lunarExtLeftText.setText(DateTextUtils.getExtDateText());
                }
            } else {
                if (scrolledFar || DisplayUtils.getScreenWidth(AppContext.getContext()) <= 480) {
                    lunarText.setText(DateTextUtils.getShortDateText());
                } else {
                    lunarText.setText(DateTextUtils.getLongDateText());
                }
            }
        }
        if (lunarDispowerText != null && lunarExtDispowerView != null) {
            if (lunarExtDispowerView.getVisibility() == View.VISIBLE) {
                lunarDispowerText.setText(DateTextUtils.getShortDateText());
                if (lunarExtLeftDispowerText != null) {
                    lunarExtLeftDispowerText.setText(DateTextUtils.getExtDateText());
                }
            } else {
                if (scrolledFar || DisplayUtils.getScreenWidth(AppContext.getContext()) <= 480) {
                    lunarDispowerText.setText(DateTextUtils.getShortDateText());
                } else {
                    lunarDispowerText.setText(DateTextUtils.getLongDateText());
                }
            }

        }
        // Unlike the blocks above, when the row is hidden and the short form would apply, nothing
        // is set and the topmove text keeps whatever it showed before.
        if (lunarTopmoveText != null && lunarExtTopmoveView != null) {
            if (lunarExtTopmoveView.getVisibility() == View.VISIBLE) {
                lunarTopmoveText.setText(DateTextUtils.getShortDateText());
                if (lunarExtRightTopmoveText != null) {
                    lunarExtRightTopmoveText.setText(DateTextUtils.getExtDateText());
                }
            } else {
                if (!scrolledFar && DisplayUtils.getScreenWidth(AppContext.getContext()) > 480) {
                    lunarTopmoveText.setText(DateTextUtils.getLongDateText());
                }
            }

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state reaches the
        // receiver soon after registering, not only on the next change.
        getContext().registerReceiver(chargeReceiver, intentFilter);
        // Listener registration is paired with removal in onDetachedFromWindow so the singleton
        // manager does not keep calling a detached view.
        WeatherManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WeatherManager.getInstance().removeListener(this);
        getContext().unregisterReceiver(chargeReceiver);
    }

    /**
     * Progress is expected in 0..1; weather alpha is 1 - 3p, so p = 0.2 gives 0.4 and the weather
     * is fully faded by p = 1/3. updateViewVisibility must run after animateLower because it reads
     * the scrolledFar flag set there.
     */
    public void setScrollChanged(float _progress) {
        weatherView.setAlpha(1.0f - 3.0f * _progress);
        weatherDispowerView.setAlpha(1.0f - 3.0f * _progress);
        hideLunarExtViews();
        animateUpper(_progress);
        animateLower(_progress);
        updateViewVisibility();

    }

    /**
     * The animate methods hide the time and date texts on every scroll step; this re-shows them
     * only when not scrolled far, otherwise the topmove layout takes their place.
     */
    private void updateViewVisibility() {
        if(isScrolledFar()) {
            topmoveLayout.setVisibility(VISIBLE);
        } else {
            timeText.setVisibility(VISIBLE);
            timeDispowerText.setVisibility(VISIBLE);
            lunarText.setVisibility(VISIBLE);
            lunarDispowerText.setVisibility(VISIBLE);
            topmoveLayout.setVisibility(GONE);
        }
    }

    /**
     * Progress is clamped to 0..1; e.g. p = 0.5 gives scale 0.5, x offset 18dp * 0.5 = 9dp and y
     * offset -83dp * 0.5 = -41.5dp.
     */
    private void animateUpper(float _progress) {
        if (_progress > 1) {
            _progress = 1;
        } else if (_progress < 0) {
            _progress = 0;
        }
        // 时间缩放
        float scale = 1 - _progress;
        // Scale never drops below 0.4 and snaps to 0.4 past p = 0.9, e.g. p = 0.95 gives 0.05 and
        // is raised to 0.4.
        if (scale < 0.4 || _progress > 0.9) {
            scale = 0.4f;
        }
        float tranX = ChargeUtils.dpToPx(getContext(), 18) * _progress;
        //时间上移
        float tranY = -ChargeUtils.dpToPx(getContext(), 83) * _progress;
        AnimationSet as = new AnimationSet(true);
        as.setDuration(0);
        as.setFillAfter(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(upperScale, scale, upperScale,
                scale, // scale
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation translateAnim = new TranslateAnimation(upperTranslateX, tranX,
                upperTranslateY, tranY);
        as.addAnimation(scaleAnimation);
        as.addAnimation(translateAnim);
        timeText.setVisibility(View.GONE);
        timeDispowerText.setVisibility(View.GONE);
        // Stored as the from-values for the next call.
        upperTranslateX = tranX;
        upperTranslateY = tranY;
        upperScale = scale;
    }

    /**
     * Same steps as animateUpper with a floor of 0.8 and larger offsets; p = 0.1 gives scale 0.9,
     * while p = 0.5 gives 0.5, raised to 0.8, with offsets 35dp and -68dp.
     */
    private void animateLower(float _progress) {
        if (_progress > 1) {
            _progress = 1;
        } else if (_progress < 0) {
            _progress = 0;
        }
        // 日历缩放
        float scale = 1 - _progress;
        if (scale < 0.8 || _progress > 0.9) {
            scale = 0.8f;
        }
        float tranX = ChargeUtils.dpToPx(getContext(), 70) * _progress;
        //日历上移
        float tranY = -ChargeUtils.dpToPx(getContext(), 136) * _progress;
        AnimationSet as = new AnimationSet(true);
        as.setDuration(0);
        as.setFillAfter(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(lowerScale, scale, lowerScale, scale,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        TranslateAnimation translateAnim = new TranslateAnimation(lowerTranslateX, tranX,
                lowerTranslateY, tranY);
        as.addAnimation(scaleAnimation);
        as.addAnimation(translateAnim);
        lunarText.setVisibility(View.GONE);
        lunarDispowerText.setVisibility(View.GONE);
        lowerTranslateX = tranX;
        lowerTranslateY = tranY;
        lowerScale = scale;
        // The 0.1 threshold decides scrolledFar: p = 0.05 keeps the long date text, p = 0.1 or
        // more switches both date texts to the short form.
        if (_progress < 0.1) {
            scrolledFar = false;
            lunarText.setText(DateTextUtils.getLongDateText());
            lunarDispowerText.setText(DateTextUtils.getLongDateText());
        } else {
            scrolledFar = true;
            lunarText.setText(DateTextUtils.getShortDateText());
            lunarDispowerText.setText(DateTextUtils.getShortDateText());
        }
    }

    public boolean isScrolledFar() {
        return scrolledFar;
    }

    /**
     * Every handled action ends by choosing the normal or dispower layout; only
     * ACTION_BATTERY_CHANGED carries level data, so only it updates the stored battery state
     * first.
     */
    private class ChargeStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_BATTERY_CHANGED:
                    handleBatteryIntent(intent);
                    updateLayoutByCharge();
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    updateLayoutByCharge();
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    updateLayoutByCharge();
                    break;
                case Intent.ACTION_TIME_TICK:
                    // 每一分钟,发送广播
                    updateLayoutByCharge();
                    break;
                default:
                    break;
            }
        }
    }


    /*
     * 接收电量变化
     */
    private void handleBatteryIntent(Intent intent) {
        try {
            final int level = intent.getIntExtra("level", 0); // 电池已有的容量，即当前电量
            final int scale = intent.getIntExtra("scale", 0); // 电池总容量
            final int plugged = intent.getIntExtra("plugged", 0); //充电状态
            BatteryState temp = new BatteryState();
            // Percent from the intent extras: level 45, scale 50 gives 90; a missing or zero scale
            // divides by 1, so level 45 gives 4500, which is clamped to 100 below.
            temp.level = (level * 100) / (scale > 0 ? scale : 1);
            if (temp.level > 100) {
                temp.level = 100;
            }
            if (temp.level < 0) {
                temp.level = 0;
            }
            temp.plugged = plugged;
            // The clamped percent and plug state pass through resolveState before being stored;
            // any exception here is swallowed so a malformed intent cannot crash the receiver.
            BatteryState newState = ChargeStateUtils.resolveState(temp);
            ChargeStateUtils.setBatteryLevel(newState.level);
            ChargeStateUtils.updateChargeState(newState, 0);
        } catch (Throwable e) {
        }
    }

}
