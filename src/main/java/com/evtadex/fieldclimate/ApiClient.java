/*
 * Builds and caches three Retrofit instances as static singletons: a Gson client and a raw-string
 * client, both against the v2 API base with two-minute timeouts, and a raw-string client for the
 * OAuth token endpoint. Each getter creates its instance on its first call and returns that same
 * instance afterwards.
 */
package com.evtadex.fieldclimate;

import com.evtadex.fieldclimate.common.Common;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;
    private static Retrofit retrofitToken;
    private static Retrofit retrofitString;

    public static Retrofit getClient() {

        // A new OkHttpClient is built on each call, but only the one from the first call is
        // attached; later calls return the cached Retrofit unchanged.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Common.URL_API_v2)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
    public static Retrofit getClientToken() {

        if (retrofitToken == null) {
            retrofitToken = new Retrofit.Builder()
                    .baseUrl((Common.URL_OAUTH_TOKEN_RETROFIT + "/"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofitToken;
    }
    public static Retrofit getClientString() {

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();

        if (retrofitString == null) {
            retrofitString = new Retrofit.Builder()
                    .baseUrl(Common.URL_API_v2)
                    .client(httpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return retrofitString;
    }
}
