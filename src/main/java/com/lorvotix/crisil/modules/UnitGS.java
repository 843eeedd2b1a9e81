/*
 * Carries six text attributes of one unit in a plain bean with no Gson annotations, so a default
 * Gson instance maps them under their Java field names, such as "unitlocAddress". Every field
 * starts null, and each setter stores its value unchanged.
 */
package com.lorvotix.crisil.modules;

public class UnitGS {

    private  String unitid;
    private  String unitname;
    private  String unitcity;
    /**
     * unitlocAddress and unitlocation are separate fields; neither setter derives or updates the
     * other.
     */
    private  String unitlocAddress;
    private  String unitlocation;
    private  String unitstate;


    public String getUnitcity() {
        return unitcity;
    }

    public String getUnitid() {
        return unitid;
    }

    public String getUnitlocAddress() {
        return unitlocAddress;
    }

    public String getUnitlocation() {
        return unitlocation;
    }

    public String getUnitname() {
        return unitname;
    }

    public String getUnitstate() {
        return unitstate;
    }

    public void setUnitcity(String unitcity) {
        this.unitcity = unitcity;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public void setUnitlocAddress(String unitlocAddress) {
        this.unitlocAddress = unitlocAddress;
    }

    public void setUnitlocation(String unitlocation) {
        this.unitlocation = unitlocation;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public void setUnitstate(String unitstate) {
        this.unitstate = unitstate;
    }


}
