/*
 * Shared string constants: the preferences file name that CricStar opens, plus keys for user
 * details, a first-run marker, footer settings and ad IDs. Interface fields are implicitly public
 * static final.
 */
package com.miletra.liveline.extra;

public interface UserPrefer {

    /**
     * CricStar.onCreate passes this name to getSharedPreferences with MODE_PRIVATE.
     */
    String PREFRENCE = "com.cricstart.pref";

    String username = "USERNAME";
    String password = "PASSWORD";
    String userID = "USERID";
    String fname = "FNAME";
    String lname = "LNAME";
    String email = "EMAIL";

    String FIRST_RUN = "starRunFirstTime";

    String ADD_MOB_APP_ID = "";
    String ADD_MOB_BANNER_ID = "";
    String ADD_MOB_INTER_1 = "";
    String ADD_MOB_INTER_2 = "";
    String ADD_MOB_INTER_3 = "";
    String ADD_MOB_INTER_4 = "";
    String ADD_MOB_REWARD = "";
    String ADD_MOB_BANNER_ID_TEST = "";
    String ADD_MOB_INTER_TEST = "";
    String ADD_MOB_REWARD_TEST = "";
    String ADD_MOB_APP_ID_TEST = "";

    /**
     * Keys for the footer's URL, its content and its redirect value.
     */
    String FOOTER_URL = "starMainfooterurl";
    String FOOTER_MAIN = "starMainfooter";
    String FOOTER_RED = "starMainfooterredirect";

    String BANNER ="";
    String APP_ID = "";
    String INTER_1 = "";
    String INTER_2 = "";
    String INTER_3 = "";
    String INTER_4 = "";
    String REWARD = "";
}
