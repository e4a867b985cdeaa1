/*
 * Declares one callback that receives a WebView and a URL string.
 */
package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.webkit.WebView;

public interface PageUrlCallback {
    void onUrlChanged(WebView view, String url);
}
