/*
 * Runs CricStar's startup, then initializes the Mobile Ads SDK when the app process starts.
 */
package com.miletra.liveline.app;

import com.google.android.gms.ads.MobileAds;
import com.miletra.liveline.extra.CricStar;

public class MyApplication extends CricStar {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
    }
}
