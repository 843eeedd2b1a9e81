/*
 * Holds eight package and module values, all kept as strings and passed through plain getters and
 * setters. It has no Gson annotations, so a Gson instance that only maps @Expose fields skips
 * every field; otherwise the JSON keys are the field names.
 */
package com.lorvotix.crisil.modules;

public class Package {
    /**
     * Dates are kept as raw strings with no parsing or format check, so any comparison of start
     * and expiry must parse them first.
     */
    private String expiryDate;
    private String moduleName;
    private String moduleStatus;
    /**
     * moduleaid is a String here while Module keeps its moduleaid as an Integer, so matching the
     * two needs a conversion.
     */
    private String moduleaid;
    private String packageName;
    private String packageaid;
    private String startDate;
    private String userstatus;

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleStatus() {
        return moduleStatus;
    }

    public String getModuleaid() {
        return moduleaid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageaid() {
        return packageaid;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleStatus(String moduleStatus) {
        this.moduleStatus = moduleStatus;
    }

    public void setModuleaid(String moduleaid) {
        this.moduleaid = moduleaid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageaid(String packageaid) {
        this.packageaid = packageaid;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }
}
