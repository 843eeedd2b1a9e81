package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckInConfig {

    @Expose
    @SerializedName("locationinput")
    private String locationinput;
    /**
     * Null when absent. Check before using it in arithmetic, or unboxing fails with
     * NullPointerException.
     */
    @Expose
    @SerializedName("autocheckouttime")
    private Integer autocheckouttime;
    @Expose
    @SerializedName("kmphoto")
    private String kmphoto;
    /**
     * Integer here but String in ChecinoutModule. Converting that String with Integer.valueOf
     * throws NumberFormatException for "" or text.
     */
    @Expose
    @SerializedName("chkconfigaid")
    private Integer chkconfigaid;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("checkinfromsite")
    private String checkinfromsite;
    @Expose
    @SerializedName("result")
    private String result;
    @Expose
    @SerializedName("selfie")
    private String selfie;
    /**
     * The key starts with an uppercase D and is matched case-sensitively. A JSON key
     * "downloadstatus" would leave this field null.
     */
    @Expose
    @SerializedName("Downloadstatus")
    private String Downloadstatus;
    @Expose
    @SerializedName("regaid")
    private Integer regaid;
    @Expose
    @SerializedName("kminput")
    private String kminput;
    /**
     * Integer here but String in ChecinoutModule. A value moved between them needs explicit
     * conversion, and String.valueOf(null Integer) gives "null".
     */
    @Expose
    @SerializedName("version")
    private Integer version;

    /**
     *
     * @return The locationinput
     */
    public String getLocationinput() {
        return locationinput;
    }

    /**
     *
     * @param locationinput The locationinput
     */
    public void setLocationinput(String locationinput) {
        this.locationinput = locationinput;
    }

    /**
     *
     * @return The autocheckouttime
     */
    public Integer getAutocheckouttime() {
        return autocheckouttime;
    }

    /**
     *
     * @param autocheckouttime The autocheckouttime
     */
    public void setAutocheckouttime(Integer autocheckouttime) {
        this.autocheckouttime = autocheckouttime;
    }

    /**
     *
     * @return The kmphoto
     */
    public String getKmphoto() {
        return kmphoto;
    }

    /**
     *
     * @param kmphoto The kmphoto
     */
    public void setKmphoto(String kmphoto) {
        this.kmphoto = kmphoto;
    }

    /**
     *
     * @return The chkconfigaid
     */
    public Integer getChkconfigaid() {
        return chkconfigaid;
    }

    /**
     *
     * @param chkconfigaid The chkconfigaid
     */
    public void setChkconfigaid(Integer chkconfigaid) {
        this.chkconfigaid = chkconfigaid;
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
     * @return The checkinfromsite
     */
    public String getCheckinfromsite() {
        return checkinfromsite;
    }

    /**
     *
     * @param checkinfromsite The checkinfromsite
     */
    public void setCheckinfromsite(String checkinfromsite) {
        this.checkinfromsite = checkinfromsite;
    }

    /**
     *
     * @return The result
     */
    public String getResult() {
        return result;
    }

    /**
     *
     * @param result The result
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     *
     * @return The selfie
     */
    public String getSelfie() {
        return selfie;
    }

    /**
     *
     * @param selfie The selfie
     */
    public void setSelfie(String selfie) {
        this.selfie = selfie;
    }

    /**
     *
     * @return The Downloadstatus
     */
    public String getDownloadstatus() {
        return Downloadstatus;
    }

    /**
     *
     * @param Downloadstatus The Downloadstatus
     */
    public void setDownloadstatus(String Downloadstatus) {
        this.Downloadstatus = Downloadstatus;
    }

    /**
     *
     * @return The regaid
     */
    public Integer getRegaid() {
        return regaid;
    }

    /**
     *
     * @param regaid The regaid
     */
    public void setRegaid(Integer regaid) {
        this.regaid = regaid;
    }

    /**
     *
     * @return The kminput
     */
    public String getKminput() {
        return kminput;
    }

    /**
     *
     * @param kminput The kminput
     */
    public void setKminput(String kminput) {
        this.kminput = kminput;
    }

    /**
     *
     * @return The version
     */
    public Integer getVersion() {
        return version;
    }

    /**
     *
     * @param version The version
     */
    public void setVersion(Integer version) {
        this.version = version;
    }

}
