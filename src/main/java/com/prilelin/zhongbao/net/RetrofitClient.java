/*
 * Builds one lazily created client whose APIService the models call; the first getInstance call
 * builds it from the given context's application, and later calls return that same client whatever
 * context they pass.
 */
package com.prilelin.zhongbao.net;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.prilelin.zhongbao.base.CustumApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One Retrofit for the app, pointed at the server the application names (GetBaseUrl); replies are
 * parsed by fastjson and returned as RxJava 2 Flowables.
 */
public class RetrofitClient {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * client.
     */
    private static volatile RetrofitClient instance;
    private final APIService api;

    private RetrofitClient(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context must be a CustumApplication, or this cast throws
        // ClassCastException; the base URL is read only once, when the client is built.
        String baseUrl = ((CustumApplication) appContext).GetBaseUrl(appContext);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        api = retrofit.create(APIService.class);
    }

    public static RetrofitClient getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // Checking again inside the lock stops two threads that both saw null from each
                // building a client.
                if (instance == null) {
                    instance = new RetrofitClient(context);
                }
            }
        }
        return instance;
    }

    public APIService getApi() {
        return api;
    }
}
