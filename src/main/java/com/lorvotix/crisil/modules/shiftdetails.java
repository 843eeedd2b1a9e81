/*
 * Maps one shift entry from JSON: each of its seven String fields carries @Expose and a
 * @SerializedName key equal to its name, and each accessor only reads or replaces that field.
 */
package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class shiftdetails {

    /**
     * endtime, starttime and workinghrs keep the raw text from JSON; nothing here parses them or
     * computes workinghrs from the start and end times, so the three can disagree.
     */
    @Expose
    @SerializedName("endtime")
    private String endtime;

    @Expose
    @SerializedName("shiftname")
    private String shiftname;


    @Expose
    @SerializedName("siteaid")
    private String siteaid;

    /**
     * A JSON number for siteshiftaid or siteaid, such as 12, is read by Gson as the text "12", so
     * callers comparing ids compare strings.
     */
    @Expose
    @SerializedName("siteshiftaid")
    private String siteshiftaid;


    @Expose
    @SerializedName("starttime")
    private String starttime;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("workinghrs")
    private String workinghrs;

    public String getEndtime() {
        return endtime;
    }

    public String getShiftname() {
        return shiftname;
    }

    public String getSiteaid() {
        return siteaid;
    }

    public String getSiteshiftaid() {
        return siteshiftaid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getWorkinghrs() {
        return workinghrs;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setShiftname(String shiftname) {
        this.shiftname = shiftname;
    }

    public void setSiteaid(String siteaid) {
        this.siteaid = siteaid;
    }

    public void setSiteshiftaid(String siteshiftaid) {
        this.siteshiftaid = siteshiftaid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWorkinghrs(String workinghrs) {
        this.workinghrs = workinghrs;
    }
}
