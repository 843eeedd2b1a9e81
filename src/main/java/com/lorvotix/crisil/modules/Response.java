/*
 * Holds one JSON response record: every field is exposed under a key equal to its field name, and
 * every field except taskaid is a String. Dates, ids and the three res values stay as raw text, so
 * any parsing is left to the caller. Each field has one getter and one setter that pass values
 * through unchanged.
 */
package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {
    @Expose
    @SerializedName("addedon")
    private  String addedon;
    @Expose
    @SerializedName("attdate")
    private String attdate;
    @Expose
    @SerializedName("designationaid")
    private String designationaid;
    @Expose
    @SerializedName("docketno")
    private String docketno;
    @Expose
    @SerializedName("guardaid")
    private String guardaid;
    /**
     * The JSON key "L_datetime" keeps its capital letter, so the server must send exactly that
     * spelling for Gson to fill this field.
     */
    @Expose
    @SerializedName("L_datetime")
    private String L_datetime;
    @Expose
    @SerializedName("res")
    private String res;
    @Expose
    @SerializedName("res_att")
    private String res_att;
    @Expose
    @SerializedName("res_attmaster")
    private String res_attmaster;
    @Expose
    @SerializedName("shift")
    private String shift;
    /**
     * taskaid is the only numeric field. If the JSON value cannot be read as a number, Gson throws
     * an exception instead of leaving the field null.
     */
    @Expose
    @SerializedName("taskaid")
    private Integer taskaid;
    @Expose
    @SerializedName("vid")
    private String vid;

    public String getAddedon() {
        return addedon;
    }

    public String getAttdate() {
        return attdate;
    }

    public String getDesignationaid() {
        return designationaid;
    }

    public String getDocketno() {
        return docketno;
    }

    public String getGuardaid() {
        return guardaid;
    }

    public String getL_datetime() {
        return L_datetime;
    }

    public String getRes() {
        return res;
    }

    public String getRes_att() {
        return res_att;
    }

    public String getRes_attmaster() {
        return res_attmaster;
    }

    public String getShift() {
        return shift;
    }

    public Integer getTaskaid() {
        return taskaid;
    }

    public String getVid() {
        return vid;
    }

    public void setAddedon(String addedon) {
        this.addedon = addedon;
    }

    public void setAttdate(String attdate) {
        this.attdate = attdate;
    }

    public void setDesignationaid(String designationaid) {
        this.designationaid = designationaid;
    }

    public void setDocketno(String docketno) {
        this.docketno = docketno;
    }

    public void setGuardaid(String guardaid) {
        this.guardaid = guardaid;
    }

    /**
     * The parameter differs from the field only in its first letter, so this assignment writes the
     * field without needing "this".
     */
    public void setL_datetime(String l_datetime) {
        L_datetime = l_datetime;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setRes_att(String res_att) {
        this.res_att = res_att;
    }

    public void setRes_attmaster(String res_attmaster) {
        this.res_attmaster = res_attmaster;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public void setTaskaid(Integer taskaid) {
        this.taskaid = taskaid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
