package com.qihoo.utils;

/** Number parsing. */
public final class NumberUtils {

    private NumberUtils() {
    }

    /** The int of the text, or 0 when it is not a number. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
