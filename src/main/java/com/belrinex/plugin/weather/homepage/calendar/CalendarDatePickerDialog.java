/*
 * Shows a full-width white popup with a date wheel above a row of cancel and confirm buttons, and
 * reports the chosen date to an optional listener. The constructor builds the whole view tree and
 * seeds year, month and day with today's date, so confirming without scrolling reports today. As
 * the wheel moves, the picker calls this class's own onDateSelected, which overwrites those three
 * fields. The confirm button then passes them to the listener and dismisses, while cancel only
 * dismisses.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetro.device.AppInfo;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.qihoo.summer.feedback.picker.DatePickerListener;
import com.qihoo.summer.widgets.DatePickerView;

import java.util.Calendar;

/**
 * <p>显示日历选择器的Dialog
 *
 */
class CalendarDatePickerDialog extends PopupWindow implements DatePickerListener {
    
    /** 选择日期完成后的回调  */
    public interface OnDateSelectedListener {
        
        /**
         * <p>日历选择器选择完成后回调
         * @param year 选择的年
         * @param month 选择的月，取值是1，2，3，……
         * @param day 选择的日
         */
        void onDateSelected(int year, int month, int day);
    }
    
    /**
     * Null until setOnDateSelectedListener is called; onOkClick checks for null, so with no
     * listener confirm just closes the popup.
     */
    @Nullable
    private OnDateSelectedListener listener;
    
    /**
     * Latest date from the wheel, with the month stored 1-based; seeded in initView and replaced
     * on every picker callback.
     */
    private int year;
    private int month;
    private int day;
    
    public CalendarDatePickerDialog(Context context) {
        super(context);
        this.initView(context);
    }
    
    /** 设置选择时间的事件 */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
    
    /** 初始化视图 */
    private void initView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        DatePickerView datePickerView = new DatePickerView(context, null);
    
        // One instant seeds both the fields and the wheel position, so they agree before any
        // scrolling.
        final Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        // For example, January gives MONTH 0, stored as 1, which matches the listener contract of
        // months starting at 1.
        this.month = calendar.get(Calendar.MONTH) + 1;  // java.util.Calendar.MONTH范围是0-11
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerView.setViewTime(calendar);
        
        // Only year, month and day are overwritten, so the bounds keep the current time of day;
        // the range runs from 1 Jan 1900 to 31 Dec 2100.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.YEAR, 1900);
        start.set(Calendar.MONTH, 0);
        start.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, 2100);
        end.set(Calendar.MONTH, 11);
        end.set(Calendar.DAY_OF_MONTH, 31);
        datePickerView.setStartTime(start);
        datePickerView.setEndTime(end);
        
        LinearLayout.LayoutParams dateParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        AppInfo.dpToPx(context, 168f));
        dateParams.topMargin = AppInfo.dpToPx(context, 12f);
        content.addView(datePickerView, dateParams);
        // Registers this popup as the wheel's listener, so every wheel change reaches
        // onDateSelected below and updates the cached fields.
        datePickerView.setDatePickerListener(this);
    
        LinearLayout.LayoutParams buttonParams;
        // Both buttons share this 60dp height.
        int buttonHeight = AppInfo.dpToPx(context, 60f);
    
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = AppInfo.dpToPx(context, 12f);
        content.addView(buttonLayout, buttonParams);
    
        // 取消按钮
        TextView cancelBtn = new AppCompatTextView(context);
        cancelBtn.setTextColor(ContextCompat.getColor(context,
                ResourceIds.ColorRes2.calendar_default_grey_primary));
        cancelBtn.setText(ResourceIds.StringRes2.calendar_date_picker_btn_cancel);
        cancelBtn.setGravity(Gravity.CENTER);
        buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                buttonHeight);
        // Both buttons use MATCH_PARENT width with equal weight 1, so the row is split into two
        // equal halves.
        buttonParams.weight = 1f;
        buttonLayout.addView(cancelBtn, buttonParams);
        cancelBtn.setOnClickListener(this::onCancelClick);
    
        // 确定按钮
        TextView okBtn = new AppCompatTextView(context);
        okBtn.setTextColor(ContextCompat.getColor(context,
                ResourceIds.ColorRes2.black_2b2f37));
        okBtn.setText(ResourceIds.StringRes2.calendar_date_picker_btn_ok);
        okBtn.setGravity(Gravity.CENTER);
        buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                buttonHeight);
        buttonParams.weight = 1f;
        buttonLayout.addView(okBtn, buttonParams);
        okBtn.setOnClickListener(this::onOkClick);
    
        this.setContentView(content);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable so the popup takes input focus and the back key can close it.
        this.setFocusable(true);
    }
    
    /** 点击取消按钮 */
    private void onCancelClick(View view) {
        this.dismiss();
    }
    
    /** 点击了确定按钮 */
    private void onOkClick(View view) {
        // Reports the cached date, which is today's date if the wheel was never moved.
        if (listener != null) {
            listener.onDateSelected(year, month, day);
        }
        this.dismiss();
    }
    
    /** 日期发生变化时回调 */
    @Override
    public void onDateSelected(int year, int month, int day) {
        // Only caches the date; nothing reaches the outer listener until confirm is tapped, so
        // scrolling and then cancelling changes nothing.
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
