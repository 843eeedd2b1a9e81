/*
 * One package entry from the login response, holding its dates, expiry count, name, id and nested
 * module list. Gson fills the fields by the annotated key names, and the accessors return and
 * store values unchanged.
 */
package com.lorvotix.crisil.modules;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Clientpackagedetail {

    @SerializedName("dateofaddition")
    @Expose
    private String dateofaddition;
    @SerializedName("dateofcompletion")
    @Expose
    private String dateofcompletion;
    @SerializedName("expirydays")
    @Expose
    private Integer expirydays;
    @SerializedName("modules")
    @Expose
    private List<Module> modules = null;
    @SerializedName("packageaid")
    @Expose
    private Integer packageaid;
    @SerializedName("packagename")
    @Expose
    private String packagename;

    public String getDateofaddition() {
        return dateofaddition;
    }

    public String getDateofcompletion() {
        return dateofcompletion;
    }

    public Integer getExpirydays() {
        return expirydays;
    }

    public List<Module> getModules() {
        return modules;
    }

    public Integer getPackageaid() {
        return packageaid;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setDateofaddition(String dateofaddition) {
        this.dateofaddition = dateofaddition;
    }

    public void setDateofcompletion(String dateofcompletion) {
        this.dateofcompletion = dateofcompletion;
    }

    public void setExpirydays(Integer expirydays) {
        this.expirydays = expirydays;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    public void setPackageaid(Integer packageaid) {
        this.packageaid = packageaid;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
