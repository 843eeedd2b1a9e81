/*
 * Login response for one user, filled by Gson from annotated JSON keys. It holds account identity
 * and contact details, role and status with login times for app and console, device info, ringer
 * and sync settings, the client packages the user holds, and an error value. Each accessor returns
 * or stores the parsed value unchanged, and every field stays null until the JSON supplies it or a
 * setter runs.
 */
package com.lorvotix.crisil.modules;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModule {
    @SerializedName("applogintime")
    @Expose
    private String applogintime;
    @SerializedName("appstatus")
    @Expose
    private String appstatus;
    @SerializedName("clientpackagedetail")
    @Expose
    private List<Clientpackagedetail> clientpackagedetail = null;
    /**
     * "Column1", "Column2" and "Rolename" start with a capital letter and "lastName" is
     * camel-cased; Gson matches keys case-sensitively, so these annotation strings must match the
     * server's keys exactly or the fields stay null.
     */
    @SerializedName("Column1")
    @Expose
    private String column1;
    @SerializedName("Column2")
    @Expose
    private String column2;
    @SerializedName("companyname")
    @Expose
    private String companyname;
    @SerializedName("consolelogintime")
    @Expose
    private String consolelogintime;
    /**
     * Status and login-time values for app and console are kept as raw strings; no comparison or
     * date parsing happens here.
     */
    @SerializedName("consolestatus")
    @Expose
    private String consolestatus;
    @SerializedName("dashboardaccess")
    @Expose
    private String dashboardaccess;
    @SerializedName("devicedetails")
    @Expose
    private String devicedetails;
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("emailid")
    @Expose
    private String emailid;
    /**
     * Holds the server's "error" value as a string beside the other fields; this class does not
     * interpret it, so callers must check it themselves before trusting the rest.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    /**
     * The same ringer and sync-time keys as FieldConfig, kept as strings here as well.
     */
    @SerializedName("gpsringer")
    @Expose
    private String gpsringer;
    @SerializedName("internetringer")
    @Expose
    private String internetringer;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * "password" and "prepassword" are ordinary exposed String fields, so Gson reads them from,
     * and writes them to, JSON like every other field.
     */
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Date kept as the raw string received; no format is assumed here.
     */
    @SerializedName("passwordchangedate")
    @Expose
    private String passwordchangedate;
    @SerializedName("phoneno")
    @Expose
    private String phoneno;
    @SerializedName("prepassword")
    @Expose
    private String prepassword;
    @SerializedName("recipient")
    @Expose
    private String recipient;
    /**
     * The only numeric field; boxed, so a missing "regaid" gives null and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("regaid")
    @Expose
    private Integer regaid;
    @SerializedName("role")
    @Expose
    private String role;
    @SerializedName("Rolename")
    @Expose
    private String rolename;
    @SerializedName("synctime")
    @Expose
    private String synctime;
    /**
     * "usersaid" and "usersaid1" are separate keys mapped to separate strings, and nothing here
     * keeps them equal; FieldConfig's useraid is an Integer, so relating the two needs parsing.
     */
    @SerializedName("usersaid")
    @Expose
    private String usersaid;
    @SerializedName("usersaid1")
    @Expose
    private String usersaid1;
    @SerializedName("userstatus")
    @Expose
    private String userstatus;

    public String getApplogintime() {
        return applogintime;
    }

    public String getAppstatus() {
        return appstatus;
    }

    public List<Clientpackagedetail> getClientpackagedetail() {
        return clientpackagedetail;
    }

    public String getColumn1() {
        return column1;
    }

    public String getColumn2() {
        return column2;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getConsolelogintime() {
        return consolelogintime;
    }

    public String getConsolestatus() {
        return consolestatus;
    }

    public String getDashboardaccess() {
        return dashboardaccess;
    }

    public String getDevicedetails() {
        return devicedetails;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getEmailid() {
        return emailid;
    }

    public String getError() {
        return error;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGpsringer() {
        return gpsringer;
    }

    public String getInternetringer() {
        return internetringer;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordchangedate() {
        return passwordchangedate;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public String getPrepassword() {
        return prepassword;
    }

    public String getRecipient() {
        return recipient;
    }

    public Integer getRegaid() {
        return regaid;
    }

    public String getRole() {
        return role;
    }

    public String getRolename() {
        return rolename;
    }

    public String getSynctime() {
        return synctime;
    }

    public String getUsersaid() {
        return usersaid;
    }

    public String getUsersaid1() {
        return usersaid1;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setApplogintime(String applogintime) {
        this.applogintime = applogintime;
    }

    public void setAppstatus(String appstatus) {
        this.appstatus = appstatus;
    }

    public void setClientpackagedetail(List<Clientpackagedetail> clientpackagedetail) {
        this.clientpackagedetail = clientpackagedetail;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setConsolelogintime(String consolelogintime) {
        this.consolelogintime = consolelogintime;
    }

    public void setConsolestatus(String consolestatus) {
        this.consolestatus = consolestatus;
    }

    public void setDashboardaccess(String dashboardaccess) {
        this.dashboardaccess = dashboardaccess;
    }

    public void setDevicedetails(String devicedetails) {
        this.devicedetails = devicedetails;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGpsringer(String gpsringer) {
        this.gpsringer = gpsringer;
    }

    public void setInternetringer(String internetringer) {
        this.internetringer = internetringer;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordchangedate(String passwordchangedate) {
        this.passwordchangedate = passwordchangedate;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public void setPrepassword(String prepassword) {
        this.prepassword = prepassword;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setRegaid(Integer regaid) {
        this.regaid = regaid;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setSynctime(String synctime) {
        this.synctime = synctime;
    }

    public void setUsersaid(String usersaid) {
        this.usersaid = usersaid;
    }

    public void setUsersaid1(String usersaid1) {
        this.usersaid1 = usersaid1;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

}
