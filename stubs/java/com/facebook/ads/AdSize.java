// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK loads a DEX at run time
// and cannot run on the JVM. No network: an ad reports itself loaded at once and shows as a plain
// placeholder marked "Ad".
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
