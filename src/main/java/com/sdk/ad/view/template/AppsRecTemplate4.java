/*
 * Binds the card: the title text comes from the request, then a four-column grid gets an adapter.
 * The adapter creates one AppItemView per app and binds it to the renderer at that position with
 * the shared presenter.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetro.weatherwhole.R;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.view.template.base.BaseAppsRecTemplate;

import java.util.List;

/**
 * App-recommendation card with one row of four apps under the card's title.
 */
public class AppsRecTemplate4 extends BaseAppsRecTemplate {
    private static final int COLUMNS = 4;

    public AppsRecTemplate4(Context context, AdRequest adData, List<AdRenderer> items, AdInteractionListener presenter) {
        super(context, adData, items, presenter);
    }

    /**
     * How many apps the card shows at most.
     */
    protected int getMaxItems() {
        // Overriding this changes the cap on shown apps but not the column count.
        return COLUMNS;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ad_apps_rec;
    }

    @Override
    protected void bindViews() {
        TextView title = findViewById(R.id.apps_rec_title);
        // With no request, or with an empty card title, the layout's own title text stays.
        if (adData != null && !TextUtils.isEmpty(adData.getCardTitle())) {
            title.setText(adData.getCardTitle());
        }
        recyclerView = findViewById(R.id.apps_rec_list);
        // Four spans per row, so four apps fill exactly one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getResContent(), COLUMNS));
        // Lets the grid scroll along with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                AppItemView item = new AppItemView(getContext());
                // Full cell width and natural height, so each item fills its column.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((AppItemView) holder.itemView).bind(items.get(position), position, presenter);
            }

            @Override
            public int getItemCount() {
                // Six renderers give 4 items; three give 3, leaving the fourth column empty; a
                // null list gives none.
                return items == null ? 0 : Math.min(items.size(), getMaxItems());
            }
        });
    }
}
