/*
 * Wraps the list that arrives under the JSON key "guardGS". getGuards returns null when that key
 * is absent.
 */
package com.lorvotix.crisil.modules;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnlineGuards {

    @SerializedName("guardGS")
    @Expose
    private List<guardGS> guards = null;

    public List<guardGS> getGuards() {
        return guards;
    }

    public void setGuards(List<guardGS> guards) {
        this.guards = guards;
    }

}
