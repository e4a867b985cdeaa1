/*
 * Sends GET requests on one shared OkHttp client and posts every outcome to the main looper before
 * the callback sees it. request builds the Request and enqueues it. A malformed URL, a transport
 * error or a failed body read goes through deliverFailure with code -1, and a completed response
 * is reported by its HTTP status.
 */
package com.sdk.ad.base.proxy.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET requests of the SDK (ad data, impression pings).
 */
public class HttpClient {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fetches the URL; the callback, when given, gets the body of a 2xx answer or the failure.
     */
    public static void request(String url, final HttpCallback callback) {
        Request request;
        try {
            // The builder throws IllegalArgumentException for a string it cannot parse as an HTTP
            // URL, and that is reported to the callback rather than thrown to the caller.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            deliverFailure(callback, -1, "bad url: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The whole body is read into a string here, on the network thread, because
                    // the response is closed before the main-thread callback runs.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    deliverFailure(callback, -1, e.getMessage());
                    return;
                }
                final int code = response.code();
                // The response is closed even when no callback is given, so fire-and-forget pings
                // still release their connection.
                response.close();
                if (callback == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a 2xx status counts as success. For example, a 404 arrives as
                        // onFailure(404, "http 404") and its body is dropped.
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(code, "http " + code);
                        }
                    }
                });
            }
        });
    }

    private static void deliverFailure(final HttpCallback callback, final int code, final String msg) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
            }
        });
    }
}
