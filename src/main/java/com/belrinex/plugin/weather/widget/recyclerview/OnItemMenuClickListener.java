package com.belrinex.plugin.weather.widget.recyclerview;

/**
 * Told when an item of a row's swipe menu is tapped.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
