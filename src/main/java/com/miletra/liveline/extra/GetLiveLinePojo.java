package com.miletra.liveline.extra;

/**
 * Gson type named by ApiCall; nothing reads a member of it.
 */
public class GetLiveLinePojo {
}
