/*
 * Builds one Gson-backed Retrofit client lazily against Constants.BASE_URL and hands out API
 * proxies from it.
 */
package com.miletra.liveline.api;

import com.miletra.liveline.constents.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiClient {
    public static Retrofit retrofit;

    /**
     * Gets api client.
     *
     * @return the api client
     */
    public static API getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // A new proxy is created on every call; only the Retrofit instance is reused.
        return retrofit.create(API.class);
    }
}
