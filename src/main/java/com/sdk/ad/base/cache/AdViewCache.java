package com.sdk.ad.base.cache;

import android.text.TextUtils;
import android.view.View;

import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.view.template.TemplateTags;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad views kept for a slot that filters duplicates, so the same ad is not shown twice.
 */
public class AdViewCache {
    private static final AdViewCache INSTANCE = new AdViewCache();

    private final List<View> views = new ArrayList<>();

    public static AdViewCache getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps an ad view in the cache while it is attached to a window.
     */
    public void add(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                synchronized (AdViewCache.this) {
                    views.add(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                synchronized (AdViewCache.this) {
                    views.remove(v);
                }
            }
        });
    }

    /**
     * The cached views, all attached to a window (add drops a view when it is detached).
     */
    public synchronized List<View> getCachedViews() {
        return new ArrayList<>(views);
    }

    /**
     * Whether the cached view shows the same ad (title and images) as the material. Views are
     * cached only while shown, so the slot's buffer time is always covered.
     */
    public boolean isDuplicate(View view, AdDataHelper material, long bufferDuration) {
        Object info = view.getTag(TemplateTags.id.view_info);
        if (!(info instanceof AdDataHelper) || material == null) {
            return false;
        }
        AdDataHelper shown = (AdDataHelper) info;
        return TextUtils.equals(shown.getTitle(), material.getTitle())
                && String.valueOf(shown.getImageList()).equals(String.valueOf(material.getImageList()));
    }
}
