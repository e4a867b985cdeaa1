/*
 * Draws each day cell of the calendar library's month grid: a bold day number, a smaller line of
 * lunar date, festival, solar term or scheme-extra text, an optional small mark at the top right,
 * and a rounded blue background for the selected day. The overridden initPaint sets colors, sizes
 * and paints once, and onDrawSelected and onDrawText reuse those shared paints, recoloring them
 * for each cell. Colors are chosen by month membership and weekend, then festival or solar term,
 * then scheme type 1 or 2, then selection, each later step overriding earlier ones. onDrawScheme
 * draws nothing.
 */
package com.belrinex.plugin.weather.homepage.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.model.calendar.CalendarSchemeExtra;

/**
 * 月视图：绘制日期、农历和事件标记
 */

public class DefaultMonthView extends MonthView {
    
    /** 绘制日期数字的Paint */
    private Paint dayPaint = new Paint();
    /** 绘制农历日期的Paint */
    private Paint lunarPaint = new Paint();
    
    /** 主红色 */
    private int colorRedPrimary;
    /** 浅红颜色 */
    private int colorRedLight;
    /** 主灰色 */
    private int colorGreyPrimary;
    /** 浅灰色 */
    private int colorGreyLight;
    /** 黑色 */
    private int colorBlack;
    /** 白色 */
    private int colorWhite;
    
    /**
     * Pixel sizes computed in initPaint with the local dpToPx.
     */
    private int dayTextSize;
    private int lunarTextSize;
    private int schemeTextSize;
    
    /**
     * A 3dp inset used both for the selection rectangle and for placing the scheme mark.
     */
    private int padding;
    
    public DefaultMonthView(Context context) {
        super(context);
    }
    
