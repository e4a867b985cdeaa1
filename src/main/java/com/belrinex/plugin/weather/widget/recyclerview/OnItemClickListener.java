package com.belrinex.plugin.weather.widget.recyclerview;

import android.view.View;

/**
 * Told when a row of a SwipeRecyclerView is tapped.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int adapterPosition);
}
