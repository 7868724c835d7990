/*
 * Holds app-wide settings as static fields: the posts site address, a STARTAPP ID, FB and ADMOB ad
 * unit IDs in four numbered sets each, and on/off switches per ad format. Apart from BASE_URL and
 * ALL_POSTS, every field is non-final, so any code can reassign it at run time and every reader
 * sees the change. The switches are strings rather than booleans, so they are read by comparing
 * text. The Default_ fields and ADTYPE have no initializer and keep Java's defaults, null and
 * false, until something assigns them.
 */
package com.miletra.liveline.constents;

public class Constants {

    public static final String BASE_URL = "https://posts.example";
    public static final String ALL_POSTS = BASE_URL + "/wp-json/wp/v2/posts?_embed";

    /**
     * With no initializer this is false until assigned.
     */
    public static boolean ADTYPE;

    /**
     * Like the ad IDs, this is a mutable static, so it can be replaced at run time.
     */
    public  static String STARTAPP_ID = "YOUR_STARTAPP_ID";

    /**
     * These ints are mutable, so 7 and 5 are only starting values that other code may overwrite.
     */
    public static int FB_INTERSTITIAL_COUNT = 7;
    public static int FB_NATIVE_COUNT = 5;

    //////////////////////////////// Default - FB Ad Id ////////////////////////////////////
    public static String Default_FB_Banner_AdsID;
    /**
     * This field, the next two and the banner field above are null until assigned, unlike the
     * numbered sets below, which start with fixed strings.
     */
    public static String Default_FB_Interstitial_AdsID;
    public static String Default_FB_Native_AdsId;
    public static String Default_FB_RewardedVideo_AdsID;

    ///////////////////////////////  FB AdId 1 ////////////////////////////////////
    public static String FB_Banner_AdsID = "YOUR_FB_BANNER_ID";
    public static String FB_Interstitial_AdsID = "YOUR_FB_INTERSTITIAL_ID";
    public static String FB_Native_AdsId = "YOUR_FB_NATIVE_ID";
    /**
     * All four FB sets use this same rewarded-video string, so switching sets does not change the
     * rewarded unit.
     */
    public static String FB_RewardedVideo_AdsID = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";

    ///////////////////////////////  FB AdId 2 ////////////////////////////////////
    public static String FB_Banner_AdsID_2 = "YOUR_FB_BANNER_ID_2";
    public static String FB_Interstitial_AdsID_2 = "YOUR_FB_INTERSTITIAL_ID_2";
    public static String FB_Native_AdsId_2 = "YOUR_FB_NATIVE_ID_2";
    public static String FB_RewardedVideo_AdsID_2 = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";

    ///////////////////////////////  FB AdId 3 ////////////////////////////////////
    public static String FB_Banner_AdsID_3 = "YOUR_FB_BANNER_ID_3";
    public static String FB_Interstitial_AdsID_3 = "YOUR_FB_INTERSTITIAL_ID_3";
    public static String FB_Native_AdsId_3 = "YOUR_FB_NATIVE_ID_3";
    public static String FB_RewardedVideo_AdsID_3 = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";

    ///////////////////////////////  FB AdId 4 ////////////////////////////////////
    public static String FB_Banner_AdsID_4 = "YOUR_FB_BANNER_ID_4";
    public static String FB_Interstitial_AdsID_4 = "YOUR_FB_INTERSTITIAL_ID_4";
    public static String FB_Native_AdsId_4 = "YOUR_FB_NATIVE_ID_4";
    public static String FB_RewardedVideo_AdsID_4 = "VID_HD_16_9_46S_APP_INSTALL#YOUR_PLACEMENT_ID";

    //////////////////////////////// FB General ////////////////////////////////////
    public static String IS_FB_Banner_AdsOn = "1";                      //0 -FAkse || 1- True
    /**
     * Each IS_ switch is a String, so it has to be tested with equals("1"); == on strings compares
     * identity, not text.
     */
    public static String IS_FB_Interstitial_AdsOn = "1";              //0 -FAkse || 1- True
    public static String IS_FB_Native_AdsOn = "1";                         //0 -FAkse || 1- True
    public static String IS_FB_RewardedVideo_AdsOn = "1";               //0 -FAkse  || 1- True

