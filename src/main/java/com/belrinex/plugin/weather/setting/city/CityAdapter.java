/*
 * Binds a list of SimpleWeatherInfo to city rows. onCreateViewHolder inflates the city row layout
 * and hands it to SwipeRecyclerView.createItemView, which wraps it in a row carrying the swipe
 * menu; the Holder keeps both the wrapper, which RecyclerView recycles, and the inner content,
 * where its three text views are found. setData swaps the whole list, and onBindViewHolder reads
 * the row at each position from that list.
 */
package com.belrinex.plugin.weather.setting.city;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;
import com.belrinex.plugin.weather.model.MultiWeatherInfo.SimpleWeatherInfo;
import com.belrinex.plugin.weather.widget.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * The rows of the city manager: each city's name (marked when it is the located city), weather
 * and temperature range. Rows are built through the SwipeRecyclerView so they get its delete menu.
 */
class CityAdapter extends RecyclerView.Adapter<CityAdapter.Holder> {
    private final CityManagerActivity activity;
    private final SwipeRecyclerView recyclerView;
    /**
     * Held by reference, not copied, so changes the caller makes later show up only after the next
     * notify call.
     */
    private List<SimpleWeatherInfo> cities;

    CityAdapter(CityManagerActivity activity, SwipeRecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    public void setData(List<SimpleWeatherInfo> cities) {
        this.cities = cities;
        // Redraws every row, because no finer change information is kept.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(activity).inflate(R.layout.item_weather_city, parent, false);
        // The wrapper becomes the ViewHolder's item view, so the content must be passed separately
        // to look up the text views.
        return new Holder(recyclerView.createItemView(parent, content, viewType), content);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SimpleWeatherInfo city = cities.get(position);
        holder.name.setText(city.cityName);
        // Passing 0 clears the end icon, so a recycled row that once showed the located city loses
        // its marker.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, city.isLocation ? R.drawable.ic_location_white : 0, 0);
        holder.weather.setText(city.weatherName);
        holder.temperature.setText(city.temperatureRange);
    }

    @Override
    public int getItemCount() {
        // Counts 0 until setData has been called.
        return cities == null ? 0 : cities.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView weather;
        final TextView temperature;

        /**
         * itemView is the swipe wrapper; the lookups run on content, the inflated row that holds
         * these ids.
         */
        Holder(View itemView, View content) {
            super(itemView);
            name = content.findViewById(R.id.city_name);
            weather = content.findViewById(R.id.city_weather);
            temperature = content.findViewById(R.id.city_temperature);
        }
    }
}
