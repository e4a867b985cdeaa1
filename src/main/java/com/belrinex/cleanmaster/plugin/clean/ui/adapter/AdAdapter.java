/*
 * Keeps its own copy of the ad views and binds each one into a full-width frame row; every row
 * reports the same view type, the one given to the constructor.
 */
package com.belrinex.cleanmaster.plugin.clean.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows loaded ad views as the rows of a list, each in its own frame.
 */
public class AdAdapter extends RecyclerView.Adapter<AdAdapter.Holder> {
    private final Activity activity;
    private final int type;
    private final List<View> views = new ArrayList<>();

    /** type is the kind of list the ads sit in (0 for a weather page). */
    public AdAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Replaces the whole list with a copy of the given views; null leaves the list empty.
     */
    public void setViews(List<View> views) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // Empties the frame of the ad bound to it before, so a row never shows two ads.
        frame.removeAllViews();
        View ad = views.get(position);
        // A view may have only one parent, and a recycled row or an earlier bind may still hold
        // this ad, so it is detached first; otherwise addView would throw.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        frame.addView(ad);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
