/*
 * Shows an app ad as a compact item with an icon, a name and a download button, and can be rebound
 * to different renderers. The item layout is inflated once in the constructor but added to the
 * view tree only on the first bind, wrapped in the renderer's media container when one is
 * returned. Later binds refresh the texts and rebind only when the renderer changes. Tapping the
 * icon of a non-direct-download app ad opens a detail page, and the next window focus gain rebinds
 * the views and strips an extra image from the container.
 */
package com.sdk.ad.view.template;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.ad.base.model.AppInfo;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.util.AppContext;
import com.sdk.ad.base.util.ContextHolder;
import com.sdk.ad.base.util.DisplayUtils;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.page.AdDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AppItemView extends LinearLayout implements View.OnClickListener {
    private View itemView;
    private ImageView iconView;
    private TextView nameView;
    private TextView downloadBtn;

    private Activity activity;

    private AdInteractionListener adListener;
    private AdRenderer adData;

    private ViewGroup mediaContainer;

    //绑定点击事件的视图
    private List<View> clickViews = new ArrayList<>();
    /**
     * Filled once on the first bind, with the item view and the button, and reused by every later
     * bindAdView call.
     */
    private List<View> downloadViews = new ArrayList<>();

    //是否点击图标打开过详情页
    private boolean pendingDetail = false;

    public AppItemView(Context context) {
        this(context, null);
    }

    public AppItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * A null adData leaves the view unchanged. Icon, name and button text refresh on every call,
     * but wrapping happens only once. Binding repeats only when the renderer changes.
     */
    public void bind(AdRenderer adData, int position, AdInteractionListener adListener){
        if(adData == null) return;

        AdRenderer previousData = this.adData;
        this.adData = adData;
        this.adListener = adListener;

        AdDataHelper adHelper = this.adData.getMaterial();
        AppInfo appInfo = adHelper.getAppInfo();

        String appName = adHelper.getTitle();
        // An app ad's own app name replaces the title only when it is present and non-empty.
        if(adHelper.isAppAd() && appInfo != null && !TextUtils.isEmpty(appInfo.getName())){
            appName = appInfo.getName();
        }

        ImageLoaderManager.loadImage(getResContent(), iconView, adHelper.getIconUrl(), 16);
        nameView.setText(appName);
        setDownloadBtnColor(downloadBtn);
        downloadBtn.setText(adHelper.getButtonText());

        // itemView is inflated without attaching to a parent, so a null parent marks the first
        // bind.
        if (itemView.getParent() == null) {
            // A null container from the renderer means the item is added directly to this layout.
            mediaContainer = (ViewGroup) adData.createView(getResContent(), 0);
            if(mediaContainer != null) {
                mediaContainer.addView(itemView);
                addView(mediaContainer);
            } else {
                addView(itemView);
            }

            clickViews.add(itemView);
            downloadViews.add(downloadBtn);

            activity = getContext() instanceof Activity ? (Activity) getContext() : AppContext.getTopActivity();
            adData.bindAdView(activity, this, clickViews, downloadViews, null, adListener);

            //删除容器中多余的广告图片
            removeExtraImage(mediaContainer);

            //非直接下载的应用广告，点击图标进入详情页
            if(adHelper.isAppAd() && !adHelper.isDirectDownload()){
                iconView.setOnClickListener(this);
            }
        } else if (previousData != adData) {
            // The view tree and lists stay as they are; only the new renderer is bound to them,
            // using the activity found on the first bind.
            adData.bindAdView(activity, this, clickViews, downloadViews, null, adListener);
            if(adHelper.isAppAd() && !adHelper.isDirectDownload()){
                iconView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        //从详情页返回后重新绑定广告视图
        if(hasWindowFocus && downloadBtn != null && adData != null){
            // Runs only after the icon opened the detail page. The flag is cleared first, so later
            // focus gains skip the rebind.
            if(clickViews.size() > 0 && pendingDetail){
                pendingDetail = false;
                adData.bindAdView(activity, this, clickViews, downloadViews, null, adListener);
                //删除容器中多余的广告图片
                removeExtraImage(mediaContainer);
            }

            // The button text refreshes on every focus gain, whether or not a rebind happened.
            downloadBtn.setText(adData.getMaterial().getButtonText());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adData == null) {
            return;
        }
        adData.attachView(this);
        // An expired ad registers this view with AdProxy, together with the activity found on the
        // first bind.
        if(adData.isExpired()){
            AdProxy.getInstance().register(activity, this);
        }
    }

    protected int getLayoutId() {
        return TemplateTags.Layout.app_item_layout;
    }

    private void initViews() {
        // attachToRoot is false, so the item stays detached until bind chooses its parent.
        itemView = LayoutInflater.from(getResContent()).inflate(getLayoutId(), this, false);
        iconView = itemView.findViewById(TemplateTags.Id.app_icon);
        nameView = itemView.findViewById(TemplateTags.Id.app_name);
        downloadBtn = itemView.findViewById(TemplateTags.Id.download_btn);

        this.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setDownloadBtnColor(TextView downloadBtn) {
        int color = ContextHolder.getContext().getResources().getColor(TemplateTags.Color.download_btn_text_blue);
        // mutate gives this button its own drawable state, so setting the stroke does not change
        // other users of the same drawable resource.
        GradientDrawable bg = (GradientDrawable) getResources().getDrawable(TemplateTags.Background.download_ad_btn2).mutate();
        bg.setStroke(DisplayUtils.dpToPx(1), color);
        downloadBtn.setBackground(bg);
        downloadBtn.setTextColor(color);
    }

    /**
     * 删除容器中第一张不是应用图标的多余图片
     * @param viewGroup
     */
    private void removeExtraImage(ViewGroup viewGroup){
        // Returns early for a null container or one with a single child. After the first bind,
        // that single child is the item view itself.
        if(viewGroup == null || viewGroup.getChildCount() <= 1){
            return;
        }
        for(int i = 0; i< viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            if(child instanceof ImageView && child.getId() != TemplateTags.Id.app_icon){
                viewGroup.removeView(child);
                // Stops at the first removal, which also avoids walking indices that removeView
                // has shifted.
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == TemplateTags.Id.app_icon){
            AdDetailActivity.launch(getResContent(), adData, adListener, hashCode());
            // Makes the next window focus gain rebind the views and strip the extra container
            // image.
            pendingDetail = true;

            // notice build-in listener
            adListener.onItemClick(adData.getPresenter(), this);
        }
    }

    public Context getResContent() {
        return AdProxy.wrapContext(getContext());
    }

    @Override
    public Resources getResources() {
        return getResContent().getResources();
    }
}
