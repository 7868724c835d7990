// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK loads a DEX at run time
// and cannot run on the JVM. No network: an ad reports itself loaded at once and shows as a plain
// placeholder marked "Ad".
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
