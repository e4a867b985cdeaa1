/*
 * Stand-in for Tencent VasSonic (not served by any registry): the web-view side of a session.
 * With no cache, a ready client is simply handed the page URL to load.
 */
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {
    SonicSession session;

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType,
            String encoding, String historyUrl, HashMap<String, String> headers);

    /** The web view is ready: the session hands it the page. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    public void pageFinish(String url) {
    }

    /** Nothing is cached, so every resource is left to the web view (null). */
    public Object requestResource(String url) {
        return null;
    }
}
