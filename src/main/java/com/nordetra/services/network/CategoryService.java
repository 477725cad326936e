package com.nordetra.services.network;

import category.ServerPost;
import category.CategoryDto;
import model.DataResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The breaking-news service: the categories of a country and the posts of a category, newer or
 * older than a post's date.
 */
public interface CategoryService {

    @GET("categories")
    Observable<DataResponse<CategoryDto>> fetchCategories(@Query("country") String country);

    /**
     * Retrofit leaves out null query parameters, so passing only newerThan or only olderThan asks
     * in one direction. The bounds are Post.getPublishedDateString values.
     */
    @GET("posts")
    Observable<DataResponse<ServerPost>> fetchPosts(@Query("category") String categoryId,
                                                    @Query("newer_than") String newerThan,
                                                    @Query("older_than") String olderThan,
                                                    @Query("hash") String hash);
}
