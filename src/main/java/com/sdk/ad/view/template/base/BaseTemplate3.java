/*
 * Card template base for app-style ads built on BaseTemplate. findViews looks up title, app icon,
 * app name, description, the download_btn button and logo in place of the base lookups, so the
 * source and delete views stay null. bindData runs the base binding first and then overwrites the
 * title with the material title. It also loads the app icon and fills the name, falling back to
 * the title, and the description.
 */
package com.sdk.ad.view.template.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.view.template.TemplateTags;

public abstract class BaseTemplate3 extends BaseTemplate {

    protected ImageView appIconView;
    private TextView appNameView;
    private TextView appDescView;

    public BaseTemplate3(Context context) {
        super(context);
    }

    public BaseTemplate3(Context context, AdRenderer adHelper, AdInteractionListener adDownloader) {
        super(context, adHelper, adDownloader);
    }

    @Override
    protected void findViews() {
        // The base findViews is not called, so the base source view and deleteView stay null;
        // bindData then skips the source text and passes a null delete view to bindAdView.
        titleView = (TextView) findViewById(TemplateTags.id.ad_title);
        appIconView = (ImageView) findViewById(TemplateTags.id.app_icon);
        appNameView = (TextView) findViewById(TemplateTags.id.app_name);
        appDescView = (TextView) findViewById(TemplateTags.id.app_desc);
        downloadView = (TextView) findViewById(TemplateTags.id.download_btn);
        logoView = (ImageView) findViewById(TemplateTags.id.ad_logo);
    }

    @Override
    protected void bindData() {
        super.bindData();
        // This replaces the description that the base bindData put in the title. titleView and
        // appNameView are used without null checks, so the layout must contain ad_title and
        // app_name.
        titleView.setText(adHelper.getMaterial().getTitle());
        ImageLoaderManager.loadImage(getResContent(), appIconView, adHelper.getMaterial().getIconUrl(), 10);
        // An empty app name falls back to the material title.
        String appName = TextUtils.isEmpty(adHelper.getMaterial().getAppName()) ? adHelper.getMaterial().getTitle() : adHelper.getMaterial().getAppName();
        appNameView.setText(appName);
        if (appDescView != null) {
            appDescView.setText(adHelper.getMaterial().getDescription());
        }
    }
}
