/*
 * Declares three Retrofit calls: home categories for a given icon size and the active stickers of
 * one bundle, both resolved against the client's base URL, plus a trending list whose absolute URL
 * replaces that base.
 */
package com.fentaro.stickermaker.modificationCode.Interface;

import com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo.HomePojo;
import com.fentaro.stickermaker.modificationCode.pojo.stickerPojo.StickersPojo;
import com.fentaro.stickermaker.modificationCode.pojo.trending.TrendingPojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitApiInterface
{
    @GET("home")
    Call<List<HomePojo>> callHomeApi(@Query("icon_size") String icon_size);

    @GET("get-active")
    Call<List<StickersPojo>> callStickerApi(@Query("bundle") String bundle);

    @GET("http://stickers.example/api/stickers/trending")
    Call<List<TrendingPojo>> callTrendingApi();

}
