/*
 * Bundles one attendance entry with the view state kept beside it, as a mutable bean. Six fields
 * carry Gson @Expose and @SerializedName; the rest hold attendance details, guard details, date
 * and time text, and flags and positions that start with set defaults. Every accessor pair only
 * reads or overwrites its own field: no setter validates, converts or updates any other field, so
 * values that look related, such as shift and attShift, stay independent unless the caller copies
 * them.
 */
package com.lorvotix.crisil.modules;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Java serialization writes every non-transient field, so the flags, positions and colour string
 * travel with the attendance data; no field here is marked transient.
 */
public class attendanceGS implements Serializable {
    @SerializedName("vid")
    @Expose
    private String vid;

    /**
     * siteaid holds text, and attSiteId is a separate field; setting one leaves the other
     * unchanged.
     */
    private String siteaid;

    private String guardname;

    @SerializedName("guardaid")
    @Expose
    private String guardaid;

    private String guardcode;

    private String mobile;

    private String guardrolename;

    private String guardshift;

    @SerializedName("attdate")
    @Expose
    private String attdate;

    private String guard;
    @SerializedName("shift")
    @Expose
    private String shift;
    /**
     * The att-prefixed fields have no initializer and stay null until their setters run, even when
     * a matching unprefixed field such as guardaid or vid is already set.
     */
    private String attDate;
    private String attGuardCode;
    private String attStatus;
    private String attGuardName;
    private String attShift;
    private String attGuardAID;
    private String attSiteId;
    private String attShiftType;
    private String attRemark;
    private String attVid;
    private String attType;
    private String attLat;
    private String attLong;
    private String attAVdate;
    private String attAMVdate;
    /**
     * designation starts as the text "0", not null, so a null check on it fails for a fresh
     * instance; designationId has no initializer and starts null.
     */
    private String designation="0";
    private String designationId;
    private String startTime;
    private String endTime;
    private String startDate;
    @Expose
    @SerializedName("res_att")
    private String res_att;

    @Expose
    @SerializedName("res_attmaster")
    private String res_attmaster;

    /**
     * selectedSpinnerPostion and attPosition start at 0; their setters accept any int, negatives
     * included, without a range check.
     */
    private int selectedSpinnerPostion=0;

    private String endDate;
    /**
     * Has no initializer, so it is 0 until set; its accessors are getSetSelectedDesignationID and
     * setSetSelectedDesignationID because the field name itself starts with set.
     */
    private int setSelectedDesignationID;
    /**
     * setPreviouseAttendaceDisable, disableViewPostion and removeDesignationPosition start at -1
     * instead of int's default 0, and keep that value until their setters are called.
     */
    private int setPreviouseAttendaceDisable=-1;
    private String selectedDesignationName;
    /**
     * userResponse starts false, while every enable and editable flag below starts true, so a new
     * instance reports each of those flags as true until a setter clears it.
     */
    private boolean userResponse = false;
    private boolean startTimeEditatble=true;
    private boolean spnrDesginationEnable=true;
    private boolean spnrRemarkEnable=true;
    private boolean tv_startTimeEnable=true;
    private boolean tv_endTimeEnable=true;
    private boolean tv_startDateEnable=true;
    private boolean tv_endDateEnable=true;
    private int attPosition=0;
    private int disableViewPostion=-1;
    private int removeDesignationPosition=-1;
    /**
     * Starts as the text "white"; because the field name begins with set, its accessors are
     * getSetEmptyColor and setSetEmptyColor.
     */
    private String setEmptyColor="white";


    public String getAttAMVdate() {
        return attAMVdate;
    }

    public String getAttAVdate() {
        return attAVdate;
    }

    /**
     * Returns attDate, which Gson's "attdate" key does not fill; getAttdate returns that one, and
     * the two can hold different values after deserialization.
     */
    public String getAttDate() {
        return attDate;
    }

    public String getAttGuardAID() {
        return attGuardAID;
    }

