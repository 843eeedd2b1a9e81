/*
 * One fault entry made of a code string, its description and a numeric id, mapped from the JSON
 * keys named in the annotations.
 */
package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Faultcode_ {
    @SerializedName("faultcode")
    @Expose
    private String faultcode;
    @SerializedName("faultdescription")
    @Expose
    private String faultdescription;
    /**
     * Boxed Integer, so an entry without "faultid" leaves null, and comparing two ids with ==
     * compares references once values leave the small cached range of -128 to 127.
     */
    @SerializedName("faultid")
    @Expose
    private Integer faultid;

    public String getFaultcode() {
        return faultcode;
    }

    public String getFaultdescription() {
        return faultdescription;
    }

    public Integer getFaultid() {
        return faultid;
    }

    public void setFaultcode(String faultcode) {
        this.faultcode = faultcode;
    }

    public void setFaultdescription(String faultdescription) {
        this.faultdescription = faultdescription;
    }

    public void setFaultid(Integer faultid) {
        this.faultid = faultid;
    }
}
