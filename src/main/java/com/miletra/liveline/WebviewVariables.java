/*
 * Holds package-private static settings (six boolean flags, a file type pattern and three
 * integers) that any class in the package can read and change.
 */
package com.miletra.liveline;

public class WebviewVariables {
    static boolean ASWP_FUPLOAD = true,
            ASWP_MULFILE = true,
            ASWP_CAMUPLOAD = true,
            ASWP_RECORD = true,
            ASWP_ONLYCAM = false,
            ASWP_JSCRIPT = true;
    static String ASWV_F_TYPE = "*/*";
    static int ASWR_DAYS = 3,
            ASWR_TIMES = 10,
            ASWR_INTERVAL = 2;
}
