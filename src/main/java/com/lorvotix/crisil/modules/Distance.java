/*
 * Plain holder for one distance or location record. It has no Gson annotations, so if Gson
 * serializes it, the JSON keys are the field names themselves, including the camel-cased taskAid.
 */
package com.lorvotix.crisil.modules;

public class Distance {
    /**
     * The only numeric field; as an Integer it stays null until set.
     */
    private Integer daid;
    /**
     * All of these, coordinates and travelled kilometres included, are strings, so arithmetic
     * needs parsing first, and a blank or non-numeric value fails at that parsing step rather than
     * here.
     */
    private String useraid, ldatetime, siteaid, lat, lon, address, type, travelkm, vid, taskAid;

    public String getAddress() {
        return address;
    }

    public Integer getDaid() {
        return daid;
    }

    public String getLat() {
        return lat;
    }

    public String getLdatetime() {
        return ldatetime;
    }

    public String getLon() {
        return lon;
    }

    public String getSiteaid() {
        return siteaid;
    }

    public String getTaskAid() {
        return taskAid;
    }

    public String getTravelkm() {
        return travelkm;
    }

    public String getType() {
        return type;
    }

    public String getUseraid() {
        return useraid;
    }

    public String getVid() {
        return vid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDaid(Integer daid) {
        this.daid = daid;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLdatetime(String ldatetime) {
        this.ldatetime = ldatetime;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setSiteaid(String siteaid) {
        this.siteaid = siteaid;
    }

    public void setTaskAid(String taskAid) {
        this.taskAid = taskAid;
    }

    public void setTravelkm(String travelkm) {
        this.travelkm = travelkm;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseraid(String useraid) {
        this.useraid = useraid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