    @Override
    protected void initPaint() {
        // Base initialization runs first, and the inherited mSchemeTextPaint and mSelectedPaint
        // are then reconfigured here.
        super.initPaint();
        Context context = this.getContext();
        // Text color
        colorRedPrimary = ContextCompat.getColor(context,
                ResourceIds.ColorRes2.calendar_default_red_primary);
        colorRedLight = ContextCompat.getColor(context,
                ResourceIds.ColorRes2.calendar_default_red_light);
        colorGreyPrimary = ContextCompat.getColor(context,
                ResourceIds.ColorRes2.calendar_default_grey_primary);
        colorGreyLight = ContextCompat.getColor(context,
                ResourceIds.ColorRes2.calendar_default_grey_light);
        colorBlack = ContextCompat.getColor(context,
                ResourceIds.ColorRes2.calendar_default_black);
        colorWhite = ContextCompat.getColor(context,
                ResourceIds.ColorRes2.calendar_default_white);
        
        // For example, at density 3.0 this is 16 * 3 + 0.5 = 48.5, truncated to 48 px.
        dayTextSize = dpToPx(context, 16f);
        // 数字
        dayPaint.setAntiAlias(true);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
        
        // 标记的事件
        this.schemeTextSize = dpToPx(context, 10f);
        mSchemeTextPaint.setTextSize(schemeTextSize);
        mSchemeTextPaint.setAntiAlias(true);

        // 农历
        this.lunarTextSize = dpToPx(context, 11f);
        lunarPaint.setAntiAlias(true);
        lunarPaint.setTextAlign(Paint.Align.CENTER);
        lunarPaint.setTextSize(lunarTextSize);
        
        // 选中日期的背景
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(ContextCompat.getColor(context,
                ResourceIds.ColorRes2.calendar_default_blue));
    
        this.padding = dpToPx(this.getContext(), 3f);
    }
    
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Fills the cell inset by padding on every side, with 2dp corners.
        int radius = dpToPx(this.getContext(), 2f);
        RectF rect = new RectF(x + padding, y + padding,
                x + mItemWidth - padding,
                y + mItemHeight - padding);
        canvas.drawRoundRect(rect, radius, radius, mSelectedPaint);
        return true;
    }
    
    /** 不单独绘制事件标记背景 */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        
    }
    
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y,
            boolean hasScheme, boolean isSelected) {
        // cx is the cell's horizontal centre; with a cell height of 120, cy = y - 20, so the day
        // number sits 20 px above mTextBaseLine + y and the lower line sits about 13.3 px below
        // it.
        int cx = x + mItemWidth / 2;
        int cy = y - mItemHeight / 6;
        // Days in the shown month: weekends red and others black; the lower line is black when the
        // day has a solar term or festival, grey otherwise.
        if (calendar.isCurrentMonth()) {
            if (calendar.isWeekend()) {
                dayPaint.setColor(colorRedPrimary);
            } else {
                dayPaint.setColor(colorBlack);
            }
            if (TextUtils.isEmpty(calendar.getSolarTerm()) &&
                    TextUtils.isEmpty(calendar.getGregorianFestival()) &&
                    TextUtils.isEmpty(calendar.getTraditionFestival())) {
                lunarPaint.setColor(colorGreyPrimary);
            } else {
                lunarPaint.setColor(colorBlack);
            }
        }
        // Days from adjacent months use the light red and light grey variants, with a light grey
        // lower line.
        if (!calendar.isCurrentMonth()) {
            if (calendar.isWeekend()) {
                dayPaint.setColor(colorRedLight);
            } else {
                dayPaint.setColor(colorGreyLight);
            }
            lunarPaint.setColor(colorGreyLight);
        }
    
        Calendar.Scheme scheme = null;
        // 事件标记
        if (hasScheme) {
            // Only the first scheme in the list affects colors and text.
            scheme = calendar.getSchemes().get(0);
            switch (scheme.getType()) {
                // Type 1 recolors the mark, the day number and the lower line.
                case 1:
                    if (calendar.isCurrentMonth()) {
                        mSchemeTextPaint.setColor(colorRedPrimary);
                        dayPaint.setColor(colorRedPrimary);
                        lunarPaint.setColor(colorBlack);
                    } else {
                        mSchemeTextPaint.setColor(colorRedLight);
                        dayPaint.setColor(colorRedLight);
                        lunarPaint.setColor(colorGreyPrimary);
                    }
                    break;
                // Type 2 recolors the mark and the day number and keeps the lower-line color
                // chosen above.
                case 2:
                    if (calendar.isCurrentMonth()) {
                        mSchemeTextPaint.setColor(colorBlack);
                        dayPaint.setColor(colorBlack);
                    } else {
                        mSchemeTextPaint.setColor(colorGreyLight);
                        dayPaint.setColor(colorGreyLight);
                    }
                    break;
                // Any other type changes only the mark color.
                default:
                    if (calendar.isCurrentMonth()) {
                        mSchemeTextPaint.setColor(colorBlack);
                    } else {
                        mSchemeTextPaint.setColor(colorGreyLight);
                    }
                    break;
            }
        }
    
        // 选择的日期
        if (isSelected) {
            // Selection overrides every earlier color choice with white, drawn over the blue
            // background.
            lunarPaint.setColor(colorWhite);
            dayPaint.setColor(colorWhite);
            mSchemeTextPaint.setColor(colorWhite);
        }
        
        // 日期
        String dayStr = String.valueOf(calendar.getDay());
    
        canvas.drawText(dayStr, cx, mTextBaseLine + cy, dayPaint);
        // 农历部分
        String desc;
        // A non-empty lunar string in a CalendarSchemeExtra wins; otherwise the first non-empty of
        // Gregorian festival, traditional festival, solar term and lunar date is used.
        if (scheme != null && scheme.getObj() instanceof CalendarSchemeExtra
                && !TextUtils.isEmpty(((CalendarSchemeExtra) scheme.getObj()).getLunar())) {
            desc = ((CalendarSchemeExtra) scheme.getObj()).getLunar();
        }  else {
            if (!TextUtils.isEmpty(calendar.getGregorianFestival())) {
                desc = calendar.getGregorianFestival();
            } else if (!TextUtils.isEmpty(calendar.getTraditionFestival())) {
                desc = calendar.getTraditionFestival();
            } else if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
                desc = calendar.getSolarTerm();
            } else {
                desc = calendar.getLunar();
            }
        }

        // A 7-character text draws only its first 5 characters; shorter texts are drawn whole.
        int len = Math.min(desc.length(), 5);  // 最多显示5个字
        canvas.drawText(desc, 0, len, cx, mTextBaseLine + y + mItemHeight / 9f, lunarPaint);
        
        // 事件标记
        if (scheme != null && !TextUtils.isEmpty(scheme.getScheme())) {
            // The mark's x is the cell's right edge minus padding minus 0.7 of the text size, and
            // its baseline is padding plus text size below the cell top.
            canvas.drawText(scheme.getScheme(),
                    x + mItemWidth - padding - schemeTextSize * .7f,
                    y + padding + schemeTextSize,
                    mSchemeTextPaint);
        }
    }
    
    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
