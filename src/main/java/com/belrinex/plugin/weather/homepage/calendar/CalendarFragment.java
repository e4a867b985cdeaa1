/*
 * Shows a month calendar page with a header, a lunar detail panel for the selected day, an ad
 * slot, an optional footer and a zodiac section. Every selection goes through updateSelectedDate,
 * whether it comes from the calendar widget, the header's today button or the date picker popup.
 * That method updates the header, redraws day markings and lunar detail from calendarInfoCache,
 * and queues network fetches for months not yet cached. Fetch results arrive in onResponse, which
 * stores them in the cache and forces a redraw. Pending calls are kept in requests so
 * onDestroyView can cancel them, and currentMonth records which month's markings are shown so
 * repeated selections in that month skip the rebuild.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.PopupWindowCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.haibin.calendarview.CalendarView;
import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.cleanmaster.utils.InterstitialAdUtil;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.utils.TabConfigChecker;
import com.belrinex.cleanmaster.plugin.clean.ad.AdRequestListener;
import com.belrinex.cleanmaster.plugin.clean.ui.base.BaseSpeedUpFragment;
import com.belrinex.plugin.weather.model.calendar.CalendarInfo;
import com.belrinex.plugin.weather.model.calendar.CalendarInfoPackage;
import com.belrinex.plugin.weather.model.calendar.CalendarSchemeExtra;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.widget.LockableNestedScrollerView;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.render.AdInfo;
import com.sdk.ad.base.listener.AdInteractionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own date picker listener and as the Retrofit callback for every month fetch it
 * enqueues.
 */
public class CalendarFragment extends BaseSpeedUpFragment implements CalendarDatePickerDialog.OnDateSelectedListener, Callback<CalendarInfoPackage> {
    /**
     * Static and bound to the main looper. Ad views are posted through it to reach the UI thread,
     * and onDestroyView removes every pending callback on it.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 日历
     */
    @Nullable
    private CalendarView calendarView;

    /**
     * 头部
     */
    private CalendarHeaderView headerView;

    /*---农历详情---*/

    /**
     * 农历详情
     */
    private ViewGroup lunarDetailLayout;
    /**
     * 农历描述
     */
    private CalendarLunarDescView lunarDescView;

    /*---广告---*/

    /**
     * 广告
     */
    private ViewGroup adLayout;
    /**
     * Receives the first rendered ad view. adLayout around it is only made visible once an ad has
     * loaded.
     */
    private ViewGroup adContainer;

    /**
     * 尾部
     */
    private ViewGroup footerContainer;


    /**
     * Scroll host for the whole page. The footer listens to its scroll changes and scrollToZodiac
     * drives it.
     */
    private LockableNestedScrollerView scrollerView;

    /**
     * 十二生肖
     */
    private View zodiacView;

    /**
     * First day of the month whose scheme markings were last pushed to calendarView. It is null
     * until the first load and is reset in onDestroyView, so a recreated view rebuilds its
     * markings.
     */
    @Nullable
    private Calendar currentMonth;

    /**
     * Guards enterPage so the interstitial is requested at most once per fragment instance, and
     * only when an activity is present.
     */
    boolean hasReported = false;

    /**
     * Month data keyed by formatMonthKey strings. It is read for day markings and lunar detail and
     * filled by onResponse.
     */
    private FileLruCache<String, CalendarInfo> calendarInfoCache;

    /**
     * Calls that have been enqueued but not yet answered. onResponse and onFailure remove them,
     * and onDestroyView cancels whatever remains.
     */
    private List<Call> requests;

    /**
     * Extra receivers of the calendar selection events that SelectListener fans out. The header is
     * added in onViewCreated and the list is cleared in onDestroyView.
     */
    private List<CalendarView.OnCalendarSelectListener> selectListeners;

    /**
     * Read from the tab config in onViewCreated. When true, the first layout adds no footer.
     */
    private boolean isNewsChild;

    /**
     * Set in onAttach when the zodiac section was requested, and consumed after the first layout.
     */
    private boolean scrollToZodiacPending;

