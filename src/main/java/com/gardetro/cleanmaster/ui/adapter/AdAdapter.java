/*
 * Holds a list of already built ad views and shows each one as a single RecyclerView row. setViews
 * copies the given list and redraws everything. onCreateViewHolder makes an empty full-width
 * frame, and onBindViewHolder moves the row's ad view into it, first detaching the view from any
 * earlier parent.
 */
package com.gardetro.cleanmaster.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows ready-made ad views as the rows of a RecyclerView, one view per row. scene tells the
 * screens apart (0 home, 1 battery select, 2 no-sleep apps) and is each row's view type.
 */
public class AdAdapter extends RecyclerView.Adapter<AdAdapter.Holder> {

    private final Context context;
    private final int scene;
    private final List<View> views = new ArrayList<>();

    public AdAdapter(Context context, int scene) {
        this.context = context;
        this.scene = scene;
    }

    /** Replaces the rows with the views. */
    public void setViews(List<View> adViews) {
        // A null list leaves the adapter empty.
        views.clear();
        if (adViews != null) {
            views.addAll(adViews);
        }
        notifyDataSetChanged();
    }

    public void setAdViews(List<View> adViews) {
        setViews(adViews);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, the scene passed to the constructor, so all rows of one
        // adapter share one pool of holders.
        return scene;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(frame);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        View ad = views.get(position);
        holder.frame.removeAllViews();
        // A view can have only one parent, and Android's addView throws when the child already has
        // one. So an ad still held by a recycled frame or another list is detached first.
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        holder.frame.addView(ad);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final FrameLayout frame;

        Holder(FrameLayout frame) {
            super(frame);
            this.frame = frame;
        }
    }
}
