/*
 * Builds the tab bar and a pager whose adapter makes each tab's fragment when it is needed, and
 * keeps the bar's selected state in step with the pager. Taps, deep links, EventBus events and the
 * back key all end in selectTab, which moves the pager without animation and marks the bar. Swipes
 * reach markTab through the page change listener. The pager and the tab array are set in onCreate
 * before any of these paths can run, and the EventBus registration made there is dropped in
 * onDestroy.
 */
package com.belrinex.cleanmaster.plugin.clean.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrinex.plugin.weather.event.BackToWeatherEvent;
import com.belrinex.plugin.weather.event.CleanTabEvent;
import com.belrinex.plugin.weather.homepage.WeatherHomeFragment;
import com.belrinex.plugin.weather.homepage.calendar.CalendarFragment;
import com.gardetro.cleanmaster.MainFragment;
import com.gardetro.weatherwhole.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's main screen: three tabs, clean (MainFragment), weather (WeatherHomeFragment) and
 * calendar (CalendarFragment), in a pager under a tab bar. It opens on the clean tab; a deep link
 * (extra DEEP_LINK or the intent's data, e.g. weather://main#calendar) names the tab by its
 * fragment part. The weather page asks for the clean tab with CleanTabEvent and for itself with
 * BackToWeatherEvent. Back on another tab returns to the clean tab first.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra holding a full link whose fragment part names a tab; when it is present and
     * non-empty it wins over the intent's data.
     */
    public static final String DEEP_LINK = "DEEP_LINK";

    static final int TAB_CLEAN = 0;
    static final int TAB_WEATHER = 1;
    static final int TAB_CALENDAR = 2;
    private static final String[] TAB_NAMES = {"clean", "weather", "calendar"};

    private ViewPager pager;
    private TextView[] tabs;

    /**
     * Starting an activity from a context that is not an activity, such as an application or
     * service, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only then.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        tabs = new TextView[] {
                findViewById(R.id.main_tab_clean), findViewById(R.id.main_tab_weather), findViewById(R.id.main_tab_calendar)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Read only from the intent that created the activity and handed to the clean tab's
        // fragment; a later intent in onNewIntent can change the tab but not this value.
        final String tag = getIntent().getStringExtra("tag");
        pager = findViewById(R.id.main_pager);
        // A limit of two keeps all three fragments alive whichever tab is current, so switching
        // tabs never rebuilds one.
        pager.setOffscreenPageLimit(TAB_NAMES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case TAB_WEATHER:
                        return WeatherHomeFragment.newInstance();
                    case TAB_CALENDAR:
                        return new CalendarFragment();
                    default:
                        return MainFragment.newInstance(tag);
                }
            }

            @Override
            public int getCount() {
                return TAB_NAMES.length;
            }

            private int shownPosition;
            private Object shown;

            /** A tab hears that it is shown once it is added: the clean tab then reads its context. */
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                shownPosition = position;
                shown = object;
                if (((Fragment) object).isAdded()) {
                    super.setPrimaryItem(container, position, object);
                }
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                // super.finishUpdate commits the adapter's pending fragment transaction, so a
                // fragment that was not yet added when setPrimaryItem ran is added now; if it
                // still lacks its visible hint, the deferred super.setPrimaryItem marks it visible
                // and the previous tab hidden.
                if (shown != null && !((Fragment) shown).getUserVisibleHint()) {
                    super.setPrimaryItem(container, shownPosition, shown);
                }
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // The page change listener is not called for the pager's starting page, so the clean tab
        // is marked by hand before a deep link may move to another tab.
        markTab(TAB_CLEAN);
        selectDeepLinkTab(getIntent());
        // Registered last, after the pager exists, because both event handlers call selectTab on
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectDeepLinkTab(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The tab the deep link's fragment part names ("#calendar"), if any. */
    private void selectDeepLinkTab(Intent intent) {
        String link = intent.getStringExtra(DEEP_LINK);
        Uri uri = TextUtils.isEmpty(link) ? intent.getData() : Uri.parse(link);
        String name = uri == null ? null : uri.getFragment();
        for (int i = 0; i < TAB_NAMES.length; i++) {
            if (TAB_NAMES[i].equals(name)) {
                selectTab(i);
            }
        }
    }

    void selectTab(int index) {
        pager.setCurrentItem(index, false);
        // Marking here as well keeps the bar right when the index is already current, a case in
        // which the pager reports no page change.
        markTab(index);
    }

    int getCurrentTab() {
        return pager.getCurrentItem();
    }

    private void markTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                selectTab(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanTab(CleanTabEvent event) {
        selectTab(TAB_CLEAN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackToWeather(BackToWeatherEvent event) {
        selectTab(TAB_WEATHER);
    }

    @Override
    public void onBackPressed() {
        if (getCurrentTab() != TAB_CLEAN) {
            selectTab(TAB_CLEAN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return "main";
    }
}
