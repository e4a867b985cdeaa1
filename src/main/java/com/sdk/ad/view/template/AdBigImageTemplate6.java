/*
 * Shows one large image whose size and close-button placement switch between landscape and
 * portrait. refreshDownloadButton does the switch and is called from findViews, on configuration
 * changes and whenever the window regains focus. lastOrientation makes repeat calls return early
 * unless the orientation differs from the one last applied. findViews does not call the parent
 * lookup and assigns deleteView and logoView itself, so deleteView must be found in this layout
 * before refreshDownloadButton reads its layout params.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.util.DisplayUtils;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.view.template.base.BaseTemplate;

public class AdBigImageTemplate6 extends BaseTemplate {
    private ImageView image;
    /**
     * Starts at -1, which matches no Configuration orientation, so the first refresh always
     * applies a layout.
     */
    private int lastOrientation = -1;

    public AdBigImageTemplate6(Context context) {
        super(context);
    }

    public AdBigImageTemplate6(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.card6_big_img_layout;
    }

    @Override
    protected void findViews() {
        image = findViewById(TemplateTags.Id.img);
        deleteView = findViewById(TemplateTags.Id.btn_delete);
        logoView = findViewById(TemplateTags.Id.ad_logo);
        refreshDownloadButton();
    }

    @Override
    protected void bindData() {
        super.bindData();

        // image
        String imgUrl = adHelper.getMaterial().getImageUrls().get(0);
        ImageLoaderManager.loadImage(getResContent(), image, imgUrl, 10);
    }

    @Override
    protected boolean isPaddingEnabled() {
        return false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshDownloadButton();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if(hasWindowFocus){
            refreshDownloadButton();
        }
    }

    private void refreshDownloadButton(){
        RelativeLayout.LayoutParams deleteLP;
        int width;
        int height;
        int margin;
        deleteLP = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
        // Orientation is read from the AdProxy context's current configuration, not from the
        // config passed to onConfigurationChanged.
        Configuration cfg = AdProxy.getInstance().getContext().getResources().getConfiguration();
        int currentOrientation = cfg.orientation;
        if(currentOrientation == lastOrientation) {
            return;
        }
        lastOrientation = currentOrientation;

        // 横屏的情况下进行居中显示
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = DisplayUtils.dpToPx(384);
            height = DisplayUtils.dpToPx(216);
            margin = DisplayUtils.dpToPx(20);
            // 改变close按钮的位置
            deleteView.setImageResource(TemplateTags.Drawable.icon_delete_white);
            if(deleteLP != null){
                // Rules stay on the same LayoutParams across switches, so the portrait alignment
                // rules are removed before the centered-below ones are added. Otherwise both sets
                // would apply at once.
                deleteLP.removeRule(RelativeLayout.ALIGN_RIGHT);
                deleteLP.removeRule(RelativeLayout.ALIGN_TOP);
                deleteLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                deleteLP.addRule(RelativeLayout.BELOW, image.getId());
                deleteLP.topMargin = margin;
            }
        } else {
            //竖屏的情况下在靠右的位置显示
            width = DisplayUtils.dpToPx(215);
            height = DisplayUtils.dpToPx(121);
            margin = 0;
            // 改变close按钮的位置
            deleteView.setImageResource(TemplateTags.Drawable.icon_delete_white2);
            if(deleteLP != null){
                // Mirror of the landscape branch: it drops the centered-below rules before
                // aligning the button to the image's top and right edges.
                deleteLP.removeRule(RelativeLayout.CENTER_HORIZONTAL);
                deleteLP.removeRule(RelativeLayout.BELOW);

                deleteLP.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
                deleteLP.addRule(RelativeLayout.ALIGN_TOP, image.getId());
                deleteLP.topMargin = margin;
            }
        }

        // 修改广告图片的大小
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        // Sets the image to the chosen dp box, converted with dpToPx: 384x216dp in landscape,
        // 215x121dp in portrait.
        if (lp != null) {
            lp.height = height;
            lp.width = width;
            image.setLayoutParams(lp);
        }

        // 重置close按钮的位置
        if(deleteLP != null){
            // Reapplying the params is what makes the rule and margin changes above take effect in
            // layout.
            deleteView.setLayoutParams(deleteLP);
        }
    }

    @Override
    protected boolean isLogoEnabled() {
        return true;
    }
}
