// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK loads a DEX at run time
// and cannot run on the JVM. No network: an ad reports itself loaded at once and shows as a plain
// placeholder marked "Ad".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** show() has no screen to open: it logs "Interstitial shown" (tag FacebookAds) and reports the ad
 *  displayed and dismissed; a shown ad must be loaded again. */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("FacebookAds", "Interstitial shown: " + placementId);
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }
}
