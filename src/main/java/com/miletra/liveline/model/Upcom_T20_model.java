/*
 * Holds one fixture as eight strings, set once by the constructor and read through getters.
 */
package com.miletra.liveline.model;

/**
 * One fixture of the T20 list; the ODI and Test models hold the same fields.
 */
public class Upcom_T20_model {
    private String match_name, stadium, date, team1, team2, result, url1, url2;

    /**
     * Eight String parameters come in a row, so their order matters: stadium comes second and date
     * third, both before the team names. T20adapter loads url1 into team1's image and url2 into
     * team2's.
     */
    public Upcom_T20_model(String match_name, String stadium, String date, String team1, String team2,
                           String result, String url1, String url2) {
        this.match_name = match_name;
        this.stadium = stadium;
        this.date = date;
        this.team1 = team1;
        this.team2 = team2;
        this.result = result;
        this.url1 = url1;
        this.url2 = url2;
    }

    public String getMatch_name() {
        return match_name;
    }

    public String getStadium() {
        return stadium;
    }

    public String getDate() {
        return date;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getResult() {
        return result;
    }

    public String getUrl1() {
        return url1;
    }

    public String getUrl2() {
        return url2;
    }
}
