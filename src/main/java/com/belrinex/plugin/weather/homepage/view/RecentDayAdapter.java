/*
 * Rows follow the order of the list and are bound by handing each Recent to a
 * SingleLineWeatherView. getItemCount caps the rows at visibleCount, so raising that count reveals
 * more of the same data without a new setData.
 */
package com.belrinex.plugin.weather.homepage.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belrinex.plugin.weather.model.WeatherInfo;

import java.util.List;

/**
 * The vertical list of the coming days, one SingleLineWeatherView per day; the first visibleCount
 * days are shown (7 until the footer unfolds the rest). Today's row is emphasized.
 */
public class RecentDayAdapter extends RecyclerView.Adapter<RecentDayAdapter.Holder> {
    private List<WeatherInfo.Recent> days;
    private int visibleCount = 7;

    public void setData(List<WeatherInfo.Recent> days) {
        this.days = days;
        notifyDataSetChanged();
    }

    /**
     * Only stores the count. The adapter is not notified here, so the caller must refresh it for
     * rows to appear or disappear.
     */
    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SingleLineWeatherView view = new SingleLineWeatherView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.view.bindWeather(days.get(position));
        // The emphasis goes to the row at position 1, the second in the list.
        holder.view.setEmphasized(position == 1);
    }

    @Override
    public int getItemCount() {
        // E.g. 15 days with a count of 7 show 7 rows, and 5 days show 5. No data yet shows none.
        return days == null ? 0 : Math.min(visibleCount, days.size());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SingleLineWeatherView view;

        Holder(SingleLineWeatherView view) {
            super(view);
            this.view = view;
        }
    }
}
