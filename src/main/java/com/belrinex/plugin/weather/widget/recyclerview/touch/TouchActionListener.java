package com.belrinex.plugin.weather.widget.recyclerview.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a dragged row moves over another row, and when a row is swiped away.
 */
public interface TouchActionListener {
    boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void onItemDismiss(RecyclerView.ViewHolder holder);
}
