// Stand-in for Facebook Audience Network (com.facebook.ads): the served SDK loads a DEX at run time
// and cannot run on the JVM. No network: an ad reports itself loaded at once and shows as a plain
// placeholder marked "Ad".
package com.facebook.ads;

public class AdError {
}
