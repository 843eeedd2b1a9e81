package com.lorvotix.crisil.modules;

/**
 * One finished site visit as listed on the completed visits screen: a RESPONSE row joined with
 * its site.
 */
public class CompletedVisits {

    private String vid;
    private String siteName;
    private String siteId;
    private String address;
    private String checklistName;
    private String vdate;
    private String status;

    public String getVid() {
        return vid;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getAddress() {
        return address;
    }

    public String getChecklistName() {
        return checklistName;
    }

    public String getVdate() {
        return vdate;
    }

    public String getStatus() {
        return status;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChecklistName(String checklistName) {
        this.checklistName = checklistName;
    }

    public void setVdate(String vdate) {
        this.vdate = vdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
