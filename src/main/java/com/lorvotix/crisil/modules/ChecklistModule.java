/*
 * Maps a response's "grandmaster" and "checkinconfig" arrays to typed lists through the annotated
 * Gson field names, with nothing beyond plain accessors.
 */
package com.lorvotix.crisil.modules;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChecklistModule {

    @SerializedName("grandmaster")
    @Expose
    private List<Grandmaster> grandmaster = null;

    @SerializedName("checkinconfig")
    @Expose
    private List<CheckInConfig> checkinconfig = null;


    public List<CheckInConfig> getCheckinconfig() {
        return checkinconfig;
    }

    public List<Grandmaster> getGrandmaster() {
        return grandmaster;
    }

    public void setCheckinconfig(List<CheckInConfig> checkinconfig) {
        this.checkinconfig = checkinconfig;
    }

    public void setGrandmaster(List<Grandmaster> grandmaster) {
        this.grandmaster = grandmaster;
    }

}
