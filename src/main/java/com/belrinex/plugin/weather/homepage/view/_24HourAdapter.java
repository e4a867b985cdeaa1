/*
 * Shows one fixed-width column per hour entry, in list order: its time, a 24dp icon and its
 * temperature. onCreateViewHolder builds the padded column, and Holder fills it with the three
 * child views. onBindViewHolder sets the texts and hands the path from
 * CityWeatherFragment.getWeatherImage to Glide, tied to the activity.
 */
package com.belrinex.plugin.weather.homepage.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.homepage.CityWeatherFragment;
import com.belrinex.plugin.weather.model.WeatherInfo;
import com.gardetro.device.AppInfo;

import java.util.List;

/**
 * The horizontal 24-hour strip: per hour its time, weather icon and temperature.
 */
public class _24HourAdapter extends RecyclerView.Adapter<_24HourAdapter.Holder> {
    private final Activity activity;
    private List<WeatherInfo.RecentHour> hours;

    public _24HourAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<WeatherInfo.RecentHour> hours) {
        this.hours = hours;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Columns are created from the activity rather than from parent. The view type is ignored,
        // since every hour is built the same way.
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = AppInfo.dpToPx(activity, 8);
        column.setPadding(padding, padding, padding, padding);
        // Each column is 60dp wide with 8dp padding on every side, leaving about 44dp for the
        // content.
        column.setLayoutParams(new RecyclerView.LayoutParams(AppInfo.dpToPx(activity, 60),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(column);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WeatherInfo.RecentHour hour = hours.get(position);
        holder.time.setText(hour.getTime());
        String temperature = hour.getTemperature();
        // The symbol is added only when present. E.g. "18" and "°" give "18°", while a null symbol
        // leaves "18".
        if (hour.getSymbol() != null) {
            temperature += hour.getSymbol();
        }
        holder.temperature.setText(temperature);
        String icon = CityWeatherFragment.getWeatherImage(hour.getWeatherName(), 2, hour.getIcon());
        // No image path means no Glide load for this position.
        if (icon != null && !icon.isEmpty()) {
            Glide.with(activity).load(icon).into(holder.icon);
        }
    }

    @Override
    public int getItemCount() {
        // Before the first setData the strip is empty.
        return hours == null ? 0 : hours.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final ImageView icon;
        final TextView temperature;

        /**
         * The child views are added as time, icon, temperature, which is their top-to-bottom order
         * in the column. Only the two text views get the black colour.
         */
        Holder(LinearLayout column) {
            super(column);
            time = new TextView(column.getContext());
            icon = new ImageView(column.getContext());
            temperature = new TextView(column.getContext());
            int size = AppInfo.dpToPx(column.getContext(), 24);
            time.setTextColor(column.getResources().getColor(ResourceIds.ColorRes2.weather_text_black));
            temperature.setTextColor(column.getResources().getColor(ResourceIds.ColorRes2.weather_text_black));
            column.addView(time);
            column.addView(icon, new LinearLayout.LayoutParams(size, size));
            column.addView(temperature);
        }
    }
}
