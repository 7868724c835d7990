/*
 * Holds one live commentary entry as public mutable fields, all strings except a JSONArray of
 * players. It has no constructor or methods, so callers set and read fields directly, and any
 * field never assigned stays null.
 */
package com.miletra.liveline.model;

import org.json.JSONArray;

public class LiveCommentary {

    /**
     * Kept as a raw org.json array rather than typed objects, so readers must pick out and convert
     * each element themselves.
     */
    public JSONArray players;

    public String c_iid;
    public String c_ono ;
    public String c_si_id;
    public String c_so_no;
    public String c_so_summ;
    public String sub_comm;
    public String c_comm;

    public String c_evt;
    public String c_sb_evt;

    /**
     * Scores, runs and wickets are strings, so any arithmetic needs the caller to parse them and
     * handle null or non-numeric text.
     */
    public String c_score;
    public String c_sruns;
    public String c_swkts;
    public String c_sscore;

    public String c_sb_wkts;
    public String c_sb_name;
    public String c_sb_overs;
    public String c_sb_runs ;
    public String c_sb_maiden;

    public String c_nsbat_name;
    public String c_nsbat_balls;
    public String c_nsbat_runs;

    public String c_sbat_name;
    public String c_sbat_balls;
    public String c_sbat_runs;

    public String bowl_name;
    public String bat_name;
    public String nsbat_name;
}
