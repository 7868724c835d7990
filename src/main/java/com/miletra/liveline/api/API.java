/*
 * Retrofit interface that fetches one page of posts by category; its absolute @GET URL makes
 * Retrofit ignore the client's base URL.
 */
package com.miletra.liveline.api;

import com.miletra.liveline.model.Post;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface API {

    @GET("https://posts.example/wp-json/wp/v2/posts?_embed")
    Call<List<Post>> getAllPost(@Query("categories") int categories,
                                @Query("per_page") int per_page,
                                @Query("page") int page);

}
