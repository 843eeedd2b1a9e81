package com.lorvotix.crisil.modules;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A signature a checklist asks for, from the "checklistsign" list of a Grandmaster or the
 * CHECKLISTSIGNATURE table. clicked and response are screen state, kept across a saved
 * instance state, hence Serializable.
 */
public class SignatureModule implements Serializable {

    @SerializedName("chksignaid")
    @Expose
    private Integer chksignaid;
    @SerializedName("chkmasteraid")
    @Expose
    private Integer chkmasteraid;
    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("mandatory")
    @Expose
    private String mandatory;
    private boolean clicked = false;
    private boolean response = false;

    public Integer getchksignaid() {
        return chksignaid;
    }

    public Integer getChkmasteraid() {
        return chkmasteraid;
    }

    public String getCaption() {
        return caption;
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

    public void setchksignaid(Integer chksignaid) {
        this.chksignaid = chksignaid;
    }

    public void setChkmasteraid(Integer chkmasteraid) {
        this.chkmasteraid = chkmasteraid;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }
}
