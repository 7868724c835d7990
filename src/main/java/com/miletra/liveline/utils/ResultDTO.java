/*
 * Serializable holder for one package's ad configuration: application and publisher details plus,
 * for interstitial, banner, rewarded video and native ads, an id, an on/off value and a click
 * value, and a show flag. Every field is a String set and read through camelCase accessors, while
 * fields and toString keep snake_case names. Nothing here checks or interprets values, so callers
 * decide what each string means.
 */
package com.miletra.liveline.utils;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes earlier serialized copies fail to load.
 */
public class ResultDTO implements Serializable {

	private String id;

	private String package_name;

	private String application_name;

	private String publisher_id;

	/**
	 * Each ad kind pairs an id with a separate value held here, so changing one never touches the
	 * other.
	 */
	private String interstital_ad_id;

	private String interstital_ad;

	/**
	 * The click value is opaque text; no counting or parsing happens in this class.
	 */
	private String interstital_ad_click;

	private String banner_ad;

	private String banner_ad_id;

	private String rewarded_video_ads;

	private String rewarded_video_ads_id;

	private String rewarded_video_click;

	private String native_ad;

	/**
	 * The native group has no native_ad_id field; its id lives here under the video name, next to
	 * native_ad.
	 */
	private String native_video_ads_id;

	private String native_video_click;

	/**
	 * Kept as a string like every other flag, so callers compare text rather than a boolean.
	 */
	private String show_flag;

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	/**
	 * Accessors for package_name use camelCase names, so code that looks up properties by field
	 * name will not match these methods.
	 */
	public void setPackageName(String package_name){
		this.package_name = package_name;
	}

	public String getPackageName(){
		return package_name;
	}
	public void setApplicationName(String application_name){
		this.application_name = application_name;
	}

	public String getApplicationName(){
		return application_name;
	}

	public void setPublisherId(String publisher_id){
		this.publisher_id = publisher_id;
	}

	public String getPublisherId(){
		return publisher_id;
	}

	public void setInterstitalAdId(String interstital_ad_id){
		this.interstital_ad_id = interstital_ad_id;
	}

	public String getInterstitalAdId(){
		return interstital_ad_id;
	}

	public void setInterstitalAd(String interstital_ad){
		this.interstital_ad = interstital_ad;
	}

	public String getInterstitalAd(){
		return interstital_ad;
	}

	public void setInterstitalAdClick(String interstital_ad_click){
		this.interstital_ad_click = interstital_ad_click;
	}

	public String getInterstitalAdClick(){
		return interstital_ad_click;
	}

	public void setBannerAd(String banner_ad){
		this.banner_ad = banner_ad;
	}

	public String getBannerAd(){
		return banner_ad;
	}

	public void setBannerAdId(String banner_ad_id){
		this.banner_ad_id = banner_ad_id;
	}

	public String getBannerAdId(){
		return banner_ad_id;
	}
	public void setRewardedVideoAds(String rewarded_video_ads){
		this.rewarded_video_ads = rewarded_video_ads;
	}
	public String getRewardedVideoAds(){
		return rewarded_video_ads;
	}
	public void setRewardedVideoAdsId(String rewarded_video_ads_id){
		this.rewarded_video_ads_id = rewarded_video_ads_id;
	}
	public String getRewardedVideoAdsId(){
		return rewarded_video_ads_id;
	}
	public void setRewardedVideoClick(String rewarded_video_click){
		this.rewarded_video_click = rewarded_video_click;
	}
	public String getRewardedVideoClick(){
		return rewarded_video_click;
	}

	public void setNativeAd(String native_ad){
		this.native_ad = native_ad;
	}

	public String getNativeAd(){
		return native_ad;
	}

	public void setNativeVideoAdsId(String native_video_ads_id){
		this.native_video_ads_id = native_video_ads_id;
	}

	public String getNativeVideoAdsId(){
		return native_video_ads_id;
	}

	public void setNativeVideoClick(String native_video_click){
		this.native_video_click = native_video_click;
	}

	public String getNativeVideoClick(){
		return native_video_click;
	}
	public void setShowFlag(String show_flag){
		this.show_flag = show_flag;
	}

	public String getShowFlag(){
		return show_flag;
	}

	/**
	 * Prints all sixteen fields, each as name = 'value'; an unset field shows as 'null', for
	 * example id = 'null', because string concatenation turns null into that text.
	 */
	@Override
 	public String toString(){
		return 
			"ResultDTO{" + 
			"id = '" + id + '\'' + 
			",package_name = '" + package_name + '\'' +
				",application_name = '" + application_name + '\'' +
			",publisher_id = '" + publisher_id + '\'' + 
			",interstital_ad_id = '" + interstital_ad_id + '\'' + 
			",interstital_ad = '" + interstital_ad + '\'' + 
			",interstital_ad_click = '" + interstital_ad_click + '\'' + 
			",banner_ad = '" + banner_ad + '\'' + 
			",banner_ad_id = '" + banner_ad_id + '\'' + 
			",rewarded_video_ads = '" + rewarded_video_ads + '\'' + 
			",rewarded_video_ads_id = '" + rewarded_video_ads_id + '\'' +
				",rewarded_video_click = '" + rewarded_video_click + '\'' +
				",native_ad = '" + native_ad + '\'' +
			",native_video_ads_id = '" + native_video_ads_id + '\'' + 
			",native_video_click = '" + native_video_click + '\'' +
			",show_flag = '" + show_flag + '\'' + 
			"}";
		}
}
