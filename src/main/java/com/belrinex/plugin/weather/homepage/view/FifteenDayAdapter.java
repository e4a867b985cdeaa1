/*
 * setData takes the day list, finds the lowest and highest of all day and night temperatures
 * together, then refreshes. Each bind hands both line views that shared range, the day's own value
 * and its two neighbours' values. Every column thus draws its piece of one curve on the same
 * vertical scale as every other column.
 */
package com.belrinex.plugin.weather.homepage.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;
import com.belrinex.plugin.weather.model.WeatherInfo;
import com.belrinex.plugin.weather.widget.WeatherLineView;
import com.belrinex.plugin.weather.widget.WeatherNightLineView;
import com.gardetro.device.AppInfo;

import java.util.List;

/**
 * The horizontal 15-day trend: per day its date, day weather, a point of the day-temperature
 * line, a point of the night-temperature line and the night weather. Neighbouring days' values
 * are handed to each point so the lines join up.
 */
public class FifteenDayAdapter extends RecyclerView.Adapter<FifteenDayAdapter.Holder> {
    private final Activity activity;
    private List<WeatherInfo.Recent> days;
    private int lowest;
    private int highest;

    public FifteenDayAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<WeatherInfo.Recent> days) {
        this.days = days;
        // Starting at the extremes lets the first day set both bounds. With an empty list they
        // stay at MAX_VALUE and MIN_VALUE, which no bind reads because the item count is then 0.
        lowest = Integer.MAX_VALUE;
        highest = Integer.MIN_VALUE;
        for (int i = 0; i < days.size(); i++) {
            // Day and night values go into one range so the two lines share a scale. E.g. days 20
            // and 25 with nights 12 and 15 give lowest 12 and highest 25.
            lowest = Math.min(lowest, Math.min(dayTemp(i), nightTemp(i)));
            highest = Math.max(highest, Math.max(dayTemp(i), nightTemp(i)));
        }
        notifyDataSetChanged();
    }

    /**
     * Only digits and minus signs are kept before parsing, so "-3°C" gives -3. A null string, an
     * empty or unparsable result, or a number too large for an int all fall back to 0.
     */
    private static int parse(String temperature) {
        try {
            return Integer.parseInt(temperature.replaceAll("[^-0-9]", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private int dayTemp(int i) {
        // The index is clamped into the list, so an index past either end reads the first or last
        // day instead of throwing. A day with no day block counts as 0 degrees.
        WeatherInfo.Recent day = days.get(Math.max(0, Math.min(days.size() - 1, i)));
        return day.getDay() == null ? 0 : parse(day.getDay().getTemperature());
    }

    private int nightTemp(int i) {
        WeatherInfo.Recent day = days.get(Math.max(0, Math.min(days.size() - 1, i)));
        return day.getNight() == null ? 0 : parse(day.getNight().getTemperature());
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WeatherInfo.Recent day = days.get(position);
        List<String> date = day.getDate();
        // The last entry of the date list is shown; a null or empty list shows nothing.
        holder.date.setText(date == null || date.isEmpty() ? "" : date.get(date.size() - 1));
        holder.dayWeather.setText(day.getDay() == null ? "" : day.getDay().getWeather_name());
        holder.nightWeather.setText(day.getNight() == null ? "" : day.getNight().getWeather_name());
        holder.dayLine.setTemperatureRange(lowest, highest);
        // Integer.MIN_VALUE in place of a neighbour marks that the first or last column has no day
        // on that side.
        holder.dayLine.setTemperatures(dayTemp(position), position == 0 ? Integer.MIN_VALUE : dayTemp(position - 1),
                position == days.size() - 1 ? Integer.MIN_VALUE : dayTemp(position + 1));
        holder.nightLine.setTemperatureRange(lowest, highest);
        holder.nightLine.setTemperatures(nightTemp(position), position == 0 ? Integer.MIN_VALUE : nightTemp(position - 1),
                position == days.size() - 1 ? Integer.MIN_VALUE : nightTemp(position + 1));
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView dayWeather;
        final WeatherLineView dayLine;
        final WeatherNightLineView nightLine;
        final TextView nightWeather;

        Holder(Activity activity) {
            // The item view is a vertical LinearLayout built in code and 64dp wide, so the strip
            // scrolls sideways one column at a time. Each line view fills that width and is 60dp
            // high.
            super(new LinearLayout(activity));
            LinearLayout column = (LinearLayout) itemView;
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.setLayoutParams(new RecyclerView.LayoutParams(AppInfo.dpToPx(activity, 64),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int lineHeight = AppInfo.dpToPx(activity, 60);
            date = new TextView(activity);
            dayWeather = new TextView(activity);
            dayLine = new WeatherLineView(activity);
            nightLine = new WeatherNightLineView(activity);
            nightWeather = new TextView(activity);
            int black = activity.getResources().getColor(ResourceIds.ColorRes2.weather_text_black);
            date.setTextColor(black);
            dayWeather.setTextColor(black);
            nightWeather.setTextColor(black);
            column.addView(date);
            column.addView(dayWeather);
            column.addView(dayLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
            column.addView(nightLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
            column.addView(nightWeather);
        }
    }
}
