package com.evtadex.fieldclimate.api;

import android.os.Build;

import com.evtadex.fieldclimate.common.Common;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One lazily built Retrofit against the REST API for the paged notifications. Its client sends
 * the headers every other call of the app sends, the token read at the time of each request.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .writeTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .addInterceptor(chain -> {
                        Request request = chain.request().newBuilder()
                                .header("Accept", "application/json")
                                .header("Authorization", "Bearer " + Common.TOKEN_ACCESS)
                                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                                .header("Accept-Language", Common.getUserLanguage())
                                .build();
                        return chain.proceed(request);
                    })
                    .build();

            // Scalars first: it takes only strings and primitives and leaves every other type to
            // Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Common.URL_API)
                    .client(httpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
