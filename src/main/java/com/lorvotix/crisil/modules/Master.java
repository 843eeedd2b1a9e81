/*
 * Holds one record of server data together with on-screen answer state, and has no logic beyond
 * its starting values: every method reads or writes a single field. Fields marked @Expose are read
 * from or written to JSON under their @SerializedName key, or under the field name when no key is
 * given. Four independent flag-and-colour pairs hold the state of four answer buttons. A separate
 * group of fields without @Expose (photo counter, button date and time, enable flag, remark
 * colour) exists only in memory. Nothing in the class ties the server fields to the button state,
 * so callers keep the two in step.
 */
package com.lorvotix.crisil.modules;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Master implements Serializable{
    @Expose
    @SerializedName("chkaid")
    private Integer chkaid;
    @Expose
    @SerializedName("chkmasteraid")
    private Integer chkmasteraid;
    @Expose
    @SerializedName("postion")
    private Integer postion;
    @Expose
    @SerializedName("questiondescription")
    private String questiondescription;
    /**
     * Only the yes colour has a default; the no, na and never colours start as null. Gson runs the
     * implicit no-argument constructor, so the "gray" default survives when the JSON has no
     * "btnyesclickcolor" key.
     */
    @Expose
    private String btnyesclickcolor="gray";
    @Expose
    private String btnnoclickcolor;
    @Expose
    private String btnnaclickcolor;
    @Expose
    private String btnneverclickcolor;
    /**
     * The four click flags are stored independently: setting one to true does not clear the
     * others, so callers that want a single chosen answer must reset the rest themselves.
     */
    @Expose
    private boolean btnyesclick=false;
    @Expose
    private boolean btnnoclick=false;
    @Expose
    private boolean btnnaclick=false;
    @Expose
    private boolean btnneverclick=false;
    private int photoCounter=0;
    private String btnDate="";
    private String btnTime="";
    @Expose
    @SerializedName("control_tablename")
    private String controlTablename;

public String getBtnDate() {
        return btnDate;
    }

    public String getBtnTime() {
        return btnTime;
    }

    public String getBtnyesclickcolor() {
        return btnyesclickcolor;
    }

    public String getBtnnaclickcolor() {
        return btnnaclickcolor;
    }

    public String getBtnneverclickcolor() {
        return btnneverclickcolor;
    }

    public String getBtnnoclickcolor() {
        return btnnoclickcolor;
    }

    public Integer getChkaid() {
        return chkaid;
    }

    public String getControlTablename() {
        return controlTablename;
    }

    public Integer getChkmasteraid() {
        return chkmasteraid;
    }

    public Integer getPostion() {
        return postion;
    }

    public int getPhotoCounter() {return photoCounter;}

    public String getQuestiondescription() {
        return questiondescription;
    }

    public boolean isBtnyesclick() {
        return btnyesclick;
    }

    public void setBtnyesclick(boolean btnyesclick) {
        this.btnyesclick = btnyesclick;
    }

    public boolean isBtnnoclick() {
        return btnnoclick;
    }

    public void setBtnnoclick(boolean btnnoclick) {
        this.btnnoclick = btnnoclick;
    }

    public boolean isBtnnaclick() {
        return btnnaclick;
    }

    public void setBtnnaclick(boolean btnnaclick) {
        this.btnnaclick = btnnaclick;
    }

    public boolean isBtnneverclick() {
        return btnneverclick;
    }

    public void setBtnneverclick(boolean btnneverclick) {
        this.btnneverclick = btnneverclick;
    }

    /**
     * The flag is a boxed Boolean, so it returns null after setLlenabled(null), and unboxing that
     * result into a boolean then throws a NullPointerException.
     */
    public Boolean getLlenabled() {
        return llenabled;
    }

    public String getQtvremark() {
        return qtvremark;
    }

    public void setA(List<A> a) {
        this.a = a;
    }
    /**
     * Stays null when the JSON omits key "a". The getter and setter pass the list reference
     * through as it is, so changes made by a caller to the list show up here.
     */
    @Expose
    @SerializedName("a")
    private List<A> a = null;
    private Boolean llenabled=true;
    private String qtvremark="black";
    public List<A> getA() {
        return a;
    }

    public void setBtnnaclickcolor(String btnnaclickcolor) {
        this.btnnaclickcolor = btnnaclickcolor;
    }

    public void setBtnyesclickcolor(String btnyesclickcolor) {
        this.btnyesclickcolor = btnyesclickcolor;
    }

    public void setBtnneverclickcolor(String btnneverclickcolor) {
        this.btnneverclickcolor = btnneverclickcolor;
    }

    public void setBtnnoclickcolor(String btnnoclickcolor) {
        this.btnnoclickcolor = btnnoclickcolor;
    }

    public void setBtnDate(String btnDate) {
        this.btnDate = btnDate;
    }

    public void setBtnTime(String btnTime) {
        this.btnTime = btnTime;
    }

    public void setChkaid(Integer chkaid) {
        this.chkaid = chkaid;
    }

    public void setChkmasteraid(Integer chkmasteraid) {
        this.chkmasteraid = chkmasteraid;
    }

    public void setControlTablename(String controlTablename) {
        this.controlTablename = controlTablename;
    }

    public void setLlenabled(Boolean llenabled) {
        this.llenabled = llenabled;
    }

    public void setPhotoCounter(int photoCounter) {
        this.photoCounter = photoCounter;
    }

    public void setPostion(Integer postion) {
        this.postion = postion;
    }

    public void setQtvremark(String qtvremark) {
        this.qtvremark = qtvremark;
    }

    public void setQuestiondescription(String questiondescription) {
        this.questiondescription = questiondescription;
    }
    /**
     * Starts as an empty string, so a freshly built object reads "" rather than null until JSON or
     * setResponse fills it.
     */
    @Expose
    @SerializedName("response")
    private String response="";
    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

}
