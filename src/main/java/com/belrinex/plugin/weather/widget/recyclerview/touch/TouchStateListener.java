package com.belrinex.plugin.weather.widget.recyclerview.touch;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row starts or stops being dragged or swiped (ItemTouchHelper action states).
 */
public interface TouchStateListener {
    void onStateChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