    /**
     * One test-device hash is shared by all four FB sets.
     */
    public static String FB_TestDevice_HashID = "YOUR_TEST_DEVICE_HASH_ID";


    //////////////////////////////// Default - ADMOB Ad Id ////////////////////////////////////
    public static String Default_Admob_Banner_AdsID;
    /**
     * Like the banner field above, these Default_Admob IDs stay null until assigned.
     */
    public static String Default_Admob_Interstitial_AdsID;
    public static String Default_Admob_Native_AdsID;
    public static String Default_Admob_RewardedVideo_AdsID;


    ///////////////////////////////  ADMOB AdId 1 ////////////////////////////////////
    public static String Admob_Banner_AdsID = "YOUR_ADMOB_BANNER_ID";
    public static String Admob_Interstitial_AdsID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static String Admob_Native_AdsID = "YOUR_ADMOB_NATIVE_ID";
    /**
     * The same rewarded-video ID string appears in all four ADMOB sets.
     */
    public static String Admob_RewardedVideo_AdsID = "ca-app-pub-3940256099942544/5224354917";

    ///////////////////////////////  ADMOB AdId 2////////////////////////////////////
    public static String Admob_Banner_AdsID_2 = "YOUR_ADMOB_BANNER_ID_2";
    public static String Admob_Interstitial_AdsID_2 = "YOUR_ADMOB_INTERSTITIAL_ID_2";
    public static String Admob_Native_AdsID_2 = "YOUR_ADMOB_NATIVE_ID_2";
    public static String Admob_RewardedVideo_AdsID_2 = "ca-app-pub-3940256099942544/5224354917";

    //////////////////////////////// ADMOB AdId 3 ////////////////////////////////////
    public static String Admob_Banner_AdsID_3 = "YOUR_ADMOB_BANNER_ID_3";
    public static String Admob_Interstitial_AdsID_3 = "YOUR_ADMOB_INTERSTITIAL_ID_3";
    public static String Admob_Native_AdsID_3 = "YOUR_ADMOB_NATIVE_ID_3";
    public static String Admob_RewardedVideo_AdsID_3 = "ca-app-pub-3940256099942544/5224354917";

    //////////////////////////////// ADMOB AdId 4 ////////////////////////////////////
    public static String Admob_Banner_AdsID_4 = "YOUR_ADMOB_BANNER_ID_4";
    public static String Admob_Interstitial_AdsID_4 = "YOUR_ADMOB_INTERSTITIAL_ID_4";
    public static String Admob_Native_AdsID_4 = "YOUR_ADMOB_NATIVE_ID_4";
    public static String Admob_RewardedVideo_AdsID_4 = "ca-app-pub-3940256099942544/5224354917";

    //////////////////////////////// ADMOB General  ////////////////////////////////////
    public static String Admob_AppId = "YOUR_ADMOB_APP_ID";
    public static String IS_Admob_Banner_AdsOn = "1";                        //0 -FAkse || 1- True
    public static String IS_Admob_Interstitial_AdsOn = "1";               //0 -FAkse || 1- True
    public static String IS_Admob_Native_AdsOn = "1";                           //0 -False ||1- True
    public static String IS_Admob_RewardedVideo_AdsOn = "1";                 //0 -False || 1- True


    //////////////////////////////// STARTAPP General  ////////////////////////////////////
    public static String IS_STARTAPP_Banner_AdsOn = "1";                   //0 -False ||1- True
    /**
     * These STARTAPP switches use the same "1"/"0" text; the rewarded switch below has no inline
     * note but also starts as "1".
     */
    public static String IS_STARTAPP_Interstitial_AdsOn = "1";           //0 -False || 1- True
    public static String IS_STARTAPP_Native_AdsOn = "1";                     //0 -False ||1- True
    public static String IS_STARTAPP_RewardedVideo_AdsOn = "1";


}
