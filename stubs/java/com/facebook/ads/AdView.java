// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK loads a DEX at run time
// and cannot run on the JVM. No network: an ad reports itself loaded at once and shows as a plain
// placeholder marked "Ad".
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** A banner: loadAd() shows the placeholder at the size's height. */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        removeAllViews();
        int height = (int) (adSize.height * getResources().getDisplayMetrics().density);
        addView(NativeAdView.placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