    /**
     * The cache is created here, before any view exists, and uses the application context rather
     * than the fragment's.
     */
    public CalendarFragment() {
        calendarInfoCache = new FileLruCache<>(
                CleanPluginApplication.getAppContext(), CalendarInfo.class, 6, 24, 86300000L);
        requests = new ArrayList<>();
        selectListeners = new ArrayList<>(2);
        isNewsChild = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.fragment_calendar, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A "position" extra equal to "zodiac" asks for a scroll to the zodiac section. The
            // scroll waits for the first layout because the views do not exist yet during onAttach.
            final String position = activity.getIntent().getStringExtra("position");
            if (TextUtils.equals(position, "zodiac")) {
                scrollToZodiacPending = true;
            }
        }
    }

    /**
     * Finds and wires every view, then selects today so the header, markings and prefetch all run
     * once before any user input.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollerView = (LockableNestedScrollerView) view.findViewById(ResourceIds.id.calendar_scroller_view);
        calendarView = (CalendarView) view.findViewById(ResourceIds.id.calendar_view);
        calendarView.setCalendarItemHeight(getResources().getDimensionPixelSize(ResourceIds.dimen.calendar_item_height));
        calendarView.setWeekBar(DefaultWeekBar.class);

        headerView = (CalendarHeaderView) view.findViewById(ResourceIds.id.calendar_header_view);
        headerView.setLockableNestedScrollerView(scrollerView);
        headerView.setOnHeaderViewInteractiveListener(new CalendarHeaderView.HeaderInteractiveListener() {
            @Override
            public void onTodayClick() {
                StatsReporter.reportWeatherCalendar("calendar_today_click", null);
                calendarView.scrollToCurrent();
            }

            @Override
            public void onDatePickerClick() {
                StatsReporter.reportWeatherCalendar("calendar_datePicker_click", null);
                CalendarDatePickerDialog datePickerDialog = new CalendarDatePickerDialog(getContext());
                datePickerDialog.setOnDateSelectedListener(CalendarFragment.this);
                // The popup is shown below the header. The window is dimmed to 0.6 alpha while it
                // is open, and DismissListener restores full opacity.
                PopupWindowCompat.showAsDropDown(datePickerDialog, headerView, 0, 0, Gravity.START);
                datePickerDialog.setOnDismissListener(new DismissListener());
                setWindowAlpha(0.6f);
            }
        });
        // The header receives the same selection events as the calendar through SelectListener's
        // fan-out.
        selectListeners.add(headerView);

        calendarView.setOnCalendarSelectListener(new SelectListener());
        calendarView.setOnMonthChangeListener(new MonthChangeListener());

        lunarDetailLayout = (ViewGroup) findView(ResourceIds.id.calendar_lunar_detail_layout);
        lunarDescView = (CalendarLunarDescView) findView(ResourceIds.id.calendar_lunar_detail_view);

        adLayout = (ViewGroup) findView(ResourceIds.id.calendar_ad_layout);
        adContainer = (ViewGroup) findView(ResourceIds.id.calendar_ad_container);

        footerContainer = (ViewGroup) findView(ResourceIds.id.calendar_footer_container);

        zodiacView = findView(ResourceIds.id.calendar_zodiac_view);

        isNewsChild = TabConfigChecker.isTabEnabled(getContext(), "calendar_tab_news_child");

        // Runs on the first layout only, because it removes itself, at a point when view heights
        // are known.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!isNewsChild) {
                    CalendarFooterView footerView = new CalendarFooterView(v.getContext());
                    // The footer fills the space below the header. For example, a 1600 px root
                    // with a 300 px header gives a 1300 px footer.
                    int footerHeight = v.getHeight() - headerView.getHeight();
                    ViewGroup.LayoutParams layoutParams
                            = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
                    footerContainer.addView(footerView, layoutParams);
                    scrollerView.setOnScrollChangeListener(footerView);
                    footerView.attachHeaderView(headerView);
                }
                v.removeOnLayoutChangeListener(this);
                if (scrollToZodiacPending) {
                    scrollToZodiacPending = false;
                    // Posted rather than called directly, so the scroll runs after the current
                    // layout pass has finished.
                    v.post(CalendarFragment.this::scrollToZodiac);
                }
            }
        });

        // Builds today's date in the widget's 1-based month form (java.util.Calendar months are
        // 0-based) and selects it as a non-click selection.
        Calendar myCal = Calendar.getInstance();
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(myCal.get(Calendar.YEAR));
        calendar.setMonth(myCal.get(Calendar.MONTH) + 1);
        calendar.setDay(myCal.get(Calendar.DAY_OF_MONTH));
        updateSelectedDate(calendar, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ad is requested again on every resume. showAdView replaces any earlier ad view
        // instead of stacking a new one.
        loadAd();
    }

    @Override
    public void enterPage() {
        super.enterPage();
        if (!hasReported) {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                InterstitialAdUtil.loadInterstitial(activity);
                hasReported=true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatsReporter.reportWeatherCalendar("calendar_show", null);
            StatsReporter.reportWeatherCalendar("almanac_show", null);
        }
    }

    /**
     * Resets the shown month, clears the listener fan-out, drops pending handler posts and cancels
     * unanswered calls before the views are torn down.
     */
    @Override
    public void onDestroyView() {
        currentMonth = null;
        selectListeners.clear();
        mainHandler.removeCallbacksAndMessages(null);
        for (Call request : requests) {
            if (!request.isCanceled()) {
                request.cancel();
            }
        }
        requests.clear();
        super.onDestroyView();
    }

    /**
     * Queues fetches for the given month and its two neighbours, skipping any month whose key is
     * already cached. The month is 1-based. Every new call is added to requests before it is
     * enqueued, so onDestroyView can cancel it.
     */
    private void prefetchMonths(int year, int month, int day) {
        if (null == calendarView) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // add(MONTH, ±1) clamps the day to the end of the target month, so a neighbour is still
        // exactly one month away. For example, day 31 of month 3 minus one month lands in month 2.
        calendar.set(year, month - 1, day);

        Calendar calendarM1 = (Calendar) calendar.clone();
        // In month 1, stepping back rolls over to month 12 of the previous year. That is why the
        // neighbour keys read year and month from the shifted calendars.
        calendarM1.add(Calendar.MONTH, -1);

        Calendar calendarP1 = (Calendar) calendar.clone();
        calendarP1.add(Calendar.MONTH, 1);

        List<Call> callList = new ArrayList<>();

        CalendarInfo calendarInfo = calendarInfoCache.get(
                formatMonthKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        if (null == calendarInfo) {
            // The current month is fetched with the passed year and month directly, while the
            // neighbours use the shifted calendars.
            Call<CalendarInfoPackage> callC
                    = WeatherCache.getInstance().fetchCalendarInfo(year, month);
            callList.add(callC);
        }

        calendarInfo = calendarInfoCache.get(formatMonthKey(
                calendarM1.get(Calendar.YEAR), calendarM1.get(Calendar.MONTH) + 1));
        if (null == calendarInfo) {
            Call<CalendarInfoPackage> callM1 = WeatherCache.getInstance().fetchCalendarInfo(
                    calendarM1.get(Calendar.YEAR), calendarM1.get(Calendar.MONTH) + 1);
            callList.add(callM1);
        }

        calendarInfo = calendarInfoCache.get(formatMonthKey(
                calendarP1.get(Calendar.YEAR), calendarP1.get(Calendar.MONTH) + 1));
        if (null == calendarInfo) {
            Call<CalendarInfoPackage> callP1 = WeatherCache.getInstance().fetchCalendarInfo(
                    calendarP1.get(Calendar.YEAR), calendarP1.get(Calendar.MONTH) + 1);
            callList.add(callP1);
        }

        if (callList.size() > 0) {
            requests.addAll(callList);
            for (Call call : callList) {
                call.enqueue(this);
            }
        }
    }

    /**
     * Dims or restores the whole activity window by setting its layout alpha. Does nothing when
     * there is no activity.
     */
    private void setWindowAlpha(float alpha) {
        if (null != getActivity()) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = alpha;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * Picker callback. Scrolls the widget when it exists, then runs the same update path as a
     * calendar selection, using the picked date.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        if (null != calendarView) {
            calendarView.scrollToCalendar(year, month, day);
        }

        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        updateSelectedDate(calendar, false);
    }

    /**
     * The header gets the given date, and the today button is hidden only when that date equals
     * the device's current date. Markings and lunar detail come from the widget's selected date
     * via refreshSelectedDate, while the prefetch uses the given date.
     */
    private void updateSelectedDate(com.haibin.calendarview.Calendar calendar, boolean calChanged) {
        //属性
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();

        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DATE);

        headerView.setDate(year, month, day);
        headerView.setTodayViewVisible((day == currentDay) && (month == currentMonth) && (currentYear == year)
                ? View.GONE : View.VISIBLE);

        // Passing false lets a selection inside the month already shown reuse its markings.
        refreshSelectedDate(false);

        prefetchMonths(year, month, day);
    }

    /**
     * Reads the widget's selected day instead of taking a parameter, so it reflects what the
     * widget shows. changeCal forces the month markings to be rebuilt.
     */
    private void refreshSelectedDate(boolean changeCal) {
        if (null == calendarView) {
            return;
        }
        com.haibin.calendarview.Calendar selectedCalendar = calendarView.getSelectedCalendar();
        int selectedYear = selectedCalendar.getYear();
        int selectedMonth = selectedCalendar.getMonth();
        int selectedDay = selectedCalendar.getDay();

        loadMonthSchemes(selectedYear, selectedMonth, changeCal);

        updateLunarDesc(selectedYear, selectedMonth, selectedDay);
    }

    /**
     * Hides the lunar panel when the month is not cached or has no entry for the day, so an
     * earlier day's detail is not left visible. The redraw in onResponse shows the panel once data
     * arrives.
     */
    private void updateLunarDesc(int year, int month, int day) {
        if (null == lunarDescView || null == lunarDetailLayout) {
            return;
        }

        CalendarInfo calendarInfo = calendarInfoCache.get(
                formatMonthKey(year, month));
        if (null == calendarInfo) {
            lunarDetailLayout.setVisibility(View.GONE);
            return;
        }
        Map<Integer, CalendarInfo.DayInfo> dayMap = calendarInfo.getDayMap();
        if (null == dayMap || null == dayMap.get(day)) {
            lunarDetailLayout.setVisibility(View.GONE);
            return;
        }

        CalendarInfo.DayInfo dayInfo = dayMap.get(day);
        lunarDescView.setDayInfo(dayInfo);
        lunarDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pushes scheme markings for the month and both neighbours into the widget, using the cache
     * only, so uncached months are simply left unmarked. Returns early when the month equals
     * currentMonth, unless changeCal is set.
     */
    private void loadMonthSchemes(int year, int month, boolean changeCal) {
        if (null == calendarView) {
            return;
        }
        if (null != currentMonth) {
            if (!changeCal
                    && currentMonth.get(Calendar.YEAR) == year
                    && (currentMonth.get(Calendar.MONTH) + 1) == month) {
                return;
            }
        } else {
            currentMonth = Calendar.getInstance();
        }
        // Day 1 keeps the add(MONTH) calls below from clamping. currentMonth is moved before the
        // markings are built, so the same-month check holds from now on.
        currentMonth.set(year, month - 1, 1);

        Calendar calendarC = Calendar.getInstance();
        calendarC.set(year, month - 1, 1);

        Calendar calendarM1 = (Calendar) calendarC.clone();
        calendarM1.add(Calendar.MONTH, -1);

        Calendar calendarP1 = (Calendar) calendarC.clone();
        calendarP1.add(Calendar.MONTH, 1);

        List<CalendarInfo> calendarInfoList = new ArrayList<>(4);
        CalendarInfo calendarInfo = calendarInfoCache.get(formatMonthKey(
                calendarC.get(Calendar.YEAR), calendarC.get(Calendar.MONTH) + 1));
        if (null != calendarInfo) {
            calendarInfoList.add(calendarInfo);
        }
        calendarInfo = calendarInfoCache.get(formatMonthKey(
                calendarM1.get(Calendar.YEAR), calendarM1.get(Calendar.MONTH) + 1));
        if (null != calendarInfo) {
            calendarInfoList.add(calendarInfo);
        }
        calendarInfo = calendarInfoCache.get(formatMonthKey(
                calendarP1.get(Calendar.YEAR), calendarP1.get(Calendar.MONTH) + 1));
        if (null != calendarInfo) {
            calendarInfoList.add(calendarInfo);
        }

        // Keyed by the widget Calendar's toString, so a day that appears in two cached months
        // keeps the last one put.
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();

        for (CalendarInfo calendarInfo1 : calendarInfoList) {
            String holidayText = getString(ResourceIds.string.calendar_scheme_type_holiday);
            String workDayText = getString(ResourceIds.string.calendar_scheme_type_work_day);
            Map<Integer, CalendarInfo.DayInfo> dayMap = calendarInfo1.getDayMap();
            if (null == dayMap) {
                continue;
            }
            for (Map.Entry<Integer, CalendarInfo.DayInfo> dayInfoEntry : dayMap.entrySet()) {
                try {
                    CalendarInfo.DayInfo dayInfo = dayInfoEntry.getValue();
                    int calYear = dayInfo.getYear();
                    int calMonth = dayInfo.getMonth();
                    int calDay = dayInfo.getDay();
                    int schemeType = dayInfo.getType();

                    String text = null;
                    CalendarSchemeExtra extra = null;
                    // Type 1 gets the holiday label and type 2 the work day label. Any other type
                    // has no label and gets an extra holding the lunar text, but only when that
                    // text is non-empty; otherwise the extra stays null.
                    switch (dayInfo.getType()) {
                        case 1:
                            text = holidayText;
                            break;
                        case 2:
                            text = workDayText;
                            break;
                        default:
                            if (!TextUtils.isEmpty(dayInfo.getLunar())) {
                                extra = new CalendarSchemeExtra();
                                extra.setLunar(dayInfo.getLunar());
                            }
                            break;
                    }

                    com.haibin.calendarview.Calendar calendar =
                            newSchemeCalendar(calYear, calMonth, calDay, text, schemeType, extra);
                    map.put(calendar.toString(), calendar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Replaces the widget's whole scheme set with this map, so an empty cache clears all
        // markings.
        calendarView.setSchemeDate(map);
    }

    /**
     * Requests the ad for the "main_calendar" slot. Loaded views are posted to mainHandler before
     * adContainer is touched.
     */
    private void loadAd() {
        AdSdk.requestAd(getContext(), "main_calendar", new AdRequestListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> views) {
                super.onAdLoaded(adInfo, views);
                mainHandler.post(() -> showAdView(views));
            }

            private void showAdView(List<View> views) {
                // Only the first returned view is shown. An empty list leaves the ad layout
                // unchanged.
                if (views.size() > 0) {
                    adContainer.removeAllViews();
                    adContainer.addView(views.get(0));
                    adLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdClick(AdInfo adInfo, View view) {
                // Clicks are reported to stats; every other ad event is ignored.
                StatsReporter.reportWeatherCalendar("ad_click", "ad1");
            }

            @Override
            public void onAdError(AdInfo adInfo, int code, String message) {

            }

            @Override
            public void onAdShow(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdRenderFail(AdInfo adInfo, int code, String message) {

            }

            @Override
            public void onAdClose(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdSkip(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdVideoStart(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdVideoComplete(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdDismiss(AdInfo adInfo, View view) {

            }
        }, null);
    }

    /**
     * Builds a widget day carrying one scheme with the given type, label and extra object; the
     * label and extra may be null.
     */
    private static com.haibin.calendarview.Calendar newSchemeCalendar(
            int calYear, int calMonth, int calDay, String text, int schemeType, @Nullable CalendarSchemeExtra extra) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(calYear);
        calendar.setMonth(calMonth);
        calendar.setDay(calDay);

        com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme();
        scheme.setType(schemeType);
        scheme.setScheme(text);
        scheme.setObj(extra);
        calendar.addScheme(scheme);

        return calendar;
    }

    /**
     * Removes the call from requests, then caches the month and forces a redraw of the markings
     * and lunar detail. A null body or missing info returns without caching anything.
     */
    @Override
    public void onResponse(Call<CalendarInfoPackage> call, Response<CalendarInfoPackage> response) {
        requests.remove(call);

        CalendarInfoPackage infoPackage = response.body();
        if (null == infoPackage
                || null == infoPackage.getCalendarInfo()) {
            return;
        }


        try {
            CalendarInfo calendarInfo = infoPackage.getCalendarInfo();
            Map<Integer, CalendarInfo.DayInfo> dayMap = calendarInfo.getDayMap();
            if (dayMap == null) {
                return;
            }

            Iterator<Map.Entry<Integer, CalendarInfo.DayInfo>> iterator
                    = dayMap.entrySet().iterator();
            Map.Entry<Integer, CalendarInfo.DayInfo> entry;
            // The cache key comes from the year and month of whichever entry the day map's
            // iterator returns first, not from the request. An empty day map makes next() throw;
            // the catch below logs it and nothing is cached.
            if (null != (entry = iterator.next())) {
                CalendarInfo.DayInfo dayInfo = entry.getValue();
                calendarInfoCache.put2(formatMonthKey(dayInfo.getYear(), dayInfo.getMonth()), calendarInfo);

                // Passing true bypasses the same-month check in loadMonthSchemes, so the newly
                // cached data appears even when that month is already on screen.
                refreshSelectedDate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<CalendarInfoPackage> call, Throwable t) {
        requests.remove(call);

        t.printStackTrace();
    }

    /**
     * The month is not zero-padded, so month 3 yields a key ending in "-3". Every reader and
     * writer of calendarInfoCache uses this form.
     */
    private static String formatMonthKey(int year, int month) {
        return String.format(Locale.getDefault(), "%d-%d", year, month);
    }

    /**
     * Uses zodiacView's top within its parent as the scroll offset. Skipped once the fragment is
     * detached.
     */
    private void scrollToZodiac() {
        if (!isDetached() && null != zodiacView) {
            int scrollY = zodiacView.getTop();
            scrollerView.smoothScrollTo(0, scrollY);
        }
    }

    /**
     * Forwards each event to every listener in selectListeners. On a selection it also updates the
     * page, and isClick is used only for click stats.
     */
    private class SelectListener implements CalendarView.OnCalendarSelectListener {

        @Override
        public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            for (CalendarView.OnCalendarSelectListener listener : selectListeners) {
                listener.onCalendarOutOfRange(calendar);
            }
        }

        @Override
        public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
            for (CalendarView.OnCalendarSelectListener listener : selectListeners) {
                listener.onCalendarSelect(calendar, isClick);
            }
            updateSelectedDate(calendar, isClick);
            if (isClick) {
                StatsReporter.reportWeatherCalendar("calendar_date_click", null);
            }
        }
    }

    /**
     * Only reports a month swipe to stats; it loads no data.
     */
    private static class MonthChangeListener implements CalendarView.OnMonthChangeListener {
        @Override
        public void onMonthChange(int year, int month) {
            StatsReporter.reportWeatherCalendar("calendar_slide", null);
        }
    }

    /**
     * Undoes the window dimming applied when the date picker popup opened.
     */
    private class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    @Override
    protected boolean isStatsEnabled() {
        return true;
    }

    @Override
    protected String getPageName() {
        return "calendar";
    }
}
