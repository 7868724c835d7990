/*
 * Holds a JSON array shared process-wide through a public static field.
 */
package com.miletra.liveline;

import org.json.JSONArray;

public class Util {
    public static JSONArray players;
}
