/*
 * Holds seven strings that can only be written, through one setter each; all start null until set.
 * There are no getters, so shown code reads them only by reflection, as LiveMatchTest reads
 * nmatch.
 */
package com.miletra.liveline.model;

/**
 * A live match that MatchDetail kept for a match number.
 */
public class MatchesItem {
    private String nmatch, series_name, t1img, t2img, t1name, t2name, date;

    public void setNmatch(String nmatch) {
        this.nmatch = nmatch;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public void setT1img(String t1img) {
        this.t1img = t1img;
    }

    public void setT2img(String t2img) {
        this.t2img = t2img;
    }

    public void setT1name(String t1name) {
        this.t1name = t1name;
    }

    public void setT2name(String t2name) {
        this.t2name = t2name;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
