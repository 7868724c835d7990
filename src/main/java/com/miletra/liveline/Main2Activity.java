package com.miletra.liveline;

import java.security.GeneralSecurityException;

/**
 * Holds the key and the call that the T20, ODI and TEST tabs (and Currentfragment) use for their
 * hidden URLs. Those URLs are not decoded here: decrypt always throws, so every caller takes its
 * catch path.
 */
public class Main2Activity {
    public static final String AESK = "";

    public static String decrypt(String encrypted, String key) throws Exception {
        throw new GeneralSecurityException("hidden URL: not decoded");
    }
}
