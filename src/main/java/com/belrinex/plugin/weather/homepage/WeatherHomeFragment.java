/*
 * Builds a weather home page that pages through cities in a ViewPager. The first page is for the
 * local city, followed by one page per saved city. onViewCreated looks up the views, checks
 * several permission states to set a warning icon and a one-time guide, loads the city list into
 * CityPagerAdapter and registers with EventBus, which onDestroyView undoes. EventBus events drive
 * the title bar's background colour and the location label. When the news tab is off, a footer
 * added below the pager reports how much of it is visible, so the fragment can post
 * ScrollEnableEvent and swap between the two title bars. Coming back from the city manager,
 * settings or permission screens reloads the city list.
 */
package com.belrinex.plugin.weather.homepage;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetro.auth.guide.AuthGuider;
import com.gardetro.cleanmaster.MainFragment;
import com.gardetro.cleanmaster.ui.UnopenPermissActivity;
import com.gardetro.cleanmaster.utils.ChannelConfig;
import com.gardetro.cleanmaster.utils.InterstitialAdUtil;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.chargescreen.main.indicator.IndicatorView;
import com.belrinex.cleanmaster.plugin.clean.ui.SettingMoreActivity;
import com.belrinex.cleanmaster.plugin.clean.ui.base.BaseSpeedUpFragment;
import com.belrinex.cleanmaster.plugin.clean.utils.StringResource;
import com.belrinex.cleanmaster.plugin.clean.utils.TabConfigChecker;
import com.belrinex.plugin.weather.event.BackToWeatherEvent;
import com.belrinex.plugin.weather.event.LocationUpdateEvent;
import com.belrinex.plugin.weather.event.ScrollEnableEvent;
import com.belrinex.plugin.weather.event.TitleAlphaEvent;
import com.belrinex.plugin.weather.homepage.view.WeatherFooterView;
import com.belrinex.plugin.weather.setting.city.CityManagerActivity;
import com.belrinex.plugin.weather.setting.city.CitySpHelper;
import com.belrinex.plugin.weather.widget.LockableNestedScrollerView;
import com.qihoo.helper.StatHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for its own button clicks and for the footer view's layout reports, both routed back
 * into this fragment's state.
 */
