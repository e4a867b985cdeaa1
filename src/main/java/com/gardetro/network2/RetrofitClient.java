/*
 * Holds one lazily built OkHttpClient and one Retrofit instance for the app. The client adds
 * CommonInterceptor, plus a body-level HttpLoggingInterceptor when logging is enabled, and
 * Retrofit uses that client with the local Gson converter and a base url passed through
 * ServiceUrls.resolve.
 */
package com.gardetro.network2;

import com.gardetro.network2.interceptor.CommonInterceptor;
import com.gardetro.network2.interceptor.HttpLoggingInterceptor;
import com.qihoo.base.log.LogConfig;
import com.qihoo.utils.AppContext;
import com.gardetro.network.ServiceUrls;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetrofitClient {


    private static OkHttpClient okHttpClient = null;

    private static Retrofit retrofit = null;

    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //负责给http请求加入公共数据
            builder.addInterceptor(new CommonInterceptor(AppContext.getContext()));
            // Logging is decided once, when the client is first built.
            if (LogConfig.isLogEnabled()) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * isTest is read only when retrofit is first built; later calls return the cached instance
     * whatever flag they pass.
     */
    public synchronized static Retrofit getRetrofit(boolean isTest) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    //配置网络层
                    .client(getOkHttpClient())
                    //json转换器
                    .addConverterFactory(GsonConverterFactory.create())
                    //设置baseUrl
                    .baseUrl(ServiceUrls.resolve(isTest?"http://test.example":"http://app.example") + "/")
                    .build();
        }
        return retrofit;
    }
}
