/*
 * Shows a dimmed, dialog-style activity with a zodiac fortune card and an ad slot. onCreate sets
 * up the window, binds views, starts a ViewModel load whose LiveData values reach bindData through
 * onChanged, requests an ad into adContainer, and records this showing in prefs. Tapping the title
 * opens a lazily built popup list of calendar days, and picking one asks the ViewModel to load
 * that day's key. A click on the background opens the calendar screen through a deep link, and a
 * click on close finishes. Each of these paths reports click or close stats. Leaving the
 * foreground (onStop) always finishes the activity.
 */
package com.belrinex.plugin.weather.dialog;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetro.cleanmaster.utils.StatsReporter;
import com.gardetro.device.DensityUtils;
import com.gardetro.device.PrefsUtil;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.cleanmaster.plugin.clean.ad.AdRequestListener;
import com.belrinex.cleanmaster.plugin.clean.ui.BaseFragmentActivity;
import com.belrinex.plugin.weather.deeplink.DeepLinkUtils;
import com.belrinex.plugin.weather.homepage.calendar.CalendarManager;
import com.belrinex.plugin.weather.model.fortune.ZodiacFortuneHelper;
import com.belrinex.plugin.weather.model.zodiac.ZodiacInfo;
import com.belrinex.plugin.weather.model.calendar.CalendarDay;
import com.belrinex.plugin.weather.viewmodel.ZodiacViewModel;
import com.belrinex.plugin.weather.widget.ZodiacFortuneView;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;

public class ZodiacsDialogActivity extends BaseFragmentActivity implements Observer<ZodiacInfo>, View.OnClickListener {

    private ImageView icon;
    private TextView title;
    private TextView date;
    private ZodiacFortuneView fortune;
    private ZodiacFortuneView property;
    private ZodiacFortuneView extra;
    private TextView content;
    private ViewGroup adContainer;

    private PopupWindow popup;
    private ZodiacViewModel viewModel;
    private Handler handler;

    /**
     * Posted 3000 ms after each onResume and removed in onPause, so this success stat is reported
     * only when the dialog stays in the foreground for at least 3 seconds.
     */
    private final Runnable dismissTask = StatsReporter::reportCalendarFunctionSuccess;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(ResourceIds.LayoutRes2.dialog_zodiac);
        setupWindow();
        bindViews();
        initData(getIntent());

