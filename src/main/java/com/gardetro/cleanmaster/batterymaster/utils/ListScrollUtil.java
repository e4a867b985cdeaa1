package com.gardetro.cleanmaster.batterymaster.utils;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolls a list so that a row and the space below it are on screen.
 */
public class ListScrollUtil {

    /**
     * Scrolls by as much as the row's bottom plus extra pixels reaches past the list's bottom.
     */
    public static void scrollToView(ListView listView, View row, int extra) {
        if (listView == null || row == null) {
            return;
        }
        int overflow = row.getBottom() + extra - listView.getHeight();
        if (overflow > 0) {
            listView.smoothScrollBy(overflow, 200);
        }
    }
}
