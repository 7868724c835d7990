package com.miletra.liveline.app;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so the ads SDK starts before any screen
        // can request an ad.
        MobileAds.initialize(this);
    }
}
