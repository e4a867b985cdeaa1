package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.net.Uri;
import android.text.TextUtils;

import com.gardetro.network.ServiceUrls;

/**
 * Tells the app's own news pages from other sites: only those get the JS bridge, the full-screen
 * video interface and the location permission.
 */
public class UrlUtils {
    private static final String NEWS_SITE = "https://app.news.example/";

    public static boolean isAllowedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A news page reached through the server setting keeps the news host as its first path part.
        String served = ServiceUrls.resolve(NEWS_SITE);
        if (!served.equals(NEWS_SITE) && url.startsWith(served)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return "https".equals(scheme) && "app.news.example".equals(uri.getHost());
    }
}
