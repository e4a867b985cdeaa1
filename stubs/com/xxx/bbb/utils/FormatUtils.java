/*
 * Stand-in for the clear engine's size formatting (com.xxx.bbb, not served by any registry).
 */
package com.xxx.bbb.utils;

import java.util.Locale;

public class FormatUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FormatUtils() {
    }

    /**
     * A size as {number, unit}: 0 gives {"0", "KB"}, 1536 gives {"1.50", "KB"}, 157286400 gives
     * {"150", "MB"} (two decimals below 10, one below 100, none above).
     */
    public static String[] getFormatSizeSource(long size) {
        if (size <= 0) {
            return new String[]{"0", "KB"};
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number;
        if (unit == 0) {
            number = String.valueOf(size);
        } else if (value < 10) {
            number = String.format(Locale.US, "%.2f", value);
        } else if (value < 100) {
            number = String.format(Locale.US, "%.1f", value);
        } else {
            number = String.format(Locale.US, "%.0f", value);
        }
        return new String[]{number, UNITS[unit]};
    }

    /** The size as one text, e.g. "1.50MB". */
    public static String formatTrashSize(long size) {
        String[] source = getFormatSizeSource(size);
        return source[0] + source[1];
    }
}
