/*
 * Plain holder for a news entry's id, headline, date and image string, read and written through
 * getters and setters.
 */
package com.miletra.liveline.model;

public class MainNewsItem {

    /**
     * Fields are package-private, so code in this package can also bypass the setters.
     */
    String id;
    String hline;
    /**
     * The date stays unparsed text.
     */
    String date;
    String ximg ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHline() {
        return hline;
    }

    public void setHline(String hline) {
        this.hline = hline;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getXimg() {
        return ximg;
    }

    public void setXimg(String ximg) {
        this.ximg = ximg;
    }
}
