/*
 * Stand-in for Tencent VasSonic (not served by any registry): one page load, handed to its
 * client once the client is ready. No cache, no preloaded data.
 */
package com.tencent.sonic.sdk;

public class SonicSession {
    private final String url;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    public boolean bindClient(SonicSessionClient client) {
        if (destroyed || this.client != null) {
            return false;
        }
        this.client = client;
        client.session = this;
        return true;
    }

    void onClientReady() {
        if (!destroyed && client != null) {
            client.loadUrl(url, null);
        }
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    public void destroy() {
        destroyed = true;
        if (client != null) {
            client.session = null;
        }
        client = null;
    }
}
