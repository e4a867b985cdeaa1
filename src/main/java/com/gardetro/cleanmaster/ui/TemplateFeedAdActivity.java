/*
 * Shows a single feed ad from the "clean_result_feed" slot in a container with a close icon.
 * loadFeedAd runs once from onCreate: on success the first returned view is added to adContainer,
 * and on a load error the activity finishes. Tapping the close icon also finishes it. All
 * interaction callbacks are left empty, so clicks, renders and video events change nothing here.
 */
package com.gardetro.cleanmaster.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.gardetro.cleanmaster.AppResources;
import com.qihoo.common.log.Logger;
import com.sdk.ad.AdSdk;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.listener.AdLoadListener;
import com.sdk.ad.base.render.AdInfo;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TemplateFeedAdActivity extends PermissionBaseActivity implements View.OnClickListener {
    private String logTag = "FeedAdActivity";
    private Map<Button, TTAppDownloadListener> downloadListeners = new WeakHashMap<>();

    private LinearLayout adContainer;
    private ImageView closeIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout2.activity_navive_express_ad);

        adContainer = findViewById(AppResources.id2.ad_container);
        closeIv = findViewById(AppResources.id2.close_iv);
        // Besides a load error, the close icon is the only way this screen finishes itself.
        closeIv.setOnClickListener(this);

        loadFeedAd();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == AppResources.id2.close_iv) {
            finish();
        }
    }

    private void loadFeedAd() {
        AdSdk.loadAd(this, "clean_result_feed", new AdLoadListener() {

            @Override
            public void onAdLoaded(AdInfo adInfo, List<View> list) {
                Logger.log(logTag,"load success");
                // A null or empty list leaves the container empty while the screen stays open.
                // Only the first view is used, even when more are returned.
                if (list == null || list.size() < 1) {
                    return;
                }

                adContainer.addView(list.get(0));
            }

            @Override
            public void onError(AdInfo adInfo, int error, String msg) {
                Logger.log(logTag,"load error");
                // A failed load closes the screen instead of leaving it blank.
                finish();
            }
        }, new AdInteractionListener() {

            @Override
            public void onVideoLoad(AdInfo adInfo, View view) {
            }

            @Override
            public void onRenderFail(AdInfo adInfo, int error, String msg) {
            }

            @Override
            public void onAdClicked(AdInfo adInfo, View view) {
            }

            @Override
            public void onAdShow(AdInfo adInfo, View view) {
            }

            @Override
            public void onVideoStart(AdInfo adInfo, View view) {
            }

            @Override
            public void onVideoError(AdInfo adInfo, int error, String msg) {
            }

            @Override
            public void onVideoPaused(AdInfo adInfo, View view) {
            }

            @Override
            public void onVideoComplete(AdInfo adInfo, View view) {
            }

            @Override
            public void onRenderSuccess(AdInfo adInfo, View view) {
            }
        }, null);
    }
}
