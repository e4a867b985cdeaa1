/*
 * Reuses the AppsRecTemplate4 card unchanged, passing every constructor argument straight to it.
 * Its only difference is the value getMaxItems returns.
 */
package com.sdk.ad.view.template;

import android.content.Context;

import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;

import java.util.List;

/**
 * App-recommendation card with two rows of four apps.
 */
public class AppsRecTemplate8 extends AppsRecTemplate4 {

    public AppsRecTemplate8(Context context, AdRequest adData, List<AdRenderer> items, AdInteractionListener presenter) {
        super(context, adData, items, presenter);
    }

    @Override
    protected int getMaxItems() {
        // Eight is twice the four-item card it extends.
        return 8;
    }
}
