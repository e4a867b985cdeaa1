/*
 * Shows a full-screen detail page for one ad, drawn by the SDK itself. launch stores the
 * renderer's fallback and the listener in AdItemRegistry under itemKey and passes only the key in
 * the intent. onCreate reads both back by that key and finishes when the bundle or renderer is
 * missing. setupViews wraps the inflated layout in the renderer's click container, fills it from
 * the material and binds it. onDestroy removes the registry entry, so it lives from launch until
 * the page is destroyed.
 */
package com.sdk.ad.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.ad.base.model.AppInfo;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.request.AdItemRegistry;
import com.sdk.ad.view.template.TemplateTags;

import java.util.ArrayList;
import java.util.List;

public class AdDetailActivity extends Activity implements View.OnClickListener {

    private View backButton;
    private ImageView imageView;
    private ImageView iconView;
    private TextView appNameView;
    private TextView descView;
    private TextView downloadView;

    private AdRenderer dataBinder;
    private AdInteractionListener statListener;
    private AdDataHelper adItem;
    private int itemKey;
    private View contentView;

    public static void launch(Context context, AdRenderer dataBinder, AdInteractionListener statListener, int itemKey) {
        // The fallback, not the renderer passed in, is registered; a null fallback, as in a
        // simple-mode GDT binder, makes onCreate finish the page.
        AdItemRegistry.INSTANCE.register(itemKey, dataBinder.getFallbackRenderer(), statListener);

        Intent i = new Intent();
        i.setClass(context, AdDetailActivity.class);
        // Needed because the context may not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("item_key", itemKey);
        AdProxy.startActivity(context, i);
        Logger2.log("startActivity dataBinder = " + dataBinder + ", statListener = " + statListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reads 0 if the key is absent, and that key is what onDestroy later removes.
            itemKey = bundle.getInt("item_key");
            statListener = AdItemRegistry.INSTANCE.getStatListener(itemKey);
            dataBinder = AdItemRegistry.INSTANCE.getDataBinder(itemKey);
            Logger2.log("ad Detail onCreate mDataBinder = " + dataBinder + ", mStatListener = " + statListener);
            if (dataBinder != null) {
                adItem = dataBinder.getMaterial();
                setupViews();
            } else {
                // 没有适配器强制finish
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button text is refreshed on every resume; downloadView stays null when setupViews
        // never ran.
        if (downloadView != null) {
            downloadView.setText(adItem.getButtonText());
        }
    }

    @Override
    protected void onDestroy() {
        AdItemRegistry.INSTANCE.remove(itemKey);
        super.onDestroy();
    }

    private void setupViews() {
        FrameLayout container = new FrameLayout(this);

        contentView = LayoutInflater.from(this).inflate(TemplateTags.layout.ad_detail_aty, null);
        // For GDT this is a NativeAdContainer holding contentView as its first child, the layout
        // GdtAdDataBinder.bindAdView reads back.
        ViewGroup clickContainer = (ViewGroup) dataBinder.createView(this, 0);
        if (clickContainer != null) {
            clickContainer.addView(contentView);
            container.addView(clickContainer);
        } else {
            container.addView(contentView);
        }
        setContentView(container);
        // Must come before bindAdView, since exposure and close callbacks pass this root to the
        // listener.
        dataBinder.attachView(container);
        if (dataBinder.isExpired()) {
            AdProxy.getInstance().attachTo(this, container);
        }

        // 内页为sdk自绘
        backButton = findViewById(TemplateTags.id.back);
        imageView = (ImageView) findViewById(TemplateTags.id.img);
        iconView = (ImageView) findViewById(TemplateTags.id.app_icon);
        appNameView = (TextView) findViewById(TemplateTags.id.app_name);
        descView = (TextView) findViewById(TemplateTags.id.app_desc);
        downloadView = (TextView) findViewById(TemplateTags.id.ad_download);

        backButton.setOnClickListener(this);
        // The material must supply at least one image URL.
        ImageLoaderManager.load(this, imageView, (String) adItem.getImageList().get(0));
        ImageLoaderManager.load(this, iconView, adItem.getIconUrl(), 16);
        AppInfo appInfo = adItem.getAppInfo();
        // App ads with a non-empty app name show that name; all others show the ad title.
        String title = adItem.isAppAd() && appInfo != null && !TextUtils.isEmpty(appInfo.getName()) ? appInfo.getName() : adItem.getTitle();
        appNameView.setText(title);
        descView.setText(adItem.getDescription());
        downloadView.setText(adItem.getButtonText());

        // The download button is both the click target and the creative view, so the GDT binder
        // rewrites its text on status changes.
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(downloadView);
        List<View> creativeViews = new ArrayList<View>();
        creativeViews.add(downloadView);

        // The back button acts as the close view; it already has this activity's listener, so the
        // binder adds its close report without replacing it.
        dataBinder.bindAdView(this, container, clickViews, creativeViews, backButton, statListener);
        removeExtraImage(clickContainer);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    private void removeExtraImage(ViewGroup container) {
        // Only a container with more than one child is touched; contentView is one, so any other
        // child was added during binding. At most one direct ImageView child other than the app
        // icon is removed.
        if (container != null && container.getChildCount() > 1) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof ImageView && child.getId() != TemplateTags.id.app_icon) {
                    container.removeView(child);
                    break;
                }
            }
        }
    }

}
