package com.sdk.ad.base.proxy.http;

/**
 * Result of an {@link HttpClient} request, delivered on the main thread.
 */
public interface HttpCallback {

    void onSuccess(String body);

    void onFailure(int code, String msg);
}
