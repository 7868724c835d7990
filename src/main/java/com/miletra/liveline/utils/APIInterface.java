/*
 * Declares two form-encoded Retrofit POST calls, each sending only a package_name field: one
 * returns AdsResponseDTO ad settings, the other the banner list. The base URL comes from whichever
 * Retrofit instance builds this interface.
 */
package com.miletra.liveline.utils;

import com.miletra.liveline.model.ResponseBannerData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIInterface {
    @FormUrlEncoded
    @POST("api/services/getDataByPackageName")
    Call<AdsResponseDTO> GetAdsResponce(@Field("package_name") String package_name);

    @FormUrlEncoded
    @POST("api/services/listBanner")
    Call<ResponseBannerData> GetBannerResponce(@Field("package_name") String package_name);

}
