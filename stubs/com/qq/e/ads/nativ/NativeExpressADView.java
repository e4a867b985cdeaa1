/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: only the members the app
 * calls. Each request gets one plain ad built from its slot (example.ads.PlainAd); a slot without
 * a position id gets the no-ad callback.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qq.e.comm.pi.AdData;

import example.ads.PlainAd;

/** An ad the SDK draws: a card with a close button, in the size asked for (px; -1 fills). */
public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        LinearLayout card = PlainAd.card(context, posId);
        android.view.View close = PlainAd.closeButton(context);
        card.addView(close, 0);
        close.setOnClickListener(v -> {
            setVisibility(GONE);
            listener.onADClosed(this);
        });
        card.setOnClickListener(v -> listener.onADClicked(this));
        addView(card, new LayoutParams(size.width > 0 ? size.width : ViewGroup.LayoutParams.MATCH_PARENT,
                size.height > 0 ? size.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        PlainAd.onShown(this, () -> listener.onADExposure(this));
    }

    public AdData getBoundData() {
        return () -> posId;
    }

    public void render() {
        PlainAd.post(() -> listener.onRenderSuccess(this));
    }
}
