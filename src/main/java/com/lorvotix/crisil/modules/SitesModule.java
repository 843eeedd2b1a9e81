package com.lorvotix.crisil.modules;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A site as the server sends it (getSitesGuards1), with its shifts and guards, and as the
 * SITES table gives it back. Integer siteaid stays null when the key is absent.
 */
public class SitesModule {

    @SerializedName("siteaid")
    @Expose
    private Integer siteaid;
    @SerializedName("siteid")
    @Expose
    private String siteid;
    @SerializedName("sitename")
    @Expose
    private String sitename;
    @SerializedName("clientname")
    @Expose
    private String clientname;
    @SerializedName("addline1")
    @Expose
    private String addline1;
    @SerializedName("cityname")
    @Expose
    private String cityname;
    @SerializedName("statename")
    @Expose
    private String statename;
    @SerializedName("countryname")
    @Expose
    private String countryname;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;
    @SerializedName("serverstatus")
    @Expose
    private String serverstatus;
    @SerializedName("guardcount")
    @Expose
    private String guardcount;
    @SerializedName("shiftdetails")
    @Expose
    private List<shiftdetails> shiftdetails = null;
    @SerializedName("guard")
    @Expose
    private List<guardGS> guard = null;

    public Integer getSiteaid() {
        return siteaid;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getSitename() {
        return sitename;
    }

    public String getClientname() {
        return clientname;
    }

    public String getAddline1() {
        return addline1;
    }

    public String getCityname() {
        return cityname;
    }

    public String getStatename() {
        return statename;
    }

    public String getCountryname() {
        return countryname;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getServerstatus() {
        return serverstatus;
    }

    public String getGuardcount() {
        return guardcount;
    }

    public List<shiftdetails> getShiftdetails() {
        return shiftdetails;
    }

    public List<guardGS> getGuard() {
        return guard;
    }

    public void setSiteaid(Integer siteaid) {
        this.siteaid = siteaid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public void setAddline1(String addline1) {
        this.addline1 = addline1;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
