package com.lorvotix.crisil.modules;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class A implements Serializable {

    @Expose
    @SerializedName("action_control3")
    private Integer actionControl3;
    @Expose
    @SerializedName("action_control5")
    private Integer actionControl5;
    /**
     * Unlike actionControl3 and actionControl5, this is a String. A JSON number here is read as
     * its text, so 3 becomes "3". An Integer and a String never compare equal with equals(), so
     * compare these only after a parse.
     */
    @Expose
    @SerializedName("action_control1")
    private String actionControl1;
    @Expose
    @SerializedName("allowtime2")
    private Integer allowtime2;
    @Expose
    @SerializedName("caption5")
    private String caption5;
    @Expose
    @SerializedName("caption3")
    private String caption3;
    @Expose
    @SerializedName("caption1")
    private String caption1;
    @Expose
    @SerializedName("defaultcolor1")
    private String defaultcolor1;
    @Expose
    @SerializedName("dependency1")
    private String dependency1;
    @Expose
    @SerializedName("faultdescription")
    private String faultdescription;
    @Expose
    @SerializedName("incident5")
    private String incident5;
    @Expose
    @SerializedName("incident3")
    private String incident3;
    @Expose
    @SerializedName("incident1")
    private String incident1;
    @Expose
    @SerializedName("incidentid1")
    private Integer incidentid1;
    @Expose
    @SerializedName("incidentid3")
    private Integer incidentid3;
    @Expose
    @SerializedName("incidentid5")
    private Integer incidentid5;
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
    @SerializedName("btnaid1")
    private Integer btnaid1;
    /**
     * The key is matched exactly as spelled, "multilne7". Changing the spelling on only one side
     * leaves this field null.
     */
    @Expose
    @SerializedName("multilne7")
    private String multilne7;
    @Expose
    @SerializedName("chkaid1")
    private Integer chkaid1;
    @Expose
    @SerializedName("datetimeaid2")
    private Integer datetimeaid2;
    @Expose
    @SerializedName("position3")
    private Integer position3;
    @Expose
    @SerializedName("multidropdownaid5")
    private Integer multidropdownaid5;
    @Expose
    @SerializedName("inputtype7")
    private String inputtype7;
    /**
     * Unlike position3, this is a String. A JSON number is still read as its text, so 2 becomes
     * "2". Ordering it against position3 needs Integer.valueOf, which throws NumberFormatException
     * on "" or text.
     */
    @Expose
    @SerializedName("position5")
    private String position5;
    @Expose
    @SerializedName("chkaid5")
    private Integer chkaid5;
    @Expose
    @SerializedName("clickcolor1")
    private String clickcolor1;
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
    @SerializedName("drpdwnaid3")
    private Integer drpdwnaid3;
    @Expose
    @SerializedName("chkaid7")
    private Integer chkaid7;
    @Expose
    @SerializedName("chkaid3")
    private Integer chkaid3;
    @Expose
    @SerializedName("btnaid2")
    private Integer btnaid2;
    /**
     * Boxed, so an absent count stays null. Unboxing it into an int for arithmetic or a comparison
     * then throws NullPointerException, so test for null first.
     */
    @Expose
    @SerializedName("no_of_photos1")
    private Integer noOfPhotos1;
    @Expose
    @SerializedName("chkaid2")
    private Integer chkaid2;
    /**
     * Same null rule as noOfPhotos1: absent means null, not 0.
     */
    @Expose
    @SerializedName("mandatory_photos1")
    private Integer mandatoryPhotos1;
    /**
     * Starts null and stays null when the key "b" is missing or JSON null. An empty JSON array
     * gives an empty list instead. When present, Gson fills it with an ArrayList, which is
     * Serializable, so A can still be serialized as long as every element can.
     */
    @Expose
    @SerializedName("b")
    private List<B> b = null;

    /**
     *
     * @return The actionControl3
     */
    public Integer getActionControl3() {
        return actionControl3;
    }

    /**
     *
     * @param actionControl3 The action_control3
     */
    public void setActionControl3(Integer actionControl3) {
        this.actionControl3 = actionControl3;
    }

    /**
     *
     * @return The actionControl5
     */
    public Integer getActionControl5() {
        return actionControl5;
    }

    /**
     *
     * @param actionControl5 The action_control5
     */
    public void setActionControl5(Integer actionControl5) {
        this.actionControl5 = actionControl5;
    }

    /**
     *
     * @return The actionControl1
     */
    public String getActionControl1() {
        return actionControl1;
    }

    /**
     *
     * @param actionControl1 The action_control1
     */
    public void setActionControl1(String actionControl1) {
        this.actionControl1 = actionControl1;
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
     * @return The b
     */
    public List<B> getB() {
        return b;
    }

    /**
     *
     * @param b The b
     */
    public void setB(List<B> b) {
        this.b = b;
    }

    /**
     *
     * @return The caption5
     */
    public String getCaption5() {
        return caption5;
    }

    /**
     *
     * @param caption5 The caption5
     */
    public void setCaption5(String caption5) {
        this.caption5 = caption5;
    }

    /**
     *
     * @return The caption3
     */
    public String getCaption3() {
        return caption3;
    }

    /**
     *
     * @param caption3 The caption3
     */
    public void setCaption3(String caption3) {
        this.caption3 = caption3;
    }

    /**
     *
     * @return The caption1
     */
    public String getCaption1() {
        return caption1;
    }

    /**
     *
     * @param caption1 The caption1
     */
    public void setCaption1(String caption1) {
        this.caption1 = caption1;
    }

    /**
     *
     * @return The defaultcolor1
     */
    public String getDefaultcolor1() {
        return defaultcolor1;
    }

    /**
     *
     * @param defaultcolor1 The defaultcolor1
     */
    public void setDefaultcolor1(String defaultcolor1) {
        this.defaultcolor1 = defaultcolor1;
    }

    /**
     *
     * @return The dependency1
     */
    public String getDependency1() {
        return dependency1;
    }

    /**
     *
     * @param dependency1 The dependency1
     */
    public void setDependency1(String dependency1) {
        this.dependency1 = dependency1;
    }

    /**
     *
     * @return The faultdescription
     */
    public String getFaultdescription() {
        return faultdescription;
    }

    /**
     *
     * @param faultdescription The faultdescription
     */
    public void setFaultdescription(String faultdescription) {
        this.faultdescription = faultdescription;
    }

    /**
     *
     * @return The incident5
     */
    public String getIncident5() {
        return incident5;
    }

    /**
     *
     * @param incident5 The incident5
     */
    public void setIncident5(String incident5) {
        this.incident5 = incident5;
    }

    /**
     *
     * @return The incident3
     */
    public String getIncident3() {
        return incident3;
    }

    /**
     *
     * @param incident3 The incident3
     */
    public void setIncident3(String incident3) {
        this.incident3 = incident3;
    }

    /**
     *
     * @return The incident1
     */
    public String getIncident1() {
        return incident1;
    }

    /**
     *
     * @param incident1 The incident1
     */
    public void setIncident1(String incident1) {
        this.incident1 = incident1;
    }

    /**
     *
     * @return The incidentid1
     */
    public Integer getIncidentid1() {
        return incidentid1;
    }

    /**
     *
     * @param incidentid1 The incidentid1
     */
    public void setIncidentid1(Integer incidentid1) {
        this.incidentid1 = incidentid1;
    }

    /**
     *
     * @return The incidentid3
     */
    public Integer getIncidentid3() {
        return incidentid3;
    }

    /**
     *
     * @param incidentid3 The incidentid3
     */
    public void setIncidentid3(Integer incidentid3) {
        this.incidentid3 = incidentid3;
    }

    /**
     *
     * @return The incidentid5
     */
    public Integer getIncidentid5() {
        return incidentid5;
    }

    /**
     *
     * @param incidentid5 The incidentid5
     */
    public void setIncidentid5(Integer incidentid5) {
        this.incidentid5 = incidentid5;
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
     * @return The btnaid1
     */
    public Integer getBtnaid1() {
        return btnaid1;
    }

    /**
     *
     * @param btnaid1 The btnaid1
     */
    public void setBtnaid1(Integer btnaid1) {
        this.btnaid1 = btnaid1;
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
     * @return The chkaid1
     */
    public Integer getChkaid1() {
        return chkaid1;
    }

    /**
     *
     * @param chkaid1 The chkaid1
     */
    public void setChkaid1(Integer chkaid1) {
        this.chkaid1 = chkaid1;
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
     * @return The position3
     */
    public Integer getPosition3() {
        return position3;
    }

    /**
     *
     * @param position3 The position3
     */
    public void setPosition3(Integer position3) {
        this.position3 = position3;
    }

    /**
     *
     * @return The multidropdownaid5
     */
    public Integer getMultidropdownaid5() {
        return multidropdownaid5;
    }

    /**
     *
     * @param multidropdownaid5 The multidropdownaid5
     */
    public void setMultidropdownaid5(Integer multidropdownaid5) {
        this.multidropdownaid5 = multidropdownaid5;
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
     * @return The position5
     */
    public String getPosition5() {
        return position5;
    }

    /**
     *
     * @param position5 The position5
     */
    public void setPosition5(String position5) {
        this.position5 = position5;
    }

    /**
     *
     * @return The chkaid5
     */
    public Integer getChkaid5() {
        return chkaid5;
    }

    /**
     *
     * @param chkaid5 The chkaid5
     */
    public void setChkaid5(Integer chkaid5) {
        this.chkaid5 = chkaid5;
    }

    /**
     *
     * @return The clickcolor1
     */
    public String getClickcolor1() {
        return clickcolor1;
    }

    /**
     *
     * @param clickcolor1 The clickcolor1
     */
    public void setClickcolor1(String clickcolor1) {
        this.clickcolor1 = clickcolor1;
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
     * @return The drpdwnaid3
     */
    public Integer getDrpdwnaid3() {
        return drpdwnaid3;
    }

    /**
     *
     * @param drpdwnaid3 The drpdwnaid3
     */
    public void setDrpdwnaid3(Integer drpdwnaid3) {
        this.drpdwnaid3 = drpdwnaid3;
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
     * @return The chkaid3
     */
    public Integer getChkaid3() {
        return chkaid3;
    }

    /**
     *
     * @param chkaid3 The chkaid3
     */
    public void setChkaid3(Integer chkaid3) {
        this.chkaid3 = chkaid3;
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
     * @return The noOfPhotos1
     */
    public Integer getNoOfPhotos1() {
        return noOfPhotos1;
    }

    /**
     *
     * @param noOfPhotos1 The no_of_photos1
     */
    public void setNoOfPhotos1(Integer noOfPhotos1) {
        this.noOfPhotos1 = noOfPhotos1;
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
     * @return The mandatoryPhotos1
     */
    public Integer getMandatoryPhotos1() {
        return mandatoryPhotos1;
    }

    /**
     *
     * @param mandatoryPhotos1 The mandatory_photos1
     */
    public void setMandatoryPhotos1(Integer mandatoryPhotos1) {
        this.mandatoryPhotos1 = mandatoryPhotos1;
    }
}
