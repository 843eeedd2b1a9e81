/*
 * Holds the single Integer that arrives under the JSON key "openincidentcount". The getter returns
 * null when the key is missing.
 */
package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenIncidentCount {
    @Expose
    @SerializedName("openincidentcount")
    private Integer openincidentcount;

    public Integer getOpenincidentcount() {
        return openincidentcount;
    }

    public void setOpenincidentcount(Integer openincidentcount) {
        this.openincidentcount = openincidentcount;
    }
}
