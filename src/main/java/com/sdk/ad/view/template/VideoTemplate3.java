/*
 * Gives the same video-with-poster behavior as VideoTemplate2, but built on BaseTemplate3 and
 * without fixing the container height. findViews adds the renderer's media view to the
 * media_view_root container. bindData hides the poster while the video runs and reloads it on
 * stop.
 */
package com.sdk.ad.view.template;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.ad.base.listener.AdClickListener;
import com.sdk.ad.base.listener.AdInteractionListener;
import com.sdk.ad.base.render.AdRenderer;
import com.sdk.ad.image.ImageLoaderManager;
import com.sdk.ad.view.template.base.BaseTemplate3;

/**
 * video template
 */
public class VideoTemplate3 extends BaseTemplate3 {
    private View videoView;
    private ImageView posterView;

    public VideoTemplate3(Context context) {
        super(context);
    }

    public VideoTemplate3(Context context, AdRenderer adRenderer, AdInteractionListener adListener) {
        super(context, adRenderer, adListener);
    }

    @Override
    protected int getLayoutId() {
        return TemplateTags.Layout.card3_video_layout;
    }

    @Override
    protected void findViews() {
        super.findViews();

        frameContainer = findViewById(TemplateTags.Id.media_view_root);
        // adHelper must already be set when findViews runs, because the media view is created
        // during the lookup.
        videoView = adHelper.createView(getResContent(), 1); // video render
        posterView = findViewById(TemplateTags.Id.img_poster);

        // 视频视图可能为空
        if (videoView != null) {
            // Fills the container in both directions, so the video takes its size from the
            // layout's container.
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
                // Guarded because findViewById returns null when the layout lacks the poster id.
                // The listener is registered even when videoView is null.
                if (posterView != null) posterView.setVisibility(View.GONE);
            }

            @Override
            public void onVideoStop() {
                if (posterView != null) {
                    posterView.setVisibility(View.VISIBLE);
                    ImageLoaderManager.loadImage(getResContent(), posterView, adHelper.getMaterial().getPosterUrl());
                }
            }
        });
    }
}