public class WeatherHomeFragment extends BaseSpeedUpFragment
        implements View.OnClickListener, WeatherFooterView.OnFootViewLayoutListener {

    private View   titleLayout;
    private FrameLayout guideLayout;
    private ViewPager cityViewPager;
    private TextView locationText;
    private View  permissionIcon;

    private CityPagerAdapter pagerAdapter;
    private IndicatorView    indicator;
    /**
     * Page index last passed to onPageSelected; a LocationUpdateEvent uses it to choose whose name
     * to show.
     */
    private int     currentPosition            = 0;
    /**
     * One instance is both registered on the pager and called directly by updateIndicator, so both
     * paths update the same label and currentPosition.
     */
    private PageChangeListener pageListener            = new PageChangeListener();
    private StringResource statusHelper;

    /**
     * Created in checkPermissions; its receiver is unregistered in onDestroyView.
     */
    private AuthGuider scanner;

    private ViewGroup adContainer;
    private LockableNestedScrollerView scrollView;

    private View weatherTitle;

    /**
     * Starts true and is flipped in onFooterViewLayout, so a ScrollEnableEvent is posted only when
     * the footer's top crosses zero, not on every layout report.
     */
    private boolean footerShown = true;
    /**
     * Read once in onViewCreated; when false, the footer view is added under the pager.
     */
    private boolean newsTabEnabled = false;

    public static WeatherHomeFragment newInstance() {
        WeatherHomeFragment weatherHomeFragment = new WeatherHomeFragment();
        Bundle bundle = new Bundle();
        weatherHomeFragment.setArguments(bundle);
        return weatherHomeFragment;
    }

    @Override
    protected boolean isStatsEnabled() {
        return true;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so the adapter outlives view recreation; the child fragment manager
        // makes the city pages owned by this fragment.
        pagerAdapter = new CityPagerAdapter(getChildFragmentManager());
    }

    /**
     * Set to true only once the delayed runnable finds an attached activity, so entering while
     * detached tries again on the next enterPage.
     */
    boolean guideShown = false;
    @Override
    public void enterPage() {
        super.enterPage();
        if(!guideShown){
            //第一次进入
            int delayTime = ChannelConfig.mode == 1 ? 100 : 0;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentActivity activity = getActivity();
                    // The fragment may have lost its activity during the delay.
                    if(activity != null){
                        InterstitialAdUtil.loadInterstitial(activity);
                        guideShown = true;
                    }
                }
            },delayTime);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutRes2.fragment_weather, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cityViewPager = view.findViewById(ResourceIds.Id.vp_city_weather);
        cityViewPager.setAdapter(pagerAdapter);
        cityViewPager.addOnPageChangeListener(pageListener);
        view.findViewById(ResourceIds.Id.icon_add_city).setOnClickListener(this);
        locationText = view.findViewById(ResourceIds.Id.tv_location);
        locationText.setOnClickListener(this);
        view.findViewById(ResourceIds.Id.setting_iv).setOnClickListener(this);
        permissionIcon = view.findViewById(ResourceIds.Id.permission_iv);
        permissionIcon.setOnClickListener(this);
        guideLayout = view.findViewById(ResourceIds.Id.fl_guide);

        titleLayout = view.findViewById(ResourceIds.Id.cl_title);

        indicator = view.findViewById(ResourceIds.Id.viewpager_indicator);
        // Bound now and bound again in updateIndicator, once the city count is known.
        indicator.setViewPager(cityViewPager);

        weatherTitle = findView(ResourceIds.Id.rl_title);

        adContainer = findView(ResourceIds.Id.weather_ad_container);
        scrollView = findView(ResourceIds.Id.scroll_weather);

        AppCompatButton backToWeatherBtn = findView(ResourceIds.Id.header_back_to_weather);
        backToWeatherBtn.setOnClickListener(this);

        newsTabEnabled = TabConfigChecker.isTabEnabled(getContext(), "weather_tab_news_child");

        // Runs after the first layout, when real heights are available for sizing the pager and
        // footer.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The pager takes the whole fragment height, so each city page fills the screen
                // and anything in the scroll view sits below it.
                LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, v.getHeight());
                cityViewPager.setLayoutParams(contentLp);

                // Without the news tab, a footer filling the space below the title is added
                if(!newsTabEnabled) {
                    final WeatherFooterView footerView = new WeatherFooterView(v.getContext());
                    // Footer height is the view height minus the title bar, e.g. 1920 − 150 = 1770
                    // px.
                    int footerHeight = v.getHeight() - titleLayout.getHeight();
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
                    adContainer.addView(footerView, lp);

                    // The footer gets the scroll changes, works out its visible rect and reports
                    // it to onFooterViewLayout.
                    scrollView.setOnScrollChangeListener(footerView);
                    footerView.setOnFootViewLayoutListener(WeatherHomeFragment.this::onFooterViewLayout);
                }
                // Removing the listener keeps later layouts from adding another footer.
                v.removeOnLayoutChangeListener(this);
            }
        });

        // Needs permissionIcon and guideLayout, so it must run after their lookups above.
        checkPermissions();

        // Needs the adapter already set on cityViewPager.
        refreshCities();

        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the register in onViewCreated, so events stop before the
        // views are released.
        EventBus.getDefault().unregister(this);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(scanner.receiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 6 comes from the settings and permission screens and 546 from the city manager; any
        // result code triggers a reload, since cities may have changed.
        if(requestCode == 6
                || requestCode == 546){
            refreshCities();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reported each time the fragment becomes visible to the user, not just the first
            // time.
            StatsReporter.reportWeatherHomepage("show");
        }
    }

    /**
     * Queries four permission types and reports each state. If any maps to level 0, the warning
     * icon is shown; otherwise it is hidden. The guide overlay also appears when the SP_FIRST_INTO
     * pref reads true, and the pref is then written false so the guide shows once. Exceptions are
     * printed and swallowed, leaving the icon as the layout set it.
     */
    private void checkPermissions() {
        try {
            AuthGuider.PermissionListener callBack = new AuthGuider.PermissionListener() {
                @Override
                public void onPermissionChanged(int resultCode, int result, String value) {
                    // Runs later, when the permission changes; by then statusHelper has been
                    // assigned below.
                    StringResource.showToast(statusHelper.getString(value));
                }
            };
            scanner = new AuthGuider(getActivity(), false, null,  null, callBack, null, null);
            statusHelper = new StringResource();

            int permissionType011 = scanner.getState(11);
            StatsReporter.reportQxStatus(getActivity(), "11", permissionType011 + "");

            int permissionType05 = scanner.getState(5);
            StatsReporter.reportQxStatus(getActivity(), "5", permissionType05 + "");

            int permissionType028 = scanner.getState(28);
            StatsReporter.reportQxStatus(getActivity(), "28", permissionType028 + "");

            int permissionType024 = scanner.getState(24);
            StatsReporter.reportQxStatus(getActivity(), "24", permissionType024 + "");
            if (MainFragment.levelForType(permissionType011) == 0 ||
                    MainFragment.levelForType(permissionType05) == 0 ||
                    MainFragment.levelForType(permissionType028) == 0 ||
                    MainFragment.levelForType(permissionType024) == 0) {
                if ((Boolean) PrefsUtil.getPref(getContext(),
                        "SP_FIRST_INTO", false)) {
                    PrefsUtil.putPref(getContext(),
                            "SP_FIRST_INTO", false);
                    guideLayout.setVisibility(View.VISIBLE);
                }
                permissionIcon.setVisibility(View.VISIBLE);
            } else {
                permissionIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCities() {
        // A null list is treated as empty, so the adapter still shows the local city page.
        List<CitySpHelper.SpCityBean> cityBeans = CitySpHelper.getCityList();
        if (cityBeans == null) {
            cityBeans = new ArrayList<>(2);
        }
        pagerAdapter.setCities(cityBeans);
        // Reloading always returns the pager to the local city.
        cityViewPager.setCurrentItem(0);
        // Posted so the indicator reads the count after the pager has handled
        // notifyDataSetChanged.
        cityViewPager.post(() -> updateIndicator());
    }

    private void updateIndicator() {
        // A count of 1 means only the local city, so the indicator is hidden; two saved cities
        // give a count of 3 and a visible indicator.
        if (pagerAdapter.getCount() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(cityViewPager);
        }
        // Called directly so the label and location icon refresh even when the pager was already
        // on page 0 and no selection callback fires.
        pageListener.onPageSelected(0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceIds.Id.icon_add_city) {
            StatHelper.onEvent("recommend_citysec_click");
            startActivityForResult(new Intent(getActivity(), CityManagerActivity.class), 546);
        } else if(id == ResourceIds.Id.tv_location){
            StatsReporter.reportWeatherHomepage("location_click");
        } else if(id == ResourceIds.Id.header_back_to_weather){
            // Back-to-weather re-enables scrolling, scrolls to the top and restores the main title
            // bar.
            if(scrollView != null){
                scrollView.setScrollerEnable(true);
                scrollView.smoothScrollTo(0, 0);
            }
            switchTab(0);
        } else if (id == ResourceIds.Id.setting_iv) {
            StatsReporter.reportWeatherHomepage("set_click");
            StatsReporter.reportRecommend(getActivity(),"set_click");
            Intent intent = new Intent(getActivity(), SettingMoreActivity.class);
            intent.putExtra("from", "recommend");
            startActivityForResult(intent, 6);


        } else if (id == ResourceIds.Id.permission_iv) {
            StatsReporter.reportWeatherHomepage("warn_click");
            StatsReporter.reportRecommend(getActivity(),"warn_click");
            // The guide is hidden before opening the permission screen so it is gone on return.
            guideLayout.setVisibility(View.GONE);
            startActivityForResult(new Intent(getActivity(), UnopenPermissActivity.class), 6);
        }
    }

    /**
     * MAIN_ORDERED delivers on the main thread, queued behind the poster's current work, so view
     * changes here happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventMainThread(Object event) {
        if (event instanceof TitleAlphaEvent) {
            TitleAlphaEvent alphaEvent = (TitleAlphaEvent) event;
            // Alpha in 0..1 becomes a black with that opacity, e.g. 0.5 → (int) 127.5 = 127.
            int nowColor = Color.argb((int) (alphaEvent.getAlpha() * 255), 0, 0, 0);
            String title = alphaEvent.getTitle();
            // The tag holds the title from the last event, compared by reference. A matching title
            // or the first event sets the colour at once. A different title animates from the
            // current colour over 200 ms and scrolls back to the top, but only when the background
            // is a ColorDrawable.
            if (titleLayout.getTag() == title || titleLayout.getTag() == null){
                titleLayout.setBackgroundColor(nowColor);
            } else {
                if(titleLayout.getBackground() instanceof ColorDrawable) {
                    int startColor = ((ColorDrawable) titleLayout.getBackground()).getColor();
                    ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, nowColor);
                    anim.setDuration(200);
                    anim.addUpdateListener(animator -> updateBackgroundColor(animator));
                    anim.start();
                    scrollView.scrollTo(0, 0);
                }
            }

            // Stored after either branch, so the next event compares against this title.
            titleLayout.setTag(title);
        } else if(event instanceof LocationUpdateEvent){
            // Refreshes the label for the page now shown. An empty city name falls back to the
            // SP_LOCATION_DETAIL pref, and if that is empty too, setLocationName shows the
            // locating string.
            CitySpHelper.SpCityBean spCityBean = pagerAdapter.getCityBean(currentPosition);
            if(spCityBean != null){
                String cityName = spCityBean.getName();
                if(TextUtils.isEmpty(spCityBean.getName())){
                    String locationName = (String) PrefsUtil.getPref(getContext(), "SP_LOCATION_DETAIL", "");
                    if(!TextUtils.isEmpty(locationName)){
                        cityName = locationName;
                    }
                }
                setLocationName(cityName);
            }
        }
    }

    private void updateBackgroundColor(ValueAnimator animator) {
        titleLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only onPageSelected acts; the other two callbacks are empty.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            CitySpHelper.SpCityBean spCityBean = pagerAdapter.getCityBean(position);
            if(spCityBean != null) {
                setLocationName(spCityBean.getName());
                // Located cities get the location icon at the end of the label; other cities have
                // any icon cleared.
                if(spCityBean.isLocate()){
                    if(getActivity()!= null) {
                        locationText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                ContextCompat.getDrawable(getActivity(), ResourceIds.Drawable2.ic_location_white), null);
                    }
                } else {
                    locationText.setCompoundDrawables(null, null, null, null);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Skipped when the activity is gone or finishing, so no text is set on a page being torn down.
     */
    private void setLocationName(String locationName){
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (!TextUtils.isEmpty(locationName)) {
                locationText.setText(locationName);
            } else {
                locationText.setText(ResourceIds.StringRes2.city_locating);
            }
        }
    }

    /**
     * A top of 0 means the footer has reached the top of its visible area. The first such report
     * flips footerShown to false and posts ScrollEnableEvent(false), and a fully visible footer
     * (e.g. rect height 1770 equal to footer height 1770) switches to the second title. Any
     * non-zero top flips footerShown back and posts ScrollEnableEvent(true), once per change.
     */
    @Override
    public void onFooterViewLayout(View footerView, Rect visibleRect) {
        if(visibleRect.top == 0){
            if(footerShown){
                footerShown = !footerShown;
                EventBus.getDefault().post(new ScrollEnableEvent(footerShown));
            }

            if(visibleRect.height() == footerView.getHeight()) {
                switchTab(1);
            }
        } else {
            if(!footerShown){
                footerShown = !footerShown;
                EventBus.getDefault().post(new ScrollEnableEvent(footerShown));
            }
        }
    }

    /**
     * Page 0 posts BackToWeatherEvent and shows the main title bar; any other value shows
     * weatherTitle instead.
     */
    private void switchTab(int page){
        if(page == 0){
            EventBus.getDefault().post(new BackToWeatherEvent());
            titleLayout.setVisibility(View.VISIBLE);
            weatherTitle.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.GONE);
            weatherTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps pager positions to cities, with the local city fixed at position 0.
     */
    static class CityPagerAdapter extends FragmentPagerAdapter {

        @Nullable
        private List<CitySpHelper.SpCityBean> cities;

        public CityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setCities(@Nullable List<CitySpHelper.SpCityBean> cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a page with no city yet; instantiateItem gives it one.
            return CityWeatherFragment.newInstance();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super returns an existing fragment when the manager already holds one for this
            // position, so calling updateCity on every instantiate keeps a reused page on the
            // right city.
            CityWeatherFragment fragment = (CityWeatherFragment) super.instantiateItem(container, position);
            CitySpHelper.SpCityBean spCityBean = getCityBean(position);
            if (spCityBean != null) {
                fragment.updateCity(spCityBean.getName(), spCityBean.getCityCode(), spCityBean.isLocate());
            }
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
            // changed list rebinds all cities.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // One page more than the saved cities for the local city, e.g. 3 saved → 4; a null
            // list → 1.
            return cities != null ? cities.size() + 1 : 1;
        }

        // Position 0 is the local city; the saved cities follow it
        @Nullable
        public CitySpHelper.SpCityBean getCityBean(int position) {
            // Other positions shift down by one into the saved list, e.g. with two saved cities,
            // position 2 → index 1, and position 3 returns null.
            if (position == 0) {
                return CitySpHelper.getLocalCity();
            }
            position--;
            if (cities != null && position < cities.size()) {
                return cities.get(position);
            }
            return null;
        }
    }
}
