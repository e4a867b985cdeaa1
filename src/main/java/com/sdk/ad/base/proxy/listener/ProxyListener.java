package com.sdk.ad.base.proxy.listener;

import java.util.Map;

/**
 * Receives the SDK's ad events (request, show, click, ...) for the host's statistics.
 */
public interface ProxyListener {

    void onEvent(Map<String, String> event);
}
