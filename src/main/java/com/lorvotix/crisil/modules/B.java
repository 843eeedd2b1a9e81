package com.lorvotix.crisil.modules;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class B implements Serializable {

    @Expose
    @SerializedName("action_control4")
    private Integer actionControl4;
    @Expose
    @SerializedName("action_control6")
    private Integer actionControl6;
    @Expose
    @SerializedName("allowtime2")
    private Integer allowtime2;
    @Expose
    @SerializedName("caption4")
    private String caption4;
    @Expose
    @SerializedName("caption6")
    private String caption6;
    @Expose
    @SerializedName("incident4")
    private String incident4;
    @Expose
    @SerializedName("incident6")
    private String incident6;
    /**
     * Integer fields accept a quoted "7", but 7.5, plain text, or anything above 2147483647 fails
     * the whole parse with JsonSyntaxException. An absent key leaves null, and unboxing that null
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("incidentid4")
    private Integer incidentid4;
    @Expose
    @SerializedName("incidentid6")
    private Integer incidentid6;
    @Expose
    @SerializedName("txtboxaid7")
    private Integer txtboxaid7;
    @Expose
    @SerializedName("historyday2")
    private Integer historyday2;
    @Expose
    @SerializedName("maxlength7")
    private Integer maxlength7;
    @Expose
    @SerializedName("btnaid6")
    private Integer btnaid6;
    /**
     * Matched exactly as spelled, "multilne7", the same key A uses. Changing the spelling on only
     * one side leaves this field null.
     */
    @Expose
    @SerializedName("multilne7")
    private String multilne7;
    @Expose
    @SerializedName("chkaid6")
    private Integer chkaid6;
    @Expose
    @SerializedName("datetimeaid2")
    private Integer datetimeaid2;
    /**
     * Integer here, while A keeps position5 as a String. Moving a value between them needs an
     * explicit conversion, and Integer.valueOf throws NumberFormatException on "" or non-numeric
     * text.
     */
    @Expose
    @SerializedName("position6")
    private Integer position6;
    /**
     * Boxed, so it is null when the key is missing. Check for null before using it as an int.
     */
    @Expose
    @SerializedName("singlechoiceaid6")
    private Integer singlechoiceaid6;
    @Expose
    @SerializedName("inputtype7")
    private String inputtype7;
    @Expose
    @SerializedName("position4")
    private Integer position4;
    @Expose
    @SerializedName("chkaid4")
    private Integer chkaid4;
    @Expose
    @SerializedName("hint7")
    private String hint7;
    @Expose
    @SerializedName("btnaid7")
    private Integer btnaid7;
    @Expose
    @SerializedName("futureday2")
    private Integer futureday2;
    @Expose
    @SerializedName("chkaid7")
    private Integer chkaid7;
    @Expose
    @SerializedName("btnaid4")
    private Integer btnaid4;
    @Expose
    @SerializedName("chkaid2")
    private Integer chkaid2;
    @Expose
    @SerializedName("btnaid2")
    private Integer btnaid2;
    /**
     * Same null rule as singlechoiceaid6.
     */
    @Expose
    @SerializedName("multichoiceaid4")
    private Integer multichoiceaid4;

    /**
     *
     * @return The actionControl4
     */
    public Integer getActionControl4() {
        return actionControl4;
    }

    /**
     *
     * @param actionControl4 The action_control4
     */
    public void setActionControl4(Integer actionControl4) {
        this.actionControl4 = actionControl4;
    }

    /**
     *
     * @return The actionControl6
     */
    public Integer getActionControl6() {
        return actionControl6;
    }

    /**
     *
     * @param actionControl6 The action_control6
     */
    public void setActionControl6(Integer actionControl6) {
        this.actionControl6 = actionControl6;
    }

    /**
     *
     * @return The allowtime2
     */
    public Integer getAllowtime2() {
        return allowtime2;
    }

    /**
     *
     * @param allowtime2 The allowtime2
     */
    public void setAllowtime2(Integer allowtime2) {
        this.allowtime2 = allowtime2;
    }

    /**
     *
     * @return The caption4
     */
    public String getCaption4() {
        return caption4;
    }

    /**
     *
     * @param caption4 The caption4
     */
    public void setCaption4(String caption4) {
        this.caption4 = caption4;
    }

    /**
     *
     * @return The caption6
     */
    public String getCaption6() {
        return caption6;
    }

    /**
     *
     * @param caption6 The caption6
     */
    public void setCaption6(String caption6) {
        this.caption6 = caption6;
    }

    /**
     *
     * @return The incident4
     */
    public String getIncident4() {
        return incident4;
    }

    /**
     *
     * @param incident4 The incident4
     */
    public void setIncident4(String incident4) {
        this.incident4 = incident4;
    }

    /**
     *
     * @return The incident6
     */
    public String getIncident6() {
        return incident6;
    }

    /**
     *
     * @param incident6 The incident6
     */
    public void setIncident6(String incident6) {
        this.incident6 = incident6;
    }

    /**
     *
     * @return The incidentid4
     */
    public Integer getIncidentid4() {
        return incidentid4;
    }

    /**
     *
     * @param incidentid4 The incidentid4
     */
    public void setIncidentid4(Integer incidentid4) {
        this.incidentid4 = incidentid4;
    }

    /**
     *
     * @return The incidentid6
     */
    public Integer getIncidentid6() {
        return incidentid6;
    }

    /**
     *
     * @param incidentid6 The incidentid6
     */
    public void setIncidentid6(Integer incidentid6) {
        this.incidentid6 = incidentid6;
    }

    /**
     *
     * @return The txtboxaid7
     */
    public Integer getTxtboxaid7() {
        return txtboxaid7;
    }

    /**
     *
     * @param txtboxaid7 The txtboxaid7
     */
    public void setTxtboxaid7(Integer txtboxaid7) {
        this.txtboxaid7 = txtboxaid7;
    }

    /**
     *
     * @return The historyday2
     */
    public Integer getHistoryday2() {
        return historyday2;
    }

    /**
     *
     * @param historyday2 The historyday2
     */
    public void setHistoryday2(Integer historyday2) {
        this.historyday2 = historyday2;
    }

    /**
     *
     * @return The maxlength7
     */
    public Integer getMaxlength7() {
        return maxlength7;
    }

    /**
     *
     * @param maxlength7 The maxlength7
     */
    public void setMaxlength7(Integer maxlength7) {
        this.maxlength7 = maxlength7;
    }

    /**
     *
     * @return The btnaid6
     */
    public Integer getBtnaid6() {
        return btnaid6;
    }

    /**
     *
     * @param btnaid6 The btnaid6
     */
    public void setBtnaid6(Integer btnaid6) {
        this.btnaid6 = btnaid6;
    }

    /**
     *
     * @return The multilne7
     */
    public String getMultilne7() {
        return multilne7;
    }

    /**
     *
     * @param multilne7 The multilne7
     */
    public void setMultilne7(String multilne7) {
        this.multilne7 = multilne7;
    }

    /**
     *
     * @return The chkaid6
     */
    public Integer getChkaid6() {
        return chkaid6;
    }

    /**
     *
     * @param chkaid6 The chkaid6
     */
    public void setChkaid6(Integer chkaid6) {
        this.chkaid6 = chkaid6;
    }

    /**
     *
     * @return The datetimeaid2
     */
    public Integer getDatetimeaid2() {
        return datetimeaid2;
    }

    /**
     *
     * @param datetimeaid2 The datetimeaid2
     */
    public void setDatetimeaid2(Integer datetimeaid2) {
        this.datetimeaid2 = datetimeaid2;
    }

    /**
     *
     * @return The position6
     */
    public Integer getPosition6() {
        return position6;
    }

    /**
     *
     * @param position6 The position6
     */
    public void setPosition6(Integer position6) {
        this.position6 = position6;
    }

    /**
     *
     * @return The singlechoiceaid6
     */
    public Integer getSinglechoiceaid6() {
        return singlechoiceaid6;
    }

    /**
     *
     * @param singlechoiceaid6 The singlechoiceaid6
     */
    public void setSinglechoiceaid6(Integer singlechoiceaid6) {
        this.singlechoiceaid6 = singlechoiceaid6;
    }

    /**
     *
     * @return The inputtype7
     */
    public String getInputtype7() {
        return inputtype7;
    }

    /**
     *
     * @param inputtype7 The inputtype7
     */
    public void setInputtype7(String inputtype7) {
        this.inputtype7 = inputtype7;
    }

    /**
     *
     * @return The position4
     */
    public Integer getPosition4() {
        return position4;
    }

    /**
     *
     * @param position4 The position4
     */
    public void setPosition4(Integer position4) {
        this.position4 = position4;
    }

    /**
     *
     * @return The chkaid4
     */
    public Integer getChkaid4() {
        return chkaid4;
    }

    /**
     *
     * @param chkaid4 The chkaid4
     */
    public void setChkaid4(Integer chkaid4) {
        this.chkaid4 = chkaid4;
    }

    /**
     *
     * @return The hint7
     */
    public String getHint7() {
        return hint7;
    }

    /**
     *
     * @param hint7 The hint7
     */
    public void setHint7(String hint7) {
        this.hint7 = hint7;
    }

    /**
     *
     * @return The btnaid7
     */
    public Integer getBtnaid7() {
        return btnaid7;
    }

    /**
     *
     * @param btnaid7 The btnaid7
     */
    public void setBtnaid7(Integer btnaid7) {
        this.btnaid7 = btnaid7;
    }

    /**
     *
     * @return The futureday2
     */
    public Integer getFutureday2() {
        return futureday2;
    }

    /**
     *
     * @param futureday2 The futureday2
     */
    public void setFutureday2(Integer futureday2) {
        this.futureday2 = futureday2;
    }

    /**
     *
     * @return The chkaid7
     */
    public Integer getChkaid7() {
        return chkaid7;
    }

    /**
     *
     * @param chkaid7 The chkaid7
     */
    public void setChkaid7(Integer chkaid7) {
        this.chkaid7 = chkaid7;
    }

    /**
     *
     * @return The btnaid4
     */
    public Integer getBtnaid4() {
        return btnaid4;
    }

    /**
     *
     * @param btnaid4 The btnaid4
     */
    public void setBtnaid4(Integer btnaid4) {
        this.btnaid4 = btnaid4;
    }

    /**
     *
     * @return The chkaid2
     */
    public Integer getChkaid2() {
        return chkaid2;
    }

    /**
     *
     * @param chkaid2 The chkaid2
     */
    public void setChkaid2(Integer chkaid2) {
        this.chkaid2 = chkaid2;
    }

    /**
     *
     * @return The btnaid2
     */
    public Integer getBtnaid2() {
        return btnaid2;
    }

    /**
     *
     * @param btnaid2 The btnaid2
     */
    public void setBtnaid2(Integer btnaid2) {
        this.btnaid2 = btnaid2;
    }

    /**
     *
     * @return The multichoiceaid4
     */
    public Integer getMultichoiceaid4() {
        return multichoiceaid4;
    }

    /**
     *
     * @param multichoiceaid4 The multichoiceaid4
     */
    public void setMultichoiceaid4(Integer multichoiceaid4) {
        this.multichoiceaid4 = multichoiceaid4;
    }

}
