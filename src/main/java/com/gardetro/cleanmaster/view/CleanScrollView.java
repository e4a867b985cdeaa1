package com.gardetro.cleanmaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * The result page's scroll view: once scrolled past the set distance (down to the news), it shows
 * the "back to top" bar it was given, and hides it again above that.
 */
public class CleanScrollView extends ScrollView {

    private int distance = Integer.MAX_VALUE;
    private RelativeLayout view;

    public CleanScrollView(Context context) {
        super(context);
    }

    public CleanScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setView(RelativeLayout view) {
        this.view = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (view != null) {
            view.setVisibility(t > distance ? View.VISIBLE : View.GONE);
        }
    }
}
