package com.gardetro.network2;

import com.gardetro.network2.interceptor.CommonInterceptor;
import com.gardetro.network2.interceptor.HttpLoggingInterceptor;
import com.qihoo.base.log.LogConfig;
import com.qihoo.utils.AppContext;

import okhttp3.x;

import retrofit2.r;

public class RetrofitClient {


    private static x okHttpClient = null;

    private static r retrofit = null;

    public static x getOkHttpClient() {
        if (okHttpClient == null) {
            x.a_2 builder = new x.a_2();
            //负责给http请求加入公共数据
            builder.a(new CommonInterceptor(AppContext.getContext()));
            if (LogConfig.isLogEnabled()) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.a(loggingInterceptor);
            }
            okHttpClient = builder.a();
        }
        return okHttpClient;
    }

    public synchronized static r getRetrofit(boolean isTest) {
        if (retrofit == null) {
            retrofit = new r.a_2()
                    //配置网络层
                    .a(getOkHttpClient())
                    //json转换器
                    .a(GsonConverterFactory.create())
                    //设置baseUrl
                    .a(isTest?"http://test.example":"http://app.example")
                    .a();
        }
        return retrofit;
    }
}
