/*
 * Gson model wrapping the object under the "jsonruns" key, read and written through a single
 * getter and setter pair.
 */
package com.miletra.liveline.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainJsonRuns {

    @SerializedName("jsonruns")
    @Expose
    private Jsonruns jsonruns;

    public Jsonruns getJsonruns() {
        return jsonruns;
    }

    public void setJsonruns(Jsonruns jsonruns) {
        this.jsonruns = jsonruns;
    }

}
