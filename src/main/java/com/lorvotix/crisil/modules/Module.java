/*
 * Holds three server values under their JSON keys: an Integer id, a name and a status string, each
 * read or replaced through its own getter and setter.
 */
package com.lorvotix.crisil.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Module {
    @Expose
    @SerializedName("moduleaid")
    private Integer moduleaid;
    @Expose
    @SerializedName("modulename")
    private String modulename;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Returns null when the JSON had no "moduleaid" key, because the field is a boxed Integer with
     * no default.
     */
    public Integer getModuleaid() {
        return moduleaid;
    }

    public String getModulename() {
        return modulename;
    }

    public String getStatus() {
        return status;
    }

    public void setModuleaid(Integer moduleaid) {
        this.moduleaid = moduleaid;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
