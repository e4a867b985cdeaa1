/*
 * Hosts CalendarFragment in a bare FragmentActivity and checks what it shows: the strings the
 * month grid draws, the almanac panel for a picked day, and the zodiac panel after a sign is
 * chosen in its dialog. Expected lunar values are computed with Solar instead of being written
 * out. The helpers walk views: drawnTexts records drawText calls on a canvas, hasText searches
 * TextViews by substring, and clickText clicks the parent group of a TextView whose text matches
 * exactly.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.gardetro.weatherwhole.AppDriver;
import com.haibin.calendarview.CalendarView;
import com.nlf.calendar.Solar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import example.server.AppServer;

/**
 * The calendar tab: the month with lunar dates and festivals, another day's almanac, and the
 * zodiac fortune whose chosen sign is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Before
    public void startServer() {
        AppServer.start();
    }

    private static FragmentActivity openTab() {
        // setup() takes the host through create, start and resume, so commitNow can attach the
        // fragment and build its views at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CalendarFragment(), "calendar").commitNow();
        return host;
    }

    /** The texts the month grid draws. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // The width is fixed at 700 px and the height left unspecified so the grid picks its own
        // height. layout then uses that measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 700, view.getMeasuredHeight());
        // Math.max keeps the bitmap at least 1 px high, since createBitmap rejects a zero height.
        // The Canvas subclass records each string instead of painting it; both drawText overloads
        // are caught, and the ranged one goes through substring.
        view.draw(new Canvas(Bitmap.createBitmap(700, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawText(String text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.substring(start, end));
            }
        });
        return texts;
    }

    private static boolean hasText(View view, String text) {
        // Substring match, so a label holding more than the sought text still counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theMonthShowsLunarDatesAndFestivalsAndAnotherDayShowsItsAlmanac() throws Exception {
        FragmentActivity host = openTab();
        CalendarView calendar = host.findViewById(R.id.calendar_view);
        CalendarFragment fragment = (CalendarFragment) host.getSupportFragmentManager().findFragmentByTag("calendar");

        // pick 2024-02-10 (the spring festival) as the date picker does
        fragment.onDateSelected(2024, 2, 10);
        // The CalendarView's last child is read as the month grid whose drawn strings are checked.
        List<String> month = drawnTexts(calendar.getChildAt(calendar.getChildCount() - 1));
        assertTrue(month.contains("春节"));
        // The 12th's lunar day name, computed with Solar, must also be among the drawn strings, so
        // plain lunar dates show beside the festival name.
        assertTrue(month.contains(Solar.fromYmd(2024, 2, 12).getLunar().getDayInChinese()));

        View almanac = host.findViewById(R.id.calendar_lunar_detail_layout);
        // The almanac panel becomes visible only some time after the pick, so the test waits for
        // it.
        AppDriver.waitFor(() -> almanac.getVisibility() == View.VISIBLE);
        assertTrue(hasText(almanac, "农历正月初一"));
        // getDayYi gives a list; joined with single spaces, it must appear inside one TextView of
        // the panel.
        String yi = String.join(" ", Solar.fromYmd(2024, 2, 10).getLunar().getDayYi());
        assertTrue(hasText(almanac, yi));
    }

    @Test
    public void aChosenZodiacSignsFortuneShowsAndTheChoiceIsKept() throws Exception {
        FragmentActivity host = openTab();
        host.findViewById(R.id.zodiac_layout).performClick();
        // The dialog's content view is the root searched for the sign name.
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The result is not checked; if no name matched, the wait below fails instead.
        clickText(dialog, host.getString(R.string.zodiac_name_leo));

        View zodiac = host.findViewById(R.id.calendar_zodiac_view);
        // Waits until the fixed Leo fortune sentence appears in some TextView of the zodiac view.
        AppDriver.waitFor(() -> hasText(zodiac, "狮子座今天整体运势平稳"));
        assertEquals(host.getString(R.string.zodiac_name_leo),
                ((TextView) host.findViewById(R.id.zodiac_title)).getText().toString());

        // on the next start the tab opens with the chosen sign
        FragmentActivity again = openTab();
        assertEquals(host.getString(R.string.zodiac_name_leo),
                ((TextView) again.findViewById(R.id.zodiac_title)).getText().toString());
    }

    /** Clicks the grid cell that holds the text. */
    private static boolean clickText(View view, String text) {
        // Clicks the parent group, not the TextView, and only when that group has a click
        // listener; otherwise the search goes on down into the child.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof TextView && text.equals(((TextView) child).getText().toString())
                        && group.hasOnClickListeners()) {
                    group.performClick();
                    return true;
                }
                if (clickText(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
