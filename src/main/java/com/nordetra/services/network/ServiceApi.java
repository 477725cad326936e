package com.nordetra.services.network;

import app.api.model.Newspaper;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The page service: the title, image and publisher of a page, looked up by its address.
 */
public interface ServiceApi {

    /**
     * Retrofit URL-encodes the page address passed as the query value.
     */
    @GET("detail")
    Observable<Newspaper> getDetail(@Query("url") String url);
}
