/*
 * Retrofit interface whose calls each return an Rx Observable; the ones with a fixed path go to
 * the configured base URL, while getWeather and getMarkees take their address from the caller.
 */
package com.nordetra.services.network;

import java.util.Map;

import app.api.model.AdvertisingResponse;
import app.api.model.LanguagesResponse;
import app.api.model.MarkeeResponse;
import app.api.model.MarquesinaResponse;
import app.api.model.NewspapersResponse;
import app.api.model.ShelvesResponse;
import app.api.model.WeatherResponse;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The publisher's configuration API: the app's settings and lists, and the marquee services
 * whose addresses the marquee entry gives.
 */
public interface WebApi {

    @GET
    Observable<WeatherResponse> getWeather(@Url String url, @Query("lat") Double lat,
                                           @Query("lon") Double lon, @Query("version") int version);

    /**
     * Every call in this interface also sends version as a query parameter.
     */
    @GET("configuracion")
    Observable<AdvertisingResponse> getAdvertising(@Query("build") int build, @Query("sdk") int sdk,
                                                   @Query("version") int version);

    @GET("diarios")
    Observable<NewspapersResponse> getNewspapers(@Query("app") String app, @Query("version") int version);

    @GET("estanteria")
    Observable<ShelvesResponse> getShelves(@Query("app") String app, @Query("version") int version);

    @GET("social")
    Observable<LanguagesResponse> getLanguages(@Query("version") int version);

    @GET("marquesinas")
    Observable<MarquesinaResponse> getMarquees(@Query("app") String app, @Query("version") int version);

    /**
     * Each map entry becomes its own query parameter next to version, and the language is sent in
     * the Accept-Language header rather than in the query.
     */
    @GET
    Observable<MarkeeResponse> getMarkees(@Url String url, @QueryMap Map<String, String> params,
                                              @Header("Accept-Language") String language,
                                              @Query("version") int version);
}
