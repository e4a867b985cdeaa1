package com.belrinex.cleanmaster.plugin.clean.lifenews;

import android.webkit.WebViewClient;

/**
 * Client of the news web views. It keeps the platform's safe defaults: an SSL error cancels the
 * load and http(s) links open in the same web view.
 */
public class SafeWebClient extends WebViewClient {
}
