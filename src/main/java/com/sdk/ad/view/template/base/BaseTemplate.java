/*
 * Abstract base view for a single ad card, driven by an AdRenderer. The three-argument constructor
 * inflates the subclass layout, places it inside a container view from the renderer when one is
 * returned, and pads it. findViews and bindData then fill title, source, button and logo from the
 * renderer's material and register the click and download views with the renderer. The view is
 * also the renderer's AdDownloadCallback and turns download states into button text. On attach,
 * when the renderer reports expired, it registers application-wide lifecycle callbacks that call
 * releaseAd after the host activity and the ad activity have both been destroyed. All resources
 * come through the AdProxy-wrapped context.
 */
package com.sdk.ad.view.template.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.ad.base.listener.AdDownloadCallback;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.proxy.AdProxy;
import com.sdk.ad.base.render.AdDataHelper;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.base.util.AppContext;
import com.sdk.ad.base.util.DisplayUtils;
import com.qihoo.common.log.Logger2;
import com.sdk.ad.base.util.ScreenUtils;
import com.sdk.ad.view.template.TemplateTags;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public abstract class BaseTemplate extends RelativeLayout implements AdDownloadCallback {

    /**
     * Material read from the renderer in bindData; refreshDownloadButton and setAdLogo depend on
     * it having been set there first.
     */
    private AdDataHelper adInfo;

    /**
     * The item_layout view inside the inflated layout, or the inflated root when that id is
     * absent; it gets the card padding and is the single view registered for clicks.
     */
    protected View itemView;

    protected TextView titleView;

    protected TextView downloadView;

    protected AdRenderer adHelper;

    protected ImageView deleteView;

    protected ImageView logoView;

    protected FrameLayout frameContainer;

    private TextView sourceView;

    /**
     * Set by registerActivityCallbacks and compared by identity in the lifecycle callbacks to
     * recognise the host activity.
     */
    private Activity attachedActivity;

    private Activity hostActivity;

    private List<View> clickViews = new ArrayList<>();
    private List<View> downloadViews = new ArrayList<>();
    protected AdInteractionListener adDownloader;

    /**
     * Container returned by adHelper.createView; when null, the inflated layout is added directly
     * and removeExtraImageViews does nothing.
     */
    private ViewGroup adContainer;

    public BaseTemplate(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    /**
     * adHelper and adDownloader are assigned before initLayout because inflation and binding read
     * both.
     */
    public BaseTemplate(Context context, AdRenderer adHelper, AdInteractionListener adDownloader) {
        super(context);
        this.adHelper = adHelper;
        this.adDownloader = adDownloader;
        initLayout();
    }

    protected void initLayout() {
        View v = LayoutInflater.from(getResContent()).inflate(getLayoutId(), this, false);
        // When the renderer returns a container, the inflated layout becomes its child and the
        // container becomes this view's child; otherwise the layout is added directly.
        adContainer = (ViewGroup) adHelper.createView(getResContent(), 0);
        if (adContainer != null) {
            adContainer.addView(v);
            addView(adContainer);
        } else {
            addView(v);
        }

        itemView = v.findViewById(TemplateTags.id.item_layout);

        if (itemView == null) {
            itemView = v;
        }

        int paddingLeftRight = getResContent().getResources().getDimensionPixelOffset(TemplateTags.dimen.card_padding_lr);
        int paddingTop = getResContent().getResources().getDimensionPixelOffset(TemplateTags.dimen.card_padding_top);
        if (isPaddingEnabled()) {
            // Left, top and bottom padding use the card dimensions, while right padding drops to 0
            // for video ads.
            itemView.setPadding(paddingLeftRight, paddingTop, adHelper.isVideo() ? 0 : paddingLeftRight, paddingTop);
        }

        // findViews must run before bindData, which reads the view fields; lookups search the
        // whole subtree, including the renderer's container.
        findViews();
        bindData();
    }

    protected void findViews() {
        titleView = (TextView) findViewById(TemplateTags.id.ad_title);
        sourceView = (TextView) findViewById(TemplateTags.id.ad_source);
        downloadView = (TextView) findViewById(TemplateTags.id.ad_download);
        deleteView = (ImageView) findViewById(TemplateTags.id.btn_delete);
        logoView = (ImageView) findViewById(TemplateTags.id.ad_logo);
    }

    protected void bindData() {
        adInfo = adHelper.getMaterial();
        if (titleView != null) {
            titleView.setText(adInfo.getDescription());
            // Ready ads switch the title colour to white.
            if (adHelper.isReady()) {
                titleView.setTextColor(getResources().getColor(TemplateTags.color.white));
            }
        }
        // For a screen width of 480 or less, the title is set to 13dp with no added line spacing
        // (extra 0, multiplier 1). frameContainer, when a subclass has set it, is fixed to 146dp
        // high.
        if (ScreenUtils.getScreenWidth() <= 480) {
            if (titleView != null) {
                titleView.setLineSpacing(0, 1);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            if (frameContainer != null) {
                ViewGroup.LayoutParams params = frameContainer.getLayoutParams();
                if (params != null) {
                    params.height = DisplayUtils.dpToPx(146);
                    frameContainer.setLayoutParams(params);
                }
            }
        }
        if (sourceView != null) {
            String sourceName = adInfo.getSource();
            // An empty source name shows the plain ad_tag string; otherwise the name is formatted
            // into the ad_source string.
            String text = TextUtils.isEmpty(sourceName) ? getResources().getString(TemplateTags.string.ad_tag) :
                    String.format(Locale.getDefault(), getResources().getString(TemplateTags.string.ad_source), sourceName);
            sourceView.setText(text);
        }

        refreshDownloadButton();
        setAdLogo(logoView);

        clickViews.add(itemView);
        downloadViews.add(downloadView);
        // The host is this view's context when that is an Activity, otherwise whatever AppContext
        // reports as the current activity.
        hostActivity = getContext() instanceof Activity ? (Activity) this.getContext() : AppContext.getCurrentActivity();
        adHelper.bindAdView(hostActivity, this, clickViews, downloadViews, deleteView, adDownloader);
        // Registering this view as listener is what routes the download callbacks below to the
        // button text.
        adHelper.setAdListener(this);
        // isLogoEnabled returns false here, so the image removal runs only for subclasses
        // overriding it to true.
        if (isLogoEnabled()) {
            removeExtraImageViews();
        }
    }

    private void refreshDownloadButton() {
        String downloadTxt = adInfo.getButtonText();
        if (downloadView != null) {
            if (!TextUtils.isEmpty(downloadTxt)) {
                downloadView.setText(downloadTxt);
                downloadView.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no button text.
                downloadView.setVisibility(INVISIBLE);
            }
        }
    }

    private void setAdLogo(ImageView logoView) {
        String icon = adInfo.getLogoName();
        if (TextUtils.isEmpty(icon) || logoView == null) {
            return;
        }
        // The gdt_ad_logo name is shown only when isLogoEnabled is true.
        if (TextUtils.equals(icon, "gdt_ad_logo") && !isLogoEnabled()) {
            return;
        }
        // The drawable is looked up by name in the wrapped context's package; getIdentifier
        // returns 0 when no such drawable exists.
        int id = getResContent().getResources().getIdentifier(icon, "drawable", getResContent().getPackageName());
        // The cast requires the logo's parent layout to give it margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logoView.getLayoutParams();
        int[] size = adInfo.getLogoSize();
        // getLogoSize must return at least two entries, width then height. The size is applied
        // before the id check, so it is set even when the logo ends up GONE.
        params.width = size[0];
        params.height = size[1];
        logoView.setLayoutParams(params);
        if (id != 0) {
            logoView.setImageResource(id);
            logoView.setVisibility(VISIBLE);
        } else {
            logoView.setVisibility(GONE);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Each finger lift on this view calls adHelper.destroy() before the default touch handling
        // runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adHelper.destroy();
        }
        return super.onTouchEvent(event);
    }

    // Removes the first image view added by the ad container, except the app icon
    protected void removeExtraImageViews() {
        // The view is skipped when it has at most one child.
        if (adContainer != null && adContainer.getChildCount() > 1) {
            int i;
            for (i = 0; i < adContainer.getChildCount(); i++) {
                final View child = adContainer.getChildAt(i);
                if (!(child instanceof ImageView)) {
                    continue;
                }
                final int childId = child.getId();
                if (childId != TemplateTags.id.app_icon) {
                    adContainer.removeView(child);
                    // Only one ImageView is removed, and stopping here also avoids reading indices
                    // that shifted after the removal.
                    break;
                }
            }
        }
    }


    protected boolean isLogoEnabled() {
        return false;
    }

    protected boolean isPaddingEnabled() {
        return true;
    }


    /**
     * isAdActivityResumed tracks whether an activity accepted by showAd is alive. attachAtyPaused
     * is set when the host activity is destroyed and cleared when it resumes.
     */
    boolean isAdActivityResumed = false;
    boolean attachAtyPaused = false;
    // Releases the ad once both the host activity and the ad activity are gone
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Logger2.log("onActivityCreated: " + activity.getClass().getSimpleName());

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        // showAd is called for every resumed activity. An activity it accepts counts as the ad
        // activity even if it is the host, and the host check is reached only when it returns
        // false.
        @Override
        public void onActivityResumed(Activity activity) {
            Logger2.log("onActivityResumed: " + activity.getClass().getSimpleName() +
                    ", mAttachAty = " + attachedActivity);

            if (adHelper.showAd(activity)) {
                isAdActivityResumed = true;
            } else if (activity == attachedActivity) {
                Logger2.log("attachAty onResume");
                attachAtyPaused = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger2.log("onActivityPaused: " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logger2.log("onActivityStopped: " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        // Example: the host is destroyed while the ad activity is still alive, which sets
        // attachAtyPaused and defers release. Destroying the ad activity later clears its flag
        // and, seeing attachAtyPaused, calls releaseAd. If no ad activity is alive, destroying the
        // host releases immediately.
        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger2.log("onActivityDestroyed: " + activity.getClass().getSimpleName() +
                    ", mAttachAty = " + attachedActivity);

            if (adHelper.showAd(activity)) {
                isAdActivityResumed = false;
                if (attachAtyPaused) {
                    releaseAd();
                }
            } else if (activity == attachedActivity) {
                Logger2.log("attachAty onDestroy isADActivityResume:" + isAdActivityResumed);
                attachAtyPaused = true;
                if (!isAdActivityResumed) {
                    releaseAd();
                }
            }
        }
    };

    /**
     * Tries the context itself, then the base of a ContextWrapper, then AppContext's lookup for
     * this view, logging which branch was taken.
     */
    public Activity getActivity() {
        Activity rtnActivity;
        if (getContext() instanceof Activity) {
            Logger2.log("getActivity 1");
            rtnActivity = (Activity) getContext();
        } else if (getContext() instanceof ContextWrapper && ((ContextWrapper) getContext()).getBaseContext() instanceof Activity) {
            Logger2.log("getActivity 2");
            rtnActivity = (Activity) 	((ContextWrapper) getContext()).getBaseContext();
        } else {
            Logger2.log("getActivity 3");
            rtnActivity = AppContext.getActivity(this);
        }
        Logger2.log("getActivity = " + rtnActivity +", mContext = " + getContext());

        return rtnActivity;
    }

    protected void registerActivityCallbacks() {

        // attachedActivity must be set before onAttachedToWindow passes it to AdProxy.attach.
        attachedActivity = getActivity();

        // The AdProxy context must be the Application. Unregistering first keeps a repeated call
        // from registering the same callbacks twice.
        Application application = (Application) AdProxy.getInstance().getContext();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    protected void unregisterActivityCallbacks() {
        if (lifecycleCallbacks != null) {
            Application application = (Application) AdProxy.getInstance().getContext();
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    protected void releaseAd() {
        Logger2.log("releaseAd");
        // Unregistering first stops the lifecycle callbacks from calling releaseAd again, then
        // adHelper.resume() is invoked.
        unregisterActivityCallbacks();
        adHelper.resume();
    }

    protected void resumeAd() {
        Logger2.log("resumedAd " + this);
        // Calls adHelper.pause(); onWindowFocusChanged triggers this each time focus is gained.
        adHelper.pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // This resets the button to the material's button text, replacing any progress or
            // state text set by the download callbacks.
            refreshDownloadButton();
            resumeAd();
        }
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Lifecycle tracking and AdProxy attachment happen only for expired ads, while attachView
        // runs on every attach.
        if (adHelper.isExpired()) {
            registerActivityCallbacks();
            AdProxy.getInstance().attach(attachedActivity, this);
        }
        adHelper.attachView(this);
    }

    /**
     * Each download callback below sets the button to a fixed string resource when the button
     * exists.
     */
    @Override
    public void onIdle(Bundle extra) {
        if (downloadView != null)
            downloadView.setText(getResources().getText(TemplateTags.string.btn_text_download));
    }

    @Override
    public void onProgress(int percentage, Bundle extra) {
        // The percentage is shown with a percent sign, so 42 becomes "42%".
        if (downloadView != null)
            downloadView.setText(String.format(Locale.getDefault(), "%d%%", percentage));
    }


    @Override
    public void onPaused(Bundle extra) {
        if (downloadView != null)
            downloadView.setText(getResources().getText(TemplateTags.string.btn_text_continue));
    }

    @Override
    public void onFailed(Bundle extra) {
        if (downloadView != null)
            downloadView.setText(getResources().getText(TemplateTags.string.btn_text_error));
    }

    @Override
    public void onFinished(Bundle extra) {
        if (downloadView != null)
            downloadView.setText(getResources().getText(TemplateTags.string.btn_text_complete));
    }

    @Override
    public void onInstalled(String packageName, Bundle extra) {
        if (downloadView != null)
            downloadView.setText(getResources().getText(TemplateTags.string.btn_text_open));
    }

    /**
     * Every layout inflation and resource lookup in this class goes through this AdProxy-wrapped
     * context.
     */
    public Context getResContent() {
        return AdProxy.wrapContext(getContext());
    }

    @Override
    public Resources getResources() {
        return getResContent().getResources();
    }

    protected int getImageWidth() {
        return 0;
    }
}
