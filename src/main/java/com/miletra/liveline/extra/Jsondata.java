package com.miletra.liveline.extra;

/**
 * Gson type named by MainJsonData; nothing reads a member of it.
 */
public class Jsondata {
}
