/*
 * Gathers the SwipeMenuItem buttons that a SwipeMenuCreator adds, and SwipeRecyclerView reads them
 * back through getMenuItems.
 */
package com.belrinex.plugin.weather.widget.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's swipe menu.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>(2);

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the live list itself, not a copy.
     */
    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
