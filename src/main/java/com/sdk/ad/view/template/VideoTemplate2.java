/*
 * Shows a video ad. findViews takes the inherited frameContainer from this layout, fixes its
 * height at 170dp for video ads and adds the renderer's media view to fill it. bindData registers
 * callbacks that hide the poster image while the video plays and show it again when it stops.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.ad.base.listener.AdClickListener;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.util.DisplayUtils;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.view.template.base.BaseTemplate;

public class VideoTemplate2 extends BaseTemplate {
    private View videoView;
    private ImageView posterView;

    public VideoTemplate2(Context context) {
        super(context);
    }

    public VideoTemplate2(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.ad_layout_video;
    }

    @Override
    protected void findViews() {
        super.findViews();

        frameContainer = findViewById(TemplateTags.Id.ad_video);
        posterView = findViewById(TemplateTags.Id.img_poster);

        // 视频广告时固定容器高度
        if(adHelper.isVideo()){
            // adHelper is read here during findViews, so it must already be set when the view
            // lookup runs.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)frameContainer.getLayoutParams();
            lp.height = DisplayUtils.dpToPx(170);
            frameContainer.setLayoutParams(lp);
        }
        // Created whether or not the ad is a video; a null result leaves the container empty.
        videoView = adHelper.createView(getResContent(), 1); // video render
        if (videoView != null) {
            frameContainer.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void bindData() {
        super.bindData();

        /**
         * video with poster
         */
        adHelper.setClickListener(videoView, new AdClickListener() {
            @Override
            public void onVideoStart() {
                if (posterView != null) posterView.setVisibility(View.GONE);
            }

            @Override
            public void onVideoStop() {
                if (posterView != null) {
                    posterView.setVisibility(View.VISIBLE);
                    // Reloads the poster URL on every stop, so the view has the image when
                    // playback ends.
                    ImageLoaderManager.loadImage(getResContent(), posterView, adHelper.getMaterial().getPosterUrl());
                }
            }
        });
    }
}
