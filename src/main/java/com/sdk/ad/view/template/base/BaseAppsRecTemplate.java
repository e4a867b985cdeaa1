/*
 * Abstract layout base for app-recommendation templates. The four-argument constructor stores the
 * request and renderer list and keeps as presenter a TelephonyUtils built from the given listener
 * and this view. It then runs init, which inflates the subclass layout through the AdProxy-wrapped
 * context, calls bindViews and finally the afterInit hook. The one-argument constructor does none
 * of this, so fields stay null.
 */
package com.sdk.ad.view.template.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.config.AdRequest;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.util.TelephonyUtils;

import java.util.List;

public abstract class BaseAppsRecTemplate extends RelativeLayout {
    protected List<AdRenderer> items;
    protected AdInteractionListener presenter;
    protected RecyclerView recyclerView;
    protected AdRequest adData;

    public BaseAppsRecTemplate(Context context) {
        super(context);
    }

    public BaseAppsRecTemplate(Context context, AdRequest adData, List<AdRenderer> items, AdInteractionListener presenter) {
        super(context);
        this.items = items;
        this.presenter = new TelephonyUtils(presenter, this);
        this.adData = adData;
        // init runs inside the constructor, so subclass overrides of getLayoutId, bindViews and
        // afterInit execute before the subclass's own field initializers have run.
        init(context);
    }

    protected abstract int getLayoutId();

    protected abstract void bindViews();

    protected void init(Context context) {
        // Inflating with attachToRoot false still takes layout params from this parent, and
        // addView then attaches the view exactly once.
        addView(LayoutInflater.from(getResContent()).inflate(getLayoutId(), this, false));
        // bindViews must follow addView so that findViewById on this view can reach the inflated
        // children.
        bindViews();
        afterInit();
    }

    protected void afterInit() {
    }

    public Context getResContent() {
        return AdProxy.wrapContext(getContext());
    }
}
