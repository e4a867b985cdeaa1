/*
 * Builds a zodiac picker dialog entirely in code: a bold title, a table of tappable cells from
 * CalendarManager.getCalendarDays() placed four to a row, and a cancel text. Each cell shows an
 * icon, a name and a month.day range. Tapping a cell passes the entry's key to
 * CalendarManager.setSelectedZodiac, then notifies the optional listener and dismisses the dialog.
 * Cancel only dismisses.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.model.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The content is built in the constructor, so the table reflects getCalendarDays() as it was when
 * the dialog was created.
 */
class ZodiacSelectDialog extends Dialog {

    /**
     * Optional receiver of the chosen key. When it is null, the key is still passed to
     * CalendarManager.
     */
    @Nullable
    private OnZodiacSelectedListener listener;

    public ZodiacSelectDialog(@NonNull Context context) {
        super(context);
        buildLayout(context);
    }

    public void setListener(@Nullable OnZodiacSelectedListener listener) {
        this.listener = listener;
    }

    private void buildLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(ResourceIds.drawable.dialog_bg_shape_4);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleTv = new AppCompatTextView(context);
        titleTv.setText(ResourceIds.string.calendar_select_zodiac);
        titleTv.setTextColor(ContextCompat.getColor(context, ResourceIds.color.black_2b2f37));
        titleTv.setTextSize(18);
        titleTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);

        MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = AppInfo.dpToPx(context, 24);
        linearLayout.addView(titleTv, layoutParams);

        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setStretchAllColumns(true);
        // Rows are collected first and added to the table afterwards, so each row gets the same 16
        // dp top margin.
        List<TableRow> tableRows = new ArrayList<>(4);

        TableRow tableRow = null;
        int margin = AppInfo.dpToPx(context, 3);
        int btnWidth = AppInfo.dpToPx(context, 65);
        List<CalendarDay> zodiacList = CalendarManager.getCalendarDays();
        for (int i = 0; i < zodiacList.size(); i++) {
            CalendarDay zodiac = zodiacList.get(i);
            // A new row starts at index 0 and at every fourth entry after it, so 12 entries fill
            // three rows of four. The null check only matters on the first pass.
            if (tableRow == null || i % 4 == 0) {
                tableRow = new TableRow(context);
                tableRows.add(tableRow);
            }

            View zodiacView = createZodiacView(
                    context, zodiac.getIconRes(), context.getString(zodiac.getNameResId()), zodiac.getStartDate(), zodiac.getEndDate());
            // The key is captured per cell, so the click handler reports this entry's key rather
            // than its display name.
            String name = zodiac.getKey();
            zodiacView.setOnClickListener(view -> onZodiacClick(name, view));

            // Each cell is a fixed 65 dp wide with 3 dp side margins. setStretchAllColumns lets
            // the table widen the columns to fill the row.
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(btnWidth, TableRow.LayoutParams.WRAP_CONTENT);
            rowParams.leftMargin = margin;
            rowParams.rightMargin = margin;
            tableRow.addView(zodiacView, rowParams);
        }

        int topMargin = AppInfo.dpToPx(context, 16);
        for (TableRow row : tableRows) {
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = topMargin;
            tableLayout.addView(row, params);
        }

        MarginLayoutParams tableParams = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
        tableParams.leftMargin = tableParams.rightMargin = AppInfo.dpToPx(context, 15);
        linearLayout.addView(tableLayout, tableParams);

        TextView cancelTv = new AppCompatTextView(context);
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setText(ResourceIds.string.calendar_select_zodiac_cancel);
        cancelTv.setTextColor(ContextCompat.getColor(context, ResourceIds.color.calendar_default_grey_primary));
        cancelTv.setTextSize(14);
        // The cancel text spans the full width at a fixed 62 dp height.
        linearLayout.addView(cancelTv, new ViewGroup.LayoutParams(MarginLayoutParams.MATCH_PARENT, AppInfo.dpToPx(context, 62)));
        cancelTv.setOnClickListener(this::onCancelClick);

        setContentView(linearLayout);
    }

    /**
     * The key goes to CalendarManager first, then to the listener, and only then is the dialog
     * closed.
     */
    private void onZodiacClick(String name, View view) {
        CalendarManager.setSelectedZodiac(name);
        if (null != listener) {
            listener.onSelected(name);
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Receives the key of the chosen entry.
     */
    interface OnZodiacSelectedListener {
        void onSelected(String name);
    }

    /**
     * Builds one vertical cell: a 48 dp icon, the name at 14 sp, and the date range at 11 sp in
     * grey.
     */
    private View createZodiacView(Context context, @DrawableRes int iconRes, String name, Date from, Date to) {
        int iconSize = AppInfo.dpToPx(context, 48);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new AppCompatImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imageView.setImageResource(iconRes);
        linearLayout.addView(imageView, layoutParams);

        TextView tv = new AppCompatTextView(context);
        tv.setTextSize(14);
        tv.setTextColor(ContextCompat.getColor(context, ResourceIds.color.black_2b2f37));
        tv.setText(name);
        tv.setGravity(Gravity.CENTER);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = AppInfo.dpToPx(context, 6);
        linearLayout.addView(tv, layoutParams);

        tv = new AppCompatTextView(context);
        tv.setTextSize(11);
        tv.setTextColor(ContextCompat.getColor(context, ResourceIds.color.calendar_default_grey_primary));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(to);
        // Calendar months are 0-based, hence the +1. A range from the 21st of month 3 to the 19th
        // of month 4 renders as "3.21-4.19", with no zero padding and no year.
        tv.setText(String.format(Locale.getDefault(), "%d.%d-%d.%d",
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar2.get(Calendar.MONTH) + 1, calendar2.get(Calendar.DAY_OF_MONTH)));
        tv.setGravity(Gravity.CENTER);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = AppInfo.dpToPx(context, 4);
        linearLayout.addView(tv, layoutParams);

        return linearLayout;
    }
}
