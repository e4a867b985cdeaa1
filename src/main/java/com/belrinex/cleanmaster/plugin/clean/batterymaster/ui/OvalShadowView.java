/*
 * A view whose background is an OvalShadowDrawable set up with a white oval over a partially
 * transparent black shadow; the two setters pass heights through to that drawable.
 */
package com.belrinex.cleanmaster.plugin.clean.batterymaster.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belrinex.cleanmaster.plugin.clean.ResourceIds;

public class OvalShadowView extends View {

    public OvalShadowView(Context context) {
        super(context);
        initColors();
    }

    public OvalShadowView(Context context,AttributeSet attrs){
        super(context, attrs);
        initColors();
    }

    /**
     * The cast requires the background to still be an OvalShadowDrawable; a null background makes
     * the call a no-op.
     */
    public void setOvalHeight(int height) {
        OvalShadowDrawable drawable = (OvalShadowDrawable) getBackground();
        if (drawable != null) {
            drawable.setOvalHeight(height);
        }
    }

    public void setShadowHeight(int height) {
        OvalShadowDrawable drawable = (OvalShadowDrawable) getBackground();
        if (drawable != null) {
            drawable.setShadowHeight(height);
        }
    }

    private void initColors() {
        final int transparentBlack = getContext().getResources().getColor(
                ResourceIds.ColorRes2.partial_transparent_black);
        final int colorWhite = getContext().getResources().getColor(ResourceIds.ColorRes2.colorWhite);

        OvalShadowDrawable sd = new OvalShadowDrawable();
        sd.setOvalColor(colorWhite);
        sd.setShadowColor(transparentBlack);
        // With a shadow height of zero, the white oval has the same geometry as the shadow oval
        // and covers it.
        sd.setShadowHeight(0);
        setBackground(sd);
    }

}
