package com.miletra.liveline.extra;

/**
 * Gson type named by MainJsonRuns; nothing reads a member of it.
 */
public class Jsonruns {
}
