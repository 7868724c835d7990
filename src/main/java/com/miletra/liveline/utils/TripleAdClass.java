/*
 * Wraps the Facebook ad calls for one Activity. Banner and native ads load straight into a
 * LinearLayout that the caller passes in. The interstitial is made by Load_FB_INterstitialAds and
 * kept in a field so that Show_FB_INterstitialAds can display it later, so the load must run
 * before the show for anything to appear. The error callbacks that are given here do nothing.
 */
package com.miletra.liveline.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.miletra.liveline.constents.Constants;

/**
 * Facebook banner, native and interstitial ads for one screen. Each ad type loads only while its
 * Constants.IS_FB_*_AdsOn switch is "1", with the placement id from Constants.
 */
public class TripleAdClass {
    private Activity activity;
    private InterstitialAd interstitialAd;

    public TripleAdClass(Activity activity) {
        this.activity = activity;
    }

    public void Load_FB_BannerAds(LinearLayout adContainer) {
        if (!"1".equals(Constants.IS_FB_Banner_AdsOn)) {
            return;
        }
        // The view is added before loading, so the 50 dp banner takes its place in the container
        // when the ad arrives; each call adds another banner view.
        AdView adView = new AdView(activity, Constants.FB_Banner_AdsID, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Shows the native ad in the container once it loads, height in dp.
     */
    public void Load_FB_NativeAds(final Activity activity, final LinearLayout adContainer, final int height) {
        // The activity parameter hides the field of the same name, so the rendering and the
        // density come from the argument.
        if (!"1".equals(Constants.IS_FB_Native_AdsOn)) {
            return;
        }
        final NativeAd nativeAd = new NativeAd(activity, Constants.FB_Native_AdsId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(activity, nativeAd);
                // Converts dp to pixels: 100 dp on a screen of density 2.0 gives 200 pixels, and
                // the cast drops any fraction.
                int pixels = (int) (height * activity.getResources().getDisplayMetrics().density);
                // The container is emptied first, so a repeated load replaces the earlier ad
                // instead of stacking a second one.
                adContainer.removeAllViews();
                adContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pixels));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    public void Load_FB_INterstitialAds() {
        if (!"1".equals(Constants.IS_FB_Interstitial_AdsOn)) {
            return;
        }
        // A new InterstitialAd replaces any earlier one in the field, so Show acts on the latest
        // one.
        interstitialAd = new InterstitialAd(activity, Constants.FB_Interstitial_AdsID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // an interstitial shows once: load the next one
                interstitialAd.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial when one is loaded; nothing otherwise.
     */
    public void Show_FB_INterstitialAds() {
        // The null check covers Show being called before Load_FB_INterstitialAds, or while
        // interstitials are switched off and none was made.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
