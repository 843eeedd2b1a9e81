/*
 * Wraps the "faultcodes" array of a response as a list of Faultcode_ entries; the list is null
 * when the key is missing.
 */
package com.lorvotix.crisil.modules;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Faultcode {
    @SerializedName("faultcodes")
    @Expose
    private List<Faultcode_> faultcodes = null;

    public List<Faultcode_> getFaultcodes() {
        return faultcodes;
    }

    public void setFaultcodes(List<Faultcode_> faultcodes) {
        this.faultcodes = faultcodes;
    }
}
