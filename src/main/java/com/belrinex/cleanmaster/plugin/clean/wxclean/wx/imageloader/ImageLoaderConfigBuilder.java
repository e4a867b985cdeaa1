/*
 * Turns the debug flag, a context and an optional cache folder into a Universal Image Loader
 * configuration; each call to build makes a new configuration.
 */
package com.belrinex.cleanmaster.plugin.clean.wxclean.wx.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/** The image loader's set-up: a small thread pool, memory cache and the given disk cache folder. */
public class ImageLoaderConfigBuilder {

    private final boolean debug;
    private final Context context;
    private final File cacheDir;

    public ImageLoaderConfigBuilder(boolean debug, Context context, File cacheDir) {
        this.debug = debug;
        // Only the application context is kept, so the builder holds no activity.
        this.context = context.getApplicationContext();
        this.cacheDir = cacheDir;
    }

    public ImageLoaderConfiguration build() {
        // Three loading threads; the newest request is served first (LIFO); memory keeps one
        // decoded size per image; and each display caches in memory and follows the EXIF rotation.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheInMemory(true).considerExifParams(true).build());
        if (cacheDir != null) {
            builder.diskCache(new UnlimitedDiskCache(cacheDir));
        }
        if (debug) {
            builder.writeDebugLogs();
        }
        return builder.build();
    }
}
