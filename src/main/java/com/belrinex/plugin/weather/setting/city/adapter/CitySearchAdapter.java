/*
 * Lists the names of places that match a search. setData swaps in a new list of names and redraws
 * every row, each row's text is the name at its position, and a tap reports the row's current
 * adapter position to the listener passed to the constructor.
 */
package com.belrinex.plugin.weather.setting.city.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;

import java.util.List;

/**
 * The city search results: one row per matching place.
 */
public class CitySearchAdapter extends RecyclerView.Adapter<CitySearchAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final Activity activity;
    private final OnItemClickListener listener;
    /**
     * Kept by reference and null before the first setData.
     */
    private List<String> names;

    public CitySearchAdapter(Activity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root is cast to TextView when binding, so this layout must have a TextView
        // as its root.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_weather_city_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(names.get(position));
        // getAdapterPosition is called at tap time, so the listener gets the row's position at
        // that moment rather than the one it had when bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Gives 0 rows while no list has been set.
        return names == null ? 0 : names.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
