/*
 * Full-screen briefing page showing location, date, weather, air quality and one ad, launched
 * through start in a new task with no history and no recents entry. onCreate reads the launch
 * source, binds views, then fills them in two stages. loadCity shows the saved city and cached
 * weather from disk, while loadLocation's network lookup sets the town and then triggers
 * loadWeather, whose result replaces weatherInfo and redraws. Both paths share the weatherInfo
 * field, and the cache result applies only while it is still null, so it does not replace a
 * network result already set. Launches whose "from" extra is 1 update the shared LifeNewsState
 * singleton, and every creation bumps an open counter and stores the open time.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.remote.RemoteConfigManager;
import com.gardetro.device.AppInfo;
import com.gardetro.device.PrefsUtil;
import com.gardetro.launcher.ActivityLauncher;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.lifenews.LifeNewsState;
import com.belrinex.cleanmaster.plugin.clean.ui.MainActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseFragmentActivity;
import com.belrinex.cleanmaster.plugin.clean.utils.TimeUtils;
import com.belrinex.cleanmaster.plugin.clean.utils.LockScreenBriefingUtil;
import com.belrinex.plugin.weather.homepage.CityWeatherFragment;
import com.belrinex.plugin.weather.model.BaseCachePackage;
import com.belrinex.plugin.weather.model.LocationPackage;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.model.WeatherInfo;
import com.belrinex.plugin.weather.model.WeatherInfoPackage;
import com.belrinex.plugin.weather.setting.city.CitySpHelper;
import com.qihoo.helper.StatHelper;
import com.qihoo.utils.AppContext;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocalLifeNewsActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView backgroundView;
    private TextView locationView;
    private TextView dateView;
    private TextView temperatureView;
    private ImageView weatherIconView;
    private TextView weatherDescView;
    private TextView windView;
    private TextView humidityView;
    private ImageView airIconView;
    private TextView airView;
    private FrameLayout adContainer;

    /**
     * Copied from the "from" intent extra, defaulting to 0; only the value 1 drives the
     * LifeNewsState updates.
     */
    private int fromSource = 0;
    /**
     * Stays null until the cache or network delivers data, and updateWeatherViews draws nothing
     * while it is null.
     */
    private WeatherInfo weatherInfo;


    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts onCreate calls across all instances for the life of the process; nothing in this
     * class resets it.
     */
    public static int createCount = 0;

    public static void start(Context context) {
        // Falls back to the application context when none is given. FLAG_ACTIVITY_NEW_TASK is what
        // allows a start from a non-activity context, and NO_HISTORY finishes the page once the
        // user leaves it.
        if (context == null) {
            context = AppContext.getContext();
        }
        Intent intent = new Intent(context, LocalLifeNewsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        ActivityLauncher.Companion.launchActivity(context, intent, 0x7f060000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Incremented before super.onCreate, so it also counts creations that fail later in this
        // method.
        createCount++;
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_local_life_news);

        // initViews must precede loadLocation because the callbacks write to the views; the
        // updateWeatherViews call inside initViews draws nothing on a fresh instance, since
        // weatherInfo is still null.
        handleIntent();
        initViews();
        loadLocation();

        loadAd();
        // Every creation counts as an open, including re-creation after a configuration change.
        LockScreenBriefingUtil.incrementLockScreenOpenNum();
        PrefsUtil.putPref(LocalLifeNewsActivity.this, "SP_LOCKSCREE_OPEN_TIME", TimeUtils.getCurrentTime());
        StatsReporter.reportPageShow(getClass().getName());
        StatsReporter.reportEvent("", null);
    }


    private void loadCity() {
        // Any exception here is swallowed, leaving the layout's defaults on screen.
        try {
            CitySpHelper.SpCityBean spCityBean = CitySpHelper.getLocalCity();
            if (spCityBean == null) {
                return;
            }
            String cityCode = spCityBean.getCityCode();
            if (spCityBean.getName() != null) {
                // The saved city name is shown even when no cache file exists, because the file
                // check comes after it.
                locationView.setText(spCityBean.getName());
            }
            File file = WeatherCache.weatherCacheFile(cityCode);
            if (!file.exists()) {
                return;
            }
            WeatherCache.loadWeatherInfo(cityCode, new WeatherCache.WeatherCallback() {
                @Override
                public void onSuccess(@NonNull BaseCachePackage baseCachePackage) {
                    // Ignores other package types, and ignores the cache entirely once weatherInfo
                    // has been set by the network.
                    if (baseCachePackage instanceof WeatherInfoPackage && weatherInfo == null) {
                        weatherInfo = ((WeatherInfoPackage) baseCachePackage).getWeatherInfo();
                        updateWeatherViews();
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        } catch (Exception e) {
        }
    }


    private void loadLocation() {
        // The saved city fills the location first. A successful lookup then replaces it with the
        // town, and only that success path requests fresh weather, so on a null body or network
        // failure the cached data stays on screen.
        loadCity();
        WeatherCache.getInstance().createLocationCall("", "").enqueue(new Callback<LocationPackage>() {
            @Override
            public void onResponse(Call<LocationPackage> call, Response<LocationPackage> response) {
                LocationPackage lp = response.body();
                if (lp != null) {
                    try {
                        // A null anywhere in the getLocationInfo/getArea chain throws inside the
                        // try, which also skips loadWeather.
                        locationView.setText(lp.getLocationInfo().getArea().getTown());
                        loadWeather();
                    } catch (Exception e) {
                    }
                } else {
                    StatsReporter.reportNoWeather("newsNoweather", "news_location_null");
                }
            }

            @Override
            public void onFailure(Call<LocationPackage> call, Throwable t) {
                StatsReporter.reportNoWeather("newsNoweather", "news_location_failure");
            }
        });
    }

    private void loadWeather() {
        WeatherCache.getInstance().
                getWeatherInfo("").
                enqueue(new Callback<WeatherInfoPackage>() {
                    @Override
                    public void onResponse(Call<WeatherInfoPackage> call, Response<WeatherInfoPackage> response) {
                        // Retrofit gives a null body for non-2xx responses, so this branch also
                        // covers server errors.
                        if (response.body() != null) {
                            try {
                                // weatherInfo is assigned before drawing, so an exception during
                                // updateWeatherViews can leave the views only partly filled.
                                weatherInfo = response.body().getWeatherInfo();
                                updateWeatherViews();
                            } catch (Exception e) {
                            }
                        } else {
                            StatsReporter.reportNoWeather("newsNoweather", "news_response_null");
                        }
                    }

                    @Override
                    public void onFailure(Call<WeatherInfoPackage> call, Throwable t) {
                        StatsReporter.reportNoWeather("newsNoweather", "news_weather_failure");
                    }
                });
    }

    private void loadAd() {
        AdSdk.loadAd(this,
                "",
                new AdLoadListener() {
                    @Override
                    public void onAdLoaded(AdInfo adInfo, List<View> adView) {
                        // Only the first view of the list is added; an empty list is reported as a
                        // failed request.
                        if (adView.size() > 0) {
                            adContainer.addView(adView.get(0));
                            StatsReporter.reportEvent("request_yes", adInfo.getCodeId());
                        } else {
                            StatsReporter.reportEvent("request_no", adInfo.getCodeId());
                        }
                    }

                    @Override
                    public void onAdFailed(AdInfo adInfo, int errCode, String errMsg) {
                        StatsReporter.reportEvent("request_no", adInfo.getCodeId());
                    }
                },
                new AdInteractionListener() {
                    @Override
                    public void onAdShow(AdInfo adInfo, View adView) {
                        // Shown and click events also send the remote test request, but
                        // onCreativeClick only reports a click.
                        RemoteConfigManager.sendTestRequest(activity, "");
                        // Event names are built from the provider's platform code plus a suffix:
                        // none for a show, "_click" for a click and "_close" for a close.
                        StatsReporter.reportEvent(AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "", adInfo.getCodeId());
                    }

                    @Override
                    public void onRenderFail(AdInfo adInfo, int errCode, String errMsg) {

                    }

                    @Override
                    public void onShowFail(AdInfo adInfo, int errCode, String errMsg) {

                    }

                    @Override
                    public void onAdClick(AdInfo adInfo, View adView) {
                        RemoteConfigManager.sendTestRequest(activity, "");
                        StatsReporter.reportEvent(AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                    }

                    @Override
                    public void onCreativeClick(AdInfo adInfo, View adView) {
                        StatsReporter.reportEvent(AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
                    }

                    @Override
                    public void onAdClose(AdInfo adInfo, View adView) {
                        StatsReporter.reportEvent(AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", adInfo.getCodeId());
                    }

                    @Override
                    public void onVideoStart(AdInfo adInfo, View adView) {

                    }

                    @Override
                    public void onVideoComplete(AdInfo adInfo, View adView) {

                    }

                    @Override
                    public void onAdSkip(AdInfo adInfo, View adView) {

                    }
                },
                null);
    }


    private void initViews() {
        backgroundView = (ImageView) findViewById(ResourceIds.id.iv_bg);
        locationView = (TextView) findViewById(ResourceIds.id.tv_location);
        dateView = (TextView) findViewById(ResourceIds.id.tv_date);
        ImageView closeView = (ImageView) findViewById(ResourceIds.id.iv_close);
        ImageView settingView = (ImageView) findViewById(ResourceIds.id.iv_settings);

        temperatureView = (TextView) findViewById(ResourceIds.id.tv_temperature);
        weatherIconView = (ImageView) findViewById(ResourceIds.id.iv_weather_icon);
        weatherDescView = (TextView) findViewById(ResourceIds.id.tv_weather_desc);
        windView = (TextView) findViewById(ResourceIds.id.tv_wind);
        humidityView = (TextView) findViewById(ResourceIds.id.tv_humidity);
        airIconView = (ImageView) findViewById(ResourceIds.id.iv_air_icon);
        airView = (TextView) findViewById(ResourceIds.id.tv_air);
        adContainer = (FrameLayout) findViewById(ResourceIds.id.container_ad);

        locationView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        settingView.setOnClickListener(this);

        updateWeatherViews();
    }

    private void updateWeatherViews() {
        // Nothing is drawn without the real-time section, and the air section is optional inside
        // it.
        if (weatherInfo != null && weatherInfo.getReal() != null) {
            WeatherInfo.Real real = weatherInfo.getReal();

            dateView.setText(real.getDate1().getTip());
            temperatureView.setText(String.format("", real.getTemperature(), real.getSymbol()));

            loadIcon(weatherIconView,
                    real.getIcon());

            // The background image is chosen by CityWeatherFragment.getWeatherImage from the
            // weather name and the server's background image.
            loadIcon(backgroundView,
                    CityWeatherFragment.getWeatherImage(real.getWeatherName(), 1, real.getBgImage()));

            weatherDescView.setText(real.getWeatherName());

            windView.setText(String.format("", real.getWindName(), real.getWindPowerName()));
            humidityView.setText(String.format("", real.getHumidity()));

            WeatherInfo.Air air = weatherInfo.getAir();
            if (air != null) {
                loadIcon(airIconView,
                        weatherInfo.getAir().getIcon());
                airView.setText(String.format("", air.getTip(), air.getPm()));
            }
        }
    }

    private void loadIcon(final ImageView iv, String iconUrl) {
        // Glide.with throws IllegalArgumentException for a destroyed activity, and late callbacks
        // can arrive after destruction. This check skips such loads, and the catch below covers
        // the same case.
        if (isActivityDestroyed(this)) {
            return;
        }
        try {
            Glide.with(this).asBitmap().load(iconUrl)
                    .into(iv);
        } catch (IllegalArgumentException e) {
        }
    }

    public static boolean isActivityDestroyed(Activity act) {
        // A null or finishing activity counts as destroyed. Activity.isDestroyed exists only from
        // API 17, so older devices rely on the finishing check alone.
        if (act == null || act.isFinishing()) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            return act.isDestroyed();
        } else {
            return false;
        }
    }

    private void handleIntent() {
        Intent data = getIntent();
        if (data != null) {
            fromSource = data.getIntExtra("from", 0);
        }
        // A source-1 launch sends the remote test request only while the shared state is 0. The
        // state is then set to -1 for every launch source, so later launches skip the request
        // until the state is set to 0 again.
        if (fromSource == 1) {
            if (LifeNewsState.getInstance().getState() == 0) {
                RemoteConfigManager.sendTestRequest(this, "");
            }
        }
        LifeNewsState.getInstance().setState(-1);
        StatHelper.onEvent("goodmood", "show_suc_real");
        // A non-empty "start_way" extra is reported as an extra event beside the fixed show event.
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("start_way"))) {
            StatHelper.onEvent("goodmood", String.format("", data.getStringExtra("start_way")));
        }
        // Only source-1 launches add to the shared count.
        if (fromSource == 1) {
            int count = LifeNewsState.getInstance().getCount();
            LifeNewsState.getInstance().setCount(count + 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.onEvent("goodmood", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatHelper.onEvent("goodmood", "onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            fromSource = intent.getIntExtra("from", 0);
            if (fromSource == 1) {
                if (LifeNewsState.getInstance().getState() == 0) {
                    RemoteConfigManager.sendTestRequest(this, "");
                    LifeNewsState.getInstance().setState(-1);
                }
            }
            if (fromSource == 1) {
                int count = LifeNewsState.getInstance().getCount();
                LifeNewsState.getInstance().setCount(count + 1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // When launched through start, the no-history flag means this page is finished once
        // MainActivity or the settings page covers it, so going back from them does not return
        // here.
        if (id == ResourceIds.id.tv_location || id == ResourceIds.id.tv_date) {
            MainActivity.start(this);
        } else if (id == ResourceIds.id.iv_close) {
            finish();
        } else if (id == ResourceIds.id.iv_settings) {
            Intent intent = new Intent(this, LifeSettingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public String getPageName() {
        return "life_news";
    }
}
