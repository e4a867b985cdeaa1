package com.gardetro.cleanmaster.wxclean.wx.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.imageloader.ImageLoaderConfigBuilder;
import com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils.ImageCacheUtils;
import com.gardetro.cleanmaster.wxclean.wx.config.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;

/** Draws WeChat images (by path) and video frames into ImageViews, off the main thread. */
public class ImageLoader {

    private ImageLoader() {
    }

    private static com.nostra13.universalimageloader.core.ImageLoader loader(ImageView view) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // init runs once per process; later calls reuse the first configuration, whatever view's
        // context is passed.
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfigBuilder(false, view.getContext(), ImageCacheUtils.getCacheDir()).build());
        }
        return loader;
    }

    public static void displayImage(String path, ImageView view, DisplayImageOptions options) {
        loader(view).displayImage("file://" + path, view, options);
    }

    public static void displayThumbnail(String path, ImageView view) {
        displayImage(path, view, ImageOptions.thumbnail);
    }

    public static void loadImage(String path, ImageView view) {
        displayImage(path, view, ImageOptions.full);
    }

    /** A frame of the video as its preview. */
    public static void loadVideoFrame(final String path, ImageView view) {
        // A weak reference lets the view be collected while the frame is being extracted.
        final WeakReference<ImageView> target = new WeakReference<>(view);
        // The tag marks which path the view is waiting for. A recycled view given a new path
        // ignores the older frame when it arrives.
        view.setTag(path);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                ImageView view = target.get();
                if (bitmap != null && view != null && path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
