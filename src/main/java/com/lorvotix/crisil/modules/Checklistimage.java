/*
 * Describes one image entry of a checklist as read from JSON, plus two flags kept in memory. It
 * implements Serializable, so instances, flags included, can pass through Java serialization.
 */
package com.lorvotix.crisil.modules;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Checklistimage implements Serializable {

    @SerializedName("camera")
    @Expose
    private String camera;
    @SerializedName("caption")
    @Expose
    private String caption;
    /**
     * Integer rather than int, so a missing key leaves null, and unboxing that null throws
     * NullPointerException.
     */
    @SerializedName("chkimgaid")
    @Expose
    private Integer chkimgaid;
    @SerializedName("chkmasteraid")
    @Expose
    private Integer chkmasteraid;
    @SerializedName("latlong")
    @Expose
    private String latlong;
    /**
     * "camera", "mandatory" and "latlong" are kept as raw strings; nothing here turns them into
     * booleans or coordinates.
     */
    @SerializedName("mandatory")
    @Expose
    private String mandatory;
    private boolean clicked = false;
    private boolean response = false;

    public String getCamera() {
        return camera;
    }

    public String getCaption() {
        return caption;
    }

    public Integer getChkimgaid() {
        return chkimgaid;
    }

    public Integer getChkmasteraid() {
        return chkmasteraid;
    }

    public String getLatlong() {
        return latlong;
    }

    public String getMandatory() {
        return mandatory;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isResponse() {
        return response;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setChkimgaid(Integer chkimgaid) {
        this.chkimgaid = chkimgaid;
    }

    public void setChkmasteraid(Integer chkmasteraid) {
        this.chkmasteraid = chkmasteraid;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }
}
