/*
 * Builds the Retrofit client for the sticker API and holds endpoint path constants. Every
 * getApiInterface call builds a new OkHttpClient with 30-second connect, read and write timeouts
 * and a new Retrofit with Gson conversion. The new Retrofit overwrites retrofitClient, and the
 * call returns a RetrofitApiInterface implementation created from it.
 */
package com.fentaro.stickermaker.modificationCode.utills;

import com.fentaro.stickermaker.modificationCode.Interface.RetrofitApiInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroApiClientUtill {

    private static Retrofit retrofitClient;
    /**
     * Retrofit requires a base URL ending in a slash, so relative paths such as "get-active"
     * resolve beneath it.
     */
    public static final String BASE_URL = "http://stickers-api.example/api/stickers/";

    private static Retrofit getApiClient() {

        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();

        retrofitClient = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofitClient;
    }

    public static RetrofitApiInterface getApiInterface() {
        return getApiClient().create(RetrofitApiInterface.class);
    }

     public static final String END_POINT_STICKERS = "get-active";
     /**
      * An absolute URL, unlike the relative paths beside it, so Retrofit uses it as is instead of
      * joining it with BASE_URL.
      */
     public static final String END_POINT_TRENDING = "http://stickers-api.example/api/stickers/trending";
     public static final String END_POINT_HOME = "home";
     public static final String BUNDLE_ID = "bundle";
     public static final String ICON_SIZE = "icon_size";
}