    public String getAttGuardCode() {
        return attGuardCode;
    }

    public String getAttGuardName() {
        return attGuardName;
    }

    public String getAttLat() {
        return attLat;
    }

    public String getAttLong() {
        return attLong;
    }

    public int getAttPosition() {
        return attPosition;
    }

    public String getAttRemark() {
        return attRemark;
    }

    public String getAttShift() {
        return attShift;
    }

    public String getAttShiftType() {
        return attShiftType;
    }

    public String getAttSiteId() {
        return attSiteId;
    }

    public String getAttStatus() {
        return attStatus;
    }

    public String getAttType() {
        return attType;
    }

    public String getAttVid() {
        return attVid;
    }

    public String getAttdate() {
        return attdate;
    }

    /**
     * Returns "0" for a new instance unless setDesignation has stored another value, null
     * included.
     */
    public String getDesignation() {
        return designation;
    }

    public String getDesignationId() {
        return designationId;
    }

    public int getDisableViewPostion() {
        return disableViewPostion;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGuard() {
        return guard;
    }

    public String getGuardaid() {
        return guardaid;
    }

    public String getGuardcode() {
        return guardcode;
    }

    public String getGuardname() {
        return guardname;
    }

    public String getGuardrolename() {
        return guardrolename;
    }

    public String getGuardshift() {
        return guardshift;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRemoveDesignationPosition() {
        return removeDesignationPosition;
    }

    public String getRes_att() {
        return res_att;
    }

    public String getRes_attmaster() {
        return res_attmaster;
    }

    public String getSelectedDesignationName() {
        return selectedDesignationName;
    }

    public int getSelectedSpinnerPostion() {
        return selectedSpinnerPostion;
    }

    public String getSetEmptyColor() {
        return setEmptyColor;
    }

    public int getSetPreviouseAttendaceDisable() {
        return setPreviouseAttendaceDisable;
    }

    public int getSetSelectedDesignationID() {
        return setSelectedDesignationID;
    }

    public String getShift() {
        return shift;
    }

    public String getSiteaid() {
        return siteaid;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getVid() {
        return vid;
    }

    /**
     * The boolean getters use the is prefix and return true for a fresh instance, except
     * isUserResponse, which returns false.
     */
    public boolean isSpnrDesginationEnable() {
        return spnrDesginationEnable;
    }

    public boolean isSpnrRemarkEnable() {
        return spnrRemarkEnable;
    }

    public boolean isStartTimeEditatble() {
        return startTimeEditatble;
    }

    public boolean isTv_endDateEnable() {
        return tv_endDateEnable;
    }

    public boolean isTv_endTimeEnable() {
        return tv_endTimeEnable;
    }

    public boolean isTv_startDateEnable() {
        return tv_startDateEnable;
    }

    public boolean isTv_startTimeEnable() {
        return tv_startTimeEnable;
    }

    public boolean isUserResponse() {
        return userResponse;
    }

    public void setAttAMVdate(String attAMVdate) {
        this.attAMVdate = attAMVdate;
    }

    public void setAttAVdate(String attAVdate) {
        this.attAVdate = attAVdate;
    }

    public void setAttDate(String attDate) {
        this.attDate = attDate;
    }

    public void setAttGuardAID(String attGuardAID) {
        this.attGuardAID = attGuardAID;
    }

    public void setAttGuardCode(String attGuardCode) {
        this.attGuardCode = attGuardCode;
    }

    public void setAttGuardName(String attGuardName) {
        this.attGuardName = attGuardName;
    }

    public void setAttLat(String attLat) {
        this.attLat = attLat;
    }

    public void setAttLong(String attLong) {
        this.attLong = attLong;
    }

    /**
     * No bounds check: any int, including one past the end of a list, is stored as given.
     */
    public void setAttPosition(int attPosition) {
        this.attPosition = attPosition;
    }

    public void setAttRemark(String attRemark) {
        this.attRemark = attRemark;
    }

    public void setAttShift(String attShift) {
        this.attShift = attShift;
    }

    public void setAttShiftType(String attShiftType) {
        this.attShiftType = attShiftType;
    }

    public void setAttSiteId(String attSiteId) {
        this.attSiteId = attSiteId;
    }

    public void setAttStatus(String attStatus) {
        this.attStatus = attStatus;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public void setAttVid(String attVid) {
        this.attVid = attVid;
    }

    /**
     * Sets only attdate; attDate, attAVdate and attAMVdate keep their own values.
     */
    public void setAttdate(String attdate) {
        this.attdate = attdate;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDesignationId(String designationId) {
        this.designationId = designationId;
    }

    public void setDisableViewPostion(int disableViewPostion) {
        this.disableViewPostion = disableViewPostion;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGuard(String guard) {
        this.guard = guard;
    }

    public void setGuardaid(String guardaid) {
        this.guardaid = guardaid;
    }

    public void setGuardcode(String guardcode) {
        this.guardcode = guardcode;
    }

    public void setGuardname(String guardname) {
        this.guardname = guardname;
    }

    public void setGuardrolename(String guardrolename) {
        this.guardrolename = guardrolename;
    }

    public void setGuardshift(String guardshift) {
        this.guardshift = guardshift;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRemoveDesignationPosition(int removeDesignationPosition) {
        this.removeDesignationPosition = removeDesignationPosition;
    }

    /**
     * res_att and res_attmaster map to the JSON keys of the same names; their setters, like the
     * others, keep the string as given without parsing it.
     */
    public void setRes_att(String res_att) {
        this.res_att = res_att;
    }

    public void setRes_attmaster(String res_attmaster) {
        this.res_attmaster = res_attmaster;
    }

    public void setSelectedDesignationName(String selectedDesignationName) {
        this.selectedDesignationName = selectedDesignationName;
    }

    public void setSelectedSpinnerPostion(int selectedSpinnerPostion) {
        this.selectedSpinnerPostion = selectedSpinnerPostion;
    }

    public void setSetEmptyColor(String setEmptyColor) {
        this.setEmptyColor = setEmptyColor;
    }

    public void setSetPreviouseAttendaceDisable(int setPreviouseAttendaceDisable) {
        this.setPreviouseAttendaceDisable = setPreviouseAttendaceDisable;
    }

    public void setSetSelectedDesignationID(int setSelectedDesignationID) {
        this.setSelectedDesignationID = setSelectedDesignationID;
    }

    /**
     * Sets only shift, the Gson-mapped field; attShift and guardshift are untouched.
     */
    public void setShift(String shift) {
        this.shift = shift;
    }

    public void setSiteaid(String siteaid) {
        this.siteaid = siteaid;
    }

    public void setSpnrDesginationEnable(boolean spnrDesginationEnable) {
        this.spnrDesginationEnable = spnrDesginationEnable;
    }

    public void setSpnrRemarkEnable(boolean spnrRemarkEnable) {
        this.spnrRemarkEnable = spnrRemarkEnable;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeEditatble(boolean startTimeEditatble) {
        this.startTimeEditatble = startTimeEditatble;
    }

    public void setTv_endDateEnable(boolean tv_endDateEnable) {
        this.tv_endDateEnable = tv_endDateEnable;
    }

    public void setTv_endTimeEnable(boolean tv_endTimeEnable) {
        this.tv_endTimeEnable = tv_endTimeEnable;
    }

    public void setTv_startDateEnable(boolean tv_startDateEnable) {
        this.tv_startDateEnable = tv_startDateEnable;
    }

    public void setTv_startTimeEnable(boolean tv_startTimeEnable) {
        this.tv_startTimeEnable = tv_startTimeEnable;
    }

    public void setUserResponse(boolean userResponse) {
        this.userResponse = userResponse;
    }

    /**
     * Sets only vid; attVid is a separate field that this setter never touches.
     */
    public void setVid(String vid) {
        this.vid = vid;
    }
}
