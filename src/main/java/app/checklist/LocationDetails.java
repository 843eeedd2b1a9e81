/*
 * Holds one location record as plain strings: latitude, longitude, address, site id, site name and
 * a remark, each with its own getter and setter.
 */
package app.checklist;

public class LocationDetails {
    /**
     * Every field starts as null and stays null until its setter is called; no setter checks or
     * converts its value, so coordinates are kept exactly as the caller passes them.
     */
    private String latitude=null;
    private String longitude=null;
    private String address=null;
    private String siteId=null;
    private String siteName=null;
    private String remark=null;

    public String getLatitude() {
        return latitude;
    }

    public String getRemark() {
        return remark;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setRemark(String rmk) {
        this.remark = rmk;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
