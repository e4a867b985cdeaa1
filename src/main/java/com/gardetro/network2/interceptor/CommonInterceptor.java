package com.gardetro.network2.interceptor;

import android.content.Context;

import com.gardetro.network.ServiceUrls;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common request parameters (ServiceUrls.newCommonParams) to every weather request.
 */
public class CommonInterceptor implements Interceptor {
    private final Context context;

    public CommonInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        for (Map.Entry<String, String> param : ServiceUrls.newCommonParams().entrySet()) {
            if (request.url().queryParameter(param.getKey()) == null) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
