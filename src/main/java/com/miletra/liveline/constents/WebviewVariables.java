package com.miletra.liveline.constents;

public class WebviewVariables {

    // ANDROID UTILIZATION
    public static boolean ASWP_MULFILE = true; // ( true OR false )
    public static boolean ASWP_FUPLOAD = true; // ( true OR false )
    public static boolean ASWP_CAMUPLOAD = true; // ( true OR false )
    public static boolean ASWP_ONLYCAM = false; // ( true OR false )
    public static String ASWV_F_TYPE = "*/*"; // To Restrict file type
    // EXP. "image/*" TO STRICTLY ALLOW IMAGE TYPE FILE
    // LEAVE THIS AS "*/*" IF YOU DON'T KNOW
    public static boolean ASWP_RECORD = true; // ( true OR false )
    public static boolean ASWP_JSCRIPT = true; // ( true OR false )

    // REVIEW MANAGER
    static int ASWR_DAYS = 3; // AMOUNT OF DAYS
    static int ASWR_TIMES = 10; // AMOUNT OF TIMES
    static int ASWR_INTERVAL = 2; // AMOUNT OF INTERVAL FOR DIALOG



}
