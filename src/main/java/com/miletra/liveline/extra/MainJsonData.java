/*
 * Gson model wrapping the object under the "jsondata" key; @Expose includes it when Gson is built
 * to require that annotation.
 */
package com.miletra.liveline.extra;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MainJsonData {

    @SerializedName("jsondata")
    @Expose
    private Jsondata jsondata;

    public Jsondata getJsondata() {
        return jsondata;
    }

    public void setJsondata(Jsondata jsondata) {
        this.jsondata = jsondata;
    }

}
