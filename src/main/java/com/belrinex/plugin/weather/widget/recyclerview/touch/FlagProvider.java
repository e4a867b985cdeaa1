package com.belrinex.plugin.weather.widget.recyclerview.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Decides, per row, the directions it may be dragged and swiped in (ItemTouchHelper flags).
 */
public interface FlagProvider {
    int getDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int getSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
