/*
 * Adds nothing to Upcom_T20_model; its constructor passes all eight fields on in the same order.
 */
package com.miletra.liveline.model;

public class Upcom_Odi_model extends Upcom_T20_model {

    public Upcom_Odi_model(String match_name, String stadium, String date, String team1, String team2,
                           String result, String url1, String url2) {
        super(match_name, stadium, date, team1, team2, result, url1, url2);
    }
}
