package com.sdk.ad.base.proxy.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.sdk.ad.base.util.ContextHolder;

/**
 * A download started from an ad page goes to the app that handles the link (browser or
 * downloader).
 */
public class WebDownloadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Nothing handles the download: it is dropped.
        }
    }
}
