/*
 * A lazily created singleton caches the built ApiCall together with the URL it was built for. Each
 * getClientService call compares the current preference to that URL and rebuilds only on a change,
 * so callers get the service per call rather than keeping an old one.
 */
package com.game.of.riches.retrofitconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the ApiCall service on the base_url pref (Constant.baseUrl when empty). Every request
 * carries the stored AuthToken in the Authorization header; replies are handed on on the main thread.
 */
public class RestRetrofit {
    private static RestRetrofit instance;
    private final Context context;
    private String baseUrl;
    private ApiCall apiCall;

    private RestRetrofit(Context context) {
        // The application context is kept so the singleton does not hold the first activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    public static RestRetrofit getInstance(Context context) {
        if (instance == null) {
            instance = new RestRetrofit(context);
        }
        return instance;
    }

    /**
     * Rebuilt when the base_url pref has changed since the last call.
     */
    public ApiCall getClientService() {
        String url = PrefsUtil.getBuilder(context).getString(DataEnum.base_url.name(), "");
        if (url == null || url.isEmpty()) {
            url = Constant.baseUrl;
        }
        // A null apiCall covers the first call; the URL comparison covers a changed preference.
        if (apiCall == null || !url.equals(baseUrl)) {
            baseUrl = url;
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The token is read for each request, so a later login takes effect without
                    // rebuilding the client.
                    String token = PrefsUtil.getBuilder(context).getString(DataEnum.AuthToken.name(), "");
                    if (token != null && !token.isEmpty()) {
                        request = request.newBuilder().header("Authorization", token).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            // Retrofit asks converter factories in order: scalars handle String and primitive
            // bodies as plain text, and every other type falls through to Gson.
            apiCall = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiCall.class);
        }
        return apiCall;
    }
}
