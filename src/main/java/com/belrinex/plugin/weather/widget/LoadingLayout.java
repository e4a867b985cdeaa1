/*
 * A FrameLayout that fills itself with one centred TextView and starts visible with the loading
 * text. showError switches to the failure text and arms failed; a later tap on the layout calls
 * the reload listener once and puts the loading text back, and showContent hides the whole cover.
 * failed is the only state linking errors to taps.
 */
package com.belrinex.plugin.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrinex.cleanmaster.plugin.clean.R;

/**
 * Covers a weather page while it has nothing to show: a loading text first, an error text with a
 * tap-to-reload once loading failed, and nothing once the content is shown.
 */
public class LoadingLayout extends FrameLayout {

    public interface OnReloadingListener {
        void onReload();
    }

    private final TextView stateView;
    private OnReloadingListener reloadingListener;
    /**
     * True only between showError and the next accepted tap, so repeated taps cannot start more
     * than one reload per failure.
     */
    private boolean failed;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setTextColor(getResources().getColor(R.color.weather_text_black));
        stateView.setText(R.string.weather_loading);
        // The text view fills the layout, so the cover hides whatever lies beneath it.
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener sits on the layout itself, which makes the whole covered area the reload
        // target.
        setOnClickListener(this::onStateClick);
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        this.reloadingListener = listener;
    }

    public void showContent() {
        // GONE removes the cover from layout, so the page beneath gets its full space.
        setVisibility(GONE);
    }

    public void showError() {
        stateView.setText(R.string.weather_load_failed);
        failed = true;
        // Brings the cover back even after showContent, for a failure that comes later.
        setVisibility(VISIBLE);
    }

    private void onStateClick(View view) {
        // A tap does nothing while loading, or when no listener is set; failed then stays true, so
        // a listener added later still works on the next tap.
        if (failed && reloadingListener != null) {
            failed = false;
            stateView.setText(R.string.weather_loading);
            // The cover stays visible with the loading text until the listener's work calls
            // showContent or showError.
            reloadingListener.onReload();
        }
    }
}
