package com.gardetro.cleanmaster.batterymaster.ui.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.gardetro.cleanmaster.batterymaster.ui.PowerUsageHelper;

/**
 * The power rank list as its fragment and handler drive it.
 */
public interface PowerRankView {
    View createView(LayoutInflater inflater, int layoutResId);

    /**
     * 1 for the short form (three rows, no header), anything else for the full list.
     */
    void applyState(int state);

    void showLoading();

    void hideLoading();

    PowerUsageHelper getUsageHelper();

    void setTitle(String title);

    void refresh();

    void onItemCountChanged(int count);
}
