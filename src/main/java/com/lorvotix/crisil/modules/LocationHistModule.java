/*
 * Carries one location-history sample for a user with device and sync details beside it. All
 * values are strings and nothing is checked, so each field keeps whatever text the caller stored,
 * or null if never set.
 */
package com.lorvotix.crisil.modules;

public class LocationHistModule {
    /**
     * Numeric values such as accuracy, battery, distance and coordinates are strings too, as is
     * isValid, so they need parsing before use, and a field never set stays null.
     */
    private String userid, syncDate, accuracy, status, remBattery, source, distance, lLat, lLon, lDatetTime, locationTime, internetSource, isValid;

    public String getAccuracy() {
        return accuracy;
    }

    public String getDistance() {
        return distance;
    }

    public String getInternetSource() {
        return internetSource;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public String getRemBattery() {
        return remBattery;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * The accessor names keep the field's lowercase l after get, so look for getlLat or
     * getlDatetTime, not getLLat, when tracing uses.
     */
    public String getlDatetTime() {
        return lDatetTime;
    }

    public String getlLat() {
        return lLat;
    }

    public String getlLon() {
        return lLon;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setInternetSource(String internetSource) {
        this.internetSource = internetSource;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setRemBattery(String remBattery) {
        this.remBattery = remBattery;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setlDatetTime(String lDatetTime) {
        this.lDatetTime = lDatetTime;
    }

    public void setlLat(String lLat) {
        this.lLat = lLat;
    }

    public void setlLon(String lLon) {
        this.lLon = lLon;
    }
}
