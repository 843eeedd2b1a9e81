package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model in which every value is a String, including coordinates, readings and times. JSON
 * numbers arrive as text, so 12.5 becomes "12.5". Unlike CheckInConfig, chkconfigaid and version
 * are Strings here, so values passed across need conversion. String.valueOf on a null Integer
 * yields the text "null", not null.
 */
public class ChecinoutModule {

    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("checkindate")
    private String checkindate;
    @Expose
    @SerializedName("chkconfigaid")
    private String chkconfigaid;
    @Expose
    @SerializedName("usersaid")
    private String usersaid;
    @Expose
    @SerializedName("startautolocation")
    private String startautolocation;
    @Expose
    @SerializedName("endlong")
    private String endlong;
    /**
     * Coordinates are kept as text. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on "" or non-numeric text, so check before parsing.
     */
    @Expose
    @SerializedName("startlat")
    private String startlat;
    /**
     * Kept as text, so compareTo orders readings by characters: "900" sorts after "1200". Parse
     * both values before comparing or subtracting.
     */
    @Expose
    @SerializedName("startkm")
    private String startkm;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("endlat")
    private String endlat;
    @Expose
    @SerializedName("checkoutdesc")
    private String checkoutdesc;
    @Expose
    @SerializedName("vid")
    private String vid;
    @Expose
    @SerializedName("endkm")
    private String endkm;
    @Expose
    @SerializedName("startlong")
    private String startlong;
    @Expose
    @SerializedName("endautolocation")
    private String endautolocation;
    /**
     * Stored exactly as received. Nothing here checks the format, so any parsing and its failures
     * are up to the reader.
     */
    @Expose
    @SerializedName("starttime")
    private String starttime;
    @Expose
    @SerializedName("checkindesc")
    private String checkindesc;
    @Expose
    @SerializedName("endtime")
    private String endtime;

    /**
     *
     * @return The version
     */
    public String getVersion() {
        return version;
    }

    /**
     *
     * @param version The version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     *
     * @return The checkindate
     */
    public String getCheckindate() {
        return checkindate;
    }

    /**
     *
     * @param checkindate The checkindate
     */
    public void setCheckindate(String checkindate) {
        this.checkindate = checkindate;
    }

    /**
     *
     * @return The chkconfigaid
     */
    public String getChkconfigaid() {
        return chkconfigaid;
    }

    /**
     *
     * @param chkconfigaid The chkconfigaid
     */
    public void setChkconfigaid(String chkconfigaid) {
        this.chkconfigaid = chkconfigaid;
    }

    /**
     *
     * @return The usersaid
     */
    public String getUsersaid() {
        return usersaid;
    }

    /**
     *
     * @param usersaid The usersaid
     */
    public void setUsersaid(String usersaid) {
        this.usersaid = usersaid;
    }

    /**
     *
     * @return The startautolocation
     */
    public String getStartautolocation() {
        return startautolocation;
    }

    /**
     *
     * @param startautolocation The startautolocation
     */
    public void setStartautolocation(String startautolocation) {
        this.startautolocation = startautolocation;
    }

    /**
     *
     * @return The endlong
     */
    public String getEndlong() {
        return endlong;
    }

    /**
     *
     * @param endlong The endlong
     */
    public void setEndlong(String endlong) {
        this.endlong = endlong;
    }

    /**
     *
     * @return The startlat
     */
    public String getStartlat() {
        return startlat;
    }

    /**
     *
     * @param startlat The startlat
     */
    public void setStartlat(String startlat) {
        this.startlat = startlat;
    }

    /**
     *
     * @return The startkm
     */
    public String getStartkm() {
        return startkm;
    }

    /**
     *
     * @param startkm The startkm
     */
    public void setStartkm(String startkm) {
        this.startkm = startkm;
    }

    /**
     *
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return The endlat
     */
    public String getEndlat() {
        return endlat;
    }

    /**
     *
     * @param endlat The endlat
     */
    public void setEndlat(String endlat) {
        this.endlat = endlat;
    }

    /**
     *
     * @return The checkoutdesc
     */
    public String getCheckoutdesc() {
        return checkoutdesc;
    }

    /**
     *
     * @param checkoutdesc The checkoutdesc
     */
    public void setCheckoutdesc(String checkoutdesc) {
        this.checkoutdesc = checkoutdesc;
    }

    /**
     *
     * @return The vid
     */
    public String getVid() {
        return vid;
    }

    /**
     *
     * @param vid The vid
     */
    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     *
     * @return The endkm
     */
    public String getEndkm() {
        return endkm;
    }

    /**
     *
     * @param endkm The endkm
     */
    public void setEndkm(String endkm) {
        this.endkm = endkm;
    }

    /**
     *
     * @return The startlong
     */
    public String getStartlong() {
        return startlong;
    }

    /**
     *
     * @param startlong The startlong
     */
    public void setStartlong(String startlong) {
        this.startlong = startlong;
    }

    /**
     *
     * @return The endautolocation
     */
    public String getEndautolocation() {
        return endautolocation;
    }

    /**
     *
     * @param endautolocation The endautolocation
     */
    public void setEndautolocation(String endautolocation) {
        this.endautolocation = endautolocation;
    }

    /**
     *
     * @return The starttime
     */
    public String getStarttime() {
        return starttime;
    }

    /**
     *
     * @param starttime The starttime
     */
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    /**
     *
     * @return The checkindesc
     */
    public String getCheckindesc() {
        return checkindesc;
    }

    /**
     *
     * @param checkindesc The checkindesc
     */
    public void setCheckindesc(String checkindesc) {
        this.checkindesc = checkindesc;
    }

    /**
     *
     * @return The endtime
     */
    public String getEndtime() {
        return endtime;
    }

    /**
     *
     * @param endtime The endtime
     */
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

}