        // Stores the time of this showing and adds one to a running show count. The count starts
        // from 0 when absent, so the first showing stores 1.
        PrefsUtil.putPref(this, "ZODIAC_POP", System.currentTimeMillis());
        int pref = (int) PrefsUtil.getPref(this, "KEY_ZODIAC_POP_COUNT", 0);
        PrefsUtil.putPref(this, "KEY_ZODIAC_POP_COUNT", pref + 1);
    }

    private void setupWindow() {
        Window window = getWindow();
        // An animation resource of 0 makes the window open and close without a transition
        // animation.
        window.setWindowAnimations(0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);

        // dimAmount only takes effect with FLAG_DIM_BEHIND set, which darkens whatever lies behind
        // this window to half strength.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void bindViews() {
        View root = findViewById(ResourceIds.Id.root);
        icon = findViewById(ResourceIds.Id.zodiac_icon);
        title = findViewById(ResourceIds.Id.zodiac_title);

        date = findViewById(ResourceIds.Id.zodiac_date);
        View close = findViewById(ResourceIds.Id.zodiac_close);

        fortune = findViewById(ResourceIds.Id.zodiac_fortune);
        property = findViewById(ResourceIds.Id.zodiac_property);
        extra = findViewById(ResourceIds.Id.zodiac_extra);

        content = findViewById(ResourceIds.Id.zodiac_content);
        adContainer = findViewById(ResourceIds.Id.zodiac_ad);

        // Root, title, the "more" view and close all go through onClick. Close has no branch of
        // its own and falls into the final else.
        root.setOnClickListener(this);
        title.setOnClickListener(this);
        findViewById(ResourceIds.Id.zodiac_title_more).setOnClickListener(this);
        close.setOnClickListener(this);
    }

    private void initData(Intent intent) {
        viewModel = ViewModelProviders.of(this).get(ZodiacViewModel.class);
        // The activity itself observes the result, so every value emitted while it is at least
        // started reaches onChanged and then bindData.
        viewModel.loadZodiac(null)
                 .observe(this, this);
        AdSdk.loadAd(this, "calendar_pop", new AdRequestListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> views) {
                super.onAdLoaded(adInfo, views);
                // Only the first rendered view is shown. An empty list leaves the ad container
                // empty.
                if (views.size() > 0) {
                    adContainer.addView(views.get(0));
                }
            }

            @Override
            public void onAdFailed(AdInfo adInfo, int code, String message) {
                super.onAdFailed(adInfo, code, message);
            }
        }, new AdInteractionListener() {
            @Override
            public void onAdShow(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdShowFailed(AdInfo adInfo, int code, String message) {

            }

            @Override
            public void onAdExposed(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdClick(AdInfo adInfo, View view) {
                // An ad click counts both as an ad_click pop event and as a calendar function
                // success. A close below counts only as a success.
                StatsReporter.reportCalendarPop("ad_click");
                StatsReporter.reportCalendarFunctionSuccess();
            }

            @Override
            public void onAdClosed(AdInfo adInfo, View view) {
                StatsReporter.reportCalendarFunctionSuccess();
            }

            @Override
            public void onAdSkipped(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdReward(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdComplete(AdInfo adInfo, View view) {

            }

            @Override
            public void onAdFailed(AdInfo adInfo, int code, String msg) {

            }
        }, null);
    }

    @Override
    public void onChanged(@Nullable ZodiacInfo zodiac) {
        bindData(zodiac);
    }

    public void bindData(@Nullable ZodiacInfo info) {
        // A day picked from the popup reloads data, so the list is closed before the new card is
        // drawn.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (info != null) {
            CalendarDay calendarDay = info.day;
            icon.setImageResource(calendarDay.getIconRes());
            title.setText(calendarDay.getTitle());
            date.setText(ZodiacFortuneHelper.formatDateRange(calendarDay, ""));

            // The three fortune rows share one pattern: a localized name, text, a level and a
            // rating, then background colors. Only the first row passes true as the third
            // argument.
            fortune.updateContent(getResources().getString(info.fortune.nameRes), info.fortune.text, true,
                    info.fortune.level, info.fortune.rating);
            fortune.setBackgroundColors(info.fortune.colors);
            property.updateContent(getResources().getString(info.property.nameRes), info.property.text, false,
                    info.property.level, info.property.rating);
            property.setBackgroundColors(info.property.colors);
            extra.updateContent(getResources().getString(info.extra.nameRes), info.extra.text, false,
                    info.extra.level, info.extra.rating);
            extra.setBackgroundColors(info.extra.colors);
            content.setText(info.content);
        } else {
            // No data to show, so the dialog closes instead of displaying an empty card.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.Id.root) {
            // Builds a URI with scheme "weather", path "main" and fragment "calendar", carrying
            // position=zodiac and from set to this page's name.
            DeepLinkUtils.startDeepLink(this, new Uri.Builder().scheme("weather").path("main").fragment("calendar")
                                                               .appendQueryParameter("position", "zodiac")
                                                               .appendQueryParameter("from", getPageName()).build()
                                                               .toString());
            StatsReporter.reportCalendarFunctionSuccess();
            StatsReporter.reportCalendarPop("click");
        } else if (id == ResourceIds.Id.zodiac_title || id == ResourceIds.Id.zodiac_title_more) {
            // The popup is built once and reused, so the list and its adapter persist across
            // toggles.
            if (popup == null) {
                popup = createPopup();
            }
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                popup.showAsDropDown(title);
            }
            StatsReporter.reportCalendarFunctionSuccess();
            StatsReporter.reportCalendarPop("click");
            // Returns early so that opening or closing the picker does not finish the dialog,
            // unlike the root and close branches, which fall through to finish().
            return;
        } else {
            StatsReporter.reportCalendarPop("close");
        }
        finish();
    }

    private PopupWindow createPopup() {
        ListView listView = (ListView) View.inflate(this, ResourceIds.LayoutRes2.popup_zodiac_listview, null);
        List<CalendarDay> calendarDays = CalendarManager.getCalendarDays();
        listView.setAdapter(new ZodiacAdapter(this, calendarDays));
        final PopupWindow popupWindow =
                new PopupWindow(listView, DensityUtils.dpToPx(this, 120), DensityUtils.dpToPx(this, 188));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The lambda captures the same list that backs the adapter, so a clicked position
            // indexes the matching day.
            onItemPicked(calendarDays, parent, view, position, id);
        });
        int r = DensityUtils.dpToPx(this, 6);
        // Eight radii set an x and y radius for each of the four corners, giving all corners a 6
        // dp rounding.
        RoundRectShape rectShape = new RoundRectShape(new float[] {r, r, r, r, r, r, r, r}, null, null);
        ShapeDrawable bg = new ShapeDrawable(rectShape);
        bg.getPaint().setColor(Color.WHITE);
        popupWindow.setBackgroundDrawable(bg);
        // setElevation exists only from API 21, so older devices get the popup without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10);
        }
        return popupWindow;
    }

    private void onItemPicked(List<CalendarDay> calendarDays, AdapterView<?> parent, View view, int position,
            long id) {
        CalendarDay day = calendarDays.get(position);
        // The return value is not observed here. The card changes only if the ViewModel publishes
        // through the data observed in initData.
        viewModel.loadZodiac(day.getKey());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, so returning to the dialog counts as another show.
        StatsReporter.reportCalendarPop("show");
        if (handler == null) {
            // Created on the first resume. onPause can rely on it because onResume always runs
            // before onPause.
            handler = new Handler();
        }
        handler.postDelayed(dismissTask, 3000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(dismissTask);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing here means the dialog never survives being sent to the background.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the dialog is shown.
    }

    /**
     * Backs the popup day list. Each row shows a day's icon, title and formatted date range.
     */
    static class ZodiacAdapter extends ArrayAdapter<CalendarDay> {

        private final LayoutInflater inflater;

        public ZodiacAdapter(@NonNull Context context, @NonNull List<CalendarDay> objects) {
            super(context, ResourceIds.LayoutRes2.item_dialog_zodiac, objects);
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View convert = convertView;
            // Reuses the recycled row when one is passed and inflates a new row only when none is
            // passed. Child views are then found by id on every bind.
            if (convert == null) {
                convert = inflater.inflate(ResourceIds.LayoutRes2.item_dialog_zodiac, parent, false);
            }

            CalendarDay item = getItem(position);
            if (item != null) {
                ImageView imageIcon = convert.findViewById(ResourceIds.Id.zodiac_image);
                imageIcon.setImageResource(item.getIconRes());

                TextView textTitle = convert.findViewById(ResourceIds.Id.zodiac_title);
                textTitle.setText(item.getTitle());

                TextView textDate = convert.findViewById(ResourceIds.Id.zodiac_date);
                textDate.setText(ZodiacFortuneHelper.formatDateRange(item, ""));
            }

            return convert;
        }
    }
}
