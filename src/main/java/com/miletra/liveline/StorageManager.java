/*
 * Process-wide wrapper over the app's default SharedPreferences, with typed getters and setters
 * for ad, content and refresh settings. init must be called before getInstance, which returns null
 * until then; later init calls are ignored. Each setter writes through one shared Editor followed
 * by apply(). The change is therefore visible to the getters at once and is written to disk in the
 * background. Each getter supplies its own default for a key that was never written.
 */
package com.miletra.liveline;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class StorageManager {
    private static StorageManager mInstance;
    /**
     * The context from the first init call is held by the static instance and is read only as the
     * fallback in getPackageName.
     */
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private StorageManager(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This single Editor is reused by every setter.
        editor = preferences.edit();
        editor.apply();
    }


    public static void init(Context context) {
        // Later calls keep the first instance and ignore the context they pass.
        if (mInstance == null)
            mInstance = new StorageManager(context);
    }

    public static StorageManager getInstance() {
        // Null until init has run.
        return mInstance;
    }

    public void setSeries(String series) {
        editor.putString("series", series).apply();
    }

    public String getSeries() {
        return preferences.getString("series", "2810");
    }

    public int getFreshAds(){
        return preferences.getInt("freshAds",1);
    }

    public void setFreshAds(int freshads){
        editor.putInt("freshAds",freshads).apply();
    }

    public boolean getFbAds() {
        return preferences.getBoolean("fbAds", false);
    }

    public void setFbAds(boolean online) {
        editor.putBoolean("fbAds", online).apply();
    }

    public boolean getFbOnFail() {
        return preferences.getBoolean("fbOnFail", false);
    }

    public void setFbOnFail(boolean fail) {
        editor.putBoolean("fbOnFail", fail).apply();
    }

    public boolean getAdsOnFail() {
        return preferences.getBoolean("adsOnFail", false);
    }

    public void setAdsOnFail(boolean fail) {
        editor.putBoolean("adsOnFail", fail).apply();
    }

    public boolean isAOF() {
        return preferences.getBoolean("aof", false);
    }

    public void setAOF(boolean fail) {
        editor.putBoolean("aof", fail).apply();
    }

    public boolean isBannerSize() {
        return preferences.getBoolean("bannerSize", false);
    }

    public void setBannerSize(boolean fail) {
        editor.putBoolean("bannerSize", fail).apply();
    }

    public boolean isLoaded() {
        return preferences.getBoolean("isLoaded", false);
    }

    public void setIsLoaded(boolean isLoaded) {
        editor.putBoolean("isLoaded", isLoaded).apply();
    }

    public void setVersion(int version) {
        editor.putInt("version", version).apply();
    }

    public void setMessage(String message) {
        editor.putString("message", message).apply();
    }

    public String getMessage() {
        return preferences.getString("message", "");
    }

    public void setSlider(boolean slider) {
        editor.putBoolean("slider", slider).apply();
    }

    public boolean isSlider() {
        // Unlike the other boolean flags, slider defaults to true.
        return preferences.getBoolean("slider", true);
    }

    public void setAutoRefresh(int autoRefresh) {
        editor.putInt("autoRefresh", autoRefresh).apply();
    }

    public int getAutoRefresh() {
        // autoRefresh and liveRate both return 15 until a value is stored.
        return preferences.getInt("autoRefresh", 15);
    }

    public void setLiverate(int liveRate) {
        editor.putInt("liveRate", liveRate    ).apply();
    }

    public int getLiverate() {
        return preferences.getInt("liveRate", 15);
    }

    public void setFBBanner(String id) {
        editor.putString("fbBanner", id).apply();
    }

    public void setFBInterstitial(String id) {
        editor.putString("fbInterstitial", id).apply();
    }

    public void setFBNative(String id) {
        editor.putString("fbNative", id).apply();
    }

    public int getInterstitialCounter() {
        // Returns 3 until a counter is stored.
        return preferences.getInt("interstitialCounter", 3);
    }

    public void setInterstitialCounter(int counter) {
        editor.putInt("interstitialCounter", counter).apply();
    }

    public boolean isForce() {
        return preferences.getBoolean("isForce", false);
    }

    public void setForce(boolean isForce) {
        editor.putBoolean("isForce", isForce).apply();
    }

    public void setPackageName(String packageName) {
        editor.putString("packageName", packageName).apply();
    }

    public String getPackageName() {
        // With no stored value, this falls back to the running app's own package name.
        return preferences.getString("packageName", context.getPackageName());
    }

    public String getLang(){
        // Returns "english" until a language is stored.
        return preferences.getString("lang", "english");
    }

    public void setLang(String lang){
        editor.putString("lang", lang).apply();
    }
}
