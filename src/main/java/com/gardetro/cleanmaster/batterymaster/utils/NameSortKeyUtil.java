package com.gardetro.cleanmaster.batterymaster.utils;

import java.util.Locale;

/**
 * Cleans app names for display and gives the key they sort by.
 */
public class NameSortKeyUtil {
    private static final NameSortKeyUtil INSTANCE = new NameSortKeyUtil();

    public static NameSortKeyUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The name without control characters, no-break spaces or runs of white space at either end
     * or inside.
     */
    public String normalize(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\p{Cc}\\p{Cf}]", "").replace('\u00a0', ' ').trim().replaceAll("\\s+", " ");
    }

    /**
     * The name in upper case, so that names sort without regard to case; "" for no name.
     */
    public String getSortKey(String name) {
        return name == null ? "" : name.toUpperCase(Locale.ROOT);
    }
}
