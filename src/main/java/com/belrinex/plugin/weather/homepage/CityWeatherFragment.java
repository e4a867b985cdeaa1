/*
 * Shows one city's weather page: current conditions, air quality, today and tomorrow rows, a
 * 24-hour strip, a fifteen-day trend, a foldable daily list and an ad slot. Binding the views ends
 * in refreshWeather, which either renders cached weather or starts a pull-to-refresh. The refresh
 * callback and the reload button both lead to fetchWeather and fetchLocation, whose Retrofit
 * responses feed renderWeather. cityCode, cityName and forceLocate are shared state: updateCity
 * sets them and a successful location lookup overwrites them. EventBus registration lasts from
 * view creation to view destruction, when pending calls are also cancelled.
 */
package com.belrinex.plugin.weather.homepage;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.AppInfo;
import com.gardetro.device.PrefsUtil;
import com.gardetro.network.ServiceUrls;
import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.cleanmaster.plugin.clean.ui.adapter.AdAdapter;
import com.belrinex.cleanmaster.plugin.clean.ui.base.BaseFragment;
import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.ErrorToastUtils;
import com.belrinex.plugin.weather.event.CityChangeEvent;
import com.belrinex.plugin.weather.event.CityLocatedEvent;
import com.belrinex.plugin.weather.event.CleanTabEvent;
import com.belrinex.plugin.weather.event.LocationRequestEvent;
import com.belrinex.plugin.weather.event.RefreshWeatherEvent;
import com.belrinex.plugin.weather.event.ScrollEnableEvent;
import com.belrinex.plugin.weather.event.ScrollResetEvent;
import com.belrinex.plugin.weather.event.WeatherBgEvent;
import com.belrinex.plugin.weather.homepage.view.FifteenDayAdapter;
import com.belrinex.plugin.weather.homepage.view.RecentDayAdapter;
import com.belrinex.plugin.weather.homepage.view.ScarecrowConversationView;
import com.belrinex.plugin.weather.homepage.view.TwoRowsWeatherView;
import com.belrinex.plugin.weather.homepage.view._24HourAdapter;
import com.belrinex.plugin.weather.model.BaseCachePackage;
import com.belrinex.plugin.weather.model.LocationInfo;
import com.belrinex.plugin.weather.model.LocationPackage;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.model.WeatherInfo;
import com.belrinex.plugin.weather.model.WeatherInfoPackage;
import com.belrinex.plugin.weather.setting.city.CitySpHelper;
import com.belrinex.plugin.weather.widget.LoadingLayout;
import com.belrinex.plugin.weather.widget.LockableNestedScrollerView;
import com.qihoo.common.Assertions;
import com.qihoo.helper.StatHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityWeatherFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {
    private ImageView backgroundImage;
    private TextView temperatureText;
    private ImageView weatherIcon;
    private TextView weatherDescText;
    private TextView windText;
    private TextView humidityText;
    private ImageView airIcon;
    private TextView airText;
    private TextView fifteenDaysTrendView;
    private RecyclerView fifteenDaysTrendList;
    private RecyclerView recentWeatherList;
    private RecentDayAdapter recentDayAdapter;
    private View halfMonthFootView;
    private TextView footDownText;
    private ImageView footMoreIcon;
    private FifteenDayAdapter fifteenDayAdapter;
    private ViewGroup twoRowsContainer;
    private TwoRowsWeatherView todayWeatherView;
    private TwoRowsWeatherView tomorrowWeatherView;
    private ScarecrowConversationView scarecrowView;
    private LockableNestedScrollerView rootScrollView;
    /**
     * Reused for every scroll-progress post, so only its progress and city name change between
     * posts.
     */
    private WeatherBgEvent weatherBgEvent;
    private SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    /**
     * In-flight weather request, kept so a newer fetch or onDestroyView can cancel it; null until
     * the first fetch.
     */
    private @Nullable Call<WeatherInfoPackage> weatherCall;
    /**
     * In-flight location request, cancelled the same way as weatherCall.
     */
    private @Nullable Call<LocationPackage> locationCall;
    /**
     * Empty or null means this page follows the device location; fetchLocation only runs in that
     * case or when forceLocate is set.
     */
    private @Nullable String cityCode;
    private @Nullable String cityName;
    /**
     * When true, the page looks up the location even with a city code set, and a fresh weather
     * result is broadcast as a CityChangeEvent.
     */
    private boolean forceLocate;
    private RecyclerView hourRecyclerView;
    private _24HourAdapter hourAdapter;
    private RecyclerView adRecyclerView;
    private AdAdapter adAdapter;

    @Override
    protected boolean isStatsEnabled() {
        return true;
    }

    public static CityWeatherFragment newInstance() {
        return new CityWeatherFragment();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_city_weather, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregister in onDestroyView, so events only reach this
        // fragment while its views exist.
        EventBus.getDefault().register(this);
        // bindViews ends by calling refreshWeather, so every view must be bound before that last
        // step.
        bindViews(view);
    }

    private void bindViews(View view) {
        backgroundImage = view.findViewById(R.id.first_container_bg);
        temperatureText = view.findViewById(R.id.first_temperature);
        weatherIcon = view.findViewById(R.id.first_weather_icon);
        weatherDescText = view.findViewById(R.id.first_weather_desc);
        windText = view.findViewById(R.id.first_wind);
        humidityText = view.findViewById(R.id.first_humidity);
        airText = view.findViewById(R.id.first_air);
        airIcon = view.findViewById(R.id.first_air_cion);
        fifteenDaysTrendView = view.findViewById(R.id._15days_trend);
        fifteenDaysTrendList = view.findViewById(R.id._15days_trend_rv);

        fifteenDaysTrendView.setOnClickListener(this);
        fifteenDaysTrendView.setTextColor(getResources().getColor(R.color.calendar_default_blue));
        recentWeatherList = view.findViewById(R.id.recent_weather_rv);
        recentWeatherList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recentDayAdapter = new RecentDayAdapter();
        recentWeatherList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recentWeatherList.setAdapter(recentDayAdapter);

        halfMonthFootView = view.findViewById(R.id.weather_half_a_month_listview_foot);
        footDownText = halfMonthFootView.findViewById(R.id.iv_down);
        footMoreIcon = halfMonthFootView.findViewById(R.id.foot_more_icon);

        fifteenDaysTrendList.setVisibility(View.VISIBLE);

        twoRowsContainer = view.findViewById(R.id.two_row_weather_view_container);
        todayWeatherView = view.findViewById(R.id.two_row_weather_view1);
        tomorrowWeatherView = view.findViewById(R.id.two_row_weather_view2);

        // Today, tomorrow and tip clicks only report statistics; they change nothing on screen.
        todayWeatherView.setOnClickListener(CityWeatherFragment::onTodayClick);
        tomorrowWeatherView.setOnClickListener(CityWeatherFragment::onTomorrowClick);

        scarecrowView = view.findViewById(R.id.scarecrow_conversation_view);
        // Hidden until renderWeather receives current-conditions data, which makes it visible.
        scarecrowView.setVisibility(View.GONE);
        scarecrowView.setOnClickListener(CityWeatherFragment::onTipClick);

        rootScrollView = (LockableNestedScrollerView) findView(R.id.root_scrollview);
        weatherBgEvent = new WeatherBgEvent();

        // Each scroll moves the background and re-posts the background progress through
        // updateScrollAlpha.
        rootScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        refreshLayout = (SmartRefreshLayout) findView(R.id.root_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        //初始化24小时天气的适配器
        hourRecyclerView = (RecyclerView) findView(R.id._24hour_rv);
        // Items come later from renderWeather through setData.
        hourAdapter = new _24HourAdapter(getActivity());

        //设置recyclerView的格式 绑定适配器
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        hourRecyclerView.setLayoutManager(layoutManager1);
        hourRecyclerView.setAdapter(hourAdapter);

        //滑动监听
        hourRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //监听滑动
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    StatsReporter.reportWeatherHomepage("hourweather_slide");
                }
            }
        });

        //初始化半个月
        fifteenDayAdapter = new FifteenDayAdapter(getActivity());
        //设置RecyclerView的格式 绑定适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        fifteenDaysTrendList.setLayoutManager(layoutManager);
        fifteenDaysTrendList.setAdapter(fifteenDayAdapter);

        fifteenDaysTrendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //监听滑动
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    StatsReporter.reportWeatherHomepage("trendView_slide");
                }
            }
        });
        //  初始化广告view
        adRecyclerView = (RecyclerView) findView(R.id.ad_rv);
        // The adapter is only attached to adRecyclerView once an ad loads in loadAd.
        adAdapter = new AdAdapter(getActivity(), 0);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        adRecyclerView.setLayoutManager(layoutManager2);
        adRecyclerView.setItemAnimator(new DefaultItemAnimator());
        loadingLayout = (LoadingLayout) findView(R.id.loading_layout);
        // Reload fetches directly instead of going through the refresh header, so no pull
        // animation is shown.
        loadingLayout.setOnReloadingListener(new LoadingLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                refreshWeatherData(cityCode);
            }
        });
        // Uses whatever cityCode, cityName and forceLocate updateCity stored before the view
        // existed.
        refreshWeather();
    }

    private static void onTodayClick(View v) {
        StatsReporter.reportWeatherHomepage("today_click");
    }

    private static void onTomorrowClick(View v) {
        StatsReporter.reportWeatherHomepage("tomorrow_click");
    }

    private static void onTipClick(View v) {
        StatsReporter.reportWeatherHomepage("tip_click");
    }

    /**
     * Shifts the background by the negative scroll offset, e.g. scrollY 200 gives translationY
     * -200.
     */
    private void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        backgroundImage.setTranslationY(-scrollY);
        updateScrollAlpha();
    }

    /**
     * Callable before the view exists: the values are stored and, with refreshLayout still null,
     * the refresh waits for bindViews.
     */
    public void updateCity(@Nullable String cityName, @Nullable String cityCode, boolean forceLocate) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.forceLocate = forceLocate;
        if (refreshLayout != null) {
            refreshWeather();
        }
    }

    /**
     * Skips while the layout reports the Loading state, so a running load is not restarted.
     */
    private void refreshWeather() {
        if (refreshLayout == null || refreshLayout.getState() == RefreshState.Loading) {
            return;
        }
        // 有缓存且版本号一致时先读缓存，否则直接刷新并记下版本号
        int cleanVersion = (Integer) PrefsUtil.getPref(getContext(), "clean_version", 0);
        // Falls back to a network refresh when this city has no cache file or the stored version
        // number differs; writing the number afterwards means the next call for a cached city
        // reads the cache. autoRefresh drives the header, which ends in onRefresh.
        if (!WeatherCache.weatherCacheFile(cityCode).exists() || cleanVersion != 10601) {
            refreshLayout.autoRefresh();
            PrefsUtil.putPref(getContext(), "clean_version", 10601);
        } else {
            loadCachedWeather();
        }
    }

    /**
     * Reads the city's cache asynchronously; a cache that fails to load triggers an immediate
     * network refresh instead.
     */
    private void loadCachedWeather() {
        WeatherCache.loadWeatherInfo(cityCode, new WeatherCache.WeatherCallback() {

            @Override
            public void onSuccess(@NonNull BaseCachePackage pkg) {
                // Only weather packages are rendered; other cache packages still run the expiry
                // check and reveal the content.
                if (pkg instanceof WeatherInfoPackage) {
                    WeatherInfoPackage wip = (WeatherInfoPackage) pkg;
                    renderWeather(wip.getWeatherInfo());
                }
                // 缓存超过30分钟时延迟刷新
                if (pkg.isExpired(1800000L)) {
                    refreshLayout.autoRefresh(1000);
                }
                // Cached data is shown even when stale; the delayed refresh then replaces it.
                loadingLayout.showContent();
            }

            @Override
            public void onFailure() {
                refreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling both calls lets fetchWeather's failure callback stop the refresh header and
        // return before touching the error view.
        EventBus.getDefault().unregister(this);
        if (weatherCall != null) {
            weatherCall.cancel();
        }
        if (locationCall != null) {
            locationCall.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Posts a CleanTabEvent with argument 1 for whichever subscriber handles tab switching.
        if (id == R.id.icon_clean) {
            StatHelper.onEvent2("recommend_clear_click");
            StatsReporter.reportWeatherHomepage("clean_click");
            EventBus.getDefault().post(new CleanTabEvent(1));
        } else if (id == R.id._15days_trend) {
            StatsReporter.reportWeatherHomepage("trendButton_click");
            fifteenDaysTrendView.setTextColor(getResources().getColor(R.color.calendar_default_blue));
            fifteenDaysTrendList.setVisibility(View.VISIBLE);
            recentWeatherList.setVisibility(View.GONE);
            halfMonthFootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a fresh ad every time the fragment resumes.
        loadAd();
    }

    @Override
    public void enterPage() {
        super.enterPage();
        // Re-posts the background progress so the background matches this page's current scroll
        // position on entry.
        updateScrollAlpha();
    }

    /**
     * Subscribing to Object delivers every posted event here, including this fragment's own
     * WeatherBgEvent and RefreshWeatherEvent, which match no branch. MAIN_ORDERED queues delivery
     * on the main thread instead of running it inside the poster's call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainThread(Object event) {
        if (event instanceof LocationRequestEvent) {
            fetchLocation();
        } else if (event instanceof CityChangeEvent) {
            CityChangeEvent cce = (CityChangeEvent) event;
            // Ignores events posted by any CityWeatherFragment (sourceClass is compared by class,
            // not by instance), events without data, and events for a city other than this page's.
            if (cce.sourceClass != CityWeatherFragment.class && cce.weatherInfo != null &&
                    TextUtils.equals(cityCode, cce.cityCode)) {
                renderWeather(cce.weatherInfo);
            }
        } else if (event instanceof ScrollEnableEvent) {
            ScrollEnableEvent see = (ScrollEnableEvent) event;
            // Lets another component lock or unlock this page's vertical scrolling.
            rootScrollView.setScrollerEnable(see.isScrollEnabled());
        } else if (event instanceof ScrollResetEvent) {
            // A reset both unlocks scrolling and jumps back to the top.
            rootScrollView.setScrollerEnable(true);
            rootScrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only handles the request code 273; other codes are left to the superclass.
        if (requestCode == 273) {
            // Reads grantResults[0] and [1], so the matching request must have asked for at least
            // two permissions. Shorter results, as from an interrupted request, count as denied.
            if (grantResults.length < 2 || (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                // The toast asks the user to turn on location permission.
                ErrorToastUtils.show(getActivity(), "请打开定位权限", Toast.LENGTH_SHORT);
            } else {
                fetchLocation();
            }
        }
    }

    /**
     * Returns early before bindViews has run, since both the background and the scroll view are
     * needed.
     */
    private void updateScrollAlpha() {
        if (backgroundImage == null || rootScrollView == null) {
            return;
        }
        float scrolledDistance = rootScrollView.getScrollY();
        float totalDistance = getResources().getDimension(R.dimen.transition_total_size);
        // Progress is scroll distance over the transition size, e.g. 150 px of a 300 px transition
        // gives 0.5; 600 px gives 2, which is clamped to 1.
        float progress = scrolledDistance / totalDistance;
        weatherBgEvent.setProgress(Math.min(progress, 1));
        // Posts under the city code, or "location" when this page follows the device location.
        weatherBgEvent.setCityName(cityCode == null ? "location" : cityCode);
        EventBus.getDefault().post(weatherBgEvent);
    }

    /**
     * Fetches weather for the given code and, when this page follows location, also looks up the
     * current city.
     */
    private void refreshWeatherData(String cityCode) {
        fetchWeather(cityCode);
        fetchLocation();
    }

    private void fetchWeather(String cityCode) {
        // Cancelling the previous call means only the latest request's response renders; the
        // cancelled one reaches onFailure and stops there.
        if (weatherCall != null) {
            weatherCall.cancel();
        }
        weatherCall = WeatherCache.getInstance().getWeatherInfo(cityCode);
        weatherCall.enqueue(new Callback<WeatherInfoPackage>() {
            @Override
            public void onResponse(Call<WeatherInfoPackage> call, Response<WeatherInfoPackage> response) {
                WeatherInfoPackage pkg = response.body();
                if (pkg != null && pkg.getWeatherInfo() != null) {
                    WeatherInfo weatherInfo = pkg.getWeatherInfo();
                    renderWeather(weatherInfo);
                    // Saves under the field's current city code, which fetchLocation updates right
                    // after enqueueing, so the cache is filed under the located city.
                    WeatherCache.saveWeatherInfo(CityWeatherFragment.this.cityCode, pkg);
                    if (forceLocate) {
                        // Tagged with this class so every CityWeatherFragment ignores it and only
                        // other subscribers update from it.
                        EventBus.getDefault().post(new CityChangeEvent(CityWeatherFragment.class, CityWeatherFragment.this.cityCode, pkg.getWeatherInfo()));
                    }
                    loadingLayout.showContent();
                } else {
                    // A response without a body or without weather info shows the error view, not
                    // stale content.
                    loadingLayout.showError();
                }
                // Finished with success here even when the body was empty; the header only reports
                // failure from onFailure.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onFailure(Call<WeatherInfoPackage> call, Throwable t) {
                if (refreshLayout != null) {
                    // The header is stopped before the cancellation check, so it never stays
                    // spinning after a cancel.
                    refreshLayout.finishRefresh(false);
                }
                if (call.isCanceled()) {
                    return;
                }
                loadingLayout.showError();
            }
        });
    }

    private void fetchLocation() {
        // A page with a fixed city skips the lookup unless forceLocate is set.
        if (!TextUtils.isEmpty(cityCode) && !forceLocate) {
            return;
        }
        if (locationCall != null) {
            locationCall.cancel();
        }
        // Both arguments are empty strings, so the request carries no coordinates of its own.
        locationCall = WeatherCache.getInstance().createLocationCall("", "");
        locationCall.enqueue(new Callback<LocationPackage>() {
            @Override
            public void onResponse(Call<LocationPackage> call, Response<LocationPackage> response) {
                LocationPackage locationPackage = response.body();
                if (locationPackage == null) {
                    return;
                }
                LocationInfo locationInfo = locationPackage.getLocationInfo();
                if (locationInfo == null) {
                    return;
                }
                LocationInfo.AreaBean location = locationInfo.getArea();
                // Results missing an area, a detail name or a city code are dropped without
                // changing state.
                if (location == null || TextUtils.isEmpty(location.getDetail()) || TextUtils.isEmpty(locationInfo.getCityCode())) {
                    return;
                }
                // Fetches weather only when the located city differs from the current one; an
                // unchanged city keeps the request already running.
                if (!TextUtils.equals(cityCode, locationInfo.getCityCode())) {
                    fetchWeather(locationInfo.getCityCode());
                }
                cityName = location.getDetail();
                cityCode = locationInfo.getCityCode();
                // The located city is persisted and announced even when it did not change.
                CitySpHelper.saveLocalCity(cityName, cityCode);
                EventBus.getDefault().post(new CityLocatedEvent());
            }

            @Override
            public void onFailure(Call<LocationPackage> call, Throwable t) {
                // Failure is only logged; the page keeps its current city and data.
                Assertions.Logger.error("LocationUtils", "定位获取失败!", t);
            }
        });

    }

    /**
     * 根据天气名称获取背景图(type为1)或图标(type为2)的地址，无法匹配时返回defaultImage
     */
    public static String getWeatherImage(String weatherName, int type, String defaultImage) {
        // Checks run in order, so the first match wins: a name containing both rain and cloudy,
        // such as 小雨转多云, maps to "rain", and 多云转晴 maps to "cloudy" because cloudy is tested before
        // sunny. Unmatched names return defaultImage untouched.
        if (TextUtils.isEmpty(weatherName)) {
            return defaultImage;
        }
        String imageName = "";
        if (weatherName.contains("雨")) {
            imageName = "rain";
        } else if (weatherName.contains("多云")) {
            imageName = "cloudy";
        } else if (weatherName.contains("晴")) {
            imageName = "sunny";
        } else if (weatherName.contains("阴")) {
            imageName = "overcast";
        } else if (weatherName.contains("雪")) {
            imageName = "snow";
        } else if (weatherName.contains("雾")) {
            imageName = "fog";
        } else if (weatherName.contains("霾")) {
            imageName = "haze";
        } else if (weatherName.contains("沙尘暴")) {
            imageName = "sandstorm";
        } else {
            return defaultImage;
        }
        // Type 1 adds the "_bg.png" suffix and type 2 "_icon.png"; any other type passes the bare
        // name such as "rain" to ServiceUrls.resolve.
        if (type == 1) {
            imageName = "http://203.0.113.10/image/weather/" + imageName + "_bg.png";
        } else if (type == 2) {
            imageName = "http://203.0.113.10/image/weather/" + imageName + "_icon.png";
        }
        return ServiceUrls.resolve(imageName);
    }

    private void renderWeather(@NonNull WeatherInfo weatherInfo) {
        // Returns without drawing when the activity is gone or finishing, or before bindViews has
        // set the views.
        if (getActivity() == null || getActivity().isFinishing() || backgroundImage == null) {
            return;
        }
        if (weatherInfo == null) {
            return;
        }
        // Activity.isDestroyed needs API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity().isDestroyed()) {
                return;
            }
        }
        WeatherInfo.Real reals = weatherInfo.getReal();
        String temperatureText;
        String temperatureSymbol;
        WeatherInfo.Air airs;
        String weatherImage;
        if (reals != null) {
            // Prefers the image mapped from the weather name and falls back to the package's own
            // background image when no name matches.
            weatherImage = getWeatherImage(reals.getWeatherName(), 1, reals.getBgImage());
            // Nothing is loaded without a server background image; the default drawable is shown
            // if loading fails.
            if (!TextUtils.isEmpty(reals.getBgImage()) && getActivity() != null) {
                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .error(R.drawable.first_container_bg_default);
                Glide.with(getActivity())
                        .load(weatherImage)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(backgroundImage);
            }
            temperatureText = reals.getTemperature();
            temperatureSymbol = reals.getSymbol();
            // The unit symbol is appended only when present, e.g. "25" with "°" gives "25°", while
            // an empty symbol leaves "25".
            if (!TextUtils.isEmpty(temperatureSymbol)) {
                temperatureText += temperatureSymbol;
            }
            this.temperatureText.setText(temperatureText);
            if (!TextUtils.isEmpty(reals.getIcon()) && getActivity() != null) {
                Glide.with(getActivity()).load(reals.getIcon()).into(weatherIcon);
            }
            if (!TextUtils.isEmpty(reals.getWeatherName())) {
                weatherDescText.setText(reals.getWeatherName());
                weatherDescText.setVisibility(View.VISIBLE);
            } else {
                weatherDescText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(reals.getWindName())) {
                // Wind direction and power are joined without a space, and only when a direction
                // name exists.
                String text = reals.getWindName() + reals.getWindPowerName();
                windText.setText(text);
                windText.setVisibility(View.VISIBLE);
            } else {
                windText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(reals.getHumidity())) {
                // Humidity is formatted through a string resource that takes the raw value as its
                // argument.
                String text = getString(R.string.weather_humidity_desc, reals.getHumidity());
                humidityText.setText(text);
                humidityText.setVisibility(View.VISIBLE);
            } else {
                humidityText.setVisibility(View.GONE);
            }
            // Shown as soon as current conditions arrive, with the tip from the same data.
            scarecrowView.setVisibility(View.VISIBLE);
            scarecrowView.setTip(weatherInfo.getReal().getTip());

        }

        airs = weatherInfo.getAir();
        if (airs != null) {
            if (!TextUtils.isEmpty(airs.getIcon()) && getActivity() != null) {
                airIcon.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(airs.getIcon()).into(airIcon);
            } else {
                airIcon.setVisibility(View.GONE);
            }
            // Tip and PM value are joined with a space, e.g. tip "良" and PM "80" give "良 80"; with
            // no tip the text starts with the space.
            StringBuilder builder = new StringBuilder();
            if (airs.getTip() != null) {
                builder.append(airs.getTip());
            }
            if (airs.getPm() != null) {
                builder.append(" ");
                builder.append(airs.getPm());
            }
            airText.setText(builder);
            airText.setVisibility(View.VISIBLE);
        } else {
            airIcon.setVisibility(View.GONE);
            airText.setVisibility(View.GONE);
        }

        List recentList = weatherInfo.getRecentList();
        // A null list leaves both daily views with their previous data.
        if (recentList != null) {
            // 点击尾部在显示7天与显示全部之间切换
            halfMonthFootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recentDayAdapter.getItemCount() == 7) {
                        StatsReporter.reportWeatherHomepage("listView_unfold");
                        recentDayAdapter.setVisibleCount(recentList.size());
                        footDownText.setText("收起");
                        footMoreIcon.setImageResource(R.drawable.half_a_month_listview_foot_shouqi);
                        recentDayAdapter.notifyDataSetChanged();
                    } else {
                        StatsReporter.reportWeatherHomepage("listView_fold");
                        recentDayAdapter.setVisibleCount(7);
                        footDownText.setText("查看更多");
                        footMoreIcon.setImageResource(R.drawable.half_a_month_listview_foot_more);
                        recentDayAdapter.notifyDataSetChanged();
                    }
                }
            });
            recentDayAdapter.setData(recentList);
            // The horizontal trend list and the vertical daily list share the same day data.
            fifteenDayAdapter.setData(recentList);
        }

        //加载今天明天天气的数据
        List<WeatherInfo.Recent2Days> recent2DaysList = weatherInfo.getRecent2DaysList();
        // Two or more entries fill both rows, one fills today and hides tomorrow, an empty list
        // hides the section, and a null list leaves it as it was.
        if (recent2DaysList != null) {
            if (recent2DaysList.size() >= 2) {
                todayWeatherView.bind(recent2DaysList.get(0));
                tomorrowWeatherView.bind(recent2DaysList.get(1));
                tomorrowWeatherView.setVisibility(View.VISIBLE);
                twoRowsContainer.setVisibility(View.VISIBLE);
            } else if (recent2DaysList.size() >= 1) {
                todayWeatherView.bind(recent2DaysList.get(0));
                tomorrowWeatherView.setVisibility(View.GONE);
                twoRowsContainer.setVisibility(View.VISIBLE);
            } else {
                twoRowsContainer.setVisibility(View.GONE);
            }
        }

        //加载24小时天气数据
        List<WeatherInfo.RecentHour> recentHourList = weatherInfo.getRecentHourList();
        // A null hourly list keeps the previous hours on screen.
        if (recentHourList != null) {
            hourAdapter.setData(recentHourList);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        EventBus.getDefault().post(new RefreshWeatherEvent());
        refreshWeatherData(cityCode);
    }

    private void loadAd() {
        // Loads the ad slot "weather_main"; the final argument passed to the SDK is null.
        AdSdk.loadAd(getActivity(), "weather_main", new AdLoadListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> views) {
                // The list stays hidden until an ad loads, and each load swaps in the new views.
                StatsReporter.reportCityWeatherAd(getActivity(), "request_yes", adInfo.getCodeId());
                adRecyclerView.setVisibility(View.VISIBLE);
                adRecyclerView.setAdapter(adAdapter);
                adAdapter.setViews(views);
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int arg1, String arg2) {
                // A failure without ad info goes unreported.
                if (adInfo != null) {
                    StatsReporter.reportCityWeatherAd(getActivity(), "request_no", adInfo.getCodeId());
                }
            }
        }, new AdInteractionListener() {

            @Override
            public void onAdShow(AdInfo adInfo, View view) {
                // Event names join the ad platform code with a suffix: "_pv" on show, "_click" for
                // both click kinds, "_close" on close.
                StatsReporter.reportCityWeatherAd(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_pv", adInfo.getCodeId());
            }

            @Override
            public void onAdClick(AdInfo adInfo, View view) {
                StatsReporter.reportCityWeatherAd(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
            }

            @Override
            public void onAdCreativeClick(AdInfo adInfo, View view) {
                StatsReporter.reportCityWeatherAd(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_click", adInfo.getCodeId());
            }

            @Override
            public void onAdClose(AdInfo adInfo, View view) {
                StatsReporter.reportCityWeatherAd(getActivity(), AppInfo.getAdPlatformCode(adInfo.getAdProvider()) + "_close", adInfo.getCodeId());
            }

            @Override
            public void onRenderFail(AdInfo adInfo, int arg1, String arg2) {

            }

            @Override
            public void onAdError(AdInfo adInfo, int arg1, String arg2) {

            }

            @Override
            public void onVideoStart(AdInfo adInfo, View view) {

            }

            @Override
            public void onVideoComplete(AdInfo adInfo, View view) {

            }

            @Override
            public void onSkipped(AdInfo adInfo, View view) {

            }
        }, null);
    }
}
