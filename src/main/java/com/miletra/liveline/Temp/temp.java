/*
 * Holds one static list of live match details, reachable app-wide.
 */
package com.miletra.liveline.Temp;

import com.miletra.liveline.LiveMatchDetails;

import java.util.ArrayList;

public class temp {

    public static ArrayList<LiveMatchDetails> liveMatchDetailsArrayList = new ArrayList<>();

}
