/*
 * Startup screen that first checks whether a mobile or Wi-Fi connection is up or coming up. If so,
 * it fetches ad settings for this app's package with Retrofit, copies them into static fields on
 * Constants, then opens MainActivity. The response's result list is read by position: entries 0, 1
 * and 2 each feed one group of constants. Each ad-unit string holds up to four IDs separated by
 * the markers $1 to $5, which between() cuts apart. The screen moves on only after a response with
 * status 1; with no connection, a failed request or any other status, it stays on the splash
 * layout.
 */
package com.miletra.liveline;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miletra.liveline.constents.Constants;
import com.miletra.liveline.utils.APIClient;
import com.miletra.liveline.utils.APIInterface;
import com.miletra.liveline.utils.AdsResponseDTO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity  extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Created only when a connection is detected; left null otherwise.
     */
    APIInterface apiInterface;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // When offline no request is made, so this activity never opens MainActivity and only asks
        // the user to restart.
        if (isInternetOn()){

            //Initializing API Interface
            apiInterface = APIClient.getClient().create(APIInterface.class);

            // The package name is sent as the request parameter. enqueue runs the call in the
            // background, and Retrofit on Android delivers the callback on the main thread.
            Call<AdsResponseDTO> call = apiInterface.GetAdsResponce(getPackageName());
            call.enqueue(new Callback<AdsResponseDTO>() {
                @Override
                public void onResponse(Call<AdsResponseDTO> call, Response<AdsResponseDTO> response) {
                    // body() is null for an unsuccessful HTTP response, which then falls through
                    // without navigating.
                    AdsResponseDTO adsResponse = response.body();
                    // From here on the result list must hold at least three entries, since the
                    // code reads get(0), get(1) and get(2) and an out-of-range index throws
                    // IndexOutOfBoundsException.
                    if (adsResponse != null && adsResponse.getStatus() == 1) {
                        //----Facebook Ads Id
                        Constants.FB_Banner_AdsID = between(adsResponse.getResult().get(0).getBannerAdId(), "$1", "$2");
                        Constants.FB_Interstitial_AdsID = between(adsResponse.getResult().get(0).getInterstitalAdId(), "$1", "$2");
                        Constants.FB_RewardedVideo_AdsID = between(adsResponse.getResult().get(0).getRewardedVideoAdsId(), "$1", "$2");
                        Constants.FB_Native_AdsId = between(adsResponse.getResult().get(0).getNativeVideoAdsId(), "$1", "$2");
                        //2nd
                        Constants.FB_Banner_AdsID_2 = between(adsResponse.getResult().get(0).getBannerAdId(), "$2", "$3");
                        Constants.FB_Interstitial_AdsID_2 = between(adsResponse.getResult().get(0).getInterstitalAdId(), "$2", "$3");
                        Constants.FB_RewardedVideo_AdsID_2 = between(adsResponse.getResult().get(0).getRewardedVideoAdsId(), "$2", "$3");
                        Constants.FB_Native_AdsId_2 = between(adsResponse.getResult().get(0).getNativeVideoAdsId(), "$2", "$3");
                        //3rd
                        Constants.FB_Banner_AdsID_3 = between(adsResponse.getResult().get(0).getBannerAdId(), "$3", "$4");
                        Constants.FB_Interstitial_AdsID_3 = between(adsResponse.getResult().get(0).getInterstitalAdId(), "$3", "$4");
                        Constants.FB_RewardedVideo_AdsID_3 = between(adsResponse.getResult().get(0).getRewardedVideoAdsId(), "$3", "$4");
                        Constants.FB_Native_AdsId_3 = between(adsResponse.getResult().get(0).getNativeVideoAdsId(), "$3", "$4");
                        //4th
                        Constants.FB_Banner_AdsID_4 = between(adsResponse.getResult().get(0).getBannerAdId(), "$4", "$5");
                        Constants.FB_Interstitial_AdsID_4 = between(adsResponse.getResult().get(0).getInterstitalAdId(), "$4", "$5");
                        Constants.FB_RewardedVideo_AdsID_4 = between(adsResponse.getResult().get(0).getRewardedVideoAdsId(), "$4", "$5");
                        Constants.FB_Native_AdsId_4 = between(adsResponse.getResult().get(0).getNativeVideoAdsId(), "$4", "$5");


                        //---- On Off Facebook Ads------
                        Constants.IS_FB_Banner_AdsOn = adsResponse.getResult().get(0).getBannerAd();
                        Constants.IS_FB_Interstitial_AdsOn = adsResponse.getResult().get(0).getInterstitalAd();
                        Constants.IS_FB_Native_AdsOn = adsResponse.getResult().get(0).getNativeAd();
                        Constants.IS_FB_RewardedVideo_AdsOn = adsResponse.getResult().get(0).getRewardedVideoAds();

                        //--- Facebook Intregal Click
                        Constants.FB_NATIVE_COUNT=Integer.parseInt(adsResponse.getResult().get(0).getNativeVideoClick());
                        Constants.FB_INTERSTITIAL_COUNT=Integer.parseInt(adsResponse.getResult().get(0).getInterstitalAdClick());


                        //---- Admob Publisher ID--------------
                        Constants.Admob_AppId = adsResponse.getResult().get(1).getPublisherId();

                        //--- Admob Ads Unit id--------------------
                        Constants.Admob_Banner_AdsID = between(adsResponse.getResult().get(1).getBannerAdId(), "$1", "$2");
                        Constants.Admob_Interstitial_AdsID = between(adsResponse.getResult().get(1).getInterstitalAdId(), "$1", "$2");
                        Constants.Admob_RewardedVideo_AdsID = between(adsResponse.getResult().get(1).getRewardedVideoAdsId(), "$1", "$2");
                        Constants.Admob_Native_AdsID =between( adsResponse.getResult().get(1).getNativeVideoAdsId(), "$1", "$2");
                        //2nd
                        Constants.Admob_Banner_AdsID_2 = between(adsResponse.getResult().get(1).getBannerAdId(), "$2", "$3");
                        Constants.Admob_Interstitial_AdsID_2 = between(adsResponse.getResult().get(1).getInterstitalAdId(), "$2", "$3");
                        Constants.Admob_RewardedVideo_AdsID_2 = between(adsResponse.getResult().get(1).getRewardedVideoAdsId(), "$2", "$3");
                        Constants.Admob_Native_AdsID_2 =between( adsResponse.getResult().get(1).getNativeVideoAdsId(), "$2", "$3");
                        //3rd
                        Constants.Admob_Banner_AdsID_3 = between(adsResponse.getResult().get(1).getBannerAdId(), "$3", "$4");
                        Constants.Admob_Interstitial_AdsID_3 = between(adsResponse.getResult().get(1).getInterstitalAdId(), "$3", "$4");
                        Constants.Admob_RewardedVideo_AdsID_3 = between(adsResponse.getResult().get(1).getRewardedVideoAdsId(), "$3", "$4");
                        Constants.Admob_Native_AdsID_3 = between(adsResponse.getResult().get(1).getNativeVideoAdsId(), "$3", "$4");
                        //4th
                        Constants.Admob_Banner_AdsID_4 = between(adsResponse.getResult().get(1).getBannerAdId(), "$4", "$5");
                        Constants.Admob_Interstitial_AdsID_4 = between(adsResponse.getResult().get(1).getInterstitalAdId(), "$4", "$5");
                        Constants.Admob_RewardedVideo_AdsID_4 = between(adsResponse.getResult().get(1).getRewardedVideoAdsId(), "$4", "$5");
                        Constants.Admob_Native_AdsID_4 = between(adsResponse.getResult().get(1).getNativeVideoAdsId(), "$4", "$5");


                        //----On Off Admob Ads ---------
                        Constants.IS_Admob_Banner_AdsOn = adsResponse.getResult().get(1).getBannerAd();
                        Constants.IS_Admob_Interstitial_AdsOn = adsResponse.getResult().get(1).getInterstitalAd();
                        Constants.IS_Admob_Native_AdsOn = adsResponse.getResult().get(1).getNativeAd();
                        Constants.IS_Admob_RewardedVideo_AdsOn = adsResponse.getResult().get(1).getRewardedVideoAds();

                        //---Start App ID-------
                        Constants.STARTAPP_ID = adsResponse.getResult().get(2).getBannerAdId();
                        //--On-Off-Startapp---
                        Constants.IS_STARTAPP_Banner_AdsOn = adsResponse.getResult().get(2).getBannerAd();
                        Constants.IS_STARTAPP_Interstitial_AdsOn = adsResponse.getResult().get(2).getInterstitalAd();
                        Constants.IS_STARTAPP_Native_AdsOn = adsResponse.getResult().get(2).getNativeAd();
                        Constants.IS_STARTAPP_RewardedVideo_AdsOn = adsResponse.getResult().get(2).getRewardedVideoAds();

                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        // finish() takes the splash off the back stack, so Back from MainActivity
                        // does not return here.
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<AdsResponseDTO> call, Throwable t) {
                    // The failure is only logged and the call cancelled; nothing retries, so the
                    // splash stays on screen.
                    Log.e(TAG, "onFailure: "+t.getMessage()+ t.getLocalizedMessage() );
                    call.cancel();
                }
            });
        }else{
            // This can show alongside the toast that isInternetOn raises for a disconnected radio.
            Toast.makeText(this, "Please check your internet connection And Restart App", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Returns the text after the first occurrence of a and before the last occurrence of b.
     * Example: for "$1AA$2BB$3" with a "$1" and b "$2", posA is 0, posB is 4 and the start is 2,
     * giving "AA". Because b is searched from the end, "$1A$2B$2" with the same markers gives
     * "A$2B".
     */
    static String between(String value, String a, String b) {
        // Return a substring between the two strings.
        int posA = value.indexOf(a);
        if (posA == -1) {
            return "";
        }
        int posB = value.lastIndexOf(b);
        if (posB == -1) {
            return "";
        }
        int adjustedPosA = posA + a.length();
        // Guards against an end marker that sits before the start: for "$2$1" with a "$1" and b
        // "$2", the start is 4 and posB is 0, so "" is returned instead of substring throwing.
        if (adjustedPosA >= posB) {
            return "";
        }
        return value.substring(adjustedPosA, posB);
    }


    /**
     * Check Internet connection is working or not
     * True -if working
     * false - if not working
     */
    public final boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager conMgr =
                (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        // A device without a mobile or Wi-Fi radio has no info for it: that one counts as
        // disconnected.
        NetworkInfo mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State mobileState = mobile != null ? mobile.getState() : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.State wifiState = wifi != null ? wifi.getState() : NetworkInfo.State.DISCONNECTED;

        // Check for network connections
        if (mobileState ==
                NetworkInfo.State.CONNECTED ||
                mobileState ==
                        NetworkInfo.State.CONNECTING ||
                wifiState ==
                        NetworkInfo.State.CONNECTING ||
                wifiState ==
                        NetworkInfo.State.CONNECTED) {

            // A radio that is still connecting counts as online, so the request may be sent before
            // the link is fully up.
            return true;

        } else if (
                mobileState ==
                        NetworkInfo.State.DISCONNECTED ||
                        wifiState ==
                                NetworkInfo.State.DISCONNECTED) {

            /* Create a new toast message */
            Toast.makeText(this, "Internet Not Connected! ", Toast.LENGTH_SHORT).show();

            // The toast appears only when at least one radio reports DISCONNECTED.
            return false;
        }
        // Reached when neither radio is connected or connecting and neither reports DISCONNECTED,
        // e.g. both SUSPENDED or UNKNOWN; returns false with no toast.
        return false;
    }
}
