package com.gardetro.cleanmaster.wxclean.wx.utils;

import android.content.Context;
import android.text.format.Formatter;

/** File sizes as the WeChat clean screens show them, e.g. "1.5 MB". */
public class SizeFormatter {

    private SizeFormatter() {
    }

    public static String format(Context context, long size) {
        return Formatter.formatFileSize(context, Math.max(size, 0));
    }

    public static String formatSize(Context context, long size) {
        return format(context, size);
    }
}
