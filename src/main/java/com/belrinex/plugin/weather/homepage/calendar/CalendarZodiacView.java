/*
 * Shows one zodiac sign's header (icon, name, date range) and its daily fortune: star ratings,
 * lucky and match items, and a tabbed pager of text. Selection goes through onSelected, called
 * once from initView with WeatherCache.getCalendarSummary() and later by the ZodiacSelectDialog.
 * It moves this view's observer to the LiveData that WeatherCache returns for the new keyword and
 * at once binds any locally known sign from CalendarManager. Each emission goes through onChanged
 * to onFortuneInfoChanged, which rebinds header and fortune, or on null shows a toast and hides
 * the fortune area. Observer and showing dialog are released in onDetachedFromWindow.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.belrinex.cleanmaster.plugin.clean.CleanPluginApplication;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.model.WeatherCache;
import com.belrinex.plugin.weather.model.calendar.CalendarDay;
import com.belrinex.plugin.weather.model.calendar.ZodiacFortuneInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * <p>星座运势视图
 *
 */
public class CalendarZodiacView extends LinearLayout
        implements Observer<ZodiacFortuneInfo>, ZodiacSelectDialog.OnZodiacSelectedListener {
    
    private ImageView zodiacIcon;
    private TextView zodiacTitle;
    private TextView zodiacDate;
    private ViewGroup zodiacLayout;
    private ViewGroup fortuneLayout;
    private ViewPager fortuneViewPager;
    private TabLayout tabLayout;

    /**
     * A single adapter serves the whole lifetime of the view; bindFortune swaps its list of pages.
     */
    private ZodiacPagerAdapter pagerAdapter = new ZodiacPagerAdapter();
    
    private CalendarFortuneItemView overallItem;
    private CalendarFortuneItemView loveItem;
    private CalendarFortuneItemView luckItem;
    private CalendarFortuneItemView careerItem;
    private CalendarFortuneItemView wealthItem;
    private CalendarFortuneItemView compatibilityItem;

    /**
     * Created on the first tap of the sign header and reused afterwards; cleared on detach only
     * when it is showing.
     */
    @Nullable
    private ZodiacSelectDialog zodiacSelectDialog;
    
    /**
     * The LiveData currently observed, replaced on each onSelected; it is observed with
     * observeForever, so it is not tied to a lifecycle and the observer has to be removed by hand.
     */
    private LiveData<ZodiacFortuneInfo> fortuneLiveData;

    /**
     * LiveData delivers on the main thread, so the view updates in onFortuneInfoChanged can touch
     * the views directly.
     */
    @Override
    public void onChanged(@Nullable ZodiacFortuneInfo fortuneInfo) {
        this.onFortuneInfoChanged(fortuneInfo);
    }

    public CalendarZodiacView(Context context) {
        this(context, null);
    }
    
    public CalendarZodiacView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CalendarZodiacView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }
    
    private void initView(Context context) {
        // Inflates the layout into this view itself, so the findViewById calls below search that
        // inflated content.
        inflate(context, ResourceIds.LayoutRes2.view_calendar_zodiac_view, this);
        this.fortuneViewPager = (ViewPager) findViewById(ResourceIds.Id.fortune_vp);
        this.tabLayout = (TabLayout) findViewById(ResourceIds.Id.fortune_tab_layout);
        this.zodiacIcon = (ImageView) findViewById(ResourceIds.Id.zodiac_icon);
        this.zodiacTitle = (TextView) findViewById(ResourceIds.Id.zodiac_title);
        this.zodiacDate = (TextView) findViewById(ResourceIds.Id.zodiac_date);
        this.fortuneLayout = (ViewGroup) findViewById(ResourceIds.Id.fortune_layout);
        this.overallItem =
                (CalendarFortuneItemView) findViewById(ResourceIds.Id.fortune_item_zhengti);
        this.loveItem =
                (CalendarFortuneItemView) findViewById(ResourceIds.Id.fortune_item_aiqing);
        this.luckItem =
                (CalendarFortuneItemView) findViewById(ResourceIds.Id.fortune_item_xingyun);
        this.careerItem =
                (CalendarFortuneItemView) findViewById(ResourceIds.Id.fortune_item_shiye);
        this.wealthItem =
                (CalendarFortuneItemView) findViewById(ResourceIds.Id.fortune_item_caifu);
        this.compatibilityItem = 
                (CalendarFortuneItemView) findViewById(ResourceIds.Id.fortune_item_supei);

        // The adapter is attached here with no pages; the tabs are linked to the pager later, in
        // bindFortune.
        fortuneViewPager.setAdapter(pagerAdapter);
    
        this.zodiacLayout = (ViewGroup) findViewById(ResourceIds.Id.zodiac_layout);
        this.zodiacLayout.setOnClickListener(this::onZodiacClick);
        
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps the tab back to a report key by comparing its text with the same string
                // resources bindFortune uses as titles; a title that matches none still reports,
                // with a null item.
                CharSequence title = tab.getText();
                if (title != null) {
                    String tab_item = null;
                    if (getContext().getString(
                            ResourceIds.StringRes2.calendar_zodiac_tab_item_zhengti)
                            .contentEquals(title)) {
                        tab_item = "all";
                    } else if (getContext().getString(
                            ResourceIds.StringRes2.calendar_zodiac_tab_item_aiqing)
                                .contentEquals(title)) {
                        tab_item = "love";
                    } else if (getContext().getString(
                            ResourceIds.StringRes2.calendar_zodiac_tab_item_shiye)
                            .contentEquals(title)) {
                        tab_item = "career";
                    } else if (getContext().getString(
                            ResourceIds.StringRes2.calendar_zodiac_tab_item_caifu)
                            .contentEquals(title)) {
                        tab_item = "fortune";
                    }
                    StatsReporter.reportWeatherCalendar("constellation__click", tab_item);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 更新星座信息
        this.onSelected(WeatherCache.getCalendarSummary());
    }
    
    /** 点击星座选框 */
    private void onZodiacClick(View view) {
        // Reported on every tap, before the dialog is shown.
        StatsReporter.reportWeatherCalendar("constellation_constellationName_click", null);
        if (zodiacSelectDialog == null) {
            zodiacSelectDialog = new ZodiacSelectDialog(view.getContext());
        }
        // The listener is set on every show, so each selection returns to this view's onSelected.
        zodiacSelectDialog.setListener(this);
        zodiacSelectDialog.show();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        // 在移除视图的过程中，停止接受
        if (this.zodiacSelectDialog != null && this.zodiacSelectDialog.isShowing()) {
            // Dismisses the dialog, drops its listener and clears the reference, so the dialog
            // cannot call back into a detached view.
            this.zodiacSelectDialog.dismiss();
            this.zodiacSelectDialog.setListener(null);
            this.zodiacSelectDialog = null;
        }
        // The observeForever registration would otherwise keep delivering to this view after it
        // leaves the window.
        if (this.fortuneLiveData != null) {
            fortuneLiveData.removeObserver(this);
        }
        super.onDetachedFromWindow();
    }
    
    @Override
    public void onSelected(@NonNull String keyword) {
        // Unregisters from the previous sign's LiveData first, so late emissions for an old
        // keyword cannot overwrite the new sign.
        if (this.fortuneLiveData != null) {
            this.fortuneLiveData.removeObserver(this);
        }
        this.fortuneLiveData = WeatherCache.getInstance().getZodiacFortuneLiveData(keyword);
        // If the LiveData already holds a value, observeForever delivers it at once, so
        // onFortuneInfoChanged can run before the local header binding below.
        fortuneLiveData.observeForever(this);

        // 优先显示本地的
        CalendarDay zodiac = CalendarManager.findZodiac(keyword);
        // An unknown keyword leaves the header as it was until the fortune data supplies a sign.
        if (zodiac != null) {
            this.bindZodiac(zodiac);
        } 
    }
    
    /** 更新星座信息 */
    private void bindZodiac(CalendarDay zodiac) {
        // 设置星座图标
        this.zodiacIcon.setImageResource(zodiac.getIconRes());
        // 星座名称
        this.zodiacTitle.setText(zodiac.getName());
        // 星座日期
        Calendar start = Calendar.getInstance();
        // Only month and day of each end are shown: a start with MONTH 2, day 21 and an end with
        // MONTH 3, day 19 give "3月21日-4月19日".
        start.setTime(zodiac.getStartDate());
        Calendar end = Calendar.getInstance();
        end.setTime(zodiac.getEndDate());
        String date = String.format(Locale.getDefault(),
                "%d月%d日-%d月%d日",
                start.get(Calendar.MONTH) + 1,
                start.get(Calendar.DAY_OF_MONTH),
                end.get(Calendar.MONTH) + 1,
                end.get(Calendar.DAY_OF_MONTH));
        this.zodiacDate.setText(date);
    }
    
    /**
     * Shows or hides the fortune block, pager and tabs together; the sign header is not affected.
     */
    private void setHasData(boolean hasData) {
        if (hasData) {
            this.fortuneLayout.setVisibility(VISIBLE);
            this.fortuneViewPager.setVisibility(VISIBLE);
            this.tabLayout.setVisibility(VISIBLE);
        } else {
            this.fortuneLayout.setVisibility(GONE);
            this.fortuneViewPager.setVisibility(GONE);
            this.tabLayout.setVisibility(GONE);
        }
    }
    
    /** 更新运势信息 */
    private void bindFortune(@NonNull ZodiacFortuneInfo fortuneInfo) {
        // The area is shown first; the branches below may hide parts of it again.
        this.setHasData(true);
        ZodiacFortuneInfo.FortuneDetail fortune = fortuneInfo.getFortune();
        // With no detail, all six items, the tabs and the pager are hidden, while fortuneLayout
        // itself stays visible.
        if (fortune == null) {
            this.overallItem.setVisibility(GONE);
            this.loveItem.setVisibility(GONE);
            this.luckItem.setVisibility(GONE);
            this.careerItem.setVisibility(GONE);
            this.wealthItem.setVisibility(GONE);
            this.compatibilityItem.setVisibility(GONE);
            this.tabLayout.setVisibility(GONE);
            this.fortuneViewPager.setVisibility(GONE);
        } else {
            // Visibility of luckItem and compatibilityItem is decided below from their strings.
            this.overallItem.setVisibility(VISIBLE);
            this.loveItem.setVisibility(VISIBLE);
            this.careerItem.setVisibility(VISIBLE);
            this.wealthItem.setVisibility(VISIBLE);
            this.tabLayout.setVisibility(VISIBLE);
            this.fortuneViewPager.setVisibility(VISIBLE);
    
            // 设置星星数量，分值乘以2
            int overallStars = (int)(fortune.getMulti() * 2);
            this.overallItem.setStars(overallStars);
            int loveStars = (int)(fortune.getLove() * 2);
            this.loveItem.setStars(loveStars);
            int careerStars = (int)(fortune.getCause() * 2);
            this.careerItem.setStars(careerStars);
            int wealthStars = (int)(fortune.getFortuneScore() * 2);
            this.wealthItem.setStars(wealthStars);
            
            // 幸运项
    
            String luckyStr = fortune.getColour();
            // Null or empty text hides the item.
            if (!TextUtils.isEmpty(luckyStr)) {
                this.luckItem.setSubTitle(luckyStr);
                this.luckItem.setVisibility(VISIBLE);
            } else {
                this.luckItem.setVisibility(GONE);
            }
            
            // 速配星座
            String infoStr = fortune.getCouples();
            if (!TextUtils.isEmpty(infoStr)) {
                this.compatibilityItem.setSubTitle(infoStr);
                this.compatibilityItem.setVisibility(VISIBLE);
            } else {
                this.compatibilityItem.setVisibility(GONE);
            }
            
            // 填充ViewPager内容
            List<String> contents = new ArrayList<>();
            List<String> titles = new ArrayList<>();

            String zhengti = fortune.getMultiContext();
            if (!TextUtils.isEmpty(zhengti)) {
                contents.add(zhengti);
                titles.add(getContext().getString(
                        ResourceIds.StringRes2.calendar_zodiac_tab_item_zhengti));
            }
            String aiqing = fortune.getLoveContext();
            if (!TextUtils.isEmpty(aiqing)) {
                contents.add(aiqing);
                titles.add(getContext().getString(
                        ResourceIds.StringRes2.calendar_zodiac_tab_item_aiqing));
            }
            String shiye = fortune.getCauseContext();
            if (!TextUtils.isEmpty(shiye)) {
                contents.add(shiye);
                titles.add(getContext().getString(
                        ResourceIds.StringRes2.calendar_zodiac_tab_item_shiye));
            }
            String caifu = fortune.getFortuneContext();
            if (!TextUtils.isEmpty(caifu)) {
                contents.add(caifu);
                titles.add(getContext().getString(
                        ResourceIds.StringRes2.calendar_zodiac_tab_item_caifu));
            }
            // Because getItemPosition returns POSITION_NONE, the pager rebuilds every page after
            // this swap.
            this.pagerAdapter.setItems(contents);
            // setupWithViewPager rebuilds the tabs from the adapter; the adapter has no
            // getPageTitle, so the loop below sets the titles.
            this.tabLayout.setupWithViewPager(this.fortuneViewPager);

            // 填充TabLayout标题
            for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = this.tabLayout.getTabAt(i);
                // The size check keeps the loop safe when there are more tabs than titles.
                if (tab != null && i < titles.size()) {
                    tab.setText(titles.get(i));
                }
            }
        }
    }
    
    /**
     * Also called directly; a null value is treated as a failed request.
     */
    public void onFortuneInfoChanged(@Nullable ZodiacFortuneInfo fortuneInfo) {
        if (fortuneInfo != null) {
            CalendarDay zodiac = fortuneInfo.getZodiac();
            if (zodiac != null) {
                this.bindZodiac(zodiac);
            }
            this.bindFortune(fortuneInfo);
        } else {
            // The toast uses the application context from CleanPluginApplication rather than this
            // view's context.
            Context context = CleanPluginApplication.getAppContext();
            Toast.makeText(context, ResourceIds.StringRes2.zodiac_info_request_failed, Toast.LENGTH_SHORT).show();
            // Hides the fortune area but keeps whatever header was last bound.
            this.setHasData(false);
        }
    }
    
    /** 运势内容的ViewPager适配器 */
    private static class ZodiacPagerAdapter extends PagerAdapter {
        
        /** 每页显示的文本 */
        private List<String> items;
        
        /**
         * Keeps the given list and triggers a full rebuild of the pages through POSITION_NONE.
         */
        public void setItems(List<String> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            // Reports 0 pages before the first setItems.
            return this.items != null ? this.items.size() : 0;
        }
        
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new TextView added to the container; the returned view is also the
            // key that isViewFromObject compares.
            View view = this.createItemView(container.getContext(), items.get(position));
            container.addView(view);
            return view;
        }
        
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                @NonNull Object object) {
            // The key is the page view itself, so it can be removed directly.
            container.removeView((View) object);
        }
    
        /** 创建ViewPager中每一项的视图 */
        private View createItemView(Context context, String content) {
            TextView contentView = new AppCompatTextView(context);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            contentView.setTextColor(ContextCompat.getColor(context,
                    ResourceIds.ColorRes2.black_2b2f37));
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            contentView.setText(content);
            // Adds no extra spacing and sets a line-height multiplier of 1.5.
            contentView.setLineSpacing(0, 1.5f);
            contentView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            return contentView;
        }
        
        @Override
        public int getItemPosition(Object item) {
            // Returning POSITION_NONE for every item makes notifyDataSetChanged destroy and
            // recreate all pages, so new text shows even at unchanged positions.
            return POSITION_NONE;
        }
        
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
