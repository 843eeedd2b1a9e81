/*
 * Holds one guard record as read from JSON plus selection and colour state kept alongside it. Nine
 * fields carry @Expose with @SerializedName keys matching their names, three of them Integer, so a
 * missing JSON value leaves null rather than 0; the other ten fields start false, null, 0 or
 * "white" and change only through their setters. Two accessor pairs share one field, and no setter
 * checks or changes any other field.
 */
package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class guardGS {

    /**
     * guardaid, guardroleaid and siteaid are Integer, so assigning a getter result to an int
     * unboxes it and throws NullPointerException when the value is null.
     */
    @Expose
    @SerializedName("guardaid")
    private Integer guardaid;

    @Expose
    @SerializedName("guardname")
    private String guardname;

    @Expose
    @SerializedName("guardcode")
    private String guardcode;

    @Expose
    @SerializedName("guardroleaid")
    private Integer guardroleaid;

    @Expose
    @SerializedName("guardrolename")
    private String guardrolename;

    @Expose
    @SerializedName("siteaid")
    private Integer siteaid;

    @Expose
    @SerializedName("mobile")
    private String mobile;

    @Expose
    @SerializedName("guardshift")
    private String guardshift;

    @Expose
    @SerializedName("status")
    private String status;

    private boolean changeColor;
    private String startDate;
    private String endDate;

    private boolean isChecked=false;
    private String startTime;
    private String endTime;
    private  boolean userResponse = false;
    /**
     * Is 0 until set; getSelectedDesignationID/setSelectedDesignationID and
     * getSetSelectedDesignationID/setSetSelectedDesignationID all read or write this one field, so
     * a value stored through either pair is seen through both.
     */
    private int setSelectedDesignationID;
    private String selectedDesignationName;
    private String setEmptyColor="white";

    /**
     * Same field as getSetSelectedDesignationID; for example, after setSetSelectedDesignationID(4)
     * this returns 4.
     */
    public int getSelectedDesignationID() {
        return setSelectedDesignationID;
    }

    public void setSelectedDesignationID(int setSelectedDesignationID) {
        this.setSelectedDesignationID = setSelectedDesignationID;
    }

    public boolean isChangeColor() {
        return changeColor;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Assigns the isChecked field; the parameter has a different name, so no this qualifier is
     * needed.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isUserResponse() {
        return userResponse;
    }

    public void setUserResponse(boolean userResponse) {
        this.userResponse = userResponse;
    }

    public int getSetSelectedDesignationID() {
        return setSelectedDesignationID;
    }

    public void setSetSelectedDesignationID(int setSelectedDesignationID) {
        this.setSelectedDesignationID = setSelectedDesignationID;
    }

    public String getSelectedDesignationName() {
        return selectedDesignationName;
    }

    public void setSelectedDesignationName(String selectedDesignationName) {
        this.selectedDesignationName = selectedDesignationName;
    }

    public String getSetEmptyColor() {
        return setEmptyColor;
    }

    public void setSetEmptyColor(String setEmptyColor) {
        this.setEmptyColor = setEmptyColor;
    }

    /**
     * Returns null when the JSON had no guardaid key or setGuardaid(null) was called.
     */
    public Integer getGuardaid() {
        return guardaid;
    }

    public void setGuardaid(Integer guardaid) {
        this.guardaid = guardaid;
    }

    public String getGuardname() {
        return guardname;
    }

    public void setGuardname(String guardname) {
        this.guardname = guardname;
    }

    public String getGuardcode() {
        return guardcode;
    }

    public void setGuardcode(String guardcode) {
        this.guardcode = guardcode;
    }

    public Integer getGuardroleaid() {
        return guardroleaid;
    }

    public void setGuardroleaid(Integer guardroleaid) {
        this.guardroleaid = guardroleaid;
    }

    public String getGuardrolename() {
        return guardrolename;
    }

    public void setGuardrolename(String guardrolename) {
        this.guardrolename = guardrolename;
    }

    public String getGuardshift() {
        return guardshift;
    }

    public void setGuardshift(String guardshift) {
        this.guardshift = guardshift;
    }

    /**
     * siteaid is Integer here, unlike the String siteaid in attendanceGS, so copying between the
     * two needs a conversion.
     */
    public Integer getSiteaid() {
        return siteaid;
    }

    public void setSiteaid(Integer siteaid) {
        this.siteaid = siteaid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
