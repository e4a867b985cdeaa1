package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the news web views; the page's dialogs, progress and full-screen video are
 * handled by AppStoreWebView's subclass.
 */
public class SafeChromeClient extends WebChromeClient {
}
