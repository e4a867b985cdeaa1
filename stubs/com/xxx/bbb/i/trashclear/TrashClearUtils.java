/*
 * Stand-in for the clear engine's helpers (com.xxx.bbb, not served by any registry): result
 * totals and the white list the scanner and cleaner honour.
 */
package com.xxx.bbb.i.trashclear;

import android.content.Context;
import android.content.SharedPreferences;

import com.xxx.bbb.ResultSummaryInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrashClearUtils {

    private static final String PREFS = "clear_sdk_whitelist";

    private TrashClearUtils() {
    }

    public static ResultSummaryInfo getResultInfo(List<TrashCategory> list) {
        ResultSummaryInfo info = new ResultSummaryInfo();
        if (list != null) {
            for (TrashCategory category : list) {
                for (TrashInfo item : category.trashInfoList) {
                    info.size += item.size;
                    info.count++;
                    if (item.isSelected) {
                        info.selectedSize += item.size;
                        info.selectedCount++;
                    }
                }
            }
        }
        return info;
    }

    /** Apps are kept by package name, files and folders by path. */
    private static String whiteListKey(TrashInfo info) {
        int category = info.categoryType();
        if ((category == 31 || category == 32 || category == 33) && info.packageName != null) {
            return info.packageName;
        }
        return info.path;
    }

    private static Set<String> entries(Context context, int category) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(String.valueOf(category), new HashSet<String>());
    }

    public static boolean isInWhiteList(Context context, TrashInfo info) {
        String key = whiteListKey(info);
        for (String entry : entries(context, info.categoryType())) {
            if (entry.substring(0, entry.indexOf('\n')).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the item to or removes it from the white list of its category. */
    public static void setInWhiteList(Context context, TrashInfo info, boolean inWhiteList) {
        String key = whiteListKey(info);
        if (key == null) {
            return;
        }
        int category = info.categoryType();
        Set<String> set = new HashSet<>();
        for (String entry : entries(context, category)) {
            if (!entry.substring(0, entry.indexOf('\n')).equals(key)) {
                set.add(entry);
            }
        }
        if (inWhiteList) {
            set.add(key + "\n" + (info.desc == null ? key : info.desc));
        }
        info.isInWhiteList = inWhiteList;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putStringSet(String.valueOf(category), set).apply();
    }

    /** The white list of one category as items holding the key (package name or path) and desc. */
    public static List<TrashInfo> getWhiteList(Context context, int category) {
        ArrayList<TrashInfo> list = new ArrayList<>();
        for (String entry : entries(context, category)) {
            int cut = entry.indexOf('\n');
            TrashInfo info = new TrashInfo();
            info.type = category;
            info.desc = entry.substring(cut + 1);
            if ((category == 31 || category == 32 || category == 33) && !entry.startsWith("/")) {
                info.packageName = entry.substring(0, cut);
            } else {
                info.path = entry.substring(0, cut);
            }
            info.isInWhiteList = true;
            list.add(info);
        }
        return list;
    }
}
