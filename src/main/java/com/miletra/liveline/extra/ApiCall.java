/*
 * Retrofit call for the relative path LiveLine, resolved against its client's base URL.
 */
package com.miletra.liveline.extra;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiCall {

    @GET("LiveLine")
    Call<ArrayList<GetLiveLinePojo>> getLiveLine();
}
